/*
 * Shows up to three facility groups, each a name above a list of at most four facilities, inside a
 * layout inflated from XML. Tapping the title view opens a dialog with every group. The view
 * starts hidden, and setHouseFacilityGroupData clears and rebuilds the groups, then shows or hides
 * the whole view. Each group's list uses FacilityAdapter, which builds a row per facility with its
 * name colour and icon set by the facility's deleted flag.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.model.UnitFacilityGroupModel;
import com.syvero.hotel.common.widget.ListViewES;
import com.syvero.hotel.model.UnitFacility;

import java.util.List;

import unnamed.R;
import unnamed.AlertDialogs;
import unnamed.CollectionUtils2;

/**
 * 房屋设施
 */
public class HouseDetailFacilityLayout extends LinearLayout {
    /**
     * Static hook shared by all instances. When it is non-null, each method that checks it passes
     * its arguments to the hook and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;

    public HouseDetailFacilityLayout(Context context) {
        this(context, null);
    }

    public HouseDetailFacilityLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseDetailFacilityLayout(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);

        // The other constructors chain here, so each instance inflates its layout and looks up the
        // container and title view before any data is set.
        init(context);
    }

    public static final long serialVersionUID = 5573448556750585921L;
    private List<UnitFacilityGroupModel> facilityGroups;

    /**
     * Created in init and passed to every FacilityAdapter, so group rows and facility rows come
     * from the same context.
     */
    private LayoutInflater inflater;
    private LinearLayout container;
    private TextView title;

    private void init(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }

        this.setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        // With attachToRoot true, the XML becomes a child of this view, which is why the
        // findViewById calls below on this view find the container and title.
        inflater.inflate(R.layout.unit_new_facility_group, this, true);

        container = (LinearLayout) findViewById(R.id.facility_layout_container);
        title = (TextView) findViewById(R.id.tv_more_facility);

        // Hidden until setHouseFacilityGroupData receives a non-empty list.
        this.setVisibility(GONE);
    }

    /**
     * The container is cleared before group views are added, so calling this again replaces
     * the old groups. An empty list hides the view.
     */
    public void setHouseFacilityGroupData(final List<UnitFacilityGroupModel> groups) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setHouseFacilityGroupData.(Ljava/util/List;)V", this, groups);
            return;
        }
        facilityGroups = groups;
        container.removeAllViews();
        if (CollectionUtils2.isEmpty(groups)) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);

            // Caps the groups shown at three, so five groups show the first three and two show
            // both.
            int len = groups.size() < 3 ? groups.size() : 3;// 只显示最多三个分组

            for (int i = 0; i < len; i++) {
                UnitFacilityGroupModel facilityGroup = groups.get(i);

                // Inflated without a parent, so the group root's XML layout attributes are dropped
                // and it takes the container's default params.
                View group = inflater.inflate(R.layout.unit_new_facility, null);
                TextView groupName = (TextView) group.findViewById(R.id.facility_group_name);
                ListViewES listView = (ListViewES) group.findViewById(R.id.list_view_es);
                groupName.setText(facilityGroup.getGroupName());

                listView.setAdapter(new FacilityAdapter(facilityGroup.getUnitFacilities(), inflater));

                container.addView(group);
            }

            // Replaced on each non-empty call. It captures this call's full list, so the dialog
            // also gets groups past the third.
            title.setOnClickListener(new OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6450497619445867327L;

                @Override
                public void onClick(View v) {
                    FlashChange clickFlashChange = $flashChange;
                    if (clickFlashChange != null) {
                        clickFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // A fresh model is built only to carry the groups into the dialog call.
                    UnitDetailModel unitDetailModel = new UnitDetailModel();
                    unitDetailModel.setUnitFacilityGroups(groups);

                    AlertDialogs.showFacilityGroups(getContext(), unitDetailModel);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }


    /**
     * An inner adapter holding one group's facilities. It shows at most four rows and never
     * recycles views.
     */
    public class FacilityAdapter extends BaseAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5825109505263505111L;
        private List<UnitFacility> facilities;

        private LayoutInflater inflater;

        public FacilityAdapter(List<UnitFacility> facilities, LayoutInflater inflater) {
            this.facilities = facilities;
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return ((Number) flashChange._access$dispatch("getCount.()I", this)).intValue();
            }
            if (CollectionUtils2.isNotEmpty(facilities)) {
                int count = facilities.size();
                // Caps the rows at four, so seven facilities show the first four and two show
                // both. An empty list gives zero rows.
                return count > 4 ? 4 : count;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return flashChange._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
            }
            // Indexes the full list. The ListView asks only for positions below getCount, so
            // positions stay within the first four.
            return facilities.get(position);
        }

        @Override
        public long getItemId(int position) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return ((Number) flashChange._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
            }
            return position;
        }

        @SuppressLint({"InflateParams", "ViewHolder"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (View) flashChange._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position), convertView, parent);
            }

            // Inflates a new row on every call and ignores convertView, which is why the
            // ViewHolder lint check is suppressed. The parent supplies layout params without
            // attaching the row.
            View view = inflater.inflate(R.layout.unit_attribute_facility_type_item1, parent, false);
            ImageView icon = (ImageView) view.findViewById(R.id.group_icon);
            TextView name = (TextView) view.findViewById(R.id.group_name);

            name.setText(facilities.get(position).getName());

            //删除样式
            if (facilities.get(position).isDeleted()) {
                // Deleted facilities get light gray text and one icon. The rest get darker gray
                // text and another icon.
                name.setTextColor(Color.parseColor("#c2c2c2"));
                icon.setImageResource(2131232289);
            } else {
                name.setTextColor(Color.parseColor("#666666"));
                icon.setImageResource(2131232290);
            }
            return view;
        }
    }
}
