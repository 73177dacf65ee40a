package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ring progress of the insert-card dialog: the share of the waiting time that has passed,
 * with the step's text as its description.
 */
public class GradientCustomProgressBar extends GradientProgressBar {
    public GradientCustomProgressBar(Context context) {
        super(context);
    }

    public GradientCustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** time is the passed share of the wait, 0 to 1. */
    public void setPercent(String content, float time) {
        setContentDescription(content);
        setPercent(Math.round(time * 1000));
    }
}
