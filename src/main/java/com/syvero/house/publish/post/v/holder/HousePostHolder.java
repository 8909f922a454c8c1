package com.syvero.house.publish.post.v.holder;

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

    public void setDraft(boolean draft) {
        this.mDraft = draft;
    }

    /** Called after a save attempt and when the page resumes; holders refresh their views here. */
    public void onResume() {
    }
}
