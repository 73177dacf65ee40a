/*
 * Binds a list of appointment branches to rows of item_appointment, showing each branch's name,
 * address, bookable-person text, distance and image. getView inflates a row once and caches its
 * views in a BranchViewHolder stored as the row's tag. It then rebinds every field on each call,
 * so a recycled row shows the branch at its own position. A null list counts as empty, so no rows
 * are drawn.
 */
package app.order.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.AppointmentBeen;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

import java.util.List;

import app.util.CardUtils;
import app.util.ImageUtils;

public class AppointmentBranchAdapter extends BaseAdapter {

    private List<AppointmentBeen> branches;
    private Context context;
    /**
     * The holder lives in a field but is reassigned on every getView call, so it only refers to
     * the row being bound at that moment.
     */
    private BranchViewHolder holder;

    public AppointmentBranchAdapter(Context context, List<AppointmentBeen> branches){
        this.context = context;
        this.branches = branches;
    }

    @Override
    public int getCount() {
        return branches == null ? 0 : branches.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so the third row has id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new BranchViewHolder();
            convertView = View.inflate(context, R.layout.item_appointment, null);
            holder.branchImage = convertView.findViewById(R.id.branch_image);
            holder.branchName = convertView.findViewById(R.id.branch_name);
            holder.branchAddress = convertView.findViewById(R.id.branch_address);
            holder.distanceText = convertView.findViewById(R.id.length);
            holder.personNumText = convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        }else{
            holder = (BranchViewHolder)convertView.getTag();
        }
        holder.branchName.setText(branches.get(position).name);
        holder.branchAddress.setText(branches.get(position).address);
        holder.personNumText.setText(branches.get(position).canOrderPerson);
        // The raw distance passes through CardUtils.toRoundedTenths before "km" is appended, so
        // the label shows the double that call returns.
        double distance = CardUtils.toRoundedTenths(branches.get(position).distance);
        holder.distanceText.setText(distance + "km");

        // A branch with image bytes shows them after ImageUtils.bytesToDrawable converts them;
        // otherwise the default branch drawable is set, which also replaces any image left on a
        // recycled row.
        if(branches.get(position).image != null){
            holder.branchImage.setImageDrawable(ImageUtils.bytesToDrawable(branches.get(position).image));
        }else{
            holder.branchImage.setImageResource(R.drawable.image_default_service_branch);
        }


        return convertView;
    }

    static class BranchViewHolder{
        private SimpleDraweeView branchImage;
        private TextView branchName;
        private TextView branchAddress;
        private TextView distanceText;
        private TextView personNumText;

    }
}
