/*
 * Simple row model with a title, a state text, an arrow flag and an id, set through overloaded
 * constructors or directly on the public fields.
 */
package com.ralvano.etc2mobile.data.entity;

public class ViewSimpleItemInfo {
    /**
     * Only the four-argument constructor sets Id, so it is otherwise 0. The two-argument
     * constructor also leaves arrowFlag false.
     */
    public int Id;
    public String title;
    public String state;
    public boolean arrowFlag;
    public ViewSimpleItemInfo(String title, String state) {
        this.title = title;
        this.state = state;
    }

    public ViewSimpleItemInfo(String title, String state, boolean arrowFlag) {
        this.title = title;
        this.state = state;
        this.arrowFlag = arrowFlag;
    }

    public ViewSimpleItemInfo(int id, String title, String state, boolean arrowFlag) {
        this.Id = id;
        this.title = title;
        this.state = state;
        this.arrowFlag = arrowFlag;
    }

    public ViewSimpleItemInfo() {

    }

}
