/*
 * Shows parking coupons from one of three lists, chosen by the couponType string "BA", "BU" or
 * "BE". getCount returns the size of the matching list, or 0 for any other type, and getView binds
 * an item_coupon_park_list row from the bean at that position in the same list. "BA" rows get one
 * coupon icon and a state icon that is hidden but keeps its space. "BU" and "BE" rows get another
 * coupon icon, their own visible state icon and grey texts. The type is fixed at construction, so
 * one adapter instance shows only one list.
 */
package app.order.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.CouponParkInfo;
import com.ixvedor.mobile.R;

import java.util.List;

/**
 * 订单模块的停车劵
 */
public class ParkCouponAdapter extends BaseAdapter {
    /**
     * Only the list that matches couponType is ever read; the other two are held but not used.
     */
    private List<CouponParkInfo.DetailListBABean> baCoupons;
    private List<CouponParkInfo.DetailListBUBean> buCoupons;
    private List<CouponParkInfo.DetailListBEBean> beCoupons;
    private Context context;
    /**
     * Reassigned on every getView call, so it refers only to the row being bound.
     */
    private ParkCouponViewHolder holder;
    private String couponType;

    /**
     * These codes are compared with couponType through couponType.equals, so couponType must be
     * non-null.
     */
    private String codeBa = "BA";
    private String codeBu = "BU";
    private String codeBe = "BE";

    public ParkCouponAdapter(List<CouponParkInfo.DetailListBABean> baCoupons,
                             List<CouponParkInfo.DetailListBUBean> buCoupons,
                             List<CouponParkInfo.DetailListBEBean> beCoupons,
                             Context context, String couponType){

        this.baCoupons = baCoupons;
        this.buCoupons = buCoupons;
        this.beCoupons = beCoupons;
        this.context = context;
        this.couponType = couponType;
    }

    @Override
    public int getCount() {
        if(couponType.equals(codeBa)){
            return baCoupons.size();
        }else if (couponType.equals(codeBu)){
            return buCoupons.size();
        }else if (couponType.equals(codeBe)){
            return beCoupons.size();
        }
        // Any other couponType yields an empty list, so getView is never called for it.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_coupon_park_list, null);
            holder = new ParkCouponViewHolder();
            holder.titleText = convertView.findViewById(R.id.tv_type_lv);
            holder.limitText = convertView.findViewById(R.id.limit_tv);
            holder.timeText = convertView.findViewById(R.id.tv_time_lv_coupon);
            holder.stateIcon = convertView.findViewById(R.id.iv_state_lv);
            holder.couponIcon = convertView.findViewById(R.id.iv_coupon);
            convertView.setTag(holder);
        } else {
            holder = (ParkCouponViewHolder) convertView.getTag();
        }
        // Each branch reads the bean from its own list at this position, and getCount sized the
        // rows from that same list.
        if (couponType.equals(codeBa)){
            CouponParkInfo.DetailListBABean bean = baCoupons.get(position);
            holder.couponIcon.setImageResource(R.drawable.icon_yhq_w_t);
            // INVISIBLE hides the icon but keeps its space in the layout, unlike GONE.
            holder.stateIcon.setVisibility(View.INVISIBLE);
            holder.timeText.setText("有效期至："+ bean.getActivity_finish_date());
            holder.limitText.setText(bean.getBankdraft_name());
            holder.titleText.setText(bean.getActivity_name());
            holder.timeText.setTextColor(Color.parseColor("#bfbfbf"));
        }else if (couponType.equals(codeBu)){
            CouponParkInfo.DetailListBUBean bean = buCoupons.get(position);
            holder.couponIcon.setImageResource(R.drawable.icon_yhq_y);
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.stateIcon.setImageResource(R.drawable.icon_ysy_t);
            holder.limitText.setText(bean.getBankdraft_name());
            holder.timeText.setText("有效期至："+bean.getActivity_finish_date());
            holder.titleText.setText(bean.getActivity_name());
            // These rows set the title, limit and time texts to #bfbfbf, while "BA" rows only set
            // the time text.
            holder.titleText.setTextColor(Color.parseColor("#bfbfbf"));
            holder.limitText.setTextColor(Color.parseColor("#bfbfbf"));
            holder.timeText.setTextColor(Color.parseColor("#bfbfbf"));
        }else if (couponType.equals(codeBe)){
            CouponParkInfo.DetailListBEBean bean = beCoupons.get(position);
            holder.couponIcon.setImageResource(R.drawable.icon_yhq_y);
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.stateIcon.setImageResource(R.drawable.icon_ygq_t);
            holder.limitText.setText(bean.getBankdraft_name());
            holder.timeText.setText("有效期至："+bean.getActivity_finish_date());
            holder.titleText.setText(bean.getActivity_name());
            holder.titleText.setTextColor(Color.parseColor("#bfbfbf"));
            holder.limitText.setTextColor(Color.parseColor("#bfbfbf"));
            holder.timeText.setTextColor(Color.parseColor("#bfbfbf"));
        }
        return convertView;
    }

    static class ParkCouponViewHolder{
        TextView titleText;
        TextView limitText;
        TextView timeText;
        ImageView stateIcon;
        ImageView couponIcon;

    }
}
