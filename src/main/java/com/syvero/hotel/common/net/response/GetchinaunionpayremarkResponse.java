/*
 * Remark text response; getContent narrows the return to String and hands back the unionPayRemark
 * field.
 */
package com.syvero.hotel.common.net.response;

public class GetchinaunionpayremarkResponse extends AbsSyveRoResponse {
    public static final long serialVersionUID = 3177680273791562803L;

    public String unionPayRemark;

    @Override
    public String getContent() {
        return unionPayRemark;
    }

}
