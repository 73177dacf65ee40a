/*
 * Shows refund reasons as rows with a text label and a selection icon, recycling rows through a
 * ReasonViewHolder kept in the view's tag.
 */
package app.order.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import com.ralvano.etc2mobile.data.entity.RefundAuditOrder;
import com.ixvedor.mobile.R;

public class RefundReasonAdapter extends BaseListAdapter<RefundAuditOrder> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReasonViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_refund_reason, null);
            holder = new ReasonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReasonViewHolder) convertView.getTag();
        }

        RefundAuditOrder item = getItems().get(position);

        // A null item skips binding and leaves the row's previous text and selection.
        if (item != null) {
            holder.reasonText.setText(item.refundTypeValue);
            // Selection is set on every bind, so a recycled icon never keeps another item's state.
            holder.selectedIcon.setSelected(item.isSelected);
        }

        return convertView;
    }

    /**
     * Caches the two views found once per inflated row.
     */
    class ReasonViewHolder {
        public TextView reasonText;
        public ImageView selectedIcon;

        public ReasonViewHolder(View view) {
            this.reasonText = view.findViewById(R.id.tv_refund_reason);
            this.selectedIcon = view.findViewById(R.id.iv_refund_reason_selected);
        }
    }
}
