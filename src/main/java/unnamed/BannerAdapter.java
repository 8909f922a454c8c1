/*
 * Makes a new ImageView for each page when the page is created and removes it when the page is
 * destroyed, so page views are not reused. With two or more banners the pager reports
 * Integer.MAX_VALUE pages and maps page n to banner n modulo the banner count. With one banner or
 * none the count is the real one, so a single banner does not scroll.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.syvero.hotel.model.AdvertisingBannerItemModel;
import com.syvero.project.router.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless pages of advertising banners (the real banners repeat); each page shows the banner's
 * picture and opens its link when tapped.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    private final List<AdvertisingBannerItemModel> banners;

    public BannerAdapter(Context context, List<AdvertisingBannerItemModel> banners) {
        this.context = context;
        this.banners = banners != null ? banners : new ArrayList<AdvertisingBannerItemModel>();
    }

    /** The number of banners (pages repeat them). */
    public int getRealCount() {
        return banners.size();
    }

    @Override
    public int getCount() {
        // For example, with three banners, page 7 shows banner 1 (7 % 3).
        return getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Not reached with an empty list, because the count is 0 then and the pager asks for no
        // pages.
        final AdvertisingBannerItemModel banner = banners.get(position % getRealCount());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(banner.pictureUrl).centerCrop().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a banner with no link does nothing.
                if (StringUtils.isNotEmpty(banner.navigateUrl)) {
                    UrlRouter.open(context, banner.navigateUrl);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
