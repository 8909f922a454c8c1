package unnamed;

/** The answer channel of one JS bridge call: receives the other side's reply data. */
public interface BridgeCallback {
    void onCallback(String data);
}
