/* Stand-in for the smart refresh layout library (com.scwang.smartrefresh 1.x): a header that shows its state as text. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import app.transition.TransitionMode;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public ClassicsHeader setSpinnerStyle(TransitionMode style) {
        return this;
    }
}
