package unnamed;

/** Answers a JS bridge message that names no handler: an empty reply, so the page's callback still runs. */
public class DefaultBridgeHandler implements BridgeHandler {
    @Override
    public void handle(String data, BridgeCallback function) {
        if (function != null) {
            function.onCallback("");
        }
    }
}
