/*
 * Stand-in for the wheel widget library's adapters (kankan.wheel): items shown as text, in a
 * TextView of their own or in one of an item layout.
 */
package wheeladapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class TextWheelAdapter implements WheelViewAdapter {

    protected final Context context;
    private int textColor = 0xFF585858;
    private int itemResource;
    private int itemTextResource;

    protected TextWheelAdapter(Context context) {
        this.context = context;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    protected abstract CharSequence getItemText(int index);

    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Unlike the library's text adapter, which returns null for an index outside the items,
        // this stub does no range check, so such an index goes straight to getItemText.
        View view = convertView != null ? convertView : newItemView(parent);
        TextView text = itemTextResource == 0 ? (TextView) view : (TextView) view.findViewById(itemTextResource);
        text.setTextColor(textColor);
        text.setText(getItemText(index));
        configureTextView(text);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newItemView(parent);
        TextView text = itemTextResource == 0 ? (TextView) view : (TextView) view.findViewById(itemTextResource);
        text.setText("");
        return view;
    }

    private View newItemView(ViewGroup parent) {
        if (itemResource != 0) {
            return LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        TextView view = new TextView(context);
        view.setPadding(0, 12, 0, 12);
        return view;
    }
}
