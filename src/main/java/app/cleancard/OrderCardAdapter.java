/*
 * Lists the cards of an order, each row showing a card number and a label read from one string map
 * per card. Every getView call inflates a new row instead of reusing convertView. getItem and
 * getItemId return fixed placeholders, so only getCount and getView carry data.
 */
package app.cleancard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvedor.mobile.R;

import java.util.List;
import java.util.Map;

public class OrderCardAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> cardList;

	public OrderCardAdapter(Context context, List<Map<String, String>> cardList) {
		this.context = context;
		this.cardList = cardList;

	}

	@Override
	public int getCount() {
		return cardList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(context,
				R.layout.item_clean_account_order_detail_card_list, null);
		holder = new OrderCardHolder();
		holder.cardView = (TextView) view.findViewById(R.id.tv_card_number);
		holder.labelView = (TextView) view.findViewById(R.id.tv_label_number);
		// A card number of exactly 16 characters gets the fixed suffix label appended; other
		// lengths are shown unchanged.
		if (cardList.get(position).get("card_number").length() == 16) {
			holder.cardView.setText(cardList.get(position).get("card_number")+"(后16位卡号)");
		}else {
			holder.cardView.setText(cardList.get(position).get("card_number"));			
		}
		// The label comes from the "card_lebal" key of the row's map.
		holder.labelView.setText(cardList.get(position).get("card_lebal"));
		return view;
	}

	OrderCardHolder holder;

	static class OrderCardHolder {
		TextView cardView;
		TextView labelView;
	}
}
