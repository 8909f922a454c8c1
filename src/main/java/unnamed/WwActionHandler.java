package unnamed;

import android.content.Intent;

/** The share of an overseas order's success screen; works as {@link ShareManager}. */
public class WwActionHandler extends ShareManager {

    private static final WwActionHandler INSTANCE = new WwActionHandler();

    public static WwActionHandler getInstance() {
        return INSTANCE;
    }

    public void handleNewIntent(Intent intent) {
        handleIntent(intent);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
