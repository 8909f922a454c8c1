package unnamed;

import android.content.Context;

import com.syvero.hotel.business.product.home.model.LandlordDetail;
import com.syvero.project.router.UrlRouter;

import java.util.List;

/** The text pages under the super-landlord banner: each landlord's name and welcome line; a tap opens the landlord. */
public class LandlordContentAdapter extends LoopPages<LandlordDetail> {

    public LandlordContentAdapter(Context context, List<LandlordDetail> items) {
        super(context, LandlordViewType.text, items);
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
