package presenter;

import java.util.ArrayList;

/**
 * Event list and detail: loads events by type and the user's joining info, opens the fill form.
 */
public interface EventDetailPresenter extends MvpPresenter {
    void loadJoinInfo(String eventId);

    void openEventFill(ArrayList<String> cardNo, String eventId);

    void loadEvents(String type);

    void onTabSelected(int position);
}
