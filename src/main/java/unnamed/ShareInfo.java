package unnamed;

import com.syvero.hotel.business.product.model.UnitDetailModel;

import java.io.Serializable;
import java.util.ArrayList;

/** What a house share says: the house, a text to go with it and the share's tags. */
public class ShareInfo implements Serializable {
    public final UnitDetailModel unit;
    public final String text;
    public final ArrayList<String> tags;

    public ShareInfo(UnitDetailModel unit, String text, ArrayList<String> tags) {
        this.unit = unit;
        this.text = text;
        this.tags = tags;
    }
}
