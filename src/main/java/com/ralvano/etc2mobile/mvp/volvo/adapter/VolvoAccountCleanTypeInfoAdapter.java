/*
 * Shows a list of account clean judge labels as rows, each with a title, a description, a selector
 * icon and a divider. When a row binds, its icon is drawn selected if the label's writeOffType
 * equals offType, or if the list holds exactly one label. Each time a row is drawn selected, the
 * registered AccountCleanItemListener is told through onSelectionChanged. Row taps and long
 * presses go to the same listener with the row's current layout position.
 */
package com.ralvano.etc2mobile.mvp.volvo.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.data.entity.OnLineAccountCleanJudgeLabel;
import com.ralvano.etc2mobile.util.LogUtil;

import java.util.List;

public class VolvoAccountCleanTypeInfoAdapter extends RecyclerView.Adapter implements View.OnClickListener{


    /**
     * Caches the four row views once, so binding does not search the layout again; the icon's
     * click and focus flags are turned off later, in bindItem.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView selectorIcon;
        public TextView titleView;
        public TextView describeView;
        public View dividerView;

        public ItemHolder(View view) {
            super(view);
            selectorIcon = view.findViewById(R.id.img_selector);
            titleView = view.findViewById(R.id.volvo_etc_mode_title);
            describeView = view.findViewById(R.id.volvo_etc_mode_describe);
            dividerView = view.findViewById(R.id.view_line);
            selectorIcon.setOnClickListener(null);
        }
    }

    /**
     * Backing list of labels; while it is null the adapter reports zero rows.
     */
    private List<OnLineAccountCleanJudgeLabel> labels;
    /**
     * onSelectionChanged fires from binding whenever a row is drawn selected; the other two
     * methods receive the tapped row view and its position.
     */
    public interface AccountCleanItemListener {
        void onSelectionChanged();
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * Write-off type compared with each label's writeOffType to decide which row starts out
     * selected.
     */
    public String offType;

    private AccountCleanItemListener listener;



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    public void setOnItemClickListener(AccountCleanItemListener listener) {
        this.listener = listener;
    }

    /**
     * Passing the parent gives the row correct layout params, while attachToRoot false leaves
     * attaching to the RecyclerView; the position argument is not used.
     */
    public ItemHolder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_volvo_account_clean_etc_type, parent, false);
        return new ItemHolder(view);
    }

    public void bindItem(final ItemHolder holder, int position) {
        OnLineAccountCleanJudgeLabel onLineAccountCleanJudgeLabel = labels.get(position);
        // A null entry gets no text or selection but still gets the click listeners below.
        if(onLineAccountCleanJudgeLabel != null){
            // Title and description are only written when present; when null, the view keeps
            // whatever it already shows.
            if(onLineAccountCleanJudgeLabel.writeOffTypeTitle != null){
                holder.titleView.setText(onLineAccountCleanJudgeLabel.writeOffTypeTitle);
                holder.titleView.setVisibility(View.VISIBLE);
            }

            if(onLineAccountCleanJudgeLabel.describe != null){
                holder.describeView.setText(onLineAccountCleanJudgeLabel.describe);
                holder.describeView.setVisibility(View.VISIBLE);
            }

            // The icon is made non-clickable and non-focusable so touches on it reach the row's
            // own click listener.
            holder.selectorIcon.setVisibility(View.VISIBLE);
            holder.selectorIcon.setFocusable(false);
            holder.selectorIcon.setClickable(false);
            holder.selectorIcon.setFocusableInTouchMode(false);

            LogUtil.d("=====================> onLineAccountCleanJudgeLabel.id = " + onLineAccountCleanJudgeLabel.id);
            LogUtil.d("=====================> mOffType = " + offType);

            // Comparison starts from the label side, so a null offType simply never matches; for
            // example offType "2" and writeOffType "2" mark that row selected.
            if (onLineAccountCleanJudgeLabel.writeOffType != null) {
                if (onLineAccountCleanJudgeLabel.writeOffType.equals(offType)) {
                    holder.selectorIcon.setSelected(true);
                    listener.onSelectionChanged();
                }
            }

            // With a single label, position 0 is selected whatever offType holds, so the only
            // choice is always preselected.
            if((position == 0) && (1 == labels.size())) {
                holder.selectorIcon.setSelected(true);
                holder.selectorIcon.setClickable(false);
                listener.onSelectionChanged();
            }
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // Listeners are set on every bind and replace earlier ones; the position is read at tap
        // time, so a row that has moved reports where it is now.
        if (listener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }



    @Override
    public void onClick(View view) {
        // Only the selector icon's id is handled, and it just writes a log line; every other id is
        // ignored.
        switch (view.getId()) {
            case R.id.img_selector:
                LogUtil.log("okokok====");
                break;
            default:
                break;
        }
    }
}
