/* Stand-in for the smart refresh layout library (com.scwang.smartrefresh 1.x): a footer that shows its state as text. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import app.transition.TransitionMode;

public class ClassicsFooter extends TextView {

    private int finishDuration;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** How long (ms) the footer keeps showing that loading finished. */
    public ClassicsFooter setFinishDuration(int finishDuration) {
        this.finishDuration = finishDuration;
        return this;
    }

    public int getFinishDuration() {
        return finishDuration;
    }

    public ClassicsFooter setSpinnerStyle(TransitionMode style) {
        return this;
    }
}
