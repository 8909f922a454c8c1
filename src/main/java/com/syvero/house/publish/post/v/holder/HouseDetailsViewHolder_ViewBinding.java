/*
 * Looks up the views of a house-details form inside a source view, stores them in a
 * HouseDetailsViewHolder's fields, and sends clicks on eight of them to handler methods on that
 * holder. The constructor does all the binding in one pass: each view is found by resource id,
 * cast to its expected widget type and assigned to the target. For each clickable view, the view
 * is also kept in a private field of this binder and given a debouncing listener. unbind is meant
 * to be called once, after construction: it clears every target field, detaches the eight
 * listeners through those private fields, and drops the binder's own references.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.widget.form.ListEditText;
import com.syvero.project.widget.form.ListTextView;
import com.syvero.widget.NoScrollListView;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HouseDetailsViewHolder_ViewBinding implements Unbinder {
    /**
     * Class-level hook shared by every instance: while it is null, methods run their own code; the
     * listener classes below each declare their own copy and check it at the start of doClick.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1285700942009685497L;

    /**
     * Holder being filled; unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private HouseDetailsViewHolder target;

    /**
     * These eight fields hold only the views that got a click listener, so unbind can detach each
     * one; the room-count container is kept only here because the holder has no field for it.
     */
    private View rentStyleView;
    private View houseTypeView;
    private View roomTypeView;
    private View featureView;
    private View bedContainerView;
    private View minusLiveNumView;
    private View plusLiveNumView;
    private View roomCountView;

    /**
     * The target parameter is final because every anonymous listener below captures it and calls
     * its handlers later. Any missing id or wrong widget type makes the ButterKnife lookup throw,
     * using the quoted description in its message, so construction either binds every view or
     * fails partway through.
     */
    public HouseDetailsViewHolder_ViewBinding(final HouseDetailsViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView returns a plain View here because the same view is needed both as a
        // typed field and as a click source; castView then checks its type separately.
        view = Utils.findRequiredView(source, R.id.post_house_rent_style,
                "field 'post_house_rent_style' and method 'onClickHouseRentStyle'");
        // The cast is checked against ListTextView, so a layout that puts another widget under
        // this id fails right away, at bind time, rather than on first use.
        target.post_house_rent_style = Utils.castView(view,
                R.id.post_house_rent_style, "field 'post_house_rent_style'",
                ListTextView.class);
        // Kept so that unbind can remove this listener later; the target field alone would not be
        // enough, because unbind clears it first.
        rentStyleView = view;
        // DebouncingOnClickListener from ButterKnife drops rapid repeat clicks and calls doClick
        // for each click it accepts, so the handler is not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5190809820744952746L;

            @Override
            public void doClick(View clickedView) {
                // The static hook is read once into a local, so a concurrent change between the
                // null check and the call cannot produce a null dereference; when it is set, the
                // click goes to the hook and the holder's handler is skipped.
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/view/View;)V", this, clickedView);
                    return;
                }
                // The enter and exit calls bracket the handler for click instrumentation; if
                // onClickHouseRentStyle throws, the exit call is skipped because no finally block
                // is used.
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onClickHouseRentStyle();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // These three edit fields need no listener, so the lookup and the typed cast are done in
        // one call.
        target.houseNumberEditView = Utils.findRequiredViewAsType(source,
                R.id.post_house_unit_num_let, "field 'houseNumberEditView'",
                ListEditText.class);
        target.houseAreaEditView = Utils.findRequiredViewAsType(source,
                R.id.post_house_area_edt, "field 'houseAreaEditView'",
                ListEditText.class);
        target.houseSingleAreaEditView = Utils.findRequiredViewAsType(source,
                R.id.post_single_house_area_edt, "field 'houseSingleAreaEditView'",
                ListEditText.class);
        // Same pattern as rent style: the view is typed as ListTextView for the holder, stored for
        // unbind, and its click opens onClickHouseTypeSelect.
        view = Utils.findRequiredView(source,
                R.id.post_house_type_ltv, "field 'houseTypeTextView' and method 'onClickHouseTypeSelect'");
        target.houseTypeTextView = Utils.castView(view,
                R.id.post_house_type_ltv, "field 'houseTypeTextView'",
                ListTextView.class);
        houseTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8800850613856797906L;

            @Override
            public void doClick(View clickedView) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/view/View;)V", this, clickedView);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onClickHouseTypeSelect();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The id's name refers to a model type, but the holder field is houseRoomTypeTextView and
        // the handler is onClickModelTypeSelect; all three go together and must be renamed
        // together.
        view = Utils.findRequiredView(source,
                R.id.post_house_model_type_ltv, "field 'houseRoomTypeTextView' and method 'onClickModelTypeSelect'");
        target.houseRoomTypeTextView = Utils.castView(view,
                R.id.post_house_model_type_ltv, "field 'houseRoomTypeTextView'",
                ListTextView.class);
        roomTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6756233912807335414L;

            @Override
            public void doClick(View clickedView) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/view/View;)V", this, clickedView);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onClickModelTypeSelect();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Clicks on the feature row go to onClickHouseFeatureSelect, with the same hook check and
        // instrumentation as the other listeners.
        view = Utils.findRequiredView(source,
                R.id.post_house_scenic_feature_ltv, "field 'houseFeatureTextView' and method 'onClickHouseFeatureSelect'");
        target.houseFeatureTextView = Utils.castView(view,
                R.id.post_house_scenic_feature_ltv,
                "field 'houseFeatureTextView'", ListTextView.class);
        featureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1384255979509823814L;

            @Override
            public void doClick(View clickedView) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/view/View;)V", this, clickedView);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onClickHouseFeatureSelect();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The plain TextViews bound from here on get no listener and are released only by having
        // their fields set to null in unbind.
        target.textEmptyHouseArea = Utils.findRequiredViewAsType(source,
                R.id.textEmptyHouseArea, "field 'textEmptyHouseArea'",
                TextView.class);
        target.textBedType = Utils.findRequiredViewAsType(source,
                R.id.tv_bed_type, "field 'textBedType'",
                TextView.class);
        // The bed container is bound as a LinearLayout, and its click handler is
        // clickSingleRoomAdd; its child layout, bound next, has no listener of its own.
        view = Utils.findRequiredView(source,
                R.id.ll_bed_container, "field 'llBedContainer' and method 'clickSingleRoomAdd'");
        target.llBedContainer = Utils.castView(view,
                R.id.ll_bed_container, "field 'llBedContainer'",
                LinearLayout.class);
        bedContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1955917106195419725L;

            @Override
            public void doClick(View clickedView) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/view/View;)V", this, clickedView);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.clickSingleRoomAdd();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The inner bed layout and the hint and title labels are looked up in the same source
        // view, so all of them must be present in the one inflated layout.
        target.llBedContainerChild = Utils.findRequiredViewAsType(source,
                R.id.ll_bed_container_child, "field 'llBedContainerChild'",
                LinearLayout.class);
        target.textBedTypeHint = Utils.findRequiredViewAsType(source,
                R.id.tv_hint_bed_type, "field 'textBedTypeHint'",
                TextView.class);
        target.textBedTypeTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_bed_title, "field 'textBedTypeTitle'",
                TextView.class);
        target.textEmptyHouseSingleArea = Utils.findRequiredViewAsType(source,
                R.id.textEmptyHouseSingleArea, "field 'textEmptyHouseSingleArea'",
                TextView.class);
        target.textEmptyHouseNumber = Utils.findRequiredViewAsType(source,
                R.id.textEmptyHouseNumber, "field 'textEmptyHouseNumber'",
                TextView.class);
        target.textSuitNumber = Utils.findRequiredViewAsType(source,
                R.id.tv_suggest_live_num, "field 'textSuitNumber'",
                TextView.class);
        target.textPromptTop = Utils.findRequiredViewAsType(source,
                R.id.textPromptTop, "field 'textPromptTop'",
                TextView.class);
        // The minus and plus controls are stored as untyped View fields, so any widget type under
        // these ids passes; only the handler wiring depends on them.
        view = Utils.findRequiredView(source,
                R.id.img_suggest_live_num_minus, "field 'imgMinusLiveNum' and method 'onMinus'");
        // Stored twice, in the holder for its own use and in minusLiveNumView so that unbind can
        // detach the listener after the holder's field is cleared.
        target.imgMinusLiveNum = view;
        minusLiveNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 78522624557280970L;

            @Override
            public void doClick(View clickedView) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/view/View;)V", this, clickedView);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onMinus();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // onPlus is wired exactly like onMinus; the binder itself adds no limit, so any bounds on
        // the count belong to the holder's handlers.
        view = Utils.findRequiredView(source,
                R.id.img_suggest_live_num_plus, "field 'imgPlusLiveNum' and method 'onPlus'");
        target.imgPlusLiveNum = view;
        plusLiveNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3233113930790017430L;

            @Override
            public void doClick(View clickedView) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/view/View;)V", this, clickedView);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onPlus();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The empty-house-type marker and the with-landlord block are also bound without a type
        // check, as plain View fields.
        target.textEmptyHouseType = Utils.findRequiredView(source,
                R.id.textEmptyHouseType, "field 'textEmptyHouseType'");
        target.vWithLandlord = Utils.findRequiredView(source,
                R.id.lly_with_landlord, "field 'vWithLandlord'");
        target.postHouseBedTypeLv = Utils.findRequiredViewAsType(source,
                R.id.post_house_bed_type_lv, "field 'postHouseBedTypeLv'",
                NoScrollListView.class);
        target.radioGroupTogether = Utils.findRequiredViewAsType(source,
                R.id.radioGroupTogether, "field 'radioGroupTogether'",
                RadioGroup.class);
        target.rlRoomNumberContainer = Utils.findRequiredViewAsType(source,
                R.id.activity_house_detail_rl_room_number_container, "field 'rlRoomNumberContainer'",
                RelativeLayout.class);
        target.tvRoomCount = Utils.findRequiredViewAsType(source,
                R.id.activity_house_detail_tv_room_count, "field 'tvRoomCount'",
                TextView.class);
        // This container has a click handler but no holder field, so roomCountView is the only
        // reference through which its listener can be removed.
        view = Utils.findRequiredView(source,
                R.id.activity_house_detail_rl_room_count_container, "method 'clickRoomCount'");
        // Without this field unbind could not reach the container, and its listener would keep the
        // holder reachable.
        roomCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8147089294892025667L;

            @Override
            public void doClick(View clickedView) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/view/View;)V", this, clickedView);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.clickRoomCount();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Clears everything the constructor set. The order matters: the target is checked and cleared
     * first, so a second call throws at once instead of clearing fields of a holder that is
     * already unbound.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        // A local copy is needed because this.target is set to null before the holder's fields are
        // cleared.
        HouseDetailsViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Setting this to null first means a handler that calls unbind again while this one is
        // still running gets the exception instead of a partial second pass.
        this.target = null;
        // All 25 holder fields assigned in the constructor are set to null here, so views that are
        // no longer displayed are not kept alive through the holder.
        target.post_house_rent_style = null;
        target.houseNumberEditView = null;
        target.houseAreaEditView = null;
        target.houseSingleAreaEditView = null;
        target.houseTypeTextView = null;
        target.houseRoomTypeTextView = null;
        target.houseFeatureTextView = null;
        target.textEmptyHouseArea = null;
        target.textBedType = null;
        target.llBedContainer = null;
        target.llBedContainerChild = null;
        target.textBedTypeHint = null;
        target.textBedTypeTitle = null;
        target.textEmptyHouseSingleArea = null;
        target.textEmptyHouseNumber = null;
        target.textSuitNumber = null;
        target.textPromptTop = null;
        target.imgMinusLiveNum = null;
        target.imgPlusLiveNum = null;
        target.textEmptyHouseType = null;
        target.vWithLandlord = null;
        target.postHouseBedTypeLv = null;
        target.radioGroupTogether = null;
        target.rlRoomNumberContainer = null;
        target.tvRoomCount = null;
        // Each listener is detached before its reference is dropped, because a listener that
        // stayed on a view would still hold the target captured in the constructor.
        this.rentStyleView.setOnClickListener(null);
        this.rentStyleView = null;
        this.houseTypeView.setOnClickListener(null);
        this.houseTypeView = null;
        this.roomTypeView.setOnClickListener(null);
        this.roomTypeView = null;
        this.featureView.setOnClickListener(null);
        this.featureView = null;
        this.bedContainerView.setOnClickListener(null);
        this.bedContainerView = null;
        this.minusLiveNumView.setOnClickListener(null);
        this.minusLiveNumView = null;
        this.plusLiveNumView.setOnClickListener(null);
        this.plusLiveNumView = null;
        // Last of the eight; unbind clears all eight stored views, matching the eight listeners
        // installed in the constructor.
        this.roomCountView.setOnClickListener(null);
        this.roomCountView = null;
    }
}
