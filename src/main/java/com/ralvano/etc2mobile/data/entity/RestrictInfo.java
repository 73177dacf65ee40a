package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Driving restrictions by plate number: one entry a day, its rules split by ";".
 */
public class RestrictInfo implements Serializable {
    public List<RestrictDay> restrictList;

    public static class RestrictDay implements Serializable {
        /** The day, in milliseconds as text. */
        public String day;
        public String restrict;
    }
}
