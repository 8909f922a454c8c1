package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.business.product.model.FilterSettingGroupStyle;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.List;

/**
 * Handles the options of the "more" filter grids: marks the selected cells, draws the icon glyphs
 * and changes the selection when an option is tapped.
 */
public interface FilterItemHandler {

    void markSelectedContainer(RelativeLayout container);

    void markSelectedLabel(TextView label);

    void applyIconFont(TextView fontView, String font, boolean selected);

    void onIconItemClick(RelativeLayout container, int groupId, int position, String groupKey,
                         List<SearchUnitSelection> items, FilterSettingGroupStyle groupStyle);

    void onTextItemClick(TextView label, String groupKey, int groupId, int position,
                         List<SearchUnitSelection> items, FilterSettingGroupStyle groupStyle);
}
