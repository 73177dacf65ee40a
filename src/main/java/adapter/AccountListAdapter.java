/*
 * Adapts a list of items to a ListView with one row layout: getView gets a recycled or new row
 * through ViewHolder, then the subclass's convert fills it with that position's item.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over one row layout; subclasses fill each row in convert.
 */
public abstract class AccountListAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final int layoutId;
    /**
     * Never null, because the constructors and setData substitute an empty list. setData keeps the
     * caller's list, so later changes to it show after notifyDataSetChanged; replaceAll works on a
     * copy.
     */
    protected List<T> mDatas;

    public AccountListAdapter(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<T>());
    }

    public AccountListAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    protected abstract void convert(ViewHolder holder, T item);

    /** Shows the given list (the adapter keeps using that list). */
    public void setData(List<T> datas) {
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    /** Replaces the rows with a copy of the given items. */
    public void replaceAll(List<T> items) {
        mDatas = new ArrayList<>(items == null ? new ArrayList<T>() : items);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id shifts when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is bound to this position before convert runs, so holder.getPosition matches
        // the item being filled.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
