// Stand-in for Facebook Audience Network: addTestDevice does nothing.
package com.facebook.ads;

public class AdSettings {
    /**
     * Does nothing, unlike the real one.
     */
    public static void addTestDevice(String deviceHash) {}
}
