/*
 * Binds vehicle records into list rows that show plate number, colour label and owner, with an
 * activate button that hands the row's vehicle to a registered listener. Rows are recycled through
 * a ViewHolder in the view tag, and colorName turns the colour enum into a display label.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ixvedor.mobile.R;

import app.adapter.BaseListAdapter;

public class VehicleCardAdapter extends BaseListAdapter<VehicleInfo> {
    private ActivateListener listener;

    public interface ActivateListener {
        void onActivate(VehicleInfo vehicle);
    }

    /**
     * Maps each of the six known colours to its label; any other value, null included, gives an
     * empty string, so the colour view shows blank.
     */
    private String colorName(VehicleInfo.VehicleColor color) {
        if (VehicleInfo.VehicleColor.BLUE == color) {
            return "蓝色";
        } else if (VehicleInfo.VehicleColor.YELLOW == color) {
            return "黄色";
        } else if (VehicleInfo.VehicleColor.WHITE == color) {
            return "白色";
        } else if (VehicleInfo.VehicleColor.BLACK == color) {
            return "黑色";
        } else if (VehicleInfo.VehicleColor.GREENWHITE == color) {
            return "绿白";
        } else if (VehicleInfo.VehicleColor.GREENYELLOW == color) {
            return "绿黄";
        } else {
            return "";
        }
    }

    public void setActivateListener(ActivateListener listener) {
        this.listener = listener;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and tagged with a new holder; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activate, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VehicleInfo vehicle = getItems().get(position);
        // Plate number and owner both come from the nested vehicleLicense, which must be non-null
        // for every item.
        viewHolder.plateNoView.setText(vehicle.vehicleLicense.licensePlateNumber);
        viewHolder.colorView.setText(colorName(vehicle.vehicleColor));
        viewHolder.ownerView.setText(vehicle.vehicleLicense.vehicleOwner);
        // Rebinding the listener on each call makes a recycled row activate the vehicle now at its
        // position.
        viewHolder.activateButton.setOnClickListener(new ActivateClickListener(vehicle));
        return convertView;
    }

    public class ActivateClickListener implements View.OnClickListener {
        private VehicleInfo vehicle;

        public ActivateClickListener(VehicleInfo vehicle) {
            this.vehicle = vehicle;
        }

        @Override
        public void onClick(View v) {
            // Calls the listener directly, so setActivateListener has to run before any row is
            // tapped.
            listener.onActivate(vehicle);
        }
    }
    public class ViewHolder {
        public TextView plateNoView,
                colorView,
                ownerView;
        public Button activateButton;

        public ViewHolder(View view) {
            plateNoView = (TextView) view.findViewById(R.id.tv_activateCard_plateNo);
            colorView = (TextView) view.findViewById(R.id.tv_activateCard_color);
            ownerView = (TextView) view.findViewById(R.id.tv_activateCard_owner);
            activateButton = (Button) view.findViewById(R.id.btn_activate);
        }
    }
}
