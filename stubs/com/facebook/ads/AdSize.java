// Stand-in for Facebook Audience Network: the banner sizes the app names.
package com.facebook.ads;

public enum AdSize { BANNER_HEIGHT_50, RECTANGLE_HEIGHT_250 }
