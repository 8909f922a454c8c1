/*
 * Turns the adapter's getView into two subclass hooks: createView builds a row and bindView fills
 * it. A recycled row is reused only when its view-type tag matches the current position. Otherwise
 * a new row is created and tagged, and then the item is bound.
 */
package com.syvero.hy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.R;

import java.util.List;

public abstract class BaseViewAdapter<T> extends FilterableListAdapter<T> {
    public static final long serialVersionUID = 2470606666753809307L;


    public static transient volatile FlashChange $flashChange;

    public BaseViewAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public abstract View createView(Context context, ViewGroup parent);

    public abstract void bindView(View view, Context context, T item, int pos);

    @SuppressLint("NewApi")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // When the static $flashChange dispatcher is set, the call and its boxed arguments go to
        // it and its result replaces the body below; every method in these classes opens with the
        // same check.
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (View) instantFix._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position), convertView, parent);
        }

        // reuse the view only if it was created for the same view type
        if (convertView == null || convertView.getTag(R.Id.hy_view_type) == null || !convertView.getTag(R.Id.hy_view_type).equals(getItemViewType(position) + 1)) {
            convertView = createView(context, parent);
            // The tag holds the view type plus one, so type 0 is stored as 1, and the reuse check
            // compares a recycled row's tag with the same sum.
            convertView.setTag(R.Id.hy_view_type, getItemViewType(position) + 1);
        }
        // Positions at or past the end of items, which only a getCount override could report, are
        // bound with a null item.
        if (position < items.size()) {
            bindView(convertView, context, getItem(position), position);
        } else {
            bindView(convertView, context, null, position);
        }

        return convertView;
    }
}
