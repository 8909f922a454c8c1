package unnamed;

/**
 * Receiver of the replies of requests sent through CallbackRequester and the DALManager classes:
 * the raw reply text and the request code the caller chose.
 */
public interface CallbackTarget {
    void onCallbackFromThread(String result, int requestCode);

    void onCancelFromThread(String result, int requestCode);
}
