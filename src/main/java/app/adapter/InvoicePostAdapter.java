/*
 * Shows invoice mailing records, reading each row from the postInfo of an InvoicePostQueryInfo.
 * The row maps the status code to a label and shows courier details or a no-courier placeholder.
 * It also formats the amount and registration date. A courier-query button appears only when a
 * tracking number exists, and tapping it opens KuaiDiWebActivity with the courier name and number.
 */
package app.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import app.util.CardUtils;

import com.ralvano.etc2mobile.data.entity.InvoicePostInfo;
import com.ralvano.etc2mobile.data.entity.InvoicePostQueryInfo;
import com.ralvano.etc2mobile.view.activity.mine.KuaiDiWebActivity;
import com.ixvedor.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InvoicePostAdapter extends BaseListAdapter<InvoicePostQueryInfo> {
    /**
     * The per-instance formatter renders dates as yyyy-MM-dd and is used only from getView.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        PostViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_invoice_record, null);
            holder = new PostViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PostViewHolder)view.getTag();
        }
        //设置数据
        InvoicePostInfo model = getItems().get(position).postInfo;
        //订单状态可能值 取值[1301:已登记 1302:已开票 1305:无效记录]
        int orderStatus = model.post_STATUS;
        // Code 1300, along with any code not otherwise listed, shows "暂无". Only 1301, 1302 and
        // 1305 get their own labels.
        if(orderStatus == 1300) {
            holder.orderStatusView.setText("暂无");
        } else if (orderStatus == 1301) {
            holder.orderStatusView.setText("已登记");
        } else if (orderStatus == 1302) {
            holder.orderStatusView.setText("已开票");
        } else if (orderStatus == 1305) {
            holder.orderStatusView.setText("无效记录");
        } else {
            holder.orderStatusView.setText("暂无");
        }
        //非空判断选择是否展示物流查询按钮
        if(!TextUtils.isEmpty(model.courier_NO)){
            holder.kuaidiButton.setVisibility(View.VISIBLE);
        } else {
            holder.kuaidiButton.setVisibility(View.GONE);
        }
        // Colour and visibility are set in both branches, so a recycled row never keeps the
        // previous record's courier display.
        if(TextUtils.isEmpty(model.courier_NAME)) {
            holder.expressInfoView.setTextColor(parent.getResources().getColor(R.color.black44));
            holder.expressOrderView.setVisibility(View.GONE);
            holder.expressInfoView.setText("暂无快递信息");
        } else {
            holder.expressInfoView.setTextColor(parent.getResources().getColor(R.color.black75));
            holder.expressOrderView.setVisibility(View.VISIBLE);
            holder.expressInfoView.setText(model.courier_NAME);
            holder.expressOrderView.setText(model.courier_NO);
        }
        // amount is a string parsed to an int before formatting. For example, "1250" becomes 1250,
        // while a non-numeric value throws NumberFormatException.
        holder.orderPriceView.setText("¥ " + CardUtils.formatLongFenToYuan(Integer.valueOf(model.amount)));
        // register_DATE must hold epoch milliseconds as a decimal string for Long.parseLong.
        holder.orderTimeView.setText(dateFormat.format(new Date(Long.parseLong(model.register_DATE))));
        // A new listener replaces the old one on each bind. The record is read again at click time
        // from the current list at the captured position.
        holder.kuaidiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 启动快递查询页面
                Intent intent = new Intent(parent.getContext(), KuaiDiWebActivity.class);
                // The extras use the keys "com" for the courier name and "nu" for the tracking
                // number.
                intent.putExtra("com", getItems().get(position).postInfo.courier_NAME);
                intent.putExtra("nu", getItems().get(position).postInfo.courier_NO);
                parent.getContext().startActivity(intent);
            }
        });

        return view;
    }

    public class PostViewHolder {
        TextView expressInfoView,expressOrderView ,orderStatusView,orderPriceView,orderTimeView;
        ImageButton kuaidiButton;

        public PostViewHolder(View view) {
            this.expressInfoView = (TextView)view.findViewById(R.id.express_info);
            this.expressOrderView = (TextView)view.findViewById(R.id.express_order);
            this.orderStatusView = (TextView)view.findViewById(R.id.order_status);
            this.orderPriceView = (TextView)view.findViewById(R.id.order_price);
            this.orderTimeView = (TextView)view.findViewById(R.id.order_time);
            this.kuaidiButton = (ImageButton)view.findViewById(R.id.bt_record_kuaidi100);
        }
    }
}
