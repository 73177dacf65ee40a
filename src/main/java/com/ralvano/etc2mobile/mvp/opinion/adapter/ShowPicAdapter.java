/*
 * Displays read-only photos in the same tile layout as the add-photo grid, where each item is a
 * Base64 string decoded by Base642 and loaded by Glide.
 */
package com.ralvano.etc2mobile.mvp.opinion.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvedor.mobile.R;

import app.util.Base642;
import app.util.DensityUtil2;
import app.util.DisplayUtils;

public class ShowPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ShowPicAdapter() {
        super(R.layout.item_add_photo);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final ImageView iv_add_photo = helper.getView(R.id.iv_add_photo);
        final ImageView iv_del = helper.getView(R.id.iv_del);

        ViewGroup.LayoutParams lp = iv_add_photo.getLayoutParams();
        // Same sizing as the add-photo grid: five columns across the screen width minus 90dp, each
        // 1.2 times as tall as it is wide.
        lp.width = (DisplayUtils.getScreenWidth(mContext) - DensityUtil2.dp2px(mContext, 90)) / 5;
        lp.height = (int) (lp.width * 1.2);
        iv_add_photo.setLayoutParams(lp);
        Glide.with(mContext).load(Base642.decode(item)).into(iv_add_photo);
        // Both the prompt and the delete icon are hidden because these tiles cannot be edited.
        helper.getView(R.id.tv_prompt).setVisibility(View.GONE);
        iv_del.setVisibility(View.GONE);
    }
}
