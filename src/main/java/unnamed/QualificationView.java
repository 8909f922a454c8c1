/*
 * Binds a house's certificate to the details page. It reads HousePostData.houseQualificationVo and
 * maps its type number through QualificationType to get the type name and to decide whether a date
 * row applies. It joins the city and street address, and rebuilds one square ImageView per picture
 * on each bind. Taps go back to the owning HouseQDetailsFragment: the edit button calls
 * editQualification, and a picture calls showQualificationPictures with its position.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.v.fragment.HouseQDetailsFragment;
import com.syvero.libs.imageEngine.ImageEngine;

import java.util.List;

import app.ui.header.BaseViewHolder2;

/**
 * The house certificate as the details page shows it: its type, address, valid-until day (for the
 * types that need one) and pictures (tap: the gallery at that picture), with an edit button.
 */
public class QualificationView extends BaseViewHolder2<HouseQDetailsFragment, HousePostData> {

    private TextView typeText;
    private TextView addressText;
    private View dateContainer;
    private TextView dateText;
    private LinearLayout pictureContainer;

    public QualificationView(HouseQDetailsFragment fragment) {
        super(fragment);
    }

    @Override
    public void onInit() {
        setContentLayout(R.layout.house_publish_layout_qualification_detail);
    }

    @Override
    public void initViews() {
        typeText = (TextView) contentView.findViewById(R.id.house_publish_layout_qualification_detail_tv_type);
        addressText = (TextView) contentView.findViewById(R.id.house_publish_layout_qualification_detail_tv_address);
        dateContainer = contentView.findViewById(R.id.house_publish_layout_qualification_detail_rl_date_container);
        dateText = (TextView) contentView.findViewById(R.id.house_publish_layout_qualification_detail_tv_date);
        pictureContainer = (LinearLayout) contentView.findViewById(R.id.house_publish_layout_qualification_detail_ll_pictures);
        contentView.findViewById(R.id.house_publish_layout_qualification_detail_tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.editQualification();
            }
        });
    }

    @Override
    public void bindData() {
        // With nothing to show, the views keep whatever they showed before, earlier pictures
        // included.
        if (data == null || data.houseQualificationVo == null) {
            return;
        }
        HousePostData.QualificationVo vo = data.houseQualificationVo;
        QualificationType type = QualificationType.createEnum(vo.qualificationType);
        typeText.setText(type == null ? "" : type.getDesc());
        // A non-empty city address is put before the street address, and a null street counts as
        // empty: city "A" with street null gives "A". With no city, the street address is shown
        // alone and may be null.
        addressText.setText(TextUtils.isEmpty(vo.cityAddress) ? vo.qualificationAddress
                : vo.cityAddress + (vo.qualificationAddress == null ? "" : vo.qualificationAddress));
        // The row appears only for a known type that needs a date and has a non-empty one; the
        // text is set either way.
        boolean showDate = type != null && type.isNeedDate() && !TextUtils.isEmpty(vo.expirationDate);
        dateContainer.setVisibility(showDate ? View.VISIBLE : View.GONE);
        dateText.setText(vo.expirationDate);

        // The container is cleared first, so rebinding does not add to the previous pictures.
        pictureContainer.removeAllViews();
        List<HouseQImage> pictures = vo.qualificationPictures;
        if (pictures == null) {
            return;
        }
        // Each picture is a square a quarter of the screen width: a 1080 px wide screen gives 270
        // px squares.
        int size = contentView.getResources().getDisplayMetrics().widthPixels / 4;
        for (int i = 0; i < pictures.size(); i++) {
            // A final copy of i, for the click listener.
            final int index = i;
            ImageView imageView = new ImageView(contentView.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pictureContainer.addView(imageView, new LinearLayout.LayoutParams(size, size));
            String crop = pictures.get(i).getPictureCrop();
            // The crop path is joined to the fragment's picture host; a null crop passes null,
            // along with the placeholder drawable.
            ImageEngine.loadInto(crop == null ? null : context.getPicHost() + crop, imageView, R.drawable.default_unit_small);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first argument is always 0 here; only the picture's position varies.
                    context.showQualificationPictures(0, index);
                }
            });
        }
    }
}
