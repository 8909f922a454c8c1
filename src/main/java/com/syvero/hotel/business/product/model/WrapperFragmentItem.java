/*
 * Pairs a BaseFragment with display settings: an action bar title, a flag for whether an action
 * bar is needed, a baiduPageName and a deep link. Instances come only from Builder.build, because
 * the constructor is private. The builder collects values through chained setters, and build
 * refuses a missing fragment. Afterwards the fragment and deep link have getters only,
 * baiduPageName has a chaining setter, and the two public fields can be written directly.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

import com.syvero.hotel.base.BaseFragment;

public class WrapperFragmentItem implements Serializable {
    public String actionBarTitle;
    public boolean needActionBar;
    /**
     * build rejects a null fragment before it calls the constructor.
     */
    private BaseFragment fragment;
    private String baiduPageName;
    private String deepLink;
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2309608309246678232L;

    /**
     * Copies each builder value once, so later builder calls do not change an item that has
     * already been built.
     */
    private WrapperFragmentItem(Builder builder) {
        fragment = builder._fragment;
        baiduPageName = builder._baiduPageName;
        deepLink = builder._deepLink;
        needActionBar = builder._needActionBar;
        actionBarTitle = builder._actionBarTitle;
    }

    public BaseFragment getFragment() {
        if ($flashChange != null) {
            return (BaseFragment) $flashChange._access$dispatch("getFragment.()Lbha;", this);
        }
        return fragment;
    }

    public String getBaiduPageName() {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("getBaiduPageName.()Ljava/lang/String;", this);
        }
        return baiduPageName;
    }

    /**
     * Returns this so further calls can be chained on the same item.
     */
    public WrapperFragmentItem setBaiduPageName(String baiduPageName) {
        if ($flashChange != null) {
            return (WrapperFragmentItem) $flashChange._access$dispatch("setBaiduPageName.(Ljava/lang/String;)Lcom/syvero/hotel/business/product/model/WrapperFragmentItem;", this, baiduPageName);
        }
        this.baiduPageName = baiduPageName;
        return this;
    }

    public String getDeepLink() {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("getDeepLink.()Ljava/lang/String;", this);
        }
        return deepLink;
    }

    /**
     * Static nested, so it needs no outer instance. Each setter returns the same builder, and
     * fields never set stay null or false. One builder can build several items, and all of them
     * share the same fragment reference.
     */
    public static class Builder {
        private BaseFragment _fragment;
        private String _baiduPageName;
        private String _deepLink;
        private boolean _needActionBar;
        private String _actionBarTitle;
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1929326391795315228L;

        /**
         * Throws IllegalArgumentException when no fragment was set, for example new
         * Builder().setDeepLink(link).build(); every other field may stay unset.
         */
        public WrapperFragmentItem build() {
            if ($flashChange != null) {
                return (WrapperFragmentItem) $flashChange._access$dispatch("build.()Lcom/syvero/hotel/business/product/model/WrapperFragmentItem;", this);
            }
            if (_fragment == null) {
                throw new IllegalArgumentException("fragment can't be null!");
            }
            return new WrapperFragmentItem(this);
        }

        public Builder setFragment(BaseFragment fragment) {
            if ($flashChange != null) {
                return (Builder) $flashChange._access$dispatch("setFragment.(Lbha;)Lcom/syvero/hotel/business/product/model/WrapperFragmentItem$Builder;", this, fragment);
            }
            this._fragment = fragment;
            return this;
        }

        public Builder setBaiduPageName(String baiduPageName) {
            if ($flashChange != null) {
                return (Builder) $flashChange._access$dispatch("setBaiduPageName.(Ljava/lang/String;)Lcom/syvero/hotel/business/product/model/WrapperFragmentItem$Builder;", this, baiduPageName);
            }
            this._baiduPageName = baiduPageName;
            return this;
        }

        public Builder setDeepLink(String deepLink) {
            if ($flashChange != null) {
                return (Builder) $flashChange._access$dispatch("setDeepLink.(Ljava/lang/String;)Lcom/syvero/hotel/business/product/model/WrapperFragmentItem$Builder;", this, deepLink);
            }
            this._deepLink = deepLink;
            return this;
        }

        /**
         * The flag defaults to false, so an item has no action bar unless this is called with
         * true.
         */
        public Builder needActionBar(boolean needActionBar) {
            if ($flashChange != null) {
                return (Builder) $flashChange._access$dispatch("needActionBar.(Z)Lcom/syvero/hotel/business/product/model/WrapperFragmentItem$Builder;", this, needActionBar);
            }
            this._needActionBar = needActionBar;
            return this;
        }

        public Builder setActionBarTitle(String title) {
            if ($flashChange != null) {
                return (Builder) $flashChange._access$dispatch("setActionBarTitle.(Ljava/lang/String;)Lcom/syvero/hotel/business/product/model/WrapperFragmentItem$Builder;", this, title);
            }
            this._actionBarTitle = title;
            return this;
        }
    }
}
