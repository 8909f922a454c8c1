package unnamed;

/** Native side of a JS bridge call registered under a handler name: gets the call data and answers through the callback. */
public interface BridgeHandler {
    void handle(String data, BridgeCallback function);
}
