/*
 * Lists monthly statement entries in a RecyclerView, one row per MonthlyStatementListBean.Data,
 * with icon, title, signed amount and date. Binding branches on messageType: "1" rows take their
 * title from properties.description and their icon from properties.serviceType, while "2" rows get
 * a fixed title and icon from subType, and subtypes 1 and 3 turn the amount orange. setData
 * replaces the list, getData returns it and creates it if missing, and clear empties it in place.
 * Row taps go to the listener along with the row position.
 */
package com.ralvano.etc2mobile.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.etc2mobile.data.entity.MonthlyStatementListBean;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtil;
import com.ralvano.etc2mobile.util.StringUtil;

public class MonthlySatementListRecyclerAdapter extends RecyclerView.Adapter<MonthlySatementListRecyclerAdapter.ContentHolder> {

    /**
     * Null until setData or getData is called; getItemCount counts null as zero rows.
     */
    private List<MonthlyStatementListBean.Data> data;
   public Context context;
   public MonthlySatementListRecyclerAdapter.OnItemClickListener listener;


    public MonthlySatementListRecyclerAdapter(Context context){
        this.context =context;
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traffic_detail_type_content_layout,parent,false);

        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, final int position) {
        // Reset to gray on every bind because holders are reused, and an orange set for an earlier
        // recharge or refund row would otherwise stay.
        holder.expenditure.setTextColor(context.getResources().getColor(R.color.gray12));
        if (data.get(position).messageType.equals("1")){
            if (data.get(position).properties!=null&&!TextUtils.isEmpty(data.get(position).properties.description)){
                holder.title.setText(data.get(position).properties.description);
            }else {
                holder.title.setText("");
            }


            // An amount that already contains "-" is shown as is, "0.00" gets a "-" in front, and
            // anything else gets a "+": "12.50" shows "+12.50" and "-3.00" stays "-3.00". A blank
            // amount clears the text so a reused row drops its old value.
            if (StringUtil.isNotBlank(data.get(position).amount)){
                if (data.get(position).amount.contains("-")){
                    holder.expenditure.setText(data.get(position).amount);
                }else if (data.get(position).amount.equals("0.00")){
                    holder.expenditure.setText("-"+data.get(position).amount);
                }else {
                    holder.expenditure.setText("+"+data.get(position).amount);
                }
            }else {
                holder.expenditure.setText("");
            }

            // Only the icon depends on serviceType; with null properties or an unlisted code, no
            // icon is set and the holder keeps its earlier one.
            if (data.get(position).properties!=null)
            switch (data.get(position).properties.serviceType){
                case "1":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_passage));//通行
                        break;

                case "2":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_stop));  //停车
                    break;

                case "3":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_gas));  //加油站消费
                        break;

                case "4":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_store));  //服务区消费
                    break;


                case "5":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_extend));  //市政拓展消费
                    break;
            }
        }else if (data.get(position).messageType.equals("2")){

            if (StringUtil.isNotBlank(data.get(position).amount)){
                if (data.get(position).amount.contains("-")){
                    holder.expenditure.setText(data.get(position).amount);
                }else if (data.get(position).amount.equals("0.00")){
                    holder.expenditure.setText("-"+data.get(position).amount);
                }else {
                    holder.expenditure.setText("+"+data.get(position).amount);
                }
            }else {
                holder.expenditure.setText("");
            }



            // An unlisted subType sets neither icon nor title, so the reused holder keeps its
            // earlier values for both.
            switch (data.get(position).subType){
                case "1":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_recharge_monthly_satement));
                    holder.title.setText("充值");
                    holder.expenditure.setTextColor(context.getResources().getColor(R.color.orange02));
                    break;
                case "2":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_reverse));
                    holder.title.setText("退款");
                    break;

                case "3":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_refund));
                    holder.title.setText("退费");
                    holder.expenditure.setTextColor(context.getResources().getColor(R.color.orange02));
                    break;


                case "4":
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_make_good));
                    holder.title.setText("补交");
                    break;
            }

        }


        // Null and empty dates both get a fixed placeholder text; any other value is formatted by
        // DateUtil.formatMonthDaySecond.
        if (data.get(position).date!=null){
            if (!TextUtils.isEmpty(data.get(position).date)){
                holder.date.setText(DateUtil.formatMonthDaySecond(data.get(position).date));
            }else {
                holder.date.setText("未获取");
            }
        }else {
            holder.date.setText("未获取");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time and always an empty role type.
                listener.onItemClick(position,"");
            }
        });
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }


    public void setData(List<MonthlyStatementListBean.Data> data){
        this.data= data;
        notifyDataSetChanged();
    }

    /**
     * Creates and keeps an empty list when there is none, so callers can add to what is returned;
     * adding does not notify, so rows only update after a notify call.
     */
    public List<MonthlyStatementListBean.Data> getData(){
        if(data == null)
            data = new ArrayList<>();
        return data;
    }

    /**
     * Empties the list in place instead of dropping it, so the list object passed to setData is
     * emptied for its owner as well.
     */
    public void clear(){
        if(data != null)
            data.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MonthlySatementListRecyclerAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the four views once per inflated row so each bind can skip findViewById.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView title,date,expenditure;
        ContentHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_traffic_detai_type);
            title = itemView.findViewById(R.id.tv_traffic_detai_event_type);
            date = itemView.findViewById(R.id.item_tv_keep_accounts_time);
            expenditure = itemView.findViewById(R.id.tv_traffic_detai_event_expenditure);
        }
    }

    /**
     * postion is the adapter position at bind time; this adapter always passes an empty string as
     * roleType.
     */
    public interface OnItemClickListener {
        void onItemClick(int postion, String roleType);
    }

}
