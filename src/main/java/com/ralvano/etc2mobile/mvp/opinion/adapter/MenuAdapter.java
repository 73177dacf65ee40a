/*
 * Renders a list of text options, each with a green checked or unchecked icon taken from the
 * item's checked flag.
 */
package com.ralvano.etc2mobile.mvp.opinion.adapter;

import android.view.View;
import android.widget.ImageView;

import app.model.CardPickItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvedor.mobile.R;

public class MenuAdapter extends BaseQuickAdapter<CardPickItem, BaseViewHolder> {

    public MenuAdapter() {
        super(R.layout.choose_rv_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardPickItem item) {
        // The divider is hidden only on the row whose layout position equals the last data index,
        // so no line trails the final option.
        if (helper.getLayoutPosition() != getData().size() - 1) {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.line).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_type1, item.text);
        ((ImageView) helper.getView(R.id.iv_type1)).setImageResource(item.checked ? R.drawable.icon_checked_green : R.drawable.icon_unchecked_green);
    }

}
