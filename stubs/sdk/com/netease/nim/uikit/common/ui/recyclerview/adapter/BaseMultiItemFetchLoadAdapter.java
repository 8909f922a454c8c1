// Stand-in for the NetEase NIM UIKit (not served by any registry; no IM server here): a conversation's message list adapter; its view holders reach the screen through getContainer().
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import com.netease.nim.uikit.session.module.Container;

public class BaseMultiItemFetchLoadAdapter {
    private final Container container;

    public BaseMultiItemFetchLoadAdapter(Container container) { this.container = container; }

    public Container getContainer() { return container; }
}
