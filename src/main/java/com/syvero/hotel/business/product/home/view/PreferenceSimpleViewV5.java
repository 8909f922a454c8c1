/*
 * Shows a titled promotion module that lays out either three or two PreferenceItemViewV5 cards.
 * The constructor inflates the layout and registers it for scroll exposure tracking. findView then
 * finds the five cards, sets their click indices and layout types, and finds the two row
 * containers and the header texts. bindData copies the module's modelPosition into every card
 * before binding it. It then shows the three-card row for exactly three banners and the two-card
 * row for exactly two, and hides the module otherwise.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.business.product.home.model.PreferenceItemVo;
import com.syvero.hotel.business.product.home.model.PreferenceSimpleVo;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;

import java.util.List;

import org.json.JSONObject;

import unnamed.CollectionUtils;

public class PreferenceSimpleViewV5 extends BaseModuleView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2346869315134385351L;
    /**
     * The row shown when there are exactly two banners.
     */
    private LinearLayout item2;
    /**
     * The row shown when there are exactly three banners.
     */
    private LinearLayout item3;
    /**
     * piv01 leads the three-banner arrangement as type 0, and pivFirst and pivSecond follow it as
     * type 1.
     */
    private PreferenceItemViewV5 piv01;
    private PreferenceItemViewV5 pivFirst;
    /**
     * pivFirst2 and pivSecond2 carry the two-banner arrangement as type 2.
     */
    private PreferenceItemViewV5 pivFirst2;
    private PreferenceItemViewV5 pivSecond;
    private PreferenceItemViewV5 pivSecond2;
    private TextView tvSubTitle;
    private TextView tvTitle;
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
            if (preferenceSimpleVo == null || CollectionUtils.isEmpty(preferenceSimpleVo.banners)) {
                this.preferenceSimpleView.setVisibility(8);
                return;
            }
            // This copy must come before setData, because each card writes modelPosition into its
            // tracking key during setData. All five cards get it, even though only one row is
            // bound.
            this.piv01.modelPosition = this.modelPosition;
            this.pivFirst.modelPosition = this.modelPosition;
            this.pivSecond.modelPosition = this.modelPosition;
            this.pivFirst2.modelPosition = this.modelPosition;
            this.pivSecond2.modelPosition = this.modelPosition;
            // The header shows the module title and its text above the cards.
            this.tvTitle.setText(preferenceSimpleVo.title);
            this.tvSubTitle.setText(preferenceSimpleVo.text);
            this.preferenceSimpleView.setVisibility(0);
            List<PreferenceItemVo> list = preferenceSimpleVo.banners;
            // Example: four banners match neither count and hide the module, and a single banner
            // does the same.
            if (list.size() == 3) {
                this.item3.setVisibility(0);
                this.item2.setVisibility(8);
                this.piv01.setData(list.get(0));
                this.pivFirst.setData(list.get(1));
                this.pivSecond.setData(list.get(2));
            } else if (list.size() == 2) {
                this.item3.setVisibility(8);
                this.item2.setVisibility(0);
                this.pivFirst2.setData(list.get(0));
                this.pivSecond2.setData(list.get(1));
            } else {
                this.preferenceSimpleView.setVisibility(8);
            }
        } else {
            this.preferenceSimpleView.setVisibility(8);
        }
    }

    public PreferenceSimpleViewV5(Context context) {
        super(context);
        this.preferenceSimpleView = LayoutInflater.from(context).inflate(2131494533, null);
        findView();
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("module", "On_sale");
            // Registers the root for scroll exposure with module On_sale. Any JSON or tracking
            // exception is ignored, so construction still finishes.
            TAVOpenApi.setScrollViewExposure(this.preferenceSimpleView, jSONObject);
        } catch (Exception ignored) {
        }
    }

    private void findView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("findView.()V", this);
            return;
        }
        this.pivFirst = (PreferenceItemViewV5) this.preferenceSimpleView.findViewById(R.id.module_preference_first);
        // Click indices: the three-card row uses 1, 2 and 3 (piv01, pivFirst, pivSecond), and the
        // two-card row uses 1 and 2.
        this.pivFirst.setIndex(2);
        this.pivSecond = (PreferenceItemViewV5) this.preferenceSimpleView.findViewById(R.id.module_preference_second);
        this.pivSecond.setIndex(3);
        this.piv01 = (PreferenceItemViewV5) this.preferenceSimpleView.findViewById(R.id.module_preference_one);
        this.piv01.setIndex(1);
        this.pivFirst2 = (PreferenceItemViewV5) this.preferenceSimpleView.findViewById(R.id.module_preference_first_2);
        this.pivFirst2.setIndex(1);
        this.pivSecond2 = (PreferenceItemViewV5) this.preferenceSimpleView.findViewById(R.id.module_preference_second_2);
        this.pivSecond2.setIndex(2);
        // setType reruns each card's initView, so these calls come after the lookups and before
        // any bindData. Types 0 and 1 serve the three-card row and type 2 the two-card row.
        this.piv01.setType(0);
        this.pivFirst.setType(1);
        this.pivSecond.setType(1);
        this.pivFirst2.setType(2);
        this.pivSecond2.setType(2);
        this.item2 = (LinearLayout) this.preferenceSimpleView.findViewById(R.id.preference_item_2);
        this.item3 = (LinearLayout) this.preferenceSimpleView.findViewById(R.id.preference_item_3);
        this.tvTitle = (TextView) this.preferenceSimpleView.findViewById(R.id.tv_title);
        this.tvSubTitle = (TextView) this.preferenceSimpleView.findViewById(R.id.tv_subtitle);
    }
}
