/*
 * Callbacks for an event screen: they show events (with an append flag), titled option lists, a
 * count or an empty state.
 */
package app.view3;

import com.ralvano.etc2mobile.data.entity.EventInfo;

import java.util.ArrayList;

import app.ui.base.BaseView;

public interface EventView extends BaseView {
    void showEvents(ArrayList<EventInfo> eventInfoList, boolean append);

    void showEventOptions(ArrayList<String> planList, String title);

    void showEventCount(int count);

    void showEventEmpty();
}
