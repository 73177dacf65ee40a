/*
 * Draws a single line of text with its characters spread evenly across the full view width when
 * they fit, and falls back to normal TextView drawing otherwise.
 */
package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义文字左右对齐
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = this.getPaint();
        paint.setColor(this.getCurrentTextColor());
        Rect textBounds = new Rect();
        String text = this.getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Each glyph is treated as getTextSize() wide. For example, with width 300, text size 40
        // and 5 characters, 200 fits, roomy = 100 and space = 100 / 4 = 25, so the glyphs start at
        // x = 0, 65, 130, 195 and 260.
        if (textBounds.width() < getWidth() && !(getTextSize() * text.length() > getWidth())) {
            float space, roomy = getWidth() - getTextSize() * text.length();
            if (roomy > 0) {
                space = roomy / (getText().length() - 1);
            } else {
                space = 0f;
            }
            float x = 0f;
            for (int i = 0; i < text.length(); i++) {
                // The baseline sits at y equal to the text size; super.onDraw is not called in
                // this branch, so the text is not drawn twice.
                canvas.drawText(String.valueOf(text.charAt(i)), x, getTextSize(), paint);
                x = x + getTextSize() + space;
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
