/*
 * Renders payment options into item_pay_type_list rows and tracks a single selected row by adapter
 * position. convert picks the icon from the item's name key, shows or hides the recommend tag,
 * fills in the remark and title, and checks the box only on the row whose position equals
 * selectedPosition. setSelectedPosition refreshes the previously selected row and the newly
 * selected row, so only those two rows rebind.
 */
package com.ralvano.etc2mobile.mvp.other.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvano.etc2mobile.data.entity.PayWay;
import com.ralvano.etc2mobile.data.entity.PaymentType;
import com.ixvedor.mobile.R;

public class PaymentTypeAdapter extends BaseQuickAdapter<PaymentType, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row shows as checked until setSelectedPosition is called.
     */
    private int selectedPosition;

    public PaymentTypeAdapter() {
        super(R.layout.item_pay_type_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentType item) {

        if (PayWay.BFB.equals(item.getNameKey())) {//百度钱包支付
            helper.setImageResource(R.id.iv_pay_icon, R.drawable.icon_baidu);
        } else if (PayWay.WECHAT.equals(item.getNameKey())) {//微信支付
            helper.setImageResource(R.id.iv_pay_icon, R.drawable.icon_weixin);
        } else if (PayWay.UPMP.equals(item.getNameKey())) {//银联支付
            helper.setImageResource(R.id.iv_pay_icon, R.drawable.icon_yinlian);
        } else if (PayWay.ALIPAY.equals(item.getNameKey())) {//支付宝支付
            helper.setImageResource(R.id.iv_pay_icon, R.drawable.icon_zhifubao);
        } else if (PayWay.CCB.equals(item.getNameKey())) {//龙支付
            // The CCB option reuses the same icon as UPMP.
            helper.setImageResource(R.id.iv_pay_icon, R.drawable.icon_yinlian);
        }
        // The tag is hidden only when isRecommend is exactly "0"; null or any other value leaves
        // it visible.
        helper.setGone(R.id.tv_tuijian, "0".equals(item.getIsRecommend()));
        if (!TextUtils.isEmpty(item.getRemark())) {
            helper.setText(R.id.tv_payway_remark, item.getRemark());
        }else {
            // The remark is cleared explicitly so a recycled row does not keep the previous item's
            // remark.
            helper.setText(R.id.tv_payway_remark, "");
        }
        helper.setText(R.id.tv_pay_titile, item.getName());
        helper.setChecked(R.id.cb_pay_select, selectedPosition == helper.getAdapterPosition());
    }

    /**
     * 设置选择项
     *
     * @param selectedPosition 选择项
     */
    public void setSelectedPosition(int selectedPosition) {
        // The old position is saved before it is overwritten. For example, moving from 0 to 2
        // notifies rows 0 and 2; selecting the same position notifies that row twice.
        final int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.selectedPosition);
    }
}
