package unnamed;

import android.content.Context;

import com.syvero.project.router.UrlRouter;

import com.syvero.hotel.business.product.home.model.LandlordDetail;

import java.util.List;

/** Pages of the super-landlord module: the landlord's picture, or name and welcome line; a tap opens the landlord. */
public class LandlordImageAdapter extends LoopPages<LandlordDetail> {

    public LandlordImageAdapter(Context context, LandlordViewType type, List<LandlordDetail> items) {
        super(context, type, items);
    }

    @Override
    protected String pictureOf(LandlordDetail item) {
        return item.picUrl;
    }

    @Override
    protected String titleOf(LandlordDetail item) {
        return item.landlordName;
    }

    @Override
    protected String textOf(LandlordDetail item) {
        return item.welcome;
    }

    @Override
    protected String linkOf(LandlordDetail item) {
        return UrlRouter.getAppScheme() + "://landlordDetail?id=" + item.hotelId;
    }
}
