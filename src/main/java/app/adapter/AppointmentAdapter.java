/*
 * Binds a list of AppointmentBeen records to list rows, each showing a branch name, address,
 * distance, waiting count and waiting time, plus a branch image loaded through Glide with a
 * GlideRoundTransform and the default branch picture as placeholder and error image. getView
 * inflates a row only when no recycled view is passed and keeps the row's child views in a
 * ViewHolder stored as the view's tag. Because rows are reused, every bind sets each wait-related
 * view's visibility again, with the status and waitPerson fields deciding which of them appear.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.AppointmentBeen;
import com.ralvano.etc2mobile.view.ui.GlideRoundTransform;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

import java.util.List;

import app.util.CardUtils;

public class AppointmentAdapter extends BaseAdapter {
    /**
     * Stored by reference as passed in; getCount, getItem and getView all read this same list, so
     * changes made to it by the caller appear after the adapter is refreshed.
     */
    private List<AppointmentBeen> branches;
    private Context context;

    public AppointmentAdapter(Context context, List<AppointmentBeen> branches) {
        super();
        this.branches = branches;
        this.context = context;
    }

    @Override
    public int getCount() {
        return branches.size();
    }

    @Override
    public Object getItem(int position) {
        return branches.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids follow position and are not tied to a
        // particular record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        if (convertView == null) {
            //如果缓存区中没有数据，就从布局中找出来
            view = View.inflate(context, R.layout.item_service_branch, null);
            holder = new ViewHolder();
            holder.imageView = (SimpleDraweeView) view.findViewById(R.id.branch_image);
            holder.nameText = (TextView) view.findViewById(R.id.branch_name);
            holder.addressText = (TextView) view.findViewById(R.id.branch_address);
            holder.lengthText = (TextView)view.findViewById(R.id.branch_length);
            holder.numText = (TextView) view.findViewById(R.id.branch_num);
            holder.timeValueText = (TextView)view.findViewById(R.id.branch_time);
            holder.timeLabelText = (TextView)view.findViewById(R.id.branch_time_text);
            holder.numLabelText = (TextView)view.findViewById(R.id.branch_num_text);
            // Captures the label text from the layout once per inflated row, so that a status "1"
            // bind can put it back after a status "0" bind on the same recycled row replaced it
            // with the no-online-booking notice.
            holder.numLabelDefault = holder.numLabelText.getText();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AppointmentBeen model = branches.get(position);
        holder.nameText.setText(model.name);
        holder.addressText.setText(model.address);
        // The rounded double is joined with "km", so a rounded distance of 3.2 is shown as
        // "3.2km".
        double distance = CardUtils.toRoundedTenths(model.distance);
        holder.lengthText.setText(distance + "km");
        // Status "0" hides the waiting time and count and reuses the count label to show that the
        // branch does not take online appointments.
        if ("0".equals(model.status)) {
            holder.timeValueText.setVisibility(View.GONE);
            holder.timeLabelText.setVisibility(View.GONE);
            holder.numText.setVisibility(View.GONE);
            holder.numLabelText.setVisibility(View.VISIBLE);
            holder.numLabelText.setText("当前营业厅暂不支持线上预约");
        } else if ("1".equals(model.status)) {
            // With status "1" but no waitPerson value, all four wait views are hidden, including
            // the label.
            if (model.waitPerson == null) {
                holder.timeValueText.setVisibility(View.GONE);
                holder.timeLabelText.setVisibility(View.GONE);
                holder.numLabelText.setVisibility(View.GONE);
                holder.numText.setVisibility(View.GONE);
            } else {
                // A waitPerson of "0" hides the waiting time but still shows the count, so the row
                // reads "0人"; any other value shows the time only when waitTime is non-null.
                if ("0".equals(model.waitPerson)) {
                    holder.timeValueText.setVisibility(View.GONE);
                    holder.timeLabelText.setVisibility(View.GONE);
                } else {
                    if (model.waitTime != null) {
                        holder.timeValueText.setVisibility(View.VISIBLE);
                        holder.timeLabelText.setVisibility(View.VISIBLE);
                        holder.timeValueText.setText(model.waitTime);
                    } else {
                        holder.timeValueText.setVisibility(View.GONE);
                        holder.timeLabelText.setVisibility(View.GONE);
                    }
                }
                holder.numLabelText.setVisibility(View.VISIBLE);
                holder.numLabelText.setText(holder.numLabelDefault);
                holder.numText.setVisibility(View.VISIBLE);
                // The count is the raw waitPerson string with "人" appended, so "5" is shown as
                // "5人".
                holder.numText.setText(model.waitPerson + "人");
            }
        }
        // 加载网点图片
        com.bumptech.glide.Glide.with(context)
                .load(model.imageUrl)
                .placeholder(R.drawable.image_default_service_branch)
                .error(R.drawable.image_default_service_branch)
                .transform(new GlideRoundTransform(context))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(holder.imageView);
        return view;
    }

    /**
     * 自定义的ViewHolde类把数据的声明全部存在这里来实现数据的操作
     * 设置的是每行中显示的信息数据
     *
     */
    private static class ViewHolder {
        private SimpleDraweeView imageView;
        private TextView nameText;
        private TextView addressText;
        private TextView lengthText;
        private TextView numText;
        private TextView timeValueText;
        private TextView timeLabelText;
        private TextView numLabelText;
        /**
         * Label text read from the inflated layout, kept so the count label can be restored on
         * reused rows.
         */
        private CharSequence numLabelDefault;
    }

}
