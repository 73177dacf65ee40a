/*
 * Binds PostAddressInfo items to address rows showing the detailed address, post code, contact
 * name, phone number, a default-address flag and a right-hand action icon. The action icon is
 * chosen by the showChecked mode and selectedId: in selection mode it marks the selected address
 * as checked and the others as unchecked, otherwise every row shows an arrow. setShowChecked
 * refreshes the list itself, but setSelectedId does not, so callers refresh the adapter after
 * changing the selection.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ixvedor.mobile.R;

import app.adapter.BaseListAdapter;

public class PostAddressAdapter extends BaseListAdapter<PostAddressInfo> {

    /**
     * Starts in selection mode, showing check marks rather than arrows.
     */
    private boolean showChecked = true;

    private String selectedId;

    public boolean isShowChecked() {
        return showChecked;
    }

    public void setShowChecked(boolean showChecked) {
        this.showChecked = showChecked;
        notifyDataSetChanged();
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostAddressViewHolder holder;
        if (convertView == null) {
            holder = new PostAddressViewHolder();
            convertView = View.inflate(parent.getContext(),
                    R.layout.item_post_address, null);
            holder.addressText = (TextView) convertView.findViewById(R.id.text_post_address);
            holder.postCodeText = (TextView) convertView.findViewById(R.id.text_post_code);
            holder.linkmanText = (TextView) convertView.findViewById(R.id.text_linkman);
            holder.mobileText = (TextView) convertView.findViewById(R.id.text_mobile_no);
            holder.actionFlag = (ImageView) convertView.findViewById(R.id.image_action_flag);
            holder.defaultFlag = (ImageView) convertView.findViewById(R.id.image_default_flag);
            convertView.setTag(holder);
        } else {
            holder = (PostAddressViewHolder) convertView.getTag();
        }
        PostAddressInfo model = getItems().get(position);
        holder.addressText.setText(model.getDetailsDetails());
        holder.postCodeText.setText(model.postCode);
        holder.linkmanText.setText(model.linkman);
        holder.mobileText.setText(model.telephoneNo);
        if (model.is_default) {
            holder.defaultFlag.setImageResource(R.drawable.image_address_default);
        } else {
            // Cleared explicitly so that a recycled row does not keep the default flag of the
            // address it showed before.
            holder.defaultFlag.setImageDrawable(null);
        }
        int iconID;
        if (showChecked) {
            // Compared with model.id as the receiver, so each item's id must be non-null; while
            // selectedId is null no row is shown as checked.
            if (model.id.equals(selectedId)) {
                iconID = R.drawable.icon_checked_green;
            } else {
                iconID = R.drawable.icon_unchecked_green;
            }
        } else {
            iconID = R.drawable.icon_arrow_right;
        }
        holder.actionFlag.setImageResource(iconID);
        return convertView;
    }

    /**
     * 定义ViewHolder对象，加快ListView加载速度。
     */
    public class PostAddressViewHolder {
        TextView addressText;   // 详细地址
        TextView postCodeText;  // 邮政编码
        TextView linkmanText;   // 联系人
        TextView mobileText;    // 手机号码
        ImageView actionFlag;   // 选择标志
        ImageView defaultFlag;  // 默认标志
    }

}
