/*
 * Connects HouseDetailsViewHolder to its inflated layout. The constructor finds each required view
 * by id, casts it to the field's type, stores it in the holder, and attaches debouncing click
 * listeners that call the holder's handler methods. Views that receive listeners are also kept in
 * this object so unbind can detach them. unbind clears every holder field, and a second call
 * throws IllegalStateException.
 */
package com.syvero.house.publish.v.holder;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syvero.project.widget.form.ListEditText;
import com.syvero.project.widget.form.ListTextView;
import com.syvero.widget.NoScrollListView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import unnamed.R;

public class HouseDetailsViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private HouseDetailsViewHolder target;
    /**
     * Views that carry click listeners; kept only so unbind can remove those listeners.
     */
    private View houseFeatureView, houseTypeView, houseModelTypeView;
    private View imgMinusView, imgPlusView, publishView;

    public HouseDetailsViewHolder_ViewBinding(final HouseDetailsViewHolder target, View source) {
        this.target = target;
        // The required lookup fails when the id is absent or the view has the wrong type. The
        // quoted text names the field in that failure message.
        target.houseNumberEditView = Utils.findRequiredViewAsType(source, R.id.post_house_unit_num_let, "field 'houseNumberEditView'", ListEditText.class);
        target.houseAreaEditView = Utils.findRequiredViewAsType(source, R.id.post_house_area_edt, "field 'houseAreaEditView'", ListEditText.class);
        // 选择房屋类型
        houseTypeView = Utils.findRequiredView(source, R.id.post_house_type_ltv, "field 'houseTypeTextView' and method 'onClickHouseTypeSelect'");
        target.houseTypeTextView = Utils.castView(houseTypeView, R.id.post_house_type_ltv, "field 'houseTypeTextView'", ListTextView.class);
        // The debouncing listener drops rapid repeat taps, so a double tap does not open the
        // selector twice.
        houseTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickHouseTypeSelect();
            }
        });
        // 选择户型
        houseModelTypeView = Utils.findRequiredView(source, R.id.post_house_model_type_ltv, "field 'houseRoomTypeTextView' and method 'onClickModelTypeSelect'");
        target.houseRoomTypeTextView = Utils.castView(houseModelTypeView, R.id.post_house_model_type_ltv,
                "field 'houseRoomTypeTextView'", ListTextView.class);
        houseModelTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickModelTypeSelect();
            }
        });
        // 选择房屋特色
        houseFeatureView = Utils.findRequiredView(source, R.id.post_house_scenic_feature_ltv, "field 'houseFeatureTextView' and method 'onClickHouseFeatureSelect'");
        target.houseFeatureTextView = Utils.castView(houseFeatureView, R.id.post_house_scenic_feature_ltv,
                "field 'houseFeatureTextView'", ListTextView.class);
        houseFeatureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClickHouseFeatureSelect();
            }
        });
        target.textEmptyHouseArea = Utils.findRequiredViewAsType(source, R.id.textEmptyHouseArea, "field 'textEmptyHouseArea'", TextView.class);
        target.textEmptyHouseNumber = Utils.findRequiredViewAsType(source, R.id.textEmptyHouseNumber, "field 'textEmptyHouseNumber'", TextView.class);
        // The suggested-guests label is stored under the holder's textSuitNumber name.
        target.textSuitNumber = Utils.findRequiredViewAsType(source, R.id.tv_suggest_live_num, "field 'textSuitNumber'", TextView.class);
        target.textPromptTop = Utils.findRequiredViewAsType(source, R.id.textPromptTop, "field 'textPromptTop'", TextView.class);
        // The minus and plus buttons are kept as plain View, since the holder only toggles their
        // enabled state.
        imgMinusView = Utils.findRequiredView(source, R.id.img_suggest_live_num_minus, "field 'imgMinusLiveNum' and method 'onMinus'");
        target.imgMinusLiveNum = imgMinusView;
        imgMinusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onMinus();
            }
        });
        imgPlusView = Utils.findRequiredView(source, R.id.img_suggest_live_num_plus, "field 'imgPlusLiveNum' and method 'onPlus'");
        target.imgPlusLiveNum = imgPlusView;
        imgPlusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onPlus();
            }
        });
        // These two are bound without a cast, because the holder only changes their visibility.
        target.textEmptyHouseType = Utils.findRequiredView(source, R.id.textEmptyHouseType, "field 'textEmptyHouseType'");
        target.vWithLandlord = Utils.findRequiredView(source, R.id.lly_with_landlord, "field 'vWithLandlord'");
        target.postHouseBedTypeLv = Utils.findRequiredViewAsType(source, R.id.post_house_bed_type_lv, "field 'postHouseBedTypeLv'", NoScrollListView.class);
        target.radioGroupTogether = Utils.findRequiredViewAsType(source, R.id.radioGroupTogether, "field 'radioGroupTogether'", RadioGroup.class);
        // The publish button has no field on the holder; it gets only a click listener, so
        // publishView is the only reference to it.
        publishView = Utils.findRequiredView(source, R.id.btn_publish, "method 'onPublishClick'");
        publishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onPublishClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled before anything else, so a
        // repeated unbind reaches the throw.
        HouseDetailsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the view tree.
        target.houseNumberEditView = null;
        target.houseAreaEditView = null;
        target.houseTypeTextView = null;
        target.houseRoomTypeTextView = null;
        target.houseFeatureTextView = null;
        target.textEmptyHouseArea = null;
        target.textEmptyHouseNumber = null;
        target.textSuitNumber = null;
        target.textPromptTop = null;
        target.imgMinusLiveNum = null;
        target.imgPlusLiveNum = null;
        target.textEmptyHouseType = null;
        target.vWithLandlord = null;
        target.postHouseBedTypeLv = null;
        target.radioGroupTogether = null;

        // Each listener is removed before the reference is dropped, so the views no longer call
        // back into the unbound holder.
        houseTypeView.setOnClickListener(null);
        houseTypeView = null;
        houseModelTypeView.setOnClickListener(null);
        houseModelTypeView = null;
        houseFeatureView.setOnClickListener(null);
        houseFeatureView = null;
        imgMinusView.setOnClickListener(null);
        imgMinusView = null;
        imgPlusView.setOnClickListener(null);
        imgPlusView = null;
        publishView.setOnClickListener(null);
        publishView = null;
    }

}
