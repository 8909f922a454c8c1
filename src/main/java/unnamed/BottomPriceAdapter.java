/*
 * Binds a sale card for each entry of the list given at construction. A card's picture comes from
 * ImageLoader with a small default placeholder and centre crop, and its text comes from the sale's
 * title and text. A tap opens the sale link's URL through the router. The list is fixed when the
 * adapter is built, with no setter, so new sales need a new adapter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.home.model.MinPriceModuleVo;
import com.syvero.project.router.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of sale cards under the low-price module's top pager: each card shows a sale's picture
 * (its background image, else its first house's), title and text, and opens the sale's link.
 */
public class BottomPriceAdapter extends RecyclerView.Adapter<BottomPriceAdapter.Holder> {
    private final Context context;
    private final List<MinPriceModuleVo> sales;

    public BottomPriceAdapter(Context context, List<MinPriceModuleVo> sales) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and binding never meet null.
        this.sales = sales != null ? sales : new ArrayList<MinPriceModuleVo>();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.home_bottom_price_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MinPriceModuleVo sale = sales.get(position);
        String picture = sale.backgroundImageUrl;
        // The first house's picture is used only when the background URL is null or empty and that
        // first house exists. For example, an empty background with items [house with
        // defaultPicture p] loads p, and an empty background with no items keeps the empty value.
        if (TextUtils.isEmpty(picture) && sale.items != null && !sale.items.isEmpty() && sale.items.get(0) != null) {
            picture = sale.items.get(0).defaultPicture;
        }
        ImageLoader.load(picture).placeholder(R.drawable.bg_default_small).centerCrop().into(holder.image);
        holder.title.setText(sale.title);
        holder.subtitle.setText(sale.text);
        // A fresh listener is set on each bind so a recycled card opens the current sale; a sale
        // with no link or an empty navigateUrl ignores taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sale.link != null && !TextUtils.isEmpty(sale.link.navigateUrl)) {
                    UrlRouter.open(context, sale.link.navigateUrl);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return sales.size();
    }

    /**
     * Looks up the card's three views once when the holder is made, so binding does no view
     * lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView subtitle;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_image);
            title = (TextView) view.findViewById(R.id.tv_title);
            subtitle = (TextView) view.findViewById(R.id.tv_sub_title);
        }
    }
}
