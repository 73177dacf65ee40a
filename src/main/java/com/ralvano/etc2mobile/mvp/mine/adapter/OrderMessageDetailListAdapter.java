/*
 * Feeds a list view with one row per vehicle of an order, showing its type, plate, colour, VIN and
 * owner, and whether each image was submitted. getView inflates a row only when there is none to
 * recycle, keeps its ViewHolder in the view's tag, and then calls bindVehicleRow to fill it. The
 * order passed at construction decides the row heading. For a batch card order, its card type can
 * hide the numbered heading or show the VIN section, while other orders always show the heading.
 */
package com.ralvano.etc2mobile.mvp.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderMessageDetailActivity;
import com.ixvedor.mobile.R;

import java.util.List;

import app.util.ChineseTextUtils;

public class OrderMessageDetailListAdapter extends BaseAdapter {

    private Context context;
    /**
     * This stays null when the caller passes null, and getCount then reports zero rows.
     */
    private List<VehicleInfo> vehicles;
    private OrderInfo orderInfo;

    public OrderMessageDetailListAdapter(OrderMessageDetailActivity context, List<VehicleInfo> vehicles, OrderInfo orderInfo) {
        this.context = context;
        if (vehicles != null) {
            this.vehicles = vehicles;
        }
        this.orderInfo = orderInfo;
    }

    @Override
    public int getCount() {
        return vehicles == null ? 0 : vehicles.size();
    }

    @Override
    public Object getItem(int i) {
        return vehicles.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the list contents shift.
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means nothing can be recycled, so a row is inflated and its holder is
        // created and stored as the tag. Otherwise the stored holder is reused, which saves
        // looking the views up again.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_message, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        bindVehicleRow(vehicles, holder, i);
        return view;
    }

    /**
     * 绑定车辆行
     */
    private void bindVehicleRow(List<VehicleInfo> vehicles, ViewHolder holder, int position) {

        // This guard keeps a null vehicle list from throwing.
        if (vehicles == null) return;

        VehicleInfo item = vehicles.get(position);
        if (orderInfo instanceof BatchApplyCardOrderInfo) {
            BatchApplyCardOrderInfo info = (BatchApplyCardOrderInfo) orderInfo;
            // Card types "5", "10" and "6" hide the heading. Any other value shows "车辆" plus the
            // Chinese numeral form of the 1-based position, so position 0 passes "1".
            if ("5".equals(info.cardTypeNew) | "10".equals(info.cardTypeNew) || "6".equals(info.cardTypeNew)) {
                holder.tvCarNum.setVisibility(View.GONE);
            } else {

                holder.tvCarNum.setVisibility(View.VISIBLE);
                holder.tvCarNum.setText("车辆" + ChineseTextUtils.toChineseNumber((position + 1) + ""));
            }

            // Only card type "9" touches the VIN section, and this branch only ever makes it
            // visible.
            if ("9".equals(info.cardTypeNew)) {
                holder.llCarVin.setVisibility(View.VISIBLE);
            }
        } else {
            // Orders that are not batch card orders always get the numbered heading, whatever
            // their type.
            holder.tvCarNum.setVisibility(View.VISIBLE);
            holder.tvCarNum.setText("车辆" + ChineseTextUtils.toChineseNumber((position + 1) + ""));
        }

        // Image fields show only whether something was submitted: a non-blank value picks the
        // submitted string, and a blank one picks the unsubmitted string.
        if (ChineseTextUtils.isNotBlank(item.vehicleImage)) {
            holder.tvCarBodyImage.setText(context.getResources().getString(R.string.order_detail_apply_card_submit));
        } else {
            holder.tvCarBodyImage.setText(context.getResources().getString(R.string.order_detail_apply_card_unsubmit));
        }

        // These reads assume the vehicle's type, licence and colour objects are all present.
        holder.tvCarType.setText(item.vehicleType.name);
        holder.tvCarBrand.setText(item.vehicleLicense.licensePlateNumber);
        holder.tvCarColor.setText(item.vehicleColor.name);
        holder.tvCarVin.setText(item.vehicleLicense.vin);

        // The front and back licence images are checked separately, so each one can show a
        // different status.
        if (ChineseTextUtils.isNotBlank(item.vehicleLicense.vehicleLicenseSideA)) {
            holder.tvCarLicPos.setText(context.getResources().getString(R.string.order_detail_apply_card_submit));
        } else {
            holder.tvCarLicPos.setText(context.getResources().getString(R.string.order_detail_apply_card_unsubmit));
        }

        if (ChineseTextUtils.isNotBlank(item.vehicleLicense.vehicleLicenseSideB)) {
            holder.tvCarLicNeg.setText(context.getResources().getString(R.string.order_detail_apply_card_submit));
        } else {
            holder.tvCarLicNeg.setText(context.getResources().getString(R.string.order_detail_apply_card_unsubmit));
        }
        holder.tvCarHolder.setText(item.vehicleLicense.vehicleOwner);
    }

    /**
     * Holds one row's views, bound in the constructor, so each inflated row looks its views up
     * only once.
     */
    class ViewHolder {
        @BindView(R.id.tv_car_num)
        TextView tvCarNum;
        @BindView(R.id.tv_car_body_image)
        TextView tvCarBodyImage;
        @BindView(R.id.tv_car_type)
        TextView tvCarType;
        @BindView(R.id.tv_car_brand)
        TextView tvCarBrand;
        @BindView(R.id.tv_car_color)
        TextView tvCarColor;
        @BindView(R.id.tv_car_vin)
        TextView tvCarVin;
        @BindView(R.id.tv_car_lic_pos)
        TextView tvCarLicPos;
        @BindView(R.id.tv_car_lic_neg)
        TextView tvCarLicNeg;
        @BindView(R.id.tv_car_holder)
        TextView tvCarHolder;
        @BindView(R.id.ll_car_vin)
        LinearLayout llCarVin;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
