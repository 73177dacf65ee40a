package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The booking rule of a branch for a day: its time slots and their places.
 */
public class BookRuleInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public ArrayList<BookRuleDetail> detail;

    public static class BookRuleDetail implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;
        public String start;
        public String end;
        public int available;
        public int used;
    }
}
