/*
 * Binds event entries into list rows with a full-width banner image and content text, and can show
 * a join button that reports the event id to a listener. configure must run before the first row
 * is created: it fixes the banner size from the screen width, and ViewHolder reads those values
 * when sizing each new row.
 */
package app.list;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.EventInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

import app.adapter.BaseListAdapter;
import app.util.DensityUtil2;

public class EventAdapter extends BaseListAdapter<EventInfo> {
    private boolean showJoin;
    private OnItemContentClickListener listener;
    /**
     * Width-to-height ratio of the banner image.
     */
    private double aspectRatio = 1.503125;
    int screenWidth, screenHeight, logoHeight;

    public void configure(boolean showJoin, Context context) {
        this.showJoin = showJoin;
        screenWidth = DensityUtil2.getScreenWidth(context);
        screenHeight = DensityUtil2.getScreenHeight(context);

        // The height keeps the banner ratio at full screen width; a 1080-pixel screen gives 1080 /
        // 1.503125 ≈ 718.5, cast down to 718.
        logoHeight = (int) ((double) screenWidth * 1.0 / aspectRatio);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        EventInfo event = getItems().get(position);
        // When shown, the button gets a new listener holding this row's event, so a recycled row
        // reports the event it now displays.
        if (showJoin) {
            viewHolder.joinButton.setVisibility(View.VISIBLE);
            ContentClickListener clickListener = new ContentClickListener(event);
            viewHolder.joinButton.setOnClickListener(clickListener);
        } else {
            viewHolder.joinButton.setVisibility(View.GONE);
        }
        viewHolder.contentView.setText(event.content);
        // event.image is parsed as a full URI, not joined to a base URL.
        viewHolder.logoView.setImageURI(Uri.parse(event.image));

        return convertView;
    }

    class ContentClickListener implements View.OnClickListener {
        private EventInfo event;

        public ContentClickListener(EventInfo event) {
            this.event = event;
        }

        @Override
        public void onClick(View v) {
            // With no listener registered, a join tap is ignored.
            if (listener == null)
                return;
            listener.onContentClick(event.id);
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemContentClickListener {
        void onContentClick(String eventId);
    }

    public class ViewHolder {
        public SimpleDraweeView logoView;
        public TextView timeView, targetView, contentView;
        public Button joinButton;

        public ViewHolder(View view) {
            logoView = (SimpleDraweeView) view.findViewById(R.id.iv_event_logo);

            // Uses screenWidth and logoHeight from configure; before configure runs, both are 0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, logoHeight);
            logoView.setLayoutParams(params);

            timeView = (TextView) view.findViewById(R.id.tv_event_time);
            targetView = (TextView) view.findViewById(R.id.tv_event_target);
            contentView = (TextView) view.findViewById(R.id.tv_event_content);
            joinButton = (Button) view.findViewById(R.id.button_event_join);

        }
    }
}
