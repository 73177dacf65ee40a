/*
 * Supplies a fixed two-level menu to an ExpandableListView: a single group and four child titles
 * taken from the in-class arrays, drawn in white with an arrow on the group that flips with its
 * expanded state. The arrays are the only data source, so childTitles must have a row for every
 * index of groupTitles, and the counts, child text and group text all index into them directly.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvedor.mobile.R;

public class TrafficMenuAdapter extends BaseExpandableListAdapter {

    private String[] groupTitles = {"其它"};
    private String[][] childTitles = {{"加油站明细", "餐饮明细", "便利店明细", "服务区退费明细"}};
    private Context context;

    public TrafficMenuAdapter(Context c) {
        context = c;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {
        // A new row is inflated on every call and the recycled view passed in is not reused, so no
        // state carries over between binds.
        view = View.inflate(context, R.layout.item_traffic_menu_exlv, null);
        TextView textView = (TextView) view.findViewById(R.id.item_tra_menu_exlv);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        // setPadding takes pixels while setTextSize(15) is in sp, so the 150-pixel indent that
        // sets children off from the group's 60 pixels scales differently from the text.
        textView.setPadding(150, 40, 0, 40);
        textView.setText(childTitles[groupPosition][childPosition]);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childTitles[groupPosition].length;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null and id 0 for every child, so listeners have to identify a child by its
        // group and child positions.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View view, ViewGroup parent) {
        view = View.inflate(context, R.layout.item_traffic_menu_dad_exlv, null);

        TextView textView = (TextView) view.findViewById(R.id.item_tra_menu_exlv);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_tra_menu_iv);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        textView.setPadding(60, 40, 0, 40);
        textView.setText(groupTitles[groupPosition]);
        // The arrow points up while the group is open and down while it is closed.
        if (isExpanded) {
            imageView.setImageResource(R.drawable.icon_arrow_write_up);
        } else {
            imageView.setImageResource(R.drawable.icon_arrow_write_down);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on children reach the list's child click listener.
        return true;
    }

}
