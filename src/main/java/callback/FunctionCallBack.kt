package callback

/**
 * Hears the button a dialog reports: [onFunCallBack] gets the dialog's code for it.
 */
interface FunctionCallBack<T> {
    fun onFunCallBack(params: T)
}
