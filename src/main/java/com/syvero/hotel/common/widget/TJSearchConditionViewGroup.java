/*
 * Lays out children in a fixed three-column grid in which every cell takes the measured size of
 * the first child. onMeasure first takes a default size from the superclass and measures each
 * child against that size through measureChild. It then derives its own width and height from the
 * child count, the first child's size and the spacings. onLayout places child i at column i%3 and
 * row i/3, inset 10 px from the leading edges, matching the 20 px added to both measured
 * dimensions. The spacing fields are passed once through DensityUtils.dp2px in init, and
 * measurement and layout use the results.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.DensityUtils;

/**
 * 用于存放快捷搜索条件的ViewGroup
 */
public class TJSearchConditionViewGroup extends ViewGroup {
    public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -9152538808741454864L;

	private Context context;

    private int horizontalSpacing = 15;//设置item之间的横向空隙，默认为15dp

    private int verticalSpacing = 10;//设置item之间的纵向空隙，默认为10dp

    public TJSearchConditionViewGroup(Context context) {
        super(context);
        init(context);
    }

    public TJSearchConditionViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TJSearchConditionViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        this.context = context;
        // Each constructor calls init exactly once, so the field defaults go through the
        // conversion only once.
        horizontalSpacing = DensityUtils.dp2px(this.context, horizontalSpacing);
        verticalSpacing = DensityUtils.dp2px(this.context, verticalSpacing);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        // The superclass call stores a default measured size first; measureChild reads it through
        // getMeasuredWidth and getMeasuredHeight as the parent size for MATCH_PARENT and
        // wrap-style children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.measureChildren();

        // The group's own size is computed after the children because measureWidth and
        // measureHeight both read the first child's measured size.
        this.setMeasuredDimension(
                this.measureWidth(widthMeasureSpec),
                this.measureHeight(heightMeasureSpec));
    }

    private void measureChildren(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        int childCount = this.getChildCount();
        if(childCount<=0){
            return;
        }

        //测量每个child
        for (int i=0;i<childCount;i++){
            View childView = this.getChildAt(i);
            this.measureChild(childView);
        }
    }

    private void measureChild(View child){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, child);
            return;
        }
        // Builds a spec per axis from the child's layout params: a fixed size gives EXACTLY that
        // size, MATCH_PARENT gives EXACTLY this group's current measured size, and anything else
        // gives AT_MOST that size.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int width = View.MeasureSpec.UNSPECIFIED;
        int height = View.MeasureSpec.UNSPECIFIED;
        if(lp.width>=0){
            width = View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
            height = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        }else if(lp.width == LayoutParams.MATCH_PARENT){
            width = View.MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        }else{
            width = View.MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
        }

        // This always replaces the height spec set in the fixed-width branch above, so the height
        // depends only on lp.height.
        if(lp.height>=0){
            height = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        }else if(lp.height == LayoutParams.MATCH_PARENT){
            height = View.MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        }else{
            height = View.MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), View.MeasureSpec.AT_MOST);
        }

        //对child的高宽允许时的值进行计算，计算后赋值给child
        child.measure(width, height);
    }

    //此方法要根据heightMeasureSpec从中确定ViewGroup最后的高度值。
    public int measureHeight(int heightMeasureSpec){
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(I)I", this, new Integer(heightMeasureSpec))).intValue();
        }
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        int result = 0;
        int lineHeight =0;
        // Rows are the child count divided by three, rounded up, each as tall as the first child.
        // Example: 7 children 40 px tall with verticalSpacing 20 px give 3 rows and 40*3 + 20*2 +
        // 20 = 180, then capped at the spec size.
        if(mode == View.MeasureSpec.AT_MOST){
            int count = this.getChildCount();
            if(count>0){
                int rows = (int) Math.ceil(count/3.0);
                lineHeight = this.getChildAt(0).getMeasuredHeight();
                result = lineHeight*rows+verticalSpacing*(rows-1)+20;
                result = size> result?result:size;
            }
        }else if(mode == View.MeasureSpec.UNSPECIFIED){
            int count = this.getChildCount();
            if(count>0){
                int rows = (int) Math.ceil(count/3.0);
                lineHeight = this.getChildAt(0).getMeasuredHeight();
                result = lineHeight*rows+verticalSpacing*(rows-1)+20;
            }
        }else{
            // EXACTLY returns the given size regardless of the children.
            result = size;
        }
        return result;
    }

    //此方法要根据widthMeasureSpec从中确定ViewGroup最后的宽度值。
    public int measureWidth(int widthMeasureSpec){
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.(I)I", this, new Integer(widthMeasureSpec))).intValue();
        }
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int result = 0;
        int lineWidth =0;//第一行宽度，一般第一行具有最大宽度
        // Width counts at most three columns, each as wide as the first child.
        int columns = 3;
        if(mode == View.MeasureSpec.AT_MOST){
            int count = this.getChildCount();
            if(count>0){
                // Example: 2 children 100 px wide with horizontalSpacing 30 px give 100*2 + 30 +
                // 20 = 250, and an AT_MOST size of 240 caps it at 240. Four or more children
                // always count as three columns.
                if(count > columns){
                    lineWidth = this.getChildAt(0).getMeasuredWidth()*columns+horizontalSpacing*(columns-1)+20;
                }else{
                    lineWidth = this.getChildAt(0).getMeasuredWidth()*count+horizontalSpacing*(count-1)+20;
                }
                result = size> lineWidth?lineWidth:size;
            }
        }else if(mode == View.MeasureSpec.UNSPECIFIED){
            int count = this.getChildCount();
            if(count>0){
                if(count>columns){
                    lineWidth = this.getChildAt(0).getMeasuredWidth()*columns+horizontalSpacing*(columns-1)+20;
                }else{
                    lineWidth = this.getChildAt(0).getMeasuredWidth()*count+horizontalSpacing*(count-1)+20;
                }
                result = lineWidth;
            }
        }else{
            result = size;
        }
        return result;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLayout.(ZIIII)V", this, new Boolean(changed), new Integer(l), new Integer(t),
                    new Integer(r), new Integer(b));
            return;
        }
        int childCount = this.getChildCount();
        // An empty group has nothing to place, and returning here keeps getChildAt(0) below from
        // running with no children.
        if(childCount<=0) return;

        // Every child is placed in a cell of the first child's measured size, whatever its own
        // measured size is.
        int childWidth = this.getChildAt(0).getMeasuredWidth();
        int childHeight = this.getChildAt(0).getMeasuredHeight();

        for(int i=0; i<childCount; i++){
            this.layoutChild(i, childWidth, childHeight);
        }
    }

    private void layoutChild(int i,int childWidth, int childHeight){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(III)V", this, new Integer(i), new Integer(childWidth), new Integer(childHeight));
            return;
        }
        int childLeft = 0;
        int childTop = 0;

        // The cell comes from the index. Example: child 4 is column 1, row 1, so with 100x40
        // children and spacings of 30 and 20 px its left is 10+100+30 = 140 and its top is
        // 10+40+20 = 70.
        int columns = i%3;
        childLeft = 10+(columns*childWidth)+(columns*horizontalSpacing);
        int rows = i/3;
        childTop = 10 + (rows*childHeight)+ (rows*verticalSpacing);

        View childView = this.getChildAt(i);
        childView.layout(childLeft, childTop, childLeft+childWidth, childTop+childHeight);
    }

    /**
     * Calls ViewGroup's onMeasure directly, skipping this override's child measuring and grid
     * sizing.
     */
    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
