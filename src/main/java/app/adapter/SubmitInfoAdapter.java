/*
 * Shows a list of Ck options for SubmitInfoActivity as rows with partly grey text, a leading list
 * icon and a checkbox, allowing one option to be picked at a time. While the activity's static
 * isChanged flag is false, tapping a row or its checkbox sets that item's isCheck, clears it on
 * all the others, tells the activity whether to show its photo panel, and refreshes so that each
 * row reads its isCheck value back. While isChanged is true, clicks are turned off and the first
 * row shows a ticked checkbox while the second shows an icon in its place.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.Ck;
import com.ralvano.etc2mobile.view.activity.special.SubmitInfoActivity;
import com.ixvedor.mobile.R;

import java.util.List;

public class SubmitInfoAdapter extends BaseAdapter {
    SubmitInfoActivity activity;
    List<Ck> items;
    private ViewHolder holder;


    public SubmitInfoAdapter(SubmitInfoActivity activity, List<Ck> items) {
        super();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers cannot fetch items through the adapter and must read the list
        // passed to the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(activity, R.layout.item_submit_info, null);
            holder = new ViewHolder();
            holder.infoText = (TextView) view.findViewById(R.id.ada_sub_tv);
            holder.checkBox = (CheckBox) view.findViewById(R.id.ada_sub_inf_ck);
            holder.icon = (ImageView) view.findViewById(R.id.ada_sub_inf_iv);
            holder.layout = (LinearLayout) view.findViewById(R.id.sub_info_ll);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SpannableStringBuilder style = new SpannableStringBuilder();
        // The row text is the item's info value converted with toString.
        style.append(items.get(position).info.toString());//设置文字
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#9d9d9d"));
        // Fixed ranges grey out characters 4 to 12 of the first row's text and 5 to 20 of the
        // others, so those texts need at least 13 and 21 characters or setSpan throws
        // IndexOutOfBoundsException.
        if (position == 0) {
            style.setSpan(colorSpan, 4, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置span分割颜色范围
        } else {
            style.setSpan(colorSpan, 5, 21, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        holder.infoText.setText(style);
        Drawable draw = view.getResources().getDrawable(R.drawable.icon_list);
        holder.infoText.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
        // In this mode the row and checkbox stop responding to clicks and the row's state is fixed
        // by its position rather than by isCheck.
        if (SubmitInfoActivity.isChanged) {
            holder.layout.setClickable(false);
            holder.checkBox.setClickable(false);
            if (position == 0) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
            }
            if (position == 1) {
                holder.checkBox.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
            }
        } else {
            // Row click selects this position only: the loop writes isCheck for every item so
            // exactly one is true, and notifyDataSetChanged then redraws all rows from those
            // flags.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            items.get(i).isCheck = true;
                            activity.setPhotoPanelVisible(true);
                        } else {
                            items.get(i).isCheck = false;
                            activity.setPhotoPanelVisible(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            // The checkbox handles its own clicks, so it repeats the row's selection logic to give
            // the same result whichever is tapped.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            items.get(i).isCheck = true;
                            activity.setPhotoPanelVisible(true);
                        } else {
                            items.get(i).isCheck = false;
                            activity.setPhotoPanelVisible(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            // Set from the model on every bind so that recycled rows show this item's state;
            // setChecked does not trigger the click listeners registered above.
            holder.checkBox.setChecked(items.get(position).isCheck);
            holder.checkBox.setFocusable(true);
        }

        return view;
    }

    static class ViewHolder {
        private TextView infoText;
        private CheckBox checkBox;
        private ImageView icon;
        private LinearLayout layout;
    }
}
