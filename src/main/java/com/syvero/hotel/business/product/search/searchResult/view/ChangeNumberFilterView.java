/*
 * Shows a sliding panel for stepping through a list of count options with minus and plus arrows,
 * then writes the chosen option into the search selections. A caller sets the anchor, controller,
 * offset and listeners through chained setters and then calls show. Show rebuilds the animators,
 * loads the options from the controller's filter group and restores the index from any matching
 * selection. The index runs from -1, meaning no limit, to the last option, and each arrow click
 * moves it and refreshes the label and arrows. Confirm dismisses, edits the list returned by the
 * controller's getSelections and reports it with a display string, while close resets the index.
 */
package com.syvero.hotel.business.product.search.searchResult.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.EnumConditionGroupDisplayType;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionUtils;
import app.search.SearchConditionHolder;

public class ChangeNumberFilterView extends LinearLayout implements View.OnClickListener {
    /**
     * Clear control: it returns the index to -1 without closing the panel.
     */
    private LinearLayout     clearLayout;
    // 收起
    private LinearLayout     closeLayout;
    // 减少数量
    private ImageView        minusImage;
    // 增加数量
    private ImageView        plusImage;
    // 顶栏显示的文字
    private TextView         valueText;
    // 确认搜索
    private Button           confirmButton;
    // 动画图层
    private LinearLayout     panelLayout;
    /**
     * Dimming layer behind the panel, whose alpha animates between 0 and 0.5.
     */
    private LinearLayout     maskLayout;
    private TextView         anchorText; // 点中的view
    /**
     * Resting translationY of the panel. It is read only when show rebuilds the animators, so it
     * must be set before show.
     */
    private int              offsetY;
    /**
     * Pixel size from a dimension resource. The hide animation ends this far above the point where
     * the show animation began.
     */
    private int              marginBottom;
    private SearchConditionHolder searchController;
    /**
     * List from the controller. applySelection adds to and removes from it directly before it is
     * handed to the selection listener.
     */
    private List<SearchUnitSelection> selectedUnits;
    private SearchUnitFilterGroup filterGroup;
    /**
     * Count options found in the filter group. This may be the group's own items list, and it is
     * empty when no count group exists.
     */
    private List<SearchUnitSelection> cachedSelections;
    /**
     * Index into cachedSelections, where -1 means no limit and valid values run up to size - 1.
     */
    private int selectedIndex = -1;
    private AnimatorSet showSet;
    private AnimatorSet hideSet;
    private ObjectAnimator panelSlideIn;
    private ObjectAnimator panelSlideOut;
    private ObjectAnimator maskFadeIn;
    private ObjectAnimator maskFadeOut;
    private NumberFilterSelectionListener selectionListener;
    private NumberFilterViewDismissListener dismissListener;
    private Context context;
    /**
     * Text of filter_hint_24. FILTER selections whose label contains it are removed before a new
     * count is stored.
     */
    private String unlimitedLabel;


