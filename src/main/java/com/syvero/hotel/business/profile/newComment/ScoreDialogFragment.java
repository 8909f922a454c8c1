/*
 * Shows a dialog pinned to the bottom of the screen with a header (logo image, guide text, name)
 * and one rating row per item in scoreModel. Each row has a RatingBar, a text for the chosen score
 * and a tag list that opens when the score is at or below the item's minScore. Submitting copies
 * each item's score and selected tags into SaveScoreItemModel objects and passes them to
 * CommentSaver.saveScore. SaveCallback then either opens the write-comment screen at once or swaps
 * the form for a result panel whose "next" button opens that screen. The rating and tag listeners
 * change the scoreModel items in place, and the submit handler reads those same objects back.
 */
package com.syvero.hotel.business.profile.newComment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.widget.FlowTagLayout;
import com.syvero.hotel.business.profile.newComment.model.CommentScoreModelResponse;
import com.syvero.hotel.business.profile.newComment.model.SaveCommentScoreResponse;
import com.syvero.hotel.business.profile.newComment.model.SaveScoreItemModel;
import com.syvero.widget.CircleImageView;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentSaver;
import unnamed.CustomToast;
import unnamed.EventDispatcher;
import unnamed.ImageLoader;
import unnamed.NetworkUtils;
import unnamed.TagAdapter;

@NBSInstrumented
public class ScoreDialogFragment extends BaseDialogFragment {
    /**
     * When non-null, every method of this class checks it first, hands its arguments to
     * _access$dispatch and skips its own body. Each nested listener and SaveCallback has its own
     * static field of this name that works the same way.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Set in bindViews from the fragment's context. Used to inflate score rows and result rows, so
     * bindViews must run before bindScoreItems or a successful save.
     */
    private LayoutInflater inflater;

    public interface SaveListener {
        void onSaved();
    }

    /**
     * Told through onSaved only after the result panel has been filled. It is not called on the
     * path where the save response asks to go straight to the next screen.
     */
    private SaveListener callback;

    public static final long serialVersionUID = -5843683658403125920L;

    private RelativeLayout contentLayout;

    private CircleImageView hotelLogo;

    private TextView guideText;

    private TextView houseName;

    private ImageView closeButton;

    private LinearLayout itemsContainer;

    private RelativeLayout submitLayout;

    private LinearLayout resultLayout;

    private TextView statusText;

    private TextView tipText;

    private LinearLayout guideItemsContainer;

    private RelativeLayout cancelLayout;

    private RelativeLayout nextLayout;

    /**
     * Must be set before onCreateView, because the header and rows are built from it only there.
     * Each item's score and localTags are later changed in place by the listeners, and the submit
     * handler reads them back.
     */
    private CommentScoreModelResponse.CommentScoreModel scoreModel;


    /**
     * Stays null until onNetSuccess receives a response of the expected type. The next button does
     * nothing beyond dismissing while it is null.
     */
    private SaveCommentScoreResponse.SaveCommentScoreModel saveResult;


    /**
     * Stored only to be passed through to startWriteComment.
     */
    private long orderId;

    /**
     * One value shared by every row's tag layout. onTagClick writes the position it receives, and
     * onTagSelected toggles the tag at this index.
     */
    private int selectedIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater,
                    container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.profile.newComment.ScoreDialogFragment", container);

        // Window features must be requested before content is added, so this comes before the
        // inflate below.
        this.getDialog().requestWindowFeature(1);

        Window window = getDialog().getWindow();

        if (window != null && window.getDecorView() != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();

            // -1 and -2 are the LayoutParams match-parent and wrap-content values, so the dialog
            // spans the full width and is only as tall as its content.
            lp.width = -1;
            lp.height = -2;
            lp.gravity = Gravity.BOTTOM;

            lp.windowAnimations = R.style.DialogBottomAnimationSmall;
            window.setAttributes(lp);
            // A ColorDrawable with no color set is transparent, which replaces the default dialog
            // background so the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable());
        }

        View v = inflater.inflate(R.layout.dialog_score, container);

