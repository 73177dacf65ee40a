/*
 * An ImageSpan that reserves line height for its drawable and draws it centered vertically in the
 * line.
 */
package com.ralvano.etc2mobile.view.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 垂直居中的ImageSpan
 */
public class VerticalImageSpan extends ImageSpan {
	public VerticalImageSpan(Drawable d) {
		super(d);
	}

	public VerticalImageSpan(Bitmap b) {
		super(b);
	}

	@Override
	public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // The line's ascent and descent are set around a band of half the font height. For
        // example, a font height of 40 and a drawable height of 60 give top 20 and bottom 40, so
        // ascent -40 and descent 20 make a 60 pixel line.
        if (fm != null) {
        	Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {

		Drawable b = getDrawable();

		canvas.save();

		// Shifts the drawable down by half the free space; for example, line top 0, bottom 80 and
		// a drawable 60 high draw at 10.
		canvas.translate(x, top + (bottom - top - b.getBounds().bottom) / 2);
		b.draw(canvas);

		canvas.restore();
	}
}
