/*
 * One page of messages: PageInfo paging data plus that page's MessageInfo list.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.List;

public class MessageData extends PageInfo {

    private static final long serialVersionUID = 1L;
    public List<MessageInfo> content;
}
