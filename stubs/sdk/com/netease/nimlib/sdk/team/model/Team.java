// Stand-in for the NetEase NIM IM SDK (not served by any registry; no IM server here): a group.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    String getName();

    String getIcon();
}
