/*
 * Shows a house's photo gallery, name, stay dates, optional video and promotion links, filling
 * them first from a preloaded brief and then from the full detail model. Both bind methods pass
 * their picture URLs to setPhotos, which replaces the shared photoUrls list. The inner
 * PhotoAdapter and the index label both read that list, so the pager and its "n/total" text stay
 * in step. initViews must run before the bind and setter methods, since they use the views it
 * looks up. Promotion links are given the unitStatus from the last bind, so links set before any
 * bind pass 0.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.unitdetail.UnitDetailTopPromotionLayout;
import com.syvero.hotel.model.HyperLinkViewMode;
import com.syvero.hotel.model.Picture;
import com.syvero.hotel.model.unitBrief;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.base.view.AbstractActivityView;

/**
 * Top part of the house detail: the photo gallery (with the house video when it has one), the
 * house name, the chosen stay and the promotion links. The preloaded brief fills it until the full
 * detail arrives.
 */
public class UnitDetailTopViewHolder extends AbstractActivityView {

    /** Taps on the top part. */
    public interface OnActionListener {
        void onPhotoClick();

        void onDetailClick();
    }

    private OnActionListener onActionListener;
    private TitleBarIndicator titleBarIndicator;
    /**
     * Kept so that setPromotionLinks can hand it to the promotion layout again each time links
     * arrive.
     */
    private UnitDetailTopPromotionLayout.CountDownFinishListener countDownTimerListener;
    private ViewPager photoPager;
    private TextView photoIndexText;
    private TextView unitNameText;
    private TextView datesText;
    private View detailButton;
    private VideoView videoView;
    private UnitDetailTopPromotionLayout promotionLayout;
    private final List<String> photoUrls = new ArrayList<>();
    /**
     * Status of the house from the last bind; it is forwarded to the promotion layout.
     */
    private int unitStatus;

    public void setOnActionListener(OnActionListener listener) {
        onActionListener = listener;
    }

    public void setTitleBarIndicator(TitleBarIndicator indicator) {
        titleBarIndicator = indicator;
    }

    public void setActivity(BaseActivity activity) {
        bindActivity(activity);
    }

