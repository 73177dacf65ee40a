/*
 * Shows the user's route subscriptions in a swipe-capable list. Each row gives the entry and exit
 * stations, the push schedule, a push switch and a delete action. Each replace, append or remove
 * is followed by notifyDataSetChanged. Toggling push or deleting edits the row's bean in place and
 * passes it to the presenter's onSubmitSuccess.
 */
package subscribe;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.SubmitSubscriptionBean;
import com.ralvano.etc2mobile.mvp.traffic.view.SubscribeManageActivity;
import com.ralvano.etc2mobile.view.ui.NoScrollWithSwipeListView;
import com.ralvano.etc2mobile.view.ui.SlideLayout;
import com.ralvano.etc2mobile.view.ui.SwitchButton;
import com.ixvedor.mobile.R;

import app.schedule.ScheduleUtils;
import subscription3.SubmitResultView;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private List<SubmitSubscriptionBean> subscriptions = new ArrayList<>();

    private NoScrollWithSwipeListView listView;

    private SubmitResultView presenter;

    /**
     * The activity serves both as the inflater context and as the SubmitResultView that receives
     * row actions; the list view is kept to listen for row slides.
     */
    public SubscribeAdapter(SubscribeManageActivity presenter, NoScrollWithSwipeListView listView) {
        this.inflater = LayoutInflater.from(presenter);
        this.listView = listView;
        this.presenter = presenter;
    }

    public void appendItems(List<SubmitSubscriptionBean> items) {
        // Null or empty input adds nothing, but notifyDataSetChanged still runs.
        if (subscriptions != null && items != null && !items.isEmpty()) {
            subscriptions.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void removeItem(SubmitSubscriptionBean bean) {
        subscriptions.remove(bean);
        notifyDataSetChanged();
    }

    public void setItems(List<SubmitSubscriptionBean> items) {
        // The given list is kept as is, so later appends go into the caller's list.
        subscriptions = items;
        notifyDataSetChanged();
    }

    @Override
    public SubmitSubscriptionBean getItem(int i) {
        return subscriptions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return subscriptions.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views are cached in a ViewHolder only when no
        // recycled view is given; a recycled view brings its holder from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_subscribe_manage, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.slideLayout = view.findViewById(R.id.custom_slide_layout);
            viewHolder.beginPointView = view.findViewById(R.id.tv_begin_point);
            viewHolder.endPointView = view.findViewById(R.id.tv_end_point);
            viewHolder.pushTimeView = view.findViewById(R.id.tv_push_time);
            viewHolder.switchButton = view.findViewById(R.id.switch_button);
            viewHolder.deleteView = view.findViewById(R.id.tv_delete_subscription);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final SubmitSubscriptionBean bean = getItem(position);
        // Every bind registers the slide listener again, since a recycled row may come from
        // another position.
        viewHolder.slideLayout.setOnItemSlideListener(listView);
        viewHolder.beginPointView.setText(bean.getStationIn());
        viewHolder.endPointView.setText(bean.getStationOut());
        String dayType = ScheduleUtils.toDayTypeLabel(bean.getDayType());
        String pushTime = "推送时间：" + dayType + "  " + bean.getPushTime();
        viewHolder.pushTimeView.setText(pushTime);
        // Push shows as on only when the bean's push value is the string "1"; any other value,
        // including null, shows the switch off.
        viewHolder.switchButton.setOpened("1".equals(bean.getPush()));// 开关是否打开
        viewHolder.switchButton.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                // Copies the id of the item now at this position into the captured bean before
                // marking push on and reporting it.
                bean.setId(getItem(position).getId());
                bean.setPush("1");
                presenter.onSubmitSuccess(bean);
            }

            @Override
            public void toggleToOff(SwitchButton view) {
                bean.setId(getItem(position).getId());
                bean.setPush("0");
                presenter.onSubmitSuccess(bean);
            }
        });
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.setId(getItem(position).getId());
                // Deleting sets active to "0" and reports the bean the same way as a push change;
                // this handler does not remove the row from the adapter.
                bean.setActive("0");
                presenter.onSubmitSuccess(bean);
            }
        });

        return view;
    }

    class ViewHolder {
        SlideLayout slideLayout;
        TextView beginPointView;
        TextView endPointView;
        TextView pushTimeView;
        SwitchButton switchButton;
        TextView deleteView;
    }
}
