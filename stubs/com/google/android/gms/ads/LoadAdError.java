// Stand-in for Google Mobile Ads: a load failure carrying its error code.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;

    public LoadAdError(int code) { this.code = code; }

    public int getCode() { return code; }
}
