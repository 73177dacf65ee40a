/*
 * Lists TrafficEventBean names and shows one row in a highlight colour and the rest in a plain
 * colour. setSelectedPosition only stores the index without refreshing, so callers call
 * notifyDataSetChanged afterwards; until an index is set, the value -1 makes the first row the
 * highlighted one.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.TrafficEventBean;
import com.ixvedor.mobile.R;

import java.util.ArrayList;

public class TrafficEventAdapter extends BaseAdapter {

    private Context context;
    private final LayoutInflater inflater;
    private ArrayList<TrafficEventBean> events;
    /**
     * -1 means nothing has been chosen yet, which getView treats as the first row being
     * highlighted.
     */
    private int selectedPosition= -1;

    public TrafficEventAdapter(Context context,  ArrayList<TrafficEventBean> events) {
        super();
        this.context = context;
        this.events = events;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int i) {
        return events.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row take layout parameters
            // from the list while the list itself adds the view.
            convertView = inflater.inflate(
                    R.layout.item_traffic_hint_event_list, parent, false);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_traffic_event_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TrafficEventBean model = events.get(position);
        holder.nameText.setText(model.getEventValue());
        if (selectedPosition == position) {
            holder.nameText.setTextColor(Color.parseColor("#6ab56d"));
        } else {
            holder.nameText.setTextColor(Color.parseColor("#767676"));
        }
        // Default highlight: with selectedPosition still -1, row 0 gets the highlight colour even
        // though the check above gave it the plain one.
        if (selectedPosition == -1 && position == 0) {
            holder.nameText.setTextColor(Color.parseColor("#6ab56d"));
        }
        return convertView;
    }
    class ViewHolder {
        TextView nameText;
    }

}
