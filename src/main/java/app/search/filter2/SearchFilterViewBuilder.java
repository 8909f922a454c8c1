/*
 * Builds the Android views of a search filter panel: foldable group headers, option grids, switch
 * lists, two-column tile groups and a two-thumb price slider. It keeps those views in step with a
 * caller-supplied list of SearchUnitSelection. Each widget flips the option's isSelected flag,
 * adds the option to or removes it from that list, restyles itself and reports the change through
 * SearchTracker; switch, tile and slider changes also call searchController.onSelectionChanged.
 * The builder remembers selected views in one list per widget kind, so the clear methods can reset
 * both the views and the selection list. The price slider's stops and thumb indices are kept in
 * fields, so createPriceSlider must run before clearPriceFilter has any effect. applySelections
 * sends a count request whose total or failure is passed on to searchController.
 */
package app.search.filter2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import searchrequest.KeywordSearchRequester;

import app.search.SearchConditionHolder;
import app.calendar.AppConfigManager;
import fold.FoldListener;
import app.tracking.SearchTracker;
import unnamed.ListUtil;
import app.util.StringUtils2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.base.util.ScreenUtils;
import com.syvero.base.util.UnicodeUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.EnumConditionGroupDisplayType;
import com.syvero.hotel.business.product.model.FilterSettingGroupStyle;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.product.search_b.searchResult.view.B_TJFilterMoreGridView;
import com.syvero.hotel.common.net.ItemListCallback;
import com.syvero.hotel.common.net.SearchRequestManager;
import com.syvero.hotel.common.view.SeekBarPressure;
import com.syvero.hotel.model.valueRange;
import com.syvero.tav.R;
import com.syvero.widget.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SearchFilterViewBuilder {
    /**
     * When this static field is non-null, every method of the class hands its signature string and
     * arguments to it and returns its result instead of running its own body. Each anonymous
     * listener below carries its own field of the same name that plays the same role for that
     * listener.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1451980616951755913L;
    /**
     * Stop labels of the price slider, filled by buildPriceOptions. Every entry except the last is
     * parsed as an integer, and the last entry is the open-ended label. The slider,
     * applyPriceRange and applyPriceFilterSelection all read this one array.
     */
    private String[] priceOptions;
    /**
     * Indices into priceOptions for the left and right slider thumbs. Index 0 together with the
     * last index means the full range, which applyPriceFilterSelection treats as no price filter.
     */
    private int priceLowIndex;
    private int priceHighIndex;

    private Context context;
    /**
     * Text options currently styled as selected. toggleTextOption searches this list for
     * conflicting exclusive options, and clearTextSelections resets and empties it. It is shared
     * by all groups built by this instance.
     */
    private List<TextView> selectedTextViews = new ArrayList<>();
    /**
     * Same role as selectedTextViews, for the RelativeLayout options handled by toggleLayoutOption
     * and clearLayoutSelections.
     */
    private List<RelativeLayout> selectedLayouts = new ArrayList<>();
    /**
     * Switches that are checked, added by createSwitchRow and its listener and drained by
     * clearSwitchSelections.
     */
    private List<SwitchButton> switchButtons = new ArrayList<>();
    /**
     * Tiles from createGroupView that are shown as selected, kept up to date by updateItemState
     * and the tile click listener and reset by clearItemSelections.
     */
    private List<LinearLayout> selectedItemLayouts = new ArrayList<>();
    /**
     * These spacing fields hold pixel values computed once by initDimensions from the constructor.
     * Every builder method reads them, so they are fixed for the life of the instance.
     */
    private int gridSidePadding;
    private int horizontalPadding;
    private int groupBottomMargin;
    private int seekBarMargin;
    private int itemPadding;
    private int smallSpacing;
    private int iconMarginLeft;
    /**
     * Slider returned by the most recent createPriceSlider call. clearPriceFilter does nothing
     * while this is null.
     */
    private SeekBarPressure priceSeekBar;
    private SearchConditionHolder searchConfig = SearchConditionHolder.getInstance();
    private KeywordSearchRequester searchController;
    private SearchTracker eventListener;
    /**
     * Receives the count response started by applySelections and passes its total to
     * searchController. A null body or a missing controller is ignored silently.
     */
    private ItemListCallback<SearchUnitFullContent> searchCallback = new ItemListCallback<SearchUnitFullContent>(false) {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2507236507347485686L;


        @Override
        public void onSuccess(SearchUnitFullContent body) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/search/model/SearchUnitFullContent;)V", this, body);
                return;
            }

            if (searchController != null && body != null) {
                searchController.onResultCount(body.total);
            }
        }
    };

    /**
     * Error path of the same request: searchController.onCountFailed is called instead of
     * onResultCount, so the controller gets exactly one of the two outcomes for each request.
     */
    private Response.ErrorListener errorCallback = new Response.ErrorListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5643260809484527597L;

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onErrorResponse.(Lcom/android/volley/VolleyError;)V", this, volleyError);
                return;
            }

            if (searchController != null) {
                searchController.onCountFailed();
            }
        }
    };
    /**
     * Starting fold state of the most recent foldable row. createFoldableRow overwrites it for
     * every foldable row, and each row then copies it into its own array.
     */
    private boolean collapsed = true;

    /**
     * Stores the collaborators and converts the spacing constants at once, so every builder method
     * can use the pixel fields straight away.
     */
    public SearchFilterViewBuilder(Context context, KeywordSearchRequester searchController, SearchTracker eventListener) {
        this.context = context;
        this.searchController = searchController;
        this.eventListener = eventListener;
        initDimensions();
    }

    /**
     * Converts the fixed dp spacings to pixels through ScreenUtils, so the values depend on screen
     * density. For example, 15dp becomes 45px on a density-3 screen.
     */
    private void initDimensions() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }

        iconMarginLeft = ScreenUtils.dp2px(3);
        smallSpacing = ScreenUtils.dp2px(5);
        seekBarMargin = ScreenUtils.dp2px(9);
        itemPadding = ScreenUtils.dp2px(10);
        gridSidePadding = ScreenUtils.dp2px(11);
        horizontalPadding = ScreenUtils.dp2px(15);
        groupBottomMargin = ScreenUtils.dp2px(20);
    }

    /**
     * Adds an externally built text option so that clearTextSelections will reset it. There is no
     * duplicate check, so a view registered twice is listed twice.
     */
    public void registerTextView(TextView textView) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/widget/TextView;)V", this, textView);
            return;
        }

        selectedTextViews.add(textView);
    }

    /**
     * Same as registerTextView, for layout options that clearLayoutSelections resets.
     */
    public void registerLayout(RelativeLayout layout) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/widget/RelativeLayout;)V", this, layout);
            return;
        }

        selectedLayouts.add(layout);
    }

    /**
     * Requests the result count for the given selections. The answer arrives asynchronously in
     * searchCallback or errorCallback.
     */
    public void applySelections(BaseActivity baseActivity, List<SearchUnitSelection> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/base/BaseActivity;Ljava/util/List;)V", this, baseActivity, list);
            return;
        }

        // When the shared holder has sort disabled, SORT-type entries are dropped from the list
        // before it is sent. A null list skips this step and is passed on as is.
        if (list != null && !searchConfig.isSortEnabled()) {
            SearchUnitSelection.clearSelectionByType(list, EnumSearchLabelType.SORT.type);
        }
        SearchRequestManager.getInstance().searchUnits(context, true, true, list, searchCallback, errorCallback, SearchConditionHolder.getRequestSource(), searchConfig.getRequestParams(baseActivity), searchConfig.getRequestExtras());
    }

    /**
     * Builds a header row: a bold single-line title that takes all the free width, followed, for
     * foldable groups only, by a toggle that switches between expand and collapse states and tells
     * foldListener about each switch.
     */
    public View createFoldableRow(String title, List<SearchUnitSelection> list, FilterSettingGroupStyle groupStyle, int displayType, final FoldListener foldListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/util/List;Lcom/syvero/hotel/business/product/model/FilterSettingGroupStyle;ILcn/a;)Landroid/view/View;",
                    this, title, list, groupStyle, displayType, foldListener);
        }

        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setPadding(horizontalPadding, 0, 0, gridSidePadding);
        rootLayout.setGravity(Gravity.CENTER_VERTICAL);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setLayoutParams(rootParams);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.weight = 1.0F;
        TextView textView = new TextView(context);
        // The text size is set twice on this view; the later 14dp call is the one that takes
        // effect.
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(title);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        textView.setLayoutParams(titleParams);
        rootLayout.addView(textView);

        // The toggle is added only when isFoldableType finds more options than the default lines
        // can show. Otherwise the row is just the title.
        if (isFoldableType(list, groupStyle, displayType)) {
            // Each foldable row keeps its own fold state in rowCollapsed, and its toggle flips
            // only that value.
            collapsed = !needsFoldButton(list, groupStyle);
            // A one-element array is used because the anonymous click listener can only capture
            // final locals but must flip this row's state on every click.
            final boolean[] rowCollapsed = {collapsed};
            int horizontalPadding = ScreenUtils.dp2px(15.0F);
            int verticalPadding = ScreenUtils.dp2px(5.0F);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout expandLayout = new LinearLayout(context);
            expandLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            expandLayout.setOrientation(LinearLayout.HORIZONTAL);
            expandLayout.setGravity(Gravity.CENTER_VERTICAL);
            expandLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams expandTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final TextView expandTextView = new TextView(context);
            expandTextView.setTextColor(Color.parseColor("#999999"));
            expandTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
            // The row starts expanded, showing the collapse label and icon, when needsFoldButton
            // finds a selected option beyond the default visible lines. This keeps that selection
            // on screen.
            expandTextView.setText(collapsed ? "展开" : "收起");
            expandLayout.addView(expandTextView, expandTextParams);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final ImageView imageView = new ImageView(context);
            imageParams.leftMargin = iconMarginLeft;
            imageView.setPadding(0, verticalPadding, 0, verticalPadding);
            imageView.setImageResource(collapsed ? 2131232383 : 2131232389);
            expandLayout.addView(imageView, imageParams);
            expandLayout.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6318867671414676701L;


                @Override
                public void onClick(View v) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    // The click is reported to TASMDispatcher before the row handles it.
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    // A collapsed row expands: it swaps the icon, calls expandAll, clears the flag
                    // and shows the collapse label. The other branch does the reverse with foldUp.
                    // With a null foldListener, the row still flips its own label and icon.
                    if (rowCollapsed[0]) {
                        imageView.setImageResource(2131232389);
                        if (foldListener != null) {
                            foldListener.expandAll();
                        }
                        rowCollapsed[0] = false;
                        expandTextView.setText("收起");
                    } else {
                        imageView.setImageResource(2131232383);
                        if (foldListener != null) {
                            foldListener.foldUp();
                        }
                        rowCollapsed[0] = true;
                        expandTextView.setText("展开");
                    }
                }
            });
            rootLayout.addView(expandLayout);
        }

        return rootLayout;
    }

    /**
     * Returns true when some selected option would fall outside the default visible area. That
     * area is defaultLineCount lines of displayCountInline items, with 4 items per line used when
     * displayCountInline is 0. An empty list or a null style returns false.
     */
    private boolean needsFoldButton(List<SearchUnitSelection> list, FilterSettingGroupStyle groupStyle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("a.(Ljava/util/List;Lcom/syvero/hotel/business/product/model/FilterSettingGroupStyle;)Z",
                    this, list, groupStyle);
        }

        if (ListUtil.isNotEmpty(list) && groupStyle != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                SearchUnitSelection selection = list.get(i);
                if (selection.isSelected) {
                    if (groupStyle != null
                            && i + 1 > groupStyle.defaultLineCount * (groupStyle.displayCountInline == 0 ? 4 : groupStyle.displayCountInline)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A group folds only for the Title, Icon or Font display types, and only when it has more
     * options than defaultLineCount × displayCountInline. Example: 2 lines of 4 gives 8, so 10
     * options fold and 8 do not. Unlike needsFoldButton, 0 is not replaced here, so
     * displayCountInline 0 makes any non-empty list foldable.
     */
    private boolean isFoldableType(List<SearchUnitSelection> list, FilterSettingGroupStyle groupStyle, int displayType) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("a.(Ljava/util/List;Lcom/syvero/hotel/business/product/model/FilterSettingGroupStyle;I)Z",
                    this, list, groupStyle, displayType);
        }

        return (displayType == EnumConditionGroupDisplayType.Title.getValue()
                || displayType == EnumConditionGroupDisplayType.Icon.getValue()
                || displayType == EnumConditionGroupDisplayType.Font.getValue())
                && ListUtil.isNotEmpty(list) && groupStyle != null
                && groupStyle.defaultLineCount * groupStyle.displayCountInline < list.size();
    }

    /**
     * Wraps the options in a B_TJFilterMoreGridView built with mode value 1, with side margins and
     * a small bottom margin. It passes along this builder and searchController. Returns null for
     * an empty option list or a null style, so callers must check before adding the view.
     */
    public B_TJFilterMoreGridView createExpandableGrid(List<SearchUnitSelection> options, FilterSettingGroupStyle style,
                                                       int displayType, String label,
                                                       List<SearchUnitSelection> selections, int id) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (B_TJFilterMoreGridView) flashChange._access$dispatch("a.(Ljava/util/List;Lcom/syvero/hotel/business/product/model/FilterSettingGroupStyle;ILjava/lang/String;Ljava/util/List;I)Lcom/syvero/hotel/business/product/search_b/searchResult/view/B_TJFilterMoreGridView;",
                    this, options, style, displayType, label, selections, id);
        }

        if (!ListUtil.isNotEmpty(options) || style == null) {
            return null;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        B_TJFilterMoreGridView tjFilterMoreGridView = new B_TJFilterMoreGridView(context, options, selections, style, displayType, label, this, searchController, 1, id);
        params.setMargins(gridSidePadding, 0, gridSidePadding, smallSpacing);
        tjFilterMoreGridView.setLayoutParams(params);
        return tjFilterMoreGridView;
    }

    /**
     * Flips one text option. The option is read from the view's tag, and a view without a tag is
     * ignored entirely, tracking included. Tracking runs before the flip, with the option's label,
     * type and index. The selected state uses the highlight colour and background; the cleared
     * state restores the default ones.
     */
    public void toggleTextOption(TextView optionView, String groupTitle, int type, int index, List<SearchUnitSelection> selections, FilterSettingGroupStyle style) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/widget/TextView;Ljava/lang/String;IILjava/util/List;Lcom/syvero/hotel/business/product/model/FilterSettingGroupStyle;)V",
                    this, optionView, groupTitle, type, index, selections, style);
            return;
        }

        SearchUnitSelection option = (SearchUnitSelection) optionView.getTag();
        if (option != null) {
            if (eventListener != null) {
                eventListener.trackFilterSelection(groupTitle, option.label, type, index, AppConfigManager.getInstance().getSearchContext());
            }

            option.isSelected = !option.isSelected;
            if (option.isSelected) {
                // Exclusive handling needs both tags on the view: the type tag must be an Integer
                // and the text tag a String, or the casts below fail.
                if (optionView.getTag(R.id.super_filter_insert_texts_type_tag_id) != null
                        && optionView.getTag(R.id.super_filter_insert_texts_tag_id) != null) {
                    int tagValue = (int) optionView.getTag(R.id.super_filter_insert_texts_type_tag_id);
                    String tagText = (String) optionView.getTag(R.id.super_filter_insert_texts_tag_id);

                    // type 1 marks mutually exclusive options sharing the same tag text
                    if (tagValue == 1) {
                        // The loop runs backwards so that removing a matching view does not shift
                        // an entry it has not yet visited into the current slot. Because
                        // selectedTextViews is shared, matches can come from any group built by
                        // this instance.
                        for (int i = selectedTextViews.size() - 1; i >= 0; i--) {
                            TextView existingTextView = selectedTextViews.get(i);
                            SearchUnitSelection existingOption = (SearchUnitSelection) existingTextView.getTag();

                            // Tag texts are compared case-insensitively. A view counts only if it
                            // has a text tag and an option tag; a matching view is deselected and
                            // its option removed from the list.
                            if (existingTextView.getTag(R.id.super_filter_insert_texts_tag_id) != null
                                    && existingOption != null && tagText.equalsIgnoreCase((String) existingTextView.getTag(R.id.super_filter_insert_texts_tag_id))) {
                                existingOption.isSelected = false;
                                selectedTextViews.remove(existingTextView);
                                existingTextView.setTextColor(Color.parseColor("#333333"));
                                existingTextView.setBackgroundResource(2131232950);
                                SearchUnitSelection.removeSelection(selections, existingOption);
                            }
                        }
                    }
                }

                // The new view is added only after conflicting views are cleared, so the backward
                // loop never sees it.
                selectedTextViews.add(optionView);
                optionView.setTextColor(Color.parseColor("#FF9645"));
                optionView.setBackgroundResource(2131232949);
                SearchUnitSelection.addSearchSelection(selections, option);
            } else {
                selectedTextViews.remove(optionView);
                optionView.setTextColor(Color.parseColor("#333333"));
                optionView.setBackgroundResource(2131232950);
                SearchUnitSelection.removeSelection(selections, option);
            }
        }
    }

    /**
     * Returns a 1px-tall, full-width line with the given side margins, coloured from the divider
     * colour resource.
     */
    public View createDivider(int leftMargin, int rightMargin) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("a.(II)Landroid/view/View;", this, leftMargin, rightMargin);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        View divider = new View(context);
        divider.setBackgroundResource(R.color.unit_title_divider_line);
        divider.setLayoutParams(layoutParams);
        return divider;
    }

    /**
     * Same as createExpandableGrid, but it passes mode value 2 to the grid and uses no margins.
     */
    public B_TJFilterMoreGridView createFixedGrid(List<SearchUnitSelection> options, FilterSettingGroupStyle style,
                                                  int displayType, String label,
                                                  List<SearchUnitSelection> selections, int id) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (B_TJFilterMoreGridView) flashChange._access$dispatch("b.(Ljava/util/List;Lcom/syvero/hotel/business/product/model/FilterSettingGroupStyle;ILjava/lang/String;Ljava/util/List;I)Lcom/syvero/hotel/business/product/search_b/searchResult/view/B_TJFilterMoreGridView;",
                    this, options, style, displayType, label, selections, id);
        }

        if (!ListUtil.isNotEmpty(options) || style == null) {
            return null;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        B_TJFilterMoreGridView tjFilterMoreGridView = new B_TJFilterMoreGridView(context, options, selections, style, displayType, label, this, searchController, 2, id);
        params.setMargins(0, 0, 0, 0);
        tjFilterMoreGridView.setLayoutParams(params);
        return tjFilterMoreGridView;
    }

    /**
     * Layout counterpart of toggleTextOption. The layout must contain the tv_room_price_title and
     * tv_room_price views, and the tag on the subtitle carries the unit text that styleTextOption
     * decodes. Selecting an option with exclusive type 1 first clears every listed layout with the
     * same tag text.
     */
    public void toggleLayoutOption(RelativeLayout optionLayout, int displayType, int index, String groupTitle, List<SearchUnitSelection> selections, FilterSettingGroupStyle style) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/widget/RelativeLayout;IILjava/lang/String;Ljava/util/List;Lcom/syvero/hotel/business/product/model/FilterSettingGroupStyle;)V",
                    this, optionLayout, displayType, index, groupTitle, selections, style);
            return;
        }

        SearchUnitSelection option = (SearchUnitSelection) optionLayout.getTag();
        TextView titleView = (TextView) optionLayout.findViewById(R.id.tv_room_price_title);
        TextView subtitleView = (TextView) optionLayout.findViewById(R.id.tv_room_price);
        String unit = (String) subtitleView.getTag();
        if (option != null) {
            if (eventListener != null) {
                eventListener.trackFilterSelection(groupTitle, option.label, displayType, index, AppConfigManager.getInstance().getSearchContext());
            }

            option.isSelected = !option.isSelected;
            if (option.isSelected) {
                if (optionLayout.getTag(R.id.super_filter_insert_texts_type_tag_id) != null
                        && optionLayout.getTag(R.id.super_filter_insert_texts_tag_id) != null) {
                    int tagValue = (int) optionLayout.getTag(R.id.super_filter_insert_texts_type_tag_id);
                    String tagText = (String) optionLayout.getTag(R.id.super_filter_insert_texts_tag_id);

                    // type 1 marks mutually exclusive options sharing the same tag text
                    if (tagValue == 1) {
                        // Same backward walk as in toggleTextOption. Each conflicting layout is
                        // restyled with its own subtitle tag, not with this option's unit.
                        for (int i = selectedLayouts.size() - 1; i >= 0; i--) {
                            RelativeLayout existingLayout = selectedLayouts.get(i);
                            SearchUnitSelection existingOption = (SearchUnitSelection) existingLayout.getTag();
                            TextView existingTitleView = (TextView) existingLayout.findViewById(R.id.tv_room_price_title);
                            TextView existingSubtitleView = (TextView) existingLayout.findViewById(R.id.tv_room_price);

                            if (existingLayout.getTag(R.id.super_filter_insert_texts_tag_id) != null
                                    && existingOption != null
                                    && ((String) existingLayout.getTag(R.id.super_filter_insert_texts_tag_id)).equalsIgnoreCase(tagText)) {
                                existingOption.isSelected = false;
                                selectedLayouts.remove(existingLayout);
                                existingTitleView.setTextColor(Color.parseColor("#666666"));
                                styleTextOption(existingSubtitleView, (String) existingSubtitleView.getTag(), false);
                                SearchUnitSelection.removeSelection(selections, existingOption);
                            }
                        }
                    }
                }

                // The title turns to the selected colour and the subtitle badge is restyled. The
                // option is then added to the selection list.
                selectedLayouts.add(optionLayout);
                titleView.setTextColor(Color.parseColor("#FF902F"));
                styleTextOption(subtitleView, unit, true);
                SearchUnitSelection.addSearchSelection(selections, option);
            } else {
                selectedLayouts.remove(optionLayout);
                titleView.setTextColor(Color.parseColor("#666666"));
                styleTextOption(subtitleView, unit, false);
                SearchUnitSelection.removeSelection(selections, option);
            }
        }
    }

    /**
     * Stacks one switch row per option in a vertical layout. Returns null for an empty list or a
     * null style.
     */
    public View createOptionList(List<SearchUnitSelection> options, FilterSettingGroupStyle style, int displayType, String label, List<SearchUnitSelection> selections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("a.(Ljava/util/List;Lcom/syvero/hotel/business/product/model/FilterSettingGroupStyle;ILjava/lang/String;Ljava/util/List;)Landroid/view/View;",
                    this, options, style, displayType, label, selections);
        }

        if (!ListUtil.isNotEmpty(options) || style == null) {
            return null;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout optionsLayout = new LinearLayout(context);
        optionsLayout.setLayoutParams(params);
        optionsLayout.setOrientation(LinearLayout.VERTICAL);
        int count = options.size();

        for (int i = 0; i < count; i++) {
            View optionView = createSwitchRow(options.get(i), label, displayType, i, selections);
            optionsLayout.addView(optionView);
            // Dividers go only between rows, never after the last one. Each is inset on the left
            // by horizontalPadding, so three options give three rows and two dividers.
            if (i != count - 1) {
                View divider = createDivider(horizontalPadding, 0);
                optionsLayout.addView(divider);
            }
        }

        return optionsLayout;
    }


    /**
     * Builds a row with the option label and a switch. Toggling the switch sets isSelected,
     * updates switchButtons and the selection list, and notifies tracking and the controller.
     */
    private View createSwitchRow(SearchUnitSelection option, String groupLabel, int displayType, int position, List<SearchUnitSelection> selections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/search/model/SearchUnitSelection;Ljava/lang/String;IILjava/util/List;)Landroid/view/View;",
                    this, option, groupLabel, displayType, position, selections);
        }

        if (option == null) {
            return null;
        }
        // The option's flag is resynced from the selection list only when that list is non-empty.
        // With an empty list, the option keeps whatever flag it already has.
        if (ListUtil.isNotEmpty(selections)) {
            option.isSelected = SearchUnitSelection.isSelected(selections, option);
        }
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(rowParams);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        rowLayout.setPadding(horizontalPadding, itemPadding, horizontalPadding, itemPadding);
        // A width of 1 with weight 1 lets the label take all the width left after the fixed
        // 40×25dp switch.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.weight = 1.0F;
        LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(
                ScreenUtils.dp2px(40.0F), ScreenUtils.dp2px(25.0F));
        switchParams.leftMargin = itemPadding;
        TextView labelView = new TextView(context);
        labelView.setLayoutParams(labelParams);
        labelView.setSingleLine();
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        labelView.setTextAppearance(context, R.style.txt_black_14);
        labelView.setText(option.label);
        final SwitchButton switchButton = new SwitchButton(context);
        switchButton.setLayoutParams(switchParams);
        // The initial checked state is set before the listener is attached, so building the row is
        // never reported as a user change.
        if (option.isSelected) {
            switchButtons.add(switchButton);
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
        switchButton.setTag(option);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5623077372985177274L;


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView, isChecked);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");

                // The option comes from the switch's tag, set just above. onSelectionChanged runs
                // even if that tag is null.
                SearchUnitSelection option = (SearchUnitSelection) buttonView.getTag();
                if (option != null) {
                    if (eventListener != null) {
                        eventListener.trackFilterSelection(groupLabel, option.label, displayType, position, AppConfigManager.getInstance().getSearchContext());
                    }
                    option.isSelected = isChecked;
                    if (option.isSelected) {
                        switchButtons.add(switchButton);
                        SearchUnitSelection.addSelection(selections, option);
                    } else {
                        switchButtons.remove(switchButton);
                        SearchUnitSelection.removeSelection(selections, option);
                    }
                }
                searchController.onSelectionChanged();
            }
        });
        rowLayout.addView(labelView);
        rowLayout.addView(switchButton);
        return rowLayout;
    }

    /**
     * Lays out one inflated tile per option of a group. Tiles are half the usable width and 50dp
     * tall. Tapping a tile toggles it, updates selectedItemLayouts and the selection list,
     * notifies the controller and sends a tracking event. Returns null for a null group, a group
     * with no items or a null style.
     */
    public View createGroupView(SearchUnitFilterGroup filterGroup, FilterSettingGroupStyle style, final List<SearchUnitSelection> selections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/search/model/SearchUnitFilterGroup;Lcom/syvero/hotel/business/product/model/FilterSettingGroupStyle;Ljava/util/List;)Landroid/view/View;",
                    this, filterGroup, style, selections);
        }

        final boolean isKeyMansions;
        // The single-choice mode is decided only from the group label text. A null group or an
        // empty label gives false.
        isKeyMansions = filterGroup != null && !TextUtils.isEmpty(filterGroup.label) && filterGroup.label.contains("出租类型");
        if (filterGroup == null
                || !ListUtil.isNotEmpty(filterGroup.items)) {
            return null;
        }
        if (style == null) {
            return null;
        }

        LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout optionLayout = new LinearLayout(context);
        optionLayout.setGravity(Gravity.NO_GRAVITY);
        groupParams.setMargins(horizontalPadding, 0, 0, groupBottomMargin);
        optionLayout.setLayoutParams(groupParams);

        int optionCount = filterGroup.items.size();
        for (int i = 0; i < optionCount; i++) {
            final SearchUnitSelection option = filterGroup.items.get(i);
            final LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).
                    inflate(2131494125, null);
            // Two tiles fit per row: the screen width minus 45dp, split in half. Example: 1080px
            // at density 3 gives (1080 - 135) / 2 = 472px per tile, plus a 15dp right margin.
            int itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(45.0F)) / 2;
            int itemHeight = ScreenUtils.dp2px(50.0f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            layoutParams.rightMargin = horizontalPadding;

            final TextView optionTitleView = (TextView) itemLayout.findViewById(R.id.tv_title);
            final TextView optionSubtitleView = (TextView) itemLayout.findViewById(R.id.tv_subtitle);
            // The typeface is loaded from the bundled asset again for every tile.
            Typeface typeface = Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "syvero.ttf");
            optionTitleView.setTypeface(typeface);
            // When a font code is present, its decoded text is put before the label, separated by
            // a space.
            if (option.font == null) {
                optionTitleView.setText(option.label);
            } else {
                optionTitleView.setText(UnicodeUtils.decode(option.font) + " " + option.label);
            }
            optionSubtitleView.setText(option.labelDesc);
            // Applies the initial look. For an option that is already selected, this also puts the
            // tile into selectedItemLayouts.
            updateItemState(itemLayout, optionTitleView, optionSubtitleView, option.isSelected, option.pingYin);
            itemLayout.setTag(option);
            final boolean finalIsKeyMansions = isKeyMansions;
            final int selectedIndex = i;
            itemLayout.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3366021855677509569L;


                @Override
                public void onClick(View v) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    // rent type options are single choice: reset every item first
                    if (finalIsKeyMansions) {
                        // The reset assumes child i of optionLayout is the tile for items[i], and
                        // that each tile's first two children are the title and subtitle
                        // TextViews.
                        for (int i = 0; i < optionLayout.getChildCount(); i++) {
                            updateItemState((LinearLayout) optionLayout.getChildAt(i),
                                    (TextView) ((LinearLayout) optionLayout.getChildAt(i)).getChildAt(0),
                                    (TextView) ((LinearLayout) optionLayout.getChildAt(i)).getChildAt(1), false,
                                    filterGroup.items.get(i).pingYin);
                            selectedItemLayouts.remove(optionLayout.getChildAt(i));
                            SearchUnitSelection.removeSelection(selections, filterGroup.items.get(i));
                            // The tapped option keeps its flag during the reset, so the toggle
                            // below decides the result. Trace: if it was selected, it ends
                            // deselected and the group has nothing chosen; if it was not, it ends
                            // as the only selected tile.
                            if (selectedIndex != i) {
                                filterGroup.items.get(i).isSelected = false;

                            }
                        }
                    }
                    // After the flip, updateItemState restyles the tile and adds it to or removes
                    // it from selectedItemLayouts. The branch below then updates the selection
                    // list.
                    option.isSelected = !option.isSelected;
                    updateItemState(itemLayout, optionTitleView, optionSubtitleView, option.isSelected, option.pingYin);
                    if (option.isSelected) {
                        selectedItemLayouts.add(itemLayout);
                        SearchUnitSelection.addSelection(selections, option);
                    } else {
                        // v is the tile itself, because the listener is attached to itemLayout.
                        selectedItemLayouts.remove(v);
                        SearchUnitSelection.removeSelection(selections, option);
                    }

                    searchController.onSelectionChanged();
                    if (eventListener != null) {
                        // The event name is the group label and the option label joined by a dash.
                        // The fixed code argument differs between the single-choice group and the
                        // others.
                        if (finalIsKeyMansions) {
                            eventListener.trackPageItemClick(filterGroup.label + "-" + option.label, "7-8", AppConfigManager.getInstance().getSearchContext());
                        } else {
                            eventListener.trackPageItemClick(filterGroup.label + "-" + option.label, "7-12", AppConfigManager.getInstance().getSearchContext());
                        }
                    }
                }
            });
            optionLayout.addView(itemLayout, layoutParams);
        }
        return optionLayout;
    }


    /**
     * Applies the selected or unselected colours and background to a tile and records the tile in
     * selectedItemLayouts. It also sets a left icon whose drawable name is built from pingYin,
     * with an "icon_h_" prefix when selected and "icon_" otherwise.
     */
    private void updateItemState(LinearLayout itemLayout, TextView titleView, TextView subtitleView, boolean isSelected, String pingYin) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/widget/LinearLayout;Landroid/widget/TextView;Landroid/widget/TextView;ZLjava/lang/String;)V",
                    this, itemLayout, titleView, subtitleView, isSelected, pingYin);
            return;
        }

        String iconKey;
        if (isSelected) {
            selectedItemLayouts.add(itemLayout);
            titleView.setTextColor(Color.parseColor("#FF9645"));
            subtitleView.setTextColor(Color.parseColor("#FF9645"));
            itemLayout.setBackgroundResource(2131232947);
            iconKey = !TextUtils.isEmpty(pingYin) ? "icon_h_" + pingYin : "";
        } else {
            selectedItemLayouts.remove(itemLayout);
            titleView.setTextColor(Color.parseColor("#333333"));
            subtitleView.setTextColor(Color.parseColor("#999999"));
            itemLayout.setBackgroundResource(2131232948);
            iconKey = !TextUtils.isEmpty(pingYin) ? "icon_" + pingYin : "";
        }
        // pingYin is kept on the title's tag so clearItemSelections can rebuild the unselected
        // icon name without the option model.
        titleView.setTag(pingYin);
        if (!TextUtils.isEmpty(iconKey)) {
            try {
                // A missing drawable throws NotFoundException, which is swallowed. The title then
                // keeps whatever compound drawable it had before.
                Drawable icon = context.getResources().getDrawable(AppEnvUtils.getDrawableId(context, iconKey));
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                titleView.setCompoundDrawables(icon, null, null, null);
                titleView.setCompoundDrawablePadding(ScreenUtils.dp2px(5));
            } catch (Resources.NotFoundException e) {
            }
        }
    }

    /**
     * Builds the price range slider from a group's items. filterGroup itself must be non-null,
     * because its items are read without a check. Returns null when there are no items, no style
     * or no stop labels.
     */
    public View createPriceSlider(SearchUnitFilterGroup filterGroup, FilterSettingGroupStyle style, final List<SearchUnitSelection> selections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("b.(Lcom/syvero/hotel/business/product/search/model/SearchUnitFilterGroup;Lcom/syvero/hotel/business/product/model/FilterSettingGroupStyle;Ljava/util/List;)Landroid/view/View;",
                    this, filterGroup, style, selections);
        }

        if (!ListUtil.isNotEmpty(filterGroup.items)
                || style == null) {
            return null;
        }
        // This overwrites the shared stop array, so a later call replaces the stops used by any
        // slider built before.
        priceOptions = buildPriceOptions(filterGroup.items);
        if (priceOptions == null || priceOptions.length <= 0) {
            return null;
        }

        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SeekBarPressure seekBar = new SeekBarPressure(context);
        seekBarParams.setMargins(seekBarMargin, 0, seekBarMargin, 0);
        seekBar.setLayoutParams(seekBarParams);

        seekBar.setParams(1.0F, 5.0F, 0.5F);
        seekBar.init(context, priceOptions);
        // The thumbs are positioned from any saved price selection before the change listener is
        // attached, so that initial positioning does not reach the listener.
        bindPriceSlider(seekBar, selections);

        seekBar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3712144417158867705L;


            @Override
            public void onProgressChanged(SeekBarPressure seekBarPressure, double left, double right, int leftIndex, int rightIndex, double leftValue, double rightValue) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Lcom/syvero/hotel/common/view/SeekBarPressure;DDIIDD)V",
                            this, seekBarPressure, left, right, leftIndex, rightIndex, leftValue, rightValue);
                    return;
                }
                // The thumb indices are stored first, because applyPriceFilterSelection reads them
                // from the fields.
                priceLowIndex = leftIndex;
                priceHighIndex = rightIndex;
                applyPriceFilterSelection(selections);
                searchController.onSelectionChanged();
            }
        });
        priceSeekBar = seekBar;
        return seekBar;
    }

    /**
     * Places both thumbs from the price entry in the selection list, or at the two ends when there
     * is none. priceOptions must already be set. A null list or slider leaves everything
     * unchanged.
     */
    private void bindPriceSlider(SeekBarPressure seekBar, List<SearchUnitSelection> selections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/common/view/SeekBarPressure;Ljava/util/List;)V",
                    this, seekBar, selections);
            return;
        }

        if (selections == null || seekBar == null) {
            return;
        }
        // The saved price is expected as at least a [min, max] pair. Anything shorter falls back
        // to the full range.
        int[] priceValue = SearchUnitSelection.getPriceSelectionValue(selections);
        if (priceValue != null && priceValue.length > 1) {
            applyPriceRange(priceValue);
        } else {
            priceLowIndex = 0;
            priceHighIndex = priceOptions.length - 1;
        }
        seekBar.setProgressLowInt(priceLowIndex);
        seekBar.setProgressHighInt(priceHighIndex);
    }

    /**
     * Maps a saved [min, max] pair to stop indices. Example with stops 0, 100, 200 and the open
     * label: [100, 200] sets low to 1 at i = 1 and high to 2 at i = 2, then returns. A max that
     * matches no stop, such as 100000, ends the loop and selects the open last stop. A min that
     * matches nothing leaves priceLowIndex at its previous value.
     */
    private void applyPriceRange(int[] priceValue) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.([I)V", this, priceValue);
            return;
        }

        if (priceValue == null || priceValue.length <= 1) {
            return;
        }
        // The loop stops before the last entry, so the non-numeric open label is never parsed.
        for (int i = 0; i < priceOptions.length - 1; i++) {
            if (priceValue[0] == Integer.parseInt(priceOptions[i])) {
                priceLowIndex = i;
            } else if (priceValue[1] == Integer.parseInt(priceOptions[i])) {
                priceHighIndex = i;
                return;
            }
        }
        priceHighIndex = priceOptions.length - 1;
    }

    /**
     * Collects the distinct range ends in first-seen order, then replaces the last end with the
     * open label. Example: values "0,100", "100,200" and "200,500" give 0, 100, 200, 500, which
     * become 0, 100, 200 and the open label. Shared boundaries appear once because of the set.
     */
    private String[] buildPriceOptions(List<SearchUnitSelection> selections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String[]) flashChange._access$dispatch("g.(Ljava/util/List;)[Ljava/lang/String;",
                    this, selections);
        }

        String[] options;
        LinkedHashSet<String> prices = new LinkedHashSet<>();
        for (int i = 0; i < selections.size(); i++) {
            String value = selections.get(i).value;
            if (StringUtils2.isNotEmpty(value)) {
                // Each non-empty value must contain a comma; only the first two parts are used.
                String[] r = value.split(",");
                prices.add(r[0]);
                prices.add(r[1]);
            }
        }
        // the last entry stands for "no upper limit"
        if (prices.size() > 0) {
            options = prices.toArray(new String[prices.size()]);
            options[prices.size() - 1] = "不限";
        } else {
            // With no usable values, the result is a single open label.
            options = prices.toArray(new String[1]);
            options[0] = "不限";
        }
        return options;
    }

    /**
     * Drops PRICE-type selections and moves the last built slider back to its full range. It has
     * no effect until createPriceSlider has run.
     */
    public void clearPriceFilter(List<SearchUnitSelection> selections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/List;)V", this, selections);
            return;
        }

        if (priceSeekBar != null) {
            SearchUnitSelection.clearSelectionByType(selections, EnumSearchLabelType.PRICE.type);
            bindPriceSlider(priceSeekBar, selections);
            priceSeekBar.invalidate();
        }
    }

    /**
     * Resets every tracked text option and removes its option from the list. clearTextSelection
     * does not touch selectedTextViews, so the loop can walk the list directly, and the list is
     * emptied after the loop.
     */
    public void clearTextSelections(List<SearchUnitSelection> selections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Ljava/util/List;)V", this, selections);
            return;
        }

        if (ListUtil.isNotEmpty(selectedTextViews)) {
            for (TextView textView : selectedTextViews) {
                clearTextSelection(textView, selections);
            }
            selectedTextViews.clear();
        }
    }

    private void clearTextSelection(TextView optionView, List<SearchUnitSelection> selections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/widget/TextView;Ljava/util/List;)V",
                    this, optionView, selections);
            return;
        }

        SearchUnitSelection option = (SearchUnitSelection) optionView.getTag();
        if (option != null) {
            option.isSelected = false;
            optionView.setTextColor(Color.parseColor("#333333"));
            optionView.setBackgroundResource(2131232950);
            SearchUnitSelection.removeSelection(selections, option);
        }
    }

    /**
     * Resets every selected tile to the unselected look and removes its option from the list. The
     * reset is written out here rather than calling updateItemState with false: that method
     * removes the tile from selectedItemLayouts, which would change the list during this for-each
     * and make the ArrayList iterator throw ConcurrentModificationException.
     */
    public void clearItemSelections(List<SearchUnitSelection> selections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.(Ljava/util/List;)V", this, selections);
            return;
        }

        if (ListUtil.isNotEmpty(selectedItemLayouts)) {
            for (LinearLayout layout : selectedItemLayouts) {
                SearchUnitSelection option = (SearchUnitSelection) layout.getTag();
                TextView titleView = (TextView) layout.findViewById(R.id.tv_title);
                TextView subtitleView = (TextView) layout.findViewById(R.id.tv_subtitle);
                // The icon name is rebuilt from the pingYin that updateItemState stored on the
                // title's tag.
                String pingYin = (String) titleView.getTag();
                if (option != null) {
                    option.isSelected = false;
                    titleView.setTextColor(Color.parseColor("#333333"));
                    subtitleView.setTextColor(Color.parseColor("#999999"));
                    layout.setBackgroundResource(2131232948);
                    String iconKey = !TextUtils.isEmpty(pingYin) ? "icon_" + pingYin : "";
                    if (!TextUtils.isEmpty(iconKey)) {
                        try {
                            Drawable icon = context.getResources().getDrawable(AppEnvUtils.getDrawableId(context, iconKey));
                            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                            titleView.setCompoundDrawables(icon, null, null, null);
                            titleView.setCompoundDrawablePadding(ScreenUtils.dp2px(5));
                        } catch (Resources.NotFoundException e) {
                        }
                    }
                    SearchUnitSelection.removeSelection(selections, option);
                }
            }
            selectedItemLayouts.clear();
        }
    }

    /**
     * Same pattern as clearTextSelections, for the layouts handled by toggleLayoutOption.
     */
    public void clearLayoutSelections(List<SearchUnitSelection> selections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("d.(Ljava/util/List;)V", this, selections);
            return;
        }

        if (ListUtil.isNotEmpty(selectedLayouts)) {
            for (RelativeLayout layout : selectedLayouts) {
                clearLayoutSelection(layout, selections);
            }
            selectedLayouts.clear();
        }
    }

    /**
     * Restores one layout to the unselected look, using the unit text from the subtitle's tag, and
     * removes its option from the list.
     */
    private void clearLayoutSelection(RelativeLayout optionLayout, List<SearchUnitSelection> selections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/widget/RelativeLayout;Ljava/util/List;)V",
                    this, optionLayout, selections);
            return;
        }

        SearchUnitSelection option = (SearchUnitSelection) optionLayout.getTag();
        TextView titleView = (TextView) optionLayout.findViewById(R.id.tv_room_price_title);
        TextView subtitleView = (TextView) optionLayout.findViewById(R.id.tv_room_price);
        String unit = (String) subtitleView.getTag();
        if (option != null) {
            option.isSelected = false;
            titleView.setTextColor(Color.parseColor("#666666"));
            styleTextOption(subtitleView, unit, false);
            SearchUnitSelection.removeSelection(selections, option);
        }
    }

    /**
     * Restyles a unit badge. The text, background and colour change only when the view is non-null
     * and UnicodeUtils accepts the unit string. Otherwise the view is left untouched.
     */
    public void styleTextOption(TextView subtitleView, String unit, boolean isSelected) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/widget/TextView;Ljava/lang/String;Z)V",
                    this, subtitleView, unit, isSelected);
            return;
        }

        if (subtitleView != null && UnicodeUtils.isValid(unit)) {
            subtitleView.setText(UnicodeUtils.decode(unit));
            subtitleView.setBackgroundResource(isSelected ? 2131232945 : 2131232946);
            subtitleView.setTextColor(isSelected ? context.getResources().getColor(R.color.orange) : context.getResources().getColor(R.color.grey_6));
        }
    }

    /**
     * Unchecks every tracked switch and removes its option from the selection list.
     */
    public void clearSwitchSelections(List<SearchUnitSelection> selections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("e.(Ljava/util/List;)V", this, selections);
            return;
        }

        if (ListUtil.isNotEmpty(switchButtons)) {
            while (switchButtons.size() > 0) {
                // Each switch is taken off the head of the list before it is reset, so the list is
                // never iterated while it changes. The loop ends when the list is empty.
                clearSwitchSelection(switchButtons.remove(0), selections);
            }
            switchButtons.clear();
        }
    }

    /**
     * Unchecks the switch, clears the option's flag and removes it from the list. A switch without
     * an option tag is left as it is.
     */
    private void clearSwitchSelection(SwitchButton switchButton, List<SearchUnitSelection> selections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/widget/switchbutton/SwitchButton;Ljava/util/List;)V",
                    this, switchButton, selections);
            return;
        }

        SearchUnitSelection option = (SearchUnitSelection) switchButton.getTag();
        if (option != null) {
            switchButton.setChecked(false);
            option.isSelected = false;
            SearchUnitSelection.removeSelection(selections, option);
        }
    }

    /**
     * Turns the thumb indices into a price selection. Full range: stops 0, 100, 200 and the open
     * label with low 0 and high 3 clear the PRICE entries. Low 1 and high 3 store 100 to 100000
     * and track "100-100000".
     */
    private void applyPriceFilterSelection(List<SearchUnitSelection> selections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("h.(Ljava/util/List;)V",
                    this, selections);
            return;
        }

        if (priceLowIndex == 0 && priceHighIndex == priceOptions.length - 1) {
            SearchUnitSelection.clearSelectionByType(selections, EnumSearchLabelType.PRICE.type);
        } else {
            valueRange<Integer> priceRange = new valueRange<>();
            // The low stop is parsed as a number, so this relies on priceLowIndex never pointing
            // at the open last label.
            priceRange.min = Integer.parseInt(priceOptions[priceLowIndex]);
            // an open upper bound is sent as 100000
            if ("不限".equals(priceOptions[priceHighIndex])) {
                priceRange.max = 100000;
            } else {
                priceRange.max = Integer.parseInt(priceOptions[priceHighIndex]);
            }
            SearchUnitSelection.addPriceSelection(selections, priceRange.min, priceRange.max);
            if (eventListener != null) {
                eventListener.trackPriceRangeSelect(priceRange.min + "-" + priceRange.max);
            }
        }
    }

    /**
     * Stores the first FILTER-type selection whose value starts with "5" in AppConfigManager and
     * saves it. If there is none, including for an empty or null list, it stores null and saves
     * instead.
     */
    public void applyFilterSelection(List<SearchUnitSelection> selections) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("f.(Ljava/util/List;)V",
                    this, selections);
            return;
        }

        if (ListUtil.isNotEmpty(selections)) {
            for (SearchUnitSelection option : selections) {
                if (option.type == EnumSearchLabelType.FILTER.getValue()
                        && !TextUtils.isEmpty(option.value) && option.value.startsWith("5")) {
                    // Returning here skips the null reset below, so only the first matching entry
                    // is kept even when several qualify.
                    AppConfigManager.getInstance().setFilterSelection(option);
                    AppConfigManager.getInstance().save();
                    return;
                }
            }
        }
        AppConfigManager.getInstance().setFilterSelection(null);
        AppConfigManager.getInstance().save();
    }
}
