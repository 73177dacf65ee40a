/*
 * Renders each order in a list row: getView inflates or reuses an item_order_2 view with its
 * ViewHolder, and bindOrder fills that row from the order's own orderType and orderStatus.
 * bindOrder first puts every text row and button back to its default state. It then runs one
 * branch per order type to reveal rows and action buttons, handing some types to
 * bindBluetoothReActivate or bindPlateInfoChange, and at the end it shows the button bar when
 * hasVisibleButton finds a button. The status label's color comes from getStatusBackgroundRes, and
 * prize codes first go through toPrizeStatus. Each bind attaches a new ItemClickListener that
 * holds that row's order and forwards a click to the OnItemContentClickListener2 callback chosen
 * by the clicked view's id. deliveryDays and obuEnabled are adapter state read during binding, so
 * their setters only affect rows bound after the call, and batch card binding can write
 * cardTypeNew or obuFlag back into the order objects.
 */
package app.order.list;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.ralvano.etc2mobile.data.entity.ActivePrizeDetailOrderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyRfidOrderInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.CancelPreDralaRaOrderInfo;
import com.ralvano.etc2mobile.data.entity.CarMsgInfo;
import com.ralvano.etc2mobile.data.entity.ChangeETCCardInfo;
import com.ralvano.etc2mobile.data.entity.ChinaMobileReActivateOrderInfo;
import com.ralvano.etc2mobile.data.entity.CleanAccountOrderInfo;
import com.ralvano.etc2mobile.data.entity.EventOrderInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceChannelChangeOrder;
import com.ralvano.etc2mobile.data.entity.LabelReplaceOrderInfo;
import com.ralvano.etc2mobile.data.entity.ModifyVehicleNoOrderInfo;
import com.ralvano.etc2mobile.data.entity.OffLabelOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.ParkingLotsOrder;
import com.ralvano.etc2mobile.data.entity.PreDralaRaOrderInfo;
import com.ralvano.etc2mobile.data.entity.RoadDebtInfo;
import com.ralvano.etc2mobile.data.entity.RoadDebtOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoAccountCleanOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoChangeCarMsgOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoChangeCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoRfidReplaceOrderInfo;
import com.ixvedor.mobile.R;

import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.DebugLog;
import app.util.PaymentCodes;

/**
 * Rows come from getItems() of BaseListAdapter and are rebuilt on every getView call. Recycled row
 * views keep whatever the previous order left on them, so every visibility and label that a branch
 * in bindOrder can change must also appear in bindOrder's reset block.
 */
public class OrderListAdapter extends BaseListAdapter<OrderInfo> {

    /**
     * Day count as a string, set through setDeliveryDays and read only by the batch card branch of
     * bindOrder. "0", the default, turns the estimated shipping line off. Any other value goes to
     * Integer.parseInt when that line is built, so it must be a decimal integer.
     */
    private String deliveryDays = "0";

    /**
     * When true, the help-tips image (helpTipsImage) is shown beside confirm install in the self-install cases.
     */
    private boolean obuEnabled = false;

    /**
     * Null until setOnItemContentClickListener is called. ItemClickListener reads this field when
     * a click happens, not when it is created, so a listener set after rows are bound still gets
     * their clicks.
     */
    private OnItemContentClickListener2 itemContentClickListener;

    /**
     * Any value other than exactly "0" enables the tips image. For example "0" gives false, "1"
     * gives true, and null gives true, because "0".equals(null) is false. Rows already on screen
     * keep their state until they are bound again.
     */
    public void setObuFlag(String installConfig){
        obuEnabled = !"0".equals(installConfig);
    }

    /**
     * Turns a prize status code into an OrderStatus, and the ACTIVE_PRIZE branch uses the result
     * only to color the status label. For example "0B" gives PRIZE_DELIVERYED, which
     * getStatusBackgroundRes puts in the green group. A null code makes the String switch throw
     * NullPointerException.
     */
    private OrderStatus toPrizeStatus(String code) {
        switch (code) {
            case "0A":
                return OrderStatus.PRIZE_NO_DELIVERY;
            case "0D":
                return OrderStatus.PRIZE_RECEIVED;

            case "0B":
                return OrderStatus.PRIZE_DELIVERYED;

            case "1A":
                return OrderStatus.PRIZE_NO_RECEIVE ;
            case "0C":
                return OrderStatus.PRIZE_INVALID;
            // Any code not listed falls here, including "1B", which the ACTIVE_PRIZE branch still
            // treats as deletable. Those codes get the green color of PRIZE_RECEIVED.
            default:
                return OrderStatus.PRIZE_RECEIVED;
        }
    }

    /**
     * Sorts each status into one of three label drawables: red, yellow or green. A status that
     * none of the case groups lists keeps resId at 0, and setBackgroundResource(0) removes the
     * label's background. A null status throws NullPointerException from the enum switch, and
     * bindOrder calls this before it branches on the order type.
     */
    private int getStatusBackgroundRes(OrderStatus orderStatus) {
        // 0 is the result for any status not listed in the switch.
        int resId = 0;
        switch (orderStatus){
            // 红
            case TO_PAY:
            case APPLY_CARD_UNAPPROVED:
            case MODIFY_VEHICLENO_UNAPPROVED:
            case VEHICLE_MESSAGE_CHANGE_UNAPPROVED:
            case LOGOUT_AUDITFAIL:
            case BATCH_APPLY_CARD_REFUND_UNAUDIT:
            case MODIFY_DATA_UNAPPROVED:
            case BATCH_APPLY_CARD_FAIL:
            case PRIZE_CANCEL:
            case OFF_LABEL_CANCEL:
            case WRITE_FAIL:
            case CHANGE_ETCCARD_UNAPPROVED:
            case PRIZE_INVALID:
            case CLOSED:
            case DELETED:
            case VOLOV_OBUTWORELEASE_AUDITFAIL:
            case VOLOV_OBUREPLACE_AUDITFAIL:
            case CHINAMOBILE_OBUTWORELEASE_AUDITFAIL:
            case VOLOV_OBUREPLACE_OBULOCKED:
            case VOLOV_OBUTWORELEASE_OBULOCKED:
            case CHINAMOBILE_OBUTWORELEASE_OBULOCKED:
            case VOLOV_CHANGEETCCARD_AUDITFAIL:
            case CHANGE_FIRST_TO_SECOND_CARD_AUDITFAIL:
            case CHANGE_FIRST_TO_SECOND_CARD_REFUND_UNAUDIT:
            case VOLOV_LOGOUTETCCARD_AUDITFAIL:
            case SPECILA_PLATE_INFO_CHANGE_UNAPPROVED:
            {
                // Red group: rejected audits, failed writes or issues, locked OBUs, cancelled
                // prizes or labels, and closed or deleted orders.
                resId = R.drawable.shape_order_info_status_r;
                break;
            }
            // 黄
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
            case PRIZE_NO_RECEIVE:
            case PRIZE_NO_DELIVERY:
            case CHANGE_ETCCARD_ISSUE:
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
            {
                // Yellow group: orders still waiting on the user or on processing, such as submit,
                // audit, issue, delivery, send back or refund steps.
                resId = R.drawable.shape_order_info_status_y;
                break;
            }
            // 绿
            case APPLY_CARD_RESERVED:
            case CHANGE_ETCCARD_RESERVED:
            case LABEL_REPLACE_RESERVED:
            case VEHICLE_MESSAGE_CHANGE_RESERVED:

            case APPLY_CARD_DELIVERYED:
            case CHANGE_FIRST_TO_SECOND_CARD_DELIVERYED:
            case LABEL_REPLACE_DELIVERYED:
            case CHANGE_ETCCARD_STORAGE:
            case VEHICLE_MESSAGE_CHANGE_DELIVERYED:
            case FINISHED:
            case OFF_LABEL_SUCCESS:
            case CHANGE_ETCCARD_SEND:
            case LABEL_REPLACE_TO_INSEND:
            case VEHICLE_MESSAGE_CHANGE_INSEND:
            case LOGOUT_ISSEND:
            case LOGOUT_ISPAY:
            case VEHICLE_MESSAGE_CHANGE_APPROVED:
            case LOGOUT_AUDITPASS:
            case PRIZE_DELIVERYED:
            case PRIZE_RECEIVED:
            case REFUNDED:
            case CHANGE_ETCCARD_APPROVED:
            case CHANGE_ETCCARD_PAY:

            case VOLOV_OBUREPLACE_AUDITPASS:
            case VOLOV_OBUTWORELEASE_AUDITPASS:
            case CHINAMOBILE_OBUTWORELEASE_AUDITPASS:
            case MODIFY_VEHICLENO_APPROVED:
            case BATCH_APPLY_CARD_CONFIRM_RECEIVED:
            case CHANGE_FIRST_TO_SECOND_CARD_CONFIRM_RECEIVED:
            case VOLOV_CHANGEETCCARD_AUDITPASS:
            case VOLOV_LOGOUTETCCARD_AUDITPASS:
            case SPECILA_PLATE_INFO_CHANGE_UNAPPROVED_TO_ISSUE:
            case CANCELLED:
            {
                // Green group: reserved, delivered, approved, finished, paid or sent states, and
                // also CANCELLED.
                resId = R.drawable.shape_order_info_status_g;
                break;
            }
        }
        // A status reaches this point unchanged only if it is in none of the groups, and then the
        // result is 0.
        return resId;
    }

    /**
     * 判断动态加载的按钮是否含有可见的
     * @return 可见为true，否则为false
     */
    private boolean hasVisibleButton(ViewHolder item){
        // Any button that is not GONE counts, so INVISIBLE counts too. That is how the log-out
        // branch keeps the button bar while hiding delete. takePrizeButton is not checked here, so takePrizeButton alone does
        // not make the bar visible. A new button belongs here, in the reset list in bindOrder, and
        // among the listeners set at the end of bindOrder.
        return item.undoButton.getVisibility() != View.GONE  // 线下重选
         || item.cancelButton.getVisibility() != View.GONE // 取消订单
         || item.appointButton.getVisibility() != View.GONE // 预约安装
         || item.changeButton.getVisibility() != View.GONE //变更
         || item.deleteButton.getVisibility() != View.GONE //删除订单
         || item.paymentButton.getVisibility() != View.GONE //支付
         || item.paymentChangeEtcButton.getVisibility() != View.GONE //付款更换电子面单
         || item.refundButton.getVisibility() != View.GONE //退款
         || item.receiveButton.getVisibility() != View.GONE //领取
         || item.cancelPrizeButton.getVisibility() != View.GONE  //取消领奖
         || item.queryLogisticsButton.getVisibility() != View.GONE //查物流
         || item.confirmReceivedButton.getVisibility() != View.GONE //确认领取-蓝色
         || item.activateButton.getVisibility() != View.GONE //激活
         || item.writeAgainButton.getVisibility() != View.GONE //重新写卡
         || item.offLabelContinueButton.getVisibility() != View.GONE //继续

         || item.changeInstallButton.getVisibility() != View.GONE //变更安装
         || item.continueButton.getVisibility() != View.GONE //继续
         || item.issueButton.getVisibility() != View.GONE //发行
         || item.confirmInstallButton.getVisibility() != View.GONE //确认安装
         || item.helpTipsImage.getVisibility() != View.GONE //图片
         || item.confirmReceivedRedChangeEtcButton.getVisibility() != View.GONE //确认领取（更换速通卡）
         || item.writeLabelPostInfoButton.getVisibility() != View.GONE //填写邮寄单号-蓝色

         || item.rfidActivateButton.getVisibility() != View.GONE // RFID用户激活
         || item.confirmReceivedRedButton.getVisibility() != View.GONE //确认领取
         ;

    }

