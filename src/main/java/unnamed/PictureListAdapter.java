/*
 * Lists house pictures and then qualification pictures as one sequence of fixed-height image rows.
 * The constructor flattens the qualification groups into a URL list once. Positions below the
 * house picture count map to house pictures and the rest map to qualification URLs, and getItem
 * and getView both rely on this split. Only house rows start the photo list screen, which gets the
 * whole house list and the tapped position.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvero.hotel.business.product.model.QualificationPicModel;
import com.syvero.hotel.business.worldwide.PhotoListWWActivity;
import com.syvero.hotel.model.Picture;
import com.syvero.hotel.model.picture;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The house's pictures at full width, one a row, followed by its qualification pictures (licences and the like).
 * Tapping a house picture opens the photo list at that picture.
 */
public class PictureListAdapter extends BaseAdapter {
    private final Context context;
    private final List<picture> pictures;
    private final List<String> qualificationUrls = new ArrayList<>();
    private final boolean overseas;
    private final long unitId;

    public PictureListAdapter(Context context, List<QualificationPicModel> qualificationPictures, List<picture> pictures,
                              boolean overseas, long unitId) {
        this.context = context;
        this.pictures = pictures != null ? pictures : new ArrayList<picture>();
        this.overseas = overseas;
        this.unitId = unitId;
        // Groups with a null picture list are skipped; each picture's url is added as it is, even
        // when null.
        if (qualificationPictures != null) {
            for (QualificationPicModel group : qualificationPictures) {
                if (group.picList != null) {
                    for (Picture pic : group.picList) {
                        qualificationUrls.add(pic.url);
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return pictures.size() + qualificationUrls.size();
    }

    @Override
    public String getItem(int position) {
        // For example, with 3 house pictures and 2 qualification URLs, position 4 gives
        // qualificationUrls.get(1).
        return position < pictures.size() ? pictures.get(position).url : qualificationUrls.get(position - pictures.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Layout params and scale type are set on every bind, so a recycled view ends up the same
        // as a new one; every row is 220 dp high.
        image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 220)));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(getItem(position)).into(image);
        if (position < pictures.size()) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoListWWActivity.class);
                    // The photo list screen gets the whole house list, passed as Serializable, and
                    // opens at this row's position.
                    intent.putExtra("extra_photo_list_data_ww", (Serializable) pictures);
                    intent.putExtra("extra_photo_list_position_ww", position);
                    intent.putExtra("extra_photo_list_overseas_ww", overseas);
                    intent.putExtra("unitid", unitId);
                    context.startActivity(intent);
                }
            });
        } else {
            // Without this, a recycled view that had been a house row would keep its listener and
            // open the photo list from a qualification picture.
            image.setOnClickListener(null);
        }
        return image;
    }
}
