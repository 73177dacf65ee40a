/*
 * Request payload pairing one event id with the card numbers joining it.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class JoinEventInfo implements Serializable{
    public String eventId;
    public ArrayList<String> cardNos;
}
