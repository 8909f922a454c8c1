/*
 * Collects the items of every sort-type group in the search holder's full content and lists their
 * labels with single choice, checking the one already selected. A tap replaces the holder's sort
 * selection with the chosen item and logs it when stats are set. It then notifies the holder,
 * resets the page index to 0, reloads the search and closes the dialog. The list is built once in
 * the constructor, so later holder changes do not show until a new dialog is made.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.EnumSearchFilterGroupType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.ArrayList;
import java.util.List;

import app.search.SearchConditionHolder;

/**
 * The sort orders of the current search (the result's sort group), shown as a single-choice list in a dialog.
 * Choosing one replaces the sort selection and searches again from the first page.
 */
public class SortFilterDialog extends Dialog {

    private final BaseActivity activity;
    /**
     * Kept in the same order as the list's rows, so a row position indexes straight into it.
     */
    private final List<SearchUnitFullContent.SearchUnitFilterItem> items = new ArrayList<>();
    private UnitListActionStats actionStats;

    /** @param theme the dialog theme; 0 for the default one */
    public SortFilterDialog(BaseActivity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final SearchConditionHolder holder = SearchConditionHolder.getInstance();
        SearchUnitFullContent content = holder.getFullContent();
        // With no content or no conditions, the list stays empty and the dialog shows no rows.
        if (content != null && content.allConditions != null) {
            for (SearchUnitFullContent.SearchUnitFilterGroup group : content.allConditions) {
                if (group.gType == EnumSearchFilterGroupType.Sort.type && group.items != null) {
                    items.addAll(group.items);
                }
            }
        }
        List<String> labels = new ArrayList<>();
        int checked = -1;
        // If more than one item counts as selected, the last one found is checked. With none,
        // checked stays -1 and no row is checked.
        for (int i = 0; i < items.size(); i++) {
            labels.add(items.get(i).label);
            if (SearchUnitSelection.isSelected(holder.getSelections(), items.get(i))) {
                checked = i;
            }
        }
        ListView listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, labels));
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        setContentView(listView);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Logs the chosen order through these stats. */
    public void setActionStats(UnitListActionStats actionStats) {
        this.actionStats = actionStats;
    }

    private void choose(int position) {
        SearchUnitFullContent.SearchUnitFilterItem item = items.get(position);
        SearchConditionHolder holder = SearchConditionHolder.getInstance();
        List<SearchUnitSelection> selections = holder.getSelections();
        // Clears every sort-group selection before adding the new one, so an earlier sort choice
        // is replaced rather than added to.
        SearchUnitSelection.clearSelectionByGType(selections, EnumSearchFilterGroupType.Sort.type);
        SearchUnitSelection.addSelection(selections, item);
        if (actionStats != null) {
            actionStats.logSortClick(item.label, position, holder.getKeyword());
        }
        holder.notifySelectionsChanged();
        // The page index goes back to 0 before the reload, so results in the new order start from
        // the first page.
        holder.setPageIndex(0);
        holder.reloadSearch(activity, 0, false, false);
        dismiss();
    }
}
