/*
 * Binds a HouseRentStyleViewHolder to its layout. The constructor finds five display views and two
 * clickable layouts in source, and wires each layout to the holder's click method through a
 * debouncing listener. unbind reverses this: it nulls the holder's fields and removes both
 * listeners, so the views no longer reach the holder. Each lookup throws, naming the field or
 * method, when the layout lacks its id.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.flash.core.runtime.FlashChange;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.R;
import butterknife.internal.Utils;

public class HouseRentStyleViewHolder_ViewBinding implements Unbinder {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9043677956262877837L;

    private HouseRentStyleViewHolder target;
    /**
     * The clickable layouts are kept only so unbind can remove their listeners.
     */
    private View entireLayout;
    private View roomLayout;

    public HouseRentStyleViewHolder_ViewBinding(final HouseRentStyleViewHolder target, View source) {
        this.target = target;

        target.text_entire_header = Utils.findRequiredViewAsType(source, R.id.text_entire_header, "field 'text_entire_header'", TextView.class);
        target.text_room_header = Utils.findRequiredViewAsType(source, R.id.text_room_header, "field 'text_room_header'", TextView.class);
        target.image_check_entire = Utils.findRequiredView(source, R.id.image_check_entire, "field 'image_check_entire'");
        target.image_check_room = Utils.findRequiredView(source, R.id.image_check_room, "field 'image_check_room'");
        target.tv_rent_style_hint = Utils.findRequiredViewAsType(source, R.id.tv_rent_style_hint, "field 'tv_rent_style_hint'", TextView.class);
        // One local serves both layouts; each view is stored in its field before the next lookup
        // replaces it.
        View view;
        view = Utils.findRequiredView(source, R.id.layout_entire, "method 'onEntireClick'");
        entireLayout = view;
        // ButterKnife's DebouncingOnClickListener calls doClick and ignores further clicks until
        // it re-enables itself on a later main-thread pass, so a fast double tap runs
        // onEntireClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6698679550654718783L;

            @Override
            public void doClick(View paramArg) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("a.(Landroid/view/View;)V", this, paramArg);
                    return;
                }
                // The NBS enter and exit calls bracket the holder's handler, with this listener
                // passed in as the click source.
                NBSActionInstrumentation.onClickEventEnter(paramArg, this);
                target.onEntireClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_room, "method 'onRoomClick'");
        roomLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4454813698877698217L;

            @Override
            public void doClick(View paramArg) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("a.(Landroid/view/View;)V", this, paramArg);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(paramArg, this);
                // Same bracketing as the entire-house listener, here around onRoomClick.
                target.onRoomClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("unbind.()V", this);
            return;
        }
        HouseRentStyleViewHolder target = this.target;
        // Throwing before any field is touched also ensures that entireLayout and roomLayout are
        // still set when they are used below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.text_entire_header = null;
        target.text_room_header = null;
        target.image_check_entire = null;
        target.image_check_room = null;
        target.tv_rent_style_hint = null;
        // Each listener is removed before its reference is dropped; otherwise the layouts would
        // keep the anonymous listeners, and through them the captured holder, alive.
        entireLayout.setOnClickListener(null);
        entireLayout = null;
        roomLayout.setOnClickListener(null);
        roomLayout = null;
    }
}
