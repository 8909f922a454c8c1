/*
 * Pages through a fixed list of prepared views, one per route node, inside a ViewPager.
 * instantiateItem attaches the view for a position, fills its text from the HouseWayNode at the
 * same index and starts an image load; the success callback resizes the ImageView to screen width
 * while keeping the bitmap's aspect ratio. destroyItem detaches that same view again. The two
 * lists are matched by index, so the node list must be at least as long as the view list.
 */
package com.syvero.house.publish.path.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.base.util.ScreenUtils;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.path.m.model.HouseWayNode;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.publishhouse.R;

import app.imageload.DownloadListener2;

import java.util.List;

public class CustomMapAdapter extends PagerAdapter {
    public transient static volatile FlashChange $flashChange;
    public final static long serialVersionUID = 8372466152219818106L;
    /**
     * The page views, which also serve as the page keys returned from instantiateItem.
     */
    private List<View> mViews;
    /**
     * Node data matched to mViews by index.
     */
    private List<HouseWayNode> mHouseWayNodeModels;

    public CustomMapAdapter(List<View> views, List<HouseWayNode> houseWayNodeModels) {
        mViews = views;
        mHouseWayNodeModels = houseWayNodeModels;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        } else {

            // The page count comes from the views, not from the nodes.
            return mViews.size();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isViewFromObject(View view, Object obj) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", this,
                    view, obj)).booleanValue();
        } else {

            // Identity works because instantiateItem returns the page view itself as its key.
            return view == obj;
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view held for this position instead of casting object; both are the same
        // view because instantiateItem returns mViews.get(position).
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", this, container,
                    new Integer(position), object);
        } else {

            ((ViewPager) container).removeView(mViews.get(position));
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", this, container,
                    new Integer(position));
        } else {

            // The view is added to the pager and refilled each time the page is instantiated, so
            // its text and image are set again whenever the page is recreated.
            View view = mViews.get(position);
            ((ViewPager) container).addView(view);
            HouseWayNode houseWayNodeModel = mHouseWayNodeModels.get(position);
            String pictureUrl = houseWayNodeModel.getPictureUrl();
            String originalPictureUrl = houseWayNodeModel.getOriginalPictureUrl();
            // Uses pictureUrl when StringUtils2.isNotEmpty accepts it, otherwise
            // originalPictureUrl.
            String url = StringUtils2.isNotEmpty(pictureUrl) ? pictureUrl : originalPictureUrl;
            // Final so that the anonymous listener can capture it and size it once the bitmap
            // arrives.
            final ImageView imageView = (ImageView) view.findViewById(R.id.img_route);
            TextView tvIntroduce = (TextView) view.findViewById(R.id.tv_introduce);
            tvIntroduce.setText(houseWayNodeModel.getDescription());
            // The load runs asynchronously; only the complete callback acts, while start and
            // failure do nothing unless forwarded, so after a failed load the ImageView keeps its
            // layout size.
            ImageEngine.loadWithCallback(container.getContext(), url, new DownloadListener2() {
                public transient static volatile FlashChange $flashChange;
                public final static long serialVersionUID = 5933985434888373865L;

                /**
                 * 当下载图片成功时调用
                 *
                 * @param url - 图片地址
                 * @param bmp - 图片的bitmap
                 */
                @Override
                public void onDownloadComplete(String url, Bitmap bmp, long maximumSize) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this,
                                url, bmp, new Long(maximumSize));
                    } else {

                        // Sizes the image to the full screen width rather than the width of the
                        // pager.
                        setImageViewBitmap(imageView, bmp, ScreenUtils.getScreenWidth());
                    }

                }

                /**
                 * 当下载图片失败时调用
                 *
                 * @param url
                 */
                @Override
                public void onDownloadFailure(String url, long maximumSize) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, url, new Long(maximumSize));
                    }

                }

                /**
                 * 当开始下载图片时回调
                 *
                 * @param url         - 图片地址
                 * @param maximumSize
                 */
                @Override
                public void onDownloadStart(String url, long maximumSize) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, url, new Long(maximumSize));
                    }

                }
            });

            // Returns the view itself as the page key, which isViewFromObject compares by
            // identity.
            return mViews.get(position);
        }

    }

    /**
     * Fits an ImageView to a given width while keeping the bitmap's aspect ratio; for example,
     * with ivWidth 1080 and a 540x300 bitmap the rate is 2.0 and the height becomes 600.
     */
    public void setImageViewBitmap(ImageView imageView, Bitmap bitmap, int ivWidth) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setImageViewBitmap.(Landroid/widget/ImageView;Landroid/graphics/Bitmap;I)V", this,
                    imageView, bitmap, new Integer(ivWidth));
        } else {

            // CENTER_CROP fills the view even when truncating the height to int leaves it slightly
            // off the exact ratio.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            // Float division keeps the fractional ratio: 1080 over 720 gives 1.5 rather than 1.
            float rate = (float) ivWidth / (float) bmpWidth;
            float ivHeight = rate * bmpHeight;
            // The existing layout params are edited in place, so the view must already have params
            // from its layout.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = ivWidth;
            layoutParams.height = (int) ivHeight;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(bitmap);
        }
    }
}
