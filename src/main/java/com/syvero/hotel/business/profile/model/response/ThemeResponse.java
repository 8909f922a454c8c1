/*
 * Response wrapper for a theme page: getContent returns the ThemeContent field. That field holds
 * the theme's name, summary, introduction, large picture URL, share settings and the
 * ThemeDetailElement list that makes up its body.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.business.product.model.ShareSetting;
import com.syvero.hotel.business.product.model.ThemeDetailElement;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;

public class ThemeResponse extends AbsSyveRoResponse<ThemeResponse.ThemeContent> {

    public ThemeContent content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class ThemeContent implements Serializable {
        public String name;
        public String summary;
        public String introduction;
        public String largePictureURL;
        public ShareSetting shareSetting;
        /**
         * The theme's detail elements in the order the response lists them; null when absent.
         */
        public List<ThemeDetailElement> elements;
    }
}
