/*
 * Builds a comment-preview block for an article page. The constructor inflates the layout and
 * keeps the content area hidden. bindData then either shows the module's result text for an empty
 * list, or shows the content area and fills it. Filling runs two passes over searchData.items: one
 * row is inflated per item into commentContainer, then each row is bound by the same index, so the
 * passes must stay in that order and see the same list. Row parts open FindCommentListActivity,
 * FindMyArticleListActivity or the login screen, passing the stored type along, and view-all
 * clicks are recorded through trackClick.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import analytics.UserActionTracker;

import app.util.DensityUtils2;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.m.model.ArticleCommentVo;
import com.syvero.hotel.find.m.model.CommentModule;
import com.syvero.hotel.find.m.model.SearchArticleCommentData;
import com.syvero.hotel.find.v.activity.FindCommentListActivity;
import com.syvero.hotel.find.v.activity.FindMyArticleListActivity;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.libs.imageEngine.ImageEngine;
import unnamed.StringUtils2;
import com.syvero.widget.roundedImageView.RoundedImageView;

public class ArticleCommentsView extends TrackableView {

    /**
     * flash change 必须的参数
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6254252145630019658L;

    /**
     * Holds the last non-empty data passed to bindData; a null or empty bind leaves the previous
     * value in place.
     */
    public SearchArticleCommentData searchData;
    private Context context;
    private LinearLayout commentContainer;
    private TextView resultTextView;
    private TextView titleView;
    private View contentView;
    private TextView viewAllText;
    private CommentModule module;
    private View viewAllLayout;
    /**
     * Passed unchanged as the second argument of every FindCommentListActivity.startMe call made
     * from this view.
     */
    private int type = 0;
    /**
     * Activity used to launch the comment list and the author's article list, and as the referrer
     * for tracked clicks.
     */
    private BaseActivity activity2;


    public ArticleCommentsView(CommentModule module, Context context, int type, BaseActivity activity) {
        this.context = context;
        this.module = module;
        this.type = type;
        this.activity2 = activity;

        rootView = LayoutInflater.from(context).inflate(R.layout.layou_find_article_comments_view, null);
        resultTextView = (TextView) rootView.findViewById(R.id.comments_result_text);
        titleView = (TextView) rootView.findViewById(R.id.comments_title_text);
        contentView = rootView.findViewById(R.id.comments_content_layout);
        commentContainer = (LinearLayout) rootView.findViewById(R.id.comments_container);
        viewAllText = (TextView) rootView.findViewById(R.id.comments_all_text);
        viewAllLayout = rootView.findViewById(R.id.comments_all_layout);

        // Content stays hidden until bindData receives at least one comment, so an unbound view
        // shows only the header texts.
        contentView.setVisibility(View.GONE);

        // With a null module the result and title texts keep whatever the layout defines.
        if (module != null) {
            resultTextView.setText(module.resultText);
            titleView.setText(module.title);
        }
    }

    /**
     * Null data, null items or zero items show resultTextView and hide the list without touching
     * searchData; otherwise the rows are rebuilt and then bound, in that order.
     */
    public void bindData(SearchArticleCommentData data) {
        if (data == null || data.items == null || data.items.size() == 0) {
            resultTextView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            return;
        } else {
            resultTextView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            searchData = data;
            addCommentViews();
            bindComments();
        }
    }

    /**
     * Removes earlier rows first, so repeated binds do not stack duplicates, then inflates one row
     * per item and tags it with its index. bindComments later finds these rows by getChildAt with
     * the same index.
     */
    private void addCommentViews() {
        LinearLayout.LayoutParams commentContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentContainer.setLayoutParams(commentContainerParams);
        commentContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < searchData.items.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only rows after the first get vertical margins: with three items, row 0 has none and
            // rows 1 and 2 each get 10dp above and below, so neighbouring rows end up 20dp apart.
            if (i > 0)
                params.setMargins(0, DensityUtils2.dpToPx(10.0F), 0, DensityUtils2.dpToPx(10.0F));
            View childView = inflater.inflate(R.layout.layou_find_article_comment_view, null);
            View commentLayout = childView.findViewById(R.id.comments_item_layout);

            View childReplyView = commentLayout.findViewById(R.id.child_comments_item_reply_text);
            View mainCommentLayout = commentLayout.findViewById(R.id.main_comment_item_layout);
            // Every fresh row starts with the child reply text hidden and the main comment area
            // visible.
            childReplyView.setVisibility(View.GONE);
            mainCommentLayout.setVisibility(View.VISIBLE);

            commentContainer.addView(childView, params);
            childView.setTag(i);
        }
    }

    public void hideViewAll() {
        viewAllLayout.setVisibility(View.GONE);
    }

    /**
     * Assumes addCommentViews has just created exactly one child per item; a missing row would
     * make getChildAt(i) return null.
     */
    private void bindComments() {
        // For a totalCount of 12 the label reads 查看全部12条评论.
        viewAllText.setText("查看全部" + searchData.totalCount + "条评论");
        viewAllText.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 8882472043461607846L;

            @Override
            public void onClick(View v) {
                // Passes -1 where the row handlers pass a comment id.
                FindCommentListActivity.startMe(activity2, type, -1, false, false);
                trackClick("查看全部", "6", source);
            }
        });


        for (int i = 0; i < searchData.items.size(); i++) {

            View childView = commentContainer.getChildAt(i);
            final ArticleCommentVo commentVo = searchData.items.get(i);
            ImageView headImage = (ImageView) childView.findViewById(R.id.comments_item_head_image);
            TextView authorText = (TextView) childView.findViewById(R.id.comments_item_address_text);
            TextView timeText = (TextView) childView.findViewById(R.id.comments_item_time_text);
            TextView contentTextView = (TextView) childView.findViewById(R.id.comments_item_content_text);
            View childCommentLayout = childView.findViewById(R.id.child_comment_item_layout);

            TextView moreReplyText = (TextView) childView.findViewById(R.id.comments_item_reply_count_text);
            View replyCountLayout = childView.findViewById(R.id.comments_item_more_reply_layout);
            View replyLayout = childView.findViewById(R.id.comments_item_reply_layout);
            View replyAuthorLayout = childView.findViewById(R.id.comments_item_author_layout);

            // A null item leaves its row with the layout's default content and no click handlers.
            if (commentVo != null) {
                // Only the first child reply is shown, and it is bound only when childItems holds
                // at least one entry.
                if(commentVo.childItems!=null&&commentVo.childItems.size()>0){
                    bindChildComment(childView,commentVo);
                }

                replyLayout.setOnClickListener(new View.OnClickListener() {
                                                   public static final long serialVersionUID = 6230468407168982199L;

                                                   @Override
                                                   public void onClick(View v) {
                                                       // A guest is sent to the mobile login screen instead
                                                       // of the comment list.
                                                       if (!SyveRoApplication.getInstance().isLogin()) {
                                                           LoginMobileActivity.startMe(context, null);
                                                       } else {
                                                           FindCommentListActivity.startMe(activity2, type, commentVo.id, true, false);
                                                       }
                                                   }
                                               }
                );

                replyAuthorLayout.setOnClickListener(new View.OnClickListener() {
                                                         public static final long serialVersionUID = -6776923095994037747L;

                                                         @Override
                                                         public void onClick(View v) {
                                                             FindCommentListActivity.startMe(activity2, type, commentVo.id, false, true);
                                                         }
                                                     }
                );

                // An empty or null avatar URL shows nav_logo directly; otherwise nav_logo is the
                // placeholder while the image loads.
                if (!TextUtils.isEmpty(commentVo.userAvatar)) {
                    ImageEngine.load(commentVo.userAvatar).placeholder(R.drawable.nav_logo).build().into(headImage);
                } else {
                    headImage.setImageResource(R.drawable.nav_logo);
                }
                headImage.setOnClickListener(new View.OnClickListener() {
                    public static final long serialVersionUID = 4884733307606381758L;

                    @Override
                    public void onClick(View v) {
                        FindMyArticleListActivity.startMe(activity2, commentVo.userId);
                    }
                });

                // Empty fields are skipped rather than cleared, so the row keeps its layout text
                // for them.
                if (!TextUtils.isEmpty(commentVo.userName))
                    authorText.setText(commentVo.userName);
                if (!TextUtils.isEmpty(commentVo.createTime)) {
                    String text = commentVo.createTime;
                    // Html.fromHtml turns the character references around the bar into spacing,
                    // giving the time, a bar, then the location. With no location only the time is
                    // shown.
                    if (StringUtils2.isNotEmpty(commentVo.ipLocation)) {
                        text = text + "&#8194;|&#8197;" + commentVo.ipLocation;
                    }
                    timeText.setText(Html.fromHtml(text));
                }
                if (!TextUtils.isEmpty(commentVo.content))
                    contentTextView.setText(commentVo.content);
                // When childItemsSize is zero or less, the child area is hidden even if childItems
                // was bound above, and the count text and its listeners are not set.
                if (commentVo.childItemsSize > 0) {
                    moreReplyText.setText("共" + commentVo.childItemsSize + "条回复");
                    replyCountLayout.setOnClickListener(new View.OnClickListener() {
                        public static final long serialVersionUID = -3492795705744752837L;

                        @Override
                        public void onClick(View v) {
                            FindCommentListActivity.startMe(activity2, type, commentVo.id, false, false);
                        }
                    });
                    childCommentLayout.setOnClickListener(new View.OnClickListener() {
                        public static final long serialVersionUID = 3820305339493506688L;

                        @Override
                        public void onClick(View v) {
                            FindCommentListActivity.startMe(activity2, type, commentVo.id, false, true);
                        }
                    });
                } else {
                    childCommentLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills the child reply area from childItems.get(0) alone; the caller only calls this for a
     * non-empty list. Unlike the main row, these fields are set without empty checks, and
     * default_avatar is the placeholder.
     */
    private void bindChildComment(View childView, ArticleCommentVo commentVo) {
        RoundedImageView headImageView = (RoundedImageView) childView.findViewById(R.id.child_comments_item_head_image);
        TextView authorTextView = (TextView) childView.findViewById(R.id.child_comments_item_address_text);
        TextView atLogoTextView = (TextView) childView.findViewById(R.id.child_comments_item_at_text);
        TextView atAuthorTextView = (TextView) childView.findViewById(R.id.child_comments_item_at_address_text);
        TextView replyTextView = (TextView) childView.findViewById(R.id.child_comments_item_reply_text);
        TextView timeTextView = (TextView) childView.findViewById(R.id.child_comments_item_time_text);
        TextView contentTextView = (TextView) childView.findViewById(R.id.child_comments_item_content_text);

        ImageEngine.load(commentVo.childItems.get(0).userAvatar).placeholder(R.drawable.default_avatar).build().into(headImageView);
        authorTextView.setText(commentVo.childItems.get(0).userName);
        atLogoTextView.setText("@");
        atAuthorTextView.setText(commentVo.childItems.get(0).toUserName);

        String time = commentVo.childItems.get(0).createTime;

        if (StringUtils2.isNotEmpty(commentVo.childItems.get(0).ipLocation)) {
            time = time + "&#8194;|&#8197;" + commentVo.childItems.get(0).ipLocation;
        }

        timeTextView.setText(Html.fromHtml(time));
        contentTextView.setText(commentVo.childItems.get(0).content);

        // Uses the same login check as the row's reply area and opens the list for the parent
        // comment's id.
        replyTextView.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 873978548555261258L;

            @Override
            public void onClick(View v) {
                if (!SyveRoApplication.getInstance().isLogin()) {
                    LoginMobileActivity.startMe(context, null);
                } else {
                    FindCommentListActivity.startMe(activity2, type, commentVo.id, true, false);
                }
            }
        });
    }

    /**
     * Records a user action on the article page with the given label, position and link, taking
     * referrer info from activity2.
     */
    public void trackClick(String actionName, String pos, String link) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildActPage("article")
                .buildRefInfoWithBaseActivity(activity2)
                .buildActItemText(actionName)
                .buildActPos(pos)
                .buildActItemLink(link)
                .build());
    }
}
