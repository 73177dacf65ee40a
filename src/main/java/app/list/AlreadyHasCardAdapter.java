/*
 * Shows a list of card entries, each row a name beside an icon, read straight from the list passed
 * in. Only the count and the row views come from the data; getItem and getItemId return fixed
 * values whatever the position.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.Ck;
import com.ixvedor.mobile.R;

import java.util.List;

public class AlreadyHasCardAdapter extends BaseAdapter {
    private Context context;
    private List<Ck> cards;
    private View currentView;

    public AlreadyHasCardAdapter(Context context, List<Ck> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and currentView holds only the most recently built
        // row.
        currentView = View.inflate(context, R.layout.item_already_has_card_list, null);
        TextView title = (TextView) currentView.findViewById(R.id.item_name_al);
        title.setText(cards.get(position).name);
        ImageView icon = (ImageView) currentView.findViewById(R.id.item_icon_al);
        icon.setImageResource(cards.get(position).imgRes);
        return currentView;
    }
}
