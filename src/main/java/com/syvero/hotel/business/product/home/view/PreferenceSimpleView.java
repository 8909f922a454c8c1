/*
 * Shows a two-card promotion module inflated from a layout resource. The constructor inflates the
 * layout, and findView looks up the two PreferenceItemView cards and gives them indices 1 and 2.
 * bindData reads a PreferenceSimpleVo from a HomePageModuleBaseVo and fills the cards. It hides
 * the whole module when the data is of another type, has no detail or has no banners.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.business.product.home.model.PreferenceItemVo;
import com.syvero.hotel.business.product.home.model.PreferenceSimpleVo;
import com.syvero.tutui.R;

import java.util.List;

import unnamed.CollectionUtils;

public class PreferenceSimpleView extends BaseModuleView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 98907012002542649L;
    private PreferenceItemView pivFirst;
    private PreferenceItemView pivSecond;
    /**
     * The root of the inflated layout, which getView returns and bindData shows or hides.
     */
    private View preferenceSimpleView;

    @Override
    public View getView() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (View) flashChange._access$dispatch("getView.()Landroid/view/View;", this) : this.preferenceSimpleView;
    }

    @Override
    public void bindData(Object data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("bindData.(Ljava/lang/Object;)V", this, data);
        } else if (data instanceof HomePageModuleBaseVo) {
            PreferenceSimpleVo preferenceSimpleVo = ((HomePageModuleBaseVo) data).getDetail(PreferenceSimpleVo.class);
            // A null detail or an empty banners list hides the module and skips the cards.
            if (preferenceSimpleVo == null || CollectionUtils.isEmpty(preferenceSimpleVo.banners)) {
                this.preferenceSimpleView.setVisibility(8);
                return;
            }
            this.preferenceSimpleView.setVisibility(0);
            List<PreferenceItemVo> list = preferenceSimpleVo.banners;
            // The first two banners fill the two cards and any further ones are dropped. With one
            // banner the second card is hidden.
            if (list.size() > 0) {
                this.pivFirst.setData(list.get(0));
            }
            if (list.size() > 1) {
                this.pivSecond.setVisibility(0);
                this.pivSecond.setData(list.get(1));
            } else {
                this.pivSecond.setVisibility(8);
            }
        } else {
            // Any other object, including null, also hides the module.
            this.preferenceSimpleView.setVisibility(8);
        }
    }

    public PreferenceSimpleView(Context context) {
        super(context);
        // The layout is inflated without a parent, so whoever adds getView sets its layout
        // parameters. findView needs this root, so it must come first.
        this.preferenceSimpleView = LayoutInflater.from(context).inflate(2131494532, null);
        findView();
    }

    private void findView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("findView.()V", this);
            return;
        }
        this.pivFirst = (PreferenceItemView) this.preferenceSimpleView.findViewById(R.id.module_preference_first);
        // Indices 1 and 2 are the positions the cards report to their click tracking.
        this.pivFirst.setIndex(1);
        this.pivSecond = (PreferenceItemView) this.preferenceSimpleView.findViewById(R.id.module_preference_second);
        this.pivSecond.setIndex(2);
    }
}
