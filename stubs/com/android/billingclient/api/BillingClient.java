// Stand-in for Google Play Billing: BillingClient (SkuDetails API). A store where the user owns nothing:
// startConnection succeeds (onBillingSetupFinished OK); querySkuDetailsAsync answers OK with no details
// (the stand-in store has no catalogue, so it has no prices to give); queryPurchasesAsync answers OK with
// an empty list; launchBillingFlow buys nothing: it answers ITEM_UNAVAILABLE and posts
// onPurchasesUpdated(ITEM_UNAVAILABLE, null); acknowledge / consume answer ITEM_NOT_OWNED. Before the
// connection is set up (or after endConnection) calls answer SERVICE_DISCONNECTED. Listeners are called
// on the main thread. Nothing in it can make the user a payer.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Collections;

public abstract class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {}
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {}
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;

        private ConnectionState() {}
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    @Nullable private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(@Nullable PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        // The context is ignored here, while the library's client uses it to bind to the Play
        // Store billing service.
        return new Builder();
    }

    public static final class Builder {
        @Nullable private PurchasesUpdatedListener listener;

        private Builder() {}

        @NonNull public Builder setListener(@NonNull PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        /**
         * This records nothing in the stub, unlike the library, where it enables handling of
         * pending purchases.
         */
        @NonNull public Builder enablePendingPurchases() { return this; }

        /**
         * This builds even with no purchases listener set, while the library's build throws
         * IllegalArgumentException when that listener is missing; here launchBillingFlow then
         * posts no update.
         */
        @NonNull public BillingClient build() { return new BillingClient(listener) {}; }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "The billing service is not connected.");
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void startConnection(@NonNull BillingClientStateListener listener) {
        if (connectionState == ConnectionState.CONNECTED) {
            main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
            return;
        }
        // In the library, a client closed by endConnection answers DEVELOPER_ERROR and cannot be
        // reused. Here a closed client is reset to CONNECTING and connects again; only an
        // endConnection between this call and the posted task gives DEVELOPER_ERROR.
        connectionState = ConnectionState.CONNECTING;
        main.post(() -> {
            if (connectionState == ConnectionState.CLOSED) {
                listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR, "The client was closed."));
                return;
            }
            connectionState = ConnectionState.CONNECTED;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    public void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull SkuDetailsResponseListener listener) {
        final BillingResult r = isReady() ? result(BillingResponseCode.OK, "") : disconnected();
        main.post(() -> listener.onSkuDetailsResponse(r, Collections.emptyList()));
    }

    public void queryPurchasesAsync(@NonNull String skuType, @NonNull PurchasesResponseListener listener) {
        final BillingResult r = isReady() ? result(BillingResponseCode.OK, "") : disconnected();
        main.post(() -> listener.onQueryPurchasesResponse(r, Collections.emptyList()));
    }

    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!isReady()) return disconnected();
        final BillingResult r = result(BillingResponseCode.ITEM_UNAVAILABLE, "The item is not available for purchase.");
        if (purchasesUpdatedListener != null) {
            main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(r, null));
        }
        return r;
    }

    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params,
                                    @NonNull AcknowledgePurchaseResponseListener listener) {
        final BillingResult r = isReady() ? result(BillingResponseCode.ITEM_NOT_OWNED, "The user does not own this item.") : disconnected();
        main.post(() -> listener.onAcknowledgePurchaseResponse(r));
    }

    public void consumeAsync(@NonNull ConsumeParams params, @NonNull ConsumeResponseListener listener) {
        final BillingResult r = isReady() ? result(BillingResponseCode.ITEM_NOT_OWNED, "The user does not own this item.") : disconnected();
        main.post(() -> listener.onConsumeResponse(r, params.getPurchaseToken()));
    }
}
