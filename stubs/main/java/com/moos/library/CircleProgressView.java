/*
 * Stand-in for the CircleProgressView widget library, which no registry serves: the framework's
 * ProgressBar draws the progress.
 */
package com.moos.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircleProgressView extends ProgressBar {
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
