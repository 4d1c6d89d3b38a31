package callback;

/**
 * The click listener the data binding compiler generates for lambda expressions in layouts
 * (android:onClick="@{() -> ...}"). It forwards each click with the source id of the expression
 * to the binding, which decides what to run.
 */
public final class CallbackListener implements android.view.View.OnClickListener {
    final Callback mListener;
    final int mSourceId;

    public CallbackListener(Callback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }

    public interface Callback {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
