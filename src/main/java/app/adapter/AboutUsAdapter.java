/*
 * Fills an about-us list in which row 0 is a fixed version row and each later row shows one
 * AboutUs entry, with its content style as the title and its content as the body. Entries arrive
 * through addItems, and any position above 0 maps to the list index one lower. Each view is
 * inflated once and then reused through a holder kept in its tag.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.AboutUs;
import com.ralvano.etc2mobile.view.activity.mine.SettingAboutActivity;
import com.ixvedor.mobile.R;

import java.util.List;

/**
 *  关于我们
 */
public class AboutUsAdapter extends BaseAdapter {
    private Context context;
    private List<AboutUs> items;

    public AboutUsAdapter(SettingAboutActivity settingAboutActivity) {
        this.context = settingAboutActivity;
    }

    public void addItems(List<AboutUs> items) {
        // Stores the caller's list reference as given. The row count stays zero until a non-null
        // list arrives here.
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields no rows at all, not even the version row. Otherwise one row is added
        // for the version, so three entries give four rows.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // The version row has no backing entry, so it yields null; position 3 maps to
        // items.get(2).
        return i == 0 ? null : items.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return items.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AboutUsViewHolder holder;
        View itemView;
        if (view == null) {
            holder = new AboutUsViewHolder();
            itemView = View.inflate(context, R.layout.item_aboutus_list, null);
            holder.titleView = (TextView)itemView.findViewById(R.id.tv_title);
            holder.contentView = (TextView) itemView.findViewById(R.id.tv_content);
            itemView.setTag(holder);
        } else {
            holder = (AboutUsViewHolder) view.getTag();
            itemView = view;
        }

        if(i == 0) {
            holder.titleView.setText("版本号");
            // The version text is rebuilt on each bind from the application's version name.
            holder.contentView.setText("ETC For Android " + LeSuTongApplication.getVersionName());
        } else {
            AboutUs aboutUs = items.get(i - 1);
            holder.titleView.setText(aboutUs.getContentStyle());
            holder.contentView.setText(aboutUs.getContent());
        }

        return itemView;
    }

    class AboutUsViewHolder {
        private TextView titleView;
        private TextView contentView;
    }
}
