package com.rennobex.smartcard.client;

/**
 * This class acts as a handle for a SmartCardRequest and provides methods to
 * cancel the Request
 */
public class RequestHandle {

    /**
     * Set to null once the request is cancelled or done, so the handle stops holding it.
     */
    private SmartCardRequest request;

    public RequestHandle(SmartCardRequest request) {
        this.request = request;
    }

    /**
     * Cancels the current request by marking it as cancelled.
     *
     * @param mayInterruptIfRunning passed on to the request's cancel method.
     * @return always false
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (request != null) {
            request.cancel(mayInterruptIfRunning);
        }
        // The result is false whether or not the request took the cancel.
        return false;
    }

    /**
     * Returns true if this task was cancelled, or if there is no request.
     */
    public boolean isCancelled() {
        return (request == null) || (request.isCancelled());
    }

    /**
     * Returns True if request is finished, false if it's still running/pending
     */
    public boolean isFinished() {
        return (request == null) || (request.isDone());
    }

    /**
     * Returns true when the request is cancelled or finished, releasing the
     * reference to it; false while it is still pending or running.
     */
    public boolean shouldBeGarbageCollected() {
        // A handle whose request is already null counts as both cancelled and finished, so it
        // stays collectable.
        boolean should = isCancelled() || isFinished();
        if (should)
            request = null;
        return should;
    }
}
