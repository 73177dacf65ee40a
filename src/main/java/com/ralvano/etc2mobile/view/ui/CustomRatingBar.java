/*
 * Rating bar with five stars and whole-star steps whose listener receives only the new rating.
 */
package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A five-star rating bar that tells its listener each new rating.
 */
public class CustomRatingBar extends RatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        // A step of 1 keeps ratings to whole values from 0 to 5.
        setStepSize(1);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        // Reports every change, whether made by the user or by code, and replaces any listener set
        // through setOnRatingBarChangeListener.
        setOnRatingBarChangeListener((bar, rating, fromUser) -> listener.onRatingChange(rating));
    }
}
