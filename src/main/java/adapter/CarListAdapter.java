/*
 * One adapter backs two list screens. Built or updated with a vehicle list, it shows each
 * vehicle's plate and reports delete or edit clicks through OnItemContentClickListener. With no
 * vehicle list, it shows the card list, marks the selected card's plate and turns the last card
 * into the add-card row. A non-null vehicle list takes precedence in getCount, getItem and
 * getView.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The car list of two screens. Made with vehicles (the apply order's cars) each row shows a plate
 * with delete and edit actions; made empty it lists bound ETC cards by plate, the selected one
 * marked, and a last empty card as the "add card" row.
 */
public class CarListAdapter extends BaseAdapter {
    public interface OnItemContentClickListener {
        /** action 0 deletes the row, 1 edits it. */
        void onItemContentClick(int position, int action);
    }

    /**
     * Null selects card mode, and updateData(null) switches back to it.
     */
    private List<VehicleInfo> vehicles;
    private List<ETCCardInfo> cards = new ArrayList<>();
    private OnItemContentClickListener listener;
    /**
     * Only has an effect while selected is true. setSelectedPosition does not redraw, so the mark
     * moves on the next notify, such as the one in setSelected.
     */
    private int selectedPosition = 0;
    private boolean selected;

    public CarListAdapter() {
    }

    public CarListAdapter(List<VehicleInfo> vehicles) {
        this.vehicles = vehicles;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        this.listener = listener;
    }

    public void updateData(List<VehicleInfo> vehicles) {
        this.vehicles = vehicles;
        notifyDataSetChanged();
    }

    public void setData(List<ETCCardInfo> cards) {
        this.cards = cards == null ? new ArrayList<ETCCardInfo>() : cards;
        notifyDataSetChanged();
    }

    public List<ETCCardInfo> getData() {
        return cards;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return vehicles != null ? vehicles.size() : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return vehicles != null ? vehicles.get(position) : cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (vehicles != null) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_car_list, parent, false);
            VehicleInfo vehicle = vehicles.get(position);
            ((TextView) row.findViewById(R.id.tv_car_plate)).setText(
                    vehicle.vehicleLicense != null ? vehicle.vehicleLicense.licensePlateNumber : "");
            // The listeners are set again on every bind, so a recycled row reports the position it
            // now shows rather than the one it was inflated for. Delete is action 0 and a plate
            // click is action 1.
            row.findViewById(R.id.tv_car_delete).setOnClickListener(v -> onContentClick(position, 0));
            row.findViewById(R.id.tv_car_plate).setOnClickListener(v -> onContentClick(position, 1));
            return row;
        }
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_car_info, parent, false);
        ETCCardInfo card = cards.get(position);
        TextView plate = row.findViewById(R.id.tv_select_car_plate);
        // The last card's plate is never shown. With three cards, positions 0 and 1 show plates
        // and position 2 shows the add text, so the card list is expected to end with that
        // placeholder card.
        plate.setText(position == cards.size() - 1 ? "添加ETC卡" : card.bindPlateNumber);
        plate.setSelected(selected && position == selectedPosition);
        return row;
    }

    private void onContentClick(int position, int action) {
        if (listener != null) {
            listener.onItemContentClick(position, action);
        }
    }
}
