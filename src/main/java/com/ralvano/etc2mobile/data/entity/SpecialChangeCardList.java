package com.ralvano.etc2mobile.data.entity;

/**
 * 特事换办
 */
public class SpecialChangeCardList {
    public String menuCode;//该换办功能编码(01/02/03/04)
    public String menuName;//特事换办名称
    /**
     * Sorting by this value is left to callers.
     */
    public int menuSort;//顺序
}
