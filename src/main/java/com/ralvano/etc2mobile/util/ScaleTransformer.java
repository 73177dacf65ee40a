/*
 * Sets each ViewPager page's card elevation from its scroll position: the centred page gets the
 * full 20dp, falling linearly to zero one page width away. Pages further out keep their last
 * elevation.
 */
package com.ralvano.etc2mobile.util;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import androidx.cardview.widget.CardView;
import android.util.TypedValue;
import android.view.View;

public class ScaleTransformer implements ViewPager.PageTransformer {

    private float maxElevation;
    private Context context;

    public ScaleTransformer(Context context) {
        this.context = context;
        this.maxElevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
    }

    @Override
    public void transformPage(View page, float position) {

        if (position < -1 || position > 1) {
        } else {
            // For example, position -0.25 gives 0.75 × maxElevation and 0.5 gives half. Pages must
            // be CardViews or the cast fails.
            if (position < 0) {
                ((CardView) page).setCardElevation((position +1)* maxElevation );
            } else {
                ((CardView) page).setCardElevation((1-position)*maxElevation);
            }

        }
    }
}
