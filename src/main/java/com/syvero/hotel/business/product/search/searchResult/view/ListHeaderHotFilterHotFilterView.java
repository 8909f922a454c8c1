/*
 * Builds a row of hot filter chips from loaded search content and keeps their look in step with
 * the selections held by SearchConditionHolder. Each chip is a TextView centered in its own
 * RelativeLayout and tagged with its SearchUnitSelection and a Boolean selected state. Tapping a
 * plain chip toggles that selection in the holder's list, clearing geo, distance and location
 * entries before adding one of those kinds, then notifies the holder and reloads page 0. A chip
 * with sub-filter items and conditionType 5 instead opens the ChangeNumberFilterView. This class
 * handles that view's confirm and dismiss callbacks to relabel the chip and rerun the search.
 */
package com.syvero.hotel.business.product.search.searchResult.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.search.model.EnumSearchFilterGroupType;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import app.calendar.AppConfigManager;
import unnamed.SearchContentListener;
import app.search.SearchConditionHolder;
import unnamed.SearchTracker;

public class ListHeaderHotFilterHotFilterView extends LinearLayout implements SearchContentListener,ChangeNumberFilterView.NumberFilterSelectionListener,ChangeNumberFilterView.NumberFilterViewDismissListener {
	private SearchConditionHolder searchHelper;
	private Context context;
	private LinearLayout listContainer;
	private SearchTracker trackManager;
    /**
     * Must be set through setChangeNumberFilterView before renderFilters, which registers this
     * view as both listeners on it.
     */
    private ChangeNumberFilterView numberFilterView;
    /**
     * Optional. When it is absent, the number panel opens with offset 0.
     */
    private SearchHeaderTopMarginListener topMarginListener;

	public ListHeaderHotFilterHotFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		searchHelper=SearchConditionHolder.getInstance();
        // Context is cast to BaseActivity, so this view must be created inside one.
        this.trackManager=new SearchTracker((BaseActivity)context);
	}

    public void setChangeNumberFilterView(ChangeNumberFilterView numberFilterView){
        this.numberFilterView=numberFilterView;
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Stays null until inflation finishes, which updateUnlimitedLabel guards against.
		listContainer = (LinearLayout) findViewById(R.id.flowLayout);
	}

	/**
	 * 筛选条件
	 */
	public void renderFilters(List<SearchUnitSelection> list) {
        // Listeners are registered again on each render so the number panel reports back to this
        // view.
        numberFilterView.setNumberFilterViewDismissListener(this);
        numberFilterView.setSelectionListener(this);
		// Rebuilds every chip. New chips start unselected, so refreshSelectedState must follow to
		// show the holder's current state.
		listContainer.removeAllViews();
		if (CollectionUtils.isNotEmpty(list)) {
			int i=0;
			for (final SearchUnitSelection filter : list) {
				RelativeLayout box=new RelativeLayout(context);
				final TextView itemView = createItemView(box);
				itemView.setText(filter.label);
				if(filter.expressBooking){
                    Drawable drawable = context.getResources().getDrawable(R.drawable.night_price_express_booking_label);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemView.setCompoundDrawables(drawable, null, null, null);
                    itemView.setCompoundDrawablePadding(DisplayUtils.dp2px(5.0F));
                }else if(("418").equals(filter.value)){
                    Drawable drawable = context.getResources().getDrawable(R.drawable.pic_venue);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemView.setCompoundDrawables(drawable, null, null, null);
                    itemView.setCompoundDrawablePadding(DisplayUtils.dp2px(5.0F));
                }

				// Count chips start with a down arrow, which is switched to an up arrow while the
				// number panel is open.
				if(filter.subFilterItems!=null&&filter.subFilterItems.size()>0&&filter.conditionType ==5){
                    setArrowIcon(itemView, false);
                }

                itemView.setTag(R.id.item_key, filter);
				itemView.setTag(R.id.item_state, false);//selected state
                box.addView(itemView);
				listContainer.addView(box);
				// Position of the chip, captured for click tracking.
				final int index=i;
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TASMDispatcher.dispatchVirtualMethod(this, v,
								"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
						List<SearchUnitSelection> list=searchHelper.getSelections();
						SearchUnitSelection selection=(SearchUnitSelection)v.getTag(R.id.item_key);
						// Count chips only open the panel, and only when it is not already
						// showing. They never toggle a selection here.
						if(filter.subFilterItems!=null&&filter.subFilterItems.size()>0&&selection.conditionType ==5){
                            int topMargin=0;
                            if(topMarginListener!=null){
                                // The returned margin becomes the panel's slide offset.
                                topMargin=topMarginListener.onSearchHeaderTopMarginChanged();
                            }

                            if ( !numberFilterView.isShowing() ) {
                                setArrowIcon(itemView, true);
                                numberFilterView.setAnchorView(itemView)
                                        .setSearchController(searchHelper)
                                        .setOffsetY(topMargin)
                                        .show();
                            }
                            return;
                        }
                        // Any other chip closes an open panel without applying it. That triggers
                        // onNumberFilterDismissed, which turns the anchor's arrow back down.
                        numberFilterView.dismiss(false);
                        trackFilterClick(selection.label,index);
                        // The Boolean tag set at render or refresh decides between removing and
                        // adding.
                        boolean state=(boolean) v.getTag(R.id.item_state);
                        if (state) {
                            SearchUnitSelection.removeSelection(list, selection);
                        }else{
                            // Geo, distance and location selections exclude one another. Adding
                            // any one of them first clears all three kinds and the holder's
                            // location state.
                            if(selection.gType==EnumSearchFilterGroupType.Geo.type||selection.type == EnumSearchLabelType.DISTANCE.getValue()||selection.type == EnumSearchLabelType.LOCATION.getValue()){
                                SearchUnitSelection.clearSelectionByGType(list,EnumSearchFilterGroupType.Geo.type);
                                SearchUnitSelection.clearSelectionByType(list,EnumSearchLabelType.DISTANCE.type);
                                SearchUnitSelection.clearSelectionByType(list, EnumSearchLabelType.LOCATION.type);
                                searchHelper.clearLocationState();
                            }

                            SearchUnitSelection.addSelection(list, selection);
                        }

                        searchHelper.notifySelectionsChanged();
                        submitSearch(true);
                    }
                });
                i++;
            }
        }
    }

	/**
	 * Assumes each child is a box holding its TextView at index 0, as renderFilters builds it. It
	 * syncs the state tag and the text color with hasSelection against the holder's list.
	 */
	public void refreshSelectedState() {
		List<SearchUnitSelection> selectedSearchUnits=searchHelper.getSelections();
		int count=listContainer.getChildCount();
		if(count>0){
			for(int i=0;i<count;i++){
				RelativeLayout box=(RelativeLayout)listContainer.getChildAt(i);
				TextView itemView=(TextView)box.getChildAt(0);
                if(itemView!=null){
                    if ( SearchUnitSelection.hasSelection(selectedSearchUnits,
                            (SearchUnitSelection)itemView.getTag(R.id.item_key)) ) {
                        itemView.setTag(R.id.item_state, true);// state of selected
                        styleItem(box,itemView, true);
                    }else {
                        itemView.setTag(R.id.item_state, false);
                        styleItem(box,itemView, false);
                    }
                }

			}
		}
	}

	@Override
	public void onSearchContentLoaded(List<SearchUnitSelection> list, SearchUnitFullContent fullContent) {
		if (CollectionUtils.isNotEmpty(list)) {
            searchHelper.setHotFilters(list);
            renderFilters(list);
        }

		refreshSelectedState();
	}

	/**
	 * Resets to page 0, records whether a click caused the search and drops cached units before
	 * reloading.
	 */
	private void submitSearch(boolean isClickTrack) {
		SearchConditionHolder helper=SearchConditionHolder.getInstance();
		helper.setPageIndex(0);
		helper.setClickTrack(isClickTrack);
        helper.clearCachedUnits();
		searchHelper.reloadSearch((BaseActivity)context,0,true,false);
	}

    private TextView createItemView(RelativeLayout box) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView textView = new TextView(context);
        styleItem(box,textView, false);
		textView.setLayoutParams(layoutParams);
		return textView;
	}

	/**
	 * Only the text color depends on selected: orange when selected and grey otherwise. Size,
	 * padding and background are the same in both states.
	 */
	private void styleItem(RelativeLayout box,TextView itemView, boolean selected) {
		itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		itemView.setTextColor(Color.parseColor(selected?"#ff9500":"#666666"));
        itemView.setPadding(0, 0, 0, DisplayUtils.dp2px(context,2.0F));
        box.setBackgroundResource(R.drawable.search_header_filter_item_bg);
	}

	private void trackFilterClick(String label, int position) {
		if(trackManager!=null) {
			trackManager.trackFilterClick(label, position, null);
		}
	}

    /**
     * Passing null for the left drawable also clears any leading icon set during render.
     */
    private void setArrowIcon(TextView tv, boolean isUp) {
        Drawable drawable;
        if (isUp) {
            drawable = context.getResources().getDrawable(R.drawable.arrow_white_up);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.arrow_white_down);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
        tv.setCompoundDrawablePadding(DisplayUtils.dp2px(5.0F));
    }

    public void setSearchHeaderTopMarginChangedListener(SearchHeaderTopMarginListener listener){
        this.topMarginListener=listener;
    }

    public interface SearchHeaderTopMarginListener{
        public int onSearchHeaderTopMarginChanged();
    }

    @Override
    public void onNumberFilterDismissed(TextView anchorView) {
        // Runs on every panel dismiss to turn the anchor's arrow back down.
        setArrowIcon(anchorView,false);
    }


    @Override
    public void onSelectionConfirmed(List<SearchUnitSelection> selectedUnits, String label) {
        updateUnlimitedLabel(label);
        searchHelper.setSelections(selectedUnits);
        submitSearch(true);
    }

    /**
     * Touches only chips with conditionType 5. An empty label keeps the current text, while the
     * arrow reset and selected styling apply either way.
     */
    public void updateUnlimitedLabel(String label){

        if(listContainer==null)
        {
            return ;
        }

        List<SearchUnitSelection> selectedSearchUnits=searchHelper.getSelections();

        int count=listContainer.getChildCount();

        for(int i=0;i<count;i++)
        {
            RelativeLayout box = (RelativeLayout) listContainer.getChildAt(i);
            TextView itemView = (TextView) box.getChildAt(0);
            SearchUnitSelection temp = (SearchUnitSelection) itemView.getTag(R.id.item_key);

            if(temp!=null&&temp.conditionType==5) {

                if (!TextUtils.isEmpty(label)) {

                    itemView.setText(label);
                }
                setArrowIcon(itemView,false);
                if (SearchUnitSelection.hasSelection(selectedSearchUnits, temp)) {
                    itemView.setTag(R.id.item_state, true);// state of selected
                    styleItem(box, itemView, true);
                } else {
                    itemView.setTag(R.id.item_state, false);
                    styleItem(box, itemView, false);
                }
            }
        }

    }
}
