/*
 * Holds a name, email, phone number and suggestion text, set only by the constructor and readable
 * only within the package.
 */
package com.ralvano.etc2mobile.data.entity;

public class Suggestion {
    String name;
    String email;
    String phoneNo;
    String suggest;
    public Suggestion(String name, String email, String phoneNo, String suggest){
        this.name=name;
        this.email=email;
        this.phoneNo=phoneNo;
        this.suggest=suggest;
    }
}
