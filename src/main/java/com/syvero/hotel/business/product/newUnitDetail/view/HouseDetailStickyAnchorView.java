/*
 * Renders a sticky row of section tabs for the house detail page (comments, details, booking
 * notice, recommendations) plus an expand control, all inflated from one layout into this
 * LinearLayout. A tap on a tab or on the expand control is mapped to an AnchorSection and handed
 * to the registered OnStickyListener. The tap itself does not move the highlight. The highlight
 * changes only when the owner calls selectAnchor, which passes the section's int value to
 * updateSelectedTab to restyle all four tabs at once. The other public methods toggle individual
 * tabs' visibility, set the comment count label and show or hide the expand control.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;

/**
 * <p>房屋详情的 Sticky 锚点跳转条</p>
 */

public class HouseDetailStickyAnchorView extends LinearLayout implements View.OnClickListener {

    public static final long serialVersionUID = 8949761035011874203L;
    /**
     * Labels of the four tabs; commentCountView holds the bracketed count shown beside the comment
     * tab.
     */
    private TextView commentCountView, commentTextView, detailTextView, recommendTextView, noticeTextView;
    private ImageView commentIcon, detailIcon, recommendIcon, noticeIcon;
    /**
     * actionDownView is the expand control. commentTagView is the clickable cover over the comment
     * tab, so comment taps are recognised by its id rather than by commentTextView's.
     */
    private View actionDownView, commentTagView;
    private RelativeLayout commentTagLayout, noticeTagLayout, recommendTagLayout;
    /**
     * Receives every click routed through onClick; while it is null, clicks are not reported
     * anywhere.
     */
    private OnStickyListener stickyListener;
    /**
     * Loaded once in initView and reused by updateSelectedTab: the selected pair goes to the
     * active tab, the normal pair to the other three.
     */
    private int selectedColor, normalColor;
    private Drawable normalIcon, selectedIcon;

    public HouseDetailStickyAnchorView(Context context) {
        this(context, null);
    }

    public HouseDetailStickyAnchorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain into this one, so initView runs exactly once whichever
     * constructor is used.
     */
    public HouseDetailStickyAnchorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Writes the count wrapped in brackets, so 12 becomes "(12)"; any int, including zero or a
     * negative number, is shown as given.
     */
    public void setCommentNumber(int count) {
        if (commentCountView != null)
            commentCountView.setText("(" + count + ")");
    }

    /**
     * Applies the same visibility constant to both the cover view and the tag layout, so the
     * comment tab's click target and its visible parts appear or disappear together.
     */
    public void setCommentTagVisible(int visibility) {
        if (commentTagView != null)
            commentTagView.setVisibility(visibility);
        if (commentTagLayout != null)
            commentTagLayout.setVisibility(visibility);
    }

    /**
     * Pairs the notice tag layout with its text view, which is also the notice tab's click target,
     * in the same way as setCommentTagVisible.
     */
    public void setBookingNoticeTagVisible(int visibility) {
        if (noticeTagLayout != null)
            noticeTagLayout.setVisibility(visibility);
        if (noticeTextView != null)
            noticeTextView.setVisibility(visibility);
    }

    public void setRecommendTagVisible(int visibility) {
        if (recommendTagLayout != null)
            recommendTagLayout.setVisibility(visibility);
        if (recommendTextView != null)
            recommendTextView.setVisibility(visibility);
    }

    /**
     * GONE takes the expand control out of layout entirely, whereas showActionDown restores it
     * with VISIBLE.
     */
    public void hideActionDown() {
        if (actionDownView != null)
            actionDownView.setVisibility(GONE);
    }

    public void showActionDown() {
        if (actionDownView != null)
            actionDownView.setVisibility(VISIBLE);
    }

    private void initView(Context context) {
        // Attaches the inflated children directly to this view, so the findViewById calls below
        // search this view's own hierarchy.
        LayoutInflater.from(context).inflate(R.layout.house_detail_sticky_anchor_view, this, true);

        recommendTextView = findViewById(R.id.sticky_recommend_text_view);
        noticeTextView = findViewById(R.id.sticky_notice_text_view);
        commentTagView = findViewById(R.id.comments_sticky_cover_view);
        commentTextView = findViewById(R.id.comments_sticky_text_view);
        detailTextView = findViewById(R.id.detail_sticky_text_view);
        actionDownView = findViewById(R.id.sticky_action_down);
        commentCountView = findViewById(R.id.sticky_comments_count);
        commentTagLayout = findViewById(R.id.comments_tag_layout);
        noticeTagLayout = findViewById(R.id.notice_tag_layout);
        recommendTagLayout = findViewById(R.id.recommend_tag_layout);
        detailIcon = findViewById(R.id.detail_line);
        commentIcon = findViewById(R.id.comments_line);
        noticeIcon = findViewById(R.id.notice_line);
        recommendIcon = findViewById(R.id.recommend_line);

        // Only these five views get the shared listener, and onClick tells them apart by id, so a
        // view added here needs a matching case there.
        recommendTextView.setOnClickListener(this);
        noticeTextView.setOnClickListener(this);
        commentTagView.setOnClickListener(this);
        detailTextView.setOnClickListener(this);
        actionDownView.setOnClickListener(this);

        // Resolved once here so every restyle in updateSelectedTab reuses the same colors and
        // drawables.
        selectedColor = context.getResources().getColor(R.color.bg_blue_selected);
        normalColor = context.getResources().getColor(R.color.black_2);
        normalIcon = context.getResources().getDrawable(R.drawable.detail_tag_transparent_line);
        selectedIcon = context.getResources().getDrawable(R.drawable.detail_tag_blue_line);
    }

