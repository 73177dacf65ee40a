/*
 * Lists coupons in two row layouts: a plain one for coupons with a blank description, and an
 * expandable one whose content area toggles a description panel. getItemViewType picks the layout
 * from the description, and getViewTypeCount reports two types, so a recycled convertView always
 * has the layout that matches its position. The adapter-wide status string picks the state icon
 * and, for "2", greys the texts; each coupon's discount type picks its limit text. Clicking an
 * expandable row toggles its panel and calls notifyDataSetChanged, which rebinds the visible rows.
 */
package app.order.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.CouponInfo;
import com.ixvedor.mobile.R;

import java.util.List;

import app.util.ChineseTextUtils;

public class CouponAdapter extends BaseAdapter {
    private List<CouponInfo> coupons;
    private CouponViewHolder holder;
    private Context context;
    /**
     * Status applies to every coupon in the list, not to each item: "1" and "2" pick different
     * state icons, and any other value hides the icon.
     */
    private String status;

    public CouponAdapter(List<CouponInfo> coupons, Context context, String status){
        this.coupons = coupons;
        this.context = context;
        this.status = status;
    }

    @Override
    public CouponInfo getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public int getCount() {
        // The coupon list must be non-null, since its size is read directly.
        return coupons.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is used when ChineseTextUtils.isBlank reports the description blank, and type 1
        // otherwise; both values must stay below getViewTypeCount.
        if(ChineseTextUtils.isBlank(getItem(position).getDescription())){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are looked up when the row is inflated. Text, listeners and colours are set on
        // every call, so a recycled view is bound to the coupon at this position.
        if (convertView == null) {
            // A new row's layout follows the view type at this position; a recycled row already
            // has the right layout, because the list only hands back views of the same type.
            if(getItemViewType(position) == 0){
                convertView = View.inflate(context, R.layout.item_coupon_list, null);
            }else{
                convertView = View.inflate(context, R.layout.item_coupon_list_expandable, null);
            }
            // Only the six views shared by both layouts are cached here; the expandable views are
            // looked up later, during binding, and only for type 1.
            holder = new CouponViewHolder();
            holder.priceText = convertView.findViewById(R.id.tv_price_lv);
            holder.typeText = convertView.findViewById(R.id.tv_type_lv);
            holder.limitText = convertView.findViewById(R.id.limit_tv);
            holder.timeText = convertView.findViewById(R.id.tv_time_lv_coupon);
            holder.rmbText = convertView.findViewById(R.id.rmb);
            holder.stateIcon = convertView.findViewById(R.id.iv_state_lv);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
            holder.priceText.setText(coupons.get(position).getAmount() + "");
            holder.typeText.setText(coupons.get(position).getDiscountTypeName());
            // Only the first ten characters of each time's string form are kept, so both the start
            // and end times must render at least ten characters.
            holder.timeText.setText(coupons.get(position).getStartTime()
                    .toString().substring(0, 10)
                    + " 至 " + coupons.get(position).getEndTime().toString().substring(0, 10));

            if(getItemViewType(position) == 1){
                // These lookups run on every bind of an expandable row, not only on inflate, so
                // the holder's expandable fields are always set before the click handler reads
                // them.
                holder.mainLayout = convertView.findViewById(R.id.ll_main);
                holder.contentLayout = convertView.findViewById(R.id.ll_content);
                holder.detailLayout = convertView.findViewById(R.id.rl_detail);
                holder.expandIcon = convertView.findViewById(R.id.iv_detail);
                holder.describeLayout = convertView.findViewById(R.id.ll_describe);
                holder.describeText = convertView.findViewById(R.id.tv_describe);

                holder.describeText.setText(coupons.get(position).getDescription());
                // Each click flips the tapped row's own state. A hidden description is shown with
                // the up icon, and a shown one is hidden with the down icon.
                final CouponViewHolder row = holder;
                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (row.describeLayout.getVisibility() != View.VISIBLE) {
                            row.expandIcon.setBackgroundResource(R.drawable.icon_up_coupon);
                            row.describeLayout.setVisibility(View.VISIBLE);
                            row.mainLayout.setBackgroundResource(R.drawable.yhq_bi_u);
                        } else {
                            row.expandIcon.setBackgroundResource(R.drawable.icon_down_coupon);
                            row.describeLayout.setVisibility(View.GONE);
                            row.mainLayout.setBackgroundResource(R.drawable.bj_all_coupon);
                        }
                        // Under status "1" the used-state icon is set again after each toggle.
                        if ("1".equals(status)) {
                            row.stateIcon.setImageResource(R.drawable.icon_ysy);
                        }
                        // notifyDataSetChanged makes the list call getView again for the visible
                        // rows, which reruns the text, limit and status binding.
                        notifyDataSetChanged();
                    }
                });

            }
            // Discount type "3" shows the coupon code instead of a spending limit. Type "4" shows
            // the use limit, parsed with Integer.parseInt, combined with the amount, so its use
            // limit must parse as an int or NumberFormatException is thrown. Any other type shows
            // the use limit as given.
            if ("3".equals(coupons.get(position).getDiscountType())) {
                holder.limitText.setText("兑换码："+coupons.get(position).getCouponCode().toString());
            } else if("4".equals(coupons.get(position).getDiscountType())){
                holder.limitText.setText("满" + (Integer.parseInt(coupons.get(position).getUseLimit().toString())
                        + coupons.get(position).getAmount())
                        + "元可用");
            }else {
                holder.limitText.setText("满" + coupons.get(position).getUseLimit().toString() + "元可用");
            }
            if("1".equals(status)){
                holder.stateIcon.setImageResource(R.drawable.icon_ysy);
            }else if("2".equals(status)){
                holder.stateIcon.setImageResource(R.drawable.icon_ygq);
                holder.rmbText.setTextColor(Color.parseColor("#bbbbbb"));
                holder.priceText.setTextColor(Color.parseColor("#bbbbbb"));
                holder.typeText.setTextColor(Color.parseColor("#bbbbbb"));
                holder.limitText.setTextColor(Color.parseColor("#bbbbbb"));
                holder.timeText.setTextColor(Color.parseColor("#bbbbbb"));
            }else{
                holder.stateIcon.setVisibility(View.GONE);
            }
        return convertView;
    }

    /**
     * Holds a row's views so they are looked up once per inflated row; the last six fields are
     * filled only for expandable rows.
     */
    static class CouponViewHolder{
        TextView priceText;
        TextView rmbText;
        TextView typeText;
        TextView limitText;
        TextView timeText;
        ImageView stateIcon;
        LinearLayout mainLayout;
        LinearLayout contentLayout;
        RelativeLayout detailLayout;
        TextView describeText;
        ImageView expandIcon;
        LinearLayout describeLayout;
    }

}
