/*
 * Shows a list of clean-account cards, each row with plate number, card number, OBU label and a
 * check box, and lets the user toggle a row's selection by tapping the row. getView binds rows
 * from the shared card list and reuses inflated rows through a holder kept in the view's tag. A
 * tap flips the card's isChecked flag, redraws the list and then calls the registered
 * CheckChangeListener, so setListener must be called before any row is tapped.
 */
package app.cleancard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.CleanAccountCardInfo;
import com.ixvedor.mobile.R;

import java.util.List;

import app.util.CardUtils;

public class CheckableCardAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Called after each tap-driven toggle, once the list has been asked to redraw.
	 */
	private CheckChangeListener listener;
	/**
	 * The caller's list itself is kept, so toggled isChecked flags are visible to whoever passed
	 * it in.
	 */
	private List<CleanAccountCardInfo> cards;

	public CheckableCardAdapter(Context context,
			List<CleanAccountCardInfo> cards) {
		this.inflater = LayoutInflater.from(context);
		this.cards = cards;
	}

	public void setListener(CheckChangeListener listener) {
		this.listener = listener;
	}

	public interface CheckChangeListener {
		public void onCheckChanged();
	}

	@Override
	public int getCount() {
		return cards == null ? 0 : cards.size();
	}

	@Override
	public Object getItem(int arg0) {
		return cards.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the item id.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		CheckableCardHolder holder = null;
		if (convertView == null) {
			holder = new CheckableCardHolder();
			convertView = inflater.inflate(
					R.layout.item_clean_account_card_list, null);
			holder.plateView = (TextView) convertView
					.findViewById(R.id.car_number_value);
			holder.cardView = (TextView) convertView
					.findViewById(R.id.etc_cardnumber_value);
			holder.labelView = (TextView) convertView
					.findViewById(R.id.label_number_value);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.car_info_select);

			convertView.setTag(holder);

		} else {
			// A recycled row already holds its views in the tag, so findViewById runs only once
			// per inflated row.
			holder = (CheckableCardHolder) convertView.getTag();
		}
		holder.plateView.setText(cards.get(position).plateNo);
		// When the string CardUtils.toSafeString builds from cardNetNo and cardNo has exactly 16
		// characters, a fixed suffix label is appended; any other length is shown as is.
		if (CardUtils.toSafeString(cards.get(position).cardNetNo,
				cards.get(position).cardNo).length() == 16) {
			holder.cardView.setText(CardUtils.toSafeString(
					cards.get(position).cardNetNo,
					cards.get(position).cardNo) + "(后16位卡号)");
		} else {
			holder.cardView.setText(CardUtils.toSafeString(
					cards.get(position).cardNetNo, cards.get(position).cardNo));
		}
		holder.labelView.setText(cards.get(position).obuNo);
		// Set from the model on every bind because a recycled row still shows the check state of
		// the row it last displayed.
		holder.checkBox.setChecked(cards.get(position).isChecked);

		// A new listener is set on each bind so a recycled row toggles its current position, not
		// the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cards.get(position).isChecked = !cards.get(position).isChecked;
				notifyDataSetChanged();
				listener.onCheckChanged();
			}
		});
		return convertView;
	}

	class CheckableCardHolder {
		TextView plateView;
		TextView cardView;
		TextView labelView;
		CheckBox checkBox;
	}
}
