package com.ralvano.etc2mobile.data.entity;

import java.util.List;

/**
 * The home banner: its adverts and when the list last changed.
 */
public class AdvertListData {
    public long createOrUpdateTime;
    public List<AdvertInfo> picList;
}
