/*
 * Lists vehicles, one row each, with a title built from the plate number and a photo icon showing
 * whether that vehicle has an image. A parallel list of flags, rebuilt by setItems from each
 * vehicle's image field, drives the icon; tapping the icon forwards the row position to the
 * listener, and markSelected sets a flag, records a change and refreshes the rows. setItems must
 * run before the flag queries or row building.
 */
package vehiclephoto;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseListAdapter;
import app.util.ChineseTextUtils;

public class VehicleImageAdapter extends BaseListAdapter<VehicleInfo> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * One flag per item, at the same index as the item list; null until setItems runs.
     */
    private List<Boolean> selections;
    /**
     * True once markSelected has run since the last setItems.
     */
    private boolean changed;
    private OnItemClickListener listener;

    public VehicleImageAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void onItemClicked(int position, View view) {
        listener.onItemClick(position);
    }

    @Override
    public void setItems(List<VehicleInfo> items) {
        super.setItems(items);
        changed = false;
        selections = new ArrayList<>();
        int index = 0;
        while (index < this.items.size()) {
            // A vehicle starts selected only when its image text is not blank.
            if (ChineseTextUtils.isNotBlank(items.get(index).vehicleImage)) {
                selections.add(index, true);
            } else {
                selections.add(index, false);
            }
            index++;
        }
    }

    public Boolean isSelected(int position) {
        // Out-of-range positions, including -1, read as unselected instead of throwing.
        return (position > -1 && position < selections.size()) ?
                selections.get(position) : Boolean.FALSE;
    }

    /**
     * An empty list counts as all selected.
     */
    public boolean isAllSelected() {
        for (Boolean selected : selections) {
            if (!selected)
                return false;
        }
        return true;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and tags a holder only for new rows; recycled rows reuse the tagged holder,
        // avoiding repeated view lookups.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_vehicle_num_photo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 标题：车牌号
        String titleText = parent.getContext()
                .getResources().getString(R.string.upload_vehicle_item_title);
        holder.titleView.setText(String.format(titleText, items.get(position).vehicleLicense.licensePlateNumber));

        // 拍照
        if (selections.get(position)) {
            holder.photoView.setImageResource(R.drawable.upload_pic_car_sel);
        } else {
            holder.photoView.setImageResource(R.drawable.upload_pic_car_normal);
        }
        // The click listener is replaced on every bind so a recycled view reports its current
        // position.
        holder.photoView.setOnClickListener(v -> onItemClicked(position, v));
        return convertView;
    }

    public boolean isChanged() {
        return changed;
    }

    public void markSelected(int position) {
        selections.set(position, true);
        changed = true;
        notifyDataSetChanged();
    }

    public class ViewHolder {

        protected TextView titleView;
        protected ImageView photoView;

        public ViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.item_vehicle_tilte);
            photoView = (ImageView) view.findViewById(R.id.upload_vehicle_item_photo);
        }
    }
}
