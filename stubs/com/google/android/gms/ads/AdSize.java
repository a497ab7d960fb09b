// Stand-in for Google Mobile Ads: the banner sizes the app names.
package com.google.android.gms.ads;

public enum AdSize { SMART_BANNER, MEDIUM_RECTANGLE }
