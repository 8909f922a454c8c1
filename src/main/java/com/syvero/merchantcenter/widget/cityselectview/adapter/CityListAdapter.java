/*
 * Feeds an AdapterView with one row per city. getView reuses rows through a holder kept in each
 * view's tag, and shows a row checked and highlighted when its city is selected. toggleSelection
 * leaves at most one city selected: it flips the chosen city and clears all the others. The
 * adapter reads the list it was given directly, so changes made elsewhere show on the next redraw.
 * When the static $flashChange is set, each method that checks it forwards the call and returns
 * that result.
 */
package com.syvero.merchantcenter.widget.cityselectview.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.widget.cityselectview.model.CityModel;

import java.util.List;

public class CityListAdapter extends BaseAdapter {
    /**
     * The constructor does not check this field. Every other method here does, including the
     * holder's accessors.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1554657597063243880L;

    private Context context;

    /**
     * Kept as given and may be null. getCount reports a null list as zero, but getCity, getView
     * and toggleSelection use it directly.
     */
    private List<CityModel> cities;

    private LayoutInflater inflater;

    private Resources resources;

    public CityListAdapter(Context context, List<CityModel> cities) {

        this.context = context;
        this.cities = cities;
        inflater = LayoutInflater.from(context);
        resources = this.context.getResources();
    }

    @Override
    public int getCount () {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        }

        return cities != null ? cities.size() : 0;
    }

    public CityModel getCity (int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CityModel) change._access$dispatch("a.(I)Lcom/syvero/merchantcenter/widget/cityselectview/model/CityModel;", this, new Integer(position));
        }

        // Has no null or range check, so a position outside the list throws.
        return cities.get(position);
    }

    @Override
    public Object getItem (int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
        }

        return getCity(position);
    }

    @Override
    public long getItemId (int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
        }

        // The id is just the position, so an item's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position), convertView, parent);
        }

        CityViewHolder viewHolder;

        // Views are inflated and looked up only for a new row; a recycled row already carries its
        // holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pms_center_item_select, parent, false);

            viewHolder = new CityViewHolder();
            viewHolder.setNameView((TextView) convertView.findViewById(R.id.tv_name));
            viewHolder.setCheckBox((CheckBox) convertView.findViewById(R.id.item_checkbox));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CityViewHolder) convertView.getTag();
        }

        // Both branches set the check state and the text colour, because a recycled row still
        // shows whatever the previous city left there.
        CityModel city = cities.get(position);
        if (city.isSelected()) {
            viewHolder.getCheckBox().setChecked(Boolean.TRUE);
            viewHolder.getNameView().setTextColor(resources.getColor(R.color.pms_center_txt_highlight));
        } else {
            viewHolder.getCheckBox().setChecked(Boolean.FALSE);
            viewHolder.getNameView().setTextColor(resources.getColor(R.color.pms_center_txt_title));
        }
        viewHolder.getNameView().setText(city.getName());

        return convertView;
    }

    /**
     * Caches a row's name view and check box so getView can skip findViewById when it reuses a
     * row. Each setter returns the view it stored.
     */
    public class CityViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5336564574954946964L;

        private TextView nameView;
        private CheckBox checkBox;

        public TextView setNameView (TextView nameView) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (TextView) change._access$dispatch("a.(Lcom/syvero/merchantcenter/widget/cityselectview/adapter/a$a;Landroid/widget/TextView;)Landroid/widget/TextView;", this, nameView);
            }

            return this.nameView = nameView;
        }

        public TextView getNameView () {
            FlashChange change = $flashChange;
            if (change != null) {
                return (TextView) change._access$dispatch("b.(Lcom/syvero/merchantcenter/widget/cityselectview/adapter/a$a;)Landroid/widget/TextView;", this);
            }

            return nameView;
        }

        public CheckBox setCheckBox (CheckBox checkBox) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (CheckBox) change._access$dispatch("a.(Lcom/syvero/merchantcenter/widget/cityselectview/adapter/a$a;Landroid/widget/CheckBox;)Landroid/widget/CheckBox;", this, checkBox);
            }

            return this.checkBox = checkBox;
        }

        public CheckBox getCheckBox () {
            FlashChange change = $flashChange;
            if (change != null) {
                return (CheckBox) change._access$dispatch("a.(Lcom/syvero/merchantcenter/widget/cityselectview/adapter/a$a;)Landroid/widget/CheckBox;", this);
            }

            return checkBox;
        }
    }

    /**
     * Example: selected flags [true, false, false] with position 1 become [false, true, false],
     * and a second call with 1 gives all false. A position outside the list clears every flag. The
     * method does not redraw, so callers must call notifyDataSetChanged.
     */
    public void toggleSelection (int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(I)V", this, new Integer(position));
            return;
        }

        // The index is counted by hand because the for-each loop gives no position.
        int index = 0;
        for (CityModel city : cities) {
            if (index == position) {
                city.setSelected(!city.isSelected());
            } else {
                city.setSelected(Boolean.FALSE);
            }
            index++;
        }
    }
}
