/*
 * Draws a header of three main tabs plus a selection card that shows the sub-tab titles of the
 * chosen group: two titles from item 0 when main tab 0 is selected, or three titles taken from
 * items 1 and 2 when main tab 1 or 2 is selected. setTabItems binds the first three TabInfo
 * entries, schedules a one-shot pre-draw measurement and applies the first selection without
 * animation. Later taps go through setItemSelected into updateItemStatus, which refreshes texts,
 * colours and tags, then either slides the tab row, card and underline with ObjectAnimators or
 * snaps them into place through resetItemViewState. Every size maps a 702-unit design grid onto
 * the screen width minus 24dp, and fonts are capped at half their design value in dp. The current
 * and last main/sub indices, a per-tab map of the last chosen sub-index and five running flags are
 * shared across these calls; while any flag is set, animated selections are dropped, and each
 * applied selection is reported to the listener.
 */
package ctrip.android.basebusiness.ui.tab;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.ui.tab.TabInfo.ItemTitle;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends LinearLayout only as a host: setUpChildView inflates the whole tab layout into it, and
 * no titles are bound until setTabItems receives at least three TabInfo items.
 */
public class CtripPlantTabViewV5 extends LinearLayout {

    /**
     * Set on tab 0's tag label when its tag text is longer than one character, so the pre-draw
     * pass can find that label with findViewWithTag.
     */
    private static final String                FIRSTTITLEVIEWTAG = "firstTitleViewTag";
    private final static String                tag               = "CtripPlantTabViewV5";
    /**
     * Main tab cells 0, 1 and 2; resetItemViewState sets their margins and gravity, and they slide
     * together by tabItemWidth when the selection crosses between tab 0 and tabs 1/2.
     */
    private                      RelativeLayout            tabRootView0;
    private                      RelativeLayout            tabRootView1;
    private                      RelativeLayout            tabRootView2;


    /**
     * Container of the three tab cells, inset by 28 and 40 design units on the left and right in
     * setUpChildView.
     */
    private FrameLayout         tabContentRoot;
    /**
     * Selection card; its gravity is LEFT while main tab 0 is selected and RIGHT for tabs 1 and 2,
     * and a crossing slides it by animationMoveRightWidth or animationMoveLeftWidth before the
     * gravity flips.
     */
    private LinearLayout tabItemRootAnimationView;

    /**
     * Pixel widths scaled from design units in init: tabItemWidth from 105, animationTitleWidth
     * from 314 for the two-title card and animationTitle3ItemsWidth from 495 for the three-title
     * card.
     */
    private   int        tabItemWidth;
    private   int        animationTitleWidth;
    private   int        animationTitle3ItemsWidth;
    /**
     * Distances the selection card travels, computed from the measured view width in the pre-draw
     * pass; they stay 0 until that pass runs, and a zero distance makes viewTranslationXAnimation
     * skip both the move and its end callback.
     */
    private   int        animationMoveLeftWidth;
    private   int        animationMoveRightWidth;
    /**
     * 8dp, the default top margin of each tab's title row in setItemsView; being static, it is
     * computed once and shared by every instance.
     */
    private static int   tabControlLeftMargin = DeviceUtil.getPixelFromDip(8f);

    /**
     * Corner decorations of the selection card: on each side exactly one of the image and round
     * view is visible, left round with right image for tab 0, left image with right round for tabs
     * 1 and 2.
     */
    private ImageView selectItemLeftCornerImg;
    private View      selectItemLeftCornerRound;
    private ImageView selectItemRightCornerImg;
    private View      selectItemRightCornerRound;
    private LinearLayout tabItemAnimationTitleView;
    private LinearLayout selectAnimationLeftTitleContainer;
    private LinearLayout selectAnimationCenterTitleContainer;
    private LinearLayout  selectAnimationRightTitleContainer;
    private View          selectItemDividHoldView;
    private TextView      firstTagViewHold;
    private View          itemDividHold23;
    private TextView      selectAnimationRightTitle;
    private TextView      selectAnimationRightSubTitle;
    private TextView  selectAnimationRightTitleTag;
    private TextView  selectAnimationCenterTitleTag;
    private TextView  selectAnimationCenterSubTitle;
    private View      selectAnimationLeftTitleUnderLine;
    private TextView  selectAnimationCenterTitle;
    private TextView  selectAnimationLeftTitle;
    private TextView  selectAnimationLeftSubTitle;
    private TextView  selectAnimationLeftTitleTag;
    private View          groupTabViewBg;

    private TabViewAnimationModule tabRootView0Animator;
    private TabViewAnimationModule tabRootView1Animator;
    private TabViewAnimationModule tabRootView2Animator;
    private TabViewAnimationModule selectedItemViewAnimator;
    private TabViewAnimationModule selectedItemTitleUnderLineAnimator;

    private OnPlantTabV2ItemSelectedListener    onPlantTabV2ItemSelectedListener;

    /**
     * Selection before the current update, -1 before the first one; updateItemStatus writes these
     * only after starting the animations, so the animation methods compare the new selection
     * against the previous one.
     */
    private int lastSelectMainIndex = -1;
    private int lastSelectSubIndex = -1;

    /**
     * Selection being shown; the card's title click listeners read currentSelectMainIndex and may
     * rewrite it to choose the target tab.
     */
    private int currentSelectMainIndex = -1;
    private int currentSelectSubIndex = -1;
    private FrameLayout firstTagHolderViewContainer;
    /**
     * Measured width of this view, set in the pre-draw pass; -1 until measured.
     */
    private int tabControlWidth = -1;
    /**
     * Private copy of the list given to setTabItems; the layout code reads only indices 0 to 2.
     */
    private List<TabInfo>       tabItemsList;
    private int                 lastSelectedTitleWidth = 0;
    private int                cornerImgWith;
    private int                cornerRoundWith;
    /**
     * Set by setItemsView when tab 0 has a tag longer than one character; gates the floating copy
     * of that tag shown while tab 1 is selected.
     */
    private boolean            shouldShowFirstTagViewHold = false;
    /**
     * Last sub-index chosen per main index, so tapping a main tab restores its previous sub-tab,
     * or 0 when none is recorded.
     */
    private Map<Integer, Integer> tabSelectedStatus = new HashMap<Integer, Integer>();
    /**
     * When false, the card's sub-title and tag views are not filled and the titles are only
     * re-laid out with weight 1.
     */
    private boolean             enableInnerSubTitle = true;

    private boolean showIcon = true;
    /**
     * Design widths on the 702-unit grid, turned into pixels by getActualDisplaySize.
     */
    private int     animaTitleWidth= 314;
    private int     animaTitle3ItemsWidth = 495;
    private int     topTabTitleWidth = 105;
    private int     innerTabMargin = 143;
    private int     innerTabMaxWidth  =414;

    /**
     * Design font sizes passed through getActualDisplayFontSize, which scales them with the screen
     * but caps each at half its value in dp; 34, for example, is capped at 17dp.
     */
    private int itemTitleFontSize = 20;
    private int selectedItemTitleFontSize = 34;
    private int selectedItemSubTitleFontSize = 20;
    private int tagFontSize = 20;

