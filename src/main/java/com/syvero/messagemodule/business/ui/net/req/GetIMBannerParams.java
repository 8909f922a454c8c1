package com.syvero.messagemodule.business.ui.net.req;

/** Query of the message tab's banner: whether the app may post notifications. */
public class GetIMBannerParams {
    public boolean pushStatusOpen;
}
