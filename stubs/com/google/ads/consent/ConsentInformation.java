// Stand-in for Google's Consent SDK: the user's location is unknown here, so it answers
// "in the EEA or unknown" (true).
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    public static ConsentInformation getInstance(Context context) { return new ConsentInformation(); }

    /**
     * Always true here, unlike the real one.
     */
    public boolean isRequestLocationInEeaOrUnknown() { return true; }
}
