/*
 * Shows a two-thumb price slider whose scale labels come from the bounds in a price condition, and
 * turns the chosen span into a price tag for the listener. initData supplies the condition,
 * current tags and listener. If it runs before onCreateView, initPriceSeekBar later applies what
 * it stored; if the slider already exists, initData reapplies labels and thumbs itself. The two
 * index fields are the shared state: slider moves, reset and a parsed incoming tag write them, and
 * the confirm button reads them to build the tag. A full-span selection is reported as null,
 * meaning no price filter.
 */
package com.syvero.hotel.business.worldwide.filter.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.common.view.SeekBarPressure;
import com.syvero.hotel.model.EnumConditionWWType;
import com.syvero.hotel.model.FilterModelWW;
import com.syvero.hotel.model.ModelWW;
import com.syvero.hotel.model.valueRange;

import java.util.LinkedHashSet;
import java.util.List;

import unnamed.FilterTouchInterface;
import unnamed.OnFilterSelectedInterface;
import unnamed.ListUtils;
import unnamed.StringUtils;

public class PriceFilterWWFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private View resetBtn;
    private View confirmBtn;
    private OnFilterSelectedInterface mListener;

    private FilterModelWW.ConditionWW mPriceCondition;
    /**
     * Selected price tag including its prefix, as in the j100-200 example below.
     * parseSelectedPriceRange overwrites it with the prefix removed. Null means no price filter.
     */
    private String mSelectedPriceRange = null;

    private SeekBarPressure priceSeekBar;
    /**
     * Slider labels built by priceList2SeekBar: distinct bounds in first-seen order, with the last
     * slot replaced by 不限. The two index fields point into this array.
     */
    private String[] seekBarPriceArray;
    private int minPriceSeekIndex;
    private int maxPriceSeekIndex;

    /**
     * The first non-empty tag starting with the price prefix becomes the selection. A list with no
     * such tag clears the selection, while a null list leaves the previous one in place.
     */
    public void initData(FilterModelWW.ConditionWW currentPriceCondition, List<String> selectedTags,
                         OnFilterSelectedInterface listener) {
        mListener = listener;
        mPriceCondition = currentPriceCondition;
        if (selectedTags != null) {
            mSelectedPriceRange = null;
            for (String tag : selectedTags) {
                if (TextUtils.isEmpty(tag) == false && tag.startsWith(EnumConditionWWType.Price.type)) {
                    mSelectedPriceRange = tag;
                    break;
                }
            }
        }
        // This branch runs only when the view already exists: it rebuilds the labels from the new
        // condition and moves the thumbs. Otherwise initPriceSeekBar does this during
        // onCreateView.
        if (priceSeekBar != null) {
            if (mPriceCondition != null) {
                seekBarPriceArray = priceList2SeekBar();
                priceSeekBar.initScaleLabels(mContext, seekBarPriceArray);
            }
            setPriceSeekBar(priceSeekBar);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so below it is detached from any
        // former parent before being returned; a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_filter_price_view, container, false);
        }
        initView();
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        clearDispatchTouchToParentView(rootView);
        return rootView;
    }

    private void initView() {
        resetBtn = rootView.findViewById(R.id.resetBtn);
        resetBtn.setOnClickListener(this);
        confirmBtn = rootView.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
        initFilterView();
    }

    private void initFilterView() {
        initPriceSeekBar();
    }

    private View initPriceSeekBar() {
        if (mPriceCondition != null) {
            seekBarPriceArray = priceList2SeekBar();
            // The slider is looked up and its listener bound only once, and only if there is at
            // least one label. Later calls just reposition the thumbs through setPriceSeekBar.
            if (priceSeekBar == null && seekBarPriceArray != null && seekBarPriceArray.length > 0) {
                priceSeekBar = (SeekBarPressure) rootView.findViewById(R.id.priceSeekBar);
                priceSeekBar.setParams(1.0f, 5.0f, 0.5f);
                priceSeekBar.initScaleLabels(mContext, seekBarPriceArray);
                priceSeekBar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh, int progressLowInt, int progressHighInt, double progressLowRatio, double progressHighRatio) {
                        minPriceSeekIndex = progressLowInt;
                        maxPriceSeekIndex = progressHighInt;
                    }
                });
            }
            setPriceSeekBar(priceSeekBar);
        }
        return null;
    }

    /**
     * Each value is split on a comma into low and high, and duplicates are dropped. For example,
     * 0,150 / 150,300 / 300,600 give [0,150,300,600], and then the last entry is overwritten,
     * yielding [0,150,300,不限]. An empty or null value list gives an empty array.
     */
    private String[] priceList2SeekBar() {
        List<ModelWW> priceList = mPriceCondition.value;
        String[] priceArray = null;
        if (ListUtils.isNotEmpty(priceList)) {
            LinkedHashSet<String> sets = new LinkedHashSet<>();

            for (int i = 0; i < priceList.size(); i++) {
                String priceValue = priceList.get(i).value;
                if (StringUtils.isNotEmpty((CharSequence) priceValue)) {
                    String[] prices = priceValue.split(",");
                    sets.add(prices[0]);
                    sets.add(prices[1]);
                }
            }
            if (sets.size() > 0) {
                priceArray = sets.toArray(new String[sets.size()]);
                priceArray[sets.size() - 1] = "不限";
            } else {
                priceArray = sets.toArray(new String[1]);
                priceArray[0] = "不限";
            }
        } else {
            priceArray = new String[]{};
        }
        return priceArray;
    }

    /**
     * Strips the price prefix and splits on '-', so j100-200 becomes {100, 200}. It returns null
     * when there is no selection, fewer than two parts, or a non-integer part.
     */
    private int[] parseSelectedPriceRange() {
        if (mSelectedPriceRange != null) {
            //j100-200
            mSelectedPriceRange = mSelectedPriceRange.replace(EnumConditionWWType.Price.type, "");
            String[] priceRange = mSelectedPriceRange.split("-");
            if (priceRange.length > 1) {
                try {
                    return new int[]{Integer.valueOf(priceRange[0]), Integer.valueOf(priceRange[1])};
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Uses the parsed selection if present, otherwise the full span from 0 to the last index. The
     * parameter shadows the field, and it is the field that gets invalidated.
     */
    private void setPriceSeekBar(SeekBarPressure priceSeekBar) {
        if (priceSeekBar != null) {
            int[] priceRange = parseSelectedPriceRange();
            if (priceRange != null && priceRange.length > 1) {
                initPriceSeekBarIndex(priceRange);
            } else {
                minPriceSeekIndex = 0;
                maxPriceSeekIndex = seekBarPriceArray.length - 1;
            }
            priceSeekBar.setProgressLowInt(minPriceSeekIndex);
            priceSeekBar.setProgressHighInt(maxPriceSeekIndex);
            this.priceSeekBar.invalidate();
        }
    }

    /**
     * The scan skips the last label, the non-numeric 不限 slot, so parseInt only sees numbers. With
     * labels [0,150,300,不限], {150,300} gives indices 1 and 2. {150,100000} finds no max and falls
     * through to 3. An unmatched low bound leaves the min index unchanged.
     */
    private void initPriceSeekBarIndex(int[] priceRange) {
        if (priceRange != null && priceRange.length > 1) {
            for (int i = 0; i < seekBarPriceArray.length - 1; i++) {
                if (priceRange[0] == Integer.parseInt(seekBarPriceArray[i])) {
                    minPriceSeekIndex = i;
                } else if (priceRange[1] == Integer.parseInt(seekBarPriceArray[i])) {
                    maxPriceSeekIndex = i;
                    return;
                }
            }
            //如果没有找到区间,默认定到最高价
            maxPriceSeekIndex = seekBarPriceArray.length - 1;

        }
    }

    /**
     * Returning true consumes every touch on the root, so it does not reach views behind the
     * panel. The listener is only told when it also implements FilterTouchInterface.
     */
    private void clearDispatchTouchToParentView(View v) {
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mListener != null && mListener instanceof FilterTouchInterface) {
                    ((FilterTouchInterface) mListener).onFilterTouched();
                }
                return true;
            }
        });
    }

    /**
     * With labels [0,150,300,不限], indices 1 and 3 give min 150 and max 100000 (the 不限 slot),
     * producing j150-100000. Indices 0 and 3 cover the whole scale and give null.
     */
    private void generatePriceSelection() {
        if (seekBarPriceArray == null || seekBarPriceArray.length == 0
                || (minPriceSeekIndex == 0 && maxPriceSeekIndex == seekBarPriceArray.length - 1)) {
            mSelectedPriceRange = null;
        } else {
            valueRange<Integer> priceRange = new valueRange();
            priceRange.min = Integer.parseInt(seekBarPriceArray[minPriceSeekIndex]);
            if ("不限".equals(seekBarPriceArray[maxPriceSeekIndex])) {
                priceRange.max = 100000;
            } else {
                priceRange.max = Integer.parseInt(seekBarPriceArray[maxPriceSeekIndex]);
            }
            mSelectedPriceRange = String.format("j%s-%s", priceRange.min, priceRange.max);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetBtn:
                // Clearing the selection first makes setPriceSeekBar fall back to the full span.
                mSelectedPriceRange = null;
                setPriceSeekBar(priceSeekBar);
                break;

            case R.id.confirmBtn:
                if (mListener != null) {
                    // The tag is rebuilt from the current thumbs just before sending. Without a
                    // listener nothing is computed.
                    generatePriceSelection();
                    mListener.onPriceSelected(false, mSelectedPriceRange);
                }
                break;
        }
    }
}
