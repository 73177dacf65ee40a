/*
 * Base for the queued card operations: subclasses supply run, while cancel sets an AtomicBoolean
 * that any thread can set and read. isDone treats a request as done when it is cancelled or when
 * isFinished is true, and this is how RequestHandle decides a handle can be pruned.
 */
package com.rennobex.smartcard.client;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SmartCardRequest implements Runnable{

    protected final AtomicBoolean isCancelled = new AtomicBoolean();

    protected boolean cancelIsNotified;

    protected boolean isFinished;

    public boolean cancel(boolean mayInterruptIfRunning) {
        isCancelled.set(true);
        return false;
    }

    public boolean isCancelled() {
        boolean cancelled = isCancelled.get();
        if (cancelled && !cancelIsNotified) {
            cancelIsNotified = true;
        }
        return cancelled;
    }

    public boolean isDone() {
        return isCancelled() || isFinished;
    }

}
