/*
 * A selectable tag label that switches between an unselected look (tag 0) and a selected look (tag
 * 1) on each click. Each click also updates one of two kinds of state. In collection mode, set by
 * setSwitch, it adds or removes its position and value in a set and list it shares with the
 * caller. Otherwise it adds or subtracts step from a running total. The icons must be loaded by
 * setCompound before either look can show them. In each method that checks $flashChange, a
 * non-null value gets the call and its arguments, and the method returns without running its own
 * body.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;

import java.util.HashSet;
import java.util.List;

/**
 * 带选择功能的标签
 */
@NBSInstrumented
public class SyveroTextView extends TextView implements View.OnClickListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8575312377420519301L;

    /**
     * Left-hand icon for the selected look. Like normalDrawable, it is only set by setCompound and
     * stays null before that call.
     */
    private Drawable pressedDrawable;
    private Drawable normalDrawable;

    private Context context;
    private Resources resources;

    /**
     * Turns true after setSwitch. Nothing here turns it off again.
     */
    private boolean collectionMode = false;

    /**
     * Key this label adds to and removes from selectedSet in collection mode.
     */
    private int position;
    /**
     * Running sum changed by step on each click outside collection mode. setDefault resets it to
     * 0.
     */
    private int total;
    private int step;

    /**
     * Collections shared with the caller through setList. onClick adds to and removes from them in
     * place.
     */
    private List<String> valueList;
    private HashSet<Integer> selectedSet;
    private String value;

    /**
     * Chooses the rounded-corner backgrounds in setDefault and setUndefault.
     */
    private boolean corner = false;

    public SyveroTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resources = this.context.getResources();
        initView();
        // The view listens to its own clicks, so a caller's later setOnClickListener replaces the
        // toggle.
        setOnClickListener(this);
    }

    public SyveroTextView(Context context) {
        super(context);
        this.context = context;
        resources = this.context.getResources();
        initView();
        setOnClickListener(this);
    }

    public void setCorner(boolean corner) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCorner.(Z)V", this, new Boolean(corner));
            return;
        }
        this.corner = corner;
    }

    public int getmPosition() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getmPosition.()I", this)).intValue();
        }
        return position;
    }

    public void setmPosition(int pos) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setmPosition.(I)V", this, new Integer(pos));
            return;
        }
        this.position = pos;
    }

    public int getmTotalPara() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getmTotalPara.()I", this)).intValue();
        }
        return total;
    }

    public void setmTotalPara(int total) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setmTotalPara.(I)V", this, new Integer(total));
            return;
        }
        this.total = total;
    }

    public void setSwitch() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSwitch.()V", this);
            return;
        }
        collectionMode = true;
    }

    public void setList(List<String> valueList, String value, HashSet<Integer> selectedSet) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setList.(Ljava/util/List;Ljava/lang/String;Ljava/util/HashSet;)V", this, valueList, value, selectedSet);
            return;
        }
        this.valueList = valueList;
        this.value = value;
        this.selectedSet = selectedSet;
    }

    public void setDefault() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDefault.()V", this);
            return;
        }
        // Tag 0 marks the unselected state that onClick reads.
        this.setTag(0);
        this.setCompoundDrawablesWithIntrinsicBounds(normalDrawable, null, null, null);
        setTextAppearance(context, R.style.std_d02);
        if (corner) {
            setBackgroundResource(R.drawable.corner_selector);
        } else {
            setBackgroundResource(R.drawable.tj_ic_rect_and_border_common);
        }

        // Also resets the running total. onClick saves total around its call to this method so
        // that a click does not lose it.
        total = 0;
    }

    public void setUndefault() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUndefault.()V", this);
            return;
        }
        // Tag 1 marks the selected state. Unlike setDefault, total is left alone here.
        this.setTag(1);
        this.setCompoundDrawablesWithIntrinsicBounds(pressedDrawable, null, null, null);
        setTextAppearance(context, R.style.std_p02);
        if (corner) {
            setBackgroundResource(R.drawable.corner_selected);
        } else {
            setBackgroundResource(R.drawable.tj_ic_rect_and_border_pressed);
        }
    }

    public void setCompound(String filterResName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCompound.(Ljava/lang/String;)V", this, filterResName);
            return;
        }
        // The drawables are found by name: the given prefix plus "_common" for normal and
        // "_pressed" for selected, looked up in the com.syvero.hotel package.
        normalDrawable = resources.getDrawable(resources.getIdentifier(filterResName + "_common", "drawable", "com.syvero.hotel"));
        pressedDrawable = resources.getDrawable(resources.getIdentifier(filterResName + "_pressed", "drawable", "com.syvero.hotel"));
        // Shows the normal icon right away, whatever the current tag is.
        this.setCompoundDrawablesWithIntrinsicBounds(normalDrawable, null, null, null);
    }

    public void setFlag(int total, int step) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setFlag.(II)V", this, new Integer(total), new Integer(step));
            return;
        }
        this.total = total;
        this.step = step;
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        this.setTag(0);
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The tag must still be an Integer 0 or 1, or this cast fails. In collection mode, setList
        // must have been called first, because both collections are used directly.
        if ((Integer) this.getTag() == 0) {
            if (collectionMode) {
                selectedSet.add(position);
                valueList.add(value);
            } else {
                // Example: with total 5 and step 2, this click gives 7, and the next click brings
                // it back to 5.
                total += step;
            }
            setUndefault();
        } else {
            if (collectionMode) {
                selectedSet.remove(position);
                // List.remove(Object) drops only the first equal entry, so any other copies of
                // value stay.
                valueList.remove(value);
            } else {
                total -= step;
            }
            // setDefault zeroes total, so the value just computed is kept here and put back
            // afterwards.
            int restoredTotal = total;
            setDefault();
            total = restoredTotal;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