    /**
     * Code-only construction; delegates with no attributes.
     */
    public CtripPlantTabViewV5(Context context) {
        this(context, null);
    }

    /**
     * init must run before setUpChildView because the child setup reads the corner widths computed
     * there.
     */
    public CtripPlantTabViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setUpChildView(context);
    }

    /**
     * Converts design widths to pixels and creates the five animation trackers. Example on a 1080
     * px screen at 3x density: the scale is (1080 - 72) / 702 ≈ 1.436, so tabItemWidth = (int)(105
     * × 1.436) = 150, animationTitleWidth = 450 and cornerImgWith = 106.
     */
    private void init() {
        tabItemWidth = (int)getActualDisplaySize(topTabTitleWidth);
        animationTitleWidth = (int)getActualDisplaySize(animaTitleWidth);
        animationTitle3ItemsWidth = (int)getActualDisplaySize(animaTitle3ItemsWidth);
        cornerImgWith = (int) getActualDisplaySize(74);
        cornerRoundWith = (int) getActualDisplaySize(24);

        // The trackers are created once and reused; each carries the isRunning flag that
        // animationIsRunning polls.
        tabRootView0Animator = new TabViewAnimationModule();
        tabRootView1Animator = new TabViewAnimationModule();
        tabRootView2Animator = new TabViewAnimationModule();
        selectedItemViewAnimator = new TabViewAnimationModule();
        selectedItemTitleUnderLineAnimator = new TabViewAnimationModule();
    }

    /**
     * Inflates the layout with this view as parent and attaches it, then looks up every part of
     * the tab row and the selection card. The corner views and tab_content_root must be
     * FrameLayout children, because their LayoutParams are cast to FrameLayout.LayoutParams.
     */
    protected void setUpChildView(Context context) {
        int common_ctrip_multiple_tab_view_v5 = R.layout.common_ctrip_multiple_tab_view_v5;
        View view = LayoutInflater.from(context).inflate(common_ctrip_multiple_tab_view_v5, this);
        groupTabViewBg = view.findViewById(R.id.group_tab_view_bg);
        // Solid background with 8dp rounded top corners and square bottom corners.
        groupTabViewBg.setBackground(build_solid_radius("#EEF1F6", 8, 8, 0, 0));
        tabRootView0 = view.findViewById(R.id.tab_content_tab_0);
        tabRootView1 = view.findViewById(R.id.tab_content_tab_1);
        tabRootView2 = view.findViewById(R.id.tab_content_tab_2);
        tabContentRoot = view.findViewById(R.id.tab_content_root);

        // MATCH_PARENT equals -1, which setItemViewLayoutMargin reads as keep the width, so only
        // the side margins change here; gravity -1 is kept as well.
        setItemViewLayoutMargin(tabContentRoot, LinearLayout.LayoutParams.MATCH_PARENT,(int)getActualDisplaySize(28),(int)getActualDisplaySize(40),-1);

        tabItemRootAnimationView = view.findViewById(R.id.tab_select_animation_tab_item_view);
        selectItemLeftCornerImg = view.findViewById(R.id.tab_select_item_corner_left_img);
        selectItemLeftCornerRound = view.findViewById(R.id.tab_select_item_corner_left_round);
        selectItemRightCornerImg = view.findViewById(R.id.tab_select_item_corner_right_img);
        selectItemRightCornerRound = view.findViewById(R.id.tab_select_item_corner_right_round);
        tabItemAnimationTitleView = view.findViewById(R.id.tab_select_item_title_view);
        selectAnimationLeftTitle = view.findViewById(R.id.tab_select_animation_item_left_title);

        selectAnimationLeftSubTitle = view.findViewById(R.id.tab_select_animation_item_left_sub_title);
        selectAnimationLeftTitleTag = view.findViewById(R.id.tab_select_animation_item_left_title_tag_tv);
        selectAnimationLeftTitleContainer = view.findViewById(R.id.tab_select_animation_item_left_title_container);
        selectAnimationLeftTitleUnderLine = view.findViewById(R.id.tab_select_animation_item_title_under_line);
        selectAnimationRightTitle = view.findViewById(R.id.tab_select_animation_item_right_title);
        selectAnimationRightTitleTag = view.findViewById(R.id.tab_select_animation_item_right_title_tag_tv);
        selectAnimationRightSubTitle = view.findViewById(R.id.tab_select_animation_item_right_sub_title);
        selectAnimationRightTitleContainer = view.findViewById(R.id.tab_select_animation_item_right_title_container);
        selectItemDividHoldView = view.findViewById(R.id.tab_select_item_divid_hold_12);
        selectAnimationCenterTitle = view.findViewById(R.id.tab_select_animation_item_center_title);
        selectAnimationCenterTitleTag = view.findViewById(R.id.tab_select_animation_item_center_title_tag_tv);
        selectAnimationCenterSubTitle = view.findViewById(R.id.tab_select_animation_item_center_sub_title);
        selectAnimationCenterTitleContainer = view.findViewById(R.id.tab_select_animation_item_center_title_container);
        itemDividHold23 = view.findViewById(R.id.tab_select_item_divid_hold_23);
        firstTagHolderViewContainer = view.findViewById(R.id.first_tab_tag_hold_container);
        // Hidden until a selection of main tab 1 shows it; see setTabItems and startTabAnimation.
        firstTagHolderViewContainer.setVisibility(GONE);
        firstTagViewHold = view.findViewById(R.id.tab_item_main_title_first_tag_hold);

        // Corner widths are fixed once from the design scale; false selects FrameLayout params.
        setAnimationItemViewWidth(selectItemLeftCornerImg, cornerImgWith, false);
        setAnimationItemViewWidth(selectItemRightCornerImg, cornerImgWith, false);
        setAnimationItemViewWidth(selectItemLeftCornerRound, cornerRoundWith, false);
        setAnimationItemViewWidth(selectItemRightCornerRound, cornerRoundWith, false);

        // In the three-title card the left title belongs to main tab 1, so a tap while tab 2 is
        // selected targets tab 1; in the two-title card of tab 0 it stays on tab 0 with sub-index
        // 0.
        selectAnimationLeftTitleContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (currentSelectMainIndex == 2) {
                    currentSelectMainIndex = 1;
                }
                setItemSelected(currentSelectMainIndex, 0);
            }
        });

        // The center title shows main tab 2's first sub-tab, so a tap while tab 1 is selected asks
        // for (2, 0); this container is visible only in the three-title card.
        selectAnimationCenterTitleContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (currentSelectMainIndex == 1) {
                    currentSelectMainIndex = 2;
                }
                setItemSelected(currentSelectMainIndex, 0);
            }
        });

        // The right title is sub-index 1, of tab 0 in the two-title card and of tab 2 in the
        // three-title card, so tab 1 is redirected to 2. Example: from (1, 0) a tap calls
        // setItemSelected(2, 1).
        selectAnimationRightTitleContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (currentSelectMainIndex == 1) {
                    currentSelectMainIndex = 2;
                }
                setItemSelected(currentSelectMainIndex, 1);
            }
        });
    }

    /**
     * Sets only a view's width; isLinearParam must match the parent type, true for a LinearLayout
     * child and false for a FrameLayout child, or the cast throws ClassCastException. A null view
     * is ignored.
     */
    private void setAnimationItemViewWidth(View itemView, int width, boolean isLinearParam) {
        if (itemView == null) {
            return;
        }
        if (isLinearParam) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Replaces any previous listener; null turns notification off.
     */
    public void setOnPlantTabV2ItemSelectedListener(
        OnPlantTabV2ItemSelectedListener onPlantTabV2ItemSelectedListener) {
        this.onPlantTabV2ItemSelectedListener = onPlantTabV2ItemSelectedListener;
    }

    /**
     * 计算 tab 的宽度
     */
    private void calcTabItemWidth() {
        // Registers a listener for the next pre-draw, after layout has measured this view; it
        // removes itself, so the work runs once per setTabItems call.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {

                // Removing the listener first keeps it from running again on later frames.
                getViewTreeObserver().removeOnPreDrawListener(this);
                tabControlWidth = getMeasuredWidth();
                // Example with a measured width of 1008 px and a scale of 1.436: left distance =
                // 1008 - (int)(412 × 1.436) = 1008 - 591 = 417 px, right distance = 1008 -
                // (int)(593 × 1.436) = 1008 - 851 = 157 px.
                animationMoveLeftWidth = tabControlWidth - (int) getActualDisplaySize(412);
                animationMoveRightWidth = tabControlWidth - (int) getActualDisplaySize(animaTitle3ItemsWidth + 98);
                // Places the floating tag copy 8dp right of the original tag label's left edge,
                // read relative to that label's own parent.
                if (shouldShowFirstTagViewHold) {
                    if (tabRootView0.findViewWithTag(FIRSTTITLEVIEWTAG) != null) {
                        View view = tabRootView0.findViewWithTag(FIRSTTITLEVIEWTAG);
                        formatFirstTabTagView(view.getLeft() + DeviceUtil.getPixelFromDip(8));

                    }
                }

                Log.d(tag, "onPreDraw tabControlWidth:" + tabControlWidth + ";animationMoveLeftWidth:"
                    + animationMoveLeftWidth + ";animationMoveRightWidth:" + animationMoveRightWidth);
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    /**
     * Starts on main tab 0, sub-tab 0.
     */
    public void setTabItems(List<TabInfo> tabItemsList) {
        setTabItems(tabItemsList, 0, 0);
    }

    /**
     * A null list or one with fewer than three items leaves the view as it was. The steps run in
     * order: copy the list, bind the three tab cells (which may set shouldShowFirstTagViewHold),
     * schedule the pre-draw measurement, then apply the selection without animation, which also
     * notifies the listener.
     */
    public void setTabItems(List<TabInfo> tabItemsList, int mainIndex, int subIndex) {
        if (tabItemsList == null || tabItemsList.size() < 3) {
            return;
        }
        // A copy, so later changes to the caller's list do not reach this view; the TabInfo
        // objects themselves are shared.
        this.tabItemsList = new ArrayList<>(tabItemsList);
        setItemsView(tabRootView0, 0);
        setItemsView(tabRootView1, 1);
        setItemsView(tabRootView2, 2);
        calcTabItemWidth();
        updateItemStatus(mainIndex, subIndex, false);
        // The floating tag copy is shown only when starting on tab 1 and tab 0 has a tag longer
        // than one character.
        firstTagHolderViewContainer.setVisibility(mainIndex ==1 && shouldShowFirstTagViewHold ?VISIBLE:GONE);

    }

    /**
     * 重置View的位置和大小
     */
    private void resetItemViewState(int mainIndexTag, int subIndexTag) {
        // Snaps the layout to the resting state of a selection. Translations are cleared first
        // because the margins below already hold the slid positions. With w = tabItemWidth, the
        // tab 0 state has tab0 left margin w, tab1 right margin w + 30 units and tab2 right margin
        // 0; the tabs 1/2 state shifts each by w, giving 0, 2w + 30 units and w, which is where
        // the slide in startTabAnimation ends.
        tabRootView0.setTranslationX(0);
        tabRootView1.setTranslationX(0);
        tabRootView2.setTranslationX(0);
        if (mainIndexTag == 0) {
            // Gravity 3 is Gravity.LEFT and 5 is Gravity.RIGHT.
            setItemViewLayoutMargin(tabRootView0, tabItemWidth, tabItemWidth, 0, 3);
            setItemViewLayoutMargin(tabRootView1, tabItemWidth, 0, (int)(tabItemWidth + getActualDisplaySize(30)), 5);
            setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, 0, 5);
            selectItemLeftCornerImg.setVisibility(GONE);
            selectItemLeftCornerRound.setVisibility(VISIBLE);
            selectItemRightCornerImg.setVisibility(VISIBLE);
            selectItemRightCornerRound.setVisibility(GONE);
            setItemViewLayoutMargin(tabItemRootAnimationView, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 3);
        } else if (mainIndexTag == 1 || mainIndexTag == 2) {
            setItemViewLayoutMargin(tabRootView0, tabItemWidth, 0, 0, 3);
            setItemViewLayoutMargin(tabRootView1, tabItemWidth, 0,
                (int)getActualDisplaySize(30) + tabItemWidth * 2, 5);
            setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, tabItemWidth, 5);
            selectItemLeftCornerImg.setVisibility(VISIBLE);
            selectItemLeftCornerRound.setVisibility(GONE);
            selectItemRightCornerImg.setVisibility(GONE);
            selectItemRightCornerRound.setVisibility(VISIBLE);
            setItemViewLayoutMargin(tabItemRootAnimationView, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 5);
        }
        setSelectAnimationView(mainIndexTag, subIndexTag);
    }

    /**
     * 底部下划线适配不同的位置
     */
    private void setSelectAnimationView(int mainIndexTag, int subIndexTag) {
        // Places the underline under the selected title through its layout params and clears its
        // translation; this also serves as the end state after each underline slide. Widths come
        // from measuring title text with each TextView's current paint, so text sizes must already
        // be set.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) selectAnimationLeftTitleUnderLine.getLayoutParams();
        // Sub-index 0 of tab 2 is the center title of the three-title card, so the line is
        // right-aligned and pushed left past the right title: right margin = 27dp + right title
        // width, width = center title width.
        if (subIndexTag < 1) {
            if (mainIndexTag == 2) {
                layoutParams.gravity = Gravity.RIGHT;
                int titleWidth =(int) limitTabTagViewMaxSize(selectAnimationRightTitle, tabItemsList.get(2).getSubTab2().title);
                layoutParams.rightMargin = DeviceUtil.getPixelFromDip(27) + titleWidth;
                layoutParams.width =  (int)limitTabTagViewMaxSize(selectAnimationCenterTitle, tabItemsList.get(mainIndexTag).getSubTab1().title);
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.gravity = Gravity.LEFT;
                layoutParams.width = (int) limitTabTagViewMaxSize(selectAnimationLeftTitle, tabItemsList.get(mainIndexTag).getSubTab1().title);
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }
        } else {
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.width =  (int)limitTabTagViewMaxSize(selectAnimationRightTitle, tabItemsList.get(mainIndexTag).getSubTab2().title);
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = 0 ;
        }

        // Keeps the underline width that was last applied.
        lastSelectedTitleWidth = layoutParams.width;
        selectAnimationLeftTitleUnderLine.setTranslationX(0);
        selectAnimationLeftTitleUnderLine.setLayoutParams(layoutParams);
    }

    /**
     * 选中，首项和非首项，设置不同的FontSize，动画View的宽度，选中态
     * 底部线移动、标题Tab、滚动、选中事件、选中状态
     */
    private void updateItemStatus(int mainIndexTag, int subIndexTag, boolean animate) {
        // Central selection update, shared by setTabItems without animation and setItemSelected
        // with it. An animated request that arrives while any of the five tracked slides runs is
        // dropped with no state change and no listener call. Otherwise it records the selection,
        // fills the card, moves or snaps the views, stores the selection as the last one and
        // notifies the listener, even when the selection is unchanged.
        if (animate && animationIsRunning()) {
            return;
        }
        currentSelectMainIndex = mainIndexTag;
        currentSelectSubIndex = subIndexTag;

        // Tab 0 shows a two-title card from items[0].subTab1 and subTab2, with the center title
        // and its divider hidden.
        if (mainIndexTag == 0) {
            setAnimationItemViewWidth(tabItemAnimationTitleView, animationTitleWidth, true);
            selectAnimationLeftTitle.setText(tabItemsList.get(mainIndexTag).getSubTab1().title);
            // The size is set after setText and before setSelectAnimationView measures the text,
            // because that measurement uses the paint's size.
            setTextByLimitFontSize(selectAnimationLeftTitle, selectedItemTitleFontSize);
            selectAnimationRightTitle.setText(tabItemsList.get(mainIndexTag).getSubTab2().title);
            setTextByLimitFontSize(selectAnimationRightTitle, selectedItemTitleFontSize);
            selectAnimationCenterTitleContainer.setVisibility(GONE);
            itemDividHold23.setVisibility(GONE);
            // The selected title takes the first colour, the other title the second.
            selectAnimationLeftTitle.setTextColor(Color.parseColor(subIndexTag < 1 ? "#FF0086F6" : "#FF333333"));
            selectAnimationRightTitle.setTextColor(Color.parseColor(subIndexTag >= 1 ? "#FF0086F6" : "#FF333333"));

            setInnerSubTitle(mainIndexTag, subIndexTag);
        } else {
            setAnimationItemViewWidth(tabItemAnimationTitleView, animationTitle3ItemsWidth, true);
            selectAnimationLeftTitle.setText(tabItemsList.get(1).getSubTab1().title);
            selectAnimationCenterTitle.setText(tabItemsList.get(2).getSubTab1().title);
            selectAnimationRightTitle.setText(tabItemsList.get(2).getSubTab2().title);
            setTextByLimitFontSize(selectAnimationLeftTitle, selectedItemTitleFontSize);
            setTextByLimitFontSize(selectAnimationCenterTitle, selectedItemTitleFontSize);
            setTextByLimitFontSize(selectAnimationRightTitle, selectedItemTitleFontSize);
            selectAnimationCenterTitleContainer.setVisibility(VISIBLE);
            itemDividHold23.setVisibility(VISIBLE);
            // For tab 1 only the left title is highlighted, so the sub-index plays no part in the
            // colours here.
            if (mainIndexTag == 1) {
                selectAnimationLeftTitle.setTextColor(Color.parseColor("#FF0086F6"));
                selectAnimationCenterTitle.setTextColor(Color.parseColor("#FF333333"));
                selectAnimationRightTitle.setTextColor(Color.parseColor("#FF333333"));
            } else {
                selectAnimationLeftTitle.setTextColor(Color.parseColor("#FF333333"));
                selectAnimationCenterTitle.setTextColor(Color.parseColor(subIndexTag < 1 ? "#FF0086F6" : "#FF333333"));
                selectAnimationRightTitle.setTextColor(Color.parseColor(subIndexTag >= 1 ? "#FF0086F6" : "#FF333333"));
            }
            setInnerSubTitleFor3Items(mainIndexTag, subIndexTag);
        }

        // The animated path needs lastSelectMainIndex and lastSelectSubIndex to still hold the
        // previous selection; the reset path places everything directly.
        if (animate) {
            startTabAnimation(mainIndexTag);
            startTabTitleSelectAnimation(mainIndexTag, subIndexTag);
        } else {
            resetItemViewState(mainIndexTag, subIndexTag);
        }

        // Updated only after the animations have started, for the reason above.
        lastSelectMainIndex = mainIndexTag;
        lastSelectSubIndex = subIndexTag;
        // Remembered so a later tap on this main tab restores the sub-tab.
        tabSelectedStatus.put(mainIndexTag, subIndexTag);
        if (onPlantTabV2ItemSelectedListener != null) {
            TabInfo s = tabItemsList.get(mainIndexTag);
            // Sub-index below 1 maps to subTab1, anything else to subTab2.
            ItemTitle titleItem = subIndexTag < 1 ? s.getSubTab1() : s.getSubTab2();
            onPlantTabV2ItemSelectedListener.onTabItemClicked(mainIndexTag, subIndexTag, titleItem);
        }
    }

    /**
     * 两个子Tab 的 innerTitle
     */
    private void setInnerSubTitle(int mainIndexTag, int subIndexTag) {
        // Fills the sub-titles and tags of tab 0's two-title card. A sub-title shows under its
        // title only when non-empty, coloured by whether that title is selected; an empty one is
        // hidden and its title re-laid out with weight 1. A tag shows only beside the title that
        // is not selected, and only when it is non-empty.
        if (!enableInnerSubTitle) {
            resetInnerTitleLayoutParams(selectAnimationLeftTitle);
            resetInnerTitleLayoutParams(selectAnimationRightTitle);
            return;
        }
        if (!TextUtils.isEmpty(tabItemsList.get(mainIndexTag).getSubTab1().subTitle)) {
            selectAnimationLeftSubTitle.setText(tabItemsList.get(mainIndexTag).getSubTab1().subTitle);
            setTextByLimitFontSize(selectAnimationLeftSubTitle, selectedItemSubTitleFontSize);
            selectAnimationLeftSubTitle.setVisibility(VISIBLE);
            selectAnimationLeftSubTitle.setTextColor(Color.parseColor(subIndexTag < 1 ? "#FF006FF6" : "#FF111111"));
        } else {
            selectAnimationLeftSubTitle.setText("");
            selectAnimationLeftSubTitle.setVisibility(GONE);
            resetInnerTitleLayoutParams(selectAnimationLeftTitle);
        }

        if (!TextUtils.isEmpty(tabItemsList.get(mainIndexTag).getSubTab2().subTitle)) {
            selectAnimationRightSubTitle.setText(tabItemsList.get(mainIndexTag).getSubTab2().subTitle);
            setTextByLimitFontSize(selectAnimationRightSubTitle, selectedItemSubTitleFontSize);
            selectAnimationRightSubTitle.setVisibility(VISIBLE);
            selectAnimationRightSubTitle.setTextColor(Color.parseColor(subIndexTag >= 1 ? "#FF006FF6" : "#FF111111"));
        } else {
            selectAnimationRightSubTitle.setText("");
            selectAnimationRightSubTitle.setVisibility(GONE);
            resetInnerTitleLayoutParams(selectAnimationRightTitle);
        }
        // Left title selected: hide the left tag and show the right one if present.
        if (subIndexTag < 1) {
            selectAnimationLeftTitleTag.setVisibility(GONE);
            if (!TextUtils.isEmpty(tabItemsList.get(mainIndexTag).getSubTab2().tag)) {
                selectAnimationRightTitleTag.setText(tabItemsList.get(mainIndexTag).getSubTab2().tag);
                setTextByLimitFontSize(selectAnimationRightTitleTag, tagFontSize);
                selectAnimationRightTitleTag.setVisibility(VISIBLE);
            } else {
                selectAnimationRightTitleTag.setVisibility(GONE);
            }
        } else {
            selectAnimationRightTitleTag.setVisibility(GONE);
            if (!TextUtils.isEmpty(tabItemsList.get(mainIndexTag).getSubTab1().tag)) {
                selectAnimationLeftTitleTag.setText(tabItemsList.get(mainIndexTag).getSubTab1().tag);
                setTextByLimitFontSize(selectAnimationLeftTitleTag, tagFontSize);
                selectAnimationLeftTitleTag.setVisibility(VISIBLE);
            } else {
                selectAnimationLeftTitleTag.setVisibility(GONE);
            }
        }


    }

    /**
     * 三个Tab的内部subTitle
     */
    private void setInnerSubTitleFor3Items(int mainIndexTag, int subIndexTag) {
        // Same rules for the three-title card, with fixed sources: left from items[1].subTab1,
        // center from items[2].subTab1, right from items[2].subTab2. Each sub-title is highlighted
        // only for its exact (main, sub) pair: (1, 0), (2, 0) and (2, 1).
        if (!enableInnerSubTitle) {
            resetInnerTitleLayoutParams(selectAnimationLeftTitle);
            resetInnerTitleLayoutParams(selectAnimationCenterTitle);
            resetInnerTitleLayoutParams(selectAnimationRightTitle);
            return;
        }

        if (!TextUtils.isEmpty(tabItemsList.get(1).getSubTab1().subTitle)) {
            selectAnimationLeftSubTitle.setText(tabItemsList.get(1).getSubTab1().subTitle);
            setTextByLimitFontSize(selectAnimationLeftSubTitle, selectedItemSubTitleFontSize);
            selectAnimationLeftSubTitle.setVisibility(VISIBLE);
            selectAnimationLeftSubTitle.setTextColor(Color.parseColor(
                mainIndexTag == 1 && subIndexTag == 0 ? "#FF006FF6" : "#FF111111"));
        } else {
            selectAnimationLeftSubTitle.setText("");
            selectAnimationLeftSubTitle.setVisibility(GONE);
            resetInnerTitleLayoutParams(selectAnimationLeftTitle);
        }

        if (!TextUtils.isEmpty(tabItemsList.get(2).getSubTab1().subTitle)) {
            selectAnimationCenterSubTitle.setText(tabItemsList.get(2).getSubTab1().subTitle);
            setTextByLimitFontSize(selectAnimationCenterSubTitle, selectedItemSubTitleFontSize);
            selectAnimationCenterSubTitle.setVisibility(VISIBLE);
            selectAnimationCenterSubTitle.setTextColor(Color.parseColor(
                mainIndexTag == 2 && subIndexTag == 0 ? "#FF006FF6" : "#FF111111"));
        } else {
            selectAnimationCenterSubTitle.setText("");
            selectAnimationCenterSubTitle.setVisibility(GONE);
            resetInnerTitleLayoutParams(selectAnimationCenterTitle);
        }

        if (!TextUtils.isEmpty(tabItemsList.get(2).getSubTab2().subTitle)) {
            selectAnimationRightSubTitle.setText(tabItemsList.get(2).getSubTab2().subTitle);
            setTextByLimitFontSize(selectAnimationRightSubTitle, selectedItemSubTitleFontSize);
            selectAnimationRightSubTitle.setVisibility(VISIBLE);
            selectAnimationRightSubTitle.setTextColor(Color.parseColor(
                mainIndexTag == 2 && subIndexTag == 1 ? "#FF006FF6" : "#FF111111"));
        } else {
            selectAnimationRightSubTitle.setText("");
            selectAnimationRightSubTitle.setVisibility(GONE);
            resetInnerTitleLayoutParams(selectAnimationRightTitle);
        }
        // Tab 1 selected: the left title is active, so its tag is hidden and the center and right
        // tags appear when present.
        if (mainIndexTag == 1) {
            selectAnimationLeftTitleTag.setVisibility(GONE);
            if (!TextUtils.isEmpty(tabItemsList.get(2).getSubTab1().tag)) {
                selectAnimationCenterTitleTag.setText(tabItemsList.get(2).getSubTab1().tag);
                setTextByLimitFontSize(selectAnimationCenterTitleTag, tagFontSize);
                selectAnimationCenterTitleTag.setVisibility(VISIBLE);
            } else {
                selectAnimationCenterTitleTag.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(tabItemsList.get(2).getSubTab2().tag)) {
                selectAnimationRightTitleTag.setText(tabItemsList.get(2).getSubTab2().tag);
                setTextByLimitFontSize(selectAnimationRightTitleTag, tagFontSize);
                selectAnimationRightTitleTag.setVisibility(VISIBLE);
            } else {
                selectAnimationRightTitleTag.setVisibility(GONE);
            }
        } else {
            // Tab 2 sub 0, center active: the left and right tags may show and the center tag is
            // hidden.
            if (subIndexTag < 1) {
                if (!TextUtils.isEmpty(tabItemsList.get(1).getSubTab1().tag)) {
                    selectAnimationLeftTitleTag.setText(tabItemsList.get(1).getSubTab1().tag);
                    setTextByLimitFontSize(selectAnimationLeftTitleTag, tagFontSize);
                    selectAnimationLeftTitleTag.setVisibility(VISIBLE);
                } else {
                    selectAnimationLeftTitleTag.setVisibility(GONE);
                }
                selectAnimationCenterTitleTag.setVisibility(GONE);
                if (!TextUtils.isEmpty(tabItemsList.get(2).getSubTab2().tag)) {
                    selectAnimationRightTitleTag.setText(tabItemsList.get(mainIndexTag).getSubTab2().tag);
                    setTextByLimitFontSize(selectAnimationRightTitleTag, tagFontSize);
                    selectAnimationRightTitleTag.setVisibility(VISIBLE);
                } else {
                    selectAnimationRightTitleTag.setVisibility(GONE);
                }
            } else {
                // Tab 2 sub 1, right active: the left and center tags may show and the right tag
                // is hidden.
                if (!TextUtils.isEmpty(tabItemsList.get(1).getSubTab1().tag)) {
                    selectAnimationLeftTitleTag.setText(tabItemsList.get(1).getSubTab1().tag);
                    setTextByLimitFontSize(selectAnimationLeftTitleTag, tagFontSize);
                    selectAnimationLeftTitleTag.setVisibility(VISIBLE);
                } else {
                    selectAnimationLeftTitleTag.setVisibility(GONE);
                }
                if (!TextUtils.isEmpty(tabItemsList.get(2).getSubTab1().tag)) {
                    selectAnimationCenterTitleTag.setText(tabItemsList.get(2).getSubTab1().tag);
                    setTextByLimitFontSize(selectAnimationCenterTitleTag, tagFontSize);
                    selectAnimationCenterTitleTag.setVisibility(VISIBLE);
                } else {
                    selectAnimationCenterTitleTag.setVisibility(GONE);
                }
                selectAnimationRightTitleTag.setVisibility(GONE);
            }
        }
    }

    /**
     * Lets a title take the whole row with weight 1 and centres it vertically; used when its
     * sub-title is hidden or sub-titles are off. The view must be a LinearLayout child; a null
     * view or missing params is ignored.
     */
    private void resetInnerTitleLayoutParams(View targetView) {
        if (targetView == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) targetView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            targetView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 更新底部线的展示样式，位置和距离
     */
    private void  startTabTitleSelectAnimation(final int mainIndexTag, final int subIndexTag) {
        // Slides the underline from the previous selection towards the new title over 200 ms,
        // after which setSelectAnimationView applies the exact layout position and clears the
        // translation. Repeating the last selection does nothing.
        if (mainIndexTag == lastSelectMainIndex && subIndexTag == lastSelectSubIndex) {
            return;
        }

        // One step is 33dp; the final layout, not this step, sets the exact position.
        int dis = DeviceUtil.getPixelFromDip(33);
        // Within tab 0 a sub change moves the line by ±33dp; entering tab 0 from tab 1 or 2 skips
        // the slide and places the line directly.
        if (mainIndexTag == 0) {
            if (mainIndexTag != lastSelectMainIndex) {
                setSelectAnimationView(mainIndexTag, subIndexTag);
            } else {
                viewTranslationXAnimation(selectedItemTitleUnderLineAnimator, selectAnimationLeftTitleUnderLine,
                    (subIndexTag - lastSelectSubIndex) * dis, new IRootViewAnimatorEndCallback() {
                        @Override
                        public void endCallback() {
                            setSelectAnimationView(mainIndexTag, subIndexTag);
                        }
                    }, 200);
            }
        } else {

            if (lastSelectMainIndex == 0) { //0 tab 的样式不同，处理不同
                setSelectAnimationView(mainIndexTag, subIndexTag);
            } else {
                // Between tabs 1 and 2, or within tab 2: a sub change moves (sub - lastSub) steps,
                // doubled when the main tab also changes, and a main change alone moves (main -
                // lastMain) steps. Examples: (1,0)→(2,1) is 2 × 33 = 66dp right, (1,0)→(2,0) is
                // 33dp right, (2,1)→(2,0) is 33dp left.
                int moveDis = 0;
                if (mainIndexTag != lastSelectMainIndex) {
                    if (subIndexTag != lastSelectSubIndex) {
                        moveDis = (subIndexTag - lastSelectSubIndex) * 2 * dis;
                    } else {
                        moveDis = (mainIndexTag - lastSelectMainIndex) * dis;
                    }
                } else {
                    moveDis = (subIndexTag - lastSelectSubIndex) * dis;
                }
                viewTranslationXAnimation(selectedItemTitleUnderLineAnimator, selectAnimationLeftTitleUnderLine, moveDis,
                    new IRootViewAnimatorEndCallback() {
                        @Override
                        public void endCallback() {
                            setSelectAnimationView(mainIndexTag, subIndexTag);
                        }
                    }, 200);
            }
        }
    }

    /**
     * 设置滑动动画，里面包含了View大小，margin 和选中状态与移动
     */
    private void startTabAnimation(final int mainIndexTag) {
        // Moves the tab row and the card only when the selection crosses between tab 0 and tabs
        // 1/2; a move between 1 and 2, or a repeat, leaves them in place. The floating tag copy is
        // hidden at the start of any crossing and re-shown only on arrival at tab 1.
        if (lastSelectMainIndex == mainIndexTag) {
            return;
        }
        if (shouldShowFirstTagViewHold) {
            if (firstTagHolderViewContainer.getVisibility() == VISIBLE) {
                firstTagHolderViewContainer.setVisibility(GONE);
            }
        }
        // 0 → 1: the tabs slide left by tabItemWidth over the default 350 ms, the card slides
        // right by animationMoveRightWidth, and at the end the right corner switches, the
        // translation is cleared and the gravity becomes RIGHT, matching the rest state in
        // resetItemViewState.
        if (mainIndexTag == 1) {
            if (lastSelectMainIndex == 0) {
                viewTranslationXAnimation(tabRootView0Animator, tabRootView0, -tabItemWidth,
                    new IRootViewAnimatorEndCallback() {
                        @Override
                        public void endCallback() {
                            // Shown only after tab 0's slide ends, so the copy appears at its
                            // final place.
                            if (shouldShowFirstTagViewHold) {
                                firstTagHolderViewContainer.setVisibility(VISIBLE);
                            }
                        }
                    });
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1, -tabItemWidth);
                viewTranslationXAnimation(tabRootView2Animator, tabRootView2, -tabItemWidth);
                // The left corner switches at the start of the slide and the right corner at its
                // end.
                selectItemLeftCornerImg.setVisibility(VISIBLE);
                selectItemLeftCornerRound.setVisibility(GONE);
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, animationMoveRightWidth,
                    new IRootViewAnimatorEndCallback() {
                        @Override
                        public void endCallback() {
                            selectItemRightCornerRound.setVisibility(VISIBLE);
                            selectItemRightCornerImg.setVisibility(GONE);
                            tabItemRootAnimationView.setTranslationX(0);
                            setItemViewLayoutMargin(tabItemRootAnimationView, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 5);
                        }
                    });
            }
        } else if (mainIndexTag == 0) {
            // 1 or 2 → 0: the reverse slide, with the card moving left by animationMoveLeftWidth
            // and settling with gravity LEFT.
            if (lastSelectMainIndex == 1 || lastSelectMainIndex == 2) {
                viewTranslationXAnimation(tabRootView0Animator, tabRootView0, tabItemWidth);
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1, tabItemWidth);
                viewTranslationXAnimation(tabRootView2Animator, tabRootView2, tabItemWidth);
                selectItemRightCornerImg.setVisibility(VISIBLE);
                selectItemRightCornerRound.setVisibility(GONE);
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, -animationMoveLeftWidth,
                    new IRootViewAnimatorEndCallback() {
                        @Override
                        public void endCallback() {
                            selectItemLeftCornerRound.setVisibility(VISIBLE);
                            selectItemLeftCornerImg.setVisibility(GONE);
                            tabItemRootAnimationView.setTranslationX(0);
                            setItemViewLayoutMargin(tabItemRootAnimationView, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 3);
                        }
                    });
            }
        } else if (mainIndexTag == 2) {
            // 0 → 2 repeats the 0 → 1 slide without re-showing the floating tag copy.
            if (lastSelectMainIndex == 0) {
                viewTranslationXAnimation(tabRootView0Animator, tabRootView0, -tabItemWidth);
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1, -tabItemWidth);
                viewTranslationXAnimation(tabRootView2Animator, tabRootView2, -tabItemWidth);
                selectItemLeftCornerImg.setVisibility(VISIBLE);
                selectItemLeftCornerRound.setVisibility(GONE);
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, animationMoveRightWidth,
                    new IRootViewAnimatorEndCallback() {
                        @Override
                        public void endCallback() {
                            selectItemRightCornerRound.setVisibility(VISIBLE);
                            selectItemRightCornerImg.setVisibility(GONE);
                            tabItemRootAnimationView.setTranslationX(0);
                            setItemViewLayoutMargin(tabItemRootAnimationView, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 5);
                        }
                    });
            }
        }
    }

    /**
     * Per-slide tracker; isRunning is true from the start of a slide until its end listener runs,
     * and animationIsRunning polls it.
     */
    private static class TabViewAnimationModule {

        public ObjectAnimator objectAnimator;
        public boolean        isRunning = false;
    }

    /**
     * 内部回调
     */
    private interface IRootViewAnimatorEndCallback {

        /**
         * Called once when a slide ends, before its tracker is marked as stopped.
         */
        void endCallback();
    }

    /**
     * Slide with no end action and the default 350 ms.
     */
    private void viewTranslationXAnimation(TabViewAnimationModule animationModule, View animatorRootView,
        int translationXWidth) {
        viewTranslationXAnimation(animationModule, animatorRootView, translationXWidth, null);
    }

    /**
     * Slide with the default 350 ms.
     */
    private void viewTranslationXAnimation(TabViewAnimationModule animationModule, View animatorRootView,
        int translationXWidth, IRootViewAnimatorEndCallback iRootViewAnimatorEndCallback) {
        viewTranslationXAnimation(animationModule, animatorRootView, translationXWidth, iRootViewAnimatorEndCallback,
            350);
    }


    /**
     * Animates translationX from the view's current translation to that value plus
     * translationXWidth, so distances are relative and add up. A null view or tracker, or a zero
     * distance, returns at once without marking the tracker or calling the callback. Example: at
     * -150 px with a distance of 150 it animates -150 → 0.
     */
    private void viewTranslationXAnimation(TabViewAnimationModule animationModule, View animatorRootView,
        int translationXWidth, final IRootViewAnimatorEndCallback iRootViewAnimatorEndCallback, long duration) {
        if (animatorRootView == null || translationXWidth == 0 || animationModule == null) {
            return;
        }
        ObjectAnimator objectAnimator = animationModule.objectAnimator;
        float addWidth = animatorRootView.getTranslationX() + translationXWidth;
        ObjectAnimator move = ObjectAnimator.ofFloat(animatorRootView, "translationX",
            animatorRootView.getTranslationX(), addWidth);
        move.setDuration(duration);
        move.start();
        // Marked running so updateItemStatus drops animated requests until onAnimationEnd clears
        // the flag.
        animationModule.isRunning = true;
        final TabViewAnimationModule tabRootViewAnimator = animationModule;
        move.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The callback runs first, so its layout changes happen while the tracker still
                // reports running.
                if (iRootViewAnimatorEndCallback != null) {
                    iRootViewAnimatorEndCallback.endCallback();
                }
                tabRootViewAnimator.isRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Sets width, gravity and horizontal margins on a FrameLayout child; -1 for width or gravity
     * keeps the current value, and LayoutParams.MATCH_PARENT, also -1, keeps the width too. Top
     * and bottom margins are always set to 0.
     */
    private void setItemViewLayoutMargin(View itemView, int targetWidth, int leftMargin, int rightMargin, int gravity) {
        if (itemView == null) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemView.getLayoutParams();
        if (targetWidth != -1) {
            layoutParams.width = targetWidth;
        }
        if (gravity != -1) {
            layoutParams.gravity = gravity;
        }
        layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Binds one main tab cell from items[index].mainTab: its title, optional tag, optional icon
     * and click handler. A null view or an empty list is ignored.
     */
    private void setItemsView(View rootView, final int index) {
        if (rootView == null || tabItemsList == null || tabItemsList.isEmpty()) {
            return;
        }
        final ItemTitle s = tabItemsList.get(index).getMainTab();
        rootView.setClickable(true);
        LinearLayout linearLayout = rootView.findViewById(R.id.tab_item_title_root);
        TextView titleTv = rootView.findViewById(R.id.tab_item_main_title_tv);
        titleTv.setText(s.title);
        setTextByLimitFontSize(titleTv, itemTitleFontSize);

        TextView titleTagTv = rootView.findViewById(R.id.tab_item_main_title_tag_tv);
        RelativeLayout.LayoutParams linearLayoutLayoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        // 8dp by default; a visible tag changes it to -2dp.
        int topMargin = tabControlLeftMargin ;
        if (!TextUtils.isEmpty(s.tag)) {
            titleTagTv.setText(s.tag);
            setTextByLimitFontSize(titleTagTv, tagFontSize);

            // The tag is capped at the width of a fixed two-character sample in the tag font plus
            // 6dp, so the font size must be set first. Example: if the sample measures 28 px at 3x
            // density, the cap is 28 + 18 = 46 px.
            float maxWidth = limitTabTagViewMaxSize(titleTagTv, "两字");
            maxWidth += DeviceUtil.getPixelFromDip(6f);
            titleTagTv.setMaxWidth((int)maxWidth);
            titleTagTv.setVisibility(VISIBLE);
            topMargin = - DeviceUtil.getPixelFromDip(2f);
            RelativeLayout.LayoutParams titleTagLayoutParams = (RelativeLayout.LayoutParams) titleTagTv
                .getLayoutParams();
            int tagLeftMargin = DeviceUtil.getPixelFromDip(1f);
            // Tag offset by title length: up to 2 characters 1dp, exactly 3 characters -2dp, more
            // than 3 -7dp.
            if (s.title.length() == 3) {
                tagLeftMargin = -DeviceUtil.getPixelFromDip(2);
            } else if (s.title.length() > 3) {
                tagLeftMargin = -DeviceUtil.getPixelFromDip(7);
            }
            // Tab 2's tag gets a -9dp right margin; tab 0's tag, when longer than one character,
            // is copied into the floating holder and tagged so the pre-draw pass can find it.
            if (index == 2) {
                titleTagLayoutParams.rightMargin = -DeviceUtil.getPixelFromDip(9);
            } else if (index == 0 && s.tag.length() > 1) {
                shouldShowFirstTagViewHold = true;
                firstTagViewHold.setText(s.tag);
                setTextByLimitFontSize(firstTagViewHold, tagFontSize);
                titleTagTv.setTag(FIRSTTITLEVIEWTAG);
            }
            titleTagLayoutParams.leftMargin = tagLeftMargin;
            titleTagTv.setLayoutParams(titleTagLayoutParams);
        } else {
            // Without a tag, the title row wraps its content and centres its children.
            titleTagTv.setVisibility(GONE);
            linearLayoutLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            linearLayout.setGravity(Gravity.CENTER);
        }
        linearLayoutLayoutParams.topMargin = topMargin;
        linearLayout.setLayoutParams(linearLayoutLayoutParams);

        rootView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Restores the sub-index last chosen for this tab, or 0.
                int subTagIndex = tabSelectedStatus.containsKey(index) ? tabSelectedStatus.get(index) : 0;
                setItemSelected(index, subTagIndex);
            }
        });

        ImageView titleIconIv = rootView.findViewById(R.id.tab_item_main_title_icon);
        IconFontView iconFontView = rootView.findViewById(R.id.tab_item_main_title_icon_font);
        // An image resource wins over an icon font, with -1 meaning none. When neither is set,
        // both icon views keep whatever visibility the layout or an earlier binding gave them.
        if (s.iconResId != -1) {
            titleIconIv.setImageResource(s.iconResId);
            titleIconIv.setVisibility(VISIBLE);
            iconFontView.setVisibility(GONE);
        } else {
            if (!TextUtils.isEmpty(s.iconFontFamily) && !TextUtils.isEmpty(s.iconFontCode)) {
                titleIconIv.setVisibility(GONE);
                iconFontView.setVisibility(VISIBLE);

                // The font family name is looked up as a raw resource in the app package;
                // Html.fromHtml turns an entity-style code into its character.
                iconFontView.setFamily(getResources().getIdentifier(s.iconFontFamily, "raw", getContext()
                        .getPackageName()));
                iconFontView.setText(Html.fromHtml(s.iconFontCode));
            }
        }
    }

    /**
     * Public entry for an animated selection change; ignored when no items are set or mainIndexTag
     * is not below the list size. It runs through updateItemStatus, which may drop it while a
     * slide is running.
     */
    public void setItemSelected(int mainIndexTag, int subIndexTag) {
        if (tabItemsList ==null ||  (tabItemsList != null && mainIndexTag >= tabItemsList.size())) {
            return;
        }
        updateItemStatus(mainIndexTag, subIndexTag, true);
    }

    /**
     * Receives every applied selection, including the first one from setTabItems; itemTitle is
     * subTab1 for sub-index 0 and subTab2 otherwise.
     */
    public static interface OnPlantTabV2ItemSelectedListener {

        void onTabItemClicked(int mainIndexTag, int subIndexTag, ItemTitle itemTitle);
    }

    /**
     * Read on the next selection update; the current card is not redrawn.
     */
    public void setEnableInnerSubTitle(boolean enable) {
        this.enableInnerSubTitle = enable;
    }

    /**
     * Returns the pixel width of the text drawn with the view's current paint, or 0 when the text
     * or the view is null; it only measures and changes nothing.
     */
    private float limitTabTagViewMaxSize(TextView textView, String text) {
        float maxWidth = 0;
        if (text == null || textView == null) {
            return maxWidth;
        }
        return   textView.getPaint().measureText(
            text);
    }

    /**
     * Maps a width on the 702-unit design grid to pixels across the screen width minus 24dp.
     * Example: a 1080 px screen at 3x density gives (1080 - 72) / 702 ≈ 1.436, so 105 units become
     * about 150.8 px before callers cast to int.
     */
    private double getActualDisplaySize(int width) {
        double actualScreenRate = (DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(24)) * 1.0 / 702;
        return actualScreenRate * width;
    }

    /**
     * Scales a design font size the same way as a width, then caps it at sp / 2 dp in pixels.
     * Example at 3x density: 34 on a 1080 px screen gives 48.8 px, under the 51 px cap; on a 1440
     * px screen (1368 / 702) × 34 ≈ 66.3 px, so the 51 px cap is used.
     */
    private double getActualDisplayFontSize(int sp) {
        int limitFontSize = DeviceUtil.getPixelFromDip((float) (sp * 1.0 / 2));
        double actualFontSize = (DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(24)) * 1.0 / 702;
        double displayFontSize = actualFontSize * sp;
        Log.e("xxxx_plant_tab_view", "display font size limitFontSize:" + limitFontSize + ";actualFontSize:"
            + displayFontSize + ";designFontSize:" + sp);
        if (displayFontSize >limitFontSize) {
            actualFontSize = limitFontSize;
        } else {
            actualFontSize = displayFontSize;
        }
        return actualFontSize;
    }


    /**
     * Applies the capped size in raw pixels, so the system font-scale setting does not enlarge it
     * further; a null view or a size of zero or less is ignored.
     */
    private  void setTextByLimitFontSize (TextView textView,int sp){
        if(textView == null || sp<=0){
            return;
        }
        try {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) getActualDisplayFontSize(sp));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Solid rounded rectangle; setCornerRadii takes x/y pairs in the order top-left, top-right,
     * bottom-right, bottom-left, and each radius is converted from dp. Color.parseColor throws
     * IllegalArgumentException for a colour it cannot parse.
     */
    private GradientDrawable build_solid_radius(String color,float leftTopRadius,float rightTopRaduis,float rightBottomRadius,float leftBottomRadius){
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(color));
        background.setCornerRadii(new float[]{DeviceUtil.getPixelFromDip(leftTopRadius),DeviceUtil.getPixelFromDip(leftTopRadius),
        DeviceUtil.getPixelFromDip(rightTopRaduis),DeviceUtil.getPixelFromDip(rightTopRaduis),
        DeviceUtil.getPixelFromDip(rightBottomRadius),DeviceUtil.getPixelFromDip(rightBottomRadius),
        DeviceUtil.getPixelFromDip(leftBottomRadius),DeviceUtil.getPixelFromDip(leftBottomRadius)});
        return background;
    }
    /**
     * 重新调整第一组标题子Title的位置
     */
    private void formatFirstTabTagView(int leftMarginSize ){
        // Moves the floating tag copy horizontally; the holder must be a FrameLayout child for
        // this cast to work.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) firstTagViewHold.getLayoutParams();
        layoutParams.leftMargin = leftMarginSize;
        firstTagViewHold.setLayoutParams(layoutParams);
    }
    /**
     * True while any of the five slides (three tabs, card, underline) is still running.
     */
    private boolean animationIsRunning(){
       return   tabRootView0Animator != null && tabRootView0Animator.isRunning
            || tabRootView1Animator != null && tabRootView1Animator.isRunning
            || tabRootView2Animator != null && tabRootView2Animator.isRunning
            || selectedItemViewAnimator != null && selectedItemViewAnimator.isRunning
            || selectedItemTitleUnderLineAnimator != null && selectedItemTitleUnderLineAnimator.isRunning;
    }
}
