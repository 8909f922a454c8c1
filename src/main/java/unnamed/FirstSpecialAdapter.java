package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.hotel.business.product.search.ConditionFilterNewActivity;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;

import java.util.List;

/**
 * Second column of the filter screen for a group made of sub-groups: the sub-groups, whose rows tell the filter
 * screen which one was tapped (its third column then shows that sub-group's items).
 */
public class FirstSpecialAdapter extends FirstLevelAdapter {

    public FirstSpecialAdapter(Context context, List<SearchUnitFilterGroup> subGroups) {
        super(context, subGroups);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof ConditionFilterNewActivity) {
                    ((ConditionFilterNewActivity) context).onSpecialFirstListItemClick(position);
                }
            }
        });
        return row;
    }
}
