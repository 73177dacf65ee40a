/*
 * Lists selectable card entries mixed with section title rows and marks the tapped entry as the
 * single checked one. Tapping an entry row or its checkbox clears isCheck on every item, sets it
 * on the tapped position, enables the confirm button passed in, and redraws the list so that each
 * checkbox is set from isCheck.
 */
package app.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.Ck;
import com.ixvedor.mobile.R;

import java.util.List;

public class CardSelectAdapter extends BaseAdapter {
    private Context context;
    private List<Ck> items;
    private Button confirmButton;
    private View itemView;
    private TextView nameView;
    private ImageView hotIcon;

    public CardSelectAdapter(Context context, List<Ck> items, Button button) {
        this.context = context;
        this.items = items;
        this.confirmButton = button;
    }

    @Override
    public int getCount() {
        return items.size();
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
        // isTitle picks the layout: entries get a name, icon, hot badge and checkbox, while titles
        // get only a name on a background drawable.
        if (!items.get(position).isTitle) {
            itemView = View.inflate(context, R.layout.item_new_car_lv, null);
            LinearLayout li = (LinearLayout) itemView.findViewById(R.id.llv);
            nameView = (TextView) itemView.findViewById(R.id.tv_sutong);
            hotIcon = (ImageView) itemView.findViewById(R.id.icon_hot);
            if (items.get(position).isHot) {
                hotIcon.setVisibility(View.VISIBLE);
            } else {
                hotIcon.setVisibility(View.GONE);
            }
            final CheckBox select = (CheckBox) itemView.findViewById(R.id.ck_sutong);
            nameView.setText(items.get(position).name);
            // imgRes is a drawable resource id, drawn at its intrinsic size to the left of the
            // name.
            Drawable showit = context.getResources().getDrawable(items.get(position).imgRes);
            nameView.setCompoundDrawablesWithIntrinsicBounds(showit, null, null, null);
            li.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: for a tap at position 2 in five items, item 2 becomes
                    // checked and items 0, 1, 3 and 4 (titles included) are cleared, then
                    // notifyDataSetChanged rebuilds every row from these flags.
                    confirmButton.setEnabled(true);
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            items.get(i).isCheck = true;
                        } else {
                            items.get(i).isCheck = false;
                        }
                    }
                    CardSelectAdapter.this.notifyDataSetChanged();
                }
            });
            // The checkbox gets the same handler as the row, so tapping it directly cannot leave
            // two items checked; its own toggle is replaced by the model state when the list
            // redraws.
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmButton.setEnabled(true);
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            items.get(i).isCheck = true;
                        } else {
                            items.get(i).isCheck = false;
                        }
                    }
                    CardSelectAdapter.this.notifyDataSetChanged();
                }
            });
            // Checkbox state always comes from isCheck, so the drawn state follows the model after
            // each redraw.
            select.setChecked(items.get(position).isCheck);
        } else {
            itemView = View.inflate(context, R.layout.item_new_car_lv2, null);
            LinearLayout ll = (LinearLayout) itemView.findViewById(R.id.adalll);
            ll.setBackgroundResource(R.drawable.icon_nav_bj);
            TextView name = (TextView) itemView.findViewById(R.id.title_name);
            name.setText(items.get(position).name);
        }
        return itemView;
    }
}
