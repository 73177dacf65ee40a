/*
 * Places an image either at the end of the last line of wrapped text or, when too little width
 * remains there, on its own row beneath the text. Its two children are taken by position after
 * inflation: first a TextView, then an ImageView. onMeasure measures both children, stores the
 * last line's bounds in a shared Rect, and adds height when the image must drop below the text.
 * onLayout reads that Rect and repeats the same fit test to place the image, so a measure pass
 * must come before each layout.
 */
package com.ralvano.etc2mobile.view.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class TextImageLayout extends ViewGroup {
    /**
     * Written by onMeasure and read by onLayout, so it holds stale bounds until a measure pass has
     * run.
     */
    private final Rect lastLineRect = new Rect();
    private TextView textView;
    private ImageView imageView;
    private OnImageClickListener onImageClickListener;

    public TextImageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Margin params let XML margins on the children be read; the MarginLayoutParams casts in
     * onMeasure and onLayout depend on this.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Slices out the final line's characters using each line's end offset, then measures them with
     * the TextView's paint. Needs the TextView's Layout, which exists only once the TextView has
     * been measured. With no lines it measures an empty string and returns 0.
     */
    private int getLastLineWidth() {
        Paint paint = textView.getPaint();
        Layout layout = textView.getLayout();
        String text = textView.getText().toString();

        String lastLineText = "";

        int startOffset = 0, endOffset = 0;
        for (int i = 0; i < textView.getLineCount(); i++) {
            endOffset = layout.getLineEnd(i);
            String lineText = text.substring(startOffset, endOffset);
            if (i == textView.getLineCount() - 1) {
                lastLineText = lineText;
            }
            // The next line begins where this one ended, so the slices cover the text without
            // overlap.
            startOffset = endOffset;
        }

        return (int) paint.measureText(lastLineText);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are found by index, so the XML must list the TextView first and the ImageView
        // second, or these casts throw ClassCastException.
        textView = (TextView) getChildAt(0);
        imageView = (ImageView) getChildAt(1);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Children must be measured before their line count, line bounds and measured sizes are
        // read below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        MarginLayoutParams textViewLayoutParams = (MarginLayoutParams) textView.getLayoutParams();
        MarginLayoutParams imageViewLayoutParams = (MarginLayoutParams) imageView.getLayoutParams();


        int lastLineIndex = textView.getLineCount() - 1;
        textView.getLineBounds(lastLineIndex, lastLineRect);

        // Half of the extra line spacing, truncated to an int: 5.0 gives 2.
        int extraPadding = ((int) textView.getLineSpacingExtra()) / 2;

        int lastLineTopAxis = lastLineRect.bottom;
        int textViewWidth = textView.getMeasuredWidth() + textViewLayoutParams.leftMargin + textViewLayoutParams.rightMargin;
        int imageViewWidth = imageView.getMeasuredWidth() + imageViewLayoutParams.leftMargin + imageViewLayoutParams.rightMargin;
        int imageViewHeight = imageView.getMeasuredHeight() + imageViewLayoutParams.topMargin + imageViewLayoutParams.bottomMargin;
        // Offset that centres the image inside one text line. A 40 px line and a 24 px image give
        // 8; the value goes negative when the image is taller than the line.
        int directiveMarginTop = (textView.getLineHeight() - imageViewHeight) / 2;

        // Width is the spec size in every measure mode, so this view never shrinks to fit its
        // content.
        int width = widthSize;
        int height = lastLineTopAxis;

        // Image does not fit after the last line, so it goes on a line of its own below
        if (textViewWidth - getLastLineWidth() < imageViewWidth) {
            height += imageViewHeight + directiveMarginTop * 2 + extraPadding;
        }

        // An exact height from the parent overrides the computed one, even if the image is then
        // clipped.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        MarginLayoutParams textViewLayoutParams = (MarginLayoutParams) textView.getLayoutParams();
        MarginLayoutParams imageViewLayoutParams = (MarginLayoutParams) imageView.getLayoutParams();

        int textViewWidth = textView.getMeasuredWidth() + textViewLayoutParams.leftMargin + textViewLayoutParams.rightMargin;
        int textViewHeight = textView.getMeasuredHeight() + textViewLayoutParams.topMargin + textViewLayoutParams.bottomMargin;
        int imageViewWidth = imageView.getMeasuredWidth() + imageViewLayoutParams.leftMargin + imageViewLayoutParams.rightMargin;
        int imageViewHeight = imageView.getMeasuredHeight() + imageViewLayoutParams.topMargin + imageViewLayoutParams.bottomMargin;

        int extraPadding = ((int) textView.getLineSpacingExtra()) / 2;

        // The text is offset by its own margins only; this view's padding is not applied.
        textView.layout(textViewLayoutParams.leftMargin,
                textViewLayoutParams.topMargin,
                textViewLayoutParams.leftMargin + textView.getMeasuredWidth(),
                textViewLayoutParams.topMargin + textView.getMeasuredHeight());

        int lineHeight = textView.getLineHeight();

        // Uses the bounds stored during onMeasure, not a fresh call to getLineBounds.
        int lastLineTopAxis = lastLineRect.bottom;
        int lastLineWidth = getLastLineWidth();

        int directiveMarginTop = (lineHeight - imageViewHeight) / 2;

        // Place the image below the text if it does not fit after the last line, else right after it
        if (textViewWidth - lastLineWidth < imageViewWidth) {
            // New row: the image starts at its left margin, just below the last line's bottom,
            // shifted down by half the spacing and the centring offset.
            imageView.layout(imageViewLayoutParams.leftMargin,
                    lastLineTopAxis + imageViewLayoutParams.topMargin + extraPadding + directiveMarginTop,
                    imageViewLayoutParams.leftMargin + imageView.getMeasuredWidth(),
                    lastLineTopAxis + imageViewLayoutParams.topMargin + extraPadding + directiveMarginTop + imageView.getMeasuredHeight());
        } else {
            // The last line's bottom minus one line height gives that line's top; the centring
            // offset and half the spacing are then added.
            int imageTop = lastLineTopAxis - lineHeight + directiveMarginTop + extraPadding;
            // The image's x position is the pixel width of the last line plus the image's own
            // margin; the text's left margin is not added.
            imageView.layout(imageViewLayoutParams.leftMargin + lastLineWidth,
                    imageTop,
                    imageViewLayoutParams.leftMargin + lastLineWidth + imageView.getMeasuredWidth(),
                    imageTop + imageView.getMeasuredHeight());
        }
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnImageClickListener {
        void onImageClick();
    }
}
