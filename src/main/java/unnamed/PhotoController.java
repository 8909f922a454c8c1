/*
 * The dialog holds its own full-screen ViewPager over a copy of the picture list; show opens it at
 * the screen pager's item and makes the backdrop layout visible, and every way of closing runs the
 * dismiss listener, which hides the backdrop again. Page changes flow to the screen pager through
 * a listener, and the screen pushes its changes back through setCurrentItem.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen browsing of a screen's pictures: opens at the picture the screen's own pager shows, keeps the two
 * pagers on the same picture both ways, and shows the screen's photo backdrop while open. A tap or back closes it.
 */
public class PhotoController {
    private final Activity mActivity;
    private final View mPhotoLayout;
    private final ViewPager mScreenPager;
    private final List<String> mPictures = new ArrayList<>();
    private final ViewPager mPager;
    private final Dialog mDialog;

    public PhotoController(Activity activity, View photoLayout, ViewPager screenPager) {
        this.mActivity = activity;
        this.mPhotoLayout = photoLayout;
        this.mScreenPager = screenPager;
        mPager = new ViewPager(activity);
        mPager.setBackgroundColor(Color.BLACK);
        mPager.setAdapter(new PhotoAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only moves the screen pager when it shows another item, and setCurrentItem here
                // checks the same way, so syncing in both directions settles after one step
                // instead of bouncing.
                if (mScreenPager != null && mScreenPager.getCurrentItem() != position) {
                    mScreenPager.setCurrentItem(position, false);
                }
            }
        });
        mDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.setContentView(mPager);
        // Runs for a tap, back or hide alike, so the backdrop is hidden however the dialog closes.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mPhotoLayout.setVisibility(View.GONE);
            }
        });
    }

    public void setPictures(List<String> pictures) {
        // Copies the pictures; a null list empties the pager.
        mPictures.clear();
        if (pictures != null) {
            mPictures.addAll(pictures);
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page rather than
        // keeping stale images.
        mPager.getAdapter().notifyDataSetChanged();
    }

    /** Follows the screen's pager while open. */
    public void setCurrentItem(int position) {
        if (mPager.getCurrentItem() != position) {
            mPager.setCurrentItem(position, false);
        }
    }

    public void show() {
        // Nothing opens with no pictures or on a finishing activity, so no dialog is shown over a
        // closing window.
        if (mPictures.isEmpty() || mActivity.isFinishing()) {
            return;
        }
        // Set before showing so the dialog opens on the screen's picture, or on the first one when
        // there is no screen pager.
        mPager.setCurrentItem(mScreenPager == null ? 0 : mScreenPager.getCurrentItem(), false);
        mPhotoLayout.setVisibility(View.VISIBLE);
        mDialog.show();
    }

    public void hide() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page is built on demand, and a tap on any picture closes the viewer.
            ImageLoader.load(mPictures.get(position), imageView, 0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
