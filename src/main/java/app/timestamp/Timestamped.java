/*
 * Immutable pair of a millisecond timestamp and a value, compared and hashed on both fields
 * together.
 */
package app.timestamp;

/**
 * A value with timestamp.
 * @param <T> type of the underlying value.
 */
public final class Timestamped<T> {
    private final long timestampMillis;
    private final T value;

    public Timestamped(long timestampMillis, T value) {
        this.value = value;
        this.timestampMillis = timestampMillis;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }

    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof Timestamped)) return false;

        Timestamped that = (Timestamped) o;

        if (timestampMillis != that.timestampMillis) return false;
        // Values match when they are the same reference, or when this value is non-null and equals
        // the other; a null value matches only another null.
        if (value != that.value && (value == null || !value.equals(that.value)))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit timestamp into 32 bits by XOR of its halves; a timestamp of 1 gives 31
        // + 1 = 32, then 31 × 32 = 992 plus the value's hash.
        int result = 31 + (int) (timestampMillis ^ (timestampMillis >>> 32));
        result = 31 * result + (value == null ? 0 : value.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return String.format("Timestamped(timestampMillis = %d, value = %s)", timestampMillis, String.valueOf(this.value));
    }

}
