/*
 * Shows brands from a list that stays owned by the caller. setBrands refills that same list in
 * place rather than swapping it, so the caller's list changes along with the rows. Each row loads
 * its picture with Glide and routes a tap to the brand's navigateUrl.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvero.hotel.R;
import com.syvero.hotel.business.brand.model.MobileBrand;
import com.syvero.project.router.UrlRouter;

import java.util.List;

/**
 * The brand wall's rows: each brand's picture and name; a tap opens the brand's page
 * (navigateUrl) through the router.
 */
public class BrandAdapter extends BaseAdapter {

    private final Context context;
    private final List<MobileBrand> items;

    /** Shows the given list; the adapter reads it in place. */
    public BrandAdapter(Context context, List<MobileBrand> items) {
        this.context = context;
        this.items = items;
    }

    /** Replaces the brands shown. */
    public void setBrands(List<MobileBrand> brands) {
        // Passing the held list itself skips clear-and-add, which would otherwise empty the list
        // before copying from it; only a redraw happens. A null argument leaves the list empty.
        // Example: held [A, B] and setBrands([C]) leave the held list as [C].
        if (brands != items) {
            items.clear();
            if (brands != null) {
                items.addAll(brands);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MobileBrand getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled one is given; the picture, name and listener
        // are all rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.brand_wall_item, parent, false);
        }
        final MobileBrand brand = items.get(position);
        ImageView picture = (ImageView) convertView.findViewById(R.id.brand_picture);
        // With no URL the image is cleared, so a recycled row does not keep the previous brand's
        // picture.
        if (!TextUtils.isEmpty(brand.pictureUrl)) {
            Glide.with(context).load(brand.pictureUrl).into(picture);
        } else {
            picture.setImageDrawable(null);
        }
        ((TextView) convertView.findViewById(R.id.brand_name)).setText(brand.name);
        // The listener is replaced on each call, so the tap follows the brand now shown; an empty
        // navigateUrl makes the tap do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(brand.navigateUrl)) {
                    UrlRouter.open(context, Uri.parse(brand.navigateUrl));
                }
            }
        });
        return convertView;
    }
}