    @Override
    public void initViews() {
        photoPager = (ViewPager) view.findViewById(R.id.unit_detail_photo_pager);
        photoIndexText = (TextView) view.findViewById(R.id.unit_detail_photo_index);
        unitNameText = (TextView) view.findViewById(R.id.unit_detail_unit_name);
        datesText = (TextView) view.findViewById(R.id.unit_detail_dates);
        detailButton = view.findViewById(R.id.unit_detail_detail_btn);
        videoView = (VideoView) view.findViewById(R.id.unit_detail_video);
        promotionLayout = (UnitDetailTopPromotionLayout) view.findViewById(R.id.unit_detail_promotion_layout);
        photoPager.setAdapter(new PhotoAdapter());
        // The title bar fades in over the gallery's height, known once it is laid out.
        photoPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Reports only real height changes, so layout passes that keep the same size do
                // not reset the header height.
                if (titleBarIndicator != null && bottom - top != oldBottom - oldTop) {
                    titleBarIndicator.setHeaderHeight(bottom - top);
                }
            }
        });
    }

    @Override
    public void initListeners() {
        photoPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPhotoIndex();
            }
        });
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    onActionListener.onDetailClick();
                }
            }
        });
    }

    /** The preloaded brief: name and photos until the detail comes. */
    public void bindUnitBrief(Activity activity, unitBrief brief) {
        unitNameText.setText(brief.unitName);
        List<String> urls = new ArrayList<>();
        if (brief.preloadDetail != null && brief.preloadDetail.pictureList != null) {
            // The status is taken from the preload only when it also carries a picture list;
            // otherwise the previous value stays.
            unitStatus = brief.preloadDetail.unitStatus;
            // Preloaded pictures may be Picture objects or plain URL strings; anything else is
            // skipped without a gap in the pager.
            for (Object picture : brief.preloadDetail.pictureList) {
                if (picture instanceof Picture) {
                    urls.add(((Picture) picture).url);
                } else if (picture instanceof String) {
                    urls.add((String) picture);
                }
            }
        }
        // An empty list is applied too, which clears photos from an earlier bind and hides the
        // index label.
        setPhotos(urls);
    }

    public void bindUnitDetail(Activity activity, UnitDetailModel model) {
        unitStatus = model.unitStatus;
        unitNameText.setText(model.getUnitName());
        List<String> urls = new ArrayList<>();
        if (model.getPictureList() != null) {
            for (Picture picture : model.getPictureList()) {
                urls.add(picture.url);
            }
        }
        setPhotos(urls);
        String videoUrl = model.getUnitVideoURL();
        // A null or empty URL hides the video view. Otherwise the video is shown and starts
        // playing as soon as the detail is bound.
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
        } else {
            videoView.setVisibility(View.GONE);
        }
    }

    public void setPromotionLinks(List<HyperLinkViewMode> links, long unitId, boolean isOverseas) {
        // The layout is hidden for a null or empty list but still receives the call, so it can
        // reset its own content.
        promotionLayout.setVisibility(links == null || links.isEmpty() ? View.GONE : View.VISIBLE);
        promotionLayout.setCountDownTimerListener(countDownTimerListener);
        promotionLayout.setPromotion(links, unitId, unitStatus, isOverseas);
    }

    public void setCountDownTimerListener(UnitDetailTopPromotionLayout.CountDownFinishListener listener) {
        countDownTimerListener = listener;
        // This needs promotionLayout, so it must come after initViews.
        promotionLayout.setCountDownTimerListener(listener);
    }

    /** The stay shown under the name, e.g. "06-01 - 06-03 共2晚". */
    public void updateDates(Date checkIn, Date checkOut) {
        if (datesText == null || checkIn == null || checkOut == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        // Nights are rounded whole days. For example, 06-01 to 06-03 is 172800000 ms / 86400000 =
        // 2.0, giving 2. A 47-hour gap, as across a clock shift, rounds 1.96 up to 2.
        long nights = Math.round((checkOut.getTime() - checkIn.getTime()) / (24d * 60 * 60 * 1000));
        datesText.setText(format.format(checkIn) + " - " + format.format(checkOut) + " 共" + nights + "晚");
    }

    public int getCurrentPhotoIndex() {
        return photoPager.getCurrentItem();
    }

    public void setCurrentPhotoIndex(int index) {
        // Out-of-range indices, including any index while there are no photos, are ignored. false
        // jumps to the page without the scroll animation.
        if (index >= 0 && index < photoUrls.size()) {
            photoPager.setCurrentItem(index, false);
        }
    }

    public boolean isVideoShown() {
        // This is false when initViews has not set the video view yet.
        return videoView != null && videoView.getVisibility() == View.VISIBLE;
    }

    public void pauseVideo() {
        videoView.pause();
    }

    public void resumeVideo() {
        videoView.start();
    }

    public void destroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    private void setPhotos(List<String> urls) {
        photoUrls.clear();
        photoUrls.addAll(urls);
        // Combined with POSITION_NONE in the adapter, this makes the pager rebuild every page from
        // the new URL list.
        photoPager.getAdapter().notifyDataSetChanged();
        showPhotoIndex();
    }

    private void showPhotoIndex() {
        photoIndexText.setVisibility(photoUrls.isEmpty() ? View.GONE : View.VISIBLE);
        // The second of five photos shows "2/5". With no photos the text becomes "1/0" but is
        // hidden by the line above.
        photoIndexText.setText((photoPager.getCurrentItem() + 1) + "/" + photoUrls.size());
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView, and destroyItem removes it again; any tap is
            // reported as onPhotoClick.
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.load(photoUrls.get(position), image, 0);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        onActionListener.onPhotoClick();
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every existing page is treated as changed, so a new photo list never leaves stale
            // images in the pager.
            return POSITION_NONE;
        }
    }
}
