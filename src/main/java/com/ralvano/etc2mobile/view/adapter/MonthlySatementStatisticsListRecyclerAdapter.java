/*
 * Lists per-type totals of a monthly statement in a RecyclerView, one row per
 * MonthlyStatementListBean.Stat, with icon, type label, currency sign, amount and count. Both
 * message types choose their label and icon by subType: "1" rows know subtypes 1 to 5 and "2" rows
 * know 1 to 4, and subtypes 1 and 3 of "2" turn the amount orange. The sign goes in its own view
 * and any minus is removed from the amount, so together they read as one signed currency value.
 * Rows come only from setStats, and taps are not handled.
 */
package com.ralvano.etc2mobile.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.etc2mobile.data.entity.MonthlyStatementListBean;
import com.ixvedor.mobile.R;

import java.util.List;

import com.ralvano.etc2mobile.util.StringUtil;

public class MonthlySatementStatisticsListRecyclerAdapter extends RecyclerView.Adapter<MonthlySatementStatisticsListRecyclerAdapter.ContentHolder> {

    /**
     * Null until setStats is called, and getItemCount then reports zero rows.
     */
    private List<MonthlyStatementListBean.Stat> stats;
    public Context context;


    public MonthlySatementStatisticsListRecyclerAdapter(Context context){
        this.context =context;
    }

    @NonNull
    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics_type_content_layout,parent,false);

        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentHolder holder, final int position) {
        // Gray is restored on each bind because type-2 rows with subtype 1 or 3 switch to orange,
        // and a reused holder would keep that color.
        holder.amount.setTextColor(context.getResources().getColor(R.color.gray12));
        if (stats.get(position).messageType.equals("1")){


            // "-12.50" shows "-￥" with "12.50", "0.00" shows "-￥" with "0.00", and "8.00" shows
            // "+￥" with "8.00". A blank amount changes neither view, so a reused row keeps its
            // earlier text.
            if (StringUtil.isNotBlank(stats.get(position).amount)){
                if (stats.get(position).amount.contains("-")){
                    holder.sign.setText("-￥");
                    holder.amount.setText(stats.get(position).amount.replace("-",""));
                }else if (stats.get(position).amount.equals("0.00")){
                    holder.sign.setText("-￥");
                    holder.amount.setText(stats.get(position).amount);
                }else {
                    holder.sign.setText("+￥");
                    holder.amount.setText(stats.get(position).amount);
                }
            }

            // Unlike the entry list, subType and not properties.serviceType picks the category
            // here; an unlisted code leaves the holder's label and icon unchanged.
            switch (stats.get(position).subType){
                case "1":
                    holder.type .setText("通行");
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_passage));//通行
                    break;

                case "2":
                    holder.type .setText("停车场");
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_stop));  //停车
                    break;

                case "3":
                    holder.type .setText("加油站消费");
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_gas));  //加油站消费
                    break;

                case "4":
                    holder.type .setText("服务区消费");
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_store));  //服务区消费
                    break;


                case "5":
                    holder.type .setText("市政拓展消费");
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_extend));  //市政拓展消费
                    break;
            }
        }else if (stats.get(position).messageType.equals("2")){

            if (StringUtil.isNotBlank(stats.get(position).amount)){
                if (stats.get(position).amount.contains("-")){
                    holder.sign.setText("-￥");
                    holder.amount.setText(stats.get(position).amount.replace("-",""));
                }else if (stats.get(position).amount.equals("0.00")){
                    holder.sign.setText("-￥");
                    holder.amount.setText(stats.get(position).amount);
                }else {
                    holder.sign.setText("+￥");
                    holder.amount.setText(stats.get(position).amount);
                }
            }




            switch (stats.get(position).subType){
                case "1":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_recharge_monthly_satement));
                    holder.type.setText("充值");
                    holder.amount.setTextColor(context.getResources().getColor(R.color.orange02));
                    break;
                case "2":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_reverse));
                    holder.type.setText("退款");
                    break;

                case "3":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_refund));
                    holder.type.setText("退费");
                    holder.amount.setTextColor(context.getResources().getColor(R.color.orange02));
                    break;


                case "4":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_make_good));
                    holder.type.setText("补交");
                    break;
            }

        }


        // Adds a fixed suffix to the count, e.g. "3" becomes "3次"; with no count the view keeps
        // its earlier text.
        if (stats.get(position).count!=null&&!TextUtils.isEmpty(stats.get(position).count)){
            holder.count.setText(stats.get(position).count+"次");
        }
    }

    @Override
    public int getItemCount() {
        return stats==null?0: stats.size();
    }


    public void setStats(List<MonthlyStatementListBean.Stat> stats){
        this.stats= stats;
        notifyDataSetChanged();
    }



    /**
     * Finds the views once per inflated row; sign and amount are separate views, so the sign can
     * carry the direction.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView type,count,sign,amount;
        ContentHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_traffic_detai_type);
            type = itemView.findViewById(R.id.tv_traffic_detai_event_type);
            count = itemView.findViewById(R.id.item_tv_times);
            amount = itemView.findViewById(R.id.tv_traffic_detai_event_expenditure);
            sign = itemView.findViewById(R.id.tv_show_monty_type);

        }
    }

}
