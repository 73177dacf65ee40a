package app.image.options;

import javax.annotation.Nullable;

public enum Priority {
    /**
     * Declaration order matters: getHigherPriority compares ordinals, so LOW < MEDIUM < HIGH.
     */
    LOW, MEDIUM, HIGH;

    /**
     * Returns the higher priority. If the priorities are the same, returns {@code second}
     *
     * @param first  the first priority to be compared
     * @param second the second priority to be compared
     * @return the priority with higher priority if both are not null, {@code second} if both are not
     * null and the priorities are the same, otherwise the not-null one
     */
    public static Priority getHigherPriority(@Nullable Priority first, @Nullable Priority second) {
        if (first == null) {
            return second;
        } else if (second == null) {
            return first;
        } else if (first.ordinal() > second.ordinal()) {
            return first;
        }
        return second;
    }
}
