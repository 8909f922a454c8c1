/*
 * Builds a GetPortalConfig request that copies the given version string into a new parameter
 * object.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.KeyValuePairModel;

import java.util.List;

public class PortalMenuConfigRequest extends request {
    public PortalMenuConfigParams parameter;

    public class PortalMenuConfigParams {
        /**
         * The constructor does not fill this list, so it stays null until a caller assigns it.
         */
        public List<KeyValuePairModel> pageVersionList;
        public String version;

        public PortalMenuConfigParams() {
        }
    }

    public PortalMenuConfigRequest(String version, boolean needFetch) {
        this.type = EnumRequestType.GetPortalConfig;
        this.parameter = new PortalMenuConfigParams();
        this.parameter.version = version;
    }
}
