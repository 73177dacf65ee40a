/*
 * Keeps two lists: every node in tree order, and the visible subset rebuilt from it whenever a
 * branch is toggled. The constructor takes over the ListView's item clicks. A tap on a non-leaf
 * flips its expand flag, refilters the visible list and refreshes the view, and then the listener
 * hears of the tap. getView hands row building to the subclass, then wires the row's check box, if
 * it has one, to TreeHelper.setNodeChecked and reports every checked node.
 */
package com.ralvano.etc2mobile.view.ui.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.data.entity.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter showing a tree: a tap on a row expands or collapses it, and its check box
 * (id_treeNode_check) checks it with its children. Subclasses build each row in getConvertView.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    /**
     * Receives taps and check changes; position is an index into the visible list at the time of
     * the event.
     */
    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);

        void onCheckChange(Node node, int position, List<Node> checkedNodes);
    }

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected final ListView mTree;
    /** Every node, in tree order. */
    protected List<Node> mAllNodes;
    /** The nodes shown: roots and the children of expanded nodes. */
    protected List<Node> mNodes;
    private OnTreeNodeClickListener listener;

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel,
                               boolean isVisibleRoot) throws IllegalArgumentException, IllegalAccessException {
        this.mTree = mTree;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // The third argument is the inverse of isVisibleRoot.
        this.mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel, !isVisibleRoot);
        this.mNodes = TreeHelper.filterVisibleNode(mAllNodes);
        // Replaces any item click listener already set on the ListView.
        mTree.setOnItemClickListener((parent, view, position, id) -> {
            Node node = mNodes.get(position);
            if (!node.isLeaf()) {
                node.setExpand(!node.isExpand());
                // The list must be refiltered before notifyDataSetChanged, so that getCount and
                // getItem see the new visible list.
                mNodes = TreeHelper.filterVisibleNode(mAllNodes);
                notifyDataSetChanged();
            }
            // Called for leaves and branches alike, after any toggle, with the position the tap
            // had before the list changed.
            if (listener != null) {
                listener.onClick(node, position);
            }
        });
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        this.listener = listener;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a branch above opens or closes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Node node = mNodes.get(position);
        View view = getConvertView(node, position, convertView, parent);
        View check = view.findViewById(R.id.id_treeNode_check);
        // Rows without a CheckBox under that id get no check handling at all.
        if (check instanceof CheckBox) {
            ((CheckBox) check).setChecked(node.isChecked());
            // A new listener on each bind replaces the one left by the row's earlier node, so the
            // captured node is always the current one.
            check.setOnClickListener(v -> {
                // The click has already toggled v, so isChecked gives the new value.
                TreeHelper.setNodeChecked(node, ((CheckBox) v).isChecked());
                notifyDataSetChanged();
                if (listener != null) {
                    List<Node> checked = new ArrayList<>();
                    // Scans mAllNodes, so checked nodes hidden under collapsed branches are
                    // included, in tree order.
                    for (Node n : mAllNodes) {
                        if (n.isChecked()) {
                            checked.add(n);
                        }
                    }
                    listener.onCheckChange(node, position, checked);
                }
            });
        }
        return view;
    }
}
