package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DensityUtils;

/**
 * 热点搜索条件展示
 */
public class TJSearchCoditionViewGroup extends ViewGroup {

	private Context context;
	/**
	 * Given in dp here; init converts both spacings to px, so they must not be converted again.
	 */
	private int horizontalSpacing = 15;
	private int verticalSpacing = 10;

	public TJSearchCoditionViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public TJSearchCoditionViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TJSearchCoditionViewGroup(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;

		horizontalSpacing = DensityUtils.dp2px(this.context, horizontalSpacing);
		verticalSpacing = DensityUtils.dp2px(this.context, verticalSpacing);

	}

	/**
	 * Lays out a fixed three-column grid, assuming every child has the first child's measured
	 * size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures this view first, because children are measured against getMeasuredWidth/Height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren();
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	private void measureChildren() {
		int childCount = this.getChildCount();
		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				measureChild(this.getChildAt(i));
			}
		}
	}

	/**
	 * MATCH_PARENT becomes EXACTLY and WRAP_CONTENT becomes AT_MOST this view's current measured
	 * size.
	 */
	private void measureChild(View child) {
		LayoutParams lp = child.getLayoutParams();
		int childWidthMeasureSpec;
		if (lp.width >= 0) {
			childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
					lp.width, MeasureSpec.EXACTLY);
		} else if (lp.width == LayoutParams.MATCH_PARENT) {
			childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
					getMeasuredWidth(), MeasureSpec.EXACTLY);
		} else {
			childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
					getMeasuredWidth(), MeasureSpec.AT_MOST);
		}

		int childHeightMeasureSpec;
		if (lp.height >= 0) {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
					lp.height, MeasureSpec.EXACTLY);
		} else if (lp.height == LayoutParams.MATCH_PARENT) {
			// Child wants to be our size. So be it.
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
					getMeasuredHeight(), MeasureSpec.EXACTLY);
		} else {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
					getMeasuredHeight(), MeasureSpec.AT_MOST);
		}
		child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

	}

	/**
	 * 决定widgit的高度大小
	 */
	public int measureHeight(int measureSpec) {

		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.AT_MOST) {
			// Calculate the ideal size of your control
			// within this maximum size.
			// If your control fills the available space
			// return the outer bound.
			int childCount = getChildCount();
			if (childCount > 0) {
				// Three items per row; for example, 7 children give ceil(7/3) = 3 rows.
				int row = (int) Math.ceil(childCount / 3.0);
				// Row height comes from the first child only; the extra 20 px matches the 10 px
				// top offset plus 10 px bottom margin.
				int childHeight = (row - 1) * verticalSpacing
						+ row
						* getChildAt(0).getMeasuredHeight();

				result = childHeight + 20;
				// Clamped to the parent's limit, so rows beyond that limit are cut off.
				result = specSize > result ? result : specSize;
			}
		} else if (specMode == MeasureSpec.UNSPECIFIED) {
			// Calculate the ideal height of your control.
			// Use this height and return it.
			int childCount = getChildCount();
			if (childCount > 0) {
				int row = (int) Math.ceil(childCount / 3.0);
				int childHeight = (row - 1) * verticalSpacing
						+ row
						* getChildAt(0).getMeasuredHeight();
				result = childHeight + 20;
			}
		} else {
			// In case of EXACTLY or unknown, the result will be the specSize.
			result = specSize;
		}
		return result;
	}

	/**
	 * 决定widgit的宽度大小
	 */
	public int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.AT_MOST) {
			// Calculate the ideal size of your
			// control within this maximum size.
			// If your control fills the available
			// space return the outer bound.
			int childCount = getChildCount();
			if (childCount > 0) {
				// More than three children never widen the view past three columns.
				if (childCount > 3) {
					// For example, 100 px children with 15 px spacing give 3*100 + 2*15 + 20 =
					// 350.
					result = 3 * getChildAt(0).getMeasuredWidth()
							+ 2 * horizontalSpacing + 20;
				} else {
					result = childCount * getChildAt(0).getMeasuredWidth()
							+ (childCount - 1) * horizontalSpacing + 20;
				}

				result = specSize > result ? result : specSize;
			}
		} else if (specMode == MeasureSpec.UNSPECIFIED) {
			// Calculate the ideal width of
			// your control.
			// Use this width and return it.
			int childCount = getChildCount();
			if (childCount > 0) {
				if (childCount > 3) {
					result = 3 * getChildAt(0).getMeasuredWidth()
							+ 2 * horizontalSpacing + 20;
					// Returning here gives the same value as falling through; the UNSPECIFIED
					// branch is never clamped.
					return result;
				} else {
					result = childCount * getChildAt(0).getMeasuredWidth()
							+ (childCount - 1) * horizontalSpacing + 20;
				}
			}
			return result;
		} else {
			// In case of EXACTLY
			// or unknown,
			// the result
			// will be
			// the specSize.
			result = specSize;
		}

		return result;

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = this.getChildCount();
		if (childCount > 0) {
			int cWidth = this.getChildAt(0).getMeasuredWidth();
			int cHeight = this.getChildAt(0).getMeasuredHeight();
			for (int i = 0; i < childCount; i++) {
				layoutChild(i, cWidth, cHeight);
			}
		}
	}

	private void layoutChild(int index, int cWidth, int cHeight) {
		// Column index%3 and row index/3, with a 10 px origin inset; index 4 goes to column 1, row
		// 1.
		int left = (index % 3) * cWidth + 10 + (index % 3) * horizontalSpacing;
		int top = (index / 3) * cHeight + 10 + (index / 3) * verticalSpacing;
		View view = getChildAt(index);
		// Children ignore their own sizes and always get the first child's width and height.
		view.layout(left, top, left + cWidth, top + cHeight);
	}
}
