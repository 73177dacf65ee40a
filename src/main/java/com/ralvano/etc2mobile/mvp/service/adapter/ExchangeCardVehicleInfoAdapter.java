/*
 * Shows a list of vehicles with their OBU tags as rows holding a plate colour label, plate number,
 * tag number and a radio button. updateData swaps in the list from an ExchangeCardVehicleInfo and
 * records an OBU number. onBindViewHolder uses that number to mark matching rows selected, and
 * each row's isSelected flag decides whether its radio button is checked and can be tapped. Row
 * taps, long presses and a per-bind notice go to the listener set through setOnItemClickListener.
 */
package com.ralvano.etc2mobile.mvp.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.etc2mobile.data.entity.ExchangeCardVehicleInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardVehicleObuInfo;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

import app.util.DebugLog;

public class ExchangeCardVehicleInfoAdapter extends RecyclerView.Adapter<ExchangeCardVehicleInfoAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Plate colour labels indexed by the numeric plate colour code, so only codes 0 to 6 have an
     * entry.
     */
    public static final String[] plateColors = {"蓝牌", "黄牌", "黑牌", "白牌", "绿白牌", "绿黄牌", "绿色牌"};

    private final Context context;
    private List<ExchangeCardVehicleObuInfo> data = new ArrayList<>();
    private OnItemClickListener listener;
    public boolean isFirstPass;
    public String ObuNum;

    public ExchangeCardVehicleInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Parses the code as an integer, so a non-numeric code throws NumberFormatException. A value
     * outside 0..6 falls back to index 0: "9" and "-1" both give plateColors[0], and "4" gives
     * plateColors[4].
     */
    private String getPlateColorName(String plateColorCode) {
        int colorNumber = Integer.valueOf(plateColorCode);
        if (colorNumber < 0 || colorNumber > 6) {
            plateColorCode = "0";
        }
        return plateColors[Integer.valueOf(plateColorCode)];
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ExchangeCardVehicleObuInfo mode = data.get(position);
        if (mode != null) {
            if (mode.VehplateColorCode != null) {
                Integer.valueOf(mode.VehplateColorCode);
                holder.title.setText(getPlateColorName(mode.VehplateColorCode));
                holder.title.setVisibility(View.VISIBLE);
            }
            if (mode.VehplateNo != null) {
                holder.describe.setText(mode.VehplateNo);
                holder.describe.setVisibility(View.VISIBLE);
            }
            if (mode.ObuNo != null) {
                holder.obuTitle.setText("标签号：" + mode.ObuNo);
                holder.obuTitle.setVisibility(View.VISIBLE);
            }

            holder.selector.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            // Auto-selection runs only while isFirstPass is false. For ObuNum "A" and rows
            // "B","A","C" bound in order, row 0 is cleared, row 1 is selected and sets
            // isFirstPass, and row 2 keeps whatever isSelected it already had. Rebinding after a
            // match leaves every flag alone.
            if (ObuNum != null && !isFirstPass) {
                if (ObuNum.equals(mode.ObuNo)) {
                    mode.isSelected = true;
                    isFirstPass = true;
                } else {
                    mode.isSelected = false;
                    isFirstPass = false;
                }
            }

            // The radio button is clickable and focusable only on a selected row, so an unselected
            // row's button takes no input of its own.
            if (mode.isSelected) {
                holder.selector.setFocusable(true);
                holder.selector.setClickable(true);
                holder.selector.setChecked(true);
                holder.selector.setFocusableInTouchMode(true);
            } else {
                holder.selector.setFocusable(false);
                holder.selector.setClickable(false);
                holder.selector.setFocusableInTouchMode(false);
                holder.selector.setChecked(false);
            }
        }

        // Handlers are attached only if a listener was set before this bind, and onDataBound fires
        // once for each bound row.
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));
            listener.onDataBound();
        }
    }

    private void onItemClick(ViewHolder holder, View v) {
        // getLayoutPosition is read at click time, so the position matches the current layout
        // rather than the one at bind time.
        listener.onItemClick(holder.itemView, holder.getLayoutPosition());
    }

    private boolean onItemLongClick(ViewHolder holder, View v) {
        listener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public int getItemCount() {
        return (data == null) ? 0 : data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_card_vehicle_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_selector) {
            DebugLog.debug("okokok====");
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public RadioButton selector;
        public TextView title, describe, obuTitle;
        public View line;

        public ViewHolder(View view) {
            super(view);
            selector = (RadioButton) view.findViewById(R.id.img_selector);
            title = (TextView) view.findViewById(R.id.volvo_etc_mode_title);
            describe = (TextView) view.findViewById(R.id.volvo_etc_mode_describe);
            obuTitle = (TextView) view.findViewById(R.id.volvo_etc_mode_obu_title);
            line = view.findViewById(R.id.view_line);
            // Clears any click listener on the radio button; its checked state comes from
            // isSelected during binding.
            selector.setOnClickListener(null);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        /**
         * click事件
         *
         * @param view     item的view
         * @param position item的位置
         */
        void onItemClick(View view, int position);

        /**
         * long click事件
         *
         * @param view     item的view
         * @param position item的位置
         */
        void onItemLongClick(View view, int position);

        /**
         * 当RecyclerView.Adapter的onBindViewHolder return 之前调用
         */
        void onDataBound();

    }

    /**
     * A non-null entity hands its own list to the adapter. A null entity clears the current list
     * in place, which can be the list of an entity passed earlier. isFirstPass is not reset here.
     */
    public void updateData(ExchangeCardVehicleInfo data, String ObuNum) {
        if (null != data) {
            this.data = data.data;
            this.ObuNum = ObuNum;
        } else {
            if (this.data != null) {
                this.data.clear();
            }
        }
        notifyDataSetChanged();
    }

    public List<ExchangeCardVehicleObuInfo> getData() {
        // Returns null rather than an empty list when there are no rows.
        return (null == data || data.isEmpty()) ? null : data;
    }

}
