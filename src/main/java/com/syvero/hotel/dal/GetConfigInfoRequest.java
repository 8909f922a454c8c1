/*
 * Request whose constructor tags it GetConfigInfo and creates a parameter object; that object's
 * VersionItem list starts null, so the caller must assign one for any items to be carried.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.VersionItem;

import java.util.List;

/**
 * Description:获取app最新版本信息
 *
 */
public class GetConfigInfoRequest extends request {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -476476942475107872L;

    public GetConfigInfoParameter parameter;

    public GetConfigInfoRequest() {
        this.type = EnumRequestType.GetConfigInfo;
        this.parameter = new GetConfigInfoParameter();
    }

    public class GetConfigInfoParameter {
        public static final long serialVersionUID = -6533341857507728855L;
        public List<VersionItem> list;
    }
}