    /**
     * 供外部使用，选中对应的 Tab
     */
    public void selectAnchor(AnchorSection section) {

        // A null section leaves the current highlight as it is.
        if (section == null)
            return;

        // Only the four tab sections reach updateSelectedTab; Note and ACTION_DOWN match no branch
        // and change nothing.
        if (section == AnchorSection.COMMENT) {
            updateSelectedTab(AnchorSection.COMMENT.getValue());
        } else if (section == AnchorSection.DETAIL) {
            updateSelectedTab(AnchorSection.DETAIL.getValue());
        } else if (section == AnchorSection.NOTICE) {
            updateSelectedTab(AnchorSection.NOTICE.getValue());
        } else if (section == AnchorSection.RECOMMEND) {
            updateSelectedTab(AnchorSection.RECOMMEND.getValue());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Note is the fallback: a view id that matches no case below is still reported to the
        // listener, as Note with value 0.
        AnchorSection section = AnchorSection.Note;
        switch (id) {
            case R.id.sticky_recommend_text_view:
                //选中推荐 Tab
                section = AnchorSection.RECOMMEND;
                break;
            case R.id.sticky_notice_text_view:
                //选中入住须知 Tab
                section = AnchorSection.NOTICE;
                break;
            case R.id.comments_sticky_cover_view:
                //选中点评 Tab
                section = AnchorSection.COMMENT;
                break;
            case R.id.detail_sticky_text_view:
                //选中详情 Tab
                section = AnchorSection.DETAIL;
                break;
            case R.id.sticky_action_down:
                //展开
                section = AnchorSection.ACTION_DOWN;
                break;
        }
        // The highlight is not changed here; it moves only when the owner calls selectAnchor, so
        // with no listener set a tap has no visible effect.
        if (stickyListener != null)
            stickyListener.onAnchorSelected(section);
    }

    /**
     * Each case styles one tab as selected (21dip, bold, selectedColor, selectedIcon) and resets
     * the other three to normal (16dip, regular, normalColor, normalIcon), so exactly one tab
     * looks selected afterwards. For example, tabId 3 enlarges and colors the notice tab and
     * returns details, comments and recommendations to normal. Values outside 1 to 4 match no case
     * and leave every tab as it was. The case numbers must stay equal to the AnchorSection values.
     */
    private void updateSelectedTab(int tabId) {
        switch (tabId) {
            case 1:
                commentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                commentTextView.setTextColor(selectedColor);
                commentTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                commentIcon.setImageDrawable(selectedIcon);

                detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                detailTextView.setTextColor(normalColor);
                detailTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                detailIcon.setImageDrawable(normalIcon);

                noticeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                noticeTextView.setTextColor(normalColor);
                noticeTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                noticeIcon.setImageDrawable(normalIcon);

                recommendTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                recommendTextView.setTextColor(normalColor);
                recommendTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                recommendIcon.setImageDrawable(normalIcon);
                break;
            case 2:
                detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                detailTextView.setTextColor(selectedColor);
                detailTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                detailIcon.setImageDrawable(selectedIcon);

                commentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                commentTextView.setTextColor(normalColor);
                commentTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                commentIcon.setImageDrawable(normalIcon);

                noticeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                noticeTextView.setTextColor(normalColor);
                noticeTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                noticeIcon.setImageDrawable(normalIcon);

                recommendTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                recommendTextView.setTextColor(normalColor);
                recommendTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                recommendIcon.setImageDrawable(normalIcon);
                break;
            case 3:
                noticeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                noticeTextView.setTextColor(selectedColor);
                noticeTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                noticeIcon.setImageDrawable(selectedIcon);

                detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                detailTextView.setTextColor(normalColor);
                detailTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                detailIcon.setImageDrawable(normalIcon);

                commentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                commentTextView.setTextColor(normalColor);
                commentTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                commentIcon.setImageDrawable(normalIcon);

                recommendTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                recommendTextView.setTextColor(normalColor);
                recommendTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                recommendIcon.setImageDrawable(normalIcon);
                break;
            case 4:
                recommendTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                recommendTextView.setTextColor(selectedColor);
                recommendTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                recommendIcon.setImageDrawable(selectedIcon);

                detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                detailTextView.setTextColor(normalColor);
                detailTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                detailIcon.setImageDrawable(normalIcon);

                commentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                commentTextView.setTextColor(normalColor);
                commentTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                commentIcon.setImageDrawable(normalIcon);

                noticeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                noticeTextView.setTextColor(normalColor);
                noticeTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                noticeIcon.setImageDrawable(normalIcon);
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops clicks from being reported.
     */
    public void setOnStickyListener(OnStickyListener listener) {
        this.stickyListener = listener;
    }

    /**
     * Called once per click with the mapped section, which may be any constant, including Note and
     * ACTION_DOWN.
     */
    public interface OnStickyListener {
        public void onAnchorSelected(AnchorSection section);
    }

    /**
     * 房屋详情 Sticky 条，Tab 选项的分类定义
     */
    public enum AnchorSection {
        /**
         * Note (0) marks an unmatched click and has no tab of its own.
         */
        Note(0),

        //点评
        COMMENT(1),

        //详情
        DETAIL(2),

        //入住须知
        NOTICE(3),

        //推荐
        RECOMMEND(4),

        //展开
        ACTION_DOWN(5);

        /**
         * Read through getValue by selectAnchor; updateSelectedTab switches on it, so each tab
         * section's number must equal its case there.
         */
        public int value = 0;

        AnchorSection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
