/*
 * A touch-catching overlay that inflates guidance_layout into itself. Callers pin a picture, a
 * second image and a hint text at given points, and any touch is reported to a single listener.
 * The picture and the hint have the status bar height subtracted from their y so their margins
 * match a window that starts below the status bar. The children are positioned through
 * RelativeLayout.LayoutParams, so those views must sit inside a RelativeLayout in the layout file
 * or the casts throw.
 */
package com.syvero.hotel.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;

import app.device2.StatusBarUtils;

public class GuidanceLayout extends FrameLayout {

	private ImageView oneImageView;
	private ImageView picView;
	/**
	 * 浮层手势提示 提示文字
	 */
	private TextView contactView;
	private OnGuidanceTouchListener touchListener;

	public GuidanceLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(LayoutInflater.from(context));
	}

	public GuidanceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(LayoutInflater.from(context));
	}

	public GuidanceLayout(Context context) {
		super(context);
		initViews(LayoutInflater.from(context));
	}

	/**
	 * Inflating with this as the root returns this, so looking up through mainView and directly
	 * through this find views in the same tree.
	 */
	private void initViews(LayoutInflater inflater) {
		View mainView = inflater.inflate(R.layout.guidance_layout, this);
		picView = (ImageView) mainView.findViewById(R.id.guidance_pic);
		contactView = (TextView) findViewById(R.id.guidance_contact);
		oneImageView = (ImageView) findViewById(R.id.guidance_one_image);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchListener != null) {
			touchListener.onGuidanceTouch(this);
		}

		return true;
	}

	public void setPicPoint(Activity activity, Point point) {
		// 图片的位置
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) picView.getLayoutParams();
		// For example, point.y 500 with a 60 px status bar gives a top margin of 440.
		layoutParams.topMargin = point.y - StatusBarUtils.getStatusBarHeight(activity);
		layoutParams.leftMargin = point.x;
		picView.setLayoutParams(layoutParams);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) oneImageView.getLayoutParams();
		// This image is placed a picture-height above the point, without subtracting the status
		// bar. For example, point.y 500 with a picture height of 120 gives 380.
		params.topMargin = point.y - layoutParams.height;
		params.leftMargin = point.x;
		oneImageView.setLayoutParams(params);
	}

	public void setContact(Activity activity, Point point) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contactView.getLayoutParams();
		layoutParams.topMargin = point.y - StatusBarUtils.getStatusBarHeight(activity);
		layoutParams.leftMargin = point.x;
		contactView.setLayoutParams(layoutParams);
	}

	/**
	 * Only one listener is held, and a new call replaces the old one.
	 */
	public void setOnGuidanceOnTouchListener(OnGuidanceTouchListener listener) {
		this.touchListener = listener;
	}

	public interface OnGuidanceTouchListener {
		void onGuidanceTouch(View view);
	}
}
