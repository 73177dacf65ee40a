package app.schedule;

/**
 * onSuccess receives the loaded data, and onFinish is a separate completion signal.
 */
public interface LoadCallback<T> {
    void onSuccess(T data);
    void onFinish();
}
