/*
 * Subclasses JCommonService without adding behaviour, declaring only two static fields.
 */
package com.syvero.push.jpush;

import cn.jpush.android.service.JCommonService;

import com.syvero.flash.core.runtime.FlashChange;

public class JPushService extends JCommonService {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3293588629263627264L;
}
