/*
 * Draws a three-tab header in which each main tab holds two sub titles, and animates the header
 * when the selection moves between tabs or between the sub titles of one tab. The constructor
 * reads the showIcon attribute, picks the design sizes, converts them to pixels in init and then
 * binds the inflated layout in setUpChildView. setTabItems fills the three tab roots, asks for the
 * control width on the next pre-draw, and places the views directly through resetItemViewState.
 * Clicks go through setItemSelected to updateItemStatus, which ignores animated requests while any
 * TabViewAnimationModule reports it is running. The current and previous indices,
 * tabSelectedStatus and lastSelectedTitleWidth carry state from one selection to the next, and the
 * listener is told about every selection that is applied.
 */
package ctrip.android.basebusiness.ui.tab;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义的tab头部
 */
public class CtripPlantTabViewV2 extends LinearLayout {
    private static final String tag = "CtripPlantTabViewV2";

    // 选中项左右corner图片的宽度
    private int cornerImgWith;
    // tab控件的宽度
    private int tabControlWidth = -1;
    // tab控件的选择展示左右边距
    private static int tabControlLeftMargin = DeviceUtil.getPixelFromDip(8);
    // tab控件展示内容宽度
    private int animationTitleWidth;
    /**
     * The expanded panel of the selected main tab holds a left and a right sub title column; the
     * fields below are the text and tag views inside those two columns.
     */
    private LinearLayout tabItemAnimationTitleView;
    private TextView selectAnimationLeftTitle;
    private TextView selectAnimationLeftSubTitle;
    private TextView selectAnimationLeftTitleTag;
    private LinearLayout selectAnimationLeftTitleContainer;
    /**
     * One underline view serves both sub titles: its gravity and width are reset for the selected
     * side, and its translationX is animated when the sub title changes.
     */
    private View selectAnimationLeftTitleUnderLine;
    private TextView selectAnimationRightTitle;
    private TextView selectAnimationRightTitleTag;
    private TextView selectAnimationRightTitleMidTag;
    private TextView selectAnimationRightSubTitle;
    private LinearLayout selectAnimationRightTitleContainer;
    // 分割view
    private View selectItemDividHoldView;
    // tab组背景
    private View groupTabViewBg;
    /**
     * Roots of the three main tabs, from left to right for indices 0, 1 and 2; each one is a child
     * of a FrameLayout, because setItemViewLayoutMargin casts their params to
     * FrameLayout.LayoutParams.
     */
    private RelativeLayout tabRootView0;
    private RelativeLayout tabRootView1;
    private RelativeLayout tabRootView2;
    // 选中目标项展示 root view
    private LinearLayout tabItemRootAnimationView;
    // 选中项的左边 corner 图片
    private ImageView selectItemLeftCornerImg;
    // 选中项的左边 corner = 圆角
    private View selectItemLeftCornerRound;
    /**
     * The right corner uses the same scheme as the left one: either the image is shown or the
     * round view is shown, depending on whether a neighbouring tab sits on that side.
     */
    private ImageView selectItemRightCornerImg;
    private View selectItemRightCornerRound;

    // 当前选中的tab主item
    private int currentSelectMainIndex = -1;
    // 当前选中的tab子选项
    private int currentSelectSubIndex = -1;
    // 前一个选中的主item
    private int lastSelectMainIndex = -1;
    // 前一个选中的子selected
    private int lastSelectSubIndex = -1;
    // tab item 宽度
    private int tabItemWidth;
    // tab item 左右动画宽度
    private int animationMoveWidth;
    // 第一个tab的tag占位容器
    private FrameLayout firstTagHolderViewContainer;
    /**
     * Copy of the first tab's tag shown inside firstTagHolderViewContainer while main tab 1 is
     * selected; calcTabItemWidth sets its left margin.
     */
    private TextView firstTagViewHold;
    /**
     * Marker set on the first tab's tag view so that the pre-draw pass can find it with
     * findViewWithTag.
     */
    private static final String FIRSTTITLEVIEWTAG = "firstTitleViewTag";
    // 第一个tab的tag占位是否展示
    private boolean shouldShowFirstTagViewHold = false;
    // 上一次选中标题的宽度
    private int lastSelectedTitleWidth = 0;

    /**
     * Holds at least three entries once it is set; entries 0 to 2 feed the three tab roots, and it
     * stays null until setTabItems accepts a list.
     */
    private List<TabInfo> tabItemsList;

    /**
     * Optional; it is called at the end of every updateItemStatus call that is not rejected by the
     * animation guard.
     */
    private OnPlantTabV2ItemSelectedListener onPlantTabV2ItemSelectedListener;

    // 记录选中项的状态，由于共用二级标题，因此该记录需保留，在下次选中的时候恢复
    private Map<Integer, Integer> tabSelectedStatus = new HashMap<>();

    /**
     * Each module tracks whether the last animation started through it has ended;
     * animationIsRunning returns true if any one of the five is running.
     */
    private TabViewAnimationModule tabRootView0Animator;
    private TabViewAnimationModule tabRootView1Animator;
    private TabViewAnimationModule tabRootView2Animator;
    private TabViewAnimationModule selectedItemViewAnimator;
    private TabViewAnimationModule selectedItemTitleUnderLineAnimator;

    /**
     * Read on every updateItemStatus call, so a change takes effect at the next selection.
     */
    private boolean enableInnerSubTitle = false;
    /**
     * Chosen once in the constructor from the showIcon attribute; it decides the layout, the
     * design sizes and several offsets.
     */
    private boolean showIcon = true; // 是否展示icon

    //ui parameters
    // 标题view的宽度
    private int animaTitleWidth = 346;
    /**
     * Sizes in design units that getActualDisplaySize converts; the constructor replaces them when
     * icons are hidden, before init converts them.
     */
    private int topTabTitleWidth = 128;
    private int innerTabMargin = 143;
    private int innerTabMaxWidth = 414;
    private int selectItemDividHoldViewMargin = 22;

    /**
     * Font sizes in design units for setTextByLimitFontSize, which scales them to pixels and caps
     * them.
     */
    private int itemTitleFontSize = 20;
    private int selectedItemTitleFontSize = 34;
    private int selectedItemSubTitleFontSize = 20;
    private int tagFontSize = 20;

