/* Stand-in for the wheel widget library's adapters (kankan.wheel): a list of items shown as their text. */
package wheeladapter;

import android.content.Context;

import java.util.List;

public class ArrayWheelAdapter<T> extends TextWheelAdapter {

    private final List<T> items;

    public ArrayWheelAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = items.get(index);
        return item == null ? "" : item.toString();
    }
}
