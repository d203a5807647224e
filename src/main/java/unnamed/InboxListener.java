package unnamed;

/**
 * Told the new number of rows after a message list adapter removes one.
 */
public interface InboxListener {
    void onMessageCountChanged(int count);
}
