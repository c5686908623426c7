/*
 * Stand-in for the Facebook Audience Network SDK, which no registry serves. It only lets the
 * project's ad code run: no ad service is reached.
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
