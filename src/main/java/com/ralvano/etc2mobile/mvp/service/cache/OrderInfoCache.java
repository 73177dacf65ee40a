package com.ralvano.etc2mobile.mvp.service.cache;

import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;

/**
 * ApplyCardService under the name the apply screens use for the cached apply order, its config
 * and its submission.
 */
public class OrderInfoCache extends ApplyCardService {
}
