// Stand-in for Facebook Audience Network: an empty "ad choices" view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout adLayout) { super(context); }
}
