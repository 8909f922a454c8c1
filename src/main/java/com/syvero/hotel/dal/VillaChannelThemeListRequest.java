/*
 * Builds a GetVillaChannelThemeList request whose only parameter is the version string from the
 * constructor, copied into a new parameter object on creation.
 */
package com.syvero.hotel.dal;

public class VillaChannelThemeListRequest extends request {
    public VillaChannelThemeListParameter parameter;

    public class VillaChannelThemeListParameter {
        public String version;

        public VillaChannelThemeListParameter() {
        }
    }

    public VillaChannelThemeListRequest(String version) {
        this.type = EnumRequestType.GetVillaChannelThemeList;
        this.parameter = new VillaChannelThemeListParameter();
        this.parameter.version = version;
    }
}
