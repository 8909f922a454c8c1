/*
 * Backs a list of similar houses. setData swaps in a new list and refreshes, and setDates stores
 * the stay dates. getView fills each row from its unitBrief and wires a tap that starts the detail
 * screen by class name, with the house id and those dates. The dates are read when a row is
 * tapped, so a later setDates also applies to rows already shown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of similar houses: picture, name, summary and price. A tap opens the house's detail for the
 * same stay dates.
 */
public class SimilarHouseAdapter extends BaseAdapter {

    /**
     * Fully qualified name of the detail screen, started through Intent.setClassName rather than a
     * class reference.
     */
    private static final String DETAIL_ACTIVITY = "com.syvero.hotel.business.product.unitdetail.UnitDetailActivity";

    private final Context context;
    private List<unitBrief> items = new ArrayList<>();
    private String checkInDate;
    private String checkOutDate;

    public SimilarHouseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<unitBrief> items) {
        // A null list becomes an empty one, so getCount and getItem never see null.
        this.items = items != null ? items : new ArrayList<unitBrief>();
        notifyDataSetChanged();
    }

    public void setDates(String checkInDate, String checkOutDate) {
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public unitBrief getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. Its child views are looked up again on every
        // bind.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_similar_house, parent, false);
        final unitBrief unit = getItem(position);
        ImageView picture = (ImageView) view.findViewById(R.id.similar_house_picture);
        TextView name = (TextView) view.findViewById(R.id.similar_house_name);
        TextView summary = (TextView) view.findViewById(R.id.similar_house_summary);
        TextView price = (TextView) view.findViewById(R.id.similar_house_price);
        // Falls back to defaultPicture only when defaultPictureURL is null. An empty URL string is
        // still passed to the loader.
        String pictureUrl = unit.defaultPictureURL != null ? unit.defaultPictureURL : unit.defaultPicture;
        ImageLoader.load(pictureUrl).centerCrop().into(picture);
        name.setText(unit.unitName);
        summary.setText(unit.unitSummary);
        price.setText("¥" + StringUtils2.formatPrice(unit.finalPrice, 0));
        // A new listener replaces the old one on each bind, so a recycled row opens the house it
        // now shows rather than the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent().setClassName(context, DETAIL_ACTIVITY);
                intent.putExtra("unitid", unit.unitId);
                intent.putExtra("checkInDate", checkInDate);
                intent.putExtra("checkOutDate", checkOutDate);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
