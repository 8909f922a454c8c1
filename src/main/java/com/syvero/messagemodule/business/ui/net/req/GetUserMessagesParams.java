/*
 * Request fields for fetching user messages: message type, start and end date strings, page index
 * and page size, held as public fields with no logic.
 */
package com.syvero.messagemodule.business.ui.net.req;

import com.syvero.flash.core.runtime.FlashChange;

public class GetUserMessagesParams {

    public static final long serialVersionUID = 7795053080396074910L;
    public transient static volatile FlashChange $flashChange;
    public int messageType;
    public String startDate;
    public String endDate;
    public int pageIndex;
    public int pageSize;
}
