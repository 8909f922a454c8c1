/*
 * Shows an article's tags as a wrapping row of tappable chips and reports each tap. The
 * constructor inflates the layout into the inherited rootView, finds the AutoWordWrapView, and
 * adds one ArticleTagItemView per TagVo. A tap hands that TagVo to the optional listener, then
 * logs a user action through trackAction using the inherited source.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.m.model.TagVo;
import com.syvero.hotel.find.v.widget.AutoWordWrapView;
import com.syvero.project.useraction.model.UserActionModel;

import analytics.UserActionTracker;

import java.util.List;

public class ArticleTagsView extends TrackableView {
    private List<TagVo> tags;
    private Context context;
    private AutoWordWrapView tagWrapView;

    private OnTagClickListener listener;
    private BaseActivity activity;

    /**
     * Clicks read this field at tap time, so a listener set after construction still receives
     * taps; a null listener only skips the callback.
     */
    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * tags must be non-null. It is read once to build the chips and again by index on each tap, so
     * later changes to the list change what a chip reports.
     */
    public ArticleTagsView(List<TagVo> tags, Context context, BaseActivity activity) {
        this.tags = tags;
        this.context = context;
        this.activity = activity;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_article_tag_list, null);
        tagWrapView = (AutoWordWrapView) rootView.findViewById(R.id.awwv_tag);
        initTagLayout();

    }

    private void initTagLayout() {
        tagWrapView.setViewParams(3, 8, 8);
        tagWrapView.setMaxRowNum(5);
        addTagViews(tagWrapView);
    }

    private void addTagViews(AutoWordWrapView autoWordWrapView) {
        for (int i = 0, size = tags.size(); i < size; ++i) {
            final ArticleTagItemView itemView = new ArticleTagItemView(context);
            // The index is copied into a final local so the anonymous click listener can capture
            // it per chip.
            final int position = i;
            itemView.setText(tags.get(position).tagName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TagVo tv = tags.get(position);
                    if (listener != null) {
                        listener.onTagSelected(tv);
                    }
                    // The third chip passes "5-3". trackAction then swaps the meanings: the tag
                    // name goes to buildActItemText and "5-3" goes to buildActPos.
                    trackAction(tv.tagName,"5-"+(position+1),source,tv.tagId+"");
                }
            });
            autoWordWrapView.addView(itemView);
        }
        // Redraws only after all chips are added.
        autoWordWrapView.invalidate();
    }


    public interface OnTagClickListener {
        void onTagSelected(TagVo tag);
    }

    @Override
    public void trackAction(String actPos, String actItemText, String actItemLink, String actItemOtherInfo) {
        UserActionModel model = new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActPage("article")//文章
                .buildActItemText(actPos)
                .buildActPos(actItemText)//入口/位置
                .buildActItemLink(actItemLink)
                .buildActItemOtherInfo(actItemOtherInfo)
                .build();
        UserActionTracker.track(model);
    }
}
