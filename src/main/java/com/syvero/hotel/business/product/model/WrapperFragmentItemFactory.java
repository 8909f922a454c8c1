/*
 * Builds a WrapperFragmentItem for a channel chosen by EnumFragmentType: a new fragment together
 * with its page name, optional deep link and action bar settings, with the caller's Bundle as the
 * fragment's arguments. EnumFragmentType also maps integer codes and deep-link text back to a
 * type, falling back to None. getItem has no case for None and returns null for it, so a caller
 * that resolves a type and passes it on must handle a null item.
 */
package com.syvero.hotel.business.product.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.fragment.DiscoveryFragment;
import com.syvero.hotel.business.sale.SaleChannelFragment;
import com.syvero.hotel.business.worldwide.channel.OverseasChannelFragment;

public class WrapperFragmentItemFactory {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8414748265761879484L;

    /**
     * 通过Fragment类型获取WrapperFragmentItem
     */
    public static WrapperFragmentItem getItem(EnumFragmentType fragmentType,
                                              Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (WrapperFragmentItem)flashChange
                    ._access$dispatch(
                            "getItem.(Lcom/syvero/hotel/business/product/model/WrapperFragmentItemFactory$EnumFragmentType;Landroid/os/Bundle;)Lcom/syvero/hotel/business/product/model/WrapperFragmentItem;",
                            fragmentType, bundle);
        }
        WrapperFragmentItem item = null;
        // A null fragmentType throws NullPointerException at this switch. Sale hands the bundle
        // over with setArguments after build, while Overseas and Discovery pass it to newInstance.
        switch (fragmentType) {
            case Sale: {

                // The deep link "sale" matches EnumFragmentType.Sale.deepLink, and the action bar
                // title repeats the page name.
                item = new WrapperFragmentItem.Builder().setFragment(new SaleChannelFragment()).
                        setBaiduPageName("特卖").setDeepLink("sale").needActionBar(true).setActionBarTitle("特卖").build();
                item.getFragment().setArguments(bundle);
                break;
            }
            case Overseas: {
                // No deep link is set here, in line with Overseas having a null deepLink in the
                // enum.
                item = new WrapperFragmentItem.Builder().setFragment(OverseasChannelFragment.newInstance(bundle))
                        .setBaiduPageName("海外频道").needActionBar(true).setActionBarTitle("海外频道").build();
                break;
            }
            case Discovery: {
                // The action bar is turned off, so no title is set.
                item = new WrapperFragmentItem.Builder().setFragment(DiscoveryFragment.newInstance(bundle)).setBaiduPageName("发现")
                        .setDeepLink("discovery").needActionBar(false).build();
                break;
            }
        }


        return item;
    }

    /**
     * Each constant carries an integer code and a deep-link fragment. None and Overseas have no
     * deep link, so getFirstMatchedDeepLinkType can never pick them by matching text.
     */
    public static enum EnumFragmentType {
        None(0, null),
        Overseas(1, null),
        Sale(2, "sale"),
        Discovery(3, "discovery");
        public static transient volatile FlashChange $flashChange;
        public int value;
        public String deepLink;

        EnumFragmentType(int v, String deepLink) {
            this.value = v;
            this.deepLink = deepLink;
        }

        /**
         * Overloads the built-in valueOf(String). A code with no match, for example 6, gives None,
         * never null.
         */
        public static EnumFragmentType valueOf(int v) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (EnumFragmentType)flashChange
                        ._access$dispatch(
                                "valueOf.(I)Lcom/syvero/hotel/business/product/model/WrapperFragmentItemFactory$EnumFragmentType;",
                                new Integer(v));
            }
            EnumFragmentType[] values = values();
            // Scans in declaration order; the codes 0 to 3 are distinct, so the first match is the
            // only one.
            for (EnumFragmentType target : values) {
                if (target.value == v) {
                    return target;
                }
            }
            return None;
        }

        public static EnumFragmentType getFirstMatchedDeepLinkType(
                String deepLink) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (EnumFragmentType)flashChange
                        ._access$dispatch(
                                "getFirstMatchedDeepLinkType.(Ljava/lang/String;)Lcom/syvero/hotel/business/product/model/WrapperFragmentItemFactory$EnumFragmentType;",
                                deepLink);
            }
            EnumFragmentType[] values = values();
            // A null or empty link gives None. Otherwise the first constant whose deepLink is a
            // substring wins: "app/sale/list" gives Sale, and a link containing both "sale" and
            // "discovery" also gives Sale, because Sale is declared first.
            if (!TextUtils.isEmpty(deepLink)) {
                for (EnumFragmentType target : values) {
                    if (!TextUtils.isEmpty(target.deepLink)
                            && deepLink.contains(target.deepLink)) {
                        return target;
                    }
                }
            }
            return None;
        }
    }
}
