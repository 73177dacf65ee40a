/*
 * Splits its height into 26 equal slots, draws one letter per slot, and maps a touch's y position
 * back to a slot.
 */
package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of the letters A to Z beside a city list; touching a letter tells the listener.
 */
public class MyLetterListView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Slot height: a view 520 px tall gives 20 px per letter.
        float step = getHeight() / (float) LETTERS.length;
        // Text takes 80% of the slot or of the width, whichever is smaller, so letters fit both
        // ways.
        paint.setTextSize(Math.min(step * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits 80% down the slot: letter 0 in 20 px slots is drawn at y = 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, step * (i + 1) - step * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // y = 45 in a 520 px view gives 45 / 520 × 26 = 2.25, cast to 2, which is "C".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Letters are reported on down and on every move, so the same letter may repeat; lifting
        // the finger reports nothing.
        if (listener != null && index >= 0 && index < LETTERS.length
                && event.getAction() != MotionEvent.ACTION_UP) {
            listener.onTouchingLetterChanged(LETTERS[index]);
        }
        // Always consumes the event so moves keep arriving.
        return true;
    }
}
