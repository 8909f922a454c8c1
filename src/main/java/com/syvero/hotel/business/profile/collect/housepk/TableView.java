/*
 * The grid of the comparison table, laid out as one TableViewColumn per house. setData copies the
 * item and house lists and rebuilds all columns, telling each one whether it is first or last;
 * setSelected marks one row index in every column, and removeColumn drops one house's column and
 * gives the new first column the first-column width. ScrollTableView makes these calls in step
 * with its title views.
 */
package com.syvero.hotel.business.profile.collect.housepk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.response.CollectHousePKResponse;

import java.util.ArrayList;

public class TableView extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    private ArrayList<CollectHousePKResponse.ContrastItem> contrastItems;
    private ArrayList<CollectHousePKResponse.HouseContractVo> houseContracts;
    private Context context;
    public static final long serialVersionUID = -6763489262573539788L;

    public TableView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        init(paramContext);
    }

    private void init(Context paramContext) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, paramContext);
        } else {
            this.contrastItems = new ArrayList();
            this.houseContracts = new ArrayList();
        }
    }

    public void setData(ArrayList<CollectHousePKResponse.ContrastItem> paramArrayList, ArrayList<CollectHousePKResponse.HouseContractVo> paramArrayList1) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/ArrayList;Ljava/util/ArrayList;)V", this, paramArrayList, paramArrayList1);
        } else {
            this.contrastItems.clear();
            this.contrastItems.addAll(paramArrayList);
            this.houseContracts.clear();
            this.houseContracts.addAll(paramArrayList1);
            // Old columns are removed before the rebuild so repeated setData calls do not stack
            // columns.
            removeAllViews();
            buildColumns();
        }
    }

    private void buildColumns() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else
            for (int i = 0; i < this.houseContracts.size(); i++) {
                TableViewColumn localTableViewColumn = new TableViewColumn(this.context, null);
                // Each column gets that house's values keyed by item key, plus the item list
                // shared by all columns; e.g. with 3 houses the first/last flags are (true,false),
                // (false,false), (false,true), and a single house's column is both first and last.
                localTableViewColumn.setData(this.houseContracts.get(i).houseConstractItems, this.contrastItems, i == 0, i == this.houseContracts.size() - 1);
                addView(localTableViewColumn);
            }
    }

    /**
     * Rows are addressed by item index, the same index LeftTitleView reports, and each column
     * skips an index it does not have.
     */
    public void setSelected(int paramInt) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSelected.(I)V", this, new Integer(paramInt));
        } else
            for (int i = 0; i < getChildCount(); i++)
                ((TableViewColumn) getChildAt(i)).setSelected(true, paramInt);
    }

    /**
     * An index at or past the column count removes nothing; removing index 0 from columns A, B, C
     * leaves B first, and every cell of B then gets shrinkWidth, as a column built as first would.
     */
    public void removeColumn(int paramInt) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(paramInt));
        } else {
            if (paramInt < getChildCount())
                removeViewAt(paramInt);
            // The new first column takes the first-column layout
            if ((paramInt == 0) && (getChildCount() > 0))
                ((TableViewColumn) getChildAt(0)).resetItems();
        }
    }
}
