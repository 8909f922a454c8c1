/*
 * Builds one ImageView page per image item for a pager inside FindImageEditFragment.
 * onCreateItemView first tries to load the item's URI through isNotFile, and only if that does not
 * start a load does it fall back to the browser URL in loadImageUrl. Both loaders show the same
 * default placeholder drawable, and failures are printed and swallowed so the page still gets an
 * ImageView.
 */
package com.syvero.hotel.find.v.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.v.fragment.FindImageEditFragment;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.view.recycler.BasePagerAdapter;
import com.syvero.tav.R;

import java.util.List;

public class FindImageEditPagerAdapter<T extends ImageAdapter> extends BasePagerAdapter<FindImageEditFragment, T> {

    /**
     * flash change
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8033216206956938462L;

    public FindImageEditPagerAdapter(FindImageEditFragment context, List<T> datas) {
        super(context, datas);
    }

    @Override
    public View onCreateItemView(ImageAdapter data, int pos) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateItemView.(Lcom/syvero/libs/base/m/model/impl/ImageAdapter;I)Landroid/view/View;", this, data,
                    pos);
        }
        // The ImageView is created with the fragment's activity as its context.
        ImageView imageView = new ImageView(mContext.getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Null data gives an empty ImageView with nothing loaded; otherwise a true result means
        // the URI path did not start a load.
        boolean flag = data != null ? isNotFile(imageView, data, data.getBrowserFile(), pos) : false;
        if (flag) {
            loadImageUrl(imageView, data, data.getBrowserUrl(), pos);
        }
        return imageView;
    }

    /**
     * Returns false only when the URI is non-empty and the load call returned without throwing; an
     * empty URI or an exception returns true so the caller tries the URL.
     */
    private boolean isNotFile(ImageView imageView, ImageAdapter data, String file, int pos) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isNotFile.(Landroid/widget/ImageView;Lcom/syvero/libs/base/m/model/impl/ImageAdapter;Ljava/lang/String;I)Z",
                    this, imageView, data,
                    file, pos);
        }
        try {
            if (!TextUtils.isEmpty(data.getUri())) {
                ImageEngine.load(Uri.parse(data.getUri()))
                        .placeholder(R.drawable.base_view_pic_default_big_750px).build().into(imageView);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void loadImageUrl(ImageView imageView, ImageAdapter data, String url, int pos) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadImageUrl.(Landroid/widget/ImageView;Lcom/syvero/libs/base/m/model/impl/ImageAdapter;Ljava/lang/String;I)V", this, imageView,
                    data, url, pos);
            return;
        }
        // Any exception from the URL load is printed, leaving the ImageView without an image.
        try {
            ImageEngine.load(url)
                    .placeholder(R.drawable.base_view_pic_default_big_750px).build().into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
