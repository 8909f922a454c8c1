package unnamed;

import android.content.Context;

import com.syvero.hotel.business.product.home.model.HotDestination;

import java.util.List;

/** Pages of the hot-destination module: the city's picture, or its name and text; a tap opens its link. */
public class HotDestinationAdapter extends LoopPages<HotDestination> {

    public HotDestinationAdapter(Context context, LandlordViewType type, List<HotDestination> items) {
        super(context, type, items);
    }

    @Override
    protected String pictureOf(HotDestination item) {
        return item.imageUrl;
    }

    @Override
    protected String titleOf(HotDestination item) {
        return item.cityName;
    }

    @Override
    protected String textOf(HotDestination item) {
        return item.text;
    }

    @Override
    protected String linkOf(HotDestination item) {
        return item.navigateUrl;
    }
}
