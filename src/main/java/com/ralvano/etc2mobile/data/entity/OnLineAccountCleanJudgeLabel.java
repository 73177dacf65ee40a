/*
 * Option entry for a write-off type: its code, id, title and description.
 */
package com.ralvano.etc2mobile.data.entity;

public class OnLineAccountCleanJudgeLabel {
    public String writeOffType;
    public String id;
    public String writeOffTypeTitle;
    public String describe;
}
