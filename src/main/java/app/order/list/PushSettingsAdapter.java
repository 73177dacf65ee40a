/*
 * Lists push-notification settings as rows with a title and a switch. Each switch change is
 * written back into its PushSettingsData item and then reported to one registered
 * PushSwitchListener. getView inflates a row once and caches the title and switch in a holder. On
 * every bind it sets the title from the item's type, the switch from isOnOff, and a change handler
 * for the current position.
 */
package app.order.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.PushSettingsData;
import com.ixvedor.mobile.R;

import java.util.List;

public class PushSettingsAdapter extends BaseAdapter {

    private Context context;
    private final List<PushSettingsData>  settings;
    private final LayoutInflater inflater;
    private PushSwitchListener listener;

    public PushSettingsAdapter(Context context, List<PushSettingsData>settings){
        this.context = context;
        this.settings = settings;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return settings.size();
    }

    @Override
    public PushSettingsData getItem(int i) {
        return settings.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PushSettingsViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_push_settings, parent, false);
            holder = new PushSettingsViewHolder();
            holder.titleText = convertView.findViewById(R.id.tv_title);
            holder.switchView = convertView.findViewById(R.id.switch_button);
            convertView.setTag(holder);
        } else {
            holder = (PushSettingsViewHolder) convertView.getTag();
        }
        holder.titleText.setText(getItem(position).getType().getSwitchName());
        // Clearing the listener first stops setChecked on a recycled switch from firing the
        // previous row's handler. Otherwise that handler would write this row's state into another
        // item and report a change the user never made.
        holder.switchView.setOnCheckedChangeListener(null);
        holder.switchView.setChecked(getItem(position).isOnOff());
        // The handler is attached after the state is set, so only user toggles reach
        // handleSwitchChange.
        holder.switchView.setOnCheckedChangeListener((compoundButton, b) -> handleSwitchChange(position, compoundButton, b));
        return convertView;
    }

    /**
     * The item is updated before the listener is told, so the listener receives an item whose
     * isOnOff already matches the switch. The listener is called without a null check, so
     * setOnSwitchChangeListener must be called before any switch can be toggled.
     */
    private void handleSwitchChange(int position, CompoundButton compoundButton, boolean b) {
        PushSettingsData pushSettingsData = getItem(position);
        pushSettingsData.setOnOff(b);
        listener.onSwitchToggled(compoundButton,getItem(position));

    }

    public void setOnSwitchChangeListener(PushSwitchListener listener){
        this.listener = listener;
    }

    static class PushSettingsViewHolder {
        private TextView titleText;
        private Switch switchView;
    }

    public interface PushSwitchListener{
        void onSwitchToggled(CompoundButton compoundButton, PushSettingsData pushSettingsData);
    }
}
