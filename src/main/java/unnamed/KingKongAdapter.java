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

/** The home page's icon grid ("king kong" entries): an icon over a title each; a tap opens the entry's link. */
public class KingKongAdapter extends BaseAdapter {
    private final Context context;
    private final List<AdvertisingBannerItemModel> items;

    public KingKongAdapter(Context context, List<AdvertisingBannerItemModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            int size = DensityUtils.dp2px(context, 36);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            cell.addView(title);
        }
        final AdvertisingBannerItemModel item = getItem(position);
        ImageView icon = (ImageView) cell.getChildAt(0);
        if (!TextUtils.isEmpty(item.pictureUrl)) {
            ImageLoader.load(item.pictureUrl).into(icon);
        }
        ((TextView) cell.getChildAt(1)).setText(item.title);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.navigateUrl)) {
                    UrlRouter.from(context).open(item.navigateUrl);
                }
            }
        });
        return cell;
    }
}
