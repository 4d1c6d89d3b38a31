// Stand-in for the Google Mobile Ads SDK: AdValue (the revenue of one paid event, in micros of a currency).
// The stand-in ads earn nothing and never send paid events; the class is here for the listeners' type.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public final class AdValue {
    public static final int PRECISION_UNKNOWN = 0;
    public static final int PRECISION_ESTIMATED = 1;
    public static final int PRECISION_PUBLISHER_PROVIDED = 2;
    public static final int PRECISION_PRECISE = 3;

    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    /** Not an SDK constructor (the SDK makes these itself); here so tests can make one. */
    public AdValue(int precisionType, @NonNull String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() { return precisionType; }

    @NonNull public String getCurrencyCode() { return currencyCode; }

    public long getValueMicros() { return valueMicros; }
}
