/*
 * Renders recharge orders as list rows and forwards row clicks to a caller-supplied callback.
 * getView inflates or recycles a row, keeps its views in a RechargeViewHolder stored as the row's
 * tag, and hands it to bindItem. bindItem hides every optional row and button, then shows only
 * what a recharge needs: card number, amount, creation time, status text on a status-dependent
 * background, and the payment button for unpaid orders. One DetailClickListener per bind
 * dispatches clicks by view id to the OnOrderActionListener in contentClickListener, which stays
 * null, ignoring clicks, until setOnItemContentClickListener sets it.
 */
package app.order.list;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import app.util.ChineseTextUtils;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.RechargeOrderInfo;
import com.ixvedor.mobile.R;

/**
 * Items come from the base adapter's getItems() list, and each position indexes that list
 * directly, so position must be below its size.
 */
public class RechargeOrderAdapter extends BaseListAdapter<RechargeOrderInfo> {

    /**
     * Callbacks for the three row actions this adapter forwards; each receives the order bound to
     * the clicked row, and DetailClickListener calls them only when a listener has been set.
     */
    public interface OnOrderActionListener {
        void onDetailClick(RechargeOrderInfo item);

        void onPaymentClick(RechargeOrderInfo item);

        void onDeleteClick(RechargeOrderInfo item);
    }

    /**
     * Reuses convertView when the list supplies one, so the holder is built once per inflated row
     * and read back from the tag on every later bind; inflating with the parent and attachToRoot
     * false gives the row the parent's layout params without adding it, since the list attaches it
     * itself.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_2, (ViewGroup) parent, false);
            RechargeViewHolder holder = new RechargeViewHolder(convertView);
            convertView.setTag(holder);
        }
        RechargeViewHolder itemHolder = (RechargeViewHolder) convertView.getTag();
        RechargeOrderInfo item = getItems().get(position);
        // bindItem must fully reset the row, because a recycled holder's views still carry
        // whatever the previous item set.
        bindItem(item, itemHolder);
        return convertView;
    }

    /**
     * Replaces any earlier listener; because DetailClickListener reads the field at click time,
     * rows already bound use the new listener without rebinding, and passing null silences every
     * forwarded click.
     */
    public void setOnItemContentClickListener(OnOrderActionListener listener) {
        contentClickListener = listener;
    }

