package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.model.UnitFacility;

import java.util.ArrayList;
import java.util.List;

/** The house detail's row of special services: each one's icon over its name. */
public class SpecialFacilityAdapter extends RecyclerView.Adapter<SpecialFacilityAdapter.Holder> {

    private final Context context;
    private final List<UnitFacility> facilities;

    public SpecialFacilityAdapter(Context context, List<UnitFacility> facilities) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing. A
        // non-null list is kept as given, so changes to it show only after the adapter is
        // notified.
        this.facilities = facilities != null ? facilities : new ArrayList<UnitFacility>();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // RecyclerView.LayoutParams are set here because this cell is the item root that the
        // RecyclerView lays out.
        cell.setLayoutParams(new RecyclerView.LayoutParams(DensityUtils.dp2px(72), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        cell.addView(icon, new LinearLayout.LayoutParams(DensityUtils.dp2px(28), DensityUtils.dp2px(28)));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setTextColor(Color.parseColor("#333333"));
        name.setSingleLine(true);
        cell.addView(name);
        return new Holder(cell, icon, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        UnitFacility facility = facilities.get(position);
        ImageLoader.load(facility.getIcon()).into(holder.icon);
        holder.name.setText(facility.getName());
    }

    @Override
    public int getItemCount() {
        return facilities.size();
    }

    /**
     * Keeps the two child views made in onCreateViewHolder, so binding needs no view lookup.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(LinearLayout cell, ImageView icon, TextView name) {
            super(cell);
            this.icon = icon;
            this.name = name;
        }
    }
}
