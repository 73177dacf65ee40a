/*
 * Holds a push notification payload: an outer wrapper with one nested details object whose fields
 * carry the category, link, push time, title, content and whether to keep the notification in the
 * message list.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class JPushNotificationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public JPushNotifyDetailsInfo notificationInfo;

    public static class JPushNotifyDetailsInfo implements Serializable{
        public String category;
        public String url;
        public String pushTime;
        public boolean isSaveToMessageList;
        public String title;
        public String content;

        /**
         * Prints only category, url, push time and the save flag, so title and content never
         * appear in the logged text.
         */
        @Override
        public String toString() {
            return "JPushNotifyDetailsInfo{" +
                    "category='" + category + '\'' +
                    ", url='" + url + '\'' +
                    ", pushTime='" + pushTime + '\'' +
                    ", isSaveToMessageList=" + isSaveToMessageList +
                    '}';
        }
    }


}
