/*
 * Supplies a ViewPager with a page count and page titles taken from a list of Picture objects, one
 * page per picture. Each method first reads the static $flashChange hook; when it is set, the call
 * goes to it as a method-signature string plus arguments, and the local body is skipped.
 */
package com.syvero.hotel.base;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.Picture;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

/**
 * 组图adapter
 */
public class BigPhotoTitleAdapter extends PagerAdapter {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4339354542834758526L;

    /**
     * Never null: a null list from the caller becomes an empty list, so getCount returns 0 instead
     * of throwing. A non-null list is kept by reference, not copied.
     */
    private List<Picture> pictures = new ArrayList<>();

    public BigPhotoTitleAdapter(Context context, List<Picture> pictures) {
        if (pictures == null) {
            this.pictures = new ArrayList<>();
        } else {
            this.pictures = pictures;
        }
    }

    @Override
    public int getCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        }
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", this,
                    view, object)).booleanValue();
        }

        return false;
    }

    @Override
    public int getItemPosition(Object object) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemPosition.(Ljava/lang/Object;)I", this, object)).intValue();
        }
        // POSITION_NONE marks every page object as stale, so notifyDataSetChanged makes the pager
        // rebuild all pages.
        return POSITION_NONE;
    }

    /**
     * 设置当前的item的标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CharSequence) change._access$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;", this,
                    new Integer(position));
        }

        // position must be in 0..size-1 or the list throws. A null entry or an empty title gives
        // an empty string, so the pager never gets a null title.
        Picture pic = pictures.get(position);
        if (pic != null && StringUtils2.isNotEmpty((CharSequence) pic.title)) {
            return pictures.get(position).title;
        } else {
            return "";
        }
    }

}
