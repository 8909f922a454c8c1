// Stand-in for the Weibo SDK (sign-in and share), which no registry serves here: no Weibo client or service is reachable,
// this is the open-API request callback.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
