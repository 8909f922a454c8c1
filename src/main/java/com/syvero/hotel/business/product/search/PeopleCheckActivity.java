/*
 * Lets the user pick adult and child counts and each child's age within a room limit passed in by
 * the caller, then returns them to the caller. onCreate reads the incoming counts and limits,
 * builds the views and calls refreshView. Every plus or minus tap also calls refreshView, which
 * recomputes the limits, clamps both counts, enables or disables the buttons and trims the age
 * list. The child age list is shared state: ChildAdapter draws one row per entry, and tapping a
 * row opens a popup backed by AgeAdapter, whose row index equals the age. ConfirmClickListener
 * then writes the chosen index back into that entry, and submit packs counts and ages under the
 * same extra key the screen was started with.
 */
package com.syvero.hotel.business.product.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.OverseasCheckInPeopleInfo;

import java.util.ArrayList;

public class PeopleCheckActivity extends BaseActivity implements OnClickListener {

    /**
     * Recomputed from maxCount by refreshView on every refresh, so it has no meaning before the
     * first refresh.
     */
    private int maxAdultCount;
    private int maxChildCount;
    private int maxCount;// 最多入住人数
    private int minAdultCount;
    private int minChildCount;

    private int adultCount;// 用户的成人数
    private int childCount;// 用户的儿童数

