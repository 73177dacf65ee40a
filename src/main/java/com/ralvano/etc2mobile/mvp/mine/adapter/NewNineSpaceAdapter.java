package com.ralvano.etc2mobile.mvp.mine.adapter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvano.etc2mobile.data.entity.FunctionModel;
import com.ralvano.etc2mobile.mvp.mine.view.fragment.NewMainHomeFragment;
import com.ixvedor.mobile.R;

import java.util.List;

import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.LxLog;
import com.ralvano.etc2mobile.util.NetworkUtil;
import app.util.PrefsHelper;
import app.util.ToastUtil;

/**
 * Adapter for the home-screen function grid. It shows at most 8 tiles, and each tile's click
 * behaviour depends on network state.
 */
public class NewNineSpaceAdapter extends RecyclerView.Adapter<NewNineSpaceAdapter.NineSpaceViewHolder> {

    private final NewMainHomeFragment homeFragment;
    private List<FunctionModel> functions;
    private int highlightPosition = 0;

    /**
     * The fragment must be a NewMainHomeFragment, or the cast throws ClassCastException here
     * rather than at first use.
     */
    public NewNineSpaceAdapter(List<FunctionModel> functions, Fragment homeFragment) {
        this.functions = functions;
        this.homeFragment = (NewMainHomeFragment) homeFragment;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateFunctions(List<FunctionModel> list) {
        // Keeps the caller's list reference rather than a copy. The list must not be null, because
        // getItemCount dereferences it.
        this.functions = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Caps the grid at 8 tiles. With 10 functions, indices 8 and 9 are never bound or
        // clickable, and an empty list gives an empty grid.
        return Math.min(functions.size(), 8);
    }

    @Override
    public void onBindViewHolder(@NonNull NineSpaceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // resName must be non-null, since a switch on a null String throws NullPointerException.
        // An unmatched name binds nothing, leaving the holder as last bound.
        FunctionModel item = functions.get(position);
        String resName = item.getImageResString();

        switch (resName) {
            case "home_hbxb":
                functions.get(position).setLableCode(0);
                bindItem(holder, functions.get(position).getTitle(), R.drawable.icon_xb, position);
                break;

            case "home_hbsbjh":
                functions.get(position).setLableCode(2);
                bindItem(holder, functions.get(position).getTitle(), R.drawable.icon_sbjh, position);
                break;

            case "home_hbjymx":
                functions.get(position).setLableCode(1);
                bindItem(holder, functions.get(position).getTitle(), R.drawable.icon_jymx, position);
                break;

            case "home_hbczqc":
                functions.get(position).setLableCode(4);
                bindItem(holder, functions.get(position).getTitle(), R.drawable.icon_cz, position);
                break;

            case "home_hbyjd":
                // Remembers where the "home_hbyjd" tile sits so refreshHighlightedItem can rebind
                // just that tile. It stays 0 until that tile has been bound once.
                highlightPosition = position;
                functions.get(position).setLableCode(5);
                bindItem(holder, functions.get(position).getTitle(), R.drawable.icon_yjd, position);
                break;

            case "home_hbtfjdcx":
                functions.get(position).setLableCode(8);
                bindItem(holder, functions.get(position).getTitle(), R.drawable.icon_tfjdcx, position);
                break;

            case "home_hbyjfk":
                functions.get(position).setLableCode(6);
                bindItem(holder, functions.get(position).getTitle(), R.drawable.icon_home_yjfk, position);
                break;

            case "home_hbtxfbj":
                functions.get(position).setLableCode(9);
                bindItem(holder, functions.get(position).getTitle(), R.drawable.icon_tfjdcx, position);
                break;

            case "home_hbbqbx":
                functions.get(position).setLableCode(7);
                bindItem(holder, functions.get(position).getTitle(), R.drawable.icon_bqbx, position);
                break;

            case "home_hbgd":
                functions.get(position).setLableCode(100);
                bindItem(holder, functions.get(position).getTitle(), R.drawable.icon_else, position);
                break;

            case "home_hbbqcxjh":
                functions.get(position).setLableCode(34);
                bindItem(holder, functions.get(position).getTitle(), R.drawable.icon_re_active, position);
                break;
        }
    }

    @NonNull
    @Override
    public NineSpaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // 填充九宫格item
        LayoutInflater inflater = LayoutInflater.from(homeFragment.getContext());
        // attachToRoot is false because RecyclerView adds the view itself, while the parent still
        // supplies layout params.
        View view = inflater.inflate(R.layout.item_nine_space_new_main_home, parent, false);
        NineSpaceViewHolder holder = new NineSpaceViewHolder(view);

        // 九宫格item绑定点击事件
        holder.container.setOnClickListener(v -> onItemClick(holder, v));

        // 长按事件
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));

        return holder;
    }

    /**
     * 九宫格点击事件
     *
     * @param holder 布局holder视图，结构参见 item_nine_space_new_main_home 布局
     * @param v      触发单击事件的视图引用
     */
    private void onItemClick(NineSpaceViewHolder holder, View v) {

        // getAdapterPosition is negative (NO_POSITION) while the holder is being removed or
        // awaiting layout. Indexing the list then would throw.
        if (holder.getAdapterPosition() < 0) {
            return;
        }
        FunctionModel function = functions.get(holder.getAdapterPosition());
        // A network type of 0 is treated as offline. Any other value opens the function directly.
        if (NetworkUtil.getNetworkType(homeFragment.getContext()) != 0) {
            homeFragment.openFunction(function);
        } else {

            // 离线状况下，仅“更多”直接打开
            if ("更多".equals(function.getTitle())) {
                homeFragment.openFunction(function);
            } else {
                // Offline, every tile except "更多" is routed by title through
                // NetworkUtil.jumpToFunction instead of being opened.
                NetworkUtil.jumpToFunction(homeFragment.getActivity(), function.getTitle());
            }
        }
    }

    /**
     * Always returns true to consume the long press, so the click listener does not also fire.
     * "更多" gets no dialog.
     */
    private boolean onItemLongClick(NineSpaceViewHolder holder, View v) {

        // 更多 按钮不允许长按编辑
        FunctionModel item = functions.get(holder.getAdapterPosition());
        if (!"更多".equals(item.getTitle())) {
            LxLog.error("更多");
            DialogUtils.createFullAlertDialog(homeFragment.getContext(),
                            "提示",
                            "想调整首页应用？去“更多”编辑吧",
                            false,
                            "去编辑",
                            (dialog, which) -> openFunction(item, dialog, which),
                            "取消",
                            (dialog, which) -> dismissDialog(dialog, which),
                            null)
                    .show();
        }

        return true;
    }

    /**
     * 对话框确认后，联网时打开该功能，否则提示网络异常。
     */
    private void openFunction(FunctionModel function, DialogInterface dialog, int which) {
        // Network state is checked again on confirm, because it may have changed while the dialog
        // was open.
        if (NetworkUtil.getNetworkType(homeFragment.getContext()) != 0) {
            homeFragment.openFunction(function);
        } else {
            ToastUtil.showLong(homeFragment.getContext(), "网络连接异常");
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * 绑定九宫格项的标题、图标和未读标记
     */
    private void bindItem(NineSpaceViewHolder holder, String title, int resId, int position) {

        DebugLog.errorWithTag("shine_fire","position -- " + position);
        holder.nameText.setText(title);
        // Loads by resource id into the holder's icon view, so a recycled holder's icon is
        // replaced on every bind.
        Glide.with(homeFragment)
                .load(resId)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.icon);

        // Only the "月结单" tile drives the unread dot, from the "monthlyinvoices" preference. It is
        // hidden when the key is unset.
        if ("月结单".equals(title)) {

            if (PrefsHelper.getBooleanOrDefault("monthlyinvoices", false)) {
                holder.unreadPoint.setVisibility(View.VISIBLE);
            } else {
                holder.unreadPoint.setVisibility(View.GONE);
            }
        }
    }

    public void refreshHighlightedItem() {
        // Rebinds only the tile recorded at highlightPosition, so its unread dot re-reads the
        // preference without redrawing the grid.
        notifyItemChanged(highlightPosition);
    }

    static class NineSpaceViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout container;
        private final ImageView icon;
        private final TextView nameText;
        private final ImageView unreadPoint;

        public NineSpaceViewHolder(View itemView) {
            super(itemView);

            // The item layout's root must itself be a LinearLayout. The container and itemView are
            // therefore the same view.
            container = (LinearLayout) itemView;
            icon = itemView.findViewById(R.id.iv_icon_nine_space);
            nameText = itemView.findViewById(R.id.tv_name_nine_space);
            unreadPoint = itemView.findViewById(R.id.tab_unread_point);
        }
    }
}
