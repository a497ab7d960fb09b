// Stand-in for Facebook Audience Network: the ad type handed to listener callbacks.
package com.facebook.ads;

public interface Ad {}
