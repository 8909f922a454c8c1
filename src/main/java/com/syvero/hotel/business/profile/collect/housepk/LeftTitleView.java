/*
 * Builds the vertical list of comparison-item titles, one LeftTitleItemView per ContrastItem, and
 * marks the item whose key matches a given key as selected. setData replaces the stored items and
 * rebuilds every child; getSelectedIndex then reports the matched position, which ScrollTableView
 * reads right after setData to highlight the same row in its grid.
 */
package com.syvero.hotel.business.profile.collect.housepk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.response.CollectHousePKResponse;

import java.util.ArrayList;

import unnamed.ItemClickListener;

public class LeftTitleView extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    private ArrayList<CollectHousePKResponse.ContrastItem> items;
    private String selectedKey;
    private ItemClickListener listener;
    /**
     * -1 means no item matched the key; populate resets it to -1 before each rebuild.
     */
    private int selectedIndex = -1;
    private Context context;
    public static final long serialVersionUID = 1198860480901502295L;

    public LeftTitleView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        init(paramContext);
    }

    private void init(Context paramContext) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, paramContext);
        } else {
            this.items = new ArrayList();
        }
    }

    public void setData(ArrayList<CollectHousePKResponse.ContrastItem> paramArrayList, String paramString) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/ArrayList;Ljava/lang/String;)V", this, paramArrayList, paramString);
        } else {
            this.items.clear();
            // The caller's items are copied into the list created in init, so later changes to the
            // caller's list do not alter the rows.
            this.items.addAll(paramArrayList);
            this.selectedKey = paramString;
            removeAllViews();
            populate();
        }
    }

    public void setListener(ItemClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setListener.(Laww;)V", this, listener);
        } else {
            this.listener = listener;
        }
    }

    private void populate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else {
            this.selectedIndex = -1;
            for (int i = 0; i < this.items.size(); i++) {
                LeftTitleItemView localLeftTitleItemView = new LeftTitleItemView(this.context, null);
                // The tag holds the row position.
                localLeftTitleItemView.setTag(Integer.valueOf(i));
                localLeftTitleItemView.setTitle(this.items.get(i).contrastItemName);
                // Matching ignores case and contrastItemKey must be non-null; a null selectedKey
                // simply matches nothing. If several keys match, each row is drawn selected but
                // selectedIndex keeps the last one, e.g. matches at 1 and 3 give 3.
                if (this.items.get(i).contrastItemKey.equalsIgnoreCase(this.selectedKey)) {
                    localLeftTitleItemView.setSelected(true);
                    this.selectedIndex = i;
                }
                // Only the last row hides its divider, so no line sits below the list.
                if (i == this.items.size() - 1) {
                    localLeftTitleItemView.setDividerVisible(false);
                }
                addView(localLeftTitleItemView);
            }
        }
    }

    public int getSelectedIndex() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getSelectedIndex.()I", this)).intValue();
        }
        return this.selectedIndex;
    }
}
