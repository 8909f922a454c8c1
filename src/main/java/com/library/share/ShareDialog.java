package com.library.share;

import android.content.Intent;
import android.os.Bundle;

/**
 * The share sheet without picture generators: the channels of ShareDialogPic for one ShareInfo.
 */
public class ShareDialog extends ShareDialogPic {

    public static ShareDialog newInstance(ShareInfo shareInfo) {
        ShareDialog dialog = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", shareInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    /** The host activity's onNewIntent (a Weibo share result) handed on, as onNewIntent does. */
    public void handleNewIntent(Intent intent) {
        onNewIntent(intent);
    }
}
