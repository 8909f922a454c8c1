/*
 * Binds a house location entry into a compact row with a title, an optional description and a
 * picture, but no header, type or 'more' button. Like the fuller holder, it resets the divider and
 * last-item views, then chooses a footer from the model.
 */
package app.find.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.StringUtils2;
import com.syvero.hotel.find.m.model.BaseHouseLocationModel;
import com.syvero.hotel.find.m.model.HouseLocationModel;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.tav.R;

import app.ui.header.BaseViewHolder2;
import app.utils.AndroidUtils2;

public class HouseLocationSimpleHolder<T extends BaseHouseLocationModel> extends BaseViewHolder2<BaseFragment, T> {

    private ImageView houseImage;
    private TextView titleText;
    private TextView descText;
    private View lineView;
    private View lastItemView;

    public HouseLocationSimpleHolder(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void onInit() {
        setLayout(R.layout.item_find_house_location_simple);
        titleText = (TextView) findView(R.id.item_find_house_location_house_title);
        descText = (TextView) findView(R.id.item_find_house_location_house_desc);
        lineView = findView(R.id.view_line);
        lastItemView = findView(R.id.item_find_house_location_container_last_item);
        houseImage = (ImageView) findView(R.id.image_house_picture);
    }


    @Override
    public void bindData() {
        // A row with dataExtra 0 gets 10dp of top padding; any other value gets none.
        findView(R.id.draft_container).setPadding(0, dataExtra == 0 ? AndroidUtils2.dpToPx(10.0F) : 0, 0, 0);
        lineView.setVisibility(View.GONE);
        lastItemView.setVisibility(View.GONE);

        // HouseLocationModel rows only get a divider; their title, description and picture are not
        // bound here, so those views keep what the layout or an earlier bind left.
        if (data instanceof HouseLocationModel) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            checkContextDestroyed();
            // The footer choice matches the fuller holder but has no button: 'more' text shows the
            // divider and the last-item view, the last house order shows only the last-item view,
            // and anything else shows only the divider.
            if (StringUtils2.isNotEmpty(data.getShowMoreText())) {
                lineView.setVisibility(View.VISIBLE);
                lastItemView.setVisibility(View.VISIBLE);
            } else if (data.isLastHouseOrderItem()) {
                lastItemView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void checkContextDestroyed() {
        titleText.setText(data.getShowTitle());

        if (StringUtils2.isNotEmpty(data.getShowDesc())) {
            descText.setText(data.getShowDesc());
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }

        // Image load errors are only logged and do not stop the bind.
        try {
            ImageEngine.load(data.getShowPictureUrl()).placeholder(R.drawable.base_view_pic_default_140px).build().into(houseImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
