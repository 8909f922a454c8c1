/*
 * Pager adapter for the House, Story and Comment tabs of one landlord's hotel, with one page per
 * TabType constant. getItem builds each tab's fragment from the hotel data and the stay dates on
 * first request, caches it in a field, and returns that same instance on later calls. Page titles
 * add a count taken from the house fragment, the hotel data or its comment summary. Tab-change
 * events from the house fragment are forwarded to whatever TabListener the adapter holds at that
 * moment. getUnitBrief and refreshHouses reach the house fragment only once it exists. Each method
 * with a $flashChange check defers to that object when it is set.
 */
package com.syvero.hotel.business.product.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.AppHotelData;
import com.syvero.hotel.model.unitBrief;

import unnamed.FavoriteClickListener;

public class LandlordBottomAdapter
extends FragmentPagerAdapter {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6717680288031207340L;
    private String checkInDate;
    private String checkOutDate;
    /**
     * The fragment fields start null and are filled by getItem the first time their tab is
     * requested.
     */
    private LandlordDetailCommentFragment commentFragment;
    private LandlordDetailHouseFragment houseFragment;
    private FavoriteClickListener houseListSource;
    private AppHotelData hotelData;
    private LandlordDetailStoryFragment storyFragment;
    private TabListener tabListener;

    /**
     * Static accessor the anonymous listener in getItem uses to read the current tabListener.
     */
    public static TabListener getTabListener(LandlordBottomAdapter landlordBottomAdapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TabListener) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/fragment/LandlordBottomAdapter;)Lcom/syvero/hotel/business/product/fragment/LandlordBottomAdapter$b;", landlordBottomAdapter);
        }
        return landlordBottomAdapter.tabListener;
    }

    /**
     * A positive count becomes a bracketed suffix, so 12 gives "(12)". Zero or a negative count
     * gives an empty suffix.
     */
    private String formatCount(int n) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(I)Ljava/lang/String;", this, new Integer(n));
        }
        if (n > 0) {
            return String.format("(%d)", Integer.valueOf(n));
        }
        return "";
    }

    /**
     * Returns null until getItem has created the house fragment.
     */
    public unitBrief getUnitBrief(long houseId) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (unitBrief) change._access$dispatch("a.(J)Lcom/syvero/hotel/model/unitBrief;", this, new Long(houseId));
        }
        if (this.houseFragment != null) {
            return this.houseFragment.getUnitBriefByHouseId(houseId);
        }
        return null;
    }

    /**
     * Does nothing until the house fragment exists.
     */
    public void refreshHouses() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else if (this.houseFragment != null) {
            this.houseFragment.refreshHouseList();
        }
    }

    /**
     * Can be set before or after the house fragment is created, because the forwarding listener
     * reads this field each time an event fires.
     */
    public void setTabListener(TabListener tabListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/fragment/LandlordBottomAdapter$b;)V", this, tabListener);
        } else {
            this.tabListener = tabListener;
        }
    }

    /**
     * The bundle is rebuilt on every call but is only used while the requested tab's fragment is
     * still null. hotelData must be non-null, since its ids are read unconditionally. An index
     * outside TabType gives a fresh empty Fragment, which is not cached.
     */
    @Override
    public Fragment getItem(int n) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Fragment) change._access$dispatch("getItem.(I)Landroidx/fragment/app/Fragment;", this, new Integer(n));
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("landlord_detail_model", this.hotelData);
        bundle.putInt("extra_host_id", this.hotelData.landlordAccountId);
        bundle.putInt("extra_hotel_id", this.hotelData.hotelId);
        bundle.putString("checkInDate", this.checkInDate);
        bundle.putString("checkOutDate", this.checkOutDate);
        if (n == TabType.access$000(TabType.House)) {
            if (this.houseFragment == null) {
                this.houseFragment = LandlordDetailHouseFragment.newInstance(bundle, this.houseListSource);
                this.houseFragment.setTabListener(new TabListener(){
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -6761361313591254167L;

                    @Override
                    public void onTabChange() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onTabChange.()V", this);
                        } else {
                            // The listener is read on each event, so an adapter without a listener
                            // simply drops the event.
                            if (LandlordBottomAdapter.getTabListener(LandlordBottomAdapter.this) != null) {
                                LandlordBottomAdapter.getTabListener(LandlordBottomAdapter.this).onTabChange();
                            }
                        }
                    }
                });
            }
            return this.houseFragment;
        }
        if (n == TabType.access$000(TabType.Story)) {
            if (this.storyFragment == null) {
                this.storyFragment = LandlordDetailStoryFragment.newInstance(bundle);
            }
            return this.storyFragment;
        }
        if (n == TabType.access$000(TabType.Comment)) {
            if (this.commentFragment == null) {
                this.commentFragment = LandlordDetailCommentFragment.newInstance(bundle);
            }
            return this.commentFragment;
        }
        return new Fragment();
    }

    @Override
    public int getCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        }
        // Three pages, one per TabType constant.
        return TabType.values().length;
    }

    /**
     * Each title is the tab's title text plus formatCount's suffix. For House this calls getItem,
     * so asking for the title creates the house fragment if needed; a totalCount of 3 appends
     * "(3)". Story reads hotelData without a check. Comment uses 0 when commentSummary is null, so
     * no suffix appears.
     */
    @Override
    public CharSequence getPageTitle(int n) {
        FlashChange change = $flashChange;
        int n2 = 0;
        if (change != null) {
            return (CharSequence) change._access$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;", this, new Integer(n));
        }
        if (n == TabType.access$000(TabType.House)) {
            Fragment item = this.getItem(n);
            String count = item instanceof LandlordDetailHouseFragment ? this.formatCount(((LandlordDetailHouseFragment)item).totalCount) : "";
            return TabType.access$200(TabType.House) + count;
        }
        if (n == TabType.access$000(TabType.Story)) {
            return TabType.access$200(TabType.Story) + this.formatCount(this.hotelData.landlordStoryCount);
        }
        if (n == TabType.access$000(TabType.Comment)) {
            if (this.hotelData.commentSummary != null) {
                n2 = this.hotelData.commentSummary.totalCount;
            }
            return TabType.access$200(TabType.Comment) + this.formatCount(n2);
        }
        return "";
    }

    public LandlordBottomAdapter(FragmentManager fragmentManager, AppHotelData appHotelData, String string, String string2, FavoriteClickListener favoriteClickListener) {
        super(fragmentManager);
        this.hotelData = appHotelData;
        this.checkInDate = string;
        this.checkOutDate = string2;
        this.houseListSource = favoriteClickListener;
    }

    public static interface TabListener {
        public void onTabChange();
    }

    /**
     * index is the pager position each constant is mapped to (0, 1, 2, in declaration order), and
     * title is the label text getPageTitle starts from.
     */
    public static enum TabType {
        House(0, "\u623f\u6e90"),
        Story(1, "\u6545\u4e8b"),
        Comment(2, "\u70b9\u8bc4");
        
        public static transient volatile FlashChange $flashChange;
        private int index;
        private String title;

        /**
         * Static accessors for the private index and title; like the other methods, they defer to
         * $flashChange when it is set.
         */
        public static int access$000(TabType tabType) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("access$000.(Lcom/syvero/hotel/business/product/fragment/LandlordBottomAdapter$a;)I", tabType)).intValue();
            }
            return tabType.index;
        }

        public static String access$200(TabType tabType) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("access$200.(Lcom/syvero/hotel/business/product/fragment/LandlordBottomAdapter$a;)Ljava/lang/String;", tabType);
            }
            return tabType.title;
        }

        private TabType(int index, String title) {
            this.index = index;
            this.title = title;
        }
    }

}
