package unnamed;

import android.content.Context;

import com.syvero.project.router.UrlRouter;

import com.syvero.hotel.model.unitBrief;

import java.util.List;

/** Pages of the palace-house module: the house picture, or its name and price; a tap opens the house. */
public class PalaceHouseAdapter extends LoopPages<unitBrief> {

    public PalaceHouseAdapter(Context context, LandlordViewType type, List<unitBrief> items) {
        super(context, type, items);
    }

    @Override
    protected String pictureOf(unitBrief item) {
        return item.defaultPicture;
    }

    @Override
    protected String titleOf(unitBrief item) {
        return item.unitName;
    }

    @Override
    protected String textOf(unitBrief item) {
        return item.finalPrice > 0 ? "¥" + (int) item.finalPrice : "";
    }

    @Override
    protected String linkOf(unitBrief item) {
        return UrlRouter.getAppScheme() + "://unitdetail?id=" + item.unitId;
    }
}
