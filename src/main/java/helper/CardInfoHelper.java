/*
 * Writes a card's plate number and balance into the calling activity's header views, skipping any
 * view the layout lacks.
 */
package helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixvedor.mobile.R;

import app.util.CardUtils;

/**
 * Fills the card header of a recharge screen: plate number and card balance (fen, shown in yuan).
 */
public class CardInfoHelper {

    private final Activity activity;

    public CardInfoHelper(Activity activity) {
        this.activity = activity;
    }

    public void showCardInfo(String cardNumber, String plateNumber, long balance) {
        TextView plate = activity.findViewById(R.id.tv_plate_number);
        if (plate != null) {
            plate.setText(plateNumber);
            // A null plate hides the field instead of showing empty text.
            plate.setVisibility(plateNumber == null ? View.GONE : View.VISIBLE);
        }
        TextView balanceText = activity.findViewById(R.id.card_balance);
        if (balanceText != null) {
            // The balance is in fen; CardUtils turns it into yuan text, which is shown after the
            // yuan sign.
            balanceText.setText(String.format("¥ %s", CardUtils.formatLongFenToYuan(balance)));
        }
    }
}
