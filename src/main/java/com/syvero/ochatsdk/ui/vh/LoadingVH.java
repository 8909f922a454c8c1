/*
 * Holds the loading header row; it binds nothing, and binding it makes MessageAdapter request
 * older messages.
 */
package com.syvero.ochatsdk.ui.vh;

import android.view.View;

import com.syvero.ochatsdk.ui.adapter.MessageAdapter;

public class LoadingVH extends IMBaseVH {
    public LoadingVH(MessageAdapter adapter, View itemView) {
        super(adapter, itemView);
    }
}
