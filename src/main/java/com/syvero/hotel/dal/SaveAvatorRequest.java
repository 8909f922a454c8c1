/*
 * Builds a SaveAvatar request whose parameter carries a single url string, which is null until the
 * caller sets it.
 */
package com.syvero.hotel.dal;

class SaveAvatorRequest extends request {
    public SaveAvatorParameter parameter;

    public SaveAvatorRequest() {
        this.type = EnumRequestType.SaveAvatar;
        this.parameter = new SaveAvatorParameter();
    }

    class SaveAvatorParameter {
        public String url;

        SaveAvatorParameter() {
        }
    }
}
