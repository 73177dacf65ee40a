/*
 * Stand-in for the wheel widget library's adapters (kankan.wheel), which no package registry
 * serves: only the members this app calls. Gives a WheelView its items.
 */
package wheeladapter;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    /** The view of a slot outside the items, on a wheel that is not cyclic. */
    View getEmptyItem(View convertView, ViewGroup parent);
}
