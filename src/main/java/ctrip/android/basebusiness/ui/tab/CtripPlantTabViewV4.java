/*
 * Builds a three-slot tab header in which each main tab carries two sub-tabs, and a highlighted
 * selection panel shows the chosen main tab's two sub-tab titles, subtitles, tags and a sliding
 * underline. setTabItems copies the list, binds the three main tab views, schedules a one-time
 * width measurement and selects the default tab without animation. Every click goes through
 * setItemSelected into updateItemStatus. That method refreshes the panel text and either animates
 * the tab views and the panel by translationX or rebuilds their margins directly, then records the
 * selection and notifies the listener. All sizes are design units scaled to the screen width, and
 * five animation modules' running flags block a new animated selection until the current one
 * finishes.
 */
package ctrip.android.basebusiness.ui.tab;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CtripPlantTabViewV4 extends LinearLayout {
    private static final String tag = "CtripPlantTabViewV4";
    /**
     * Set as the view tag on the first main tab's tag TextView when that tab's tag is longer than
     * one character.
     */
    private static final String FIRSTTITLEVIEWTAG = "firstTitleViewTag";
    /**
     * Pixel width of each corner image beside the selection panel, scaled from 74 design units in
     * init.
     */
    private int cornerImgWith;
    /**
     * The selection before the current update, -1 until the first one; startTabAnimation and
     * startTabTitleSelectAnimation compare against these to choose direction and distance.
     */
    private int lastSelectMainIndex = -1;
    private int lastSelectSubIndex = -1;

    /**
     * The selection being shown; the two sub-title click listeners read currentSelectMainIndex to
     * re-select within the same main tab.
     */
    private int currentSelectMainIndex = -1;
    private int currentSelectSubIndex = -1;

    //视图
    private RelativeLayout tabRootView0;
    private RelativeLayout tabRootView1;
    private RelativeLayout tabRootView2;
    private LinearLayout tabItemRootAnimationView;   //tab动画容器
    private ImageView selectItemLeftCornerImg;
    private View selectItemLeftCornerRound;
    private ImageView selectItemRightCornerImg;
    private View selectItemRightCornerRound;
    private LinearLayout tabItemAnimationTitleView;
    private TextView selectAnimationLeftTitle;
    private TextView selectAnimationLeftSubTitle;
    private TextView selectAnimationLeftTitleTag;
    private LinearLayout selectAnimationLeftTitleContainer;
    private View selectAnimationLeftTitleUnderLine;


    private TextView selectAnimationRightTitle;
    private TextView selectAnimationRightTitleTag;
    private TextView selectAnimationRightTitleMidTag;
    private TextView selectAnimationRightSubTitle;
    private LinearLayout selectAnimationRightTitleContainer;
    private View selectItemDividHoldView;

    /**
     * Holds a copy of the first main tab's tag text; hidden at inflate and shown by setTabItems
     * only under the condition checked there.
     */
    private FrameLayout firstTagHolderViewContainer;
    private TextView firstTagViewHold;

    /**
     * Stays -1 until the first pre-draw after setTabItems stores the measured width of this view.
     */
    private int tabControlWidth = -1;
    /**
     * Static, so it is converted from 8dp once for all instances; used as the panel's edge margin
     * in slide distances and as the default top margin of a main tab title.
     */
    private static int tabControlLeftMargin = DeviceUtil.getPixelFromDip(8);
    private int animationTitleWidth;      //选中状态下 Title 宽度
    /**
     * Horizontal gap between the left edge and a centered selection panel; zero until
     * calcTabItemWidth's pre-draw has run.
     */
    private int animationMoveWidth;
    private int tabItemWidth;     //每个子Tab 常规状态下的宽度
    private int lastSelectedTitleWidth = 0;  //上次选中标题的文字宽度
    private boolean shouldShowFirstTagViewHold = false;
    private boolean showIcon = false;

    private View groupTabViewBg;
    private List<TabInfo> tabItemsList;

    /**
     * Remembers the last sub-tab index chosen for each main tab, so tapping a main tab restores
     * that sub-tab (0 if none recorded).
     */
    private Map<Integer,Integer> tabSelectedStatus = new HashMap<>();

    /**
     * One running flag per animated view; animationIsRunning checks all five.
     */
    private TabViewAnimationModule tabRootView0Animator;
    private TabViewAnimationModule tabRootView1Animator;
    private TabViewAnimationModule tabRootView2Animator;
    private TabViewAnimationModule selectedItemViewAnimator;
    private TabViewAnimationModule selectedItemTitleUnderLineAnimator;

    private boolean enableInnerSubTitle = true;   //默认开启

    /**
     * Design units measured against a 702-unit-wide design; the constructor replaces the first
     * four before init reads them.
     */
    private int animaTitleWidth = 346;
    private int topTabTitleWidth = 128;
    private int innerTabMargin = 143;
    private int innerTabMaxWidth = 414;
    private int selectItemDividHoldViewMargin =24;


    /**
     * Font sizes in design units, converted to pixels by getActualDisplayFontSize with a dp-based
     * cap.
     */
    private int itemTitleFontSize = 28;
    private int selectedItemTitleFontSize = 32;
    private int selectedItemSubTitleFontSize = 20;
    private int tagFontSize = 18;

    public CtripPlantTabViewV4(Context context) {
        this(context, null);
    }

    /**
     * The design widths must be assigned before init, because init converts topTabTitleWidth and
     * animaTitleWidth to pixels once; innerTabMargin and innerTabMaxWidth are converted later, at
     * layout and animation time.
     */
    public CtripPlantTabViewV4(Context context, AttributeSet attrs) {
        super(context, attrs);
        topTabTitleWidth = 124;
        animaTitleWidth =382;
        innerTabMargin = 165;
        innerTabMaxWidth = 454;
        init();
        setUpChildView(context);
    }


    /**
     * Converts fixed design sizes to pixels using the screen width at construction time. Example:
     * a 1080px screen at density 3 gives a scale of (1080-72)/702 ≈ 1.436, so tabItemWidth = 178,
     * animationTitleWidth = 548 and cornerImgWith = 106.
     */
    private void init(){
        tabItemWidth = (int)getActualDisplaySize(topTabTitleWidth);
        animationTitleWidth = (int)getActualDisplaySize(animaTitleWidth);
        cornerImgWith = (int) getActualDisplaySize(74);
        selectItemDividHoldViewMargin = (int) getActualDisplaySize(24);

        tabRootView0Animator = new TabViewAnimationModule();
        tabRootView1Animator = new TabViewAnimationModule();
        tabRootView2Animator = new TabViewAnimationModule();
        selectedItemViewAnimator = new TabViewAnimationModule();
        selectedItemTitleUnderLineAnimator = new TabViewAnimationModule();
    }

    protected void setUpChildView(Context context) {
        int rootViewResId = R.layout.common_ctrip_multiple_tab_view_v4;

        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so every later findViewById works on them.
        View rootView = LayoutInflater.from(context).inflate(rootViewResId, this);

        groupTabViewBg = rootView.findViewById(R.id.group_tab_view_bg);
        // Corner radii are given in dp for top-left, top-right, bottom-right and bottom-left, so
        // only the top corners are rounded, by 8dp.
        groupTabViewBg.setBackground(build_solid_radius("#EEF1F6", 8, 8, 0, 0));

        tabRootView0 = rootView.findViewById(R.id.tab_content_tab_0);
        tabRootView1 = rootView.findViewById(R.id.tab_content_tab_1);
        tabRootView2 = rootView.findViewById(R.id.tab_content_tab_2);

        tabItemRootAnimationView = rootView.findViewById(R.id.tab_select_animation_tab_item_view);
        selectItemLeftCornerImg = rootView.findViewById(R.id.tab_select_item_corner_left_img);
        selectItemLeftCornerRound = rootView.findViewById(R.id.tab_select_item_corner_left_round);
        selectItemRightCornerImg = rootView.findViewById(R.id.tab_select_item_corner_right_img);
        selectItemRightCornerRound = rootView.findViewById(R.id.tab_select_item_corner_right_round);
        tabItemAnimationTitleView = rootView.findViewById(R.id.tab_select_item_title_view);

        selectAnimationLeftTitle = rootView.findViewById(R.id.tab_select_animation_item_left_title);
        selectAnimationLeftSubTitle = rootView.findViewById(R.id.tab_select_animation_item_left_sub_title);
        selectAnimationLeftTitleTag = rootView.findViewById(R.id.tab_select_animation_item_left_title_tag_tv);
        selectAnimationLeftTitleContainer = rootView.findViewById(R.id.tab_select_animation_item_left_title_container);
        selectAnimationLeftTitleUnderLine = rootView.findViewById(R.id.tab_select_animation_item_title_under_line);


        selectAnimationRightTitle = rootView.findViewById(R.id.tab_select_animation_item_right_title);
        selectAnimationRightTitleTag = rootView.findViewById(R.id.tab_select_animation_item_right_title_tag_tv);
        selectAnimationRightTitleMidTag = rootView.findViewById(R.id.tab_select_animation_item_right_title_tag_tv_mid);
        selectAnimationRightSubTitle = rootView.findViewById(R.id.tab_select_animation_item_right_sub_title);
        selectAnimationRightTitleContainer = rootView.findViewById(R.id.tab_select_animation_item_right_title_container);
        selectItemDividHoldView = rootView.findViewById(R.id.tab_select_item_divid_hold);

        firstTagHolderViewContainer = rootView.findViewById(R.id.first_tab_tag_hold_container);
        firstTagHolderViewContainer.setVisibility(GONE);
        firstTagViewHold = rootView.findViewById(R.id.tab_item_main_title_first_tag_hold);
        // The corner images sit in FrameLayout parents and the title view sits in a LinearLayout
        // parent, which is why the flag picks which LayoutParams type to cast to.
        setAnimationItemViewWidth(selectItemLeftCornerImg, cornerImgWith, false);
        setAnimationItemViewWidth(selectItemRightCornerImg, cornerImgWith, false);
        setAnimationItemViewWidth(tabItemAnimationTitleView, animationTitleWidth, true);
        // Tapping the left title selects sub-tab 0 of the current main tab, and the right title
        // selects sub-tab 1; both go through the animated path.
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
        // Applies the scaled 24-unit side margin to the divider; this needs
        // selectItemDividHoldViewMargin, which init already converted.
        resetSelectItemDividHoldViewMargin();
    }

    /**
     * Replaces only the left and right margins of the divider and keeps its top and bottom; it
     * assumes LinearLayout parameters.
     */
    private void resetSelectItemDividHoldViewMargin(){
        if(selectItemDividHoldView == null){
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LayoutParams) selectItemDividHoldView.getLayoutParams();
        int topMargin = layoutParams.topMargin;
        int bottomMargin = layoutParams.bottomMargin;
        layoutParams.setMargins(selectItemDividHoldViewMargin,topMargin,selectItemDividHoldViewMargin,bottomMargin);
        selectItemDividHoldView.setLayoutParams(layoutParams);
    }



    /**
     * Sets only the width and keeps the other parameters; the caller must pick the flag that
     * matches the view's parent, otherwise the cast throws.
     */
    private void setAnimationItemViewWidth(View view, int width, boolean shouldSetLinearLayout) {
        if (view == null) {
            return;
        }
        if(shouldSetLinearLayout){
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }else{
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }
    }

    private OnPlantTabV2ItemSelectedListener onPlantTabV2ItemSelectedListener;

    public void setOnPlantTabV2ItemSelectedListener(OnPlantTabV2ItemSelectedListener onPlantTabV2ItemSelectedListener) {
        this.onPlantTabV2ItemSelectedListener = onPlantTabV2ItemSelectedListener;
    }


    /**
     * Registers a one-shot listener that removes itself on the first pre-draw, so the width is
     * measured once per setTabItems call, after layout has given this view its size. Returning
     * true lets that frame draw.
     */
    private void calcTabItemWidth() {
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                tabControlWidth = getMeasuredWidth();
                // Example: tabControlWidth 1008 and animationTitleWidth 548 give (1008-548)/2 =
                // 230 px from the edge to a centered panel.
                animationMoveWidth = (tabControlWidth - animationTitleWidth) / 2;
                LogUtil.d(tag, "calcTabItemWidth onPreDraw:" + String.format("tabControlWidth:%d;animationTitleWidth:%d;animationMoveWidth:%d;tabItemWidth:%d;cornerImgWith:%d"
                        , tabControlWidth, animationTitleWidth, animationMoveWidth, tabItemWidth, cornerImgWith));
                return true;
            }
        });
    }

    public void setTabItems(List<TabInfo> tabInfoList) {
        setTabItems(tabInfoList, 0, 0);
    }

    /**
     * Needs at least three items and uses only the first three, one per fixed tab slot. Both
     * default indices must be valid for the list, because updateItemStatus indexes it directly.
     */
    public void setTabItems(List<TabInfo> tabInfoList, int defaultMainTabIndex, int defaultSubTabIndex) {
        if (tabInfoList == null || tabInfoList.size() < 3) {
            return;
        }
        // Copies the list so later changes to the caller's list do not alter the tabs.
        tabItemsList = new ArrayList<>(tabInfoList);

        setItemsView(tabRootView0, 0);
        setItemsView(tabRootView1, 1);
        setItemsView(tabRootView2, 2);

        // The measurement is queued before the default selection is drawn, but animationMoveWidth
        // stays 0 until that pre-draw, so the default selection uses margins, not slide distances.
        calcTabItemWidth();
        // Not animated, so the running flags are ignored and resetItemViewState places every view
        // directly; the listener is still notified with the default selection.
        updateItemStatus(defaultMainTabIndex, defaultSubTabIndex, false);
        firstTagHolderViewContainer.setVisibility((defaultMainTabIndex == 1 && shouldShowFirstTagViewHold) ? VISIBLE : GONE);
    }
    //index: 主Tab index
    private void resetItemViewState(int index,int subTabIndex) {
        // Clears any translation left by earlier animations, because the margins and gravity set
        // below place the views from scratch.
        tabRootView0.setTranslationX(0);
        tabRootView1.setTranslationX(0);
        tabRootView2.setTranslationX(0);
        tabItemRootAnimationView.setTranslationX(0);
        // For each main index, the three tab views and the panel get fixed margins and gravity.
        // Corner images appear on panel sides that face another tab, and round views appear on
        // sides at the control's outer edge.
        if (index == 0) {
            //更新其他tab left 和 right 值
            setItemViewLayoutMargin(tabRootView0, tabItemWidth, tabItemWidth, 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView1, tabItemWidth, 0, tabItemWidth, Gravity.RIGHT);
            setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, 0, Gravity.RIGHT);
            //更新角标图标显示
            selectItemLeftCornerImg.setVisibility(GONE);
            selectItemLeftCornerRound.setVisibility(VISIBLE);
            selectItemRightCornerImg.setVisibility(VISIBLE);
            selectItemRightCornerRound.setVisibility(GONE);
            //更新角标垫在 tabItemAnimationTitleView下
            setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.LEFT);
        } else if (index == 1) {
            setItemViewLayoutMargin(tabRootView0, tabItemWidth, 0, 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView1, tabItemWidth, (int)(tabItemWidth+getActualDisplaySize(innerTabMargin)), 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, 0, Gravity.RIGHT);
            //显示两角
            selectItemLeftCornerImg.setVisibility(VISIBLE);
            selectItemLeftCornerRound.setVisibility(GONE);
            selectItemRightCornerImg.setVisibility(VISIBLE);
            selectItemRightCornerRound.setVisibility(GONE);
            //tabItemRootAnimationView居中
            setItemViewLayoutMargin(tabItemRootAnimationView,-1,0,0,Gravity.CENTER);

        } else if (index == 2) {
            setItemViewLayoutMargin(tabRootView0, tabItemWidth, 0, 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView1, tabItemWidth, tabItemWidth, 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, tabItemWidth, Gravity.RIGHT);
            selectItemLeftCornerImg.setVisibility(VISIBLE);
            selectItemLeftCornerRound.setVisibility(GONE);
            selectItemRightCornerImg.setVisibility(GONE);
            selectItemRightCornerRound.setVisibility(VISIBLE);
            setItemViewLayoutMargin(tabItemRootAnimationView,-1,0,0,Gravity.RIGHT);
        }
        // The underline is laid out last, after the panel's position is settled, so its gravity
        // and width match the selected sub-tab.
        setSelectAnimationView(index,subTabIndex);
    }

    /**
     * Sizes the underline to the selected title's text width, measured with that TextView's
     * current paint. updateItemStatus must set the text size first, or the width would use the old
     * size.
     */
    private void setSelectAnimationView(int selectTabItem,int selectSubTab){
        LayoutParams layoutParams = (LayoutParams) selectAnimationLeftTitleUnderLine.getLayoutParams();
        // Any sub index below 1 means the left sub-tab and anything else means the right one,
        // matching the colors and listener choice in updateItemStatus.
        if(selectSubTab < 1){
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.width = (int) limitTabTagViewMaxSize(selectAnimationLeftTitle, tabItemsList.get(selectTabItem).getSubTab1().title);
        }else{
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.width = (int) limitTabTagViewMaxSize(selectAnimationRightTitle, tabItemsList.get(selectTabItem).getSubTab2().title);
        }
        // Saved so the next sub-tab switch can slide the underline by this width plus a 23dp gap.
        this.lastSelectedTitleWidth = layoutParams.width;
        // Translation is reset because the gravity just set now carries the underline's position,
        // and a leftover slide offset would push it twice.
        selectAnimationLeftTitleUnderLine.setTranslationX(0);
        selectAnimationLeftTitleUnderLine.setLayoutParams(layoutParams);
    }

    /**
     * Single path for every selection change: it sets titles, colors, subtitles and tags, moves
     * the views, records the state and calls the listener, in that order.
     */
    private void updateItemStatus(int mainTabIndex, int subTabIndex, boolean shouldAnimation) {
        // An animated selection made while any slide is still running is dropped completely; no
        // state changes and the listener is not called.
        if(shouldAnimation && animationIsRunning()){

            return;
        }
        currentSelectMainIndex = mainTabIndex;
        currentSelectSubIndex = subTabIndex;

        selectAnimationLeftTitle.setText(tabItemsList.get(mainTabIndex).getSubTab1().title);
        // Titles are sized before any width is measured; setSelectAnimationView and the underline
        // slide rely on that text size.
        setTextByLimitFontSize(selectAnimationLeftTitle,selectedItemTitleFontSize);

        selectAnimationRightTitle.setText(tabItemsList.get(mainTabIndex).getSubTab2().title);
        setTextByLimitFontSize(selectAnimationRightTitle,selectedItemTitleFontSize);

        // The selected sub-title gets the highlight color and the other gets the normal one; a sub
        // index of 0 highlights the left and 1 or more highlights the right.
        selectAnimationLeftTitle.setTextColor(Color.parseColor(subTabIndex < 1 ? "#FF006FF6" : "#FF111111"));
        selectAnimationRightTitle.setTextColor(Color.parseColor(subTabIndex >= 1 ? "#FF006FF6" : "#FF111111"));

        // Fills subtitles and tags before the views move, so the text is final when the panel is
        // laid out.
        setInnerSubTitle(mainTabIndex,subTabIndex);

        // The animated path only translates views and slides the underline; layout margins are
        // rebuilt only on the non-animated path.
        if (shouldAnimation) {
            startTabAnimation(mainTabIndex);
            startTabTitleSelectAnimation(mainTabIndex,subTabIndex);
        } else {
            resetItemViewState(mainTabIndex,subTabIndex);
        }
        // Stored after the animations start, because startTabAnimation and
        // startTabTitleSelectAnimation need the previous values to choose direction.
        lastSelectMainIndex = mainTabIndex;
        lastSelectSubIndex = subTabIndex;
        tabSelectedStatus.put(mainTabIndex,subTabIndex);
        if (onPlantTabV2ItemSelectedListener != null) {
            TabInfo tabInfo = tabItemsList.get(mainTabIndex);
            // The listener gets the second sub-tab for any index of 1 or more and the first
            // sub-tab otherwise.
            onPlantTabV2ItemSelectedListener.onTabItemClicked(mainTabIndex, subTabIndex, subTabIndex < 1 ? tabInfo.getSubTab1() : tabInfo.getSubTab2());
        }
    }

    /**
     * Shows each sub-tab's subtitle when it has one. A tag is shown only on the unselected
     * sub-tab: the right tag when the left is selected, and the left tag when the right is
     * selected.
     */
    private void setInnerSubTitle(int startMainIndex,int selectSubIndex){
        // With inner subtitles off, both titles are stretched to fill their rows, but the subtitle
        // views are left as they are.
        if(!enableInnerSubTitle){
            resetInnerTitleLayoutParams(selectAnimationLeftTitle);
            resetInnerTitleLayoutParams(selectAnimationRightTitle);
            return;
        }
        // A subtitle takes the same selected or normal color as its title; without one, the
        // subtitle is hidden and the title fills the row.
        if(!TextUtils.isEmpty(tabItemsList.get(startMainIndex).getSubTab1().subTitle)){
            selectAnimationLeftSubTitle.setText(tabItemsList.get(startMainIndex).getSubTab1().subTitle);
            setTextByLimitFontSize(selectAnimationLeftSubTitle,selectedItemSubTitleFontSize);
            selectAnimationLeftSubTitle.setVisibility(VISIBLE);
            selectAnimationLeftSubTitle.setTextColor(Color.parseColor(selectSubIndex < 1 ? "#FF006FF6" : "#FF111111"));
        }else{
            //无子标题时去除 subTitle 占位
            selectAnimationLeftSubTitle.setText("");
            selectAnimationLeftSubTitle.setVisibility(GONE);
            resetInnerTitleLayoutParams(selectAnimationLeftTitle);
        }

        if(!TextUtils.isEmpty(tabItemsList.get(startMainIndex).getSubTab2().subTitle)){
            selectAnimationRightSubTitle.setText(tabItemsList.get(startMainIndex).getSubTab2().subTitle);
            setTextByLimitFontSize(selectAnimationRightSubTitle,selectedItemSubTitleFontSize);
            selectAnimationRightSubTitle.setVisibility(VISIBLE);
            selectAnimationRightSubTitle.setTextColor(Color.parseColor(selectSubIndex >= 1 ? "#FF006FF6" : "#FF111111"));
        }else{
            selectAnimationRightSubTitle.setText("");
            selectAnimationRightSubTitle.setVisibility(GONE);
            resetInnerTitleLayoutParams(selectAnimationRightTitle);
        }

        // The tag of the selected sub-tab is always hidden, so both right-side tag views are
        // cleared when the right sub-tab is selected.
        if(selectSubIndex < 1){
            //left item is selected
            selectAnimationLeftTitleTag.setVisibility(GONE);
            if(!TextUtils.isEmpty(tabItemsList.get(startMainIndex).getSubTab2().tag)){
                // The middle tag is used for main tabs 0 and 1, and for any tab while showIcon is
                // false; the side tag is used only for main tab 2 when showIcon is true.
                if(startMainIndex == 0 || startMainIndex == 1 || !showIcon){
                    selectAnimationRightTitleMidTag.setText(tabItemsList.get(startMainIndex).getSubTab2().tag);
                    setTextByLimitFontSize(selectAnimationRightTitleMidTag,tagFontSize);
                    selectAnimationRightTitleMidTag.setVisibility(VISIBLE);
                    selectAnimationRightTitleTag.setVisibility(GONE);
                    // A negative left margin pulls the middle tag back over the title: 18dp on
                    // main tab 2 and 3dp otherwise.
                    if(startMainIndex == 2){
                        int leftMargin = 18;
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectAnimationRightTitleMidTag.getLayoutParams();
                        layoutParams.setMargins(DeviceUtil.getPixelFromDip(leftMargin) * -1,layoutParams.topMargin,0,0);
                        selectAnimationRightTitleMidTag.setLayoutParams(layoutParams);
                    }else{
                        int leftMargin =3;
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectAnimationRightTitleMidTag.getLayoutParams();
                        layoutParams.setMargins(DeviceUtil.getPixelFromDip(leftMargin) * -1,layoutParams.topMargin,0,0);
                        selectAnimationRightTitleMidTag.setLayoutParams(layoutParams);
                    }
                }else{
                    selectAnimationRightTitleTag.setText(tabItemsList.get(startMainIndex).getSubTab2().tag);
                    setTextByLimitFontSize(selectAnimationRightTitleTag,tagFontSize);
                    selectAnimationRightTitleTag.setVisibility(VISIBLE);
                    selectAnimationRightTitleMidTag.setVisibility(GONE);
                }
            }else{
                selectAnimationRightTitleTag.setVisibility(GONE);
                selectAnimationRightTitleMidTag.setVisibility(GONE);
            }

        }else{
            //right item is selected
            selectAnimationRightTitleTag.setVisibility(GONE);
            selectAnimationRightTitleMidTag.setVisibility(GONE);
            if(!TextUtils.isEmpty(tabItemsList.get(startMainIndex).getSubTab1().tag)){
                selectAnimationLeftTitleTag.setText(tabItemsList.get(startMainIndex).getSubTab1().tag);
                setTextByLimitFontSize(selectAnimationLeftTitleTag,tagFontSize);
                selectAnimationLeftTitleTag.setVisibility(VISIBLE);
            }else{
                selectAnimationLeftTitleTag.setVisibility(GONE);
            }
        }
    }

    /**
     * Gives a title weight 1 and vertical centering so it takes the room of a hidden subtitle; it
     * assumes LinearLayout parameters and does nothing if none are set.
     */
    private void resetInnerTitleLayoutParams(View view){
        if(view == null){
            return;
        }
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if(layoutParams != null){
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Slides the underline only when the sub-tab changes within the same main tab; any other case
     * snaps it into place.
     */
    private void startTabTitleSelectAnimation(final int selectTabItem,final int selectSubTab) {
        if(selectTabItem == lastSelectMainIndex && selectSubTab != lastSelectSubIndex){
            // Example: lastSelectedTitleWidth 120 and 23dp = 69 px at density 3 give +189 px for 0
            // to 1 and -189 px for 1 to 0.
            int movePosition = (selectSubTab-lastSelectSubIndex)*(lastSelectedTitleWidth + DeviceUtil.getPixelFromDip(23));
            // After the 200 ms slide, setSelectAnimationView replaces the translation with gravity
            // and re-measures the newly selected title.
            viewTranslationXAnimation(selectedItemTitleUnderLineAnimator, selectAnimationLeftTitleUnderLine, +movePosition, new IRootViewAnimatorEndCallback() {
                @Override
                public void endCallback() {
                    //动画结束后再更新布局参数
                    setSelectAnimationView(selectTabItem,selectSubTab);
                }
            },200);
        }else{
            // A main tab change, or re-selecting the same sub-tab, places the underline at once
            // without animation.
            setSelectAnimationView(selectTabItem,selectSubTab);
        }
    }

    /**
     * Covers the six moves between main tabs 0, 1 and 2 by shifting the tab views and the panel by
     * relative distances. Re-selecting the same main tab does nothing here.
     */
    private void startTabAnimation(int mainTabIndex) {
        if (lastSelectMainIndex == mainTabIndex) {
            return;
        }

        // The first-tab tag copy is hidden as soon as the main tab changes.
        if(shouldShowFirstTagViewHold && firstTagHolderViewContainer.getVisibility() == VISIBLE){
            firstTagHolderViewContainer.setVisibility(GONE);
        }
        // Moving to the middle tab shows both corner images. The panel keeps its translation after
        // the move and is not re-anchored by gravity.
        if (mainTabIndex == 1) {
            if (lastSelectMainIndex == 0) {
                viewTranslationXAnimation(tabRootView0Animator, tabRootView0, tabItemWidth * -1, new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {

                    }
                });
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1,(int)getActualDisplaySize(innerTabMargin) * -1);
                selectItemLeftCornerImg.setVisibility(VISIBLE);
                selectItemLeftCornerRound.setVisibility(GONE);
                // Example: with animationMoveWidth 230 and cornerImgWith 106, the panel slides 124
                // px right from its left-gravity position.
                viewTranslationXAnimation(selectedItemViewAnimator,tabItemRootAnimationView,(animationMoveWidth - cornerImgWith));
            } else if (lastSelectMainIndex == 2) {
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1, (int)getActualDisplaySize(innerTabMargin));
                viewTranslationXAnimation(tabRootView2Animator, tabRootView2, tabItemWidth);
                selectItemRightCornerImg.setVisibility(VISIBLE);
                selectItemRightCornerRound.setVisibility(GONE);

                // Moving from tab 2 to the middle reverses the 0-to-1 panel distance, moving it
                // left.
                viewTranslationXAnimation(selectedItemViewAnimator,tabItemRootAnimationView,(animationMoveWidth - cornerImgWith)*-1,new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {

                    }
                });
            }
        } else if (mainTabIndex == 0) {
            if (lastSelectMainIndex == 1) {
                viewTranslationXAnimation(tabRootView0Animator, tabRootView0, tabItemWidth);
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1, (int)getActualDisplaySize(innerTabMargin));
                // At the end, the panel's translation is set back to zero and it is re-anchored
                // with left gravity, so the final position comes from layout, not from the
                // accumulated translation.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, (animationMoveWidth - tabControlLeftMargin) * -1, new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {
                        //关闭左边角标
                        selectItemLeftCornerImg.setVisibility(GONE);
                        selectItemLeftCornerRound.setVisibility(VISIBLE);
                        tabItemRootAnimationView.setTranslationX(0);
                        //回到初始位置 放在左边
                        setItemViewLayoutMargin(tabItemRootAnimationView,-1,0,0,Gravity.LEFT);
                    }
                });
            } else if (lastSelectMainIndex == 2) {


                // Moving between tabs 0 and 2 crosses the middle slot, so tabRootView1 moves by
                // the scaled innerTabMaxWidth minus one tab width.
                viewTranslationXAnimation(tabRootView1Animator,tabRootView1,(int)getActualDisplaySize(innerTabMaxWidth) - tabItemWidth);
                viewTranslationXAnimation(tabRootView0Animator,tabRootView0, tabItemWidth);
                viewTranslationXAnimation(tabRootView2Animator,tabRootView2, tabItemWidth);
                selectItemRightCornerImg.setVisibility(VISIBLE);
                selectItemRightCornerRound.setVisibility(GONE);
                // The distance adds both single-step panel moves, 2 to 1 and 1 to 0; with the
                // example numbers that is -(124 + 206) = -330 px when tabControlLeftMargin is 24
                // px.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, -1 * (animationMoveWidth - cornerImgWith + (animationMoveWidth - tabControlLeftMargin)), new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {
                        selectItemLeftCornerImg.setVisibility(GONE);
                        selectItemLeftCornerRound.setVisibility(VISIBLE);
                        tabItemRootAnimationView.setTranslationX(0);
                        //回到初始位置 放在左边
                        setItemViewLayoutMargin(tabItemRootAnimationView,-1,0,0,Gravity.LEFT);
                    }
                });

            }
        } else if (mainTabIndex == 2) {
            if (lastSelectMainIndex == 0) {
                // The mirror of the 2-to-0 move: the tab views shift left, and the panel ends
                // anchored by right gravity.
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1, ((int)getActualDisplaySize(innerTabMaxWidth) - tabItemWidth) * -1);
                viewTranslationXAnimation(tabRootView1Animator, tabRootView2, tabItemWidth * -1);
                viewTranslationXAnimation(tabRootView0Animator, tabRootView0, tabItemWidth * -1);

                selectItemLeftCornerImg.setVisibility(VISIBLE);
                selectItemLeftCornerRound.setVisibility(GONE);
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, animationMoveWidth - cornerImgWith + (animationMoveWidth - tabControlLeftMargin), new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {
                        selectItemRightCornerImg.setVisibility(GONE);
                        selectItemRightCornerRound.setVisibility(VISIBLE);
                        tabItemRootAnimationView.setTranslationX(0);
                        setItemViewLayoutMargin(tabItemRootAnimationView,-1,0,0,Gravity.RIGHT);
                    }
                });
            } else if (lastSelectMainIndex == 1) {
                viewTranslationXAnimation(tabRootView1Animator,tabRootView1, (int)getActualDisplaySize(innerTabMargin) * -1);
                viewTranslationXAnimation(tabRootView2Animator,tabRootView2, tabItemWidth * -1);
                // From the middle to tab 2, the panel moves right by animationMoveWidth minus the
                // edge margin and is then re-anchored to the right with zero translation.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, animationMoveWidth - tabControlLeftMargin, new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {
                        selectItemRightCornerImg.setVisibility(GONE);
                        selectItemRightCornerRound.setVisibility(VISIBLE);
                        tabItemRootAnimationView.setTranslationX(0);
                        setItemViewLayoutMargin(tabItemRootAnimationView,-1,0,0,Gravity.RIGHT);
                    }
                });
            }
        }
    }

    /**
     * Runs when a slide animation ends, so layout changes happen only after the view has finished
     * moving.
     */
    private interface IRootViewAnimatorEndCallback {
        void endCallback();
    }

    /**
     * Default duration is 350 ms with no end callback.
     */
    private void viewTranslationXAnimation(TabViewAnimationModule tabRootViewAnimator, View selectView, int distance) {
        viewTranslationXAnimation(tabRootViewAnimator, selectView, distance, null, 350);
    }

    private void viewTranslationXAnimation(TabViewAnimationModule tabRootViewAnimator, View selectView, int distance, IRootViewAnimatorEndCallback endCallback) {
        viewTranslationXAnimation(tabRootViewAnimator, selectView, distance, endCallback, 350);
    }

    /**
     * Animates translationX from its current value by distance, so distances are relative and add
     * to any earlier unreset translation.
     */
    private void viewTranslationXAnimation(final TabViewAnimationModule tabRootViewAnimator, View selectView, int distance, final IRootViewAnimatorEndCallback endCallback, long duration) {
        // A zero distance starts nothing, does not set the running flag and never calls
        // endCallback.
        if (selectView == null || distance == 0 || tabRootViewAnimator == null) {
            return;
        }

        final ObjectAnimator animator = ObjectAnimator.ofFloat(selectView, "translationX", selectView.getTranslationX(), selectView.getTranslationX() + distance);

        animator.setDuration(duration);
        animator.start();
        // The flag is set here and cleared in onAnimationEnd after the callback runs;
        // updateItemStatus uses it to reject animated selections made during the slide.
        tabRootViewAnimator.isRunning = true;
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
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
     * Passing -1 for width or gravity keeps the current value; top and bottom margins are always
     * set to 0. The view must have FrameLayout parameters.
     */
    private void setItemViewLayoutMargin(final View itemView, int width, int leftMargin, int rightMargin, int gravity) {
        if (itemView == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemView.getLayoutParams();
        if (width != -1) {
            layoutParams.width = width;
        }
        if (gravity != -1) {
            layoutParams.gravity = gravity;
        }
        layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
        //更新布局
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Binds one main tab: its title, an optional tag with a width limit and offset, the title
     * block's top margin, and a click that restores that tab's remembered sub-tab.
     */
    private void setItemsView(final View itemView, final int itemIndex) {
        // Returns early when there are no items; setTabItems has already checked that there are at
        // least three, so itemIndex 0 to 2 is valid here.
        if (itemView == null || tabItemsList == null || tabItemsList.isEmpty()) {
            return;
        }
        TabInfo.ItemTitle mainTabTitle = tabItemsList.get(itemIndex).getMainTab();
        itemView.setClickable(true);
        LinearLayout itemTitleRoot = itemView.findViewById(R.id.tab_item_title_root);
        TextView mainTitleTv = itemView.findViewById(R.id.tab_item_main_title_tv);
        mainTitleTv.setText(mainTabTitle.title);
        setTextByLimitFontSize(mainTitleTv,itemTitleFontSize);

        TextView mainTitleTagTv = itemView.findViewById(R.id.tab_item_main_title_tag_tv);


        RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) itemTitleRoot.getLayoutParams();
        // The default top margin is the shared 8dp value; a tag changes it to -2dp so the title
        // and tag sit higher together.
        int relativeItemTitleRootTopMargin = tabControlLeftMargin;
        if (!TextUtils.isEmpty(mainTabTitle.tag)) {
            mainTitleTagTv.setText(mainTabTitle.tag);
            setTextByLimitFontSize(mainTitleTagTv,tagFontSize);
            // The tag's maximum width is the measured width of a two-character sample in the tag's
            // own font plus 6dp, so longer tags are clipped to about two characters.
            int tagTextWidth = (int)(limitTabTagViewMaxSize(mainTitleTagTv,"两字"));
            tagTextWidth = tagTextWidth +DeviceUtil.getPixelFromDip(6);
            mainTitleTagTv.setMaxWidth(tagTextWidth );
            mainTitleTagTv.setVisibility(VISIBLE);
             relativeItemTitleRootTopMargin = DeviceUtil.getPixelFromDip(2) * -1;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainTitleTagTv.getLayoutParams();
            int leftMargin = DeviceUtil.getPixelFromDip(1);
            // The tag's left margin depends on the title length: 1dp for up to two characters,
            // -2dp for three, and -7dp for more, pulling the tag back over longer titles.
            if (mainTabTitle.title.length() == 3) {
                leftMargin = DeviceUtil.getPixelFromDip(2) * -1;
            } else if (mainTabTitle.title.length() > 3) {
                leftMargin = DeviceUtil.getPixelFromDip(7) * -1;
            }
            // Only the first main tab's tag, and only when it is longer than one character, is
            // copied into firstTagViewHold and marked with FIRSTTITLEVIEWTAG.
            if (itemIndex == 0 && mainTabTitle.tag.length() > 1) {
                firstTagViewHold.setText(mainTabTitle.tag);
                setTextByLimitFontSize(firstTagViewHold,tagFontSize);
                mainTitleTagTv.setTag(FIRSTTITLEVIEWTAG);
            }
            layoutParams.leftMargin = leftMargin;
            mainTitleTagTv.setLayoutParams(layoutParams);
        } else {
            mainTitleTagTv.setVisibility(GONE);
            relativeLayout.height = LayoutParams.WRAP_CONTENT;  //文字 要Wrap_content 才能居中
            itemTitleRoot.setGravity(Gravity.CENTER);

        }

        relativeLayout.topMargin = relativeItemTitleRootTopMargin;
        itemTitleRoot.setLayoutParams(relativeLayout);


        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the sub-tab last chosen under this main tab, or sub-tab 0 the first
                // time.
                setItemSelected(itemIndex, tabSelectedStatus.containsKey(itemIndex) ? tabSelectedStatus.get(itemIndex) : 0);
            }
        });
    }

    /**
     * Public entry point for selection; it always animates, so it is ignored while any slide is
     * running. The sub index is not range-checked, and any value of 1 or more means the second
     * sub-tab.
     */
    public void setItemSelected(int itemIndex, int subIndex) {
        // Nothing happens before setTabItems has stored a list, or when the index is past its end.
        if (tabItemsList == null || itemIndex >= tabItemsList.size()) {
            return;
        }
        updateItemStatus(itemIndex, subIndex, true);
    }

    /**
     * Returns the pixel width of the text drawn with the view's current paint, or 0 when either
     * argument is null; it never changes the view.
     */
    private float limitTabTagViewMaxSize(TextView tagTextView, String demoTitle) {
        if (demoTitle == null || tagTextView == null) {
            return 0;
        }
        return tagTextView.getPaint().measureText(demoTitle);
    }

    /**
     * Called after every committed selection, including the default one from setTabItems, with the
     * main index, the sub index and the chosen sub-tab.
     */
    public interface OnPlantTabV2ItemSelectedListener {
        void onTabItemClicked(int index, int subTabIndex, TabInfo.ItemTitle subTab);
    }

    //单个tab动画辅助类
    private static class TabViewAnimationModule {
        /**
         * True from the start of an animation until its onAnimationEnd has run.
         */
        public boolean isRunning = false;
        public ObjectAnimator objectAnimator;
    }

    /**
     * Scales design units by (screen width - 24dp)/702. Example: a 1080px screen at density 3
     * gives 1008/702 ≈ 1.436, so 124 units become about 178 px.
     */
    private double getActualDisplaySize(int designWidth) {
        return ((DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(24)) * 1.0 / 702) * designWidth;
    }

    /**
     * Takes the smaller of the width-scaled size and half the design size in dp. Example: 32 units
     * on a 1080px, density-3 screen scale to 45.9 px against a 16dp = 48 px cap, so 45.9 px is
     * used; on wider screens the cap applies.
     */
    private double getActualDisplayFontSize(int designFontSize){
        int senorDeviceSize = DeviceUtil.getPixelFromDip((float) (designFontSize*1.0 / 2));
        double autoScaleSize = ((DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(24)) * 1.0 / 702) * designFontSize;
        if(autoScaleSize > senorDeviceSize){
            autoScaleSize = senorDeviceSize;
        }
        return autoScaleSize;
    }

    /**
     * Sets the size in raw pixels so the system font scale does not enlarge it again; non-positive
     * sizes and null views are ignored.
     */
    private void setTextByLimitFontSize(TextView textView,int designFontSise){
        if(textView == null || designFontSise <= 0){
            return;
        }

        try{
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)getActualDisplayFontSize(designFontSise));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds a solid rounded rectangle; each corner gets the same dp value for its x and y radius,
     * in top-left, top-right, bottom-right, bottom-left order, as setCornerRadii expects.
     */
    private GradientDrawable build_solid_radius(String color_value, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color_value));
        float[] corners = {DeviceUtil.getPixelFromDip(topLeftRadius), DeviceUtil.getPixelFromDip(topLeftRadius),
                DeviceUtil.getPixelFromDip(topRightRadius), DeviceUtil.getPixelFromDip(topRightRadius),
                DeviceUtil.getPixelFromDip(bottomRightRadius), DeviceUtil.getPixelFromDip(bottomRightRadius),
                DeviceUtil.getPixelFromDip(bottomLeftRadius), DeviceUtil.getPixelFromDip(bottomLeftRadius)};
        drawable.setCornerRadii(corners);
        return drawable;
    }

    /**
     * Sets only the left margin of firstTagViewHold, which must have FrameLayout parameters.
     */
    private void formatFirstTabTagView(final int leftMargin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) firstTagViewHold.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        firstTagViewHold.setLayoutParams(layoutParams);
    }

    /**
     * Checks the five modules, any one of which blocks a new animated selection; null modules
     * count as not running.
     */
    private boolean animationIsRunning(){
        if((tabRootView0Animator!= null && tabRootView0Animator.isRunning)
                || (tabRootView1Animator != null &&tabRootView1Animator.isRunning)
                || (tabRootView2Animator != null &&tabRootView2Animator.isRunning)
                ||(selectedItemViewAnimator != null && selectedItemViewAnimator.isRunning)
                ||(selectedItemTitleUnderLineAnimator != null && selectedItemTitleUnderLineAnimator.isRunning)
                ){
            return true;
        }
        return false;
    }

}
