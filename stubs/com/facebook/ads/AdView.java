// Stand-in for the Audience Network SDK's banner, an ad service that is not rebuilt: once loaded it is a plain
// placeholder strip of the banner's height with the word Ad on it, until it is destroyed.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void loadAd() {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    public void destroy() {
        setText(null);
        setBackground(null);
    }
}
