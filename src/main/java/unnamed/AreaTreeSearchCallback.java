package unnamed;

import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.model.FilterAreaModel;

/** What the intention order's area picker hands back: an area of the tree, a keyword result, or a cancel. */
public interface AreaTreeSearchCallback {

    void onAreaSelectResultBack(String areaName, SearchUnitFullContent.SearchUnitFilterItemForIntention result);

    void onKeyWordResultBack(FilterAreaModel filterModel);

    void onCancel();
}
