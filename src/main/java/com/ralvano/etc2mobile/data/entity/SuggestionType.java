package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * A feedback category: the option code sent and the name shown.
 */
public class SuggestionType implements Serializable {
    private static final long serialVersionUID = 1L;
    private String option;
    private String name;

    public SuggestionType(String option, String name) {
        this.option = option;
        this.name = name;
    }

    public String getOption() {
        return option;
    }

    public String getName() {
        return name;
    }
}
