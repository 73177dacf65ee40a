package jalleno;

/**
 * Receives the time from a request's submit to its final image, from JalleNoListener.
 */
public interface TimingCallback {
    void record(long elapsedMillis);
}
