/*
 * One house's column in the comparison grid, with one TableViewItem per comparison item stacked
 * vertically. setData keeps the house's value map and the shared item list, records whether this
 * is the first or last column and rebuilds the cells; each cell looks up its value by the item's
 * key, so row order follows the item list, not the map. setSelected and resetItems then act on the
 * cells already built.
 */
package com.syvero.hotel.business.profile.collect.housepk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.response.CollectHousePKResponse;

import java.util.ArrayList;
import java.util.Map;

public class TableViewColumn extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    private Map<String, CollectHousePKResponse.ContractItems> contractItemsMap;
    private ArrayList<CollectHousePKResponse.ContrastItem> contrastItems;
    private boolean first;
    private boolean last;
    private Context context;
    public static final long serialVersionUID = -7095421943306456725L;

    public TableViewColumn(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        // 1 is LinearLayout.VERTICAL, so the cells stack top to bottom.
        setOrientation(1);
    }

    public void setData(Map<String, CollectHousePKResponse.ContractItems> paramMap, ArrayList<CollectHousePKResponse.ContrastItem> paramArrayList, boolean paramBoolean1, boolean paramBoolean2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/Map;Ljava/util/ArrayList;ZZ)V", this, paramMap, paramArrayList, new Boolean(paramBoolean1), new Boolean(paramBoolean2));
        } else {
            // The references are kept, not copied; the item list is TableView's own, shared by
            // every column.
            this.contractItemsMap = paramMap;
            this.contrastItems = paramArrayList;
            this.first = paramBoolean1;
            this.last = paramBoolean2;
            removeAllViews();
            buildItems();
        }
    }

    private void buildItems() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
        } else
            for (int i = 0; i < this.contrastItems.size(); i++) {
                TableViewItem localTableViewItem = getItemView();
                // First-column cells get shrinkWidth, the same call resetItems applies when a
                // column later becomes first.
                if (this.first)
                    localTableViewItem.shrinkWidth();
                // In the last column every cell hides its bottom line, and in each column the last
                // cell hides its top line; e.g. with 4 items only cell 3 loses its top line.
                if (this.last)
                    localTableViewItem.setBottomLineVisible(false);
                if (i == this.contrastItems.size() - 1)
                    localTableViewItem.setTopLineVisible(false);
                // A key missing from the map yields null, which is passed on to bindItem
                // unchanged; the map itself must be non-null.
                localTableViewItem.bindItem(this.contractItemsMap.get(this.contrastItems.get(i).contrastItemKey));
                addView(localTableViewItem);
            }
    }

    private TableViewItem getItemView() {
        FlashChange change = $flashChange;
        if (change != null)
            return (TableViewItem) change._access$dispatch("getItemView.()Lcom/syvero/hotel/business/profile/collect/housepk/TableViewItem;", this);
        return new TableViewItem(this.context, null);
    }

    /**
     * Indexes at or past the cell count are ignored, so a row this column lacks is skipped.
     */
    public void setSelected(boolean paramBoolean, int paramInt) {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("setSelected.(ZI)V", this, new Boolean(paramBoolean), new Integer(paramInt));
        else if (paramInt < getChildCount())
            ((TableViewItem) getChildAt(paramInt)).setSelected(paramBoolean);
    }

    public void resetItems() {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("a.()V", this);
        else
            for (int i = 0; i < getChildCount(); i++)
                ((TableViewItem) getChildAt(i)).shrinkWidth();
    }
}
