/*
 * Shows one house photo inside a container as wide as the screen minus the side margins. The
 * constructor inflates the layout and calls buildLayout, which sizes the container and adds a
 * single item view with a 3:2 ratio. loadImage then fills that item's image view. The item is
 * tagged 0, and this view is its click listener.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.hotel.find.m.model.ImageVo;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

public class HousePhotoView extends TrackableView implements View.OnClickListener {
  public static final long serialVersionUID = -5327081636649342753L;
  private ImageVo image;
  private Context context;
  private LinearLayout container;

  public HousePhotoView(ImageVo image, Context context) {
    this.image = image;

    this.context = context;
    rootView = LayoutInflater.from(context).inflate(
        R.layout.find_house_photo_view, null);
    container = (LinearLayout) rootView.findViewById(R.id.photo_container);

    buildLayout();
  }

  private void buildLayout() {

    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    int margin = context.getResources().getDimensionPixelSize(
        R.dimen.find_house_card_margin);

    // For example, a 1080 px screen with a 16 px margin gives a width of 1048 and a height of 698
    // (1048 × 2 / 3 = 698.67, truncated).
    int width = screenWidth - margin * 2;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(margin, 0, margin, 0);
		container.setLayoutParams(params);

    // Clearing the container first makes child 0 the item added below, which loadImage reads by
    // index.
    container.removeAllViews();
    LayoutInflater inflater = LayoutInflater.from(context);
    int height = (int) (width * 2 / 3.0);
		LinearLayout.LayoutParams pics = new LinearLayout.LayoutParams(width,height);

    View itemView = inflater.inflate(R.layout.find_house_photo_item, null);
    container.addView(itemView, pics);

    itemView.setTag(0);
    itemView.setOnClickListener(this);

    loadImage();
  }

  private void loadImage() {
    ImageView pictureView = (ImageView) container.getChildAt(0).findViewById(
        R.id.photo_image);
    // Without a URL, the default drawable is set directly instead of starting an image load.
    if (!TextUtils.isEmpty(image.url)) {
      ImageEngine
          .load(image.url)
          .placeholder(R.drawable.default_unit_big)
          .centerCrop()
          .into(pictureView);
    } else {
      pictureView.setImageResource(R.drawable.default_unit_big);
    }
  }

  @Override
	public void onClick(View v) {
    int index = (Integer) v.getTag();
  }
}
