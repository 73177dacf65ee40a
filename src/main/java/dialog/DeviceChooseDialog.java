/*
 * Shows a list of Bluetooth devices and hands the one the user picks to a listener when confirm is
 * tapped. setDevices copies the found devices into the same list object that was passed to the
 * adapter in onCreate, so that one list backs the adapter the whole time. A tap only records
 * selectedPosition and highlights the row, and confirm closes the dialog before it reports the
 * choice.
 */
package dialog;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.view.adapter.DeviceListAdapter;

import java.util.ArrayList;

/**
 * Lists the Bluetooth readers found by a scan; the user ticks one and confirms it.
 */
public class DeviceChooseDialog extends Dialog {
    public interface OnItemSelectedListener {
        void onItemSelected(BluetoothDevice device);
    }

    private final DeviceListAdapter adapter = new DeviceListAdapter();
    private final ArrayList<BluetoothDevice> devices = new ArrayList<>();
    private OnItemSelectedListener listener;
    /**
     * Index into devices of the ticked row; it starts at 0, so confirming without a tap picks the
     * first device.
     */
    private int selectedPosition = 0;

    public DeviceChooseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_choose);
        RecyclerView list = findViewById(R.id.rv_device_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setNewData(devices);
        adapter.setOnItemClickListener((a, view, position) -> {
            selectedPosition = position;
            adapter.setSelectedPosition(position);
        });
        findViewById(R.id.btn_device_confirm).setOnClickListener(this::onConfirm);
    }

    private void onConfirm(View v) {
        dismiss();
        // The size check skips the callback when the list is empty or has shrunk; for example,
        // with no devices found, confirm only closes the dialog.
        if (listener != null && selectedPosition < devices.size()) {
            listener.onItemSelected(devices.get(selectedPosition));
        }
    }

    public void setDevices(ArrayList<BluetoothDevice> found) {
        devices.clear();
        if (found != null) {
            devices.addAll(found);
        }
        // Resets a selection that now points past the end; for example, position 3 after a new
        // scan that returned 2 devices goes back to 0.
        if (selectedPosition >= devices.size()) {
            selectedPosition = 0;
            adapter.setSelectedPosition(0);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
