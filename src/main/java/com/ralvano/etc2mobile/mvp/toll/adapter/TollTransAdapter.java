/*
 * Shows each toll transaction record as one row of the item_toll_trans layout in a RecyclerView.
 * The base quick adapter inflates the layout whose id goes to its constructor. It then calls
 * convert with each row's holder and record, and convert paints a rounded white background and
 * copies the record's fields into the row's text views.
 */
package com.ralvano.etc2mobile.mvp.toll.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvano.etc2mobile.data.entity.toll.TransListInfo;
import com.ixvedor.mobile.R;

import app.util.CardUtils;
import app.util.DensityUtil2;
import app.util.ShapeDrawableFactory;

public class TollTransAdapter extends BaseQuickAdapter<TransListInfo.TranInfo,
    BaseViewHolder> {

  public TollTransAdapter() {
    super(R.layout.item_toll_trans);
  }

  @Override
  protected void convert(BaseViewHolder holder, TransListInfo.TranInfo item) {
    // The background drawable is built again on every bind. The 8 dp corner radius is converted to
    // pixels for the current screen density.
    holder.getView(R.id.ll_item_toll).setBackground(ShapeDrawableFactory.createShapeDrawable
        (ShapeDrawableFactory.defaultWidth, ShapeDrawableFactory.defaultHeight,
            DensityUtil2.dpToPx(mContext, 8.0F), ContextCompat.getColor(mContext, R.color.white)));
    holder.setText(R.id.tv_item_toll_card_no, item.cardNo);
    holder.setText(R.id.tv_item_toll_plate_no,item.vehPlateNo);
    // The plate colour is stored as a code and shown as its name, converted by CardUtils.
    holder.setText(R.id.tv_item_toll_plate_color, CardUtils.getColorNameByCode(item.vehPlateColorCode));
    holder.setText(R.id.tv_item_toll_trans_no, item.transNo);
    holder.setText(R.id.tv_item_toll_trans_time, item.transTime);
    holder.setText(R.id.tv_item_toll_trans_describe, item.transDescribe);
    holder.setText(R.id.tv_item_toll_trans_amount, item.transAmount);
  }


}
