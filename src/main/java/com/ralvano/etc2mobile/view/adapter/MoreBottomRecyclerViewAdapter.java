/*
 * Shows the full list of function items in the bottom grid and moves each one into or out of a
 * linked top adapter. bindTopAdapter has to run before any action-icon tap, because it stores the
 * top adapter and fills imageResNames from that adapter's current items. The same imageResNames
 * list is handed to the top adapter through getImageResStrings, and the top adapter removes from
 * it, so both adapters share one record of what is already chosen. An item's itemFlag picks both
 * its action icon and what a tap does: true adds it to the top list (at most 7 items, with no
 * repeated image string), false removes it. A tap on the item body opens the function editor in
 * MyNewMoreActivity, or calls NetworkUtils.handleNoNetwork when the network state is 0.
 */
package com.ralvano.etc2mobile.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvano.etc2mobile.data.entity.FunctionModel;
import com.ralvano.etc2mobile.view.activity.main.MyNewMoreActivity;
import com.ralvano.etc2mobile.view.adapter.base.BaseMoreRecyclerViewAdapter;
import com.ixvedor.mobile.R;

import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreBottomRecyclerViewAdapter extends BaseMoreRecyclerViewAdapter {

    /**
     * Linked top adapter, null until bindTopAdapter runs, and toggleAppSelection uses it without a
     * check.
     */
    private MoreTopRecyclerViewAdapter topAdapter;

    /**
     * Image resource strings of the items now in the top list, used to reject duplicates.
     * getImageResStrings returns this same object, so removals made by the top adapter show up
     * here.
     */
    private List<String> imageResNames;

    public MoreBottomRecyclerViewAdapter(List<FunctionModel> list) {

        super(R.layout.item_more_bottom_all_application, list);
    }

    @Override
    public void setEmptyStateShown(boolean shown) {

        // Only stores the flag, and rows that are already bound keep their old look until they are
        // bound again, so the caller has to notify the adapter.
        emptyStateShown = shown;
    }

    @Override
    public void bindFunctionItem(BaseViewHolder holder, String title, int itemImage, FunctionModel functionModel) {

        holder.setText(R.id.tv_name_nine_space_more, title);

        // Memory and disk caching are both skipped, so every bind loads the icon resource again.
        Glide
                .with(mContext)
                .load(itemImage)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into((ImageView) holder.getView(R.id.iv_icon_nine_space_more));

        // With emptyStateShown set, the row gets the rounded background and the action icon is
        // hidden. Otherwise the background is transparent and the icon is shown.
        holder.setBackgroundRes(
                R.id.rl_drag_View,
                emptyStateShown
                        ? R.drawable.bg_conner_10_color_f6_shape
                        : com.rennobex.smartcard.R.color.transparent
        );

        holder.setGone(
                R.id.iv_icon_action_nine_space_more,
                emptyStateShown
        );

        // icon_jia is shown when itemFlag is true and icon_jian when it is false. The same flag
        // decides which branch toggleAppSelection takes.
        holder.setImageResource(
                R.id.iv_icon_action_nine_space_more,
                functionModel.getItemFlag()
                        ? R.drawable.icon_jia
                        : R.drawable.icon_jian
        );

        ((ImageView) holder.getView(R.id.iv_icon_action_nine_space_more)).setOnClickListener(
                view -> toggleAppSelection(
                        functionModel,
                        holder,
                        view
                )
        );

        ((LinearLayout) holder.getView(R.id.rl_drag_View)).setOnClickListener(
                view -> openAppOrAddPage(
                        functionModel,
                        holder,
                        view
                )
        );
    }

    /**
     * Adds the item to the top list or removes it from there, depending on itemFlag, then flips
     * the flag and rebinds this row so the icon follows.
     */
    private void toggleAppSelection(FunctionModel functionModel, BaseViewHolder holder, View view) {

        boolean itemFlag = functionModel.getItemFlag();

        if (itemFlag) {
            // The checks run in order: first the top list must have fewer than 7 items, then the
            // image string must not already be chosen. A failing check shows a toast and changes
            // nothing.
            if (topAdapter.getData().size() < 7) {
                if (!imageResNames.contains(functionModel.getImageResString())) {
                    // The listener is told with argument 2 just before the first item goes into an
                    // empty top list.
                    if (topAdapter.getData().size() == 0) {
                        if (onItemIsEmptyListener != null) {
                            onItemIsEmptyListener.onNonEmptyStateShown(2);
                        }
                    }
                    topAdapter.addData(functionModel);
                    // After addData the new item is last, so size - 1 is its position. For
                    // example, going from 3 items to 4 notifies position 3.
                    topAdapter.notifyItemChanged(topAdapter.getData().size() - 1);
                    imageResNames.add(functionModel.getImageResString());
                    // The flag becomes false, so after the rebind this row offers removal instead
                    // of adding.
                    getData().get(holder.getAdapterPosition())
                            .setItemFlag(!itemFlag);
                    notifyItemChanged(holder.getAdapterPosition());
                } else {
                    Toast.makeText(mContext, "不能重复添加", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(mContext, "最多添加7个应用", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            List<FunctionModel> list = topAdapter.getData();
            int deletePosition = 0;
            // Finds the top item by title rather than by identity. If several titles match, the
            // last index wins.
            for (int i = 0, len = list.size(); i < len; i++) {
                if (list.get(i).getTitle().equals(functionModel.getTitle())) {
                    deletePosition = i;
                }
            }
            topAdapter.getData()
                    .remove(deletePosition);
            topAdapter.notifyItemRemoved(deletePosition);
            // The listener gets argument 1 once the top list has become empty.
            if (topAdapter.getData().size() == 0) {
                onItemIsEmptyListener.onEmptyStateShown(1);
            }
            // Removes one occurrence of the image string, which frees it for a later add.
            imageResNames.remove(functionModel.getImageResString());
            functionModel.setItemFlag(!itemFlag);
            notifyItemChanged(holder.getAdapterPosition());
        }
    }

    private void openAppOrAddPage(FunctionModel functionModel, BaseViewHolder holder, View view) {

        // Body taps are ignored while the empty state is shown.
        if (emptyStateShown) {
            return;
        }
        // Any nonzero network state counts as connected. The context is cast to MyNewMoreActivity,
        // so the adapter must live in that activity.
        if (NetworkUtils.getNetworkState(mContext) != 0) {
            ((MyNewMoreActivity) mContext).openFunctionEditor(functionModel);
            return;
        }

        if (NetworkUtils.getNetworkState(mContext) == 0) {
            // Passes the title of the item at the holder's current position.
            NetworkUtils.handleNoNetwork(mContext, getData().get(holder.getAdapterPosition()).getTitle());
        }
    }

    /**
     * Returns the live list, not a copy, and the top adapter removes entries from it directly.
     */
    public List<String> getImageResStrings() {

        return imageResNames;
    }

    public void refreshUsedApps(List<FunctionModel> functionModelsList) {

        // Starts from an empty list, then appends only the items whose isused is "1". Putting "1"
        // first in equals means a null isused counts as not used instead of throwing.
        setNewData(new ArrayList<>());
        for (FunctionModel functionModel : functionModelsList) {
            if (
                    "1".equals(functionModel.getIsused())
            ) {
                addData(functionModel);
            }
        }
    }

    /**
     * Stores the top adapter and rebuilds imageResNames from its current items. Calling it again
     * replaces the shared list with a new one.
     */
    public void bindTopAdapter(MoreTopRecyclerViewAdapter topAdapter) {

        this.topAdapter = topAdapter;

        imageResNames = new ArrayList<>();
        for (FunctionModel top1 : this.topAdapter.getData()) {
            imageResNames.add(
                    top1.getImageResString()
            );
        }
    }
}
