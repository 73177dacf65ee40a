/*
 * RecyclerView adapter for card application types. Each ApplyCardTypeInfoBean row shows a logo, a
 * title, a description and a maintenance icon, styled by the bean's publisher and state. Publisher
 * "11" with state "1" is the normal style: the logo is loaded from AppConfig.restServiceUrl plus
 * the bean's icon path, and the maintenance icon is hidden. Data arrives through updateBeans,
 * which replaces the list (or clears it on null) and redraws every row. Clicks and long clicks go
 * to an optional ApplyCardItemClickListener along with the row's layout position.
 */
package com.ralvano.etc2mobile.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvano.etc2mobile.data.entity.ApplyCardTypeInfoBean;
import com.ralvano.etc2mobile.data.entity.ApplyCardTypeNewEnmu;
import com.ixvedor.mobile.R;

import app.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class NewApplyCardTypeInfoAdapter extends RecyclerView.Adapter<NewApplyCardTypeInfoAdapter.ApplyCardViewHolder> {

    /**
     * Used for colour lookups and as Glide's context.
     */
    private final Context context;
    private ApplyCardItemClickListener itemClickListener;
    /**
     * Starts as an empty list, so counting and binding work before updateBeans is called.
     */
    private List<ApplyCardTypeInfoBean> beans = new ArrayList<>();

    public NewApplyCardTypeInfoAdapter(Context activity) {
        context = activity;
    }

    /**
     * Returns null rather than an empty list when there are no beans, so callers must check for
     * null. A non-null result is the adapter's own list, not a copy.
     */
    public List<ApplyCardTypeInfoBean> getBeans() {
        if (beans != null && beans.size() > 0) {
            return this.beans;
        } else {
            return null;
        }
    }

    /**
     * Looks up the four child views once for each inflated row, so binding does not repeat
     * findViewById.
     */
    static class ApplyCardViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoIcon;//申请卡类型logo
        public ImageView maintainIcon;//维护中icon
        public TextView contentView;//卡类内容
        public TextView titleView;//卡类名称

        public ApplyCardViewHolder(View view) {
            super(view);
            this.maintainIcon = view.findViewById(R.id.img_icon_st_maintain);
            this.logoIcon = view.findViewById(R.id.img_icon_st_logo);
            this.titleView = view.findViewById(R.id.tv_st_title);
            this.contentView = view.findViewById(R.id.tv_content_st);
        }
    }

    @Override

    public void onBindViewHolder(ApplyCardViewHolder viewHolder, final int position) {
        final ApplyCardTypeInfoBean beanItem = beans.get(position);
        if (beanItem != null) {
            // Normal style: the maintenance icon is hidden, the description uses text_ziti and the
            // title uses gray12.
            if (beanItem.getPublisher().equals("11") && beanItem.getState().equals("1")) {
                viewHolder.maintainIcon.setVisibility(View.GONE);
                viewHolder.contentView.setTextColor(context.getResources().getColor(R.color.text_ziti));
                // A null describe or title hides that text view.
                if (beanItem.getDescribe() != null) {
                    viewHolder.contentView.setVisibility(View.VISIBLE);
                    viewHolder.contentView.setText(beanItem.getDescribe());
                } else {
                    viewHolder.contentView.setVisibility(View.GONE);
                }
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.gray12));
                if (beanItem.getTitle() != null) {
                    viewHolder.titleView.setText(beanItem.getTitle());
                    viewHolder.titleView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.titleView.setVisibility(View.GONE);
                }

                if (beanItem.getIcon() != null) {
                    // The icon path is appended to the base URL after a slash. For example, base B
                    // and icon a.png give B/a.png.
                    String urlsting = AppConfig.restServiceUrl + "/" + beanItem.getIcon();
                    Glide.with(context).load(urlsting).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.logoIcon);
                } else {
                    // Loading a null model clears the logo, so a recycled row does not keep
                    // another bean's image.
                    Glide.with(context).load((String) null).into(viewHolder.logoIcon);
                }

            } else if (beanItem.getPublisher().equals("11") && beanItem.getState().equals("2")) {
                // Publisher "11" with state "2" gives grey text, a visible maintenance icon and a
                // local logo chosen by type. Any other combination hides the texts and icons.
                viewHolder.contentView.setTextColor(context.getResources().getColor(R.color.gray16));
                if (beanItem.getDescribe() != null) {
                    viewHolder.contentView.setVisibility(View.VISIBLE);
                    viewHolder.contentView.setText(beanItem.getDescribe());
                } else {
                    viewHolder.contentView.setVisibility(View.GONE);
                }

                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.gray16));
                if (beanItem.getTitle() != null) {
                    viewHolder.titleView.setText(beanItem.getTitle());
                    viewHolder.titleView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.titleView.setVisibility(View.GONE);
                }
                // The maintenance icon is shown only in this branch. The other two branches hide
                // it.
                viewHolder.maintainIcon.setVisibility(View.VISIBLE);

                //加载类图标
                if (beanItem.getType().equals(ApplyCardTypeNewEnmu.CardTypeNewEnum.OWN_APPLY_CARD.alias)) {
                    // Only the three listed types set a logo; any other type clears the previous
                    // image.
                    Glide.with(context).load(R.drawable.icon_st_logo_h).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.logoIcon);
                } else if (beanItem.getType().equals(ApplyCardTypeNewEnmu.CardTypeNewEnum.BJ_APPLY_CARD.alias)) {
                    Glide.with(context).load(R.drawable.icon_bjyh_logo_h).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.logoIcon);
                } else if (beanItem.getType().equals(ApplyCardTypeNewEnmu.CardTypeNewEnum.HX_APPLY_CARD.alias)) {
                    Glide.with(context).load(R.drawable.icon_hx_logo_h).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.logoIcon);
                } else {
                    Glide.with(context).load((String) null).into(viewHolder.logoIcon);
                }
            } else {
                viewHolder.maintainIcon.setVisibility(View.GONE);
                viewHolder.contentView.setVisibility(View.GONE);
                viewHolder.titleView.setVisibility(View.GONE);
                Glide.with(context).load((String) null).into(viewHolder.logoIcon);
            }
        }

        // Listeners are attached only if one was set before this bind. Each bind attaches new
        // listener objects that replace the old ones on the row.
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the layout position at tap time rather than the position that was
                    // bound, so a row that has since moved reports where it is now.
                    itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                    // Returning false leaves the long press unhandled, so the view's normal click
                    // can still fire when the finger lifts.
                    return false;
                }
            });
        }
    }

    @Override
    public ApplyCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_apply_card, parent, false);
        return new ApplyCardViewHolder(view);
    }

    /**
     * Keeps the caller's list itself, not a copy. A null argument clears whatever list is held,
     * which may be one that a caller passed in earlier.
     */
    public void updateBeans(List<ApplyCardTypeInfoBean> beans) {
        if (beans != null) {
            this.beans = beans;
        } else {
            this.beans.clear();
        }
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        // Returns 0 rather than failing if the list is null.
        return beans == null ? 0 : beans.size();
    }


    /**
     * 点击监听回调接口
     */
    public interface ApplyCardItemClickListener {
        /**
         * postion is the row's layout position when the tap happens.
         */
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }

    /**
     * 设置监听
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(ApplyCardItemClickListener itemClickListener) {
        // Affects only rows bound after this call. Passing null stops new rows from getting
        // listeners.
        this.itemClickListener = itemClickListener;
    }
}
