/*
 * Shows one page of a first-launch guide as a background image, with an overlay image picked from
 * a fixed list of four drawables. The constructor inflates the layout and finds both images, so
 * setBackground and setShuffling can be called right after it. For one app id the overlay is
 * hidden.
 */
package com.syvero.hotel.find.v.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util.ScreenUtils;

import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.R;

public class FirstGuideItemView extends RelativeLayout {

  /**
   * Overlay drawables indexed by setShuffling; index 3 is the last page.
   */
  private static final int[] shufflingImageIds = new int[]{R.drawable.img_guide1, R.drawable.img_guide2,
      R.drawable.img_guide3, R.drawable.img_guide4};
  private Context context;
  private LayoutInflater inflater;
  private View rootView;
  private ImageView backgroundImage;
  private ImageView shufflingImage;

  public FirstGuideItemView(Activity context) {
    super(context);
    this.context = context;
    initView();
  }

  public void setBackground(int resId) {
    backgroundImage.setImageResource(resId);
  }

  /**
   * Takes a page index, not a resource id: valid values are 0 to 3, and others throw
   * ArrayIndexOutOfBoundsException. Only the last index raises the overlay with a 66 dp bottom
   * margin, and later calls with other indices do not reset it.
   */
  public void setShuffling(int resId) {
    shufflingImage.setImageResource(shufflingImageIds[resId]);
    if (resId == shufflingImageIds.length - 1) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shufflingImage.getLayoutParams();
      layoutParams.bottomMargin = ScreenUtils.dpToPx(context, 66);
    }
  }

  private void initView() {
    inflater = LayoutInflater.from(context);
    rootView = inflater.inflate(R.layout.first_guide_item_layout, this);
    backgroundImage = (ImageView) rootView.findViewById(R.id.background_img);
    // On foldable or split screens the background is shown whole instead of using the layout's
    // scale type.
    if (ScreenUtils.isFoldableOrSplit(getContext())) {
      backgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
    shufflingImage = (ImageView) rootView.findViewById(R.id.shuffling_img);
    // For APP_MAYI the overlay is hidden but still takes up its space, since INVISIBLE keeps its
    // place in the layout.
    if (AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI) {
      shufflingImage.setVisibility(View.INVISIBLE);
    }
  }

}
