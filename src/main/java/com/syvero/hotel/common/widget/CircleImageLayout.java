/*
 * Shows a row of small round avatars for a list of CommentView entries, right-aligned and
 * overlapping, with an extra "more" icon when the list is longer than the maxVisible limit read
 * from the layout attributes. setComment rebuilds the children from scratch on each call and ends
 * with requestLayout. onLayout then moves each child left by an amount set by its child index, so
 * the child order chosen in setComment decides the order on screen.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.CommentView;
import com.syvero.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.R;
import unnamed.StringUtils2;

public class CircleImageLayout extends RelativeLayout {
    /**
     * When this static hook is non-null, each guarded method passes its signature string, this and
     * its arguments to _access$dispatch and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6669072215762454789L;
    private Context context;
    /**
     * Upper bound on the number of children: when there are more comments, maxVisible - 1 avatars
     * plus the more icon are added, so the total still equals maxVisible.
     */
    private int maxVisible;//显示几个

    public CircleImageLayout(Context context) {
        this(context, null);
    }

    public CircleImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;)V", this, context, attrs);
            return;
        }
        this.context = context;
        TypedArray a = null;
        try {
            a = this.context.obtainStyledAttributes(attrs, R.styleable.CircleImageLayout);
            // Index 0 of R.styleable.CircleImageLayout; 5 is used when the attribute is not set,
            // as when the view is built from code with null attrs.
            maxVisible = a.getInt(0, 5);
        } finally {
            // Recycling in finally releases the TypedArray even if the read throws; the null check
            // covers a failure inside obtainStyledAttributes itself.
            if (a != null) {
                a.recycle();
            }
        }
    }


    public void setComment(List<CommentView> commentView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setComment.(Ljava/util/List;)V", this, commentView);
            return;
        }
        // Views from an earlier call are dropped first. Null or empty list: nothing is added.
        removeAllViews();
        if(ListUtils.isEmpty(commentView)){
            return;
        }
        int count = commentView.size();

        List<CommentView> listComment = new ArrayList<>();
        // Worked case: maxVisible 5 and 8 comments add the more icon as child 0, then comments 3,
        // 2, 1, 0 as children 1 to 4; with maxVisible 1 only the more icon is added.
        if (count > maxVisible) {
            for (int i = maxVisible - 2; i >= 0; i--) {
                listComment.add(commentView.get(i));
            }
            // Added before any avatar, so it becomes child 0, which onLayout pins to the right
            // edge.
            ImageView more = new ImageView(context);
            more.setImageResource(R.drawable.ump_ic_comment_more);
            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.height = DensityUtil.dp2px(20.0F);
            params.width = DensityUtil.dp2px(20.0F);
            addView(more, params);
        } else {
            // Filled in reverse so the last comment becomes the rightmost child and the first
            // comment ends up leftmost; for example, 3 comments read 0, 1, 2 from left to right.
            for (int i = count - 1; i >= 0; i--) {
                listComment.add(commentView.get(i));
            }
        }
        CommentView model;
        for (int i = 0; i < listComment.size(); i++) {
            model = listComment.get(i);
            CircleImageView iv = new CircleImageView(context);
            iv.setBorderWidth(DensityUtil.dp2px(1.0F));
            iv.setBorderColor(0xffffffff);
            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.height = DensityUtil.dp2px(20.0F);
            params.width = DensityUtil.dp2px(20.0F);
            // The fixed string is written into the caller's CommentView object itself, so the
            // model stays changed after this call.
            if (StringUtils2.isEmpty((CharSequence) model.userPicture)) {
                model.userPicture = "asdasd";
            }
           ImageLoader.load(model.userPicture, iv, R.drawable.ic_default_avatar);
            addView(iv, params);
        }
        // The children were added without horizontal positions of their own; the layout pass lets
        // onLayout place them in the overlapping row.
        requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLayout.(ZIIII)V", this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b));
            return;
        }
        // super.onLayout sets each child's vertical bounds first; only the horizontal bounds are
        // replaced below, and getTop and getBottom reuse what it computed.
        super.onLayout(changed, l, t, r, b);
        int width = getWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Each step to the left is 20dp minus 5dp, so neighbouring 20dp views overlap by 5dp;
            // at density 3, where 20dp is 60px, child 2 spans width-150 to width-90. A ViewGroup
            // draws its children in index order, so each view further left is drawn over its right
            // neighbour.
            int lm = (DensityUtil.dp2px(20.0F) - DensityUtil.dp2px(5.0F)) * i;
            view.layout(width - DensityUtil.dp2px(20.0F) - lm, view.getTop(), width - lm, view.getBottom());
        }

    }

    // 直接调用父类实现
    public void super$onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
