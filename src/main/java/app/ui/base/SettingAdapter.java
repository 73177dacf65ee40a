/*
 * Adapts a list of ViewSettingItemInfo to a BaseAdapter, one row per item showing its icon, name
 * and content. The adapter keeps the caller's list, not a copy, so changes made to that list
 * elsewhere also show up on the next redraw.
 */
package app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.data.entity.ViewSettingItemInfo;

import java.util.List;

/**
 * The rows of a settings list: icon, name, and an optional text on the right.
 */
public class SettingAdapter extends BaseAdapter {
    private final Context context;
    private final List<ViewSettingItemInfo> items;

    public SettingAdapter(Context context, List<ViewSettingItemInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void updateItemContent(int position, String content) {
        // Only sets the field: the row shows the new text once the list redraws, and this method
        // doesn't ask for that. An out-of-range position throws.
        items.get(position).content = content;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row, not the item, if items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; all three views are set below, so no text from
        // an earlier item remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_setting_list, parent, false);
        }
        ViewSettingItemInfo item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_setting_icon)).setImageResource(item.icon);
        ((TextView) convertView.findViewById(R.id.tv_setting_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_setting_content)).setText(item.content);
        return convertView;
    }
}
