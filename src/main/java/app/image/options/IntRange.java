package app.image.options;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.util.HashCodeUtil;

/**
 * Represents an immutable integer range that's inclusive. This means that min and max are within the
 * range. For example a range of 1 to 3 includes the values 1, 2, and 3. A {@link IntRange} can also
 * be unbounded, to model ranges that have no maximum. It's defined by {@link Integer#MAX_VALUE
 * Integer.MAX_VALUE} as the max.
 */
@Immutable
public class IntRange {

    /**
     * Inclusive lower bound of the range.
     */
    public final int min;

    /**
     * Inclusive upper bound of the range.
     */
    public final int max;

    /**
     * The constructor accepts any pair; min is not required to be at most max.
     */
    public IntRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * An upper bound of Integer.MAX_VALUE marks the range as unbounded.
     */
    public static IntRange atLeast(int min) {
        Preconditions.checkArgument(min >= 0);
        return new IntRange(min, Integer.MAX_VALUE);
    }

    /**
     * @return an {@link IntRange} that stretches from 0 to max
     */
    public static IntRange atMost(int max) {
        Preconditions.checkArgument(max > 0);
        return new IntRange(0, max);
    }

    /**
     * Returns the string representation of bound.
     *
     * <p>Defaults to using {@link Integer#toString()}, except for unbounded upper {@link IntRange},
     * which returns empty string.
     */
    private static String formatBound(int bound) {
        // So an unbounded range from atLeast(5) prints as "5-".
        return bound == Integer.MAX_VALUE ? "" : Integer.toString(bound);
    }

    public boolean contains(@Nullable IntRange inside) {
        // A null range is never contained; e.g. 0-10 contains 2-5 but not 2-11.
        return inside != null && min <= inside.min && max >= inside.max;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IntRange)) {
            return false;
        }
        IntRange intRange = (IntRange) o;
        return min == intRange.min && max == intRange.max;
    }

    @Override
    public int hashCode() {
        return HashCodeUtil.hashCode(min, max);
    }

    @Override
    public String toString() {
        // A null Locale means the numbers are formatted without localization.
        return String.format((java.util.Locale) null, "%s-%s", formatBound(min), formatBound(max));
    }
}
