/*
 * Shows Bluetooth devices in a BaseQuickAdapter list with one row checked at a time. Each bound
 * row compares its adapter position with selectedPosition, and setSelectedPosition rebinds only
 * the old and the new row.
 */
package com.ralvano.etc2mobile.view.adapter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvedor.mobile.R;

public class DeviceListAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {

    /**
     * Starts at 0, so the first device shows as checked before anything is picked.
     */
    private int selectedPosition = 0;

    public DeviceListAdapter() {
        super(R.layout.item_bluetooth_device_list);
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void convert(BaseViewHolder helper, BluetoothDevice item) {
        helper.setText(R.id.cb_device_list_item_name, item.getName());
        AppCompatCheckBox checkBox = helper.getView(R.id.cb_device_list_item_name);
        checkBox.setChecked(selectedPosition == helper.getAdapterPosition());
    }

    public void setSelectedPosition(int selectedPosition) {
        int lastSelectedPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Moving from 2 to 5 rebinds rows 2 and 5 only, because convert works out the check state
        // from the position alone.
        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(this.selectedPosition);
    }

}
