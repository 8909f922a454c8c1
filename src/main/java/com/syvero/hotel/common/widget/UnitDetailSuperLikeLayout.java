/*
 * Shows a qualification block made of a name, a description and a row of bullet tags, all taken
 * from a QualificationVoModel. The constructor inflates the layout and finds the three child
 * views, then setQualificationVoModel fills them, or hides the whole view when it is given null.
 * Tag views are built in code, one TextView for each introduction string.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.QualificationVoModel;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DisplayUtils;

public class UnitDetailSuperLikeLayout extends LinearLayout {

    private TextView nameView;

    private TextView descriptionView;

    private LinearLayout tagsContainer;

    private QualificationVoModel qualification;
    
    public UnitDetailSuperLikeLayout(Context context) {
        this(context, null);
    }

    public UnitDetailSuperLikeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitDetailSuperLikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.preview_unit_detail_super_like, this, true);
        nameView = (TextView) findViewById(R.id.name);
        descriptionView = (TextView) findViewById(R.id.description);
        tagsContainer = (LinearLayout) findViewById(R.id.tags_container);

    }

    /**
     * A non-null model makes the view visible and sets the name and description; the tag row is
     * rebuilt only when introduction is non-empty.
     */
    public void setQualificationVoModel(QualificationVoModel qualification) {
        this.qualification = qualification;
        if (this.qualification != null) {
            this.setVisibility(View.VISIBLE);
            nameView.setText(this.qualification.name);
            descriptionView.setText(this.qualification.description);
            if (CollectionUtils.isNotEmpty(this.qualification.introduction)) {
                addIntroductionTags(this.qualification.introduction);
            }
        }else {
            this.setVisibility(View.GONE);
        }
    }

    private void addIntroductionTags(List<String> introduction) {
        // Earlier tags are cleared first so that repeated calls do not stack up rows.
        tagsContainer.removeAllViews();
        for (String tagText : introduction) {
            TextView tagTextView = new TextView(getContext());
            tagTextView.setTextAppearance(getContext(), R.style.tag2);
            // A width of 0 with weight 1 splits the row equally: with three tags, each takes a
            // third of the width however long its text is.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            Drawable d = getResources().getDrawable(R.drawable.unitimages_bg_point_cross);
            // setCompoundDrawables uses the drawable's own bounds, so they are set here to a 3dp
            // square dot, placed 5dp to the left of the text.
            d.setBounds(new Rect(0, 0, DisplayUtils.dpToPx(3), DisplayUtils.dpToPx(3)));
            tagTextView.setCompoundDrawablePadding(DisplayUtils.dpToPx(5));
            tagTextView.setCompoundDrawables(d, null, null, null);
            tagTextView.setText(tagText);
            tagsContainer.addView(tagTextView, params);
        }
    }
}
