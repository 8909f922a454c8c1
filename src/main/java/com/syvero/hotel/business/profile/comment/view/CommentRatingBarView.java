/*
 * A LinearLayout that pairs a star RatingBar with a title, a grade label and two star icons, all
 * looked up by id once inflation finishes. When the user drags the bar, the value is snapped to
 * whole stars, shown by setGradeText and passed to the registered RatingSelectListener.
 * setRatingPoint updates the same display from code without calling the listener. A
 * LayoutTransition on the inner container fades its children in and out. Most methods first
 * forward to the static $flashChange hook when it is set and then skip their own body.
 */
package com.syvero.hotel.business.profile.comment.view;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;

/**
 * 评论星级评定
 */
public class CommentRatingBarView extends LinearLayout {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -4995440107157639304L;

    /**
     * Milliseconds applied to every phase of the layout transition. It is read only in
     * initLayoutTransition, so changing it after inflation has no effect.
     */
    private int animDuration = 500;

    private ImageView starImage;
    private ImageView secondStarImage;
    private TextView titleText;
    private TextView gradeText;
    private RatingBar ratingBar;
    private LinearLayout container;


    /**
     * Receives the snapped whole-star rating, and only for changes made by the user.
     */
    private RatingSelectListener clickListener;

    private LayoutTransition layoutTransition;

    public interface RatingSelectListener {
        /**
         * point is the whole-star value read back from the bar after snapping.
         */
        void onRatingSelected(int point);
    }

    public CommentRatingBarView(Context context) {
        super(context);
    }

    public CommentRatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentRatingBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onFinishInflate.()V", this);
            return;
        }
        super.onFinishInflate();
        initViews();
        initLayoutTransition();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }
        starImage = findViewById(R.id.iv_item_comment_grade_star);
        secondStarImage = findViewById(R.id.second_star_image);
        titleText = findViewById(R.id.tv_item_comment_title);
        gradeText = findViewById(R.id.tv_item_comment_grade_text);
        ratingBar = findViewById(R.id.rb_item_comment_rating);
        container = findViewById(R.id.container);
        // The listener field is set up as the instance is constructed, so it already exists when
        // this runs.
        ratingBar.setOnRatingBarChangeListener(ratingChangeListener);
    }

    /**
     * 初始化动画
     */
    private void initLayoutTransition() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.()V", this);
            return;
        }
        layoutTransition = new LayoutTransition();
        // setDuration without a type sets all phases, so each getDuration call below returns
        // animDuration, 500 ms by default.
        layoutTransition.setDuration(animDuration);

        // The target stays null because LayoutTransition applies the animator to each child that
        // appears. Appearing children start half transparent and end fully opaque.
        ObjectAnimator apperarAnimator = ObjectAnimator.ofFloat(null, "alpha", 0.5f, 1f).setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));
        layoutTransition.setAnimator(LayoutTransition.APPEARING, apperarAnimator);

        // Disappearing children fade from opaque to fully transparent.
        ObjectAnimator disappearAnimator = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f).setDuration(layoutTransition.getDuration(LayoutTransition.DISAPPEARING));
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, disappearAnimator);


        // Only the children of container animate, not the rest of this view.
        container.setLayoutTransition(layoutTransition);
    }

    public void setTitle(String title) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
            return;
        }
        titleText.setText(title);
    }

    public void setRatingBarClickListener(RatingSelectListener clickListener) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setRatingBarClickListener.(Lcom/syvero/hotel/business/profile/comment/view/CommentRatingBarView$a;)V", this, clickListener);
            return;
        }
        this.clickListener = clickListener;
    }

    public int getRatingPoint() {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getRatingPoint.()I", this)).intValue();
        }
        // RatingBar stores a float and the cast truncates, so 3.5 reads as 3.
        return (int) ratingBar.getRating();
    }

    public void setRatingPoint(int points) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setRatingPoint.(I)V", this, points);
            return;
        }
        // This does not reach clickListener, because the change listener acts only when fromUser
        // is true.
        ratingBar.setRating(points);
        // The label uses the value the bar actually stored rather than points, so a value above
        // the bar's star count is clamped by RatingBar first.
        setGradeText((int) ratingBar.getRating());
    }

    /**
     * Grades 1 to 5 show their label and switch both icons to the selected drawables. Any other
     * value, including 0 and negatives, hides the label and restores the plain hotel star icons.
     */
    public void setGradeText(int grade) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setGradeText.(I)V", this, grade);
            return;
        }
        starImage.setImageResource(R.drawable.star_but);
        secondStarImage.setImageResource(R.drawable.star_big);
        gradeText.setVisibility(VISIBLE);
        switch (grade) {
            case 1:
                gradeText.setText("失望");
                break;
            case 2:
                gradeText.setText("不满意");
                break;
            case 3:
                gradeText.setText("一般");
                break;
            case 4:
                gradeText.setText("满意");
                break;
            case 5:
                gradeText.setText("很满意");
                break;
            default:
                gradeText.setVisibility(GONE);
                starImage.setImageResource(R.drawable.ic_hotel_star);
                secondStarImage.setImageResource(R.drawable.ic_hotel_star);
                break;
        }
        invalidate();
    }

    /**
     * 直接调用父类的 onFinishInflate
     */
    public void super$onFinishInflate() {
        super.onFinishInflate();
    }

    private RatingBar.OnRatingBarChangeListener ratingChangeListener = new RatingBar.OnRatingBarChangeListener() {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 7367102359285512167L;

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("onRatingChanged.(Landroid/widget/RatingBar;FZ)V", this, ratingBar, rating, fromUser);
                return;
            }
            if (fromUser) {
                // Ratings below 0.6, including 0 from sliding to the far left, are raised so the
                // result is at least one star.
                if (rating < 0.6) {
                    rating = 0.6f;
                }
                // Adding 0.4 before truncating rounds up only when the fraction is 0.6 or more.
                // For example, 0.3 becomes 0.6 and then 1, 2.5 becomes 2.9 and then 2, and 2.7
                // becomes 3.1 and then 3.
                ratingBar.setRating((int) (rating + 0.4f));

                // Reads the outer field, the same bar passed in, after snapping, so the label and
                // the listener both get the whole number.
                setGradeText((int) CommentRatingBarView.this.ratingBar.getRating());

                clickListener.onRatingSelected((int) CommentRatingBarView.this.ratingBar.getRating());
            }
        }
    };

}
