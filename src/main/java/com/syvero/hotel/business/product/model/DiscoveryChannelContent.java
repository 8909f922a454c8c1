/*
 * Holds the discovery channel content: a version string and a config. The config carries story and
 * theme banner cards, a card list and a banner of navigation entries.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.MobileNavigationModel;

import java.io.Serializable;
import java.util.List;

public class DiscoveryChannelContent implements Serializable {

    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
    public static final long serialVersionUID = -1735136374105809769L;

    public String version;
    public DiscoveryConfig discoveryChannelConfig;

    /**
     * DiscoveryConfig and Banner are inner rather than static classes, so each instance holds a
     * reference to an enclosing DiscoveryChannelContent, which Java serialization writes along
     * with it.
     */
    public class DiscoveryConfig implements Serializable {

        public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
        public static final long serialVersionUID = 8027692349040227354L;
        public DiscoveryCardInfo storyCardBanner;
        public DiscoveryCardInfo themeCardBanner;
        public List<DiscoveryCardInfo> cards;
        public Banner banner;
    }

    public class Banner implements Serializable {

        public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
        public static final long serialVersionUID = 249471654675332799L;
        public List<MobileNavigationModel> navigations;
    }
}
