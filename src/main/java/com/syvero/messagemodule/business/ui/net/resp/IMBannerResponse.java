package com.syvero.messagemodule.business.ui.net.resp;

import com.syvero.messagemodule.business.ui.model.IMBannerInfo;
import com.syvero.messagemodule.im.net.resp.IMBaseResp;

/** Gives the IMBannerInfo through getContent in place of the base response content. */
public class IMBannerResponse extends IMBaseResp {
    public IMBannerInfo content;

    @Override
    public IMBannerInfo getContent() {
        return content;
    }
}
