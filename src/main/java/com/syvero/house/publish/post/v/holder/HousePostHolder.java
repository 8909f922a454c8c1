package com.syvero.house.publish.post.v.holder;

import android.view.View;

import com.syvero.house.publish.post.view.fragment.BaseHousePostFragment;
import com.syvero.publishhouse.R;

import app.ui.header.BaseViewHolder2;

/**
 * Base of the house-posting pages' view holders: binds the page's house info, knows whether the
 * house is still a draft, and refreshes its views when the page resumes.
 */
public abstract class HousePostHolder<TF, TI> extends BaseViewHolder2<TF, TI> {

    protected boolean mDraft;

    public HousePostHolder(TF fragment) {
        super(fragment);
    }

    /**
     * The page's next button (btn_publish, in lly_next_container) shows only in the draft flow and
     * runs the page's next step.
     */
    public void setDraft(boolean draft) {
        this.mDraft = draft;
        View container = contentView == null ? null : contentView.findViewById(R.id.lly_next_container);
        if (container != null) {
            container.setVisibility(draft ? View.VISIBLE : View.GONE);
        }
        View next = contentView == null ? null : contentView.findViewById(R.id.btn_publish);
        if (next != null && context instanceof BaseHousePostFragment) {
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseHousePostFragment) context).onViewNextButtonClick();
                }
            });
        }
    }

    /** Enables the next button while the page's input is complete. */
    public void setNextEnabled(boolean enabled) {
        View next = contentView == null ? null : contentView.findViewById(R.id.btn_publish);
        if (next != null) {
            next.setEnabled(enabled);
        }
    }

    /** Called after a save attempt and when the page resumes; holders refresh their views here. */
    public void onResume() {
    }
}
