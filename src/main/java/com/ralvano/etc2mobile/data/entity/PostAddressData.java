package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the user's postal addresses; the first record is the default address.
 */
public class PostAddressData implements Serializable {
    public ArrayList<PostAddressInfo> records;
}
