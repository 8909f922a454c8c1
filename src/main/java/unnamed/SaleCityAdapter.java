/*
 * Fills a RecyclerView row of sale cities. Each cell is built in code as a vertical stack of
 * picture, name and discount, and one extra cell after the last city shows "查看全部城市" with no
 * picture. setDomestic and the click listener are plain fields that are read at tap time, so
 * setting them after binding still takes effect for cells already shown.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.sale.model.GlobalSaleGroup.GlobalSaleCity;

import java.util.List;

/**
 * The domestic or the worldwide cities of the sale channel in a row: picture, name and discount, then a last
 * cell "查看全部城市". A tap tells the listener the row (domestic or not) and the position, the last cell's
 * position being the list's size.
 */
public class SaleCityAdapter extends RecyclerView.Adapter<SaleCityAdapter.CityHolder> {

    public interface OnSaleCityClickListener {
        void onCityClick(boolean domestic, View view, int position);
    }

    private final Context context;
    private final List<GlobalSaleCity> cities;
    private boolean domestic;
    private OnSaleCityClickListener listener;

    public SaleCityAdapter(Context context, List<GlobalSaleCity> cities) {
        this.context = context;
        this.cities = cities;
    }

    public void setDomestic(boolean domestic) {
        this.domestic = domestic;
    }

    public void setOnSaleCityClickListener(OnSaleCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // There is one cell more than there are cities: with 3 cities there are 4 items, and the
        // "查看全部城市" cell sits at position 3.
        return cities.size() + 1;
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // The cell and the picture share this 90dp width; the picture is 60dp high and is cropped
        // to fill it.
        int width = DisplayUtils.dp2px(context, 90f);
        cell.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(picture, new LinearLayout.LayoutParams(width, DisplayUtils.dp2px(context, 60f)));
        TextView name = new TextView(context);
        cell.addView(name);
        TextView discount = new TextView(context);
        cell.addView(discount);
        return new CityHolder(cell, picture, name, discount);
    }

    @Override
    public void onBindViewHolder(final CityHolder holder, int position) {
        if (position < cities.size()) {
            GlobalSaleCity city = cities.get(position);
            // Holders are recycled between the two kinds of cell, so visibility and text are set
            // again on every bind. Otherwise a holder last used for the final cell would keep its
            // picture hidden, and one last used for a city would keep its discount text.
            holder.picture.setVisibility(View.VISIBLE);
            ImageLoader.load(city.picUrl, holder.picture);
            holder.name.setText(city.cityName);
            holder.discount.setText(city.discountText);
        } else {
            holder.picture.setVisibility(View.GONE);
            holder.name.setText("查看全部城市");
            holder.discount.setText(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind, so it follows
                    // later inserts or moves. RecyclerView reports NO_POSITION (-1) while the item
                    // is being removed or laid out again.
                    listener.onCityClick(domestic, v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class CityHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;
        final TextView discount;

        CityHolder(View itemView, ImageView picture, TextView name, TextView discount) {
            super(itemView);
            this.picture = picture;
            this.name = name;
            this.discount = discount;
        }
    }
}