    /**
     * 根据订单状态获取itemVIew背景状态
     */
    private int statusBackgroundRes(OrderStatus status) {

        int resid = 0;

        // Maps each status to one of three drawable resources through fall-through groups;
        // switching on a null enum throws NullPointerException, so the status must be non-null.
        switch (status) {
            case APPLY_CARD_RESERVED:
            case CHANGE_ETCCARD_RESERVED:
            case LABEL_REPLACE_RESERVED:
            case VEHICLE_MESSAGE_CHANGE_RESERVED:
            case APPLY_CARD_DELIVERYED:
            case CHANGE_FIRST_TO_SECOND_CARD_DELIVERYED:
            case CHANGE_ETCCARD_STORAGE:
            case LABEL_REPLACE_DELIVERYED:
            case VEHICLE_MESSAGE_CHANGE_DELIVERYED:
            case FINISHED:
            case CHANGE_ETCCARD_SEND:
            case LABEL_REPLACE_TO_INSEND:
            case VEHICLE_MESSAGE_CHANGE_INSEND:
            case LOGOUT_ISSEND:
            case LOGOUT_ISPAY:
            case PRIZE_RECEIVED:
            case OFF_LABEL_SUCCESS:
            case VEHICLE_MESSAGE_CHANGE_APPROVED:
            case LOGOUT_AUDITPASS:
            case PRIZE_DELIVERYED:
            case CHANGE_ETCCARD_APPROVED:
            case CHANGE_ETCCARD_PAY:
            case REFUNDED:
            case VOLOV_OBUREPLACE_AUDITPASS:
            case VOLOV_OBUTWORELEASE_AUDITPASS:
            case CHINAMOBILE_OBUTWORELEASE_AUDITPASS:
            case MODIFY_VEHICLENO_APPROVED:
            case BATCH_APPLY_CARD_CONFIRM_RECEIVED:
            case CANCELLED:
            case CHANGE_FIRST_TO_SECOND_CARD_CONFIRM_RECEIVED:
            case VOLOV_CHANGEETCCARD_AUDITPASS:
            case VOLOV_LOGOUTETCCARD_AUDITPASS:
            case SPECILA_PLATE_INFO_CHANGE_UNAPPROVED_TO_ISSUE:
                // First group, holding end states such as FINISHED, CANCELLED and REFUNDED.
                resid = R.drawable.shape_order_info_status_g;
                break;
            case OFF_LABEL_UNSUBMIT:
            case LABEL_REPLACE_TOSUBMIT:
            case VEHICLE_MESSAGE_CHANGE_TOSUBMIT:
            case LOGOUT_TOSUBMIT:
            case APPLY_CARD_TO_AUDIT:
            case MODIFY_VEHICLENO_AUDIT:
            case CHANGE_ETCCARD_AUDIT:
            case VEHICLE_MESSAGE_CHANGE_TO_AUDIT:
            case LOGOUT_TOAUDIT:
            case MODIFY_DATA_AUDIT:
            case PROCESSING:
            case CHANGE_ETCCARD_ISSUE:
            case APPLY_CARD_TO_ISSUE:
            case OFF_LABEL_TO_ISSUE:
            case CHANGE_ETCCARD_TO_ISSUE:
            case VEHICLE_MESSAGE_CHANGE_TO_ISSUE:
            case MODIFY_VEHICLENO_TO_ISSUE:
            case APPLY_CARD_TO_DELIVERY:
            case CHANGE_ETCCARD_UNSTORAGE:
            case LABEL_REPLACE_DELIVERY:
            case VEHICLE_MESSAGE_CHANGE_DELIVERY:
            case REFUNDING:
            case BATCH_APPLY_CARD_REFUND_AUDIT:
            case LOGOUT_DOING:
            case CHANGE_ETCCARD_UNCOMPLETE:
            case LABEL_REPLACE_UNCOMPLETE:
            case VEHICLE_MESSAGE_UNCOMPLETE:
            case PRIZE_NO_DELIVERY:
            case PRIZE_NO_RECEIVE:
            case CHANGE_ETCCARD_UNSEND:
            case LABEL_REPLACE_TOSENDBACK:
            case VEHICLE_MESSAGE_CHANGE_TOSENDBACK:
            case LOGOUT_WAITSEND:
            case CHANGE_ETCCARD_UNPOST:
            case LOCAL:
            case VOLOV_OBUREPLACE_TOSUBMIT:
            case VOLOV_OBUTWORELEASE_TOSUBMIT:
            case VOLOV_OBUTWORELEASE_TOAUDIT:
            case VOLOV_OBUREPLACE_TOAUDIT:
            case CHINAMOBILE_OBUTWORELEASE_TOSUBMIT:
            case CHINAMOBILE_OBUTWORELEASE_TOAUDIT:
            case REFUND_APPLY_SUCCESS:
            case REFUND_FAIL:
            case VOLOV_CHANGEETCCARD_TOAUDIT:
            case SPECILA_PLATE_INFO_CHANGE_TOAUDIT:
            case CHANGE_FIRST_TO_SECOND_CARD_TOAUDIT:
            case CHANGE_FIRST_TO_SECOND_CARD_TO_ISSUE:
            case CHANGE_FIRST_TO_SECOND_CARD_TO_DELIVERY:
            case CHANGE_FIRST_TO_SECOND_CARD_REFUND_AUDIT:
            case VOLOV_LOGOUTETCCARD_TOAUDIT:
                // Second group, holding in-progress states such as PROCESSING and REFUNDING, plus
                // REFUND_APPLY_SUCCESS and REFUND_FAIL, whose text bindItem later replaces.
                resid = R.drawable.shape_order_info_status_y;
                break;

            case TO_PAY:
            case APPLY_CARD_UNAPPROVED:
            case MODIFY_VEHICLENO_UNAPPROVED:
            case CHANGE_ETCCARD_UNAPPROVED:
            case VEHICLE_MESSAGE_CHANGE_UNAPPROVED:
            case LOGOUT_AUDITFAIL:
            case BATCH_APPLY_CARD_FAIL:
            case WRITE_FAIL:
            case PRIZE_INVALID:
            case PRIZE_CANCEL:
            case OFF_LABEL_CANCEL:
            case MODIFY_DATA_UNAPPROVED:
            case CLOSED:
            case DELETED:
            case BATCH_APPLY_CARD_REFUND_UNAUDIT:
            case VOLOV_OBUREPLACE_AUDITFAIL:
            case VOLOV_OBUTWORELEASE_AUDITFAIL:
            case CHINAMOBILE_OBUTWORELEASE_AUDITFAIL:
            case VOLOV_OBUREPLACE_OBULOCKED:
            case VOLOV_OBUTWORELEASE_OBULOCKED:
            case CHINAMOBILE_OBUTWORELEASE_OBULOCKED:
            case VOLOV_CHANGEETCCARD_AUDITFAIL:
            case CHANGE_FIRST_TO_SECOND_CARD_AUDITFAIL:
            case CHANGE_FIRST_TO_SECOND_CARD_REFUND_UNAUDIT:
            case VOLOV_LOGOUTETCCARD_AUDITFAIL:
            case SPECILA_PLATE_INFO_CHANGE_UNAPPROVED:

                // Third group, which includes TO_PAY, so an unpaid recharge shows this background
                // together with its payment button.
                resid = R.drawable.shape_order_info_status_r;

                break;
            // Any status not listed keeps resid at 0, and setBackgroundResource(0) then clears the
            // hint's background instead of keeping a recycled row's old one.
            default:
                break;
        }
        return resid;
    }

