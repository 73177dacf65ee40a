package presenter;

/**
 * Video identification step of an application: record or replay the video, upload it, then go on
 * to the install way (or resubmit a rejected order).
 */
public interface ApplyCardContract extends MvpPresenter {
    void initialize();

    void onVideoAction(int position);

    void showVideoThumbnail();

    void handleVideoStep();

    void openProtocol();
}
