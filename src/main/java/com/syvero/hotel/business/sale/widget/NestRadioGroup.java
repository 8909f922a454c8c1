/*
 * Makes compound buttons nested anywhere inside this LinearLayout's direct children act as one
 * mutually exclusive group, and reports the checked id through CheckedCallback. When a child is
 * attached, HierarchyChangeWrapper finds the first CompoundButton in it depth-first. It gives that
 * button an id on API 17 and above when it has none, and attaches the shared
 * CheckedChangeListener, which unchecks the previously checked button by id and records the new
 * one. The checking flag is raised around each programmatic uncheck so the listener ignores
 * callbacks the group causes itself, and addView and onFinishInflate keep a button that arrives
 * already checked.
 */
package com.syvero.hotel.business.sale.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.syvero.asm.dispatcher.TASMDispatcher;

public class NestRadioGroup extends LinearLayout {
    /**
     * -1 means nothing is checked; each path that unchecks the previous button first compares
     * against it.
     */
    private int checkedId = -1;
    private CheckedCallback checkedCallback;
    // guards against re-entrant check changes while buttons are updated programmatically
    private boolean checking = false;
    private HierarchyChangeWrapper hierarchyListener;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public NestRadioGroup(Context context) {
        super(context);
        init();
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (isInEditMode()) return;
        checkedId = -1;
        setOrientation(HORIZONTAL);
        checkedChangeListener = new CheckedChangeListener();
        hierarchyListener = new HierarchyChangeWrapper();
        // Goes to super because this class's own setOnHierarchyChangeListener only stores a
        // delegate; the wrapper installed here hooks buttons and then forwards each event to that
        // delegate.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * A caller's listener becomes the wrapper's delegate instead of replacing the wrapper, so
     * buttons keep being hooked.
     */
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        hierarchyListener.delegate = listener;
    }

    /**
     * If addView recorded a checked id during inflation, that button is re-checked with the flag
     * raised so the shared listener ignores it, and the id is then reported to the callback again.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (checkedId != -1) {
            checking = true;
            setButtonChecked(checkedId, true);
            checking = false;
            setCheckedId(checkedId);
        }
    }

    /**
     * Depth-first: a view that is itself a CompoundButton wins, otherwise children are searched in
     * index order and the first hit returns, so a child holding two radio buttons yields only the
     * first; null when there is none.
     */
    private static CompoundButton findCompoundButton(View view) {
        if (view instanceof CompoundButton)
            return (CompoundButton) view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0, n = g.getChildCount(); i < n; i++) {
                CompoundButton c = findCompoundButton(g.getChildAt(i));
                if (c != null)
                    return c;
            }
        }
        return null;
    }

    /**
     * Runs before super.addView, so the button has no group listener yet. When it arrives already
     * checked, the previously checked button is unchecked under the flag and the new id is
     * recorded, so the last checked child added wins.
     */
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        CompoundButton b = findCompoundButton(child);
        if ((b != null) && b.isChecked()) {
            checking = true;
            if (checkedId != -1) {
                setButtonChecked(checkedId, false);
            }
            checking = false;
            setCheckedId(b.getId());
        }
        super.addView(child, index, params);
    }

    class HierarchyChangeWrapper implements OnHierarchyChangeListener {
        private OnHierarchyChangeListener delegate;

        private HierarchyChangeWrapper() {
        }

        @TargetApi(17)
        public void onChildViewAdded(View parent, View child) {
            if (parent == NestRadioGroup.this) {
                CompoundButton b = findCompoundButton(child);
                if (b != null) {
                    // An id is needed because setButtonChecked finds buttons with findViewById;
                    // below API 17 the id is left at -1.
                    if (b.getId() == -1)
                        if (Build.VERSION.SDK_INT >= 17) {
                            b.setId(View.generateViewId());
                        }

                    // Replaces any listener the button already had.
                    b.setOnCheckedChangeListener(checkedChangeListener);
                }
            }
            if (delegate != null)
                delegate.onChildViewAdded(parent, child);
        }

        public void onChildViewRemoved(View parent, View child) {
            if (parent == NestRadioGroup.this) {
                CompoundButton b = findCompoundButton(child);
                // Detaching keeps a removed button from changing this group's checked id.
                if (b != null)
                    b.setOnCheckedChangeListener(null);
            }
            if (delegate != null)
                delegate.onChildViewRemoved(parent, child);
        }
    }

    private void setCheckedId(int id) {
        this.checkedId = id;
        if (this.checkedCallback != null)
            this.checkedCallback.onCheckedChanged2(this, this.checkedId);
    }

    /**
     * findViewById searches the whole subtree, so nested buttons are reached; a missing id or a
     * view that is not a CompoundButton is ignored.
     */
    private void setButtonChecked(int id, boolean b) {
        View child = findViewById(id);
        if ((child == null) || !(child instanceof CompoundButton))
            return;
        ((CompoundButton) child).setChecked(b);
    }

    public int getCheckedRadioButtonId() {
        return this.checkedId;
    }

    public void setOnCheckedChangeListener(CheckedCallback listener) {
        this.checkedCallback = listener;
    }

    /**
     * Returning this group's own LayoutParams lets inflated children pass checkLayoutParams below;
     * the default params are -2 by -2, i.e. wrap_content.
     */
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(-2, -2);
    }

    public static abstract interface CheckedCallback {
        public abstract void onCheckedChanged2(NestRadioGroup group,
                                               int checkedId);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        /**
         * A missing layout_width or layout_height falls back to -2 (wrap_content) instead of
         * failing, so children may omit them.
         */
        protected void setBaseAttributes(TypedArray a, int widthAttr,
                                         int heightAttr) {
            if (a.hasValue(widthAttr))
                this.width = a.getLayoutDimension(widthAttr, "layout_width");
            else
                this.width = -2;
            if (a.hasValue(heightAttr))
                this.height = a.getLayoutDimension(heightAttr, "layout_height");
            else
                this.height = -2;
        }
    }

    class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private CheckedChangeListener() {
        }

        /**
         * Example: A (id 5) is checked and the user checks B (id 7); the flag is raised and A is
         * unchecked, A's own callback returns at the guard, then checkedId becomes 7 and the
         * callback receives 7.
         */
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            TASMDispatcher.dispatchVirtualMethod(this, buttonView, isChecked, "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
            // Returns here for changes the group makes itself; the dispatcher call above still
            // runs for them.
            if (NestRadioGroup.this.checking)
                return;
            NestRadioGroup.this.checking = true;
            if (NestRadioGroup.this.checkedId != -1) {
                NestRadioGroup.this.setButtonChecked(NestRadioGroup.this.checkedId, false);
            }
            NestRadioGroup.this.checking = false;
            int id = buttonView.getId();
            NestRadioGroup.this.setCheckedId(id);
        }
    }
}
