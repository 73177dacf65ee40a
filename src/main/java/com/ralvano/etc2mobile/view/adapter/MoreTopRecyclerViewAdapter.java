/*
 * Shows the user's chosen function items in the top grid and keeps the linked bottom adapter in
 * step when one is removed. A tap on the action icon, throttled through ClickThrottle, drops the
 * item here and removes its image string from the list the bottom adapter uses for duplicate
 * checks. It also sets itemFlag back to true on every bottom item with the same title, so those
 * rows show the add icon again. setBottomAdapter has to be called before any removal. A tap on the
 * item body opens the function editor when the network state is nonzero, and otherwise calls
 * NetworkUtils.handleNoNetwork.
 */
package com.ralvano.etc2mobile.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvano.etc2mobile.data.entity.FunctionModel;
import com.ralvano.etc2mobile.view.activity.main.MyNewMoreActivity;
import com.ralvano.etc2mobile.view.adapter.base.BaseMoreRecyclerViewAdapter;
import com.ixvedor.mobile.R;

import app.util.ClickThrottle;
import app.util.NetworkUtils;

import java.util.List;

public class MoreTopRecyclerViewAdapter extends BaseMoreRecyclerViewAdapter {

    /**
     * Set by setBottomAdapter. removeApp uses it without a null check.
     */
    private MoreBottomRecyclerViewAdapter bottomAdapter;

    public MoreTopRecyclerViewAdapter(List<FunctionModel> list) {

        super(R.layout.item_more_top_my_application, list);
    }

    public void setBottomAdapter(MoreBottomRecyclerViewAdapter bottomAdapter) {

        this.bottomAdapter = bottomAdapter;
    }

    @Override
    public void bindFunctionItem(BaseViewHolder holder, String title, int itemImage, FunctionModel functionModel) {

        holder.setText(R.id.tv_name_nine_space_more, title);

        Glide
                .with(mContext)
                .load(itemImage)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into((ImageView) holder.getView(R.id.iv_icon_nine_space_more));

        // Same styling rule as the bottom grid: the rounded background and hidden action icon
        // while the empty state is shown. Here the action icon always means removal.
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

        ((ImageView) holder.getView(R.id.iv_icon_action_nine_space_more)).setOnClickListener(
                view -> removeApp(
                        holder,
                        functionModel, view
                )
        );

        ((LinearLayout) holder.getView(R.id.rl_drag_View)).setOnClickListener(
                view -> onAppItemClick(
                        holder,
                        view
                )
        );
    }

    private void removeApp(BaseViewHolder holder, FunctionModel functionModel, View view) {

        // A tap that ClickThrottle reports as rapid is dropped before any state changes.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // The position is read once and used for both the removal and notifyItemRemoved, so the
        // two agree.
        int itemPosition = holder.getAdapterPosition();
        // Frees the image string in the bottom adapter's list so the same item can be added again.
        bottomAdapter.getImageResStrings().remove(functionModel.getImageResString());
        getData().remove(itemPosition);
        notifyItemRemoved(itemPosition);
        // The listener is null-checked here and gets argument 1 when the last item is removed.
        if (getData().isEmpty()) {
            if (onItemIsEmptyListener != null) {
                onItemIsEmptyListener.onEmptyStateShown(1);
            }
        }

        List<FunctionModel> list = this.bottomAdapter.getData();
        // Matches by title. Every matching bottom item is reset to the add state and rebound.
        for (int i = 0, len = list.size(); i < len; i++) {
            FunctionModel bottomItem = list.get(i);
            if (bottomItem.getTitle()
                    .equals(functionModel.getTitle())) {
                bottomItem.setItemFlag(true);
                bottomAdapter.notifyItemChanged(i);
            }
        }
    }

    private void onAppItemClick(BaseViewHolder holder, View view) {

        // Opens the item at the holder's current position. The context must be a MyNewMoreActivity
        // for the cast to work.
        if (NetworkUtils.getNetworkState(mContext) != 0) {
            ((MyNewMoreActivity) mContext).openFunctionEditor(
                    getData().get(holder.getAdapterPosition())
            );
        } else {
            NetworkUtils.handleNoNetwork(mContext, getData().get(holder.getAdapterPosition()).getTitle());
        }
    }
}