    /**
     * Binds a Bluetooth reactivation order. bindOrder calls it from the VOLVO_TWORELEASE branch
     * when bluetoothFlag is 1, after bindOrder's reset and status color step, and control then
     * returns to bindOrder for the hasVisibleButton check and the listeners. Only the audit pass
     * case shows buttonLayout here, so the cancel, change and delete buttons rely on that final
     * check to show the bar.
     */
    private void bindBluetoothReActivate(VolvoReActivateOrderInfo orderInfo, ViewHolder item) {

        // Read once and compared with == below, because the enum constants are singletons.
        OrderStatus orderStatus = orderInfo.orderStatus;

        // Sets a fixed title that tells this order apart from the plain "标签二次激活" title in
        // bindOrder.
        item.typeText.setText("标签失效重新激活（蓝牙）"); // 蓝牙标签失效重新激活 标题
        item.hintText.setText(ChineseTextUtils.getOrderStatusText(orderInfo.orderStatus)); // 订单状态
        //订单号
        if (ChineseTextUtils.isNotBlank(orderInfo.orderNo))
            item.orderNumText.setText(orderInfo.orderNo);
        // 创建时间
        if (ChineseTextUtils.isNotBlank(orderInfo.createTime)){
            item.dateRow.setVisibility(View.VISIBLE);
            // createTime must be a decimal long string. isNotBlank only rules out blank text, so
            // other text makes Long.parseLong throw NumberFormatException.
            item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(orderInfo.createTime)));
        }
        // 车牌号
        if (ChineseTextUtils.isNotBlank(((VolvoReActivateInfo) orderInfo.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleLicense.licensePlateNumber)){
            // The condition above reads the plate on every bind of this type.
            // volvoLabelTwoReleaseInfo must therefore be a VolvoReActivateInfo whose vehicleInfo
            // and vehicleLicense are non-null, or the cast or the chain throws before any button
            // is chosen.
            item.vehicleNumRow.setVisibility(View.VISIBLE);
            item.vehicleNumText.setText(((VolvoReActivateInfo) orderInfo.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleLicense.licensePlateNumber);
        }
        // 待审核
        if(OrderStatus.VOLOV_OBUTWORELEASE_TOAUDIT == orderStatus){
            // Pending audit offers only cancel. The red, yellow or green label comes from
            // bindOrder's earlier call to getStatusBackgroundRes.
            item.cancelButton.setVisibility(View.VISIBLE);
        }
        // 审核失败
        if(OrderStatus.VOLOV_OBUTWORELEASE_AUDITFAIL == orderStatus){
            // A failed audit shows its buttons and reason only when a reason text exists. With a
            // blank reason, this status shows no buttons and the reason row stays hidden.
            if(ChineseTextUtils.isNotBlank(orderInfo.reasonOfFailure)){
                item.cancelButton.setVisibility(View.VISIBLE);
                item.changeButton.setVisibility(View.VISIBLE);
                // 失败原因
                item.reasonRow.setVisibility(View.VISIBLE);
                item.reasonText.setText(orderInfo.reasonOfFailure);
            }
        }


        // 审核通过
        if(OrderStatus.VOLOV_OBUTWORELEASE_AUDITPASS == orderStatus){
            // issueButton's label is written wherever it is shown in this path, because the same button
            // reads "发行" in other order types.
            item.issueButton.setText("激活");
            // After the label is set, making the button visible and showing buttonLayout here puts
            // the activate action in the bar even before the hasVisibleButton check.
            item.issueButton.setVisibility(View.VISIBLE);
            item.buttonLayout.setVisibility(View.VISIBLE);
        }

        // 已取消
        if(OrderStatus.CANCELLED == orderStatus){
            // Cancelled orders can only be deleted. CANCELLED is in the green group of
            // getStatusBackgroundRes.
            item.deleteButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills one recycled row for one order. The order of steps matters: first a reset of every
     * row, button, label and image, then the status color, then exactly one order type branch in
     * the if-else chain, then hasVisibleButton, and last a new click listener. A branch only ever
     * turns things on or rewrites labels on top of the reset, except where a later step in the
     * same branch hides something that an earlier step showed.
     */
    private void bindOrder(OrderInfo orderInfo, ViewHolder item, OrderType orderType) {
        // A null order returns before any view is touched.
        if (orderInfo == null) return;
        //初始化
        item.vehicleNumRow.setVisibility(View.GONE);
        item.cardNumRow.setVisibility(View.GONE);
        item.eventNameRow.setVisibility(View.GONE);
        item.payCountRow.setVisibility(View.GONE);
        item.payDebtRow.setVisibility(View.GONE);
        item.dateRow.setVisibility(View.GONE);
        item.reasonRow.setVisibility(View.GONE);
        item.getTypeRow.setVisibility(View.GONE);
        item.paywayRow.setVisibility(View.GONE);
        item.parkLocationRow.setVisibility(View.GONE);


        // Hides every action button. A branch later turns on only the buttons its status allows.
        item.undoButton.setVisibility(View.GONE);
        item.cancelButton.setVisibility(View.GONE);
        item.deleteButton.setVisibility(View.GONE);
        item.refundButton.setVisibility(View.GONE);
        item.changeButton.setVisibility(View.GONE); //变更
        item.paymentButton.setVisibility(View.GONE);
        item.paymentChangeEtcButton.setVisibility(View.GONE);
        item.appointButton.setVisibility(View.GONE);
        item.receiveButton.setVisibility(View.GONE);
        item.cancelPrizeButton.setVisibility(View.GONE);
        item.queryLogisticsButton.setVisibility(View.GONE);
        item.confirmReceivedButton.setVisibility(View.GONE); //确认领取
        item.changeInstallButton.setVisibility(View.GONE);
        item.activateButton.setVisibility(View.GONE); //激活
        item.writeAgainButton.setVisibility(View.GONE);
        item.offLabelContinueButton.setVisibility(View.GONE);

        item.writeLabelPostInfoButton.setVisibility(View.GONE);
        item.confirmReceivedRedButton.setVisibility(View.GONE); //确认领取
        item.confirmReceivedRedChangeEtcButton.setVisibility(View.GONE); //确认领取（更换速通卡）
        item.continueButton.setVisibility(View.GONE);

         item.issueButton.setVisibility(View.GONE);
         // The reactivation branches relabel issueButton as "激活" or "发行", so the label is set back
         // here before any branch runs.
         item.issueButton.setText("发行");
         item.confirmInstallButton.setVisibility(View.GONE); //确认安装
        item.rfidActivateButton.setVisibility(View.GONE);
        item.takePrizeButton.setVisibility(View.GONE); //领取奖品

        // The batch failure, "9" rejection and card exchange paths rename this caption, so it is
        // set back to its default on each bind.
        item.backReasonText.setText("退回原因"); //退回原因

        item.helpTipsImage.setVisibility(View.GONE);
        item.deliveryTimeText.setVisibility(View.GONE);
        item.getTypeWayRow.setVisibility(View.GONE);
        // The order number row is on by default, and only the PARKING_LOTS branch hides it.
        item.orderNumRow.setVisibility(View.VISIBLE);
        // Starts hidden. It is shown either by a branch directly or by the hasVisibleButton check
        // after the branches.
        item.buttonLayout.setVisibility(View.GONE);
        OrderStatus orderStatus = orderInfo.orderStatus;
        // 根据订单状态设置状态标签背景颜色
        item.hintText.setBackgroundResource(getStatusBackgroundRes(orderStatus));

        // Batch card orders go through a long series of independent checks, and a later check can
        // undo an earlier one. The order of these checks decides the final buttons, so a new rule
        // has to be placed with the later overrides in mind, above all the card type "4" reset and
        // the card type "17" undo step.
        if (orderType == OrderType.BATCH_APPLY_CARD) {
            BatchApplyCardOrderInfo mBatchApplyCardOrderInfo = (BatchApplyCardOrderInfo) orderInfo;
            item.typeText.setText("申请办卡");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(orderStatus));

            // String.equals on the literal, so a null cardTypeNew skips this block. For type "17",
            // only APPLY_CARD_DELIVERYED shows a button here. The other arms log or hide.
            if ("17".equals(mBatchApplyCardOrderInfo.cardTypeNew)){
                if(orderStatus == OrderStatus.APPLY_CARD_DELIVERYED) {
                    item.issueButton.setVisibility(View.VISIBLE);
                } else if(orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED){
                    item.deleteButton.setVisibility(View.GONE);
                } else if(orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE) {
                    DebugLog.error("OrderStatus.APPLY_CARD_TO_ISSUE");
                }

                if (orderStatus == OrderStatus.FINISHED) {
                    item.deleteButton.setVisibility(View.GONE);
                }
            }

            // 配送中，或邮寄方式的待发行：显示预计发货时间
            if (OrderStatus.APPLY_CARD_TO_DELIVERY ==  orderStatus
                    ||(OrderStatus.APPLY_CARD_TO_ISSUE == orderStatus && BatchApplyCardOrderInfo.InstallWay.POST == mBatchApplyCardOrderInfo.installWay)) {
                // Both values are written at error level on every bind of an order in delivery, or
                // of a postal order waiting to be issued.
                Log.e("OrderListAdapter","mBatchApplyCardOrderInfo.deliveryTime="+mBatchApplyCardOrderInfo.deliveryTime);
                Log.e("OrderListAdapter","mDeeliveryTime="+deliveryDays);
                // An empty deliveryTime or a deliveryDays of "0" leaves deliveryTimeText hidden,
                // as the reset left it.
                if(!TextUtils.isEmpty(mBatchApplyCardOrderInfo.deliveryTime) && !"0".equals(deliveryDays)) {
                    // deliveryTime must split on "-" into exactly three parts. For example, a
                    // value with two hyphens gives three parts and goes on, while any other count
                    // leaves the text hidden.
                    String[] times = mBatchApplyCardOrderInfo.deliveryTime.split("-");
                    if(3 == times.length) {
                        item.deliveryTimeText.setVisibility(View.VISIBLE);
                        // The three parts are joined again with "-" and moved forward by
                        // Integer.parseInt(deliveryDays) days through CommonUtils.addDays. The
                        // format call then reads the first three "-" separated parts of that
                        // result as year, month and day, so the result has to keep at least three
                        // parts.
                        String deliveryTime = CommonUtils.addDays(times[0] + "-" + times[1] + "-" + times[2], Integer.parseInt(deliveryDays));
                        String[] ss = deliveryTime.split("-");
                        item.deliveryTimeText.setText(String.format("预计发货时间： %s年%s月%s日，请耐心等待。", ss[0], ss[1], ss[2]));
                    }
                }
            } else {
                // All other statuses hide the estimate again. This restates the reset for this
                // branch.
                item.deliveryTimeText.setVisibility(View.GONE);
            }
            // 订单编号 订单创建时间
            if(ChineseTextUtils.isNotBlank(mBatchApplyCardOrderInfo.orderNo)){
                item.orderNumText.setText(mBatchApplyCardOrderInfo.orderNo);
            }
            if(ChineseTextUtils.isNotBlank(mBatchApplyCardOrderInfo.createTime)) {
                item.dateRow.setVisibility(View.VISIBLE);
                // Same rule as the other branches: a non-blank createTime must be a decimal long
                // string for Long.parseLong.
                item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(mBatchApplyCardOrderInfo.createTime)));
            }

            // 审核未通过 显示原因
            if ((OrderStatus.APPLY_CARD_UNAPPROVED == orderStatus && ChineseTextUtils.isNotBlank(mBatchApplyCardOrderInfo.reasonOfFailure))) {
                item.reasonRow.setVisibility(View.VISIBLE);
                item.reasonText.setText(mBatchApplyCardOrderInfo.reasonOfFailure);
            }

            // 待审核 待发行 审核未通过 且无金额
            if (OrderStatus.APPLY_CARD_TO_AUDIT == orderStatus || OrderStatus.APPLY_CARD_TO_ISSUE == orderStatus || OrderStatus.APPLY_CARD_UNAPPROVED == orderStatus) {
                // || short-circuits, so a null total is tested first and never reaches the
                // comparison with 0. null and 0 count the same as no money.
                if (mBatchApplyCardOrderInfo.totalMoney == null || mBatchApplyCardOrderInfo.totalMoney == 0) {
                    // Card types "6", "5" and "10" with no money get the issue button while
                    // awaiting issue. Every other card type gets undoButton instead.
                    if ("6".equals(mBatchApplyCardOrderInfo.cardTypeNew) || "5".equals(mBatchApplyCardOrderInfo.cardTypeNew) || "10".equals(mBatchApplyCardOrderInfo.cardTypeNew)) {
                        if (OrderStatus.APPLY_CARD_TO_ISSUE == orderStatus) {
                            item.issueButton.setVisibility(View.VISIBLE);
                        } else if (OrderStatus.APPLY_CARD_UNAPPROVED == orderStatus) {
                            DebugLog.error("OrderStatus.APPLY_CARD_UNAPPROVED");
                        }

                    } else {
                        item.undoButton.setVisibility(View.VISIBLE);
                    }
                }
            }


            // Unlike APPLY_CARD, FINISHED is not in this list. For some card types, later steps in
            // this branch can still show or hide delete.
            if (OrderStatus.TO_PAY == orderStatus || OrderStatus.LOCAL == orderStatus || OrderStatus.CLOSED == orderStatus || orderStatus == OrderStatus.REFUNDED || OrderStatus.DELETED == orderStatus) {
                // 待付款，待提交，关闭，已退款，已删除 显示删除订单
                item.deleteButton.setVisibility(View.VISIBLE);

            }
            // Change is offered while the order is local, unpaid or rejected. The
            // BATCH_APPLY_CARD_FAIL step below hides it again for failed orders.
            if (OrderStatus.LOCAL == orderStatus || orderStatus == OrderStatus.TO_PAY || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED) {
                item.changeButton.setVisibility(View.VISIBLE); //变更
            }
            if (OrderStatus.TO_PAY == orderStatus) {
                item.paymentButton.setVisibility(View.VISIBLE);
            }
            // 待发行 到网点安装 显示预约安装
            if (orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE && BatchApplyCardOrderInfo.InstallWay.BUSINESS_HALL == mBatchApplyCardOrderInfo.installWay && "1".equals(mBatchApplyCardOrderInfo.cardTypeNew)) {
                item.appointButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);
            }
            //车牌号
            if ("2".equals(mBatchApplyCardOrderInfo.cardTypeNew) || "3".equals(mBatchApplyCardOrderInfo.cardTypeNew) || "6".equals(mBatchApplyCardOrderInfo.cardTypeNew) || "5".equals(mBatchApplyCardOrderInfo.cardTypeNew) ||"10".equals(mBatchApplyCardOrderInfo.cardTypeNew) || "9".equals(mBatchApplyCardOrderInfo.cardTypeNew) || "17".equals(mBatchApplyCardOrderInfo.cardTypeNew)) {
                // Only the first entry of vehicleInfoList supplies the plate, and a null or empty
                // list hides the row. applyCardInfo itself has to be non-null for the plate types
                // listed in the condition above.
                if (mBatchApplyCardOrderInfo.applyCardInfo.vehicleInfoList != null && !mBatchApplyCardOrderInfo.applyCardInfo.vehicleInfoList.isEmpty()) {
                    item.vehicleNumRow.setVisibility(View.VISIBLE);
                    item.vehicleNumText.setText(mBatchApplyCardOrderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber);
                    // With a plate shown, undoButton is hidden again for pending audit and awaiting issue,
                    // undoing the no-money rule above for these types.
                    if (orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE) {
                        item.undoButton.setVisibility(View.GONE);
                    }
                } else {
                    item.vehicleNumRow.setVisibility(View.GONE);
                }
            } else {
                item.vehicleNumRow.setVisibility(View.GONE);
            }

            // 有金额且审核未通过或退款未审核时 显示退款
            if (mBatchApplyCardOrderInfo.totalMoney != null && mBatchApplyCardOrderInfo.totalMoney != 0) {
                if (orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT) {
                    item.refundButton.setVisibility(View.VISIBLE);

                }
            }
            //失败
            if (orderStatus == OrderStatus.BATCH_APPLY_CARD_FAIL) {
                // Failure relabels the reason caption and replaces change with delete. The reason
                // row is shown even when reasonOfFailure is blank.
                item.backReasonText.setText("失败原因:");
                item.changeButton.setVisibility(View.GONE); //变更
                item.deleteButton.setVisibility(View.VISIBLE);
                item.reasonRow.setVisibility(View.VISIBLE);
                item.reasonText.setText(mBatchApplyCardOrderInfo.reasonOfFailure);
            }


            // Card type "4" hides almost everything that the earlier steps of this branch showed,
            // but forces the date row visible and keeps the title, status text, order number and
            // delivery estimate. Later steps can still add buttons. For example, a type "4"
            // self-install order that is confirmed received and has obuFlag "0" still gets
            // confirmInstallButton from the block below.
            if ("4".equals(mBatchApplyCardOrderInfo.cardTypeNew)) {
                item.vehicleNumRow.setVisibility(View.GONE);
                item.cardNumRow.setVisibility(View.GONE);
                item.eventNameRow.setVisibility(View.GONE);
                item.payCountRow.setVisibility(View.GONE);
                item.payDebtRow.setVisibility(View.GONE);
                item.dateRow.setVisibility(View.VISIBLE);
                item.reasonRow.setVisibility(View.GONE);
                item.getTypeRow.setVisibility(View.GONE);
                item.paywayRow.setVisibility(View.GONE);
                item.parkLocationRow.setVisibility(View.GONE);

                item.undoButton.setVisibility(View.GONE);
                item.cancelButton.setVisibility(View.GONE);
                item.deleteButton.setVisibility(View.GONE);
                item.refundButton.setVisibility(View.GONE);
                item.changeButton.setVisibility(View.GONE); //变更
                item.paymentButton.setVisibility(View.GONE);
                item.paymentChangeEtcButton.setVisibility(View.GONE);
                item.appointButton.setVisibility(View.GONE);
                item.receiveButton.setVisibility(View.GONE);
                item.cancelPrizeButton.setVisibility(View.GONE);
                item.queryLogisticsButton.setVisibility(View.GONE);
                item.confirmReceivedButton.setVisibility(View.GONE); //确认领取
                item.changeInstallButton.setVisibility(View.GONE);
                item.activateButton.setVisibility(View.GONE); //激活
                item.writeAgainButton.setVisibility(View.GONE);
                item.offLabelContinueButton.setVisibility(View.GONE);

                item.writeLabelPostInfoButton.setVisibility(View.GONE);
                item.confirmReceivedRedButton.setVisibility(View.GONE); //确认领取
                item.confirmReceivedRedChangeEtcButton.setVisibility(View.GONE); //确认领取（更换速通卡）
                item.continueButton.setVisibility(View.GONE);

                item.issueButton.setVisibility(View.GONE);
                item.confirmInstallButton.setVisibility(View.GONE); //确认安装

                item.helpTipsImage.setVisibility(View.GONE);

            }
            // Both refund outcomes get the same "退款中" text in place of getOrderStatusText. The
            // color set earlier stays, and both statuses are in the yellow group.
            if (orderStatus == OrderStatus.REFUND_APPLY_SUCCESS || orderStatus == OrderStatus.REFUND_FAIL) {
                item.hintText.setText("退款中");
            }

            /*
             * 自营安装 已确认领取或已配送 时显示 确认安装 或 发行
             */


            if (BatchApplyCardOrderInfo.InstallWay.SELF_INSTALL == mBatchApplyCardOrderInfo.installWay && (OrderStatus.BATCH_APPLY_CARD_CONFIRM_RECEIVED == orderStatus || OrderStatus.APPLY_CARD_DELIVERYED == orderStatus)) {
                // The help tips image follows obuEnabled only when confirm install is shown.
                // Otherwise it stays hidden from the reset.
                if("0".equals(orderInfo.obuFlag)) {
                    item.confirmInstallButton.setVisibility(View.VISIBLE);
                    if (obuEnabled)
                        item.helpTipsImage.setVisibility(View.VISIBLE);
                    else item.helpTipsImage.setVisibility(View.GONE);
                }else if("1".equals(orderInfo.obuFlag)) {
                    // This writes back into the shared order object, not just into the row. Within
                    // this same call the card type checks further down already see "10", so the
                    // type "17" and "9" blocks are skipped and undoButton is hidden. On every later bind of
                    // this entry, the card type "10" paths above apply as well: the issue button
                    // when awaiting issue with no money, and the plate row.
                    mBatchApplyCardOrderInfo.cardTypeNew = "10";//需要前台显示发行
                    item.issueButton.setVisibility(View.VISIBLE);
                } else if("1".equals(mBatchApplyCardOrderInfo.cardTypeNew)) {
                    // Writes "0" into the order itself. Every later bind of this entry then takes
                    // the first branch above, with the same confirm install result.
                    orderInfo.obuFlag = "0";
                    item.confirmInstallButton.setVisibility(View.VISIBLE);
                    if (obuEnabled)
                        item.helpTipsImage.setVisibility(View.VISIBLE);
                    else item.helpTipsImage.setVisibility(View.GONE);
                }
            }
            // Card type "17" offers undoButton while rejected, awaiting issue, in delivery, failed or
            // pending audit. It also offers undoButton for a processing order whose syncState is
            // "SYNC_ISSUE_SERVICE_FAIL".
            if ("17".equals(mBatchApplyCardOrderInfo.cardTypeNew)) {

                    if(orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED || orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE || orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY
                            || orderStatus == OrderStatus.BATCH_APPLY_CARD_FAIL || orderStatus == OrderStatus.APPLY_CARD_TO_AUDIT) {
                        item.undoButton.setVisibility(View.VISIBLE);
                    }

                // The literal comes first in equals, so a null syncState simply does not match.
                if(orderStatus == OrderStatus.PROCESSING && "SYNC_ISSUE_SERVICE_FAIL".equals(orderInfo.syncState)){
                    item.undoButton.setVisibility(View.VISIBLE);
                }



            } else {
                // For every card type other than "17", this hides undoButton again. That overrides any
                // earlier choice in this call to show it, from the no-money rule or the plate
                // rule. Only the type "2" rejection check below can show undoButton after this point.
                item.undoButton.setVisibility(View.GONE);
            }

            // Card type "9" gives delete for local, rejected and finished orders, and change for
            // local and rejected ones. Any other status hides buttonLayout here, but that only
            // holds when no button is visible: the hasVisibleButton check at the end of bindOrder
            // shows the bar again if one is.
            if("9".equals(mBatchApplyCardOrderInfo.cardTypeNew)){
                if(orderStatus == OrderStatus.LOCAL) {//待提交
                    item.changeButton.setVisibility(View.VISIBLE); //变更
                    item.deleteButton.setVisibility(View.VISIBLE);
                }
                else if (orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED) {//审核未通过
                    item.changeButton.setVisibility(View.VISIBLE); //变更
                    item.deleteButton.setVisibility(View.VISIBLE);
                    // Relabels the caption for this rejection, the same way the batch failure step
                    // does. The reason row is shown even when the text is blank.
                    item.backReasonText.setText("失败原因:");
                    item.reasonRow.setVisibility(View.VISIBLE);
                    item.reasonText.setText(mBatchApplyCardOrderInfo.reasonOfFailure);
                }else if(orderStatus == OrderStatus.FINISHED) {//已完成
                    item.deleteButton.setVisibility(View.VISIBLE);
                }else{
                    item.buttonLayout.setVisibility(View.GONE);
                }






            }
            // This is the only step after the card type "17" check that can show undoButton, and it applies
            // only to card type "2" while rejected.
            if("2".equals(mBatchApplyCardOrderInfo.cardTypeNew) && OrderStatus.APPLY_CARD_UNAPPROVED == orderStatus){ // 审核未通过
                item.undoButton.setVisibility(View.VISIBLE);
            }

        }else if(orderType == OrderType.APPLY_CARD) {//申请办卡
            // Single card applications follow the same rules as the batch branch without any card
            // type checks. The plate chain through applyCardInfo, vehicleInfo and vehicleLicense
            // must be non-null.
            ApplyCardOrderInfo applyCardOrderInfo = (ApplyCardOrderInfo) orderInfo;
            item.typeText.setText("申请办卡");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(orderStatus));

            //车牌号
            if (ChineseTextUtils.isNotBlank(applyCardOrderInfo.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber)){
                item.vehicleNumRow.setVisibility(View.VISIBLE);
                item.vehicleNumText.setText(applyCardOrderInfo.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
            }
            // 订单编号
            //有值时必显示
            if (ChineseTextUtils.isNotBlank(applyCardOrderInfo.orderNo))
                item.orderNumText.setText(applyCardOrderInfo.orderNo);
            // 订单创建时间
            if(ChineseTextUtils.isNotBlank(applyCardOrderInfo.createTime)) {
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(applyCardOrderInfo.createTime)));
            }
            // 审核未通过 显示原因
            if ((OrderStatus.APPLY_CARD_UNAPPROVED == orderStatus) && ChineseTextUtils.isNotBlank(applyCardOrderInfo.reasonOfFailure)) {
                item.reasonRow.setVisibility(View.VISIBLE);
                item.reasonText.setText(applyCardOrderInfo.reasonOfFailure);
            }

            //待审核 待发行 审核未通过 且无金额
            if (OrderStatus.APPLY_CARD_TO_AUDIT == orderStatus || OrderStatus.APPLY_CARD_TO_ISSUE == orderStatus || OrderStatus.APPLY_CARD_UNAPPROVED == orderStatus) {
                if (applyCardOrderInfo.totalMoney == null || applyCardOrderInfo.totalMoney == 0) {
                    // Any order with no money that is pending audit, awaiting issue or rejected
                    // gets undo, since this branch has no later step that hides it.
                    item.undoButton.setVisibility(View.VISIBLE);
                }
            }
            // FINISHED is deletable here, unlike in the batch branch.
            if (OrderStatus.TO_PAY == orderStatus || OrderStatus.LOCAL == orderStatus || OrderStatus.FINISHED == orderStatus || OrderStatus.CLOSED == orderStatus || orderStatus == OrderStatus.REFUNDED || OrderStatus.DELETED == orderStatus) {
                // 待付款，待提交，完成，关闭，已退款，已删除 显示删除订单
                item.deleteButton.setVisibility(View.VISIBLE);
            }
            if(OrderStatus.LOCAL == orderStatus || orderStatus == OrderStatus.TO_PAY || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED) {
                item.changeButton.setVisibility(View.VISIBLE); //变更
            }
            if(OrderStatus.TO_PAY == orderStatus) {//待付款状态时，订单支付
                item.paymentButton.setVisibility(View.VISIBLE);
            }
            // 待发行 到网点安装 显示预约安装
            if(orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE && applyCardOrderInfo.installWay == ApplyCardOrderInfo.InstallWay.BUSINESS_HALL) {
                item.appointButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);
            }
            // 有金额且审核未通过或退款未审核时 显示退款
            if (applyCardOrderInfo.totalMoney != null && applyCardOrderInfo.totalMoney != 0) {
                // A refund needs a non-null, non-zero total and either a rejection or a refund
                // that has not been audited.
                if (orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED || orderStatus == OrderStatus.BATCH_APPLY_CARD_REFUND_UNAUDIT) {
                    item.refundButton.setVisibility(View.VISIBLE);

                }
            }

        } else if (orderType == OrderType.ROAD_DEBT) {//路费补交

            // Road debt orders show their details only when roadDebt is non-null. The pay and
            // delete buttons below depend on the status alone.
            RoadDebtOrderInfo mRoadDebtOrderInfo = (RoadDebtOrderInfo) orderInfo;
            item.typeText.setText("路费补交");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(orderStatus));

            RoadDebtInfo roadDebt = mRoadDebtOrderInfo.roadDebt;
            if(roadDebt != null) {

                //车牌号
                if (ChineseTextUtils.isNotBlank(roadDebt.cardPlateNumber)) {
                    item.vehicleNumRow.setVisibility(View.VISIBLE);
                    item.vehicleNumText.setText(mRoadDebtOrderInfo.roadDebt.cardPlateNumber);
                }
                // 订单编号
                if (ChineseTextUtils.isNotBlank(mRoadDebtOrderInfo.orderNo))
                    item.orderNumText.setText(mRoadDebtOrderInfo.orderNo);

                //欠费金额
                item.payDebtRow.setVisibility(View.VISIBLE);
                // The debt row is always shown when roadDebt exists. The amount is formatted by
                // CardUtils.formatLongFenToYuan.
                item.payDebtText.setText(CardUtils.formatLongFenToYuan(mRoadDebtOrderInfo.roadDebt.debtPrice));

                // 订单创建时间
                if(ChineseTextUtils.isNotBlank(mRoadDebtOrderInfo.createTime)) {
                    item.dateRow.setVisibility(View.VISIBLE);
                    item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(mRoadDebtOrderInfo.createTime)));
                }
            }
            if (OrderStatus.TO_PAY == orderStatus) {
                item.paymentButton.setVisibility(View.VISIBLE);
            }
            // 已完成 关闭 待付款 删除订单
            if(OrderStatus.FINISHED == orderStatus || OrderStatus.CLOSED == orderStatus || OrderStatus.TO_PAY == orderStatus) {
                item.deleteButton.setVisibility(View.VISIBLE);
            }
        } else if ( orderType == OrderType.JOIN_EVENT) {//活动
            // Event orders have no plate or card. The order number fills both the event name row
            // and the order number row.
            EventOrderInfo mEventOrderInfo = (EventOrderInfo) orderInfo;
            item.typeText.setText("活动");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(orderStatus));

            // 订单编号
            if (ChineseTextUtils.isNotBlank(mEventOrderInfo.orderNo)) {
                item.eventNameRow.setVisibility(View.VISIBLE);
                item.eventNameText.setText(mEventOrderInfo.orderNo);
            }
            if (ChineseTextUtils.isNotBlank(mEventOrderInfo.orderNo))
                item.orderNumText.setText(mEventOrderInfo.orderNo);
            // 订单创建时间
            if(ChineseTextUtils.isNotBlank(mEventOrderInfo.createTime)) {
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(mEventOrderInfo.createTime)));
            }
            //已完成/已关闭 显示订单删除
            if(OrderStatus.FINISHED == orderStatus||OrderStatus.CLOSED == orderStatus) {
                item.deleteButton.setVisibility(View.VISIBLE);
            }

        } else if (orderType == OrderType.APPLY_RFID) {//申请办卡
            // RFID applications use the APPLY_CARD statuses and add RFID activation for
            // self-install orders. The plate chain through applyRfidInfo must be non-null.
            ApplyRfidOrderInfo applyRfidOrderInfo = (ApplyRfidOrderInfo) orderInfo;
            item.typeText.setText("申请办卡");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(orderStatus));

            //车牌号
            if (ChineseTextUtils.isNotBlank(applyRfidOrderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.licensePlateNumber)){
                item.vehicleNumRow.setVisibility(View.VISIBLE);
                item.vehicleNumText.setText(applyRfidOrderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
            }
            // 订单编号
            if(ChineseTextUtils.isNotBlank(applyRfidOrderInfo.orderNo))
                item.orderNumText.setText(applyRfidOrderInfo.orderNo);
            // 订单创建时间
            if(ChineseTextUtils.isNotBlank(applyRfidOrderInfo.createTime)) {
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(applyRfidOrderInfo.createTime)));
            }
            // 审核未通过 显示原因
            if ((OrderStatus.APPLY_CARD_UNAPPROVED == orderStatus) && ChineseTextUtils.isNotBlank(applyRfidOrderInfo.reasonOfFailure)) {
                item.reasonRow.setVisibility(View.VISIBLE);
                item.reasonText.setText(applyRfidOrderInfo.reasonOfFailure);
            }
            //待审核 待发行 审核未通过 且无金额
            if (OrderStatus.APPLY_CARD_TO_AUDIT == orderStatus || OrderStatus.APPLY_CARD_TO_ISSUE == orderStatus || OrderStatus.APPLY_CARD_UNAPPROVED == orderStatus) {
                if (applyRfidOrderInfo.totalMoney == null || applyRfidOrderInfo.totalMoney == 0) {
                    item.undoButton.setVisibility(View.VISIBLE);
                }
            }
            // 待发行 到网点安装 显示预约安装
            if(orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE && applyRfidOrderInfo.installWay == ApplyRfidOrderInfo.InstallWay.BUSINESS_HALL) {
                item.appointButton.setVisibility(View.VISIBLE);
            }

            if(OrderStatus.LOCAL == orderStatus ||OrderStatus.TO_PAY == orderStatus || orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED){
                // 待提交，待付款，审核不通过  变更
                item.changeButton.setVisibility(View.VISIBLE);
            }

            if ( OrderStatus.TO_PAY == orderStatus) {//待付款
                item.paymentButton.setVisibility(View.VISIBLE);
            }
            if ( orderStatus == OrderStatus.TO_PAY || OrderStatus.LOCAL == orderStatus || OrderStatus.FINISHED == orderStatus || OrderStatus.CLOSED == orderStatus||orderStatus == OrderStatus.REFUNDED || OrderStatus.DELETED == orderStatus) {
                // 待付款，待提交，已完成，已关闭，已退款，已删除 删除订单
                item.deleteButton.setVisibility(View.VISIBLE);
            }
            // 有金额且审核未通过时 显示退款
            if (applyRfidOrderInfo.totalMoney != null && applyRfidOrderInfo.totalMoney != 0) {
                if (orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED ) {
                    item.refundButton.setVisibility(View.VISIBLE);
                }
            }

            //显示 确认安装
            if (ApplyRfidOrderInfo.InstallWay.SELF_INSTALL == applyRfidOrderInfo.installWay && (OrderStatus.BATCH_APPLY_CARD_CONFIRM_RECEIVED == orderStatus || OrderStatus.APPLY_CARD_DELIVERYED == orderStatus)) {
                item.confirmInstallButton.setVisibility(View.VISIBLE);
                item.helpTipsImage.setVisibility(View.GONE);

                if(obuEnabled)
                    item.helpTipsImage.setVisibility(View.VISIBLE);


                //未激活成功时 显示 RFID用户激活
                if (!applyRfidOrderInfo.applyRfidInfo.isActiveSuccess) {
                    // RFID activation is added beside confirm install only while isActiveSuccess
                    // is false.
                    item.rfidActivateButton.setVisibility(View.VISIBLE);
                }else{
                    item.rfidActivateButton.setVisibility(View.GONE);
                }

            }

            //自营安装 配送中 显示 RFID用户激活
            if (ApplyRfidOrderInfo.InstallWay.SELF_INSTALL == applyRfidOrderInfo.installWay && orderInfo.orderStatus == OrderStatus.APPLY_CARD_TO_DELIVERY) {
                item.rfidActivateButton.setVisibility(View.VISIBLE);
            }




        } else if (orderType == OrderType.PRE_REPORT_LOSS) {
            PreDralaRaOrderInfo preDralaRaOrderInfo = (PreDralaRaOrderInfo) orderInfo;
            item.typeText.setText("预挂失");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(orderStatus));

            //订单编号
            if(ChineseTextUtils.isNotBlank(preDralaRaOrderInfo.orderNo))
                item.orderNumText.setText(preDralaRaOrderInfo.orderNo);
            // 卡号
            if (preDralaRaOrderInfo.preDralaRaInfo != null && ChineseTextUtils.isNotBlank(preDralaRaOrderInfo.preDralaRaInfo.etcCardNo)) {
                item.cardNumRow.setVisibility(View.VISIBLE);
                item.cardNumText.setText(preDralaRaOrderInfo.preDralaRaInfo.etcCardNo);
            }
            //已删除 已完成 已关闭 显示创建时间
            if ((OrderStatus.DELETED == orderStatus || OrderStatus.FINISHED == orderStatus || OrderStatus.CLOSED == orderStatus) && ChineseTextUtils.isNotBlank(preDralaRaOrderInfo.createTime)) {
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(preDralaRaOrderInfo.createTime)));
            }
            //已完成/已关闭/已删除 显示订单删除
            if (OrderStatus.FINISHED == orderStatus || OrderStatus.CLOSED == orderStatus || OrderStatus.DELETED == orderStatus) {
                item.deleteButton.setVisibility(View.VISIBLE);
            }
        } else if (orderType == OrderType.CANCEL_PRE_REPORT_LOSS) {
            // Mirrors the pre-loss branch, reading the card number from cancelPreDralaRaInfo.
            CancelPreDralaRaOrderInfo cancelPreDralaRaOrderInfo = (CancelPreDralaRaOrderInfo) orderInfo;
            item.typeText.setText("解除预挂失");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(orderStatus));

            //订单编号
            if(ChineseTextUtils.isNotBlank(cancelPreDralaRaOrderInfo.orderNo))
                item.orderNumText.setText(cancelPreDralaRaOrderInfo.orderNo);
            // 卡号
            if (cancelPreDralaRaOrderInfo.cancelPreDralaRaInfo != null && ChineseTextUtils.isNotBlank(cancelPreDralaRaOrderInfo.cancelPreDralaRaInfo.etcCardNo)) {
                item.cardNumRow.setVisibility(View.VISIBLE);
                item.cardNumText.setText(cancelPreDralaRaOrderInfo.cancelPreDralaRaInfo.etcCardNo);
            }
            //已删除 已完成 已关闭 显示创建时间
            if ((OrderStatus.DELETED == orderStatus || OrderStatus.FINISHED == orderStatus || OrderStatus.CLOSED == orderStatus) && ChineseTextUtils.isNotBlank(cancelPreDralaRaOrderInfo.createTime)) {
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(cancelPreDralaRaOrderInfo.createTime)));
            }
            //已完成/已关闭/已删除 显示订单删除
            if(OrderStatus.FINISHED == orderStatus || OrderStatus.CLOSED == orderStatus || OrderStatus.DELETED == orderStatus) {
                item.deleteButton.setVisibility(View.VISIBLE);
            }
        } else if (orderType == OrderType.ACTIVE_PRIZE) {

            // Prize orders are driven by the string status code, not by orderStatus. The status
            // text comes from getPrizeStatusText, and the color from toPrizeStatus.
            ActivePrizeDetailOrderInfo mActivePrizeDetailOrderInfo = (ActivePrizeDetailOrderInfo) orderInfo;
            item.typeText.setText("活动");
            item.hintText.setText(ChineseTextUtils.getPrizeStatusText(mActivePrizeDetailOrderInfo.status));
            OrderStatus status = toPrizeStatus(mActivePrizeDetailOrderInfo.status);

            // Replaces the color set from orderStatus before the branches. For example "0A" maps
            // to PRIZE_NO_DELIVERY, which is in the yellow group.
            item.hintText.setBackgroundResource(getStatusBackgroundRes(status));

            if (ChineseTextUtils.isNotBlank(mActivePrizeDetailOrderInfo.orderNo))
                item.orderNumText.setText(mActivePrizeDetailOrderInfo.orderNo);
            // Unlike most branches, createTime is passed straight to DateUtil.formatMinute without
            // parsing, and the row shows only when the formatted text is not blank.
            String createTimeTxt = DateUtil.formatMinute(mActivePrizeDetailOrderInfo.createTime);
            if (ChineseTextUtils.isNotBlank(createTimeTxt)) {
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(createTimeTxt);
            }
            // Type "1" also shows the pickup hall row, filling it only when businessHall is not
            // blank. Type "2" shows just the delivery method.
            if (ChineseTextUtils.isNotBlank(mActivePrizeDetailOrderInfo.type)) {//1营业厅自取 2快递邮寄
                item.getTypeRow.setVisibility(View.VISIBLE);
                if(mActivePrizeDetailOrderInfo.type.equals("1")){
                    item.getTypeText.setText("营业厅自取");
                    item.getTypeWayRow.setVisibility(View.VISIBLE);
                    if(ChineseTextUtils.isNotBlank(mActivePrizeDetailOrderInfo.businessHall)){
                        item.getTypeWayText.setText(mActivePrizeDetailOrderInfo.businessHall);
                    }
                }else if(mActivePrizeDetailOrderInfo.type.equals("2")){
                    item.getTypeText.setText("快递邮寄");
                }
            }

            //显示领取奖品
            if("1A".equals(mActivePrizeDetailOrderInfo.status)){
                // "1A" gives receive, "0A" gives cancel, "0B" gives confirm received, and "1B",
                // "0C" or "0D" give delete. The same code can match only one of these checks.
                item.receiveButton.setVisibility(View.VISIBLE);
            }
            //取消
            if("0A".equals(mActivePrizeDetailOrderInfo.status)){
            item.cancelPrizeButton.setVisibility(View.VISIBLE);
            }
            // 配送中
            if("0B".equals(mActivePrizeDetailOrderInfo.status)){
                item.confirmReceivedButton.setVisibility(View.VISIBLE);
                // The logistics button needs both expressNumber and expressCompany to be non-null.
                // It does not check for empty strings.
                if (mActivePrizeDetailOrderInfo.expressNumber != null && mActivePrizeDetailOrderInfo.expressCompany != null)
                    //查物流
                    item.queryLogisticsButton.setVisibility(View.VISIBLE);
            }
            if ( "1B".equals(mActivePrizeDetailOrderInfo.status) || "0C".equals(mActivePrizeDetailOrderInfo.status) || "0D".equals(mActivePrizeDetailOrderInfo.status)) {
                //删除订单
                item.deleteButton.setVisibility(View.VISIBLE);
            }


        } else if (orderType == OrderType.MODIFY_VEHICLE_NO) {
            // Truck plate change orders set buttonLayout directly with each button, so the result
            // does not depend on the final check. The plate chain through vehicleInfo must be
            // non-null.
            ModifyVehicleNoOrderInfo mModifyVehicleNoOrderInfo = (ModifyVehicleNoOrderInfo) orderInfo;
            item.typeText.setText("货车卡变更车号");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(orderStatus));
            // 车牌号
            if (ChineseTextUtils.isNotBlank(mModifyVehicleNoOrderInfo.vehicleInfo.vehicleLicense.licensePlateNumber)) {
                item.vehicleNumRow.setVisibility(View.VISIBLE);
                item.vehicleNumText.setText(mModifyVehicleNoOrderInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
            }
            // 订单编号
            if(ChineseTextUtils.isNotBlank(mModifyVehicleNoOrderInfo.orderNo))
                item.orderNumText.setText(mModifyVehicleNoOrderInfo.orderNo);
            //订单时间
            if(ChineseTextUtils.isNotBlank(mModifyVehicleNoOrderInfo.createTime)) {
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(mModifyVehicleNoOrderInfo.createTime)));
            }
            // 审核失败
            if (orderStatus == OrderStatus.MODIFY_VEHICLENO_UNAPPROVED && ChineseTextUtils.isNotBlank(mModifyVehicleNoOrderInfo.reasonOfFailure)) {
                item.reasonRow.setVisibility(View.VISIBLE);
                item.reasonText.setText(mModifyVehicleNoOrderInfo.reasonOfFailure);
            }
            // 待审核，审核未通过
            if(orderStatus == OrderStatus.MODIFY_VEHICLENO_AUDIT || orderStatus == OrderStatus.MODIFY_VEHICLENO_UNAPPROVED) {
                // Undo is offered both while the order is waiting for audit and after a rejection.
                item.undoButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
            //本地,完成,删除,关闭
            if(OrderStatus.LOCAL == orderStatus || OrderStatus.FINISHED == orderStatus || OrderStatus.DELETED == orderStatus || OrderStatus.CLOSED == orderStatus) {
                item.deleteButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
            //本地  审核失败  显示 “变更”
            if(OrderStatus.LOCAL == orderStatus || OrderStatus.MODIFY_VEHICLENO_UNAPPROVED == orderStatus) {
                item.changeButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
            // 审核通过，写卡失败  显示 “重新写卡”
            if(orderStatus == OrderStatus.MODIFY_VEHICLENO_APPROVED || orderStatus == OrderStatus.WRITE_FAIL) {
                item.writeAgainButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
        } else if (orderType == OrderType.OFF_LABEL) {
            // Label cancellation has no plate or card row, only the order number and time.
            OffLabelOrderInfo offLabelOrderInfo = (OffLabelOrderInfo) orderInfo;
            item.typeText.setText("标签注销");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(orderStatus));
            // 订单编号
            if(ChineseTextUtils.isNotBlank(offLabelOrderInfo.orderNo))
                item.orderNumText.setText(offLabelOrderInfo.orderNo);
            //订单时间
            if(ChineseTextUtils.isNotBlank(offLabelOrderInfo.createTime)) {
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(offLabelOrderInfo.createTime)));
            }

            // Unsubmitted and cancelled orders get both delete and continue. A successful one gets
            // only delete.
            if (OrderStatus.OFF_LABEL_UNSUBMIT == orderStatus || OrderStatus.OFF_LABEL_CANCEL == orderStatus || OrderStatus.OFF_LABEL_SUCCESS == orderStatus)//未提交,已取消,成功
            {
                item.deleteButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
            //未提交,已取消
            if (OrderStatus.OFF_LABEL_UNSUBMIT == orderStatus || OrderStatus.OFF_LABEL_CANCEL == orderStatus) {
                item.offLabelContinueButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }

        } else if (orderType == OrderType.CHANGE_ETC_CARD) {

            // A single else-if chain picks at most one status arm. Unlike most branches, a null
            // createTime is guarded before DateUtil.formatMinute.
            ChangeETCCardInfo mChangeETCCardInfo = (ChangeETCCardInfo) orderInfo;
            item.typeText.setText("速通卡更换");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(orderStatus));
            // 订单编号
            if (ChineseTextUtils.isNotBlank(mChangeETCCardInfo.orderNo)) {
                item.orderNumText.setText(mChangeETCCardInfo.orderNo);
            }
            if (mChangeETCCardInfo.createTime != null) {
                String createTime = DateUtil.formatMinute(mChangeETCCardInfo.createTime);
                if (ChineseTextUtils.isNotBlank(createTime)) {
                    item.dateRow.setVisibility(View.VISIBLE);
                    item.dateText.setText(createTime);
                }
            }

            //审核通过/付款更换电子面单
            if (orderStatus == OrderStatus.CHANGE_ETCCARD_APPROVED) {
                // After approval, payment goes through paymentChangeEtcButton, not the plain
                // paymentButton.
                item.paymentChangeEtcButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
            else if (OrderStatus.TO_PAY == orderStatus) {//付款
                item.paymentButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
            // 审核未通过 变更，订单退回原因
            else if (OrderStatus.CHANGE_ETCCARD_UNAPPROVED == orderStatus) {
                // A rejection shows change and delete, and shows the reason row with its caption
                // relabelled even when reasonOfFailure is blank.
                item.changeButton.setVisibility(View.VISIBLE);
                item.deleteButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

                item.reasonRow.setVisibility(View.VISIBLE);
                item.backReasonText.setText("退回原因:");
                item.reasonText.setText(mChangeETCCardInfo.reasonOfFailure);
            }
            //待寄出（邮寄）
            else if (OrderStatus.CHANGE_ETCCARD_UNSEND == orderStatus) {
                // A card waiting to be sent asks for the postal tracking number.
                item.writeLabelPostInfoButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
            else if (OrderStatus.CHANGE_ETCCARD_SEND == orderStatus) {
                // A sent card only logs and shows no button, but keeps its green color.
                DebugLog.error("");
            }
            else if (OrderStatus.CHANGE_ETCCARD_STORAGE == orderStatus) {
                // installWay must be non-null here. confirmReceivedRedChangeEtcButton is shown for any alias other than "网点办理".
                if ("网点办理".equals(mChangeETCCardInfo.installWay.alias)) {
                    DebugLog.error("网点办理");
                } else {
                    item.confirmReceivedRedChangeEtcButton.setVisibility(View.VISIBLE);
                    item.buttonLayout.setVisibility(View.VISIBLE);

                }
            }
            else if( OrderStatus.FINISHED == orderStatus)
            {
                // Finished exchanges can only be deleted.
                item.deleteButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
        } else if (orderType == OrderType.LABEL_REPLACE) {
            // Label replacement uses independent ifs. LABEL_REPLACE_TOSUBMIT matches two of them,
            // so it gets both delete and continue.
            LabelReplaceOrderInfo mLabelReplaceOrderInfo = (LabelReplaceOrderInfo) orderInfo;
            item.typeText.setText("标签更换");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(orderStatus));
            // 订单编号
            if(ChineseTextUtils.isNotBlank(mLabelReplaceOrderInfo.orderNo))
                item.orderNumText.setText(mLabelReplaceOrderInfo.orderNo);
            //订单时间
            if(ChineseTextUtils.isNotBlank(mLabelReplaceOrderInfo.createTime)) {
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(mLabelReplaceOrderInfo.createTime)));
            }
            //标签更换 待提交     完成
            if( OrderStatus.LABEL_REPLACE_TOSUBMIT == orderStatus ||  OrderStatus.FINISHED == orderStatus )//待提交,完成
            {
                item.deleteButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
            // 待提交
            if( OrderStatus.LABEL_REPLACE_TOSUBMIT == orderStatus )//待提交
            {
                //继续
                item.continueButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
            // 待付款
            if( OrderStatus.TO_PAY == orderStatus )//待付款
            {
                //付款
                item.paymentButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
            // 配送中
            if( OrderStatus.LABEL_REPLACE_DELIVERYED == orderStatus )//待收货
            {
                //确认领取
                item.confirmReceivedButton.setVisibility(View.VISIBLE);
                // For label replacement, LABEL_REPLACE_DELIVERYED is the state that offers confirm
                // received.
                item.buttonLayout.setVisibility(View.VISIBLE);
            }

            if( OrderStatus.LABEL_REPLACE_TOSENDBACK == orderStatus )//待寄回 按钮：填写邮寄单号
            {
                // A label that must be sent back asks for the postal tracking number, through the
                // same callback as a row click.
                item.buttonLayout.setVisibility(View.VISIBLE);
                //填写邮寄单号
                item.writeLabelPostInfoButton.setVisibility(View.VISIBLE);
            }
        } else if (orderType == OrderType.VEHICLE_CHANGE) {
            // Vehicle change orders use independent ifs, one per status. Each one also shows
            // buttonLayout itself.
            CarMsgInfo mCarMsgInfo = (CarMsgInfo) orderInfo;
            item.typeText.setText("车辆信息变更");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(orderStatus));

            // 订单编号
            if (ChineseTextUtils.isNotBlank(mCarMsgInfo.orderNo)) {
                item.orderNumText.setText(mCarMsgInfo.orderNo);
            }
            //订单时间
            if(ChineseTextUtils.isNotBlank(mCarMsgInfo.createTime)) {
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(mCarMsgInfo.createTime)));
            }
            //待付款
            if(OrderStatus.TO_PAY == orderStatus ){
                 item.paymentButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);
            }
            //待提交子单
            if(OrderStatus.VEHICLE_MESSAGE_CHANGE_TOSUBMIT == orderStatus)//待提交子单
            {
                //变更 删除订单
                item.changeButton.setVisibility(View.VISIBLE);
                item.deleteButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);
            }

            // 审核未通过
            if(OrderStatus.VEHICLE_MESSAGE_CHANGE_UNAPPROVED == orderStatus)//审核未通过
            {
                //变更
                item.changeButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);
            }
            // 待收货，配送中
            if(OrderStatus.VEHICLE_MESSAGE_CHANGE_DELIVERYED == orderStatus)//待收货，配送中
            {
                //确认领取
                item.confirmReceivedButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);
            }
            //审核通过
            if(OrderStatus.VEHICLE_MESSAGE_CHANGE_APPROVED == orderStatus)
            {
                // 变更安装
                item.buttonLayout.setVisibility(View.VISIBLE);
                // Approval offers a change of installation, which goes to onChangeInstall.
                item.changeInstallButton.setVisibility(View.VISIBLE);
            }
            //待寄回
            if(OrderStatus.VEHICLE_MESSAGE_CHANGE_TOSENDBACK == orderStatus)//待寄回
            {
                item.buttonLayout.setVisibility(View.VISIBLE);
                item.writeLabelPostInfoButton.setVisibility(View.VISIBLE);
                //填写邮寄单号
            }
            //配送中
            if(OrderStatus.VEHICLE_MESSAGE_CHANGE_DELIVERYED == orderStatus)
            {
                item.confirmReceivedButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);
            }
            if( OrderStatus.VEHICLE_MESSAGE_CHANGE_UNAPPROVED == orderStatus)
            {
                // 审核不通过
                if (ChineseTextUtils.isNotBlank(mCarMsgInfo.reasonOfFailure)) {
                    // The reason row needs both the rejected status and a non-blank reason.
                    item.reasonRow.setVisibility(View.VISIBLE);
                    item.reasonText.setText(mCarMsgInfo.reasonOfFailure);
                }

            }
            if(OrderStatus.FINISHED == orderStatus)
            {
                //删除订单
                item.deleteButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);
            }
        } else if (orderType == OrderType.LOG_OUT) {
            // Account closing orders do not set buttonLayout in this branch and leave it to the
            // final hasVisibleButton check.
            CleanAccountOrderInfo mCleanAccountOrderInfo = (CleanAccountOrderInfo) orderInfo;
            item.typeText.setText("注销清户");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(orderStatus));
            // 订单编号
            if(ChineseTextUtils.isNotBlank( mCleanAccountOrderInfo.orderNo))
                item.orderNumText.setText( mCleanAccountOrderInfo.orderNo);
            //订单时间
            if(ChineseTextUtils.isNotBlank( mCleanAccountOrderInfo.createTime)) {
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong( mCleanAccountOrderInfo.createTime)));
            }
            //审核失败
            if(OrderStatus.LOGOUT_AUDITFAIL == orderStatus)
            {
                item.reasonRow.setVisibility(View.VISIBLE);
                // The reason is read through getReasonOfFailure and shown for every audit failure,
                // even when the text is blank.
                item.reasonText.setText( mCleanAccountOrderInfo.getReasonOfFailure());
            }
            // 处理中的状态 隐藏删除按钮但保留位置
            if(OrderStatus.PROCESSING == orderStatus || OrderStatus.LOGOUT_TOAUDIT == orderStatus || OrderStatus.LOGOUT_AUDITPASS == orderStatus ||OrderStatus.LOGOUT_ISPAY == orderStatus || OrderStatus.LOGOUT_ISSEND == orderStatus || OrderStatus.LOGOUT_DOING == orderStatus)
            {
                // Any in-progress status in this list makes the bar appear, even though no button
                // there can be pressed.
                item.deleteButton.setVisibility(View.INVISIBLE);
            }
            //待付款
            if(OrderStatus.TO_PAY == orderStatus )
            {
                //支付
                item.paymentButton.setVisibility(View.VISIBLE);
            }
            if(OrderStatus.LOGOUT_AUDITFAIL == orderStatus )
            {
                //变更
                item.changeButton.setVisibility(View.VISIBLE);
            }
            if(OrderStatus.LOGOUT_WAITSEND == orderStatus )
            {
                //填写邮寄单号
                item.writeLabelPostInfoButton.setVisibility(View.VISIBLE);
            }
            if(OrderStatus.FINISHED == orderStatus )
            {
                //删除订单
                item.deleteButton.setVisibility(View.VISIBLE);
            }
        } else if (orderType == OrderType.PARKING_LOTS) {
            // Parking records have no order number row. Their delete button is always visible,
            // whatever the status.
            ParkingLotsOrder order = (ParkingLotsOrder) orderInfo;
            item.typeText.setText("停车记录");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(orderStatus));
            item.orderNumRow.setVisibility(View.GONE);
            //停车场
            if(ChineseTextUtils.isNotBlank(order.parkName)) {
                item.parkLocationRow.setVisibility(View.VISIBLE);
                item.parkLocationText.setText(order.parkName);
            }

            //订单时间
            if(ChineseTextUtils.isNotBlank(DateUtil.formatMinute(order.createTime))) {
                // DateUtil.formatMinute runs once for the test and again for the text, and the row
                // shows only when the result is not blank.
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(DateUtil.formatMinute(order.createTime));
            }
            //支付方式
            if(ChineseTextUtils.isNotBlank(order.payMethodCode)) {
                item.paywayRow.setVisibility(View.VISIBLE);
                // The method code is turned into display text by PaymentCodes.getPayTypeName.
                item.paywayText.setText(PaymentCodes.getPayTypeName(order.payMethodCode));
            }
            item.deleteButton.setVisibility(View.VISIBLE);
        }else if(orderType == OrderType.MODIFY_DATA){
            // Info change orders always show the order number and date. createTime has no blank
            // check, so it must always be a decimal long string.
            InvoiceChannelChangeOrder order = (InvoiceChannelChangeOrder) orderInfo;
            item.typeText.setText("信息修改");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(order.orderStatus));
            item.orderNumText.setText(orderInfo.orderNo);
            item.dateRow.setVisibility(View.VISIBLE);
            item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(order.createTime)));

            OrderStatus status = order.orderStatus;
            // Only a rejection shows the reason row, change and delete, and finished orders show
            // delete only. The else arm restates the reset's hidden state for every other status.
            if(status == OrderStatus.MODIFY_DATA_UNAPPROVED){
                item.reasonRow.setVisibility(View.VISIBLE);
                item.changeButton.setVisibility(View.VISIBLE);  //变更
                item.deleteButton.setVisibility(View.VISIBLE);  //删除
                //失败原因
                item.reasonText.setText(order.getReasonOfFailure());
            }else if(status == OrderStatus.FINISHED){
                item.deleteButton.setVisibility(View.VISIBLE);  //删除
            }else {
                item.reasonRow.setVisibility(View.GONE);
                item.changeButton.setVisibility(View.GONE);  //变更
                item.deleteButton.setVisibility(View.GONE);  //删除
            }
        } else if (orderType == OrderType.VOLVO_TWORELEASE) {
            // Two layouts share this order type: bluetoothFlag 1 goes to bindBluetoothReActivate,
            // and any other value uses the plain reactivation layout below.
            VolvoReActivateOrderInfo mVolvoReActivateOrderInfo = (VolvoReActivateOrderInfo) orderInfo;
            if(mVolvoReActivateOrderInfo.bluetoothFlag == 1){
                bindBluetoothReActivate(mVolvoReActivateOrderInfo,item);
            }else {

                item.typeText.setText("标签二次激活");
                item.hintText.setText(ChineseTextUtils.getOrderStatusText(mVolvoReActivateOrderInfo.orderStatus)); // status
                // 订单编号
                if (ChineseTextUtils.isNotBlank(mVolvoReActivateOrderInfo.orderNo))
                    item.orderNumText.setText(orderInfo.orderNo);
                // 创建时间
                if (ChineseTextUtils.isNotBlank(mVolvoReActivateOrderInfo.createTime)) {
                    item.dateRow.setVisibility(View.VISIBLE);
                    item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(mVolvoReActivateOrderInfo.createTime)));
                }
                // 车牌号
                if (ChineseTextUtils.isNotBlank(((VolvoReActivateInfo) mVolvoReActivateOrderInfo.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleLicense.licensePlateNumber)) {
                    // As in bindBluetoothReActivate, the condition above needs
                    // volvoLabelTwoReleaseInfo to be a VolvoReActivateInfo with a complete vehicle
                    // chain.
                    item.vehicleNumRow.setVisibility(View.VISIBLE);
                    item.vehicleNumText.setText(((VolvoReActivateInfo) mVolvoReActivateOrderInfo.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleLicense.licensePlateNumber);
                }
                // 删除
                if (OrderStatus.FINISHED == mVolvoReActivateOrderInfo.orderStatus) {
                    item.deleteButton.setVisibility(View.VISIBLE);
                    item.buttonLayout.setVisibility(View.VISIBLE);

                }
                // Change is offered while the order has not been submitted yet and again after an
                // audit failure.
                if (OrderStatus.VOLOV_OBUTWORELEASE_TOSUBMIT == mVolvoReActivateOrderInfo.orderStatus || OrderStatus.VOLOV_OBUTWORELEASE_AUDITFAIL == mVolvoReActivateOrderInfo.orderStatus) {
                    item.changeButton.setVisibility(View.VISIBLE);
                    item.buttonLayout.setVisibility(View.VISIBLE);

                }
                if (OrderStatus.VOLOV_OBUTWORELEASE_AUDITPASS == mVolvoReActivateOrderInfo.orderStatus) {
                    // The label is set here because the same issueButton reads "激活" in other
                    // reactivation types.
                    item.issueButton.setText("发行");
                    item.issueButton.setVisibility(View.VISIBLE);
                    item.buttonLayout.setVisibility(View.VISIBLE);
                }
                if (OrderStatus.VOLOV_OBUTWORELEASE_AUDITFAIL == mVolvoReActivateOrderInfo.orderStatus) {
                    if (ChineseTextUtils.isNotBlank(mVolvoReActivateOrderInfo.reasonOfFailure)) {
                        item.reasonRow.setVisibility(View.VISIBLE);
                        item.reasonText.setText(mVolvoReActivateOrderInfo.reasonOfFailure);
                    }
                }
                //不支持OBU，请刷ETC卡
                if (OrderStatus.VOLOV_OBUTWORELEASE_OBULOCKED == mVolvoReActivateOrderInfo.orderStatus) {
                    // An OBU locked order only logs and shows no button. OBULOCKED is in the red
                    // group.
                    DebugLog.error("OrderStatus.VOLOV_OBUTWORELEASE_OBULOCKED");
                }
            }
        } else if (orderType == OrderType.CHINAMOBILE_TWORELEASE) {
            // China Mobile reactivation matches the plain reactivation layout, except that its
            // approved state labels issueButton "激活". The plate chain through
            // chinaMobileTwoReleaseInfo must be non-null.
            ChinaMobileReActivateOrderInfo mChinaMobileReActivateOrderInfo = (ChinaMobileReActivateOrderInfo) orderInfo;
            item.typeText.setText("中移动标签二次激活");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(mChinaMobileReActivateOrderInfo.orderStatus));
            // 订单编号
            if (ChineseTextUtils.isNotBlank(mChinaMobileReActivateOrderInfo.orderNo))
                item.orderNumText.setText(orderInfo.orderNo);
            // 创建时间
            if (ChineseTextUtils.isNotBlank(mChinaMobileReActivateOrderInfo.createTime)) {
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(mChinaMobileReActivateOrderInfo.createTime)));
            }
            // 车牌号
            if (ChineseTextUtils.isNotBlank(mChinaMobileReActivateOrderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.licensePlateNumber)) {
                item.vehicleNumRow.setVisibility(View.VISIBLE);
                item.vehicleNumText.setText(mChinaMobileReActivateOrderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
            }
            // 删除
            if (OrderStatus.FINISHED == mChinaMobileReActivateOrderInfo.orderStatus) {
                item.deleteButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }

            // Only an audit failure offers change here. There is no unsubmitted state in this
            // branch.
            if (OrderStatus.CHINAMOBILE_OBUTWORELEASE_AUDITFAIL == mChinaMobileReActivateOrderInfo.orderStatus) {
                item.changeButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
            if (OrderStatus.CHINAMOBILE_OBUTWORELEASE_AUDITPASS == mChinaMobileReActivateOrderInfo.orderStatus) {
                item.issueButton.setText("激活");
                item.issueButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
            if (OrderStatus.CHINAMOBILE_OBUTWORELEASE_AUDITFAIL == mChinaMobileReActivateOrderInfo.orderStatus) {
                if (ChineseTextUtils.isNotBlank(mChinaMobileReActivateOrderInfo.reasonOfFailure)) {
                    item.reasonRow.setVisibility(View.VISIBLE);
                    item.reasonText.setText(mChinaMobileReActivateOrderInfo.reasonOfFailure);
                }
            }

            //不支持OBU，请刷ETC卡
            if (OrderStatus.CHINAMOBILE_OBUTWORELEASE_OBULOCKED == mChinaMobileReActivateOrderInfo.orderStatus) {
                // An OBU locked order only logs and shows no button.
                DebugLog.error("OrderStatus.CHINAMOBILE_OBUTWORELEASE_OBULOCKED");
            }
        } else if (orderType == OrderType.VOLVO_LABELREPLACE) {
            // Smart terminal replacement matches the plain reactivation layout, using the
            // VOLOV_OBUREPLACE statuses and volvoLabelReplaceInfo for the plate.
            VolvoRfidReplaceOrderInfo mVolvoRfidReplaceOrderInfo = (VolvoRfidReplaceOrderInfo) orderInfo;
            item.typeText.setText("更换智能终端");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(mVolvoRfidReplaceOrderInfo.orderStatus));
            // 订单编号
            if (ChineseTextUtils.isNotBlank(mVolvoRfidReplaceOrderInfo.orderNo))
                item.orderNumText.setText(orderInfo.orderNo);
            // 创建时间
            if (ChineseTextUtils.isNotBlank(mVolvoRfidReplaceOrderInfo.createTime)) {
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(mVolvoRfidReplaceOrderInfo.createTime)));
            }
            // 车牌号
            if (ChineseTextUtils.isNotBlank(mVolvoRfidReplaceOrderInfo.volvoLabelReplaceInfo.vehicleInfo.vehicleLicense.licensePlateNumber)) {
                item.vehicleNumRow.setVisibility(View.VISIBLE);
                item.vehicleNumText.setText(mVolvoRfidReplaceOrderInfo.volvoLabelReplaceInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
            }
            //删除订单
            if (OrderStatus.FINISHED == mVolvoRfidReplaceOrderInfo.orderStatus) {
                item.deleteButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
            //变更
            if (OrderStatus.VOLOV_OBUREPLACE_TOSUBMIT == mVolvoRfidReplaceOrderInfo.orderStatus || OrderStatus.VOLOV_OBUREPLACE_AUDITFAIL == mVolvoRfidReplaceOrderInfo.orderStatus) {
                item.changeButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
            //发行
            if (OrderStatus.VOLOV_OBUREPLACE_AUDITPASS == mVolvoRfidReplaceOrderInfo.orderStatus) {
                // The label is written on every pass, even though the reset already set "发行".
                item.issueButton.setText("发行");
                item.issueButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }

            //失败信息
            if (OrderStatus.VOLOV_OBUREPLACE_AUDITFAIL == mVolvoRfidReplaceOrderInfo.orderStatus) {
                if (ChineseTextUtils.isNotBlank(mVolvoRfidReplaceOrderInfo.reasonOfFailure)) {
                    item.reasonRow.setVisibility(View.VISIBLE);
                    item.reasonText.setText(mVolvoRfidReplaceOrderInfo.reasonOfFailure);
                }
            }
            //不支持OBU，请刷ETC卡
            if (OrderStatus.VOLOV_OBUREPLACE_OBULOCKED == mVolvoRfidReplaceOrderInfo.orderStatus) {
                DebugLog.error("OrderStatus.VOLOV_OBUREPLACE_OBULOCKED");
            }

        } else if (orderType == OrderType.VOLVO_CHANGE_ETC_CARD) {
            // The plate is read from licensePlateNumber directly on the order, so there is no
            // nested chain to check.
            VolvoChangeCardOrderInfo mVolvoChangeCardOrderInfo = (VolvoChangeCardOrderInfo) orderInfo;

            item.typeText.setText("速通卡更换");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(mVolvoChangeCardOrderInfo.orderStatus));

            // 订单编号
            if (ChineseTextUtils.isNotBlank(orderInfo.orderNo)) {
                item.orderNumText.setText(orderInfo.orderNo);
            }
            // 创建时间
            if (ChineseTextUtils.isNotBlank(mVolvoChangeCardOrderInfo.createTime)) {
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(mVolvoChangeCardOrderInfo.createTime)));
            }
            // 车牌号
            if (ChineseTextUtils.isNotBlank(mVolvoChangeCardOrderInfo.licensePlateNumber)) {
                item.vehicleNumRow.setVisibility(View.VISIBLE);
                item.vehicleNumText.setText(mVolvoChangeCardOrderInfo.licensePlateNumber);
            }
            //删除订单
            if (OrderStatus.FINISHED == mVolvoChangeCardOrderInfo.orderStatus) {
                item.deleteButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
            //待审核
            if (mVolvoChangeCardOrderInfo.orderStatus == OrderStatus.VOLOV_CHANGEETCCARD_TOAUDIT) {
                // Pending audit only logs and shows no button.
                DebugLog.error("OrderStatus.VOLOV_CHANGEETCCARD_TOAUDIT");
            }
            //发行
            if (OrderStatus.VOLOV_CHANGEETCCARD_AUDITPASS == mVolvoChangeCardOrderInfo.orderStatus) {
                item.issueButton.setText("发行");
                item.issueButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }
            if (OrderStatus.VOLOV_CHANGEETCCARD_AUDITFAIL == mVolvoChangeCardOrderInfo.orderStatus) {
                // An audit failure shows change, and shows the reason row only when a reason
                // exists.
                item.buttonLayout.setVisibility(View.VISIBLE);

                item.changeButton.setVisibility(View.VISIBLE);
                if (ChineseTextUtils.isNotBlank(mVolvoChangeCardOrderInfo.reasonOfFailure)) {
                    item.reasonRow.setVisibility(View.VISIBLE);
                    item.reasonText.setText(mVolvoChangeCardOrderInfo.reasonOfFailure);
                }
            }

        } else if (orderType == OrderType.OFF_VOLVO_CARD) {
            VolvoAccountCleanOrderInfo mVolvoAccountCleanOrderInfo = (VolvoAccountCleanOrderInfo) orderInfo;
            // "3".equals copes with a null channalNo, which gets the general title.
            if("3".equals(mVolvoAccountCleanOrderInfo.channalNo)){
                item.typeText.setText("速通卡注销 (智能终端)");

            }else{
                item.typeText.setText("卡注销清户");

            }
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(mVolvoAccountCleanOrderInfo.orderStatus));
            OrderStatus status = mVolvoAccountCleanOrderInfo.orderStatus;
            // Sets the same color that bindOrder already set from this order's status.
            item.hintText.setBackgroundResource(getStatusBackgroundRes(status));

            // 订单编号
            if (ChineseTextUtils.isNotBlank(orderInfo.orderNo)) {
                item.orderNumText.setText(orderInfo.orderNo);
            }
            // 创建时间
            if (ChineseTextUtils.isNotBlank(mVolvoAccountCleanOrderInfo.createTime)) {
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(mVolvoAccountCleanOrderInfo.createTime)));
            }
            // 车牌号
            if (ChineseTextUtils.isNotBlank(mVolvoAccountCleanOrderInfo.plateNo)) {
                item.vehicleNumRow.setVisibility(View.VISIBLE);
                item.vehicleNumText.setText(mVolvoAccountCleanOrderInfo.plateNo);
            }
            //删除订单
            if (OrderStatus.FINISHED == mVolvoAccountCleanOrderInfo.orderStatus) {
                // This relabels deleteButton for this order type. The reset block does not set its
                // text back.
                item.deleteButton.setText("删除");
                item.deleteButton.setVisibility(View.VISIBLE);
                item.buttonLayout.setVisibility(View.VISIBLE);

            }

            if (OrderStatus.VOLOV_LOGOUTETCCARD_AUDITFAIL == mVolvoAccountCleanOrderInfo.orderStatus) {
                item.buttonLayout.setVisibility(View.VISIBLE);

                item.changeButton.setVisibility(View.VISIBLE);
                if (ChineseTextUtils.isNotBlank(mVolvoAccountCleanOrderInfo.reasonOfFailure)) {
                    item.reasonRow.setVisibility(View.VISIBLE);
                    item.reasonText.setText(mVolvoAccountCleanOrderInfo.reasonOfFailure);
                }
            }

        } else if (orderType == OrderType.PLATE_INFO_CHANGE) {
            // Plate info changes are bound entirely in bindPlateInfoChange. bindOrder's final
            // button check and listeners still run afterwards.
            bindPlateInfoChange(orderInfo, item, orderType);
        } else if (orderType == OrderType.CHANGE_FIRST_TO_SECOND_CARD) {
            // Card exchange orders compare both the local orderStatus and
            // mExchangeCardOrderInfo.orderStatus. Both are read from the same object, so they
            // always agree. The plate chain through vehicleInfo must be non-null.
            ExchangeCardOrderInfo mExchangeCardOrderInfo = (ExchangeCardOrderInfo) orderInfo;
            item.typeText.setText("卡片更换");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(mExchangeCardOrderInfo.orderStatus));
            // 订单编号
            if (ChineseTextUtils.isNotBlank(mExchangeCardOrderInfo.orderNo)) {
                item.orderNumText.setText(mExchangeCardOrderInfo.orderNo);
            }
            // 创建时间
            if (ChineseTextUtils.isNotBlank(mExchangeCardOrderInfo.createTime)) {
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(mExchangeCardOrderInfo.createTime)));
            }
            // 车牌号
            if (ChineseTextUtils.isNotBlank(mExchangeCardOrderInfo.vehicleInfo.vehicleLicense.licensePlateNumber)) {
                item.vehicleNumRow.setVisibility(View.VISIBLE);
                item.vehicleNumText.setText(mExchangeCardOrderInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
            }

            //待付款 完成 关闭 已退款 已删除 订单删除
            if (OrderStatus.TO_PAY == mExchangeCardOrderInfo.orderStatus || OrderStatus.FINISHED == mExchangeCardOrderInfo.orderStatus || OrderStatus.CLOSED == mExchangeCardOrderInfo.orderStatus || orderStatus == OrderStatus.REFUNDED || OrderStatus.DELETED == mExchangeCardOrderInfo.orderStatus) {
                item.buttonLayout.setVisibility(View.VISIBLE);
                item.deleteButton.setVisibility(View.VISIBLE);
            }
            //审核未通过 变更
            if (OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_AUDITFAIL == mExchangeCardOrderInfo.orderStatus) {
                // Relabels the reason caption for this rejection. The reason row needs a non-blank
                // reason.
                item.backReasonText.setText("审核未通过原因");
                item.buttonLayout.setVisibility(View.VISIBLE);
                item.changeButton.setVisibility(View.VISIBLE);
                if (ChineseTextUtils.isNotBlank(mExchangeCardOrderInfo.reasonOfFailure)) {
                    item.reasonRow.setVisibility(View.VISIBLE);
                    item.reasonText.setText(mExchangeCardOrderInfo.reasonOfFailure);
                }
            }
            // 审核未通过退款
            if (mExchangeCardOrderInfo.totalMoney != null && mExchangeCardOrderInfo.totalMoney != 0) {
                // A refund needs a non-null, non-zero total and either a rejected audit or a
                // refund that has not been audited.
                if (orderStatus == OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_AUDITFAIL || orderStatus == OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_REFUND_UNAUDIT) {
                    item.refundButton.setVisibility(View.VISIBLE);
                }
            }
            //待付款 支付
            if (orderStatus == OrderStatus.TO_PAY) {
                // Unpaid exchanges get pay, and also delete, which the earlier check has already
                // shown.
                item.paymentButton.setVisibility(View.VISIBLE);
                item.deleteButton.setVisibility(View.VISIBLE);
            }
            if (orderStatus == OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_TO_ISSUE) {
                DebugLog.error("OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_TO_ISSUE");
            }
            //确认安装
            if (ExchangeCardOrderInfo.InstallWay.SELF_INSTALL == mExchangeCardOrderInfo.installWay && (OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_CONFIRM_RECEIVED == mExchangeCardOrderInfo.orderStatus || OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_DELIVERYED == mExchangeCardOrderInfo.orderStatus)) {

                // Self-install exchanges that are confirmed received or delivered get confirm
                // install, and the tips image follows obuEnabled.
                item.confirmInstallButton.setVisibility(View.VISIBLE);

                if (obuEnabled)
                    item.helpTipsImage.setVisibility(View.VISIBLE);
                else item.helpTipsImage.setVisibility(View.GONE);

            }
        }
        //有可见按钮时 按钮布局可见
        if (hasVisibleButton(item)) {
            // This only ever shows the bar and never hides it. A branch that showed buttonLayout
            // itself keeps it visible even if no button ended up visible.
            item.buttonLayout.setVisibility(View.VISIBLE);
        }

        // A new listener on every bind carries the current order, so a recycled row's buttons act
        // on the order now shown, not on the one bound before. The listeners are replaced on every
        // bind, whether or not a button is visible.
        ItemClickListener listener = new ItemClickListener(orderInfo);
        //基本信息
        item.detailLayout.setOnClickListener(listener);

        //点击事件
        item.undoButton.setOnClickListener(listener); // 线下重选
        item.cancelButton.setOnClickListener(listener); // 取消订单
        item.appointButton.setOnClickListener(listener); // 预约安装
        item.changeButton.setOnClickListener(listener);      // 变更
        item.deleteButton.setOnClickListener(listener);      // 删除
        item.paymentButton.setOnClickListener(listener);      // 支付
        item.paymentChangeEtcButton.setOnClickListener(listener);      // 付款更换电子面单
        item.refundButton.setOnClickListener(listener);      // 退款
        item.receiveButton.setOnClickListener(listener); // 领取
        item.cancelPrizeButton.setOnClickListener(listener); // 取消领奖
        item.queryLogisticsButton.setOnClickListener(listener);// 查物流
        item.confirmReceivedButton.setOnClickListener(listener); // 确认领取-蓝色
        item.writeAgainButton.setOnClickListener(listener); // 重新写卡
        item.confirmReceivedRedChangeEtcButton.setOnClickListener(listener); // 确认领取（更换速通卡）
        item.activateButton.setOnClickListener(listener); // 激活
        item.offLabelContinueButton.setOnClickListener(listener); // 继续

        item.changeInstallButton.setOnClickListener(listener); // 变更安装
        item.issueButton.setOnClickListener(listener); // 发行
        item.confirmInstallButton.setOnClickListener(listener); // 确认安装
        item.helpTipsImage.setOnClickListener(listener); // 图片
        item.continueButton.setOnClickListener(listener); // 继续
        item.rfidActivateButton.setOnClickListener(listener); // RFID用户激活
        item.writeLabelPostInfoButton.setOnClickListener(listener); // 填写邮寄单号
        item.takePrizeButton.setOnClickListener(listener); // 领取奖品

    }


    /**
     * Binds a plate info change order. bindOrder calls it after its reset and first color step. It
     * sets the color again from the same status and always shows the plate, order number and date.
     * An else-if chain then picks at most one status arm, and buttonLayout is left to bindOrder's
     * final hasVisibleButton check.
     */
    private void bindPlateInfoChange(OrderInfo orderInfo, ViewHolder item, OrderType orderType) {

        // bindOrder already checked this type before calling, so this guard is always true when
        // the call comes from bindOrder.
        if (orderType == OrderType.PLATE_INFO_CHANGE) {
            VolvoChangeCarMsgOrderInfo mVolvoChangeCarMsgOrderInfo = (VolvoChangeCarMsgOrderInfo) orderInfo;
            item.typeText.setText("车辆信息变更");
            item.hintText.setText(ChineseTextUtils.getOrderStatusText(orderInfo.orderStatus));
            OrderStatus status = orderInfo.orderStatus;
            item.hintText.setBackgroundResource(getStatusBackgroundRes(status));
            //车号
            item.vehicleNumRow.setVisibility(View.VISIBLE);
            // The plate row is shown without a blank check, so applyCardInfo, vehicleInfo and
            // vehicleLicense must be non-null.
            item.vehicleNumText.setText(mVolvoChangeCarMsgOrderInfo.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber); //车牌号
            // 订单编号
            item.orderNumText.setText(mVolvoChangeCarMsgOrderInfo.orderNo);
            //订单时间
            item.dateRow.setVisibility(View.VISIBLE);
            // createTime is parsed without a blank check and must always be a decimal long string.
            item.dateText.setText(DateUtil.formatMinuteLong(Long.parseLong(mVolvoChangeCarMsgOrderInfo.createTime)));

            if (orderInfo.orderStatus == OrderStatus.LOCAL) {
                // A local order can be deleted or changed.
                item.deleteButton.setVisibility(View.VISIBLE);
                item.changeButton.setVisibility(View.VISIBLE);

            }
            //待发行 发行按钮
            else if(orderInfo.orderStatus == OrderStatus.APPLY_CARD_TO_ISSUE || orderInfo.orderStatus == OrderStatus.SPECILA_PLATE_INFO_CHANGE_UNAPPROVED_TO_ISSUE)
            {
                // Both the shared awaiting issue status and the special plate variant offer issue,
                // with the "发行" label from the reset.
                item.issueButton.setVisibility(View.VISIBLE);

            }
            // 审核未通过
            else if(orderInfo.orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED || orderInfo.orderStatus == OrderStatus.SPECILA_PLATE_INFO_CHANGE_UNAPPROVED) {
                // Both rejection statuses show change and the reason row. The reason text is set
                // even when it is blank.
                item.changeButton.setVisibility(View.VISIBLE);
                // 失败原因
                item.reasonRow.setVisibility(View.VISIBLE);
                item.reasonText.setText(mVolvoChangeCarMsgOrderInfo.reasonOfFailure);
            }
            else if(orderInfo.orderStatus == OrderStatus.FINISHED) {//已完成
                item.deleteButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Being an inner class, it reads the adapter's itemContentClickListener on each click. The
     * lint suppression covers the R.id constants used as switch cases.
     */
    @SuppressLint("NonConstantResourceId")
    class ItemClickListener implements View.OnClickListener {

        /**
         * The order bound when this listener was made. bindOrder replaces the listener on every
         * bind, so it follows row recycling.
         */
        private final OrderInfo orderInfo;

        public ItemClickListener(OrderInfo orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override
        public void onClick(View v) {
            // With no callback set, every click on the row and its buttons is ignored.
            if (itemContentClickListener == null) return;
            // Dispatch is by view id. An id with no case does nothing, and no callback gets it.
            switch (v.getId()) {
                case R.id.layout_detail:
                    // 整个条目点击与填写邮寄单号走同一回调
                    itemContentClickListener.onWriteLabelPostInfo(orderInfo);
                    break;
                case R.id.button_rfid_activiate:
                    itemContentClickListener.onRfidActivate(orderInfo);
                    break;
                case R.id.button_receive:
                    //领取
                    itemContentClickListener.onReceive(orderInfo);
                    break;
                case R.id.button_cancel_prize:
                    //取消领奖
                    itemContentClickListener.onCancelPrize(orderInfo);
                    break;
                case R.id.button_refund:
                    //退款
                    itemContentClickListener.onRefund(orderInfo);
                    break;
                case R.id.button_query_logistics:
                    //查物流
                    itemContentClickListener.onQueryLogistics(orderInfo);
                    break;
                case R.id.button_confirm_received:
                    //确认领取-蓝色
                    itemContentClickListener.onConfirmReceived(orderInfo);
                    break;
                // Three receipt buttons send the user to the same onConfirmReceived callback.
                case R.id.button_confirm_received_red:
                    //确认领取
                    itemContentClickListener.onConfirmReceived(orderInfo);
                    break;
                case R.id.button_activiate:
                    //激活
                    itemContentClickListener.onActivate(orderInfo);
                    break;
                case R.id.button_write_again:
                    //重新写卡
                    itemContentClickListener.onWriteAgain(orderInfo);
                    break;
                case R.id.button_payment_change_etc:
                    //付款更换电子面单-蓝色
                    itemContentClickListener.onPaymentChangeEtc(orderInfo);
                    break;
                case R.id.button_write_label_post_info:
                    //填写邮寄单号-蓝色
                    itemContentClickListener.onWriteLabelPostInfo(orderInfo);
                    break;
                case R.id.button_appoint:
                    //预约安装
                    itemContentClickListener.onAppoint(orderInfo);
                    break;
                case R.id.button_confirm_received_red_change_etc:
                    //确认领取（更换速通卡）
                    itemContentClickListener.onConfirmReceived(orderInfo);
                    break;
                case R.id.button_change_install:
                    //变更安装
                    itemContentClickListener.onChangeInstall(orderInfo);
                    break;
                case R.id.button_issue:
                    //发行
                    itemContentClickListener.onIssue(orderInfo);
                    break;
                case R.id.button_confirm_install:
                    //确认安装
                    itemContentClickListener.onConfirmInstall(orderInfo);
                    break;
                case R.id.button_continue:
                    //继续
                    itemContentClickListener.onContinue(orderInfo);
                    break;
                case R.id.button_off_label_continue:
                    //继续
                    itemContentClickListener.onOffLabelContinue(orderInfo);
                    break;
                case R.id.button_undo:
                    //线下重选
                    itemContentClickListener.onUndo(orderInfo);
                    break;
                case R.id.button_cancel:
                    //取消订单
                    itemContentClickListener.onCancel(orderInfo);
                    break;
                case R.id.button_delete:
                    //删除订单
                    itemContentClickListener.onDelete(orderInfo);
                    break;
                case R.id.button_payment:
                    //支付
                    itemContentClickListener.onPayment(orderInfo);
                    break;
                case R.id.button_change:
                    //变更
                    itemContentClickListener.onChange(orderInfo);
                    break;
                case R.id.button_take_prize:
                    //领取
                    itemContentClickListener.onTakePrize(orderInfo);
                    break;
                case R.id.iv_help_tips:
                    //图片
                    itemContentClickListener.onHelpTipsClick(orderInfo);
                    break;
            }
        }


    }



    /**
     * Holds the views of one item_order_2 row. getView looks them up once per inflated view and
     * stores the holder as that view's tag.
     */
    public static class ViewHolder {
        // UI references.
        public LinearLayout detailLayout; // 订单item 整个布局

        public TextView typeText; //订单类型

        public TextView hintText; // 订单状态标签

        public Button undoButton; // 线下重选
        public Button cancelButton; // 取消订单
        public Button deleteButton; // 删除订单
        public Button refundButton;  // 退款
        public Button changeButton; // 变更
        public Button paymentButton; // 支付
        public Button paymentChangeEtcButton; // 付款更换电子面单
        public Button appointButton; // 预约安装
        public Button receiveButton;  // 领取
        public Button cancelPrizeButton; // 取消领奖
        public Button queryLogisticsButton; // 查物流
        public Button confirmReceivedButton; // 确认领取,蓝色
        public Button changeInstallButton; // 变更 安装
        public Button issueButton; // 发行
        public Button rfidActivateButton; // RFID用户激活
        public Button activateButton; // 激活
        public Button writeAgainButton; // 重新写卡
        public Button offLabelContinueButton; // 继续（标签注销）
        public Button writeLabelPostInfoButton; // 填写邮寄单号，蓝色
        public Button confirmReceivedRedButton; // 确认领取
        public Button confirmReceivedRedChangeEtcButton; // 确认领取（更换速通卡）
        public Button continueButton; // 继续
        public Button confirmInstallButton; // 确认安装
        public Button takePrizeButton; // 领取奖品
        public LinearLayout buttonLayout; //按钮布局,所有按钮
        public TableRow dateRow; //订单时间
        public TextView dateText;
        public TableRow reasonRow; // 失败原因
        public TextView reasonText;
        public TableRow vehicleNumRow; // 车牌号 车号
        public TextView vehicleNumText;
        public TableRow eventNameRow; // 活动名
        public TextView eventNameText;
        public TextView orderNumText; // 订单编号
        public TableRow cardNumRow; // 电子标签卡号
        public TextView cardNumText;
        public TableRow payCountRow; //  支付卡费
        public TextView payCountText;
        public TableRow payDebtRow; //欠费金额
        public TextView payDebtText;
        public TableRow getTypeRow; //领取方式
        public TableRow getTypeWayRow; //领取网点
        public TextView getTypeWayText; //领取网点
        public TextView getTypeText; //领取方式
        public TextView backReasonText; //退回原因
        public TableRow parkLocationRow; //停车场
        public TextView parkLocationText;
        public TableRow paywayRow; //  支付方式
        public TextView paywayText;
        public TextView deliveryTimeText; //发货时间
        public TableRow orderNumRow; //订单编号行
        public ImageView helpTipsImage; //帮助提示

        /**
         * Each findViewById call returns null when the id is missing from the inflated layout, and
         * bindOrder calls methods on every field. Every id used here must therefore exist in
         * item_order_2.
         */
        public ViewHolder(View rootView) {
            detailLayout  = rootView.findViewById(R.id.layout_detail);
            typeText = rootView.findViewById(R.id.tv_type);
            hintText = rootView.findViewById(R.id.tv_hint);

            undoButton = rootView.findViewById(R.id.button_undo);
            cancelButton = rootView.findViewById(R.id.button_cancel);
            deleteButton = rootView.findViewById(R.id.button_delete);
            refundButton  = rootView.findViewById(R.id.button_refund);
            changeButton = rootView.findViewById(R.id.button_change);

            paymentButton = rootView.findViewById(R.id.button_payment);
            paymentChangeEtcButton = rootView.findViewById(R.id.button_payment_change_etc);
            appointButton = rootView.findViewById(R.id.button_appoint);
            receiveButton  = rootView.findViewById(R.id.button_receive);
            cancelPrizeButton  = rootView.findViewById(R.id.button_cancel_prize);

            queryLogisticsButton  = rootView.findViewById(R.id.button_query_logistics);
            confirmReceivedButton = rootView.findViewById(R.id.button_confirm_received);
            activateButton = rootView.findViewById(R.id.button_activiate);
            writeAgainButton = rootView.findViewById(R.id.button_write_again);
            offLabelContinueButton = rootView.findViewById(R.id.button_off_label_continue);

            writeLabelPostInfoButton = rootView.findViewById(R.id.button_write_label_post_info);
            confirmReceivedRedButton = rootView.findViewById(R.id.button_confirm_received_red);
            confirmReceivedRedChangeEtcButton = rootView.findViewById(R.id.button_confirm_received_red_change_etc);
            continueButton = rootView.findViewById(R.id.button_continue);
            buttonLayout = rootView.findViewById(R.id.button_layout);

            changeInstallButton = rootView.findViewById(R.id.button_change_install);
            issueButton = rootView.findViewById(R.id.button_issue);
            confirmInstallButton = rootView.findViewById(R.id.button_confirm_install);
            rfidActivateButton = rootView.findViewById(R.id.button_rfid_activiate);
            takePrizeButton = rootView.findViewById(R.id.button_take_prize);


            dateRow = rootView.findViewById(R.id.tr_item_date);
            dateText = rootView.findViewById(R.id.tv_item_date);
            reasonRow = rootView.findViewById(R.id.tr_item_reason);
            reasonText = rootView.findViewById(R.id.tv_item_reason);
            vehicleNumRow = rootView.findViewById(R.id.tr_item_vehicleNum);
            vehicleNumText = rootView.findViewById(R.id.tv_item_vehicleNum);
            eventNameRow= rootView.findViewById(R.id.tr_item_eventName);
            eventNameText = rootView.findViewById(R.id.tv_item_eventName);
            orderNumText= rootView.findViewById(R.id.tv_item_ordernum);
            cardNumRow = rootView.findViewById(R.id.tr_item_cardNum);
            cardNumText = rootView.findViewById(R.id.tv_item_cardNum);
            payCountRow = rootView.findViewById(R.id.tr_item_payCount);
            payCountText = rootView.findViewById(R.id.tv_item_payCount);
            payDebtRow= rootView.findViewById(R.id.tr_item_payDebt);
            payDebtText = rootView.findViewById(R.id.tv_item_payDebt);
            getTypeRow = rootView.findViewById(R.id.tr_item_get_type);
            getTypeWayRow = rootView.findViewById(R.id.tr_item_get_type_way);
            getTypeWayText = rootView.findViewById(R.id.tv_item_get_type_way);
            getTypeText = rootView.findViewById(R.id.tv_item_get_type);
            backReasonText = rootView.findViewById(R.id.tv_back_reason);
            parkLocationRow = rootView.findViewById(R.id.tr_item_park_location);
            parkLocationText= rootView.findViewById(R.id.tv_item_park_location);
            paywayRow= rootView.findViewById(R.id.tr_item_payway);
            paywayText = rootView.findViewById(R.id.tv_item_payway);

            orderNumRow = rootView.findViewById(R.id.tr_item_ordernum);

            helpTipsImage = rootView.findViewById(R.id.iv_help_tips);
            deliveryTimeText= rootView.findViewById(R.id.tv_item_delivery_time);

        }
    }

    /**
     * One callback per row action, each given the order the row was bound to. onWriteLabelPostInfo
     * also gets clicks on the whole row, and onConfirmReceived gets clicks from three different
     * receipt buttons.
     */
    public interface OnItemContentClickListener2 {
        void onTakePrize(OrderInfo orderInfo);      // 领取奖品
        void onCancelPrize(OrderInfo orderInfo);        // 取消领奖
        void onRefund(OrderInfo orderInfo);             // 退款
        void onQueryLogistics(OrderInfo orderInfo);     // 查物流
        void onConfirmReceived(OrderInfo orderInfo);    // 确认领取
        void onActivate(OrderInfo orderInfo);       // 激活
        void onWriteAgain(OrderInfo orderInfo);     // 重新写卡
        void onOffLabelContinue(OrderInfo orderInfo);     // 继续
        void onUndo(OrderInfo orderInfo);

        void onCancel(OrderInfo orderInfo);
        void onDelete(OrderInfo orderInfo);             // 删除

        void onChange(OrderInfo orderInfo);             // 变更
        void onPayment(OrderInfo orderInfo);            // 支付
        void onPaymentChangeEtc(OrderInfo orderInfo);   // 付款更换电子面单
        void onWriteLabelPostInfo(OrderInfo orderInfo); // 填写邮寄单号，条目点击
        void onHelpTipsClick(OrderInfo orderInfo);      // 帮助提示
        void onContinue(OrderInfo orderInfo);           // 继续

        void onIssue(OrderInfo orderInfo);              // 发行
        void onConfirmInstall(OrderInfo orderInfo);     // 确认安装
        void onRfidActivate(OrderInfo orderInfo);       // 激活，RFID用户
        void onAppoint(OrderInfo orderInfo);            // 预约安装
        void onChangeInstall(OrderInfo orderInfo);      // 变更安装
        void onReceive(OrderInfo orderInfo);           // 领取

    }

    /**
     * Takes effect for rows already bound, because ItemClickListener reads the field at click
     * time. Passing null makes clicks do nothing.
     */
    public void setOnItemContentClickListener(OnItemContentClickListener2 itemContentClickListener) {
        this.itemContentClickListener = itemContentClickListener;
    }

    /**
     * Recycles convertView and binds the order at this position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates with attachToRoot false so the list view adds the row itself, while parent
            // still supplies the layout params.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_2, parent, false);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder as the view's tag lets later calls skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            // A recycled view must have been inflated by this adapter, so its tag is a ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderInfo orderInfo = getItems().get(position);
        // The order's own orderType picks the branch in bindOrder, so a list can mix order kinds.
        // The cast in each branch needs the order's runtime class to match its type.
        bindOrder(orderInfo, viewHolder, orderInfo.orderType);

        return convertView;
    }


    /**
     * Read on the next bind and not validated here. Unless the value is "0", the batch branch
     * passes it to Integer.parseInt when it builds the shipping estimate, so it must be a decimal
     * integer, and null would also reach parseInt there.
     */
    public void setDeliveryDays(String days) {
        deliveryDays = days;
    }
}
