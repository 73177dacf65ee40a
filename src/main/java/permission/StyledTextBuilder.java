package permission;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Builds text with styled pieces: typeface style, relative size, colours, an extra span, and an
 * icon after a piece.
 */
public class StyledTextBuilder extends SpannableStringBuilder {
    /**
     * Appends text with the typeface style (Typeface.BOLD ...), relative size, text colour,
     * background colour and an extra span; 0 or null leave that aspect as it is.
     */
    public StyledTextBuilder appendStyled(CharSequence text, int style, float relativeSize, int color,
                                          int backgroundColor, Object extraSpan) {
        int start = length();
        append(text);
        int end = length();
        if (style != Typeface.NORMAL) {
            setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (relativeSize > 0) {
            setSpan(new RelativeSizeSpan(relativeSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (color != 0) {
            setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (backgroundColor != 0) {
            setSpan(new BackgroundColorSpan(backgroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (extraSpan != null) {
            setSpan(extraSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public StyledTextBuilder appendText(CharSequence text, int style, float relativeSize, int color,
                                        int backgroundColor) {
        return appendStyled(text, style, relativeSize, color, backgroundColor, null);
    }

    /** Appends the drawable (with its bounds set) as an icon. */
    public StyledTextBuilder withDrawable(Drawable drawable) {
        int start = length();
        append(" ");
        setSpan(new ImageSpan(drawable), start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
