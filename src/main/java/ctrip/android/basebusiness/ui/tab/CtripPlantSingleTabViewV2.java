/*
 * Builds a three-tab selector in which the chosen tab is drawn by a separate highlight view that
 * slides between the left, middle and right positions. setTabItems fills the three tab roots from
 * a list of at least three TabInfo entries and selects one without animation. Taps then go through
 * setItemSelected into updateItemStatus, which updates the highlight's title, subtitle and tag,
 * then either animates the tabs and highlight with ObjectAnimators or lays them out directly.
 * lastSelectMainIndex and currentSelectMainIndex hold the previous and current selection, and four
 * TabViewAnimationModule flags block new animated selections while any slide runs.
 */
package ctrip.android.basebusiness.ui.tab;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CtripPlantSingleTabViewV2 extends LinearLayout {

    /**
     * Used only as the log tag when updateTagStatus catches an exception.
     */
    private static final String tag = "CtripPlantSingleTabView";

    private FrameLayout tabContentRoot;

    private FrameLayout tabRootView0, tabRootView1, tabRootView2;

    private LinearLayout tabItemRootAnimationView, tabItemAnimationTitleView, tabItemAnimationTitleContainer;

    private ImageView selectItemLeftCornerImg, selectItemRightCornerImg;

    private View selectItemLeftCornerRound, selectItemRightCornerRound, groupTabViewBg;

    private TextView selectAnimationTitle, selectAnimationSubTitle, selectAnimationTitleTag;

    private View selectAnimationTitleUnderLine;

    /**
     * These five sizes are computed once in init from design units through getActualDisplaySize,
     * so they keep the screen width read at construction time.
     */
    private int tabItemWidth; //Tab的宽度，不是动画状态的宽度。动画状态的宽度有ceornerImg和title两部分组成
    private int tabItemMargin; //点击某个tab后某个tab的距离，其余tab以该tab距离为参照位移
    private int innerItemMargin; //选中tab位移完后选中的tab与中间tab之间的距离
    private int animationTitleWidth; //动画过程中标题内容的宽度
    private int cornerImgWith; //下面圆角背景的宽度

    /**
     * Starts at -1 and is set at the end of every updateItemStatus run; startTabAnimation compares
     * it with the new index to choose which of the six transitions to play.
     */
    private int lastSelectMainIndex = -1;
    /**
     * Index whose data the highlight currently shows; the highlight title's click handler
     * re-selects it, and updateTagStatus hides that tab's own tag.
     */
    private int currentSelectMainIndex = -1;
    private OnPlantSingleTabItemSelectedListener onPlantSingleTabItemSelectedListener;

    /**
     * One running flag per animated view; animationIsRunning ORs all four to decide whether an
     * animated selection must be ignored.
     */
    private TabViewAnimationModule selectedItemViewAnimator;
    private TabViewAnimationModule tabRootView0Animator;
    private TabViewAnimationModule tabRootView1Animator;
    private TabViewAnimationModule tabRootView2Animator;

    /**
     * Private copy of the list passed to setTabItems; indices 0, 1 and 2 map to tabRootView0,
     * tabRootView1 and tabRootView2, and to the same positions in tabRootViewList.
     */
    private List<TabInfo> tabItemsList;
    private List<View> tabRootViewList = null;

    public CtripPlantSingleTabViewV2(Context context) {
        this(context, null);
    }

    public CtripPlantSingleTabViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run before setUpChildView, because the child widths set there read
        // cornerImgWith and animationTitleWidth.
        init();
        setUpChildView(context);
    }

    private void init() {
        // Example: if the screen is 1080 px wide and 24 dp is 72 px, the base width is 1008, so
        // 160 units become 1008 / 702 * 160 = 229.7, truncated to 229 px, and tabItemMargin
        // becomes 94 px.
        tabItemWidth = getActualDisplaySize(160);
        tabItemMargin = getActualDisplaySize(66);
        innerItemMargin = getActualDisplaySize(40);
        animationTitleWidth = getActualDisplaySize(205);
        cornerImgWith = getActualDisplaySize(74);
        tabRootView0Animator = new TabViewAnimationModule();
        tabRootView1Animator = new TabViewAnimationModule();
        tabRootView2Animator = new TabViewAnimationModule();
        selectedItemViewAnimator = new TabViewAnimationModule();
    }

    protected void setUpChildView(Context context) {
        // With a non-null root the layout is attached to this view and the root is returned, so
        // every lookup below searches the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.common_ctrip_single_tab_view_v2, this);

        groupTabViewBg = view.findViewById(R.id.group_tab_view_bg);
        // Top-left and top-right corners are rounded by 8 dp, and the bottom corners stay square.
        groupTabViewBg.setBackground(build_solid_radius("#CCEDF2F8", 8, 8, 0, 0));
        tabRootView0 = view.findViewById(R.id.tab_content_tab_0);
        tabRootView1 = view.findViewById(R.id.tab_content_tab_1);
        tabRootView2 = view.findViewById(R.id.tab_content_tab_2);
        tabContentRoot = view.findViewById(R.id.tab_content_root);
        // Width and gravity are passed as -1 so only the left and right margins change; the cast
        // inside setItemViewLayoutMargin needs this view to have FrameLayout parameters.
        setItemViewLayoutMargin(tabContentRoot, -1, getActualDisplaySize(16), getActualDisplaySize(16), -1);

        // The order here must match tabItemsList, because updateTagStatus pairs list index i with
        // item index i.
        tabRootViewList = new ArrayList<>();
        tabRootViewList.add(tabRootView0);
        tabRootViewList.add(tabRootView1);
        tabRootViewList.add(tabRootView2);

        tabItemRootAnimationView = view.findViewById(R.id.tab_select_animation_tab_item_view);
        selectItemLeftCornerImg = view.findViewById(R.id.tab_select_item_corner_left_img);
        selectItemLeftCornerRound = view.findViewById(R.id.tab_select_item_corner_left_round);
        selectItemRightCornerImg = view.findViewById(R.id.tab_select_item_corner_right_img);
        selectItemRightCornerRound = view.findViewById(R.id.tab_select_item_corner_right_round);
        tabItemAnimationTitleView = view.findViewById(R.id.tab_select_item_title_view);
        tabItemAnimationTitleContainer = view.findViewById(R.id.tab_select_animation_item_title_container);

        selectAnimationTitle = view.findViewById(R.id.tab_select_animation_item_title);
        selectAnimationSubTitle = view.findViewById(R.id.tab_select_animation_item_sub_title);
        selectAnimationTitleTag = view.findViewById(R.id.tab_select_animation_item_title_tag);
        selectAnimationTitleUnderLine = view.findViewById(R.id.tab_select_animation_item_title_under_line);

        // The corner images take FrameLayout parameters and the title view takes LinearLayout
        // parameters, which is what the isLinear flag selects.
        setAnimationItemViewWidth(selectItemLeftCornerImg, cornerImgWith, false);
        setAnimationItemViewWidth(selectItemRightCornerImg, cornerImgWith, false);
        setAnimationItemViewWidth(tabItemAnimationTitleView, animationTitleWidth, true);

        // Tapping the highlight title re-selects the current index; startTabAnimation then returns
        // early, so the only effect is a refreshed title and tag and another listener call.
        selectAnimationTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setItemSelected(currentSelectMainIndex);
            }
        });

    }

    private void setAnimationItemViewWidth(View itemView, int width, boolean isLinear) {
        if (itemView == null) return;
        if (isLinear) {
            // Inside a LinearLayout subclass, the bare LayoutParams name resolves to
            // LinearLayout.LayoutParams.
            LinearLayout.LayoutParams params = (LayoutParams) itemView.getLayoutParams();
            params.width = width;
            itemView.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) itemView.getLayoutParams();
            params.width = width;
            itemView.setLayoutParams(params);
        }
    }

    /**
     * 重设tab数据
     *
     * @param items 长度3的tab数据，顺序为左，中，右
     */
    public void setTabItems(List<TabInfo> items) {
        setTabItems(items, 0);
    }

    /**
     * 重设tab数据
     *
     * @param items     长度3的tab数据，顺序为左，中，右
     * @param selectPos 默认选中的tab，可选范围是0-2
     */
    public void setTabItems(List<TabInfo> items, int selectPos) {
        // Null input or fewer than three entries leaves the current state untouched; entries after
        // the third are copied but never read.
        if (items == null || items.size() < 3) return;
        tabItemsList = new ArrayList<>(items);
        //tab左中右顺序的信息
        setItemsView(tabRootView0, 0);
        setItemsView(tabRootView1, 1);
        setItemsView(tabRootView2, 2);
        // The first selection is applied without animation, which also sets lastSelectMainIndex
        // and notifies the listener with the chosen tab.
        updateItemStatus(selectPos, false);
    }


    /**
     * 动画状态设置的选中状态
     *
     * @param selectItemPos 新选中的tab位置
     */
    private void resetItemViewState(int selectItemPos) {
        // Clears any translation left by earlier animations, so the margins below alone decide
        // where the tabs sit.
        tabRootView0.setTranslationX(0);
        tabRootView1.setTranslationX(0);
        tabRootView2.setTranslationX(0);
        tabItemRootAnimationView.setTranslationX(0);
        //这句意思根据下标，依次得到该tab所占空间的整个宽度，和两边的margin
        if (selectItemPos == 0) {
            // Left selected: tab 0 is pushed right by tabItemMargin, tab 1 is anchored to the
            // right, one tab width plus innerItemMargin from the edge, and tab 2 sits flush right.
            setItemViewLayoutMargin(tabRootView0, tabItemWidth, tabItemMargin, 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView1, tabItemWidth, 0, tabItemWidth + innerItemMargin, Gravity.RIGHT);
            setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, 0, Gravity.RIGHT);
        } else if (selectItemPos == 1) {
            setItemViewLayoutMargin(tabRootView0, tabItemWidth, 0, 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView1, tabItemWidth, tabItemWidth + tabItemMargin, 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, 0, Gravity.RIGHT);
        } else if (selectItemPos == 2) {
            setItemViewLayoutMargin(tabRootView0, tabItemWidth, 0, 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView1, tabItemWidth, tabItemWidth + innerItemMargin, 0, Gravity.LEFT);
            setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, tabItemMargin, Gravity.RIGHT);
        }
        // The end next to the container edge shows the plain round view instead of the corner
        // image: left for index 0, right for index 2, and both images for the middle.
        if (selectItemPos == 0) {
            selectItemLeftCornerImg.setVisibility(View.GONE);
            selectItemLeftCornerRound.setVisibility(View.VISIBLE);
            selectItemRightCornerImg.setVisibility(View.VISIBLE);
            selectItemRightCornerRound.setVisibility(View.GONE);
            setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.LEFT);
        } else if (selectItemPos == 2) {
            selectItemLeftCornerImg.setVisibility(View.VISIBLE);
            selectItemLeftCornerRound.setVisibility(View.GONE);
            selectItemRightCornerImg.setVisibility(View.GONE);
            selectItemRightCornerRound.setVisibility(View.VISIBLE);
            setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.RIGHT);
        } else {
            selectItemLeftCornerImg.setVisibility(View.VISIBLE);
            selectItemLeftCornerRound.setVisibility(View.GONE);
            selectItemRightCornerImg.setVisibility(View.VISIBLE);
            selectItemRightCornerRound.setVisibility(View.GONE);
            // For the middle selection the highlight is offset from the left by 176 scaled units
            // rather than moved by translation.
            setItemViewLayoutMargin(tabItemRootAnimationView, -1, getActualDisplaySize(176), 0, Gravity.LEFT);
        }
    }


    private void setSelectAnimationView(int itemPos) {
        // The underline is centered and sized to the measured width of the selected title, so a
        // title 120 px wide gets a 120 px line; with no sub tab the width is 0.
        LinearLayout.LayoutParams lp = (LayoutParams) selectAnimationTitleUnderLine.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        float maxTitleSize = limitTabTagViewMaxSize(selectAnimationTitle,
                tabItemsList.get(itemPos).getSubTab1() != null ? tabItemsList.get(itemPos).getSubTab1().title : null);
        lp.width = (int)maxTitleSize;
        // Translation and scale are reset so the new width is shown without any earlier transform.
        selectAnimationTitleUnderLine.setTranslationX(0);
        selectAnimationTitleUnderLine.setScaleX(1);
        selectAnimationTitleUnderLine.setLayoutParams(lp);
    }

    /**
     * 改变tab选中状态
     *
     * @param pos     选中的位置
     * @param animate 是否需要动画操作
     */
    private void updateItemStatus(int pos, boolean animate) {
        // Only animated requests are dropped while a slide runs; setTabItems passes false, so a
        // reset always goes through.
        if (animate && animationIsRunning()) return;
        currentSelectMainIndex = pos;
        // With no sub tab the highlight title keeps its previous text, and the tag is left
        // unchanged further down.
        if (tabItemsList.get(pos).getSubTab1() != null)
            selectAnimationTitle.setText(tabItemsList.get(pos).getSubTab1().title);
        // A non-empty subtitle hides the tag and centers the title block both ways with no top
        // margin.
        if (tabItemsList.get(pos).getSubTab1() != null && !TextUtils.isEmpty(tabItemsList.get(pos).getSubTab1().subTitle)) {
            selectAnimationSubTitle.setText(tabItemsList.get(pos).getSubTab1().subTitle);
            selectAnimationSubTitle.setVisibility(View.VISIBLE);
            selectAnimationTitleTag.setVisibility(View.GONE);
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) tabItemAnimationTitleContainer.getLayoutParams();
            flp.gravity = Gravity.CENTER;
            flp.topMargin = 0;
            tabItemAnimationTitleContainer.setLayoutParams(flp);
        } else {
            // Without a subtitle the tag, cut to three characters, is shown only when non-empty,
            // and the title block is centered horizontally and pushed down 5 dp.
            selectAnimationSubTitle.setText("");
            selectAnimationSubTitle.setVisibility(View.GONE);
            if (tabItemsList.get(pos).getSubTab1() != null) {
                String title = tabItemsList.get(pos).getSubTab1().tag;
                if (TextUtils.isEmpty(title)) {
                    selectAnimationTitleTag.setText("");
                    selectAnimationTitleTag.setVisibility(View.GONE);
                } else {
                    selectAnimationTitleTag.setText(limitTabTagLength(title));
                    selectAnimationTitleTag.setVisibility(View.VISIBLE);
                }
            }
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) tabItemAnimationTitleContainer.getLayoutParams();
            flp.gravity = Gravity.CENTER_HORIZONTAL;
            flp.topMargin = DeviceUtil.getPixelFromDip(5);
            tabItemAnimationTitleContainer.setLayoutParams(flp);
        }
        // startTabAnimation reads lastSelectMainIndex, so it must run before that field is updated
        // below.
        if (animate)
            startTabAnimation(pos);
        else
            resetItemViewState(pos);
        // The tab's own tag is hidden only for the selected index, because the highlight shows the
        // selected tag itself.
        updateTagStatus();
        setSelectAnimationView(currentSelectMainIndex);
        lastSelectMainIndex = pos;
        // The listener fires on every call, including a re-selection of the same tab and the
        // non-animated selection made by setTabItems.
        if (onPlantSingleTabItemSelectedListener != null) {
            TabInfo info = tabItemsList.get(pos);
            onPlantSingleTabItemSelectedListener.onTabItemClicked(pos, info.getMainTab());
        }
    }

    /**
     * 开启动画
     *
     * @param selectPos
     */
    private void startTabAnimation(int selectPos) {
        // Selecting the tab already shown plays no animation and leaves every layout as it is.
        if (lastSelectMainIndex == selectPos) {
            return;
        }
        // Each branch first lays out a start position with translation cleared, then slides the
        // views by fixed deltas; the views stay translated until the next call resets them.
        if (selectPos == 1) {
            if (lastSelectMainIndex == 0) {//左选中到中

                selectItemLeftCornerImg.setVisibility(View.VISIBLE);
                selectItemLeftCornerRound.setVisibility(View.GONE);
                setItemViewLayoutMargin(tabRootView0, tabItemWidth, tabItemMargin, 0, Gravity.LEFT);
                setItemViewLayoutMargin(tabRootView1, tabItemWidth, 0, tabItemWidth + innerItemMargin, Gravity.RIGHT);
                tabRootView0.setTranslationX(0);
                tabRootView1.setTranslationX(0);
                // With the sample sizes from init (229, 94 and 57 px), tab 0 slides 94 px left and
                // tab 1 slides 94 - 57 = 37 px left, while the highlight moves 176 units right.
                viewTranslationXAnimation(tabRootView0Animator, tabRootView0, -1 * tabItemMargin);
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1, -1 * (tabItemMargin - innerItemMargin));

                setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.LEFT);
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, getActualDisplaySize(176));

                // Tab 2 does not move in this transition; it is only re-anchored flush right.
                tabRootView2.setTranslationX(0);
                setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, 0, Gravity.RIGHT);

            } else if (lastSelectMainIndex == 2) {//右选中到中
                selectItemRightCornerImg.setVisibility(View.VISIBLE);
                selectItemRightCornerRound.setVisibility(View.GONE);
                setItemViewLayoutMargin(tabRootView1, tabItemWidth, tabItemWidth + innerItemMargin, 0, Gravity.LEFT);
                setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, tabItemMargin, Gravity.RIGHT);
                tabRootView1.setTranslationX(0);
                tabRootView2.setTranslationX(0);
                // Mirror of the left-to-middle case: tab 1 slides right by tabItemMargin -
                // innerItemMargin and tab 2 by tabItemMargin, with the highlight anchored right
                // and moved left.
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1, (tabItemMargin - innerItemMargin));
                viewTranslationXAnimation(tabRootView2Animator, tabRootView2, tabItemMargin);

                setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.RIGHT);
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, -1 * getActualDisplaySize(176));

                tabRootView0.setTranslationX(0);
                setItemViewLayoutMargin(tabRootView0, tabItemWidth, 0, 0, Gravity.LEFT);
            }
        } else if (selectPos == 0) {
            if (lastSelectMainIndex == 1) {//中选中到左
                setItemViewLayoutMargin(tabRootView0, tabItemWidth, 0, 0, Gravity.LEFT);
                setItemViewLayoutMargin(tabRootView1, tabItemWidth, 0, tabItemWidth + tabItemMargin, Gravity.RIGHT);
                tabRootView0.setTranslationX(0);
                tabRootView1.setTranslationX(0);
                viewTranslationXAnimation(tabRootView0Animator, tabRootView0, tabItemMargin);
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1, tabItemMargin - innerItemMargin);

                // After the highlight slides left, the callback swaps in the round left end and
                // turns the translation into a zero left margin, matching resetItemViewState(0).
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, -1 * getActualDisplaySize(218), new IRootViewAnimatorEndCallback() {

                    @Override
                    public void endCallback() {
                        selectItemLeftCornerImg.setVisibility(View.GONE);
                        selectItemLeftCornerRound.setVisibility(View.VISIBLE);
                        tabItemRootAnimationView.setTranslationX(0);
                        setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.LEFT);
                    }
                });
                tabRootView2.setTranslationX(0);
                setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, 0, Gravity.RIGHT);
            } else if (lastSelectMainIndex == 2) {//右选中到左
                setItemViewLayoutMargin(tabRootView0, tabItemWidth, 0, 0, Gravity.LEFT);
                setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, tabItemMargin, Gravity.RIGHT);
                tabRootView0.setTranslationX(0);
                tabRootView2.setTranslationX(0);

                // Tab 1 is not animated here; re-anchoring it to the right with tabItemWidth +
                // innerItemMargin gives its left-selected position at once.
                tabRootView1.setTranslationX(0);
                selectItemRightCornerImg.setVisibility(View.VISIBLE);
                selectItemRightCornerRound.setVisibility(View.GONE);
                viewTranslationXAnimation(tabRootView0Animator, tabRootView0, tabItemMargin);
                setItemViewLayoutMargin(tabRootView1, tabItemWidth, 0, tabItemWidth + innerItemMargin, Gravity.RIGHT);
                viewTranslationXAnimation(tabRootView2Animator, tabRootView2, tabItemMargin);
                // The right-to-left jump moves the highlight across the whole row in one 350 ms
                // slide, then settles it with the same end callback as the middle-to-left case.
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, getActualDisplaySize(409) * -1, new IRootViewAnimatorEndCallback() {

                    @Override
                    public void endCallback() {
                        selectItemLeftCornerImg.setVisibility(View.GONE);
                        selectItemLeftCornerRound.setVisibility(View.VISIBLE);
                        tabItemRootAnimationView.setTranslationX(0);
                        setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.LEFT);
                    }
                });
            }
        } else if (selectPos == 2) {
            if (lastSelectMainIndex == 1) {//中选中到右
                setItemViewLayoutMargin(tabRootView1, tabItemWidth, tabItemMargin + tabItemWidth, 0, Gravity.LEFT);
                setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, 0, Gravity.RIGHT);
                tabRootView1.setTranslationX(0);
                tabRootView2.setTranslationX(0);
                viewTranslationXAnimation(tabRootView1Animator, tabRootView1, -1 * (tabItemMargin - innerItemMargin));
                viewTranslationXAnimation(tabRootView2Animator, tabRootView2, -1 * tabItemMargin);
                // After the slide right, the callback shows the round right end and re-anchors the
                // highlight to the right with zero translation, matching resetItemViewState(2).
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, getActualDisplaySize(234), new IRootViewAnimatorEndCallback() {
                    @Override
                    public void endCallback() {
                        selectItemRightCornerImg.setVisibility(View.GONE);
                        selectItemRightCornerRound.setVisibility(View.VISIBLE);
                        tabItemRootAnimationView.setTranslationX(0);
                        setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.RIGHT);
                    }
                });
                tabRootView0.setTranslationX(0);
                setItemViewLayoutMargin(tabRootView0, tabItemWidth, 0, 0, Gravity.LEFT);
            } else if (lastSelectMainIndex == 0) {//左选中到右
                setItemViewLayoutMargin(tabRootView0, tabItemWidth, tabItemMargin, 0, Gravity.LEFT);
                setItemViewLayoutMargin(tabRootView1, tabItemWidth, tabItemWidth + innerItemMargin, 0, Gravity.LEFT);
                setItemViewLayoutMargin(tabRootView2, tabItemWidth, 0, 0, Gravity.RIGHT);
                tabRootView0.setTranslationX(0);
                tabRootView2.setTranslationX(0);
                tabRootView1.setTranslationX(0);
                // Tabs 0 and 2 both slide left by tabItemMargin; tab 1 is laid out directly at its
                // right-selected margin without animation.
                viewTranslationXAnimation(tabRootView0Animator, tabRootView0, -1 * tabItemMargin);
                viewTranslationXAnimation(tabRootView2Animator, tabRootView2, -1 * tabItemMargin);
                selectItemLeftCornerImg.setVisibility(View.VISIBLE);
                selectItemLeftCornerRound.setVisibility(View.GONE);
                viewTranslationXAnimation(selectedItemViewAnimator, tabItemRootAnimationView, getActualDisplaySize(409), new IRootViewAnimatorEndCallback() {

                    @Override
                    public void endCallback() {
                        selectItemRightCornerImg.setVisibility(View.GONE);
                        selectItemRightCornerRound.setVisibility(View.VISIBLE);
                        tabItemRootAnimationView.setTranslationX(0);
                        setItemViewLayoutMargin(tabItemRootAnimationView, -1, 0, 0, Gravity.RIGHT);
                    }
                });
            }
        }
    }

    /**
     * 对View做横向的动画
     *
     * @param view
     * @param oform
     */
    private void viewTranslationXAnimation(TabViewAnimationModule animateModule, View view, int oform) {
        // Short form that uses no end callback and the 350 ms duration.
        viewTranslationXAnimation(animateModule, view, oform, null, 350);
    }

    private void viewTranslationXAnimation(TabViewAnimationModule animateModule, View view, int oform, IRootViewAnimatorEndCallback endCallback) {
        viewTranslationXAnimation(animateModule, view, oform, endCallback, 350);
    }

    private void viewTranslationXAnimation(final TabViewAnimationModule animatorModule, final View view, int oform, final IRootViewAnimatorEndCallback endCallback, long duration) {
        // A null view or a zero offset starts no animation and leaves the running flag untouched.
        if (view == null || oform == 0) return;
        ObjectAnimator animatorY = animatorModule.objectAnimator;
        // The animation runs from the current translationX to that value plus oform, so offsets
        // add to any translation the view already has.
        animatorY = ObjectAnimator.ofFloat(view, "translationX", new float[]{view.getTranslationX(),
                view.getTranslationX() + oform});
        animatorY.setDuration(duration);
        animatorY.start();
        // Set as soon as the animator starts, so animationIsRunning blocks new animated selections
        // during the slide.
        animatorModule.isRunning = true;
        animatorY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The end callback runs before the flag is cleared, so its layout changes are done
                // before another selection can start.
                if (endCallback != null)
                    endCallback.endCallback();
                animatorModule.isRunning = false;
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
     * A width or gravity of -1 leaves that parameter unchanged; the view's parameters must be
     * FrameLayout.LayoutParams or the cast fails.
     */
    private void setItemViewLayoutMargin(View tabRootView0, int width, int left, int right, int gravity) {
        if (tabRootView0 == null) return;
        FrameLayout.LayoutParams parmas0 = (FrameLayout.LayoutParams) tabRootView0.getLayoutParams();
        if (width != -1) parmas0.width = width;
        if (gravity != -1)
            parmas0.gravity = gravity;
        // Top and bottom margins are always forced to 0, and only left and right come from the
        // arguments.
        parmas0.setMargins(left, 0, right, 0);
        tabRootView0.setLayoutParams(parmas0);
    }

    private void setItemsView(View tabView, final int itemIndex) {
        // Nothing is bound until tabItemsList is set; callers pass 0, 1 or 2, which setTabItems
        // guarantees to be present.
        if (tabView == null || tabItemsList == null || tabItemsList.isEmpty()) return;
        TabInfo.ItemTitle mainTab = tabItemsList.get(itemIndex).getMainTab();
        tabView.setClickable(true);
        LinearLayout tabRoot = tabView.findViewById(R.id.tab_item_title_root);
        TextView title = tabView.findViewById(R.id.tab_item_main_title_tv);
        title.setText(mainTab.title);
        TextView tag = tabView.findViewById(R.id.tab_item_main_title_tag_tv);
        String tagStr = mainTab.tag;
        // The main tag is cut to three characters and shown only when non-empty; updateTagStatus
        // later hides it again on the selected tab.
        if (!TextUtils.isEmpty(mainTab.tag)) {
            tag.setText(limitTabTagLength(tagStr));
            tag.setVisibility(VISIBLE);
        } else {
            tag.setVisibility(GONE);
        }
        // Every tab root selects its own index with animation on click.
        tabView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setItemSelected(itemIndex);
            }
        });
    }

    /**
     * 更新tag布局
     */
    private void updateTagStatus() {
        // Walks the three tab roots in list order and shows each tag only when its text is
        // non-empty and the tab is not the selected one.
        if (tabRootViewList == null || tabRootViewList.isEmpty()) return;
        try {
            for (int i = 0; i < tabRootViewList.size(); i++) {
                View tabView = tabRootViewList.get(i);
                TextView tag = tabView.findViewById(R.id.tab_item_main_title_tag_tv);
                if (tag != null) {
                    tag.setVisibility(
                            !TextUtils.isEmpty(tabItemsList.get(i).getMainTab().tag) &&
                                    i != currentSelectMainIndex ? VISIBLE : GONE);
                }
            }
        } catch (Exception e) {
            LogUtil.e(tag, "updateTagStatus exception.", e);
        }
    }

    /**
     * Public entry for animated selection; it is ignored while any slide runs, and pos is expected
     * to be 0, 1 or 2.
     */
    public void setItemSelected(int pos) {
        updateItemStatus(pos, true);
    }

    public void setOnPlantSingleTabItemSelectedListener(OnPlantSingleTabItemSelectedListener onPlantSingleTabItemSelectedListener) {
        this.onPlantSingleTabItemSelectedListener = onPlantSingleTabItemSelectedListener;
    }

    /**
     * Receives the selected index and that entry's main tab title after each selection is applied.
     */
    public interface OnPlantSingleTabItemSelectedListener {
        void onTabItemClicked(int selectedItemIndex, TabInfo.ItemTitle itemTitle);
    }

    /**
     * Runs once a translation animation ends, so the highlight's final corner and anchor state is
     * set only after the slide.
     */
    private interface IRootViewAnimatorEndCallback {
        void endCallback();
    }

    /**
     * tab标签最长3个字符
     *
     * @param tabTag
     * @return
     */
    private String limitTabTagLength(String tabTag) {
        // Null and empty input are returned as given; "ABCDE" becomes "ABC", and strings of three
        // characters or fewer pass through unchanged.
        if (TextUtils.isEmpty(tabTag)) return tabTag;
        return tabTag.length() > 3 ? tabTag.substring(0, 3) : tabTag;
    }

    /**
     * 选中标签最大宽度
     *
     * @param view
     * @return
     */
    private float limitTabTagViewMaxSize(TextView view, String text) {
        // Returns the pixel width of text drawn with the view's current paint, or 0 when either
        // argument is null.
        if (text == null || view == null) return 0;
        TextPaint p = view.getPaint();
        return p.measureText(text);
    }

    /**
     * 按702px宽的设计稿换算实际尺寸，屏幕宽度需减去24dp的边距
     *
     * @param phoneViewSize
     * @return
     */
    private int getActualDisplaySize(int phoneViewSize) {
        // Scales a length from a 702-unit design to the screen width minus 24 dp and truncates the
        // result toward zero, so sizes can be one pixel short.
        double width = DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(24);
        double actualSize = width * 1 / 702 * phoneViewSize;
        return (int) actualSize;
    }

    /**
     * Builds a solid fill with each corner radius given in dp; the radii array holds an x and y
     * pair per corner in the order top-left, top-right, bottom-right, bottom-left.
     */
    private GradientDrawable build_solid_radius(String color,
                                                float corner_TL, float corner_TR, float corner_BR,
                                                float corner_BL) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadii(new float[]{
                DeviceUtil.getPixelFromDip(corner_TL), DeviceUtil.getPixelFromDip(corner_TL),
                DeviceUtil.getPixelFromDip(corner_TR), DeviceUtil.getPixelFromDip(corner_TR),
                DeviceUtil.getPixelFromDip(corner_BR), DeviceUtil.getPixelFromDip(corner_BR),
                DeviceUtil.getPixelFromDip(corner_BL), DeviceUtil.getPixelFromDip(corner_BL)});
        return drawable;
    }


    /**
     * Holds one view's animator slot and running flag; the flag is the only part
     * animationIsRunning reads.
     */
    private static class TabViewAnimationModule {
        public ObjectAnimator objectAnimator;
        public boolean isRunning;

        public TabViewAnimationModule() {
            isRunning = false;
        }
    }


    /**
     * Returns true when at least one of the four modules is flagged as running; a null module
     * counts as not running.
     */
    private boolean animationIsRunning() {
        boolean isRunning = false;
        if (tabRootView0Animator == null || !tabRootView0Animator.isRunning) {
            if (tabRootView1Animator == null || !tabRootView1Animator.isRunning) {
                if (tabRootView2Animator == null || !tabRootView2Animator.isRunning) {
                    if (selectedItemViewAnimator == null || !selectedItemViewAnimator.isRunning) {
                        isRunning = false;
                    } else {
                        isRunning = true;
                    }
                } else {
                    isRunning = true;
                }
            } else {
                isRunning = true;
            }
        } else {
            isRunning = true;
        }
        return isRunning;
    }

}
