/*
 * Shows a swipeable full-screen gallery of image URLs with a position indicator such as 2/5.
 * onCreate reads the URL list and the starting URL from the launch extras, or from the saved state
 * on recreation. It finds the start index and hands the list to ImgPreviewAdapter, and each page
 * change rewrites the indicator. The extras are copied back into the saved state so that
 * recreation rebuilds the same gallery. Whenever $flashChange is set, each method passes its call
 * and arguments to it and skips its own body.
 */
package com.syvero.hy.plugin.photo.view;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.R;

import java.util.List;

public class ImgPreviewActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
	/**
	 * When non-null, every overridden method here forwards its call to this object instead of
	 * running its own code; because it is static, it applies to all instances at once.
	 */
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 5945122404027809130L;

	private String mCurrent;
	private List<String> mUrls;

	private int currentPosition;
	private TextView txIndicator;
	private ViewPager pager;

	/**
	 * Holds the extras the screen was built from; onSaveInstanceState copies it into the outgoing
	 * state, so it must stay set once onCreate succeeds.
	 */
	public Bundle myBundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.Layout.hy_imagepreview_layout);
            pager = (ViewPager) findViewById(R.Id.browser_web_image_pager);

            txIndicator = (TextView) findViewById(R.Id.browser_txIndicator);

            // On first launch the data comes from the intent extras, with an empty bundle when
            // there are none; after recreation it comes from the state written by
            // onSaveInstanceState, which holds the same keys.
            if (savedInstanceState == null) {
                myBundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            } else {
                myBundle = savedInstanceState;
            }

            mCurrent = myBundle.getString("current");
            mUrls = myBundle.getStringArrayList("urls");
            // Without a URL list there is nothing to page through, so the screen shows a short
            // error toast and closes; a missing "current" value alone is allowed and falls back to
            // the first image.
            if (mUrls == null) {
                Toast.makeText(this, "数据错误！", Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else {
                currentPosition = obtainCurrentIndex(mCurrent, mUrls);
                pager.setOnPageChangeListener(ImgPreviewActivity.this);
                pager.setAdapter(new ImgPreviewAdapter(this, mUrls));
                pager.setCurrentItem(currentPosition);
                // ViewPager reports no selection when the target equals its current page, which
                // starts at 0, so the indicator is filled by calling onPageSelected directly; for
                // other positions it may be set twice with the same text.
                onPageSelected(currentPosition);
            }
        }
	}

	/**
	 * Returns the index of the first URL equal to current, or 0 when none matches, including when
	 * current is null, since equals never matches null; for example "b" in [a, b, c] gives 1,
	 * shown as 2/3.
	 */
	public int obtainCurrentIndex(String current, List<String> urls) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number)change._access$dispatch("obtainCurrentIndex.(Ljava/lang/String;Ljava/util/List;)I", this, current, urls)).intValue();
        } else {
            for(int i = 0; i < urls.size(); ++i) {
                if (urls.get(i).equals(current)) {
                    return i;
                }
            }
            return 0;
        }
	}

	@Override
	public void onPageScrollStateChanged(int state) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPageScrollStateChanged.(I)V", this, state);
        }
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPageScrolled.(IFI)V", this, position, positionOffset, positionOffsetPixels);
        }
	}

	@Override
	public void onPageSelected(int position) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPageSelected.(I)V", this, position);
        } else {
        	// Positions are zero-based, so page 0 of 5 shows 1/5.
        	txIndicator.setText(position + 1 + "/" + mUrls.size());
        }
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", this, outState);
        } else {
            // Copying the original extras lets onCreate rebuild the list and start at the image
            // named by "current"; the page the user swiped to is not stored.
            if (myBundle != null) {
                outState.putAll(myBundle);
            }
            super.onSaveInstanceState(outState);
        }
	}

	// Gives the hot-fix runtime access to the superclass implementation.
	public void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// Gives the hot-fix runtime access to the superclass implementation.
	public void super$onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
