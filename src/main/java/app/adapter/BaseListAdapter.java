package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil2;

/**
 * When emptyLayoutEnabled is set and the list is null or empty, this adapter shows one placeholder
 * row.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;
    /**
     * 是否启用空布局.
     */
    protected boolean emptyLayoutEnabled;
    /**
     * 空布局的样式.
     */
    protected int emptyLayoutRes;

    /**
     * 空布局的tag.
     */
    private static final String EMPTLY_LAYOUT_TAG = "EMPTLY_LAYOUT_TAG";

    /**
     * Binds a data row; convertView is null when the recycled view was the empty layout.
     * Adapters that override getView themselves (and so show no empty layout) leave it as is.
     */
    public View getItemView(int position, View convertView, ViewGroup viewGroup) {
        return null;
    }

    /**
     * For adapters that take their rows later through setItems and inflate from the parent's
     * context.
     */
    public BaseListAdapter() {
        this.items = new ArrayList<>();
        this.emptyLayoutRes = R.layout.item_no_data;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return items;
    }

    public void setData(List<T> items) {
        setItems(items);
    }

    public BaseListAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
        this.emptyLayoutRes = R.layout.item_no_data; // 设置默认布局
    }

    @Override
    public int getCount() {
        // Enabled and empty or null gives 1. Disabled and null gives 0. Otherwise it returns the
        // list size.
        return emptyLayoutEnabled
                ? ((items == null || items.size() == 0)
                ? 1 : items.size()) : (items == null ? 0 : items.size());
    }

    @Override
    public T getItem(int position) {
        // Positions past the list return null, as for the placeholder at position 0 of an empty
        // list.
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public List<T> getItems() {
        return items;
    }

    public void addItems(List<T> newItems) {
        if (items != null && newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View outView = null;
        // The placeholder is inflated anew on every call and never reused.
        if (emptyLayoutEnabled && (items == null || items.size() == 0)) {
            View emptyview = View.inflate(context, emptyLayoutRes, null);
            // Only the default placeholder is centred. With a screen height of 1920 and a measured
            // height of 400, the offset is 760 pixels, which becomes the top padding.
            if (emptyLayoutRes == R.layout.item_no_data) {
                emptyview.measure(
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED)
                );
                int offset = (DensityUtil2.getScreenHeight(context) - emptyview.getMeasuredHeight()) / 2;
                emptyview.setPadding(0,
                        offset, 0, 0);
            }
            emptyview.setTag(EMPTLY_LAYOUT_TAG);
            return emptyview;
        }
        // A recycled placeholder is passed as null, so subclasses inflate a fresh row instead of
        // reading its tag.
        if (convertView != null && EMPTLY_LAYOUT_TAG.equals(convertView.getTag())) {
            outView = getItemView(position, null, viewGroup);
        } else {
            outView = getItemView(position, convertView, viewGroup);
        }
        return outView;
    }
}
