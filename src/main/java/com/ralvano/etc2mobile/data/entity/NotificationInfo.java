package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * A custom target carried in an advert's or message's uri: a: the activity class (c) and its
 * extras (p, "key,value,key,value").
 */
public class NotificationInfo implements Serializable {

    public static class NotifyDetailsInfo implements Serializable {
        public ActivityTarget a;
    }

    public static class ActivityTarget implements Serializable {
        public String c;
        public String p;
    }
}
