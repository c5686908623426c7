/*
 * Stand-in for the Facebook Audience Network SDK. The SDK that Maven Central serves keeps its code
 * in a DEX file that it loads at run time, which the JVM host can't load, so every load there
 * fails. This only lets the project's ad code run: no ad service is reached.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The small "ad choices" mark beside an ad. */
public class AdOptionsView extends LinearLayout {
    public enum Orientation { HORIZONTAL, VERTICAL }

    private final ImageView icon;

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout adLayout) {
        this(context, ad, adLayout, Orientation.HORIZONTAL, 20);
    }

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout adLayout, Orientation orientation, int iconSizeDp) {
        super(context);
        setOrientation(orientation == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        int size = (int) (iconSizeDp * context.getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
    }

    public void setIconColor(int color) {
        icon.setColorFilter(color);
    }
}
