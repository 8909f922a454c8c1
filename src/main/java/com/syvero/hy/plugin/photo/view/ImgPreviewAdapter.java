/*
 * Supplies ViewPager pages that each show one image URL. The constructor builds one ImageView per
 * URL in advance, and the pager then asks for pages by position: instantiateItem loads that
 * position's URL into its prebuilt view and attaches it, destroyItem detaches it, and the view
 * itself serves as the page key. Views are kept for the adapter's lifetime, so a page shown again
 * is reloaded into the same view.
 */
package com.syvero.hy.plugin.photo.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImgPreviewAdapter extends PagerAdapter {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 1185914716950575822L;

	private Context mContext;
	/**
	 * This empty list is replaced by the constructor argument, which must be non-null because its
	 * size is read at once.
	 */
	private List<String> mUrls = new ArrayList<String>();
	private List<ImageView> mImageViews;

	public ImgPreviewAdapter(Context mContext, List<String> mUrls) {
        this.mContext = mContext;
        this.mUrls = mUrls;
        mImageViews = new ArrayList();

        // Each view gets MATCH_PARENT width and height (the -1 values), and its index matches its
        // URL's index, which every later lookup by position relies on.
        for(int i = 0; i < this.mUrls.size(); ++i) {
            ImageView view = new ImageView(mContext);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
            view.setLayoutParams(lp);
            mImageViews.add(view);
        }
	}

	@Override
	public int getCount() {

        FlashChange change = $flashChange;
        // The count is the number of prebuilt views, fixed at construction to the URL count; later
        // changes to the URL list do not alter it.
        return change != null ? ((Number)change._access$dispatch("getCount.()I", this)).intValue() : mImageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

        FlashChange change = $flashChange;
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return change != null ? (Boolean)change._access$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", this, view, object) : view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", this, container, position);
        } else {
            ImageView view = mImageViews.get(position);
            // The image is loaded each time the page is created, not once at construction.
            ImageLoader.loadImage(mContext, mUrls.get(position), view);
            container.addView(view);
            return view;
        }
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", this, container, position, object);
        } else {
            // The view is only detached, not discarded, so instantiateItem can attach it again for
            // the same position.
            container.removeView(mImageViews.get(position));
        }
	}
}
