/*
 * Renders invoice-selection tree rows on top of TreeListViewAdapter. Each Node's type, 0, 1 or 2,
 * serves as its view type and selects one of three row layouts. As a result, ListView recycles a
 * row only into another row of the same level. Each bind then sets the icon, checkbox artwork,
 * name and money from the node. Check state is shown through background drawables chosen by node
 * type in updateCheckIcon. getAllNodes exposes the base class's node list for callers that collect
 * the selection.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.Node;
import com.ralvano.etc2mobile.view.ui.tree.TreeListViewAdapter;
import com.ixvedor.mobile.R;

import java.util.List;

/**
 * 用于填写发票
 */
public class TreeInvoiceAdapter<T> extends TreeListViewAdapter<T> {

    public TreeInvoiceAdapter(ListView mTree, Context context, List<T> datas,
                       int defaultExpandLevel, boolean isVisibleRoot)
            throws IllegalArgumentException, IllegalAccessException {
        // All arguments are forwarded unchanged; the declared exceptions come from the base
        // constructor.
        super(mTree, context, datas, defaultExpandLevel, isVisibleRoot);
    }

    /**
     * Caches a row's child views. iconView stays null for type 2 rows, because their branch never
     * looks it up.
     */
    private final class TreeViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView moneyView;
        CheckBox checkBox;
    }

    @Override
    public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
        TreeViewHolder holder;
        if (convertView == null) {
            // The layout is picked only at inflation. Reuse relies on ListView passing back a
            // convertView of the same view type.
            int itemViewType = getItemViewType(position);
            switch(itemViewType) {

                case 0:
                    convertView = mInflater.inflate(R.layout.item_invoice_nonductible_first, parent, false);
                    holder = new TreeViewHolder();
                    holder.iconView = (ImageView) convertView
                            .findViewById(R.id.id_treenode_icon);
                    holder.nameView = (TextView) convertView
                            .findViewById(R.id.id_treenode_name);
                    holder.moneyView = (TextView) convertView
                            .findViewById(R.id.tv_money);

                    holder.iconView.setVisibility(View.VISIBLE);

                    holder.checkBox = (CheckBox) convertView
                            .findViewById(R.id.id_treeNode_check);
                    break;
                case 1:
                    convertView = mInflater.inflate(R.layout.item_invoice_nonductible_second, parent, false);
                    holder = new TreeViewHolder();
                    holder.iconView = (ImageView) convertView
                            .findViewById(R.id.id_treenode_icon);
                    holder.nameView = (TextView) convertView
                            .findViewById(R.id.id_treenode_name);
                    holder.moneyView = (TextView) convertView
                            .findViewById(R.id.tv_money);

                    holder.iconView.setVisibility(View.VISIBLE);

                    holder.checkBox = (CheckBox) convertView
                            .findViewById(R.id.id_treeNode_check);
                    break;
                // The deepest level's layout is used without an icon lookup, so this holder's
                // iconView is null.
                case 2:
                    //最底层界面
                    convertView = mInflater.inflate(R.layout.item_invoice_nonductible_third, parent, false);
                    holder = new TreeViewHolder();
                    holder.nameView = (TextView) convertView
                            .findViewById(R.id.id_treenode_name);
                    holder.checkBox = (CheckBox) convertView
                            .findViewById(R.id.id_treeNode_check);
                    holder.moneyView = (TextView)convertView
                            .findViewById(R.id.tv_money);

                    break;
                // Any other type value falls back to the first-level layout.
                default:
                    convertView = mInflater.inflate(R.layout.item_invoice_nonductible_first, parent, false);
                    holder = new TreeViewHolder();
                    holder.iconView = (ImageView) convertView
                            .findViewById(R.id.id_treenode_icon);
                    holder.nameView = (TextView) convertView
                            .findViewById(R.id.id_treenode_name);
                    holder.moneyView = (TextView) convertView
                            .findViewById(R.id.tv_money);

                    holder.iconView.setVisibility(View.VISIBLE);

                    holder.checkBox = (CheckBox) convertView
                            .findViewById(R.id.id_treeNode_check);
                    break;
            }

            convertView.setTag(holder);
        } else {
            holder = (TreeViewHolder) convertView.getTag();
        }

        // The null check covers type 2 rows, which have no icon view.
        if (holder.iconView != null) {
            // -1 marks a node without an icon. INVISIBLE keeps the icon's layout space, unlike
            // GONE.
            if (node.getIcon() == -1) {
                holder.iconView.setVisibility(View.INVISIBLE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(node.getIcon());
            }
        }

        if (node.isHideChecked()) {
            // GONE frees the checkbox's space, and no check artwork is set for hidden nodes.
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The state is drawn only through the background image; the CheckBox's own checked
            // flag is not set here.
            updateCheckIcon(holder.checkBox, node);
        }

        holder.nameView.setText(node.getName());

        holder.moneyView.setText(node.getMoney());
        return convertView;
    }

    private void updateCheckIcon(CheckBox iconView, Node node){

        // Type 0 nodes use icon_check and icon_fpcheck. Every other type uses icon_check_0 and
        // icon_uncheck_0.
        if(node.getType() == 0){
            if(node.isChecked()){
                iconView.setBackgroundResource(R.drawable.icon_check);
            }else{
                iconView.setBackgroundResource(R.drawable.icon_fpcheck);
            }

        }else{
            if(node.isChecked()){
                iconView.setBackgroundResource(R.drawable.icon_check_0);
            }else{
                iconView.setBackgroundResource(R.drawable.icon_uncheck_0);
            }
        }

    }


    //这里三个等级的item
    @Override
    public int getViewTypeCount(){
        // ListView requires getItemViewType to stay within 0 to 2 for this count. Node types must
        // therefore stay in that range.
        return 3;
    }

    public List<Node> getAllNodes(){
        // Returns the base class's list itself rather than a copy, so callers see and share the
        // live nodes.
        return mAllNodes;
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on getItem returning a Node. Its type doubles as the view type.
        return (((Node)this.getItem(position)).getType());
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        // Only delegates to the base implementation.
        return super.getView(position, convertView, parent);
    }
}
