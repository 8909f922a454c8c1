/*
 * Builds a GetPortalConfig request from a page version and a flag saying whether the default page
 * is required. The constructor fills a new parameter object with the version string and the flag.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.request;
import com.syvero.hotel.model.KeyValuePairModel;

import java.util.List;

/**
 * Extends request directly, not AbsSyveRoRequestParams, so it sets its type field in the
 * constructor instead of overriding getEnumType.
 */
public class PortalMenuConfigRequestParams extends request {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3460375315198689981L;
    public PortalMenuConfigParams parameter;

    /**
     * pageVersionList is not set here and stays null until a caller assigns it, and a null
     * pageVersion is stored as it is; no $flashChange check runs in this constructor.
     */
    public PortalMenuConfigRequestParams(String pageVersion, boolean isRequire) {
        this.type = EnumRequestType.GetPortalConfig;
        this.parameter = new PortalMenuConfigParams();
        this.parameter.isDefaultPageRequire = isRequire;
        this.parameter.version = pageVersion;
    }

    /**
     * An inner class, so it needs an enclosing request, which the constructor supplies.
     */
    public class PortalMenuConfigParams {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1462526184561058034L;
        public List<KeyValuePairModel> pageVersionList;
        public String version;
        public boolean isDefaultPageRequire;

        public PortalMenuConfigParams() {
        }
    }
}
