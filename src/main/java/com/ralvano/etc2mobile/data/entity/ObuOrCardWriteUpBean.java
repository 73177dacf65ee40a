/*
 * Carries one flag, isTheSame, readable directly or through its getter and setter.
 */
package com.ralvano.etc2mobile.data.entity;

public class ObuOrCardWriteUpBean {
     public  boolean isTheSame;

    public boolean isTheSame() {
        return isTheSame;
    }

    public void setTheSame(boolean theSame) {
        isTheSame = theSame;
    }
}
