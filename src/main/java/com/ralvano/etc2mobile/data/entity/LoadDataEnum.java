/*
 * Names three kinds of data load: first load, refresh and loading more.
 */
package com.ralvano.etc2mobile.data.entity;

public enum LoadDataEnum {
    FIRST_LOAD, REFRESH_LOAD, MORE_LOAD
}
