package com.syvero.messagemodule.im.ui.vh;

import android.view.View;

import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;

/**
 * Header row of the message list; it has no content of its own, the adapter's bind of it triggers
 * loading of older messages.
 */
public class LoadingVH extends IMBaseVH {
    public LoadingVH(MessageAdapter adapter, View itemView) {
        super(adapter, itemView);
    }
}
