/*
 * Public fields bundle an int action code, a set of tags, an alias and a flag for alias actions.
 * toString prints all four.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.Set;

public class TagAliasBean {

    public int action;
    public Set<String> tags;
    public String alias;
    public boolean isAliasAction;

    @Override
    public String toString() {
        return "TagAliasBean{" +
                "action=" + action +
                ", tags=" + tags +
                ", alias='" + alias + '\'' +
                ", isAliasAction=" + isAliasAction +
                '}';
    }
}
