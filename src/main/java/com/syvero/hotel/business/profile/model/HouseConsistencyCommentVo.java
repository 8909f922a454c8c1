/*
 * Serializable value object with public, directly assigned fields: check-in and check-out dates,
 * cover picture URL, house name, order number and room rate, front, rear and extended copy strings
 * for integral and room rate, and a nested ButtonVo holding text, title, an enabled flag and a
 * navigate URL.
 */
package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

public class HouseConsistencyCommentVo implements Serializable {
    public static final long serialVersionUID = 8909217714405142845L;
    public String checkInDate;
    public String checkOutDate;
    public String coverPictureURL;
    public String houseName;
    public String orderNum;
    public String roomRate;
    public String title;
    public String integral;
    public String integralCopywritingFrontPart;
    public String integralCopywritingRearPart;
    public String integralExtendCopywriting;
    public ButtonVo textLinkVo;
    public String roomRateCopywritingFrontPart;
    public String roomRateCopywritingRearPart;

    public static class ButtonVo implements Serializable {
        public static final long serialVersionUID = 4406733743033969812L;

        public String text;
        public String title;
        public boolean enabled;
        public String navigateUrl;
    }
}