    public CtripPlantTabViewV2(Context context) {
        this(context, null);
    }

    /**
     * The order matters: the design sizes have to be final before init converts them, and
     * setUpChildView uses the converted widths.
     */
    public CtripPlantTabViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CtripPlantTabViewV2);
        showIcon = a.getBoolean(R.styleable.CtripPlantTabViewV2_showIcon, true);
        if (!showIcon) {
            topTabTitleWidth = 136;
            animaTitleWidth = 334;
            innerTabMargin = 145;
            innerTabMaxWidth = 426;
            itemTitleFontSize = 30;
        }
        // Converts the sizes and creates the five animation modules that animationIsRunning and
        // the animations use.
        init();
        setUpChildView(context);
    }

    /**
     * Every icon-dependent branch asks this method, so the value read from the attribute is the
     * only switch.
     */
    private boolean needShowIcon() {
        return showIcon;
    }

    /**
     * 初始化方法
     */
    private void init() {
        //将ui设计尺寸转化成对应显示尺寸
        tabItemWidth = (int) getActualDisplaySize(topTabTitleWidth);
        // Converted to pixels as the ratio of the usable screen width to CONSTANT_DESIGN_WIDTH,
        // truncated to an int.
        animationTitleWidth = (int) getActualDisplaySize(animaTitleWidth);
        cornerImgWith = (int) getActualDisplaySize(74);
        // Converts the fixed design value, which overwrites the field's unconverted initial value.
        selectItemDividHoldViewMargin = (int) getActualDisplaySize(22);
        tabRootView0Animator = new TabViewAnimationModule();
        tabRootView1Animator = new TabViewAnimationModule();
        tabRootView2Animator = new TabViewAnimationModule();
        selectedItemViewAnimator = new TabViewAnimationModule();
        selectedItemTitleUnderLineAnimator = new TabViewAnimationModule();
    }

    /**
     * 设置子View
     */
    protected void setUpChildView(Context context) {
        // Both layouts have to provide the same view ids, because every lookup below is shared.
        int viewId = needShowIcon() ? R.layout.common_ctrip_multiple_tab_view_v2 : R.layout.common_ctrip_multiple_tab_view_v3;
        View tabView = LayoutInflater.from(context).inflate(viewId, this);
        groupTabViewBg = tabView.findViewById(R.id.group_tab_view_bg);
        // Corner radii in dp: the top two corners are rounded by 8 and the bottom two are square.
        groupTabViewBg.setBackground(build_solid_radius("#EEF1F6", 8f, 8f, 0, 0));
        tabRootView0 = tabView.findViewById(R.id.tab_content_tab_0);
        tabRootView1 = tabView.findViewById(R.id.tab_content_tab_1);
        tabRootView2 = tabView.findViewById(R.id.tab_content_tab_2);
        tabItemRootAnimationView = tabView.findViewById(R.id.tab_select_animation_tab_item_view);
        selectItemLeftCornerImg = tabView.findViewById(R.id.tab_select_item_corner_left_img);
        selectItemLeftCornerRound = tabView.findViewById(R.id.tab_select_item_corner_left_round);
        selectItemRightCornerImg = tabView.findViewById(R.id.tab_select_item_corner_right_img);
        selectItemRightCornerRound = tabView.findViewById(R.id.tab_select_item_corner_right_round);

        tabItemAnimationTitleView = tabView.findViewById(R.id.tab_select_item_title_view);
        selectAnimationLeftTitle = tabView.findViewById(R.id.tab_select_animation_item_left_title);
        selectAnimationLeftSubTitle = tabView.findViewById(R.id.tab_select_animation_item_left_sub_title);
        selectAnimationLeftTitleTag = tabView.findViewById(R.id.tab_select_animation_item_left_title_tag_tv);
        selectAnimationLeftTitleContainer = tabView.findViewById(R.id.tab_select_animation_item_left_title_container);
        selectAnimationLeftTitleUnderLine = tabView.findViewById(R.id.tab_select_animation_item_title_under_line);

        selectAnimationRightTitle = tabView.findViewById(R.id.tab_select_animation_item_right_title);
        selectAnimationRightTitleTag = tabView.findViewById(R.id.tab_select_animation_item_right_title_tag_tv);
        selectAnimationRightTitleMidTag = tabView.findViewById(R.id.tab_select_animation_item_right_title_tag_tv_mid);
        selectAnimationRightSubTitle = tabView.findViewById(R.id.tab_select_animation_item_right_sub_title);
        selectAnimationRightTitleContainer = tabView.findViewById(R.id.tab_select_animation_item_right_title_container);
        selectItemDividHoldView = tabView.findViewById(R.id.tab_select_item_divid_hold);
        firstTagHolderViewContainer = tabView.findViewById(R.id.first_tab_tag_hold_container);
        // Stays hidden until main tab 1 is selected and setItemsView has enabled the holder.
        firstTagHolderViewContainer.setVisibility(View.GONE);
        firstTagViewHold = tabView.findViewById(R.id.tab_item_main_title_first_tag_hold);

        // 初始化动画view 宽度
        setAnimationItemViewWidth(selectItemLeftCornerImg, cornerImgWith, false);
        setAnimationItemViewWidth(selectItemRightCornerImg, cornerImgWith, false);
        setAnimationItemViewWidth(tabItemAnimationTitleView, animationTitleWidth, true);

        // Tapping a sub title inside the panel selects that sub title of the current main tab,
        // with animation.
        selectAnimationLeftTitleContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemSelected(currentSelectMainIndex, 0);
            }
        });
        selectAnimationRightTitleContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemSelected(currentSelectMainIndex, 1);
            }
        });
        // Runs after the views are bound, because it edits the divider's params.
        resetSelectItemDividHoldViewMargin();
    }

    /**
     * Applies only when icons are hidden: it sets the converted left and right margins on the
     * divider and keeps its vertical margins.
     */
    private void resetSelectItemDividHoldViewMargin() {
        if (selectItemDividHoldView == null || needShowIcon()) {
            return;
        }
        LayoutParams params = (LayoutParams) selectItemDividHoldView.getLayoutParams();
        int topMargin = params.topMargin;
        int bottomMargin = params.bottomMargin;
        params.setMargins(selectItemDividHoldViewMargin, topMargin, selectItemDividHoldViewMargin, bottomMargin);
        selectItemDividHoldView.setLayoutParams(params);
    }

    /**
     * Sets only the width and leaves gravity and margins alone; a wrong flag for the view's parent
     * would throw a ClassCastException.
     */
    private void setAnimationItemViewWidth(View target, int width, boolean isLinearRoot) {
        if (target == null) {
            return;
        }
        if (isLinearRoot) {
            LinearLayout.LayoutParams targetParams = (LinearLayout.LayoutParams) target.getLayoutParams();
            targetParams.width = width;
            target.setLayoutParams(targetParams);
        } else {
            FrameLayout.LayoutParams targetParams = (FrameLayout.LayoutParams) target.getLayoutParams();
            targetParams.width = width;
            target.setLayoutParams(targetParams);
        }
    }

    public void setOnPlantTabV2ItemSelectedListener(OnPlantTabV2ItemSelectedListener listener) {
        onPlantTabV2ItemSelectedListener = listener;
    }

    //===============布局内容初始化===============//
    private void calcTabItemWidth() {
        // The measured width exists only after layout, so the listener reads it on the first
        // pre-draw and then removes itself; until then animationMoveWidth stays 0. Example: with a
        // width of 1008 px and animationTitleWidth 496, animationMoveWidth is (1008 - 496) / 2 =
        // 256.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                tabControlWidth = getMeasuredWidth();
                animationMoveWidth = (tabControlWidth - animationTitleWidth) / 2;
                // Puts the holder 8 dp to the right of the left edge of the first tab's tag,
                // measured in the tag's parent.
                if (shouldShowFirstTagViewHold && null != tabRootView0.findViewWithTag(FIRSTTITLEVIEWTAG)) {
                    View targetView = tabRootView0.findViewWithTag(FIRSTTITLEVIEWTAG);
                    formatFirstTabTagView(targetView.getLeft() + DeviceUtil.getPixelFromDip(8));
                }
                LogUtil.d(tag, "calcTabItemWidth onPreDraw:"
                        + String.format("tabControlWidth:%d;animationTitleWidth:%d;animationMoveWidth:%d;tabItemWidth:%d;cornerImgWith:%d",
                        tabControlWidth, animationTitleWidth, animationMoveWidth, tabItemWidth, cornerImgWith));
                // Returning true lets the current draw go ahead.
                return true;
            }
        });
    }

    /**
     * 设置数据
     */
    public void setTabItems(List<TabInfo> items) {
        // Starts on the first main tab and its first sub title.
        setTabItems(items, 0, 0);
    }

    /**
     * 设置数据
     */
    public void setTabItems(List<TabInfo> items, int mainIndex, int subIndex) {
        // A null list or one with fewer than three items is ignored, and the previous content
        // stays.
        if (items == null || items.size() < 3) {
            return;
        }
        // The copy keeps later adds or removals on the caller's list out of this view; the TabInfo
        // objects themselves are shared.
        tabItemsList = new ArrayList<>(items);
        setItemsView(tabRootView0, 0);
        setItemsView(tabRootView1, 1);
        setItemsView(tabRootView2, 2);
        // Only registers the listener; the measured values arrive later, after this method has
        // returned.
        calcTabItemWidth();
        // Without animation this goes through resetItemViewState, and the listener fires for the
        // initial selection.
        updateItemStatus(mainIndex, subIndex, false);
        // shouldShowFirstTagViewHold has just been set while filling tab 0, so the holder shows
        // only when the view starts on tab 1.
        firstTagHolderViewContainer.setVisibility(mainIndex == 1 && shouldShowFirstTagViewHold ? View.VISIBLE : View.GONE);
    }

    /**
     * Jumps straight to the final layout: it clears every translation and expresses the positions
     * through FrameLayout gravity and margins.
     */
    private void resetItemViewState(int mainIndex, int subIndex) {
        tabRootView0.setTranslationX(0);
        tabRootView1.setTranslationX(0);
        tabRootView2.setTranslationX(0);
        tabItemRootAnimationView.setTranslationX(0);
        // Tab 0 selected: tab 0 hangs from the left, tabs 1 and 2 from the right, and the panel is
        // anchored to the left edge with a round left corner.
        if (mainIndex == 0) {
            setItemViewLayoutMargin(tabRootView0, tabItemWidth, tabItemWidth, 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView1, tabItemWidth, 0, tabItemWidth, Gravity.RIGHT);
            setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, 0, Gravity.RIGHT);

            selectItemLeftCornerImg.setVisibility(View.GONE);
            selectItemLeftCornerRound.setVisibility(View.VISIBLE);
            selectItemRightCornerImg.setVisibility(View.VISIBLE);
            selectItemRightCornerRound.setVisibility(View.GONE);
            setItemViewLayoutMargin(tabItemRootAnimationView, FrameLayout.LayoutParams.MATCH_PARENT, 0, 0, Gravity.LEFT);
        } else if (mainIndex == 1) {
            setItemViewLayoutMargin(tabRootView0, tabItemWidth, 0, 0, Gravity.LEFT);
            // Example: with tabItemWidth 183 and innerTabMargin converting to 205, tab 1 gets a
            // left margin of 388 px.
            setItemViewLayoutMargin(tabRootView1, tabItemWidth, (int) (tabItemWidth + getActualDisplaySize(innerTabMargin)), 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, 0, Gravity.RIGHT);

            selectItemLeftCornerImg.setVisibility(View.VISIBLE);
            selectItemLeftCornerRound.setVisibility(View.GONE);
            selectItemRightCornerImg.setVisibility(View.VISIBLE);
            selectItemRightCornerRound.setVisibility(View.GONE);
            setItemViewLayoutMargin(tabItemRootAnimationView, FrameLayout.LayoutParams.MATCH_PARENT, 0, 0, Gravity.CENTER);
        } else if (mainIndex == 2) {
            setItemViewLayoutMargin(tabRootView0, tabItemWidth, 0, 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView1, tabItemWidth, tabItemWidth, 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, tabItemWidth, Gravity.RIGHT);

            selectItemLeftCornerImg.setVisibility(View.VISIBLE);
            selectItemLeftCornerRound.setVisibility(View.GONE);
            selectItemRightCornerImg.setVisibility(View.GONE);
            selectItemRightCornerRound.setVisibility(View.VISIBLE);
            setItemViewLayoutMargin(tabItemRootAnimationView, FrameLayout.LayoutParams.MATCH_PARENT, 0, 0, Gravity.RIGHT);
        }
        // The underline is placed last, after its text has been set and sized by the caller.
        setSelectAnimationView(mainIndex, subIndex);
    }

    /**
     * The underline gets the gravity of the selected side and the pixel width of that sub title
     * measured with the view's current paint.
     */
    private void setSelectAnimationView(int mainIndex, int subIndex) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selectAnimationLeftTitleUnderLine.getLayoutParams();
        if (subIndex < 1) {
            params.gravity = Gravity.LEFT;
            // Any subIndex below 1, negatives included, counts as the first sub title.
            params.width = (int) limitTabTagViewMaxSize(selectAnimationLeftTitle, tabItemsList.get(mainIndex).getSubTab1().title);
        } else {
            params.gravity = Gravity.RIGHT;
            params.width = (int) limitTabTagViewMaxSize(selectAnimationRightTitle, tabItemsList.get(mainIndex).getSubTab2().title);
        }
        // Kept as the distance base for the next sub title slide in startTabTitleSelectAnimation.
        lastSelectedTitleWidth = params.width;
        // Cleared because the new gravity already puts the underline on the correct side.
        selectAnimationLeftTitleUnderLine.setTranslationX(0);
        selectAnimationLeftTitleUnderLine.setLayoutParams(params);
    }

    /**
     * 更新选项排布，设置选中项；主选项从左到右为0/1/2
     *
     * @param mainIndex     0/1/2
     * @param subIndex      小于1，选择第一个小标签；否则选择第二个小标签
     * @param shouldAnimate 是否播放切换动画
     */
    private void updateItemStatus(int mainIndex, int subIndex, boolean shouldAnimate) {
        // The guard applies only to animated calls; calls without animation are always applied.
        if (shouldAnimate) {
            if (animationIsRunning()) {
                return;
            }
        }
        currentSelectMainIndex = mainIndex;
        currentSelectSubIndex = subIndex;
        selectAnimationLeftTitle.setText(tabItemsList.get(mainIndex).getSubTab1().title);
        // The font size is set here before setSelectAnimationView measures the text, so the
        // underline width uses the scaled paint.
        setTextByLimitFontSize(selectAnimationLeftTitle, selectedItemTitleFontSize);

        selectAnimationRightTitle.setText(tabItemsList.get(mainIndex).getSubTab2().title);
        setTextByLimitFontSize(selectAnimationRightTitle, selectedItemTitleFontSize);

        // The selected sub title gets the first color and the other one gets the second; the right
        // title uses the inverse test so exactly one of them is highlighted.
        selectAnimationLeftTitle.setTextColor(Color.parseColor(subIndex < 1 ? "#FF006FF6" : "#FF111111"));
        selectAnimationRightTitle.setTextColor(subIndex < 1 ? Color.parseColor("#FF111111") : Color.parseColor("#FF006FF6"));

        setInnerSubTitle(mainIndex, subIndex);

        // Both animations read lastSelectMainIndex and lastSelectSubIndex, so these have to be
        // updated only after this branch.
        if (shouldAnimate) {
            startTabAnimation(mainIndex);
            startTabTitleSelectAnimation(mainIndex, subIndex);
        } else {
            resetItemViewState(mainIndex, subIndex);
        }
        lastSelectMainIndex = mainIndex;
        lastSelectSubIndex = subIndex;
        // Remembers the sub title for this main tab, so the tab's click listener in setItemsView
        // can restore it.
        tabSelectedStatus.put(mainIndex, subIndex);
        // callback 选中的tab位置
        if (null != onPlantTabV2ItemSelectedListener) {
            TabInfo tabInfo = tabItemsList.get(mainIndex);
            // Any subIndex below 1 reports the first sub tab, and any other value reports the
            // second.
            TabInfo.ItemTitle tabSubInfo = subIndex < 1 ? tabInfo.getSubTab1() : tabInfo.getSubTab2();
            onPlantTabV2ItemSelectedListener.onTabItemClicked(mainIndex, subIndex, tabSubInfo);
        }
    }

    private void setInnerSubTitle(int mainIndex, int subIndex) {
        // With inner sub titles off, only the two title views get weight 1 and vertical centering;
        // the sub title and tag views are not touched.
        if (!enableInnerSubTitle) {
            resetInnerTitleLayoutParams(selectAnimationLeftTitle);
            resetInnerTitleLayoutParams(selectAnimationRightTitle);
            return;
        }
        // Each side shows its sub title only when the data has one; otherwise the side is hidden
        // and its title is re-centered.
        if (!TextUtils.isEmpty(tabItemsList.get(mainIndex).getSubTab1().subTitle)) {
            selectAnimationLeftSubTitle.setText(tabItemsList.get(mainIndex).getSubTab1().subTitle);
            setTextByLimitFontSize(selectAnimationLeftSubTitle, selectedItemSubTitleFontSize);
            selectAnimationLeftSubTitle.setVisibility(View.VISIBLE);
            selectAnimationLeftSubTitle.setTextColor(Color.parseColor(subIndex < 1 ? "#FF006FF6" : "#FF111111"));
        } else {
            selectAnimationLeftSubTitle.setText("");
            selectAnimationLeftSubTitle.setVisibility(View.GONE);
            resetInnerTitleLayoutParams(selectAnimationLeftTitle);
        }
        if (!TextUtils.isEmpty(tabItemsList.get(mainIndex).getSubTab2().subTitle)) {
            selectAnimationRightSubTitle.setText(tabItemsList.get(mainIndex).getSubTab2().subTitle);
            setTextByLimitFontSize(selectAnimationRightSubTitle, selectedItemSubTitleFontSize);
            selectAnimationRightSubTitle.setVisibility(View.VISIBLE);
            selectAnimationRightSubTitle.setTextColor(subIndex < 1 ? Color.parseColor("#FF111111") : Color.parseColor("#FF006FF6"));
        } else {
            selectAnimationRightSubTitle.setText("");
            selectAnimationRightSubTitle.setVisibility(View.GONE);
            resetInnerTitleLayoutParams(selectAnimationRightTitle);
        }
        // The tag is always shown on the sub title that is not selected: the tag of sub tab 2
        // while the first is selected, and the tag of sub tab 1 otherwise.
        if (subIndex < 1) {
            selectAnimationLeftTitleTag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(tabItemsList.get(mainIndex).getSubTab2().tag)) {
                // With a three-item list this means tab 2 with icons shown, which uses the corner
                // tag; every other case uses the middle tag.
                if (mainIndex != 0 && mainIndex != 1 && needShowIcon()) {
                    selectAnimationRightTitleTag.setText(tabItemsList.get(mainIndex).getSubTab2().tag);
                    setTextByLimitFontSize(selectAnimationRightTitleTag, tagFontSize);
                    selectAnimationRightTitleTag.setVisibility(View.VISIBLE);
                    selectAnimationRightTitleMidTag.setVisibility(View.GONE);
                } else {
                    selectAnimationRightTitleMidTag.setText(tabItemsList.get(mainIndex).getSubTab2().tag);
                    setTextByLimitFontSize(selectAnimationRightTitleMidTag, tagFontSize);
                    selectAnimationRightTitleMidTag.setVisibility(View.VISIBLE);
                    selectAnimationRightTitleTag.setVisibility(View.GONE);
                    // Example: with icons, main tab 1 gets a 1 dp shift and tabs 0 and 2 get 19
                    // dp; without icons, tab 2 gets 18 dp and the others get 3 dp.
                    int margin = mainIndex != 1 ? 19 : 1;
                    if (!needShowIcon()) {
                        margin = mainIndex == 2 ? 18 : 3;
                    }
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) selectAnimationRightTitleMidTag.getLayoutParams();
                    // The negated margin pulls the middle tag left so that it overlaps the end of
                    // the title.
                    params.setMargins(DeviceUtil.getPixelFromDip(margin) * -1,
                            params.topMargin,
                            0,
                            0);
                    selectAnimationRightTitleMidTag.setLayoutParams(params);
                }
            } else {
                selectAnimationRightTitleTag.setVisibility(View.GONE);
                selectAnimationRightTitleMidTag.setVisibility(View.GONE);
            }
        } else {
            selectAnimationRightTitleTag.setVisibility(View.GONE);
            selectAnimationRightTitleMidTag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(tabItemsList.get(mainIndex).getSubTab1().tag)) {
                selectAnimationLeftTitleTag.setText(tabItemsList.get(mainIndex).getSubTab1().tag);
                setTextByLimitFontSize(selectAnimationLeftTitleTag, tagFontSize);
                selectAnimationLeftTitleTag.setVisibility(View.VISIBLE);
            } else {
                selectAnimationLeftTitleTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives the title the full width of its column and centers it vertically; views without params
     * are skipped.
     */
    private void resetInnerTitleLayoutParams(View innerTitleView) {
        if (innerTitleView == null) {
            return;
        }
        // LayoutParams here resolves to LinearLayout.LayoutParams, so the view's parent has to be
        // a LinearLayout.
        LayoutParams layoutParams = (LayoutParams) innerTitleView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.weight = 1f;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            innerTitleView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Slides the underline only when the main tab stays the same and the sub title changes; in
     * every other case it snaps into place.
     */
    private void startTabTitleSelectAnimation(int mainIndex, int subIndex) {
        if (mainIndex != lastSelectMainIndex || subIndex == lastSelectSubIndex) {
            setSelectAnimationView(mainIndex, subIndex);
            return;
        }
        // 下划线左右移动的距离：前一个选中标题的宽度加上固定间距
        int moveStep = (subIndex - lastSelectSubIndex) * (lastSelectedTitleWidth + DeviceUtil.getPixelFromDip(23));
        // Example: moving from sub 0 to sub 1 with a 120 px previous title and 23 dp = 69 px gives
        // +189 px; moving back gives -189 px. The 200 ms slide ends by snapping to the new title's
        // width.
        viewTranslationXAnimation(selectedItemTitleUnderLineAnimator, selectAnimationLeftTitleUnderLine, moveStep, new IRootViewAnimatorEndCallback() {
            @Override
            public void endCallback() {
                setSelectAnimationView(mainIndex, subIndex);
            }
        }, 200);
    }

    /**
     * Moves the views by relative offsets that depend on which tab was selected before; each
     * offset is added to the translation left over from earlier animations.
     */
    private void startTabAnimation(int mainIndex) {
        if (lastSelectMainIndex == mainIndex) {
            return;
        }
        // The holder is hidden during the move; only the branches that arrive at tab 1 show it
        // again in an end callback.
        if (shouldShowFirstTagViewHold && firstTagHolderViewContainer.getVisibility() == View.VISIBLE) {
            firstTagHolderViewContainer.setVisibility(View.GONE);
        }
        // Going to tab 1 from tab 0: tab 0 slides out to the left, tab 1 moves left by the inner
        // margin, and the panel moves right toward the center.
        if (mainIndex == 1) {
            if (lastSelectMainIndex == 0) {
                viewTranslationXAnimation(tabRootView0Animator, tabRootView0, tabItemWidth * -1, new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {
                        if (shouldShowFirstTagViewHold) {
                            firstTagHolderViewContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1, (int) getActualDisplaySize(innerTabMargin) * -1);
                selectItemLeftCornerImg.setVisibility(View.VISIBLE);
                selectItemLeftCornerRound.setVisibility(View.GONE);
                // The panel's shift is the centering offset minus the corner image width, because
                // a corner image now shows on the left.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, animationMoveWidth - cornerImgWith);
            } else if (lastSelectMainIndex == 2) {
                // Going to tab 1 from tab 2: tabs 1 and 2 move right and the panel moves left by
                // the same centering offset.
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1, (int) getActualDisplaySize(innerTabMargin));
                viewTranslationXAnimation(tabRootView2Animator, tabRootView2, tabItemWidth);
                selectItemRightCornerImg.setVisibility(View.VISIBLE);
                selectItemRightCornerRound.setVisibility(View.GONE);
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, (animationMoveWidth - cornerImgWith) * -1, new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {
                        if (shouldShowFirstTagViewHold) {
                            firstTagHolderViewContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else if (mainIndex == 0) {
            // Going to tab 0 from tab 1: tabs 0 and 1 move right, and the panel moves left to the
            // left edge less the fixed 8 dp margin.
            if (lastSelectMainIndex == 1) {
                viewTranslationXAnimation(tabRootView0Animator, tabRootView0, tabItemWidth);
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1, (int) getActualDisplaySize(innerTabMargin));
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView,
                        (animationMoveWidth - tabControlLeftMargin) * -1,
                        new IRootViewAnimatorEndCallback() {
                            @Override
                            public void endCallback() {
                                selectItemLeftCornerImg.setVisibility(View.GONE);
                                selectItemLeftCornerRound.setVisibility(View.VISIBLE);
                                // The end callback clears the translation and anchors the panel
                                // with gravity, so the next animation starts from zero
                                // translation.
                                tabItemRootAnimationView.setTranslationX(0);
                                setItemViewLayoutMargin(tabItemRootAnimationView, FrameLayout.LayoutParams.MATCH_PARENT, 0, 0, Gravity.LEFT);
                            }
                        });
            } else if (lastSelectMainIndex == 2) {
                // Going to tab 0 from tab 2 moves tab 1 right by the converted inner maximum width
                // minus one item width.
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1, (int) getActualDisplaySize(innerTabMaxWidth) - tabItemWidth);
                viewTranslationXAnimation(tabRootView0Animator, tabRootView0, tabItemWidth);
                viewTranslationXAnimation(tabRootView2Animator, tabRootView2, tabItemWidth);
                selectItemRightCornerImg.setVisibility(View.VISIBLE);
                selectItemRightCornerRound.setVisibility(View.GONE);
                // The offset combines the two single-step moves, 1 to 0 and 2 to 1. Example: with
                // animationMoveWidth 256, cornerImgWith 106 and an 8 dp margin of 24 px, the shift
                // is -(150 + 232) = -382 px.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView,
                        (animationMoveWidth - cornerImgWith + (animationMoveWidth - tabControlLeftMargin)) * -1,
                        new IRootViewAnimatorEndCallback() {
                            @Override
                            public void endCallback() {
                                selectItemLeftCornerImg.setVisibility(View.GONE);
                                selectItemLeftCornerRound.setVisibility(View.VISIBLE);
                                tabItemRootAnimationView.setTranslationX(0);
                                setItemViewLayoutMargin(tabItemRootAnimationView, FrameLayout.LayoutParams.MATCH_PARENT, 0, 0, Gravity.LEFT);
                            }
                        });
            }
        } else if (mainIndex == 2) {
            // Going to tab 2 from tab 0 mirrors the 2 to 0 case: every tab moves left and the
            // panel moves right by both steps.
            if (lastSelectMainIndex == 0) {
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1,
                        ((int) getActualDisplaySize(innerTabMaxWidth) - tabItemWidth) * -1);
                viewTranslationXAnimation(tabRootView1Animator, tabRootView2, tabItemWidth * -1);
                viewTranslationXAnimation(tabRootView0Animator, tabRootView0, tabItemWidth * -1);
                selectItemLeftCornerImg.setVisibility(View.VISIBLE);
                selectItemLeftCornerRound.setVisibility(View.GONE);
                // After the move, the right corner switches to the round view and the panel is
                // anchored to the right edge.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView,
                        animationMoveWidth - cornerImgWith + (animationMoveWidth - tabControlLeftMargin),
                        new IRootViewAnimatorEndCallback() {
                            @Override
                            public void endCallback() {
                                selectItemRightCornerImg.setVisibility(View.GONE);
                                selectItemRightCornerRound.setVisibility(View.VISIBLE);
                                tabItemRootAnimationView.setTranslationX(0);
                                setItemViewLayoutMargin(tabItemRootAnimationView, FrameLayout.LayoutParams.MATCH_PARENT, 0, 0, Gravity.RIGHT);
                            }
                        });
            } else if (lastSelectMainIndex == 1) {
                // Going to tab 2 from tab 1 mirrors the 1 to 0 case, moving to the right edge.
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1, (int) getActualDisplaySize(innerTabMargin) * -1);
                viewTranslationXAnimation(tabRootView2Animator, tabRootView2, tabItemWidth * -1);
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView,
                        animationMoveWidth - tabControlLeftMargin,
                        new IRootViewAnimatorEndCallback() {
                            @Override
                            public void endCallback() {
                                selectItemRightCornerImg.setVisibility(View.GONE);
                                selectItemRightCornerRound.setVisibility(View.VISIBLE);
                                tabItemRootAnimationView.setTranslationX(0);
                                setItemViewLayoutMargin(tabItemRootAnimationView, FrameLayout.LayoutParams.MATCH_PARENT, 0, 0, Gravity.RIGHT);
                            }
                        });
            }
        }
    }

    /**
     * The default duration is 350 ms with no end callback.
     */
    private void viewTranslationXAnimation(TabViewAnimationModule animator, View view, int targetXLocation) {
        viewTranslationXAnimation(animator, view, targetXLocation, null, 350);
    }

    /**
     * The same 350 ms default, with an end callback.
     */
    private void viewTranslationXAnimation(TabViewAnimationModule animator, View view, int targetXLocation, IRootViewAnimatorEndCallback callback) {
        viewTranslationXAnimation(animator, view, targetXLocation, callback, 350);
    }

    private void viewTranslationXAnimation(final TabViewAnimationModule tabRootViewAnimator,
                                           final View view,
                                           int targetXLocation,
                                           final IRootViewAnimatorEndCallback endCallback,
                                           long duration) {
        // A zero offset starts nothing, leaves the running flag unset and never calls the end
        // callback, so work placed in that callback is skipped as well.
        if (view == null || targetXLocation == 0 || tabRootViewAnimator == null) {
            return;
        }
        ObjectAnimator objectAnimator = tabRootViewAnimator.objectAnimator;
        // The animation runs from the current translationX to the current value plus the offset,
        // so offsets add up across animations.
        objectAnimator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), view.getTranslationX() + targetXLocation);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
        // Setting this flag blocks further animated selections until onAnimationEnd clears it.
        tabRootViewAnimator.isRunning = true;
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The callback runs before the flag is cleared, so animationIsRunning still
                // reports this module as busy while the callback runs.
                if (endCallback != null) {
                    endCallback.endCallback();
                }
                tabRootViewAnimator.isRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 设置FrameLayout布局的宽度、gravity及左右margin，width/gravity为-1时不修改
     */
    private void setItemViewLayoutMargin(View target, int width, int leftMargin, int rightMargin, int gravity) {
        // A null target is ignored; the target has to have FrameLayout params, or the cast throws.
        if (target == null) {
            return;
        }
        FrameLayout.LayoutParams targetParams = (FrameLayout.LayoutParams) target.getLayoutParams();
        // MATCH_PARENT (-1) acts as "keep the current width", so the panel calls above change only
        // gravity and margins.
        if (width != FrameLayout.LayoutParams.MATCH_PARENT) {
            targetParams.width = width;
        }
        if (gravity != -1) {
            targetParams.gravity = gravity;
        }
        // Top and bottom margins are always reset to 0.
        targetParams.setMargins(leftMargin, 0, rightMargin, 0);
        target.setLayoutParams(targetParams);
    }

    /**
     * 设置左中右的展示内容
     */
    private void setItemsView(View view, final int tabIndex) {
        // Needs the list to hold an entry at tabIndex; setTabItems guarantees indices 0 to 2.
        if (null == view || tabItemsList == null || tabItemsList.isEmpty()) {
            return;
        }
        TabInfo.ItemTitle itemTitle = tabItemsList.get(tabIndex).getMainTab();
        view.setClickable(true);
        LinearLayout viewTitleRoot = (LinearLayout) view.findViewById(R.id.tab_item_title_root);
        TextView tvTitle = (TextView) view.findViewById(R.id.tab_item_main_title_tv);
        tvTitle.setText(itemTitle.title);
        // With icons shown, the main title keeps the text size from the layout.
        if (!needShowIcon()) {
            setTextByLimitFontSize(tvTitle, itemTitleFontSize);
        }
        TextView tvTitleTag = (TextView) view.findViewById(R.id.tab_item_main_title_tag_tv);
        RelativeLayout.LayoutParams titleRootParams = (RelativeLayout.LayoutParams) viewTitleRoot.getLayoutParams();
        // Without a tag, the title block sits 8 dp down; with a tag it is pulled up by 2 dp.
        int topMargin = tabControlLeftMargin;
        if (!(TextUtils.isEmpty(itemTitle.tag))) {
            tvTitleTag.setText(itemTitle.tag);
            setTextByLimitFontSize(tvTitleTag, tagFontSize);
            // The tag is capped at the measured width of a fixed two-character sample plus 6 dp,
            // so a longer tag gets cut by the view's width limit.
            tvTitleTag.setMaxWidth((int) (limitTabTagViewMaxSize(tvTitleTag, "两字") + DeviceUtil.getPixelFromDip(6)));
            tvTitleTag.setVisibility(View.VISIBLE);
            topMargin = DeviceUtil.getPixelFromDip(2) * -1;
            RelativeLayout.LayoutParams tvTagParams = (RelativeLayout.LayoutParams) tvTitleTag.getLayoutParams();
            int leftMargin = DeviceUtil.getPixelFromDip(1);
            // Longer titles pull the tag left over the title: 1 dp for up to 2 characters, -2 dp
            // for 3, and -7 dp for more.
            if (itemTitle.title.length() == 3) {
                leftMargin = DeviceUtil.getPixelFromDip(2) * -1;
            } else if (itemTitle.title.length() > 3) {
                leftMargin = DeviceUtil.getPixelFromDip(7) * -1;
            }
            // On the right-most tab with icons, the tag may extend 9 dp past the right edge.
            if (tabIndex == 2) {
                if (needShowIcon()) {
                    tvTagParams.rightMargin = DeviceUtil.getPixelFromDip(9) * -1;
                }
            } else if (tabIndex == 0 && itemTitle.tag.length() > 1) {
                // Only a first-tab tag longer than one character enables the holder, and only when
                // icons are shown; the flag is never reset to false here.
                shouldShowFirstTagViewHold = needShowIcon();
                firstTagViewHold.setText(itemTitle.tag);
                setTextByLimitFontSize(firstTagViewHold, tagFontSize);
                // Marks this tag view so that calcTabItemWidth can find it and align the holder
                // with it.
                tvTitleTag.setTag(FIRSTTITLEVIEWTAG);
            }
            tvTagParams.leftMargin = leftMargin;
            tvTitleTag.setLayoutParams(tvTagParams);
        } else {
            tvTitleTag.setVisibility(View.GONE);
            // Without a tag, the title block wraps its content and is centered.
            titleRootParams.height = LayoutParams.WRAP_CONTENT;
            viewTitleRoot.setGravity(Gravity.CENTER);
        }
        titleRootParams.topMargin = topMargin;
        viewTitleRoot.setLayoutParams(titleRootParams);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the sub title last chosen for this tab, or the first sub title if the
                // tab has never been selected.
                setItemSelected(tabIndex, tabSelectedStatus.containsKey(tabIndex) ?
                        tabSelectedStatus.get(tabIndex).intValue() : 0);
            }
        });

        // 加载icon
        if (needShowIcon()) {
            ImageView iconView = (ImageView) view.findViewById(R.id.tab_item_main_title_icon);
            IconFontView iconFontView = (IconFontView) view.findViewById(R.id.tab_item_main_title_icon_font);
            // An iconResId other than -1 wins over an icon font; if neither is set, both icon
            // views keep their layout visibility.
            if (itemTitle.iconResId != -1) {
                iconView.setImageResource(itemTitle.iconResId);
                iconView.setVisibility(View.VISIBLE);
                iconFontView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(itemTitle.iconFontFamily) && !TextUtils.isEmpty(itemTitle.iconFontCode)) {
                iconView.setVisibility(View.GONE);
                iconFontView.setVisibility(View.VISIBLE);
                // The font is looked up by name among the raw resources of this app package, and
                // the code is parsed as HTML so that entity-encoded glyphs come through.
                iconFontView.setFamily(getResources().getIdentifier(itemTitle.iconFontFamily,
                        "raw", getContext().getPackageName()));
                iconFontView.setText(Html.fromHtml(itemTitle.iconFontCode));
            }
        }
    }

    /**
     * 设置 "选中项"
     */
    public void setItemSelected(int mainIndex, int subIndex) {
        // Ignored before setTabItems has run, or when mainIndex is past the end of the list.
        if (tabItemsList == null || mainIndex >= tabItemsList.size()) {
            return;
        }
        //更新数据status，并带动画播放
        updateItemStatus(mainIndex, subIndex, true);
    }

    /**
     * 是否需要展示[内置子标题]
     */
    public void setEnableInnerSubTitle(boolean enableInnerSubTitle) {
        this.enableInnerSubTitle = enableInnerSubTitle;
    }

    //===============布局内容初始化===============//

    private float limitTabTagViewMaxSize(TextView tabTagView, String tagItem) {
        // Despite the name, this returns the text's width in pixels as measured with the view's
        // paint; a null text or null view gives 0.
        if (tagItem == null) {
            return 0;
        }
        if (tabTagView != null) {
            Paint paint = tabTagView.getPaint();
            return paint.measureText(tagItem);
        }
        return 0;
    }

    //===============尺寸控制方法===============//

    /**
     * 根据ui设计图尺寸，转化成对应设备的按照宽度缩放规则适配的尺寸
     * 尺寸与宽度整体屏幕宽度成比例缩放
     */
    private double getActualDisplaySize(int originalSize) {
        // Scales linearly against the screen width minus 24 dp. Example: 1080 px at density 3
        // gives (1080 - 72) / 702 * 128 ≈ 183.8.
        return (DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(24)) * 1.0 / CONSTANT_DESIGN_WIDTH * originalSize;
    }

    /**
     * The divisor in both scaling methods, so a design size equal to it maps to the full usable
     * width.
     */
    private static final int CONSTANT_DESIGN_WIDTH = 702;

    private double getActualDisplayFontSize(int designFontSize) {
        // The scaled size is capped at half the design value, taken in dp. Example: 34 gives at
        // most 17 dp = 51 px at density 3; the scaled 48.8 px is below that and is used.
        int maxHeight = DeviceUtil.getPixelFromDip((float) (designFontSize * 1.0 / 2f));
        double actualHeight = (DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(24)) * 1.0 / CONSTANT_DESIGN_WIDTH * designFontSize;
        return actualHeight > maxHeight ? maxHeight : actualHeight;
    }

    private void setTextByLimitFontSize(TextView view, int designFontSize) {
        if (view == null || designFontSize <= 0) {
            return;
        }
        try {
            // The size is given in raw pixels, so it skips the system's scaled-density conversion.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (getActualDisplayFontSize(designFontSize)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //===============尺寸控制方法===============//

    /**
     * 创建背景
     */
    private GradientDrawable build_solid_radius(String startColor, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(startColor));
        // GradientDrawable expects x and y radii for each corner in the order top-left, top-right,
        // bottom-right, bottom-left, which is why each value appears twice.
        drawable.setCornerRadii(new float[]{
                DeviceUtil.getPixelFromDip(topLeft),
                DeviceUtil.getPixelFromDip(topLeft),
                DeviceUtil.getPixelFromDip(topRight),
                DeviceUtil.getPixelFromDip(topRight),
                DeviceUtil.getPixelFromDip(bottomRight),
                DeviceUtil.getPixelFromDip(bottomRight),
                DeviceUtil.getPixelFromDip(bottomLeft),
                DeviceUtil.getPixelFromDip(bottomLeft)
        });
        return drawable;
    }

    /**
     * 调整 "第一项" tag占位view的左侧显示位置
     */
    private void formatFirstTabTagView(int newLeftMargin) {
        // Only the left margin changes; the holder has to sit in a FrameLayout.
        FrameLayout.LayoutParams tagHoldLayoutParams = (FrameLayout.LayoutParams) firstTagViewHold.getLayoutParams();
        tagHoldLayoutParams.leftMargin = newLeftMargin;
        firstTagViewHold.setLayoutParams(tagHoldLayoutParams);
    }

    /**
     * 动画管理内部类
     */
    private static class TabViewAnimationModule {
        public ObjectAnimator objectAnimator;
        /**
         * The only field animationIsRunning reads; it is set when an animation starts and cleared
         * in onAnimationEnd.
         */
        public boolean isRunning = false;
    }

    /**
     * Null checks let the check run even if init has not created every module.
     */
    private boolean animationIsRunning() {
        return (tabRootView0Animator != null && tabRootView0Animator.isRunning) ||
                (tabRootView1Animator != null && tabRootView1Animator.isRunning) ||
                (tabRootView2Animator != null && tabRootView2Animator.isRunning) ||
                (selectedItemViewAnimator != null && selectedItemViewAnimator.isRunning) ||
                (selectedItemTitleUnderLineAnimator != null && selectedItemTitleUnderLineAnimator.isRunning);
    }

    /**
     * 动画结束回调
     */
    private interface IRootViewAnimatorEndCallback {
        /**
         * Runs on the animation's end, before the module's running flag is cleared.
         */
        void endCallback();
    }

    //===============对外接口===============//

    public interface OnPlantTabV2ItemSelectedListener {
        /**
         * @param mainIndex  切换后选中的一级Tab位置
         * @param subIndex   切换后选中的二级Tab位置
         * @param itemDetail 切换后选中的item数据
         */
        void onTabItemClicked(int mainIndex, int subIndex, TabInfo.ItemTitle itemDetail);
    }
}
