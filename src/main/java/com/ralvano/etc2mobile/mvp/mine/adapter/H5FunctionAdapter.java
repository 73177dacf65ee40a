/*
 * Binds each H5FunctionEntity to an item_h5_function row by setting the row image's background to
 * the entity's resource id.
 */
package com.ralvano.etc2mobile.mvp.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.data.entity.H5FunctionEntity;

/**
 * H5功能入口
 *
 */
public class H5FunctionAdapter extends BaseQuickAdapter<H5FunctionEntity, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, H5FunctionEntity item) {
        helper.setBackgroundRes(R.id.iv_h5_function_item, item.getBgResId());
    }

    /**
     * The constructor is protected, so only subclasses or code in this package can create the
     * adapter.
     */
    protected H5FunctionAdapter() {
        super(R.layout.item_h5_function);
    }
}
