/*
 * Binds the user's ETC cards into list rows, optionally followed by an "add card" row. getCount
 * adds that extra row only for accounts with userType 1, and getView recognises it as the position
 * equal to the item count. Card rows show the bound plate, the default badge, a type label and the
 * spaced card number. The type is derived from the concatenated network number and card number.
 * Binding the default card also writes its numbers to shared preferences, so that state updates
 * whenever the default row is drawn.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.session.AppSession;
import app.adapter.BaseListAdapter;
import app.util.CardUtils;
import app.util.DebugLog;
import app.util.LxLog;
import app.util.SharedPrefsUtils;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.view.activity.mine.EtcCardListActivity;
import com.ralvano.etc2mobile.view.ui.pickerview.lib.DensityUtil;
import com.ixvedor.mobile.R;

/**
 * ETC卡列表适配器
 */
public class EtcCardListAdapter extends BaseListAdapter<ETCCardInfo> {

    public EtcCardListAdapter(EtcCardListActivity etcCardListActivity) {
        // The activity is only logged; no reference to it is kept.
        DebugLog.error(etcCardListActivity.toString());
    }

    public void logInfo(String etcCardNum) {
        DebugLog.info(etcCardNum);
    }

    @Override
    public int getCount() {
        // A missing account info, or any userType other than 1, means no add row, so position
        // items.size() is never requested.
        if(AppSession.accountInfo != null && AppSession.accountInfo.userType == 1) {
            return super.getCount() + 1;
        } else {
            return super.getCount();
        }
    }

    /**
     * One holder field is shared across calls and reassigned on every card-row bind.
     */
    EtcCardViewHolder holder;
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (position == getItems().size()) {
            View dummy = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_etc_card_add, parent, false);
            LxLog.error("getData().size():" + this.getItems().size());
            // When there are no cards, the tip text gets an 18dp top margin.
            if (this.getItems().isEmpty()) {
                LxLog.error("getData().size()");
                TextView addCardTips = (TextView) dummy.findViewById(R.id.tv_add_card_tips);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addCardTips.getLayoutParams();
                params.topMargin = DensityUtil.dip2px(LeSuTongApplication.getAppContext(), 18);
                addCardTips.setLayoutParams(params);
            }

            return dummy;
        }

        // Recycled views without a tag are add rows. They are replaced, because they lack the card
        // layout's children.
        if(view == null || view.getTag() == null) {
            view = View.inflate(parent.getContext(), R.layout.item_etc_card_list, null);
            holder = new EtcCardViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (EtcCardViewHolder)view.getTag();
        }
        ETCCardInfo cardInfo = this.getItems().get(position);
        if (cardInfo.defaultCard){
            holder.defaultStatusView.setVisibility(View.VISIBLE);
            // Every bind of the default card rewrites the keys "cardNetNo" and "carNo". The
            // "carNo" key receives cardInfo.cardNo.
            SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "cardNetNo", cardInfo.cardNetNo);
            SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "carNo", cardInfo.cardNo);
        } else {
            holder.defaultStatusView.setVisibility(View.GONE);
        }

        holder.changeCarNumView.setVisibility(View.VISIBLE);
        holder.changeCarNumView.setText(cardInfo.bindPlateNumber);

        String typeCode = CardUtils.getCardTypeCode(cardInfo.cardNetNo + cardInfo.cardNo);

        switch (typeCode) {
            case "1":
                holder.cardTypeView.setText("记账卡");
                // The balance is hidden first in every branch, so a recycled row never keeps an
                // earlier card's balance. It is shown again only for code "1" cards whose network
                // number is "1301".
                holder.balanceView.setVisibility(View.GONE);
                if ("1301".equals(cardInfo.cardNetNo)) {
                    holder.balanceView.setVisibility(View.VISIBLE);
                    holder.balanceView.setText(String.format("余额：%s元", CardUtils.formatLongFenToYuan(cardInfo.balance)));
                }
                break;
            case "2":
                holder.cardTypeView.setText("储值卡");
                holder.balanceView.setVisibility(View.GONE);
                break;
            case "3":
                holder.cardTypeView.setText("记账卡");
                holder.balanceView.setVisibility(View.GONE);
                break;
            case "4":
                holder.cardTypeView.setText("其它");
                holder.balanceView.setVisibility(View.GONE);
                break;
            // Any other code only hides the balance; the type label is not set here.
            default:
                holder.balanceView.setVisibility(View.GONE);
                break;
        }
        holder.cardNoView.setText(CardUtils.formatCardNumberWithSpaces(cardInfo.cardNetNo + cardInfo.cardNo));
        return view;
    }


    static class EtcCardViewHolder {
        public TextView cardNoView;
        public TextView cardTypeView;
        public TextView balanceView;
        public TextView defaultStatusView;
        public TextView balanceFuuView;
        public TextView changeCarNumView;

        public EtcCardViewHolder(View view) {
            this.cardNoView = ((TextView) view.findViewById(R.id.text_card_no));
            this.cardTypeView = ((TextView) view.findViewById(R.id.text_card_type));
            this.balanceView = ((TextView) view.findViewById(R.id.text_card_balance));
            this.defaultStatusView = ((TextView) view.findViewById(R.id.text_default_status));
            this.balanceFuuView = ((TextView) view.findViewById(R.id.text_card_balance_fuu));
            this.changeCarNumView = ((TextView) view.findViewById(R.id.etc_change_car_num));
        }
    }

}
