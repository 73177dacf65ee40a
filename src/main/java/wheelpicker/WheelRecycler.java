package wheelpicker;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

import kankan.wheel.widget.WheelView;

/**
 * Recycle stores wheel items to reuse.
 */
public class WheelRecycler {

	// References to items
	private List<View> recycleItems;
	// References to empty slot items
	private List<View> emptyItems;

	private WheelView wheelView;

	/**
	 * Constructor.
	 *
	 * @param wheelView
	 *            the wheel whose item views are recycled
	 */
	public WheelRecycler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	/**
	 * Adds view to specified cache. Creates a cache list if it is null.
	 *
	 * @param view
	 *            the view to add
	 * @param cache
	 *            the cache list
	 * @return the cache list
	 */
	private List<View> addToList(View view, List<View> cache) {
		if (cache == null) {
			cache = new LinkedList<View>();
		}
		cache.add(view);
		return cache;
	}

	/**
	 * Gets view from specified cache.
	 *
	 * @param cache
	 *            the cache
	 * @return the first view in cache
	 */
	private View pollFromList(List<View> cache) {
		View result = null;
		// Takes from the head of the list. Returns null when the cache is empty or was never
		// created.
		if (cache != null && cache.size() > 0) {
			result = cache.get(0);
			cache.remove(0);
		}
		return result;
	}

	/**
	 * Clears wheel caches.
	 */
	public void clearAll() {
		if (recycleItems != null) {
			recycleItems.clear();
		}
		if (emptyItems != null) {
			emptyItems.clear();
		}
	}

	/**
	 * Gets a cached empty slot view
	 *
	 * @return the empty slot view or null
	 */
	public View getOutOfRangeView() {
		return pollFromList(emptyItems);
	}

	/**
	 * Gets a cached item view
	 *
	 * @return the item view or null
	 */
	public View getItem() {
		return pollFromList(recycleItems);
	}

	/**
	 * Removes the children of the layout whose indexes are not accepted by the filter
	 * and caches them for reuse.
	 * @param layout the layout holding the item views
	 * @param itemIndex the index of the first item in the layout
	 * @param filter decides which item indexes stay in the layout
	 * @return the index of the first item left in the layout
	 */
	public int recycleItems(LinearLayout layout, int itemIndex, ItemFilter filter) {
		// index is the adapter index of child i. itemIndex advances only when the leading child is
		// removed. Example: itemIndex 5 with children 5, 6 and 7, where the filter rejects 5 and
		// 7: removing 5 makes itemIndex 6, 6 stays, 7 is removed at i 1, and the method returns 6.
		int index = itemIndex;
		for (int i = 0; i < layout.getChildCount();) {
			if (!filter.accept(index)) {
				recycleItem(layout.getChildAt(i), index);
				layout.removeViewAt(i);
				if (i == 0) { // first item
					itemIndex++;
				}
			} else {
				i++; // go to next item
			}
			index++;
		}
		return itemIndex;
	}

	private void recycleItem(View view, int index) {
		// On a cyclic wheel a count above zero is expected. Example with count 10: -1 becomes 9
		// and 12 becomes 2. Cyclic views always go to recycleItems.
		int count = wheelView.getViewAdapter().getItemsCount();
		if (index < 0 || index >= count) {
			if (wheelView.isCyclic()) {
				while (index < 0) {
					index = index + count;
				}
				index = index % count;
			} else {
				// out of range on a non-cyclic wheel
				emptyItems = addToList(view, emptyItems);
				// Out-of-range views are cached apart so empty slots are not reused as item views.
				return;
			}
		}
		recycleItems = addToList(view, recycleItems);
	}
}
