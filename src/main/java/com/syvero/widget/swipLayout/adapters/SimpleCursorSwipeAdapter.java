/*
 * Cursor adapter base that adds swipe handling to each row. Rows are built by SimpleCursorAdapter
 * and then handed to a SwipeHelper bound to their position. A non-null static $flashChange takes
 * over getView entirely, and super$getView gives that delegate access to the plain superclass row.
 */
package com.syvero.widget.swipLayout.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.SwipeItemManager;
import unnamed.SwipeHelper;

/**
 * ListView adapter for usage of cursors for SwipeLayout.
 */
public abstract class SimpleCursorSwipeAdapter extends SimpleCursorAdapter implements SwipeItemManager {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 541787890134600019L;
    /**
     * Created in the constructor, so it exists before any getView call binds a row.
     */
    private SwipeHelper swipeHelper;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read into a local once, so the null check and the dispatch use the same value even if
        // the volatile field changes.
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change
                    ._access$dispatch(
                            "getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this,
                            new Integer(position), convertView, parent);
        }
        // The row is built first, and only then bound, so the helper always sees the recycled or
        // newly inflated view for this position.
        View v = super.getView(position, convertView, parent);
        swipeHelper.bind(v, position);
        return v;
    }

    public View super$getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    protected SimpleCursorSwipeAdapter() {
        // Null context, layout 0, null cursor and no column mappings; all of these must be set up
        // before rows can be built.
        super(null, 0, null, null, null);
        swipeHelper = new SwipeHelper();
    }
}
