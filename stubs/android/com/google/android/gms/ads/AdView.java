// Stand-in for AdMob's banner view: an empty frame that never shows an ad, so it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, whereas AdMob's loadAd fetches an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
