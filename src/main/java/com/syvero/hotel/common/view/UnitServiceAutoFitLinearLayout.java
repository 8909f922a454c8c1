package com.syvero.hotel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

/**
 * Grid of square cells: each child is sized to (available width / columnCount) on both axes.
 */
public class UnitServiceAutoFitLinearLayout extends ViewGroup {
	private int rowCount;
	private int columnCount;
	private int childWidth;
	private int childHeight;
	private List<Integer> rowColumnCounts = new ArrayList<Integer>();

	public UnitServiceAutoFitLinearLayout(Context context) {
		this(context, null);
	}

	public UnitServiceAutoFitLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UnitServiceAutoFitLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initDefaults();
	}

	private void initDefaults() {
		this.rowCount = 1;
		this.columnCount = 1;
		this.childHeight = 0;
		this.childWidth = 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();

		rowColumnCounts.clear();

		// For example, width 330, padding 15 on each side and 3 columns give 100px square cells.
		childWidth = (sizeWidth - paddingLeft - paddingRight) / this.columnCount;
		// keep the width and height the same.
		childHeight = childWidth;

		int myHeight = sizeHeight;
		int count = getChildCount();
		int visibleCount = 0;

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);

			if (child.getVisibility() != GONE) {
				visibleCount++;
				LayoutParams childParams = child.getLayoutParams();
				int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), paddingLeft + paddingRight,
						childParams.width);
				int childHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY), paddingTop + paddingBottom,
						childParams.height);
				child.measure(childWidthSpec, childHeightSpec);
			}
		}

		// Rows are always computed; the height is derived from them only when it is not exact.
		// Rows are counted from visible children only, excluding GONE ones. For example, 7 visible
		// children in 3 columns give rows of 3, 3 and 1.
		this.rowCount = visibleCount / columnCount;
		// Calculate each row's columns.
		for (int i = 0; i < this.rowCount; i++) {
			rowColumnCounts.add(columnCount);
		}
		// The last line does not meet the size of one line.
		int leftColumn = visibleCount % columnCount;
		if (leftColumn != 0) {
			this.rowCount = rowCount + 1;
			rowColumnCounts.add(leftColumn);
		}
		if (modeHeight != MeasureSpec.EXACTLY) {
			myHeight = rowCount * childHeight + paddingTop + paddingBottom;
		}

		// The extra 1dp on each axis matches the 1dp offset onLayout adds before the first row and
		// column.
		setMeasuredDimension(sizeWidth + ScreenUtils.dpToPx(getContext(), 1), myHeight + ScreenUtils.dpToPx(getContext(), 1));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int hiddenCount = 0;
		int rowStart = 0;
		int top = getPaddingTop() + ScreenUtils.dpToPx(getContext(), 1);
		for (int i = 0; i < rowColumnCounts.size(); i++) {
			// each row's column count.
			int columnCount = rowColumnCounts.get(i);
			int left = getPaddingLeft() + ScreenUtils.dpToPx(getContext(), 1);
			for (int j = 0; j < columnCount; j++) {
				View child = getChildAt(rowStart + j + hiddenCount);
				// Skips GONE children. The row counts include only visible children, so the index
				// stays within the child list.
				while (child.getVisibility() == View.GONE) {
					hiddenCount++;
					child = getChildAt(rowStart + j + hiddenCount);
				}
				child.layout(left, top, left + childWidth, top + childHeight);
				left += childWidth;
			}
			top += childHeight;
			rowStart += columnCount;
		}
	}

	public void setColumnCount(int columnCount) {
		// Values below 1 are clamped to 1, which keeps the division in onMeasure from dividing by
		// zero. The new count applies at the next measure pass.
		this.columnCount = columnCount <= 1 ? 1 : columnCount;
	}
}
