package com.ralvano.etc2mobile.util;

import app.util.RxBus;

/**
 * Entry to RxBus under the name some screens use. getDefault().post(event) posts under the
 * event's class as the target.
 */
public class EventBus {
    private static final EventBus defaultBus = new EventBus();

    public static RxBus getInstance() {
        return RxBus.getInstance();
    }

    public static EventBus getDefault() {
        return defaultBus;
    }

    public void post(Object event) {
        RxBus.getInstance().post(event.getClass(), event);
    }
}
