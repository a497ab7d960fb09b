// Stand-in for Facebook Audience Network: a load failure carrying its error code.
package com.facebook.ads;

public class AdError {
    private final int errorCode;

    public AdError(int errorCode) { this.errorCode = errorCode; }

    public int getErrorCode() { return errorCode; }
}
