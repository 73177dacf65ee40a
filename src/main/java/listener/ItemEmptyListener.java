package listener;

/**
 * Told when the list at a position becomes empty or gets items again.
 */
public interface ItemEmptyListener {
    void onEmptyStateShown(int pos);

    void onNonEmptyStateShown(int pos);
}
