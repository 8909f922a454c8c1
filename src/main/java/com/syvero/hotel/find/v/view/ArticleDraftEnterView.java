package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.widget.TextView;

import com.syvero.hotel.R;

/** The entry row to a member's drafts at the head of an article feed; its title tells the draft count. */
public class ArticleDraftEnterView extends TextView {

    public ArticleDraftEnterView(Context context) {
        super(context);
    }

    public void setTitle(int draftCount) {
        setText(getContext().getString(R.string.article_draft_enter_title, draftCount));
    }
}
