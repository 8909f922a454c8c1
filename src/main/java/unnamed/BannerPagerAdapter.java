package unnamed;

import android.content.Context;

import com.syvero.hotel.model.AdvertisingBannerItemModel;

import java.util.List;

/** Pages of the multiple-trips module: the banner picture with its title, or its title line; a tap opens its link. */
public class BannerPagerAdapter extends LoopPages<AdvertisingBannerItemModel> {

    public BannerPagerAdapter(Context context, LandlordViewType type, List<AdvertisingBannerItemModel> items) {
        super(context, type, items);
    }

    @Override
    protected String pictureOf(AdvertisingBannerItemModel item) {
        return item.pictureUrl;
    }

    @Override
    protected String titleOf(AdvertisingBannerItemModel item) {
        return item.title;
    }

    @Override
    protected String textOf(AdvertisingBannerItemModel item) {
        return item.subTitle;
    }

    @Override
    protected String linkOf(AdvertisingBannerItemModel item) {
        return item.navigateUrl;
    }
}
