/*
 * Binds one house location entry into a list row. A HouseLocationModel gets a plain title row with
 * a divider. Any other model gets a house card with type, title, description, picture and a
 * footer, unless showHeader is set, in which case the card stays hidden. bindData first hides
 * every optional view and then turns on only what the current entry needs, so a rebound row never
 * keeps views from an earlier entry.
 */
package app.find.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.StringUtils2;
import com.syvero.hotel.find.m.model.BaseHouseLocationModel;
import com.syvero.hotel.find.m.model.HouseLocationModel;
import com.syvero.hotel.find.v.fragment.FindHouseLocFragment;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.tav.R;

import app.ui.header.BaseViewHolder2;

public class HouseLocationHolder<T extends BaseHouseLocationModel> extends BaseViewHolder2<BaseFragment, T> {
    private ImageView houseImage;
    private TextView headerText;
    private TextView titleText;
    private View moreContainer;
    private TextView titleTextView;
    private TextView typeText;
    private TextView descText;
    private View lineView;
    private View moreButton;
    private View lastItemView;

    /**
     * When true, the header text and the house card are both hidden; when false, the header shows
     * the model's header text if it has any.
     */
    private boolean showHeader;

    public HouseLocationHolder(BaseFragment fragment, boolean showHeader) {
        super(fragment);
        this.showHeader = showHeader;
    }

    @Override
    public void onInit() {
        setLayout(R.layout.item_find_house_location);
        headerText = (TextView) findView(R.id.item_find_house_location_title);
        titleText = (TextView) findView(R.id.item_find_house_location_title_only);
        moreContainer = findView(R.id.item_find_house_location_house_container);
        titleTextView = (TextView) findView(R.id.item_find_house_location_house_title);
        descText = (TextView) findView(R.id.item_find_house_location_house_desc);
        typeText = (TextView) findView(R.id.item_find_house_location_house_type);
        lineView = findView(R.id.view_line);
        moreButton = findView(R.id.item_find_house_location_more);
        lastItemView = findView(R.id.item_find_house_location_container_last_item);
        houseImage = (ImageView) findView(R.id.image_house_picture);
    }

    @Override
    public void bindData() {
        // Every optional view is reset to gone first; the branches below only turn views on.
        moreButton.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        lastItemView.setVisibility(View.GONE);
        moreContainer.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);

        if (showHeader) {
            headerText.setVisibility(View.GONE);
        } else {
            String showHeaderText = data.getShowHeader();
            if (StringUtils2.isNotEmpty(showHeaderText)) {
                headerText.setText(showHeaderText);
                headerText.setVisibility(View.VISIBLE);
                headerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The header only consumes the click.
                    }
                });
            } else {
                headerText.setVisibility(View.GONE);
            }
        }

        // HouseLocationModel rows show only a title and a divider; the card stays hidden from the
        // reset above.
        if (data instanceof HouseLocationModel) {
            lineView.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(data.getShowTitle());
        } else {
            if (showHeader) {
                moreContainer.setVisibility(View.GONE);
            } else {
                // The card gets one of three footers. If there is 'more' text, it shows the more
                // button, the divider and the last-item view. For the last house order it shows
                // only the last-item view; otherwise only the divider. Example: no 'more' text
                // with isLastHouseOrderItem true gives the last-item view and no divider.
                moreContainer.setVisibility(View.VISIBLE);
                checkContextDestroyed();
                if (StringUtils2.isNotEmpty(data.getShowMoreText())) {
                    moreButton.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    lastItemView.setVisibility(View.VISIBLE);
                    moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The instanceof check lets the holder serve other BaseFragment hosts,
                            // where the button click does nothing.
                            if (context instanceof FindHouseLocFragment) {
                                ((FindHouseLocFragment) context).toMoreHouseOrderPage();
                            }
                        }
                    });
                } else if (data.isLastHouseOrderItem()) {
                    lastItemView.setVisibility(View.VISIBLE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fills the card's type, title, description and picture from the model; an empty description
     * hides its line instead of leaving a blank row.
     */
    private void checkContextDestroyed() {
        typeText.setText(data.getShowType());
        titleTextView.setText(data.getShowTitle());

        if (StringUtils2.isNotEmpty(data.getShowDesc())) {
            descText.setText(data.getShowDesc());
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }

        // Any exception from the image load is logged and binding goes on; no fallback image is
        // set here.
        try {
            ImageEngine.load(data.getShowPictureUrl()).placeholder(R.drawable.base_view_pic_default_140px).build().into(houseImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
