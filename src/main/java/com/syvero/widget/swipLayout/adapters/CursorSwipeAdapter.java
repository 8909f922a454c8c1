/*
 * Abstract cursor-backed list adapter base that takes on the SwipeItemManager contract and leaves
 * its methods to subclasses.
 */
package com.syvero.widget.swipLayout.adapters;

import androidx.cursoradapter.widget.CursorAdapter;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.SwipeItemManager;

/**
 * ListView adapter for usage of cursors for SwipeLayout.
 */
public abstract class CursorSwipeAdapter extends CursorAdapter implements SwipeItemManager {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -5522138433398230497L;

    /**
     * Passes a null context and null cursor, so the adapter has no rows until a cursor is supplied
     * later.
     */
    protected CursorSwipeAdapter() {
        super(null, null);
    }

}