        // Order matters: bindListeners and bindHouseInfo both use the view fields and the inflater
        // that bindViews fills in.
        bindViews(v);
        bindListeners();
        bindHouseInfo();

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.profile.newComment.ScoreDialogFragment");
        return v;
    }

    /**
     * Only the reference is kept, and rows are built once in onCreateView. A model set after the
     * view exists is not shown, but submit and allItemsScored will read it.
     */
    public void setScoreModel(CommentScoreModelResponse.CommentScoreModel scoreModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/newComment/model/CommentScoreModelResponse$CommentScoreModel;)V", this, scoreModel);
            return;
        }
        this.scoreModel = scoreModel;
    }

    public void setOrderId(long orderId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(J)V", this, orderId);
            return;
        }
        this.orderId = orderId;
    }

    private void bindViews(View rootView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, rootView);
            return;
        }
        this.contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        this.hotelLogo = (CircleImageView) rootView.findViewById(R.id.iv_hotel);
        this.guideText = (TextView) rootView.findViewById(R.id.tv_guide_text);
        this.houseName = (TextView) rootView.findViewById(R.id.tv_house_name);
        this.closeButton = (ImageView) rootView.findViewById(R.id.iv_close_dialog);
        this.itemsContainer = (LinearLayout) rootView.findViewById(R.id.ll_items);
        this.submitLayout = (RelativeLayout) rootView.findViewById(R.id.rl_submit);

        this.resultLayout = (LinearLayout) rootView.findViewById(R.id.ll_result);

        this.statusText = (TextView) rootView.findViewById(R.id.tv_result_status);
        this.tipText = (TextView) rootView.findViewById(R.id.tv_result_score_tip);
        this.guideItemsContainer = (LinearLayout) rootView.findViewById(R.id.ll_guide_items);
        this.cancelLayout = (RelativeLayout) rootView.findViewById(R.id.rl_cancel);
        this.nextLayout = (RelativeLayout) rootView.findViewById(R.id.rl_next);

        inflater = LayoutInflater.from(getContext());
    }

    private void bindListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Close only dismisses. Ratings already entered stay in the shared scoreModel items.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -3033878414887971605L;

            public static transient volatile FlashChange $flashChange;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        this.submitLayout.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -1355163009994690056L;

            public static transient volatile FlashChange $flashChange;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Checked before the empty-model guard. allItemsScored returns true for an empty
                // item list, so that case passes here and is stopped by the next check instead.
                if (!allItemsScored()) {
                    CustomToast.makeText(getContext(), "请完成全部评分", 0).show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (scoreModel == null || scoreModel.items == null || scoreModel.items.size() == 0) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // Builds one SaveScoreItemModel per item, in the same order as scoreModel.items.
                ArrayList<SaveScoreItemModel> list = new ArrayList<>();
                int scoreCount = scoreModel.items.size();
                for (int i = 0; i < scoreCount; i++) {
                    SaveScoreItemModel model = new SaveScoreItemModel();
                    CommentScoreModelResponse.ScoreItemModel item = scoreModel.items.get(i);
                    model.minScore = item.minScore;
                    model.score = item.score;
                    model.scoreName = item.scoreName;
                    model.scoreType = item.scoreType;

                    // Only tags marked isSelected are sent. For example, localTags [A selected, B
                    // not] gives tags [A].
                    ArrayList<String> tags = new ArrayList<>();
                    int tagCount = item.localTags.size();
                    for (int m = 0; m < tagCount; m++) {
                        if (item.localTags.get(m).isSelected) {
                            tags.add(item.localTags.get(m).tagName);
                        }
                    }
                    // model.tags is never null: an item with no selected tags gets an empty list.
                    if (tags.size() > 0) {
                        model.tags = tags;
                    } else {
                        model.tags = new ArrayList<>();
                    }

                    list.add(model);
                }

                // The result comes back through SaveCallback, which reads orderId and the view
                // fields of this fragment.
                CommentSaver.saveScore(getContext(), scoreModel.commentId, list, new SaveCallback());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        this.cancelLayout.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -6899225366350041791L;

            public static transient volatile FlashChange $flashChange;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Cancel, on the result panel, closes without opening the write-comment screen.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        this.nextLayout.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 5329409577256494470L;

            public static transient volatile FlashChange $flashChange;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Dismisses first, then opens the write-comment screen only if a save succeeded
                // and the fragment still has a context.
                dismiss();
                if (saveResult != null && getContext() != null) {
                    startWriteComment(getContext(), saveResult.commentId, orderId, false);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * With a null model the inflated layout is left as it is, with no header data and no rows.
     * Rows are built only when the item list is non-empty.
     */
    private void bindHouseInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
        } else if (this.scoreModel == null) {
        } else {
            if (this.scoreModel.house != null) {
                ImageLoader.load(scoreModel.house.hotelLogo).defaultOptions().placeholder(R.drawable.default_load_pic_160).into(hotelLogo);
                guideText.setText(scoreModel.house.guideText);
                houseName.setText(scoreModel.house.houseName);
            }

            if (scoreModel.items != null && scoreModel.items.size() > 0) {
                bindScoreItems();
            }
        }
    }


    /**
     * 动态添加评分选项
     */
    private void bindScoreItems() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // Clears old rows so that building again does not add duplicates.
        if (this.itemsContainer != null) itemsContainer.removeAllViews();

        final int count = this.scoreModel.items.size();

        for (int i = 0; i < count; i++) {
            View scoreView = inflater.inflate(R.layout.layout_item_scores, null);

            TextView scoreNameTextView = (TextView) scoreView.findViewById(R.id.tv_score_name);
            RatingBar ratingBar = (RatingBar) scoreView.findViewById(R.id.rb_comment_score_item);
            TextView scoreTextView = (TextView) scoreView.findViewById(R.id.tv_score_show);
            FlowTagLayout tagLayout = (FlowTagLayout) scoreView.findViewById(R.id.ftl_comment_labels);
            View line = scoreView.findViewById(R.id.view_line_list);

            // The divider is hidden only on the last row. With 3 items, rows 0 and 1 show it and
            // row 2 does not.
            line.setVisibility(i == count - 1 ? View.GONE : View.VISIBLE);

            final CommentScoreModelResponse.ScoreItemModel item = scoreModel.items.get(i);

            scoreNameTextView.setText(item.scoreName);
            // A score of 0 or less is shown as an empty bar.
            ratingBar.setRating(item.score > 0 ? item.score : 0);

            showScoreText(scoreTextView, item);
            // true marks the first build: a low score here keeps the tag layout hidden until the
            // user changes the rating.
            bindTagLayout(tagLayout, item, true);

            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                public static final long serialVersionUID = 7825162101342624277L;

                public static transient volatile FlashChange $flashChange;

                @Override
                public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onRatingChanged.(Landroid/widget/RatingBar;FZ)V", this, bar, rating, fromUser);
                        return;
                    }
                    // A rating of 0 is ignored, so the item keeps its last score and the bar is
                    // reset to it below. A fractional rating is truncated, so 4.5 becomes 4.
                    if (rating > 0) {
                        item.score = (int) rating;
                    }

                    ratingBar.setRating(item.score > 0 ? item.score : 0);
                    showScoreText(scoreTextView, item);
                    // false lets bindTagLayout reveal the tags when the new score is at or below
                    // minScore.
                    bindTagLayout(tagLayout, item, false);

                    // The submit button's look is refreshed after every change, and also once
                    // after all rows are built.
                    setSubmitBackground(allItemsScored());
                }
            });
            itemsContainer.addView(scoreView);

        }

        setSubmitBackground(allItemsScored());
    }


    private void showScoreText(TextView scoreTextView, CommentScoreModelResponse.ScoreItemModel item) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/widget/TextView;Lcom/syvero/hotel/business/profile/newComment/model/CommentScoreModelResponse$ScoreItemModel;)V",
                    this, scoreTextView, item);
            return;
        }
        // scoreTexts is indexed from score 1. For example, score 3 with five texts shows
        // scoreTexts.get(2), while score 0 or a missing list shows an empty string.
        final int score = item.score;
        String text = item.scoreTexts != null && item.scoreTexts.size() > 0 && score > 0 ? item.scoreTexts.get(score - 1) : "";

        scoreTextView.setText(text);
    }


    private void bindTagLayout(FlowTagLayout tagLayout, final CommentScoreModelResponse.ScoreItemModel item, boolean flag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/widget/FlowTagLayout;Lcom/syvero/hotel/business/profile/newComment/model/CommentScoreModelResponse$ScoreItemModel;Z)V",
                    this, tagLayout, item, flag);
            return;
        }
        // Tags apply only when score is at or below minScore. With minScore 2, a score of 1 or 2
        // enters this branch and a score of 3 hides the layout.
        if (item.score <= item.minScore) {
            // An already visible layout is left as it is, so tags the user selected are not
            // rebuilt or cleared when the score changes within the low range.
            if (tagLayout.getVisibility() == View.VISIBLE) return;

            // On the first build (flag true) the layout stays hidden. After a user rating change
            // (flag false) it is shown.
            if (flag) {
                tagLayout.setVisibility(View.GONE);
            } else {
                tagLayout.setVisibility(View.VISIBLE);
            }

            // With no tags the visibility is still updated, but no adapter is attached.
            if (item.tags == null || item.tags.size() == 0) return;

            // localTags is rebuilt from tags with every entry unselected, so earlier selections
            // are discarded.
            if (item.localTags != null) {
                item.localTags.clear();
            }

            for (String s : item.tags) {
                CommentScoreModelResponse.LocalTags localTag = new CommentScoreModelResponse.LocalTags();
                localTag.tagName = s;
                item.localTags.add(localTag);
            }

            tagLayout.setTagCheckedMode(2);

            final TagAdapter tagAdapter = new TagAdapter(getContext(), item.localTags);

            tagLayout.setAdapter(tagAdapter);
            tagAdapter.notifyDataSetChanged();
            // The layout is tagged with scoreType so that onTagSelected can tell which row an
            // event came from.
            tagLayout.setTag(item.scoreType);

            tagLayout.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {

                public static final long serialVersionUID = 8242663179496099214L;

                public static transient volatile FlashChange $flashChange;

                @Override
                public void onTagClick(FlowTagLayout parent, View view, int position) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Lcom/syvero/hotel/business/product/widget/FlowTagLayout;Landroid/view/View;I)V", this, parent, view, position);
                        return;
                    }
                    // Only records the position. The toggle in onTagSelected reads it from
                    // selectedIndex.
                    selectedIndex = position;
                }
            });

            tagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {

                public static final long serialVersionUID = 1637423414768816346L;

                public static transient volatile FlashChange $flashChange;

                @Override
                public void onTagSelected(FlowTagLayout parent, List<Integer> list) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Lcom/syvero/hotel/business/product/widget/FlowTagLayout;Ljava/util/List;)V", this, parent, list);
                        return;
                    }
                    // Events whose parent carries another item's scoreType are ignored, so one
                    // row's listener does not toggle tags in another row.
                    final int typeOnView = (int) parent.getTag();

                    if (typeOnView != item.scoreType) {
                        return;
                    }

                    // toggle the tag that was clicked last
                    boolean flag = item.localTags.get(selectedIndex).isSelected;
                    // The list passed in is not used. The state is flipped on the model, and the
                    // adapter redraws from it.
                    item.localTags.get(selectedIndex).isSelected = !flag;

                    tagAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // Hiding does not clear localTags, so tags selected earlier are still collected when
            // the form is submitted.
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the drawable. The submit click handler still runs and makes its own
     * allItemsScored check.
     */
    private void setSubmitBackground(boolean flag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, flag);
            return;
        }
        if (flag) {
            submitLayout.setBackground(getResources().getDrawable(R.drawable.big_button_bg_enable));
        } else {
            submitLayout.setBackground(getResources().getDrawable(R.drawable.big_button_bg_disable));
        }
    }

    /**
     * Returns false when the model or its list is null, or when any item's score is exactly 0. It
     * returns true for an empty list.
     */
    private boolean allItemsScored() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("d.()Z", this)).booleanValue();
        }
        if (scoreModel != null && scoreModel.items != null) {
            for (CommentScoreModelResponse.ScoreItemModel item : scoreModel.items) {
                if (item.score == 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Handles the save result. All of its handling goes through the outer fragment's fields and
     * views.
     */
    public class SaveCallback implements NetCallback {

        public static final long serialVersionUID = -7113789374203753363L;

        public static transient volatile FlashChange $flashChange;

        private SaveCallback() {
        }

        @Override
        public void onNetSuccess(final Object content, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
                return;
            }
            // Requires the expected response type and a fragment that still has a context.
            // Otherwise nothing happens, and no error is shown.
            if (content instanceof SaveCommentScoreResponse.SaveCommentScoreModel && getContext() != null) {
                saveResult = (SaveCommentScoreResponse.SaveCommentScoreModel) content;

                EventDispatcher.dispatch(50);

                // When the response sets next, the result panel is skipped: the write-comment
                // screen is opened and the dialog is dismissed without calling callback.
                if (saveResult.next) {
                    if (getContext() != null) {
                        startWriteComment(getContext(), saveResult.commentId, orderId, false);
                    }

                    dismiss();

                    return;
                }

                // Replaces the rating form with the result panel inside the same dialog, so the
                // cancel and next buttons become the way out.
                contentLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);

                statusText.setText(saveResult.statusText);
                tipText.setText(saveResult.tip);

                if (saveResult.guideItems != null && saveResult.guideItems.size() > 0) {
                    // Clears earlier entries before adding, so a second success does not duplicate
                    // them.
                    if (guideItemsContainer != null) guideItemsContainer.removeAllViews();

                    final int count = saveResult.guideItems.size();

                    for (int i = 0; i < count; i++) {
                        View view = inflater.inflate(R.layout.layout_item_save_result, null);
                        RelativeLayout layoutItem = (RelativeLayout) view.findViewById(R.id.rl_layout_item);
                        ImageView iconImage = (ImageView) view.findViewById(R.id.iv_guide_item_icon);
                        TextView iconName = (TextView) view.findViewById(R.id.tv_guide_item_icon_name);
                        TextView score = (TextView) view.findViewById(R.id.tv_guide_item_score);
                        TextView scoreCompany = (TextView) view.findViewById(R.id.tv_guide_item_score_company);

                        SaveCommentScoreResponse.SaveCommentScoreModel.GuideItemsEntity entity = saveResult.guideItems.get(i);

                        ImageLoader.load(entity.icon).defaultOptions().placeholder(R.drawable.default_avatar).into(iconImage);
                        iconName.setText(entity.iconName);
                        score.setText(String.valueOf(entity.score));
                        scoreCompany.setText(entity.scoreCompany);

                        // Only the first entry gets new wrap-content params with a right margin,
                        // which puts a gap between it and the entries after it.
                        if (i == 0) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.margins_ten_five);

                            layoutItem.setLayoutParams(params);
                        }

                        guideItemsContainer.addView(view);
                    }
                }

                // Runs only on this result-panel path, after the panel has been filled.
                if (callback != null) {
                    callback.onSaved();
                }
            }
        }

        @Override
        public void onNetError(TJError tjError, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
                return;
            }
            // Shows the error message from the failed save. The dialog stays open so the user can
            // submit again.
            CustomToast.makeText(getContext(), (CharSequence) tjError.errorMessage, 0).show();
        }
    }

    /**
     * Every caller in this class passes false for flag. The call to
     * NewWriteCommentActivity.startMe always passes false as its fourth argument and flag as its
     * fifth.
     */
    private void startWriteComment(Context context, int commentId, long orderId, boolean flag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;IJZ)V", this, context, commentId, orderId, flag);
            return;
        }
        // Without a network connection, a toast is shown instead of opening the screen.
        if (NetworkUtils.isNetworkAvailable(context)) {
            NewWriteCommentActivity.startMe(context, commentId, orderId, false, flag);
        } else {
            CustomToast.makeTextRes(context, R.string.net_res_error_lost, 0).show();
        }
    }

    /**
     * The NBS calls wrap the lifecycle step: tracing starts before super.onCreate and the create
     * phase is closed after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());

        super.onCreate(savedInstanceState);

        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * The pause is reported to NBSFragmentSession with the current visibility before the
     * superclass pause runs.
     */
    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());

        super.onPause();
    }


    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        // Begin and end calls bracket super.onResume, so the measured time covers only the
        // superclass work.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.profile.newComment.ScoreDialogFragment");

        super.onResume();

        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.profile.newComment.ScoreDialogFragment");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // Same bracketing as onResume: the start is recorded, super.onStart runs, then the end is
        // recorded.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.profile.newComment.ScoreDialogFragment");

        super.onStart();

        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.profile.newComment.ScoreDialogFragment");
    }

    /**
     * These methods call the superclass lifecycle methods directly, without the tracing calls or
     * the $flashChange check that the overrides add.
     */
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onStart() {
        super.onStart();
    }
}
