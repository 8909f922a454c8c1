/*
 * Request parameters for fetching chat ids, carrying the list of conversation ids to look up.
 */
package com.syvero.messagemodule.im.net.req;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class GetYunXinChatIdsParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2647241589750425523L;

    public List<Long> conversationList;

}
