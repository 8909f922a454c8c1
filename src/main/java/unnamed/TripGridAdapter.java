/*
 * Grid adapter over banner items. getView builds each cell in code as a picture over a title,
 * reuses recycled cells and rebinds the picture, title and click on every call. A tap on an item
 * with a link opens it through UrlRouter and logs a click with the 1-based position, the link and
 * the city id given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.model.AdvertisingBannerItemModel;
import com.syvero.project.router.UrlRouter;

import java.util.List;

/**
 * The "various trips" grid of the home page: a picture over a title each; a tap opens the banner's link and is
 * tracked with its position and the city.
 */
public class TripGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<AdvertisingBannerItemModel> items;
    private final String cityId;

    public TripGridAdapter(Context context, List<AdvertisingBannerItemModel> items, String cityId) {
        this.context = context;
        this.items = items;
        this.cityId = cityId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is called only for positions the count allows.
        return items == null ? 0 : items.size();
    }

    @Override
    public AdvertisingBannerItemModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is one built below, so child 0 is the picture and child 1 the title.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            // The picture spans the cell's width at 72dp high, and the title under it stays on one
            // line.
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 72)));
            TextView title = new TextView(context);
            title.setSingleLine(true);
            cell.addView(title);
        }
        final AdvertisingBannerItemModel item = getItem(position);
        ImageView picture = (ImageView) cell.getChildAt(0);
        if (!TextUtils.isEmpty(item.pictureUrl)) {
            ImageLoader.load(item.pictureUrl).into(picture);
        }
        ((TextView) cell.getChildAt(1)).setText(item.title);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.navigateUrl)) {
                    UrlRouter.from(context).open(item.navigateUrl);
                    // Logged only after the link opens, and items without a link do nothing.
                    // position + 1 numbers the first cell 1.
                    ClickTracker.track(context, "various_trip", position + 1, item.navigateUrl, cityId);
                }
            }
        });
        return cell;
    }
}
