/*
 * Binds photo thumbnails for a picker grid, where an item of type -1 is the add-photo tile and any
 * other item is a chosen file shown with a delete button.
 */
package com.ralvano.etc2mobile.mvp.opinion.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.model.PicItem;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvedor.mobile.R;

import app.util.DensityUtil2;
import app.util.DisplayUtils;

public class AddPicAdapter extends BaseQuickAdapter<PicItem, BaseViewHolder> {
    public AddPicAdapter() {
        super(R.layout.item_add_photo);
    }
    @Override
    protected void convert(BaseViewHolder helper, PicItem item) {
        final ImageView iv_add_photo = helper.getView(R.id.iv_add_photo);
        final ImageView iv_del = helper.getView(R.id.iv_del);

        ViewGroup.LayoutParams lp = iv_add_photo.getLayoutParams();
        // Five tiles share the screen width minus 90dp, with height 1.2 times the width; for
        // example, a 1080px screen at density 3 gives (1080-270)/5 = 162 wide and 194 high.
        lp.width = (DisplayUtils.getScreenWidth(mContext) - DensityUtil2.dp2px(mContext, 90)) / 5;
        lp.height = (int) (lp.width * 1.2);
        iv_add_photo.setLayoutParams(lp);
        // type 为 -1 表示添加图片的占位项
        if (item.type == -1) {
            // The prompt shows only when the list holds nothing but this tile.
            helper.getView(R.id.tv_prompt).setVisibility(getData().size() == 1 ? View.VISIBLE : View.GONE);
            iv_del.setVisibility(View.GONE);
            iv_add_photo.setImageResource(item.iconRes);
        } else {
            iv_del.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.file).into(iv_add_photo);
            helper.getView(R.id.tv_prompt).setVisibility(View.GONE);
        }
        // Delete taps reach the adapter's child-click listener, and this listener is registered on
        // the hidden placeholder icon too.
        helper.addOnClickListener(R.id.iv_del);
    }
}
