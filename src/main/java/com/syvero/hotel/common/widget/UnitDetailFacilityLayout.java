/*
 * Shows a unit's facility section. It lists up to three facility groups, each with a title, an
 * icon and a grid of up to four facilities, plus a header whose click opens a facility dialog for
 * the whole unit. The layout starts hidden. setData makes it visible and installs a
 * FacilityGroupAdapter when the model has groups; otherwise it hides the layout and clears the
 * adapter. Each group row builds its own FacilityAdapter for its grid, and both adapters inflate a
 * fresh view for every position.
 */
package com.syvero.hotel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.model.UnitFacilityGroupModel;
import com.syvero.hotel.model.UnitFacility;

import java.util.List;

import unnamed.AlertDialogs;
import unnamed.CollectionUtils;
import unnamed.MapUtils;
import unnamed.UnitNavigator;
import unnamed.ImageLoader;

public class UnitDetailFacilityLayout extends LinearLayout {

    private LayoutInflater inflater;
    private ListViewES facilityList;
    private TextView headerTitle;
    private List<UnitFacilityGroupModel> facilityGroups;

    public UnitDetailFacilityLayout(Context context) {
        this(context, null);
    }

    public UnitDetailFacilityLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitDetailFacilityLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context);

    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);

        this.setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(R.layout.view_unit_detail_egg_facility, this, true);

        facilityList = (ListViewES) findViewById(R.id.sub_facility_group_list);
        headerTitle = (TextView) findViewById(R.id.header_title);
        // Hidden until setData finds at least one group, so an unfilled layout takes no space.
        this.setVisibility(View.GONE);
    }

    public void setData(final UnitDetailModel detail) {
        // A null detail is handled the same way as a detail without groups.
        this.facilityGroups = detail != null ? detail.getUnitFacilityGroups() : null;
        if (CollectionUtils.isNotEmpty(facilityGroups)) {
            this.setVisibility(View.VISIBLE);
            FacilityGroupAdapter adapter = new FacilityGroupAdapter(facilityGroups,
                    inflater);
            this.facilityList.setAdapter(adapter);
            headerTitle.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    UnitNavigator.onFacilityMoreClick(getContext());
                    // The context is cast to BaseActivity here, so the layout must be hosted in
                    // one for the click to go through. detail is captured from setData and is
                    // non-null whenever this listener exists.
                    UnitNavigator.trackUnit((BaseActivity) getContext(), detail.getUnitId(), detail.unitStatus == 3);
                    // The dialog receives the full detail model rather than the capped adapter
                    // data.
                    AlertDialogs.showFacilityGroups(getContext(), detail);
                }
            });
        } else {
            this.setVisibility(View.GONE);
            // Clearing the adapter drops rows left over from an earlier non-empty call.
            this.facilityList.setAdapter(null);
        }
    }

    class FacilityGroupAdapter extends BaseAdapter {
        private List<UnitFacilityGroupModel> groups;
        private LayoutInflater inflater;

        public FacilityGroupAdapter(List<UnitFacilityGroupModel> groups, LayoutInflater inflater) {
            this.groups = groups;
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            // Caps the list at three groups: five groups show three, and two groups show two.
            return CollectionUtils.isNotEmpty(groups) ? (groups.size() > 3 ? 3 : groups.size()) : 0;
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint({"InflateParams", "ViewHolder"})
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every call inflates a new row and builds a new grid
            // adapter.
            View view = inflater.inflate(R.layout.view_unit_detail_egg_facility_group_item, parent, false);
            ImageView icon = (ImageView) view.findViewById(R.id.unit_facility_icon);
            TextView title = (TextView) view.findViewById(R.id.unit_facility_title);
            GridViewEx facilityGrid = (GridViewEx) view.findViewById(R.id.sub_facility_table);
            final UnitFacilityGroupModel group = groups.get(position);
            if (MapUtils.isNotEmpty(group.getGroupName())) {
                title.setText(group.getGroupName());
            }
            // A group with no facilities leaves its grid without an adapter.
            if (CollectionUtils.isNotEmpty(group.getUnitFacilities())) {
                FacilityAdapter adapter = new FacilityAdapter(group.getUnitFacilities(), inflater);
                facilityGrid.setAdapter(adapter);
            }
            if (MapUtils.isNotEmpty(group.getIcon())) {
                // Icon values containing "http" are loaded as images with no placeholder. Any
                // other value is looked up as a drawable name in this app's package. getIdentifier
                // returns 0 when no such drawable exists, and the icon is then left unset.
                if (group.getIcon().contains("http")) {
                    ImageLoader.load(group.getIcon()).placeholder(0).into(icon);
                }
                else {
                    int id = UnitDetailFacilityLayout.this.getContext().getResources().getIdentifier(group.getIcon(), "drawable", UnitDetailFacilityLayout.this.getContext().getPackageName());
                    if (id != 0) {
                        icon.setImageDrawable(UnitDetailFacilityLayout.this.getContext().getResources().getDrawable(id));
                    }
                }
            }
            return view;
        }
    }

    class FacilityAdapter extends BaseAdapter {

        private List<UnitFacility> facilities;
        private LayoutInflater inflater;

        public FacilityAdapter(List<UnitFacility> facilities, LayoutInflater inflater) {
            this.facilities = facilities;
            this.inflater = inflater;

        }

        @Override
        public int getCount() {
            // At most four facilities per group are shown; with six, only positions 0 to 3 are
            // used.
            return CollectionUtils.isNotEmpty(facilities) ? (facilities.size() > 4 ? 4 : facilities.size()) : 0;
        }

        @Override
        public Object getItem(int position) {
            return facilities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint({"InflateParams", "ViewHolder"})
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.view_unit_detail_egg_facility_item, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.item_icon2);
            TextView text = (TextView) view.findViewById(R.id.item_text);
            UnitFacility fa = this.facilities.get(position);
            text.setText(fa.getName());
            // Deleted facilities get grey struck-through text with ic_yes_orange, and others get
            // dark grey text with ic_no_not_coiver. This is the same pairing used for float
            // check-in rules.
            if (fa.isDeleted()) {
                text.setTextColor(Color.parseColor("#c2c2c2"));
                text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                image.setImageResource(R.drawable.ic_yes_orange);
            }
            else {
                text.setTextColor(Color.parseColor("#666666"));
                image.setImageResource(R.drawable.ic_no_not_coiver);
            }
            return view;
        }

    }

}
