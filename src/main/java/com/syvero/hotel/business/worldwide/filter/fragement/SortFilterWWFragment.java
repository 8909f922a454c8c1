/*
 * Shows a list of sort options, highlights the one matching the current sort type, and reports the
 * user's choice to an OnFilterSelectedInterface listener. The host sets the sort type and distance
 * flag through setCurrentOrderValue, which may come before or after the view exists; onCreateView
 * reapplies both through refreshOrderView. Tapping a row sets sortType, records a tracking event,
 * refreshes the highlight and sends the sort with true. A touch elsewhere on the root resends the
 * current sort with false. sortType is shared by these paths and stays null until set.
 */
package com.syvero.hotel.business.worldwide.filter.fragement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;

import unnamed.OnFilterSelectedInterface;
import unnamed.SortingType;
import unnamed.TrackingHelper;

public class SortFilterWWFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Null until setCurrentOrderValue or a row tap assigns it. While it is null, refreshOrderView
     * highlights nothing new.
     */
    private SortingType sortType;
    private View rootView;
    /**
     * Set from the attached activity. It is used for text styles and is cast to BaseActivity for
     * tracking, so the host activity must be a BaseActivity.
     */
    Context myContext;
    /**
     * Each sort option has three views: the row that takes the click, the label restyled on
     * selection, and the check icon shown only on the selected option.
     */
    private LinearLayout orderDefault_Ly;
    private LinearLayout scoreDesc_Ly;
    private LinearLayout orderPriceAsc_Ly;
    private LinearLayout orderPriceDesc_Ly;
    private LinearLayout orderDistanceAsc1_Ly;
    private LinearLayout orderVolume_Ly;
    private TextView orderDefault;
    private TextView scoreDesc;
    private TextView orderPriceAsc;
    private TextView orderPriceDesc;
    private TextView orderDistanceAsc1;
    private TextView orderVolume;
    private ImageView orderDefault_selected_iv;
    private ImageView scoreDesc_selected_iv;
    private ImageView orderPriceAsc_selected_iv;
    private ImageView orderPriceDesc_selected_iv;
    private ImageView orderDistanceAsc1_selected_iv;
    private ImageView orderVolume_selected_iv;
    /**
     * Separator that is shown and hidden together with the distance row.
     */
    private View orderDistanceAsc1_Divider;


    /**
     * Whether the distance option is offered. It is applied to the distance row and its divider
     * whenever those views exist.
     */
    private boolean isShowDistance;
    private OnFilterSelectedInterface onFilterSelectedInterface;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and its children looked up only once. Later calls reuse them,
        // refresh the options, and detach the view from its former parent before returning it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragmet_new_orderfilter_view_ww, container, false);
            init();
        }
        refreshOrderView();
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        clearDispatchTouchToParentView(rootView);
        return rootView;
    }

    private void init() {

        orderDefault_Ly = (LinearLayout) rootView.findViewById(R.id.orderDefault_Ly);
        scoreDesc_Ly = (LinearLayout) rootView.findViewById(R.id.scoreDesc_Ly);
        orderPriceAsc_Ly = (LinearLayout) rootView.findViewById(R.id.orderPriceAsc_Ly);
        orderPriceDesc_Ly = (LinearLayout) rootView.findViewById(R.id.orderPriceDesc_Ly);
        orderDistanceAsc1_Ly = (LinearLayout) rootView.findViewById(R.id.orderDistanceAsc1_Ly);
        orderVolume_Ly = (LinearLayout) rootView.findViewById(R.id.orderVolume_Ly);

        orderDefault_Ly.setOnClickListener(this);
        scoreDesc_Ly.setOnClickListener(this);
        orderPriceAsc_Ly.setOnClickListener(this);
        orderPriceDesc_Ly.setOnClickListener(this);
        orderDistanceAsc1_Ly.setOnClickListener(this);
        orderVolume_Ly.setOnClickListener(this);

        orderDefault = (TextView) rootView.findViewById(R.id.orderDefault);
        scoreDesc = (TextView) rootView.findViewById(R.id.scoreDesc);
        orderPriceAsc = (TextView) rootView.findViewById(R.id.orderPriceAsc);
        orderPriceDesc = (TextView) rootView.findViewById(R.id.orderPriceDesc);
        orderDistanceAsc1 = (TextView) rootView.findViewById(R.id.orderDistanceAsc1);
        orderVolume = (TextView) rootView.findViewById(R.id.orderVolume);

        orderDefault_selected_iv = (ImageView) rootView.findViewById(R.id.orderDefault_selected_iv);
        scoreDesc_selected_iv = (ImageView) rootView.findViewById(R.id.scoreDesc_selected_iv);
        orderPriceAsc_selected_iv = (ImageView) rootView.findViewById(R.id.orderPriceAsc_selected_iv);
        orderPriceDesc_selected_iv = (ImageView) rootView.findViewById(R.id.orderPriceDesc_selected_iv);
        orderDistanceAsc1_selected_iv = (ImageView) rootView.findViewById(R.id.orderDistanceAsc1_selected_iv);
        orderVolume_selected_iv = (ImageView) rootView.findViewById(R.id.orderVolume_selected_iv);

        orderDistanceAsc1_Divider = rootView.findViewById(R.id.orderDistanceAscDivider);
    }

    /**
     * Returning true consumes every touch on the root, keeping it from views behind. The current
     * sort is resent with false, unlike the true sent by a row tap.
     */
    private void clearDispatchTouchToParentView(View v) {
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (onFilterSelectedInterface != null) {
                    onFilterSelectedInterface.onSortSelected(sortType, false);
                }
                return true;
            }
        });
    }

    /**
     * 刷新排序选项的显示状态
     */
    private void refreshOrderView() {
        // Visibility is reapplied here because setShowDistanceOrNot skips it when called before
        // the views exist.
        if (isShowDistance) {
            orderDistanceAsc1_Ly.setVisibility(View.VISIBLE);
            orderDistanceAsc1_Divider.setVisibility(View.VISIBLE);
        } else {
            orderDistanceAsc1_Ly.setVisibility(View.GONE);
            orderDistanceAsc1_Divider.setVisibility(View.GONE);
        }

        // Each sort type maps to its label's id rather than its row's id, since changeBg switches
        // on label ids. A null or other type leaves the current highlight untouched.
        if (sortType == SortingType.Normal) {
            changeBg(R.id.orderDefault);
        } else if (sortType == SortingType.PriceAsc) {
            changeBg(R.id.orderPriceAsc);
        } else if (sortType == SortingType.PriceDesc) {
            changeBg(R.id.orderPriceDesc);
        } else if (sortType == SortingType.ScoreDesc) {
            changeBg(R.id.scoreDesc);
        } else if (sortType == SortingType.DistanceAsc) {
            changeBg(R.id.orderDistanceAsc1);
        } else if (sortType == SortingType.Volume) {
            changeBg(R.id.orderVolume);
        }
    }

    /**
     * 选中指定的排序项,其余置为未选中
     *
     * @param id
     */
    @SuppressWarnings("deprecation")
    private void changeBg(int id) {
        // Every case first clears all options, so exactly one ends up highlighted. An unknown id
        // reaches default and changes nothing, keeping the previous highlight.
        switch (id) {
            case R.id.orderDefault:
                setAllViewUnSelected();
                orderDefault.setTextAppearance(myContext, R.style.txt_orange_14);
                orderDefault_selected_iv.setVisibility(View.VISIBLE);
                break;
            case R.id.scoreDesc:
                setAllViewUnSelected();
                scoreDesc.setTextAppearance(myContext, R.style.txt_orange_14);
                scoreDesc_selected_iv.setVisibility(View.VISIBLE);
                break;
            case R.id.orderPriceAsc:
                setAllViewUnSelected();
                orderPriceAsc.setTextAppearance(myContext, R.style.txt_orange_14);
                orderPriceAsc_selected_iv.setVisibility(View.VISIBLE);
                break;
            case R.id.orderPriceDesc:
                setAllViewUnSelected();
                orderPriceDesc.setTextAppearance(myContext, R.style.txt_orange_14);
                orderPriceDesc_selected_iv.setVisibility(View.VISIBLE);
                break;
            case R.id.orderVolume:
                setAllViewUnSelected();
                orderVolume.setTextAppearance(myContext, R.style.txt_orange_14);
                orderVolume_selected_iv.setVisibility(View.VISIBLE);
                break;
            case R.id.orderDistanceAsc1:
                setAllViewUnSelected();
                orderDistanceAsc1.setTextAppearance(myContext, R.style.txt_orange_14);
                orderDistanceAsc1_selected_iv.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Every label is reset to the black style and every check icon is hidden with INVISIBLE rather
     * than GONE. This keeps each icon's layout space, so rows do not shift when the selection
     * moves.
     */
    @SuppressWarnings("deprecation")
    private void setAllViewUnSelected() {
        orderDefault.setTextAppearance(myContext, R.style.txt_black_14);
        orderDefault_selected_iv.setVisibility(View.INVISIBLE);
        scoreDesc.setTextAppearance(myContext, R.style.txt_black_14);
        scoreDesc_selected_iv.setVisibility(View.INVISIBLE);
        orderPriceAsc.setTextAppearance(myContext, R.style.txt_black_14);
        orderPriceAsc_selected_iv.setVisibility(View.INVISIBLE);
        orderPriceDesc.setTextAppearance(myContext, R.style.txt_black_14);
        orderPriceDesc_selected_iv.setVisibility(View.INVISIBLE);
        orderDistanceAsc1.setTextAppearance(myContext, R.style.txt_black_14);
        orderDistanceAsc1_selected_iv.setVisibility(View.INVISIBLE);
        orderVolume.setTextAppearance(myContext, R.style.txt_black_14);
        orderVolume_selected_iv.setVisibility(View.INVISIBLE);
    }

    /**
     * Stores the flag and toggles the distance row only if its views exist. Otherwise onCreateView
     * applies the flag through refreshOrderView.
     */
    public void setShowDistanceOrNot(boolean isShowDistance) {
        this.isShowDistance = isShowDistance;
        if (orderDistanceAsc1_Ly != null && orderDistanceAsc1_Divider != null) {
            if (isShowDistance) {
                orderDistanceAsc1_Ly.setVisibility(View.VISIBLE);
                orderDistanceAsc1_Divider.setVisibility(View.VISIBLE);
            } else {
                orderDistanceAsc1_Ly.setVisibility(View.GONE);
                orderDistanceAsc1_Divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores both values but refreshes only once the view is built; before that, onCreateView
     * picks them up.
     */
    public void setCurrentOrderValue(boolean showDistance, SortingType sortType) {
        this.sortType = sortType;
        this.isShowDistance = showDistance;
        if (rootView != null) {
            refreshOrderView();
        }
    }


    public void setOnFilterSelectedInterface(OnFilterSelectedInterface onFilterSelectedInterface) {
        this.onFilterSelectedInterface = onFilterSelectedInterface;
    }

    /**
     * Without a listener, taps do nothing and sortType stays unchanged. Each row maps to one sort
     * type and a fixed tracking position, from 1 for default to 6 for distance, which is passed
     * with that type's label.
     */
    @Override
    public void onClick(View v) {
        if (onFilterSelectedInterface != null) {
            switch (v.getId()) {
                case R.id.orderDefault_Ly:
                    sortType = SortingType.Normal;
                    TrackingHelper.trackSortClick((BaseActivity) myContext, 1, sortType.label);
                    break;
                case R.id.scoreDesc_Ly:
                    sortType = SortingType.ScoreDesc;
                    TrackingHelper.trackSortClick((BaseActivity) myContext, 2, sortType.label);
                    break;
                case R.id.orderPriceAsc_Ly:
                    sortType = SortingType.PriceAsc;
                    TrackingHelper.trackSortClick((BaseActivity) myContext, 3, sortType.label);
                    break;
                case R.id.orderPriceDesc_Ly:
                    sortType = SortingType.PriceDesc;
                    TrackingHelper.trackSortClick((BaseActivity) myContext, 4, sortType.label);
                    break;
                case R.id.orderVolume_Ly:
                    sortType = SortingType.Volume;
                    TrackingHelper.trackSortClick((BaseActivity) myContext, 5, sortType.label);
                    break;
                case R.id.orderDistanceAsc1_Ly:
                    sortType = SortingType.DistanceAsc;
                    TrackingHelper.trackSortClick((BaseActivity) myContext, 6, sortType.label);
                    break;
                default:
                    break;
            }
            // The highlight is refreshed here, before the listener is notified. An unmatched id
            // re-sends the previous sort with true.
            refreshOrderView();
            onFilterSelectedInterface.onSortSelected(sortType, true);
        }
    }
}