    private TextView adultCountView;
    private TextView childCountView;
    private ListView childrenList;
    private ListView ageListView;
    private View childAgeLabel;
    private View adultPlusBtn, adultMinusBtn;
    private View childPlusBtn, childMinusBtn;
    private View noChildrenAcceptTip;
    private PopupWindow ageListWindow;
    private AgeAdapter ageAdapter;
    private ChildAdapter childItemAdapter;
    private int maxChildAge;
    /**
     * Ages indexed by child; an entry of 0 stands for under one year, matching row 0 of the age
     * popup. It can hold fewer or more entries than childCount until refreshView trims it.
     */
    private ArrayList<Integer> childAgeList = new ArrayList<Integer>();
    private boolean acceptChildren = true;
    private boolean childCountedAsAdult = false;// 儿童是否算入成人人数, 并且已经包含在maxCount中
    /**
     * The tapped row position is the index into childAgeList whose age the popup will edit.
     */
    private OnItemClickListener childItemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            showAgeSelectList(position);
        }
    };
    private ConfirmClickListener confirmClickListener = new ConfirmClickListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_check);
        // Order matters: counts and limits must be loaded before init decides whether the child
        // buttons get listeners, and refreshView needs the views that init looks up.
        getIntentData();
        setMinPeopleCount();
        init();
        refreshView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            OverseasCheckInPeopleInfo info = (OverseasCheckInPeopleInfo) intent.getSerializableExtra("extra_check_in_people_count_info");
            if (info != null) {
                adultCount = info.adultCount;
                childCount = info.childCount;
                maxChildAge = info.maxChildAge;
                if (info.childAges != null) {
                    childAgeList.addAll(info.childAges);
                }
            }

            // Defaults to 0 when absent; refreshView then clamps adults to 0, raises them back to
            // the minimum of 1, and disables both adult buttons.
            maxCount = intent.getIntExtra("maxCount", 0);
            acceptChildren = intent.getBooleanExtra("acceptChildren", true);
            childCountedAsAdult = intent.getBooleanExtra("childCountedAsAdult", false);
        }
    }

    private void setMinPeopleCount() {
        minAdultCount = 1;
        minChildCount = 0;
    }

    private int getMaxAdultCount() {

        // When children share the limit, each child takes one adult slot: maxCount 4 with 1 child
        // allows 3 adults. Otherwise adults alone may reach maxCount.
        return childCountedAsAdult ? maxCount - childCount : maxCount;
    }

    private int getMaxChildCount() {
        if (!acceptChildren) {
            return 0;
        }
        // Mirrors the adult rule but reads adultCount as it is at the call, so inside refreshView
        // it sees the value from before adults are clamped.
        return childCountedAsAdult ? maxCount - adultCount : maxCount;
    }

    private void init() {

        TJCommonHeader tjCommonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        noChildrenAcceptTip = findViewById(R.id.noChildAcceptTip);
        tjCommonHeader.setButtons(R.drawable.arrow_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }, 0, null, "人数选择");
        TextView titleTextView = (TextView) tjCommonHeader.findViewById(R.id.header_title);
        titleTextView.setTextSize(17);

        adultPlusBtn = findViewById(R.id.adultPlusBtn);
        adultMinusBtn = findViewById(R.id.adultMinusBtn);
        childPlusBtn = findViewById(R.id.childPlusBtn);
        childMinusBtn = findViewById(R.id.childMinusBtn);
        adultPlusBtn.setOnClickListener(this);
        adultMinusBtn.setOnClickListener(this);
        // Without children the child buttons get no listener, so taps on them do nothing, though
        // refreshView still sets their enabled state.
        if (acceptChildren) {
            noChildrenAcceptTip.setVisibility(View.GONE);
            childPlusBtn.setOnClickListener(this);
            childMinusBtn.setOnClickListener(this);
        }else{
            noChildrenAcceptTip.setVisibility(View.VISIBLE);
        }

        adultCountView = (TextView) findViewById(R.id.adultCount);
        childCountView = (TextView) findViewById(R.id.childCount);
        childAgeLabel = findViewById(R.id.childAgeLabel);
        childrenList = (ListView) findViewById(R.id.childrenList);
        childItemAdapter = new ChildAdapter(this);
        childrenList.setAdapter(childItemAdapter);
        childrenList.setOnItemClickListener(childItemListener);
        findViewById(R.id.sureButton).setOnClickListener(this);
    }

    /**
     * Builds the age popup on first use and reuses it afterwards, so each call only updates the
     * target row and the preselected age.
     */
    private void showAgeSelectList(int position) {
        if (ageListWindow == null) {
            View view = View.inflate(this, R.layout.pop_child_age_list, null);
            ageListView = (ListView) view.findViewById(R.id.ageList);
            ageAdapter = new AgeAdapter(this);
            // A nonpositive maxChildAge keeps the adapter's default of 18 rows.
            if (maxChildAge > 0) {
                ageAdapter.setMaxAge(maxChildAge);
            }
            ageListView.setAdapter(ageAdapter);
            ageListView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping only highlights the row; the age is committed when confirm is
                    // pressed.
                    ageAdapter.setSelectedPosition(position);
                }
            });

            OnClickListener dismissListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ageListWindow.dismiss();
                }
            };
            // Taps on the popup's root view dismiss it without saving.
            view.setOnClickListener(dismissListener);
            view.findViewById(R.id.cancel).setOnClickListener(dismissListener);
            view.findViewById(R.id.confirm).setOnClickListener(confirmClickListener);
            // -1 is MATCH_PARENT for both width and height, and the window is focusable.
            ageListWindow = new PopupWindow(view, -1, -1, true);
            ageListWindow.setBackgroundDrawable(new BitmapDrawable());
            ageListWindow.setAnimationStyle(R.style.popwin_anim_style);
        }
        // The listener instance is shared, so the target row must be set on every show before
        // confirm can fire.
        confirmClickListener.position = position;
        // The stored age is used directly as the row index because row n shows age n.
        // setSelectedPosition clamps ages beyond the list, so age 20 with 18 rows selects row 17.
        ageAdapter.setSelectedPosition(childAgeList.get(position));
        // Scrolls so the current age is visible when the popup opens.
        ageListView.setSelection(childAgeList.get(position));
        ageListWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Replaces the age at position in place; the counts do not change, so only a redraw of the
     * rows is needed, not refreshView.
     */
    private void changeChildAge(int position, int age) {
        childAgeList.remove(position);
        childAgeList.add(position, age);
        childItemAdapter.notifyDataSetChanged();
        ageListWindow.dismiss();
    }

    /**
     * Clamps each count into its range, checking max first, so when max is below min the minimum
     * wins. Example with childCountedAsAdult, maxCount 4, 2 adults and 3 children: maxAdult is 1
     * and adults drop to 1. maxChild was computed from 2 adults as 2, so children drop to 2 and
     * the third age is trimmed.
     */
    private void refreshView() {
        maxAdultCount = getMaxAdultCount();
        maxChildCount = getMaxChildCount();
        if (adultCount >= maxAdultCount) {
            adultCount = maxAdultCount;
            adultPlusBtn.setEnabled(false);
        } else {
            adultPlusBtn.setEnabled(true);
        }
        if (adultCount <= minAdultCount) {
            adultCount = minAdultCount;
            adultMinusBtn.setEnabled(false);
        } else {
            adultMinusBtn.setEnabled(true);
        }
        adultCountView.setText(Integer.toString(adultCount));

        // After childCount is clamped, childAgeList is trimmed to at most childCount entries; the
        // age rows and the submitted ages follow the list.
        if (childCount >= maxChildCount) {
            childCount = maxChildCount;
            childPlusBtn.setEnabled(false);
        } else {
            childPlusBtn.setEnabled(true);
        }
        if (childCount <= minChildCount) {
            childCount = minChildCount;
            childMinusBtn.setEnabled(false);
        } else {
            childMinusBtn.setEnabled(true);
        }
        while (childAgeList.size() > childCount) {
            childAgeList.remove(childAgeList.size() - 1);
        }
        childCountView.setText(Integer.toString(childCount));

        if (childCount > 0) {
            childAgeLabel.setVisibility(View.VISIBLE);
            childrenList.setVisibility(View.VISIBLE);
        } else {
            childAgeLabel.setVisibility(View.GONE);
            childrenList.setVisibility(View.GONE);
        }

        // Row count follows childAgeList, so the rows must be redrawn after trimming.
        childItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The child buttons reach this only when listeners were attached in init, that is when
        // children are accepted.
        switch (v.getId()) {
            case R.id.adultPlusBtn:
                increaseAdult();
                break;
            case R.id.adultMinusBtn:
                decreaseAdult();
                break;
            case R.id.childPlusBtn:
                increaseChild();
                break;
            case R.id.childMinusBtn:
                decreaseChild();
                break;
            case R.id.sureButton:
                submit();
                break;
        }
    }

    /**
     * Copies the ages in list order, so entry i belongs to child i+1. The counts are sent as
     * clamped by the last refresh.
     */
    private void submit() {
        OverseasCheckInPeopleInfo info = new OverseasCheckInPeopleInfo();
        info.adultCount = adultCount;
        info.childCount = childCount;
        info.childAges.addAll(childAgeList);
        Intent data = new Intent();
        // Same key that getIntentData reads.
        data.putExtra("extra_check_in_people_count_info", info);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * No bound check here; refreshView clamps any overshoot, and the buttons it disables stop
     * further taps at the limit.
     */
    private void increaseAdult() {
        adultCount++;
        refreshView();
    }

    private void decreaseAdult() {
        adultCount--;
        refreshView();
    }

    private void increaseChild() {
        childCount++;
        // A new child starts at age 0, shown as under one year; refreshView removes it again if
        // the count was clamped back.
        childAgeList.add(0);
        refreshView();
    }

    private void decreaseChild() {
        childCount--;
        // Guarded because the list may already be shorter than the count, for example when the
        // caller passed fewer ages than children.
        if (childAgeList.size() > 0) {
            childAgeList.remove(childAgeList.size() - 1);
        }
        refreshView();
    }

    /**
     * Rows come from childAgeList rather than childCount, so a child without a stored age gets no
     * row.
     */
    class ChildAdapter extends BaseAdapter {

        public ChildAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return childAgeList.size();
        }

        @Override
        public Object getItem(int position) {
            return getChildAge(position);
        }

        public Integer getChildAge(int position) {
            return childAgeList.get(position);
        }

        /**
         * Ids are unused; the list click listener works from the position.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_child, parent, false);
                holder = new ChildViewHolder();
                holder.divider = convertView.findViewById(R.id.divider);
                holder.nameView = (TextView) convertView.findViewById(R.id.childName);
                holder.ageView = (TextView) convertView.findViewById(R.id.childAge);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // Labels are 1-based: position 0 reads as child 1.
            String name = "儿童" + (position + 1);
            holder.nameView.setText(name);

            Integer age = getChildAge(position);
            if (position == 0) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // Age 0 shows as under one year, and a null entry leaves the age blank.
            if (age != null) {
                holder.ageView.setText(age > 0 ? age + "岁" : "1岁以下");
            } else {
                holder.ageView.setText(null);
            }
            return convertView;
        }

        class ChildViewHolder {
            public View divider;
            public TextView nameView;
            public TextView ageView;

            private ChildViewHolder() {
            }
        }
    }

    /**
     * Holds the child row being edited; showAgeSelectList sets it before each show, and it is read
     * when confirm is tapped.
     */
    class ConfirmClickListener implements OnClickListener {

        public int position;

        private ConfirmClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The selected row index is the age itself.
            changeChildAge(position, ageAdapter.getSelectedPosition());
        }

    }

    class AgeAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int blackColor;
        private int orangeColor;

        /**
         * Row count of the popup; with the default, the rows cover ages 0 to 17.
         */
        private int maxAge = 18;

        private int selectedPosition;

        @Override
        public Object getItem(int position) {
            return getAgeLabel(position);
        }

        public AgeAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            blackColor = context.getResources().getColor(R.color.black);
            orangeColor = context.getResources().getColor(R.color.orange);
        }

        /**
         * Nonpositive values are ignored, so the row count stays at least 1.
         */
        public void setMaxAge(int maxAge) {
            if (maxAge > 0) {
                this.maxAge = maxAge;
            }
        }

        @Override
        public int getCount() {
            return maxAge;
        }

        /**
         * Row 0 reads as under one year; every other row shows its own number as the age.
         */
        public String getAgeLabel(int position) {
            return position == 0 ? "1岁以下" : position + "岁";
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AgeViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_child_age, parent, false);
                holder = new AgeViewHolder();
                holder.divider = convertView.findViewById(R.id.divider);
                holder.ageView = (TextView) convertView.findViewById(R.id.age);
                convertView.setTag(holder);
            } else {
                holder = (AgeViewHolder) convertView.getTag();
            }
            if (position == 0) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // The chosen row is drawn orange and all others black; recycled views are recoloured
            // every time.
            if (position == selectedPosition) {
                holder.ageView.setTextColor(orangeColor);
            } else {
                holder.ageView.setTextColor(blackColor);
            }
            holder.ageView.setText(getAgeLabel(position));
            return convertView;
        }


        /**
         * Clamps into 0 to maxAge-1 before storing, then redraws so the highlight moves.
         */
        public void setSelectedPosition(int selectedPosition) {
            if (selectedPosition < 0) {
                selectedPosition = 0;
            } else if (selectedPosition >= maxAge) {
                selectedPosition = maxAge - 1;
            }
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        class AgeViewHolder {
            public View divider;
            public TextView ageView;

            private AgeViewHolder() {
            }
        }
    }
}
