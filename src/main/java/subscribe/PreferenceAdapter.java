/*
 * Adapts a list of preferred routes for a list view. Each row shows a route's entrance and exit
 * and has a button that passes that route to the SubscriptionView callback. At most the first
 * three routes are shown, and getView inflates a fresh row on each call.
 */
package subscribe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.SubscriptionPreferenceBean;
import com.ixvedor.mobile.R;

import subscription3.SubscriptionView;

import java.util.List;

public class PreferenceAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private List<SubscriptionPreferenceBean.PathListBean> paths;


    private SubscriptionView callback;

    public PreferenceAdapter(Context context, List<SubscriptionPreferenceBean.PathListBean> paths, SubscriptionView callback) {
        this.inflater = LayoutInflater.from(context);
        this.paths = paths;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // Lists with zero to three entries show all of them; four or more, for example ten, show
        // three.
        if (paths.size() < 4) {
            return paths.size();
        }

        return 3; // 只显示3条
    }

    @Override
    public Object getItem(int i) {
        return paths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflate = inflater.inflate(R.layout.item_preference_list, parent, false);

        TextView begin = inflate.findViewById(R.id.tv_subscribe_preference_begin);
        TextView end = inflate.findViewById(R.id.tv_subscribe_preference_end);
        Button subscribe = inflate.findViewById(R.id.btn_fast_subscribe);

        // The row's route is captured as final so the click handler reports the route of this
        // position.
        final SubscriptionPreferenceBean.PathListBean path = (SubscriptionPreferenceBean.PathListBean) getItem(position);
        begin.setText(path.getEntrance());
        end.setText(path.getExit());
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entrance and exit strings of the row's route rather than its
                // position.
                callback.showPreferenceResult(path.getEntrance(), path.getExit());
            }
        });
        return inflate;
    }
}