    /**
     * Hides every optional row and action before re-enabling what this order uses; without the
     * reset, a row recycled from a TO_PAY item would keep its payment button after being bound to
     * a FINISHED one.
     */
    private void bindItem(final RechargeOrderInfo item, RechargeViewHolder holder) {
        // A null item returns before any reset, leaving the row's views as the previous bind set
        // them.
        if (item == null) {
            return;
        }
        holder.vehicleNumRow.setVisibility(View.GONE);
        holder.cardNumRow.setVisibility(View.GONE);
        holder.eventNameRow.setVisibility(View.GONE);

        holder.payCountRow.setVisibility(View.GONE);
        holder.payDebtRow.setVisibility(View.GONE);
        holder.dateRow.setVisibility(View.GONE);
        holder.reasonRow.setVisibility(View.GONE);
        holder.getTypeRow.setVisibility(View.GONE);
        holder.paywayRow.setVisibility(View.GONE);
        holder.parkLocationRow.setVisibility(View.GONE);

        holder.undoButton.setVisibility(View.GONE);
        holder.cancelButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.refundButton.setVisibility(View.GONE);
        holder.changeButton.setVisibility(View.GONE);
        holder.paymentButton.setVisibility(View.GONE);
        holder.paymentChangeEtcButton.setVisibility(View.GONE);
        holder.appointButton.setVisibility(View.GONE);
        holder.receiveButton.setVisibility(View.GONE);
        holder.cancelPrizeButton.setVisibility(View.GONE);
        holder.queryLogisticsButton.setVisibility(View.GONE);
        holder.confirmReceivedButton.setVisibility(View.GONE);
        holder.changeInstallButton.setVisibility(View.GONE);
        holder.activateButton.setVisibility(View.GONE);
        holder.writeAgainButton.setVisibility(View.GONE);
        holder.offLabelContinueButton.setVisibility(View.GONE);
        holder.writeLabelPostInfoButton.setVisibility(View.GONE);
        holder.confirmReceivedRedButton.setVisibility(View.GONE);
        holder.confirmReceivedRedChangeEtcButton.setVisibility(View.GONE);
        holder.continueButton.setVisibility(View.GONE);
        holder.issueButton.setVisibility(View.GONE);
        holder.confirmInstallButton.setVisibility(View.GONE);
        holder.takePrizeButton.setVisibility(View.GONE);

        holder.helpTipsImage.setVisibility(View.GONE);
        // The back-reason label gets its fixed text on every bind, while its reason row stays
        // hidden for recharge orders.
        holder.backReasonText.setText("退回原因");
        holder.rfidActivateButton.setVisibility(View.GONE);

        OrderStatus orderStatus = item.orderStatus;
        // The background comes from the raw status, before the text override below, so
        // REFUND_APPLY_SUCCESS and REFUND_FAIL keep the second-group background while reading 处理中.
        holder.hintText.setBackgroundResource(statusBackgroundRes(orderStatus));

        // Every row in this adapter is labelled 充值 whatever its status.
        holder.typeText.setText("充值");
        holder.hintText.setText(ChineseTextUtils.getOrderStatusText(orderStatus));

        // The card row appears only for a non-blank card number; otherwise it stays hidden from
        // the reset above.
        if (ChineseTextUtils.isNotBlank(item.cardNo)) {
            holder.cardNumRow.setVisibility(View.VISIBLE);
            holder.cardNumText.setText(item.cardNo);
        }

        // Clearing first stops a recycled row from showing the previous order's number when
        // thirdOrderNo is blank; the order-number row's own visibility is not touched here.
        holder.orderNumText.setText("");
        if (ChineseTextUtils.isNotBlank(item.thirdOrderNo)) {
            holder.orderNumText.setText(item.thirdOrderNo);
        }

        // The amount row is always shown, and %s prints whatever rechargeFee holds, so a fee of 50
        // reads 50元.
        holder.payCountRow.setVisibility(View.VISIBLE);
        holder.payCountText.setText(String.format("%s元", item.rechargeFee));

        // Creation time is shown as stored, and only when non-blank.
        if (ChineseTextUtils.isNotBlank(item.createTime)) {
            holder.dateRow.setVisibility(View.VISIBLE);
            holder.dateText.setText(item.createTime);
        }

        // Runs after the status text is set so that it overrides it: both refund states read 处理中
        // instead of their own status text.
        if (orderStatus == OrderStatus.REFUND_APPLY_SUCCESS || orderStatus == OrderStatus.REFUND_FAIL) {
            holder.hintText.setText("处理中");
        }

        // An unpaid order offers its payment.
        if (orderStatus == OrderStatus.TO_PAY) {
            holder.paymentButton.setVisibility(View.VISIBLE);
        }

        // Every view hasVisibleDetail checks was hidden above and only paymentButton can be shown
        // again, so the button bar appears only for TO_PAY orders and collapses for all others.
        if (hasVisibleDetail(holder)) {
            holder.buttonLayout.setVisibility(View.VISIBLE);
        } else {
            holder.buttonLayout.setVisibility(View.GONE);
        }

        // A new listener per bind captures this item, so clicks on a recycled row report the order
        // most recently bound to it; hidden buttons also get it but cannot be tapped while GONE.
        DetailClickListener listener = new DetailClickListener(item);

        holder.detailLayout.setOnClickListener(listener);
        holder.undoButton.setOnClickListener(listener);
        holder.cancelButton.setOnClickListener(listener);
        holder.appointButton.setOnClickListener(listener);
        holder.changeButton.setOnClickListener(listener);
        holder.deleteButton.setOnClickListener(listener);
        holder.paymentButton.setOnClickListener(listener);
        holder.paymentChangeEtcButton.setOnClickListener(listener);
        holder.refundButton.setOnClickListener(listener);
        holder.receiveButton.setOnClickListener(listener);
        holder.cancelPrizeButton.setOnClickListener(listener);
        holder.queryLogisticsButton.setOnClickListener(listener);
        holder.confirmReceivedButton.setOnClickListener(listener);
        holder.confirmReceivedRedChangeEtcButton.setOnClickListener(listener);
        holder.activateButton.setOnClickListener(listener);
        holder.writeAgainButton.setOnClickListener(listener);
        holder.offLabelContinueButton.setOnClickListener(listener);
        holder.changeInstallButton.setOnClickListener(listener);
        holder.writeLabelPostInfoButton.setOnClickListener(listener);
        holder.continueButton.setOnClickListener(listener);
        holder.issueButton.setOnClickListener(listener);
        holder.confirmInstallButton.setOnClickListener(listener);
        holder.helpTipsImage.setOnClickListener(listener);
        holder.rfidActivateButton.setOnClickListener(listener);
        holder.takePrizeButton.setOnClickListener(listener);
    }

