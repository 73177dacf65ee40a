/*
 * Message list entry with amounts, status and business type as strings, plus a nested message
 * whose title holds a detail block and a uri.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class MessageInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String id;
    public String amount;
    public String status;
    public String succesAmount;
    public String businessType;
    public String lastModifytime;
    public Message message;

    /**
     * Body of an entry: its title object, its text content and an integer category.
     */
    public static class Message {
        public MessageTitle title;
        public String content;
        public int category;
    }

    /**
     * des holds the detail fields; uri is kept as a raw string.
     */
    public static class MessageTitle {
        public MessageDetail des;
        public String uri;
    }

    // Field names match the JSON keys of the message payload
    public static class MessageDetail {
        public NotifyJumpInfo a;
        public NotifyJumpInfo i;
        public String s;
        public String t;
    }

    /**
     * Holder of two string fields, used for both the a and i slots of MessageDetail.
     */
    public static class NotifyJumpInfo {
        public String c;
        public String p;
    }
}
