/*
 * Carries a list of AutoReplyDetail rules together with one CustomAutoSettingDetail; both fields
 * are null until assigned.
 */
package com.syvero.messagemodule.business.ui.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class AutoReplyListResponse implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2426643297272585714L;

    public List<AutoReplyDetail> customeResponses;
    public CustomAutoSettingDetail customAutoSettingVo;
}