    /**
     * Read on every click rather than captured at bind time; null until
     * setOnItemContentClickListener is called.
     */
    private OnOrderActionListener contentClickListener;

    /**
     * Non-static so it can reach the enclosing adapter's contentClickListener; holds the item it
     * was created for.
     */
    class DetailClickListener implements View.OnClickListener {
        private final RechargeOrderInfo item;

        public DetailClickListener(RechargeOrderInfo item) {
            this.item = item;
        }

        /**
         * The switch compares against R.id values, which lint flags because resource ids need not
         * be compile-time constants in library modules.
         */
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            // With no listener registered every click is dropped.
            if (contentClickListener == null) {
                return;
            }
            // Only the detail area, payment button and delete button map to callbacks; clicks from
            // the other attached views, such as undoButton or helpTipsImage, reach default and do
            // nothing.
            switch (v.getId()) {
                case R.id.layout_detail:
                    contentClickListener.onDetailClick(item);
                    break;

                case R.id.button_payment:
                    contentClickListener.onPaymentClick(item);
                    break;

                case R.id.button_delete:
                    contentClickListener.onDeleteClick(item);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * True when any listed action view is not GONE; INVISIBLE counts as shown because it still
     * takes space in the button bar.
     */
    private boolean hasVisibleDetail(RechargeViewHolder holder) {
        return holder.undoButton.getVisibility() != View.GONE
                || holder.cancelButton.getVisibility() != View.GONE
                || holder.appointButton.getVisibility() != View.GONE
                || holder.changeButton.getVisibility() != View.GONE
                || holder.deleteButton.getVisibility() != View.GONE
                || holder.paymentButton.getVisibility() != View.GONE
                || holder.paymentChangeEtcButton.getVisibility() != View.GONE
                || holder.refundButton.getVisibility() != View.GONE
                || holder.receiveButton.getVisibility() != View.GONE
                || holder.cancelPrizeButton.getVisibility() != View.GONE
                || holder.queryLogisticsButton.getVisibility() != View.GONE
                || holder.confirmReceivedButton.getVisibility() != View.GONE
                || holder.activateButton.getVisibility() != View.GONE
                || holder.writeAgainButton.getVisibility() != View.GONE
                || holder.offLabelContinueButton.getVisibility() != View.GONE
                || holder.writeLabelPostInfoButton.getVisibility() != View.GONE
                || holder.confirmReceivedRedButton.getVisibility() != View.GONE
                || holder.confirmReceivedRedChangeEtcButton.getVisibility() != View.GONE
                || holder.changeInstallButton.getVisibility() != View.GONE
                || holder.continueButton.getVisibility() != View.GONE
                || holder.issueButton.getVisibility() != View.GONE
                || holder.confirmInstallButton.getVisibility() != View.GONE
                || holder.helpTipsImage.getVisibility() != View.GONE
                || holder.rfidActivateButton.getVisibility() != View.GONE;
    }

    /**
     * Holds the row's views, found once per inflated row, so each bind avoids repeated
     * findViewById lookups.
     */
    public static class RechargeViewHolder {

        public TextView typeText;
        public TextView hintText;

        public LinearLayout detailLayout, buttonLayout;
        public Button undoButton, cancelButton, deleteButton, refundButton, changeButton, paymentButton,
                appointButton, receiveButton, activateButton, confirmReceivedButton, cancelPrizeButton,
                queryLogisticsButton, writeAgainButton, offLabelContinueButton, writeLabelPostInfoButton,
                confirmReceivedRedButton, continueButton, changeInstallButton, issueButton,
                confirmInstallButton, rfidActivateButton,takePrizeButton,paymentChangeEtcButton, confirmReceivedRedChangeEtcButton;

        public TableRow dateRow, reasonRow, vehicleNumRow, cardNumRow, payCountRow, payDebtRow, eventNameRow, getTypeRow,
                getTypeWayRow, paywayRow, parkLocationRow, orderNumRow;

        public TextView dateText, reasonText, vehicleNumText, cardNumText, payCountText, payDebtText, eventNameText,
                getTypeText, getTypeWayText, paywayText, parkLocationText, orderNumText, backReasonText;
        public ImageView helpTipsImage;
        public TextView deliveryTimeText;

        /**
         * Resolves each view in the row inflated from item_order_2; an id absent from that layout
         * leaves its field null.
         */
        public RechargeViewHolder(View view) {
            typeText = view.findViewById(R.id.tv_type);
            detailLayout = view.findViewById(R.id.layout_detail);
            hintText = view.findViewById(R.id.tv_hint);
            undoButton = view.findViewById(R.id.button_undo);
            cancelButton = view.findViewById(R.id.button_cancel);
            deleteButton = view.findViewById(R.id.button_delete);
            refundButton = view.findViewById(R.id.button_refund);
            changeButton = view.findViewById(R.id.button_change);
            paymentButton = view.findViewById(R.id.button_payment);
            paymentChangeEtcButton = view.findViewById(R.id.button_payment_change_etc);
            appointButton = view.findViewById(R.id.button_appoint);
            receiveButton = view.findViewById(R.id.button_receive);
            cancelPrizeButton = view.findViewById(R.id.button_cancel_prize);
            queryLogisticsButton = view.findViewById(R.id.button_query_logistics);
            confirmReceivedButton = view.findViewById(R.id.button_confirm_received);
            activateButton = view.findViewById(R.id.button_activiate);
            writeAgainButton = view.findViewById(R.id.button_write_again);
            offLabelContinueButton = view.findViewById(R.id.button_off_label_continue);
            writeLabelPostInfoButton = view.findViewById(R.id.button_write_label_post_info);
            confirmReceivedRedButton = view.findViewById(R.id.button_confirm_received_red);
            confirmReceivedRedChangeEtcButton = view.findViewById(R.id.button_confirm_received_red_change_etc);
            continueButton = view.findViewById(R.id.button_continue);
            buttonLayout = view.findViewById(R.id.button_layout);
            changeInstallButton = view.findViewById(R.id.button_change_install);
            issueButton = view.findViewById(R.id.button_issue);
            confirmInstallButton = view.findViewById(R.id.button_confirm_install);
            rfidActivateButton = view.findViewById(R.id.button_rfid_activiate);
            takePrizeButton = view.findViewById(R.id.button_take_prize);

            dateRow = view.findViewById(R.id.tr_item_date);
            dateText = view.findViewById(R.id.tv_item_date);
            reasonRow = view.findViewById(R.id.tr_item_reason);
            reasonText = view.findViewById(R.id.tv_item_reason);
            vehicleNumRow = view.findViewById(R.id.tr_item_vehicleNum);
            vehicleNumText = view.findViewById(R.id.tv_item_vehicleNum);
            eventNameRow = view.findViewById(R.id.tr_item_eventName);
            eventNameText = view.findViewById(R.id.tv_item_eventName);
            orderNumText = view.findViewById(R.id.tv_item_ordernum);
            cardNumRow = view.findViewById(R.id.tr_item_cardNum);
            cardNumText = view.findViewById(R.id.tv_item_cardNum);
            payCountRow = view.findViewById(R.id.tr_item_payCount);
            payCountText = view.findViewById(R.id.tv_item_payCount);
            payDebtRow = view.findViewById(R.id.tr_item_payDebt);
            payDebtText = view.findViewById(R.id.tv_item_payDebt);
            getTypeRow = view.findViewById(R.id.tr_item_get_type);
            getTypeWayRow = view.findViewById(R.id.tr_item_get_type_way);
            getTypeWayText = view.findViewById(R.id.tv_item_get_type_way);
            getTypeText = view.findViewById(R.id.tv_item_get_type);
            backReasonText = view.findViewById(R.id.tv_back_reason);
            parkLocationRow = view.findViewById(R.id.tr_item_park_location);
            parkLocationText = view.findViewById(R.id.tv_item_park_location);
            paywayRow = view.findViewById(R.id.tr_item_payway);
            paywayText = view.findViewById(R.id.tv_item_payway);
            orderNumRow = view.findViewById(R.id.tr_item_ordernum);

            helpTipsImage = view.findViewById(R.id.iv_help_tips);
            deliveryTimeText = view.findViewById(R.id.tv_item_delivery_time);
        }
    }
}
