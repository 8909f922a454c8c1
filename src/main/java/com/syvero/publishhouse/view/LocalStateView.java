/*
 * A FrameLayout that holds one inflated overlay with two parts: a spinning loading image and a
 * retry section with an error message. Every constructor builds the overlay and adds it hidden.
 * showLoading shows the loading part and hides the retry part. showNetError does the reverse and
 * wires the retry button to the given listener. hideLoading hides the whole overlay.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;
import app.utils.AndroidUtils2;

/**
 * 本地化的loading 状态图
 */
public class LocalStateView extends FrameLayout {
	public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2355079299535515703L;
	private View loadingLayout;
	private Button tryAgainButton;
	private ImageView loadingImage;

	private TextView errorMessage;
	private View loadingParent;
	private View tryAgainLayout;

	public LocalStateView(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public LocalStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LocalStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Adds the overlay as a child of this view, set to GONE until one of the show methods runs.
	 * The error text is set here once and is not changed by later calls.
	 */
	private void initView(Context context) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
			return;
		}
		loadingLayout = View.inflate(context, R.layout.layout_local_loading_view, null);
		loadingLayout.setVisibility(GONE);
		loadingImage = loadingLayout.findViewById(R.id.iv_local_loading_view);
		errorMessage = loadingLayout.findViewById(R.id.tv_local_error_message);
		tryAgainButton = loadingLayout.findViewById(R.id.bt_local_error_tryagain);
		tryAgainLayout = loadingLayout.findViewById(R.id.rl_local_try_again);
		loadingParent = loadingLayout.findViewById(R.id.rl_loading_parent);

		// Fixed error text that replaces whatever the layout defines.
		errorMessage.setText("网络竟然崩溃了\n别紧张，试试看刷新页面");

		addView(loadingLayout);

	}

	public void showLoading() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("showLoading.()V", this);
			return;
		}

		// loadingParent and tryAgainLayout are used without a null check; they exist once initView
		// has found them in the layout.
		if (loadingImage != null && loadingLayout != null) {
			loadingLayout.setVisibility(VISIBLE);
			loadingParent.setVisibility(VISIBLE);
			tryAgainLayout.setVisibility(GONE);
			// 21dp in pixels is used as the absolute pivot for both x and y. That point is the
			// image's centre only when the image is 42dp square.
			int size = AndroidUtils2.dpToPx(21.0F);
			RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, size, size);
			rotateAnimation.setDuration(1000L);
			// Each turn takes one second, and a repeat count of 1000 plays the turn 1001 times,
			// about 1001 seconds in all, before the rotation stops.
			rotateAnimation.setRepeatCount(1000);
			// startAnimation replaces any animation already running on the image, so calling
			// showLoading again restarts the spin from zero.
			loadingImage.startAnimation(rotateAnimation);
		}
	}

	public void hideLoading() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("hideLoading.()V", this);
			return;
		}
		// Hides the overlay, which covers both the loading part and the retry part.
		if (loadingLayout != null) {
			loadingLayout.setVisibility(GONE);
		}
	}

	/**
	 * Each call replaces the retry button's click listener with one for the new listener, which
	 * must be non-null because it is called without a check.
	 */
	public void showNetError(final TryAgainListener listener) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("showNetError.(Lcom/syvero/publishhouse/view/LocalStateView$a;)V", this, listener);
			return;
		}
		if (loadingLayout != null) {
			loadingLayout.setVisibility(VISIBLE);
			loadingParent.setVisibility(GONE);
			tryAgainLayout.setVisibility(VISIBLE);
			tryAgainButton.setOnClickListener(new View.OnClickListener() {
				public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -568402671143985010L;

				@Override
				public void onClick(View v) {
					FlashChange change1 = $flashChange;
					if (change1 != null) {
						change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
						return;
					}
					TASMDispatcher.dispatchVirtualMethod(this, v,
							"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
					// The overlay stays on the error state when the button is tapped. The listener
					// has to call showLoading or hideLoading itself to change it.
					listener.onTryAgain();
				}
			});
		}
	}

	public interface TryAgainListener {
		void onTryAgain();
	}

}
