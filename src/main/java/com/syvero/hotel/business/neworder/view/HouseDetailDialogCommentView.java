/*
 * Shows a review score summary: an overall score, an optional score title, five stars and four
 * category scores. The constructor calls initViews, which inflates the layout into this view and
 * looks up the child views, so bindDetailModel can fill them later. bindDetailModel hides the
 * whole summary unless the model has reviews and an overall score of at least 4.4. fillStars
 * redraws the star row from that overall score.
 */
package com.syvero.hotel.business.neworder.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.newUnitDetail.view.HouseDetailCommentCardView;

import unnamed.DensityUtils;

public class HouseDetailDialogCommentView extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7335012328851015710L;
    private TextView cleanlinessText;
    /**
     * Hidden whenever the summary is shown; its visibility is left unchanged when the summary is
     * hidden.
     */
    private HouseDetailCommentCardView commentCardView;
    /**
     * Kept from the constructor and used to create the star ImageViews.
     */
    private Context context;
    private HouseDetailModel detailModel;
    private TextView houseDecorationText;
    private TextView scoreText;
    private TextView scoreTitleText;
    private TextView servicesText;
    private LinearLayout starsLayout;
    private LinearLayout summaryLayout;
    private TextView trafficText;

    public HouseDetailDialogCommentView(Context context2) {
        this(context2, null);
    }

    public HouseDetailDialogCommentView(Context context2, AttributeSet attributeSet) {
        this(context2, attributeSet, 0);
    }

    public HouseDetailDialogCommentView(Context context2, AttributeSet attributeSet, int i) {
        super(context2, attributeSet, i);
        this.context = context2;
        initViews();
    }

    public void bindDetailModel(HouseDetailModel houseDetailModel) {
        float overallScore;
        float cleanlinessScore;
        float trafficScore;
        float servicesScore;
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/model/HouseDetailModel;)V", this, houseDetailModel);
            return;
        }
        // The model is stored before the checks run, so even a rejected model replaces the
        // previous one.
        this.detailModel = houseDetailModel;
        int titleVisibility = 8;
        // A missing piece, zero reviews or an overall below 4.4 hides the summary and returns; for
        // example, 4.3 hides it and 4.4 shows it. The Float is unboxed for the comparison only
        // after its null check.
        if (houseDetailModel == null || houseDetailModel.houseCommentSummary == null || houseDetailModel.houseCommentSummary.totalCount == 0 || houseDetailModel.houseCommentSummary.overall == null || houseDetailModel.houseCommentSummary.overall < 4.4f) {
            this.summaryLayout.setVisibility(8);
            return;
        }
        this.summaryLayout.setVisibility(0);
        this.commentCardView.setVisibility(8);
        if (houseDetailModel.houseCommentSummary.overall != null) {
            overallScore = houseDetailModel.houseCommentSummary.overall.floatValue();
        } else {
            overallScore = 0.0f;
        }
        // Missing category scores are shown as "0.0" rather than hidden.
        if (houseDetailModel.houseCommentSummary.cleanliness != null) {
            cleanlinessScore = houseDetailModel.houseCommentSummary.cleanliness.floatValue();
        } else {
            cleanlinessScore = 0.0f;
        }
        if (houseDetailModel.houseCommentSummary.traffic != null) {
            trafficScore = houseDetailModel.houseCommentSummary.traffic.floatValue();
        } else {
            trafficScore = 0.0f;
        }
        if (houseDetailModel.houseCommentSummary.services != null) {
            servicesScore = houseDetailModel.houseCommentSummary.services.floatValue();
        } else {
            servicesScore = 0.0f;
        }
        float decoration = houseDetailModel.houseCommentSummary.houseDecoration != null ? houseDetailModel.houseCommentSummary.houseDecoration.floatValue() : 0.0f;
        // String.valueOf prints the float as it is, so 4.8f gives "4.8"; "--" appears for a score
        // of 0 or below.
        if (overallScore > 0.0f) {
            this.scoreText.setText(String.valueOf(overallScore));
        } else {
            this.scoreText.setText("--");
        }
        String title = houseDetailModel.houseCommentSummary.scoreTitle;
        this.scoreTitleText.setText(title);
        TextView textView = this.scoreTitleText;
        // The title row is GONE when scoreTitle is null or empty, which is why titleVisibility
        // starts at 8.
        if (!TextUtils.isEmpty(title)) {
            titleVisibility = 0;
        }
        textView.setVisibility(titleVisibility);
        // The stars come from the same overallScore that scoreText shows.
        fillStars(this.starsLayout, overallScore);
        this.cleanlinessText.setText(String.valueOf(cleanlinessScore));
        this.trafficText.setText(String.valueOf(trafficScore));
        this.servicesText.setText(String.valueOf(servicesScore));
        this.houseDecorationText.setText(String.valueOf(decoration));
    }

    /**
     * Rebuilds five 12dp stars from scratch, so repeated binds never stack stars. Star i is full
     * when score >= i and half when score + 0.9 >= i. For example, 4.2 gives 4 full, 1 half, and 4.05
     * gives 4 full, 0 half, 1 empty.
     */
    private void fillStars(ViewGroup viewGroup, float score) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/ViewGroup;F)V", this, viewGroup, new Float(score));
            return;
        }
        viewGroup.removeAllViews();
        for (int i = 1; i <= 5; i++) {
            ImageView imageView = new ImageView(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 16;
            // Stars are spaced 4dp apart with 1px after the last; each star is 12dp square and
            // vertically centered (gravity 16).
            if (i != 5) {
                layoutParams.rightMargin = DensityUtils.dp2px(4.0f);
            } else {
                layoutParams.rightMargin = 1;
            }
            layoutParams.width = DensityUtils.dp2px(12.0f);
            layoutParams.height = DensityUtils.dp2px(12.0f);
            imageView.setLayoutParams(layoutParams);
            if (score >= ((float) i)) {
                imageView.setImageResource(2131233814);
            } else if (0.9f + score >= ((float) i)) {
                imageView.setImageResource(2131233813);
            } else {
                imageView.setImageResource(2131233812);
            }
            viewGroup.addView(imageView);
        }
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        setOrientation(1);
        // attachToRoot is true, so the returned view is this and the lookups below search its new
        // children. bindDetailModel relies on these fields being set here.
        View inflate = LayoutInflater.from(this.context).inflate(2131494725, (ViewGroup) this, true);
        this.summaryLayout = (LinearLayout) inflate.findViewById(2131304020);
        this.commentCardView = (HouseDetailCommentCardView) inflate.findViewById(2131304016);
        this.scoreText = (TextView) inflate.findViewById(2131304029);
        this.scoreTitleText = (TextView) inflate.findViewById(2131304030);
        this.starsLayout = (LinearLayout) inflate.findViewById(2131304019);
        this.cleanlinessText = (TextView) inflate.findViewById(2131304028);
        this.trafficText = (TextView) inflate.findViewById(2131304025);
        this.servicesText = (TextView) inflate.findViewById(2131304031);
        this.houseDecorationText = (TextView) inflate.findViewById(2131304026);
    }
}
