package unnamed;

import com.syvero.hotel.business.product.model.PhotoWallListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The photo wall page that opened a photo wall filter screen: told what was picked there. */
public interface PhotoWallFilterCallback {

    /** The tag filter confirmed: the picked values and, per category, the picked items. */
    void onPhotoWallFilterBack(ArrayList<String> conditions, HashMap<String, List<PhotoWallListItem.CategoryItem>> selectedItems);

    /** The city filter picked a city: its value (empty list for all cities) and the item. */
    void onPhotoWallFilterBack(ArrayList<String> conditions, PhotoWallListItem.CategoryItem item);
}
