/*
 * Stand-in for the Facebook Audience Network SDK. The SDK that Maven Central serves keeps its code
 * in a DEX file that it loads at run time, which the JVM host can't load, so every load there
 * fails. This only lets the project's ad code run: no ad service is reached.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Where an ad's icon or media goes. */
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No media plays in it, so the listener is never called. */
    public void setListener(MediaViewListener listener) {
    }
}
