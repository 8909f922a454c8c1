/*
 * Shows the preferred picture groups of a house detail in a list. Each row is a vertical stack of
 * the group title and one 200dp image per picture, built in code rather than inflated. Tapping any
 * picture opens the photo list with the booking bean given through setPhotoBookingBean. The house
 * id and type are only stored and returned by their getters.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.newUnitDetail.PhotoListActivity;
import com.syvero.hotel.model.Picture;

import java.util.List;

/**
 * The landlord's chosen pictures of a house detail, group by group: the group's title over its pictures. A tap on a
 * picture opens the house's photo list (once a booking bean is given).
 */
public class ProGalleryAdapter extends BaseAdapter {
    private final Context context;
    private final long houseId;
    private final int type;
    private final List<HouseDetailModel.HousePictureEntity.PreferredProPicsEntity> groups;
    private PhotoBookingBean photoBookingBean;

    public ProGalleryAdapter(Context context, long houseId, int type, HouseDetailModel.HousePictureEntity pictures) {
        this.context = context;
        this.houseId = houseId;
        this.type = type;
        // The picture entity must not be null. Its group list may be null, and then the adapter
        // shows no rows.
        this.groups = pictures.preferredProPics;
    }

    public void setPhotoBookingBean(PhotoBookingBean photoBookingBean) {
        this.photoBookingBean = photoBookingBean;
    }

    public long getHouseId() {
        return houseId;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public HouseDetailModel.HousePictureEntity.PreferredProPicsEntity getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused. Each call returns a new row, so nothing from a previously
        // shown group carries over.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        HouseDetailModel.HousePictureEntity.PreferredProPicsEntity group = getItem(position);
        TextView title = new TextView(context);
        title.setText(group.title);
        row.addView(title);
        if (group.pictures != null) {
            // Converted once per row, so every image in it gets the same fixed height in pixels
            // for the screen density.
            int height = DensityUtils.dp2px(context, 200);
            for (Picture picture : group.pictures) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                // A picture with an empty URL still fills its 200dp slot and still responds to
                // taps; it just loads nothing.
                if (!TextUtils.isEmpty(picture.url)) {
                    ImageLoader.load(picture.url).into(image);
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is read at tap time, so a bean set after the row was drawn
                        // still applies. Until one is set, taps do nothing.
                        if (photoBookingBean != null) {
                            PhotoListActivity.startMe(context, photoBookingBean);
                        }
                    }
                });
            }
        }
        return row;
    }
}