    public ChangeNumberFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.marginBottom = context.getResources().getDimensionPixelSize(R.dimen.house_tag_margin_bottom);
        // Inflates into this view itself and binds the child views before listeners are
        // registered, because registration needs them non-null.
        this._initViews(LayoutInflater.from(context).inflate(R.layout.tj_change_number_filter_view, this, true));
        this._registerListeners();
    }

    public ChangeNumberFilterView(Context context) {
        this(context, null);
    }

    public ChangeNumberFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The controller must be set before this, because _initData reads from it. Animators are
     * rebuilt on every call, so the current offsetY is used and hideSet starts without listeners
     * added by an earlier dismiss.
     */
    public void show() {
        this._initAnimators();
        this._initData();
        // Panel slide and mask fade run together for 300 ms.
        this.showSet.play(this.panelSlideIn).with(this.maskFadeIn);
        // Made visible before the animation starts, which also makes isShowing true.
        this.setVisibility(View.VISIBLE);
        this.showSet.start();
    }

    public ChangeNumberFilterView setAnchorView(TextView anchorView) {
        this.anchorText = anchorView;
        return this;
    }

    public ChangeNumberFilterView setSearchController(SearchConditionHolder controller) {
        this.searchController = controller;
        return this;
    }

    public ChangeNumberFilterView setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public ChangeNumberFilterView setSelectionListener(NumberFilterSelectionListener listener) {
        this.selectionListener = listener;
        return this;
    }

    public void setNumberFilterViewDismissListener(NumberFilterViewDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * onConfirm calls this with true and reads selectedIndex afterwards, so the index has to
     * survive here. With false it drops back to -1.
     */
    public void dismiss(boolean applySelection) {
        // The view starts GONE, so a call before the first show returns here and never touches the
        // still-null hideSet.
        if (this.getRootView() == null || !this.isShowing()) {
            return;
        }

        this.hideSet.play(this.panelSlideOut).with(this.maskFadeOut);
        // The view turns GONE only when the hide animation ends, so isShowing stays true during
        // those 300 ms.
        this.hideSet.addListener(new HideOnAnimationEndListener());
        this.hideSet.start();

        if (!applySelection) {
            // not apply new selection
            this.resetIndex();
        }

        if (this.dismissListener == null) {
            return;
        }

        // The listener is told on every real dismiss, confirmed or not, and receives the view
        // passed to setAnchorView.
        this.dismissListener.onNumberFilterDismissed(this.anchorText);
    }


    public boolean isShowing() {
        return this.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View view) {
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch (view.getId()) {
            case R.id.tj_number_filter_minus:
                this.decrementIndex();
                break;

            case R.id.tj_number_filter_plus:
                this.incrementIndex();
                break;

            case R.id.tj_number_filter_confirm:
                onConfirm();
                break;

            case R.id.tj_number_filter_close_indicator:
                dismiss(false); // cancel click
                break;

            // Clear returns to no limit but keeps the panel open. Nothing reaches the selections
            // until confirm.
            case R.id.tj_number_filter_clear:
                this.resetIndex();
                this.updateLabel();
                updateArrowState();
                break;
        }
    }


    private void _initViews(View rootView) {
        // 初始化各个控件
        this.panelLayout = (LinearLayout) rootView.findViewById(R.id.tj_number_filter_panel);
        this.maskLayout = (LinearLayout) rootView.findViewById(R.id.tj_number_filter_mask);

        this.clearLayout = (LinearLayout) rootView.findViewById(R.id.tj_number_filter_clear);
        this.closeLayout = (LinearLayout) rootView.findViewById(R.id.tj_number_filter_close_indicator);
        this.minusImage = (ImageView) rootView.findViewById(R.id.tj_number_filter_minus);
        this.plusImage = (ImageView) rootView.findViewById(R.id.tj_number_filter_plus);
        this.valueText = (TextView) rootView.findViewById(R.id.tj_number_filter_value);
        this.confirmButton = (Button) rootView.findViewById(R.id.tj_number_filter_confirm);
        this.setVisibility(GONE);
    }

    private void _initAnimators() {
        this.showSet = new AnimatorSet();
        this.hideSet = new AnimatorSet();
        // Slides the panel from translationY 0 down to offsetY.
        this.panelSlideIn = ObjectAnimator.ofFloat(this.panelLayout, "translationY", 0.0F, (float) this.offsetY);
        this.panelSlideIn.setDuration(300L);
        this.maskFadeIn = ObjectAnimator.ofFloat(this.maskLayout, "alpha", 0.0F, 0.5F);
        this.maskFadeIn.setDuration(300L);
        // Hides by sliding from offsetY to -marginBottom, which is past the starting position of
        // 0.
        this.panelSlideOut = ObjectAnimator.ofFloat(this.panelLayout, "translationY", (float) this.offsetY, -this.marginBottom);
        this.panelSlideOut.setDuration(300L);
        this.maskFadeOut = ObjectAnimator.ofFloat(this.maskLayout, "alpha", 0.5F, 0.0F);
        this.maskFadeOut.setDuration(300L);
    }


    /**
     * filterGroup must be read before getCacheSearchUnitSelection, which walks it, and
     * restoreSelection needs both lists loaded.
     */
    private void _initData() {
        this.selectedUnits = this.searchController.getSelections();
        this.filterGroup = this.searchController.getFilterGroup();
        this.cachedSelections = this.getCacheSearchUnitSelection();
        this.unlimitedLabel = context.getResources().getString(R.string.filter_hint_24);
        this.restoreSelection();
    }

    private void _registerListeners() {
        this.minusImage.setOnClickListener(this);
        this.plusImage.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.closeLayout.setOnClickListener(this);
        this.clearLayout.setOnClickListener(this);
    }

    /**
     * Stops at -1. The arrows are refreshed even when the index cannot move.
     */
    private void decrementIndex() {
        if (this.selectedIndex > -1) {
            this.selectedIndex--;
            this.updateLabel();
        }
        updateArrowState();

    }

    /**
     * With 3 options the index can rise from -1 to 2, after which plus is disabled.
     */
    private void incrementIndex() {
        if (this.selectedIndex < this.cachedSelections.size() - 1) {
            this.selectedIndex++;
            this.updateLabel();
        }
        updateArrowState();
    }

    /**
     * The top-end branch is tested first. With an empty option list size - 1 is -1, so index -1
     * takes it and leaves minus enabled and plus disabled.
     */
    private void updateArrowState() {
        if (this.selectedIndex >= this.cachedSelections.size() - 1) {
            this.plusImage.setEnabled(false);
            this.minusImage.setEnabled(true);
        } else if (this.selectedIndex <= -1) { //无限制
            this.plusImage.setEnabled(true);
            this.minusImage.setEnabled(false);
        } else {
            this.minusImage.setEnabled(true);
            this.plusImage.setEnabled(true);
        }
    }

    /**
     * Index -1 shows the filter_unlimited text, and any other index shows that option's label.
     */
    private void updateLabel() {
        if (this.selectedIndex <= -1) {
            this.valueText.setText(context.getResources().getString(R.string.filter_unlimited));
        } else {
            this.valueText.setText(this.cachedSelections.get(this.selectedIndex).label);
        }
    }

    /**
     * Dismisses with true so selectedIndex is kept for applySelection. Without a selection
     * listener nothing is applied to the selections.
     */
    private void onConfirm() {
        this.dismiss(true);
        if (this.selectionListener == null) {
            return;
        }

        String unlimitedStr = context.getResources().getString(R.string.filter_unlimited);
        String value = valueText.getText().toString();
        // isUnlimited is true when the shown label differs from the filter_unlimited text, that
        // is, when an option is chosen.
        boolean isUnlimited = !(unlimitedStr.equals(value));
        if (isUnlimited) {
            // Cuts from the last plus sign, so "3+" becomes "3" and "2+1+" becomes "2+1".
            if (value.contains("+")) {
                value = value.substring(0, value.lastIndexOf("+"));
            }
        } else {
            // When the no-limit text is shown, the reported string is filter_hint_23 instead.
            value = context.getResources().getString(R.string.filter_hint_23);
        }
        this.applySelection(isUnlimited);
        this.selectionListener.onSelectionConfirmed(this.selectedUnits, value);

    }

    /**
     * Walks two levels of subGroups and returns the items of the first second-level group whose
     * style displayType equals the Count value. First-level groups without subGroups are skipped,
     * and an empty list is returned when nothing matches.
     */
    private List<SearchUnitSelection> getCacheSearchUnitSelection() {
        if (this.filterGroup == null || CollectionUtils.isEmpty(this.filterGroup.subGroups)) {
            return new ArrayList<>();
        }

        for (int i = 0, n = this.filterGroup.subGroups.size(); i < n; i++) {
            SearchUnitFilterGroup searchUnitFilterGroup = this.filterGroup.subGroups.get(i);
            if (CollectionUtils.isEmpty(searchUnitFilterGroup.subGroups)) {
                continue;
            } // if sub groups are empty
            for (int j = 0, m = searchUnitFilterGroup.subGroups.size(); j < m; j++) {
                SearchUnitFilterGroup filterGroupLevel2 = searchUnitFilterGroup.subGroups.get(j);
                if (filterGroupLevel2.style != null && filterGroupLevel2.style.displayType == EnumConditionGroupDisplayType.Count.getValue()) {

                    return filterGroupLevel2.items;

                }

            } // for sub level 2


        } // for sub level 1
        return new ArrayList<>();
    }

    /**
     * Starts at -1, and for each FILTER selection whose value matches an option moves the index
     * there, so a later match replaces an earlier one. For example, options with values a, b, c
     * and a FILTER selection with value b give index 1. Label and arrows are refreshed on every
     * exit path.
     */
    private void restoreSelection() {
        this.resetIndex();
        if (CollectionUtils.isEmpty(this.selectedUnits)) {
            this.updateLabel();
            updateArrowState();
            return;
        }

        List<SearchUnitSelection> filterSelections = SearchUnitSelection.getSelectionByType(this.selectedUnits, EnumSearchLabelType.FILTER.type);
        if (CollectionUtils.isEmpty(filterSelections)) {
            this.updateLabel();
            updateArrowState();
            return;
        }

        for (int j = 0, n = filterSelections.size(); j < n; j++) {

            if (CollectionUtils.isEmpty(this.cachedSelections)) {
                this.updateLabel();
                updateArrowState();
                return;
            }

            for (int i = 0, m = this.cachedSelections.size(); i < m; i++) {
                if (filterSelections.get(j).value.equals(this.cachedSelections.get(i).value)) {
                    this.syncIndexWith(filterSelections.get(j));
                    break;
                } // then modify the selected index
            }
        } // for filter selections

        this.updateLabel();
        updateArrowState();
    }

    /**
     * Leaves -1 when the selection is null or its value matches no option.
     */
    private void syncIndexWith(SearchUnitSelection selection) {
        this.selectedIndex = -1;
        if (selection == null)
            return;
        for (int i = 0, m = this.cachedSelections.size(); i < m; i++) {
            if (selection.value.equals(this.cachedSelections.get(i).value)) {
                this.selectedIndex = i;
                break;
            }
        }
    }

    /**
     * With an index in range, no-limit FILTER entries are removed and a new selection copying
     * value, type, gType, label and hotRecommend is appended. In every other case only the removal
     * runs.
     */
    private void applySelection(boolean isUnlimited) {
        if (isUnlimited) {
            SearchUnitSelection selectedUnit = null;

            if (this.selectedIndex > -1 && this.selectedIndex < this.cachedSelections.size()) {
                selectedUnit = this.cachedSelections.get(this.selectedIndex);
            }
            if (selectedUnit != null) {
                removeFilterSelections();
                SearchUnitSelection selection = new SearchUnitSelection();
                selection.value = selectedUnit.value;
                selection.type = selectedUnit.type;
                selection.gType = selectedUnit.gType;
                selection.label = selectedUnit.label;
                selection.hotRecommend = selectedUnit.hotRecommend;
                this.selectedUnits.add(selection);
            } else {
                this.removeFilterSelections();
            }
        } else {
            this.removeFilterSelections();
        }

    }


    /**
     * Removes through the iterator so the list can be changed while it is walked. Only FILTER
     * entries whose label contains unlimitedLabel are dropped, and other FILTER entries stay.
     */
    private void removeFilterSelections() {
        Iterator<SearchUnitSelection> iterator = this.selectedUnits.iterator();
        while (iterator.hasNext()) {
            SearchUnitSelection selecteditem = iterator.next();
            if (selecteditem.type == EnumSearchLabelType.FILTER.type && selecteditem.label.contains(unlimitedLabel)) {
                iterator.remove();
            }
        }
    }

    private void resetIndex() {
        this.selectedIndex = -1;
    }

    /**
     * Sets the view to GONE when the hide animation ends, which is what turns isShowing false.
     */
    class HideOnAnimationEndListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationEnd(Animator animation) {
            ChangeNumberFilterView.this.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    }


    /**
     * Receives the edited selection list and the display string built in onConfirm.
     */
    public interface NumberFilterSelectionListener {
        public void onSelectionConfirmed(List<SearchUnitSelection> selectedUnits, String unlimitedLabel);
    }

    public interface NumberFilterViewDismissListener {
        public void onNumberFilterDismissed(TextView anchorView);
    }
}
