/*
 * Supplies a ViewPager with a fixed list of photo items, one page per item, with each page title
 * taken from that item's title. Page lookups read the list given at construction. Returning
 * POSITION_NONE from getItemPosition makes every notifyDataSetChanged call rebuild all pages.
 */
package com.syvero.hotel.business.product.newUnitDetail.adapter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoItemBean;
import unnamed.StringUtils2;

public class PhotoFragmentAdapter extends PagerAdapter {
    private List<PhotoItemBean> photos = new ArrayList();

    /**
     * 图片详情
     * @param context 上下文
     * @param photos 图片集合
     */
    public PhotoFragmentAdapter(Context context, List<PhotoItemBean> photos) {
        // A null list is replaced by an empty one, so getCount and getPageTitle never dereference
        // null. A non-null list is kept by reference, so changes the caller makes to it show up
        // after notifyDataSetChanged.
        if (photos == null) {
            this.photos = new ArrayList<>();
        } else {
            this.photos = photos;
        }
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return false;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The position must lie between 0 and size minus one, or List.get throws. A null item, or
        // one with an empty title, gets an empty title.
        PhotoItemBean photoInfo = photos.get(position);
        if (photoInfo != null && StringUtils2.isNotEmpty((CharSequence) photoInfo.getTitle())) {
            return photoInfo.getTitle();
        }
        return "";
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that no existing page keeps its place, so a data change
        // recreates every page instead of reusing any.
        return POSITION_NONE;
    }

}
