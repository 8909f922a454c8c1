package com.syvero.hotel.business.product.widget.Flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;

import unnamed.TagFlowAdapter;

/**
 * The tags of one suggestion group of the keyword search screen: a tap on a tag reports the group (its index
 * and name), the tag's position and its suggestion. The tags show all their lines, or
 * {@link #COLLAPSED_LINES} while collapsed; the hot-search group never collapses.
 */
public class SearchTagFlowLayout extends SearchFlowLayout {
    private int groupIndex;
    private String groupName;
    private ChildClickListener childClickListener;
    private boolean collapse;

    public SearchTagFlowLayout(Context context) {
        super(context);
    }

    public SearchTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The group these tags belong to, reported with each tap. */
    public void setGroupInfo(int groupIndex, String groupName) {
        this.groupIndex = groupIndex;
        this.groupName = groupName;
    }

    public void setOnTagClickListener(ChildClickListener listener) {
        this.childClickListener = listener;
    }

    @Override
    public void setAdapter(TagFlowAdapter adapter) {
        super.setAdapter(adapter);
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childClickListener != null && SearchTagFlowLayout.this.adapter != null) {
                        childClickListener.onChildClick(groupIndex, groupName, position,
                                (KeywordSearchSuggestV2) SearchTagFlowLayout.this.adapter.getItem(position));
                    }
                }
            });
        }
    }

    public boolean getIsCollapse() {
        return collapse;
    }

    /** Shows only the first lines (true) or all of them (false). */
    public void setCollapse(boolean collapse) {
        this.collapse = collapse;
        setMaxLines(collapse ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }

    /** The hot-search group: all its tags, never collapsed. */
    public void setHotSearch() {
        this.collapse = false;
        setMaxLines(Integer.MAX_VALUE);
    }

    /** A tag tapped: its group's index and name, its position in the group, its suggestion. */
    public interface ChildClickListener {
        void onChildClick(int index, String headTag, int whichTag, KeywordSearchSuggestV2 keywordSearchSuggestV2);
    }
}
