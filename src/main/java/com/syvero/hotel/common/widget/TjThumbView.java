/*
 * A thumbs-up widget that shows an icon and a like count, and switches drawable and text color
 * between liked and unliked states from a LikeResult. Clicks go through clickListener: when a
 * result is set and the user is logged in, it calls removeLike or addLike depending on the liked
 * flag, while a logged-out click goes to the ThumbClickListener. addLike and removeLike change the
 * count and look at once, then send a request and register it with NetRequestCanceller. Success
 * callbacks replace likeResult with the server's result and notify the LikesRefreshListener, and
 * error callbacks undo the early change to whatever likeResult holds then.
 */
package com.syvero.hotel.common.widget;

import com.android.volley.VolleyError;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.AddLikeRequestParams;
import com.syvero.hotel.common.net.request.DeleteLikeRequestParams;
import com.syvero.hotel.common.net.response.AddLikeResponse;
import com.syvero.hotel.common.net.response.DeleteLikeResponse;
import com.syvero.hotel.model.LikeResult;
import com.syvero.tutui.R;

import java.lang.reflect.Type;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import unnamed.MessageToast;
import unnamed.NetworkUtils;
import com.syvero.hotel.common.net.NetRequestCanceller;

/**
 * 点赞的组件
 */
public class TjThumbView extends LinearLayout {
    public static final long serialVersionUID = 8030974885858813142L;

    private ImageView thumbImage;
    private TextView countView;

    private Drawable unlikedDrawable;
    private Drawable likedDrawable;
    private int unlikedColor;
    private int likedColor;
    /**
     * Current like state, shared by the click handler, both request methods and all four
     * callbacks. Null is shown as a count of "0", and clicking then shows a toast instead of
     * sending anything.
     */
    private LikeResult likeResult;

    private ThumbClickListener thumbClickListener;
    private LikesRefreshListener refreshListener;

    public TjThumbView(Context context) {
        this(context, null);
    }

    public TjThumbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TjThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获得这个控件对应的属性。
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TjThumbView);
        // Index 0 of the styleable is the unliked drawable and index 1 its text color, with gray
        // as the fallback. The liked drawable and color come from fixed resources, not attributes.
        unlikedDrawable = typedArray.getDrawable(0);
        unlikedColor = typedArray.getColor(1, getResources().getColor(R.color.gray));
        likedDrawable = context.getResources().getDrawable(2131232294);
        likedColor = context.getResources().getColor(R.color.orange);
        typedArray.recycle();

        // Without an unliked drawable the default state can't be drawn, so construction stops
        // here.
        if (unlikedDrawable == null) {
            throw new NullPointerException("Attribute thumb_drawable is null");
        }

        initViews(context);
        // clickListener is an instance field, and its initializer runs right after super(), so it
        // is already non-null at this point.
        setOnClickListener(clickListener);
    }

    private void initViews(Context context) {
        // Because attachToRoot is true, the layout's children are added under this LinearLayout
        // and can be found through the returned view.
        View view = LayoutInflater.from(context).inflate(2131494185, this, true);
        thumbImage = (ImageView) view.findViewById(R.id.thumb_image);
        countView = (TextView) view.findViewById(R.id.thumb_count);
        thumbImage.setImageDrawable(unlikedDrawable);
        countView.setTextColor(unlikedColor);
    }

    /**
     * Only renders the given state and makes no network call. For example, count 5 with liked true
     * shows "5" with the liked drawable and color.
     */
    public void setLikeResult(LikeResult likeResult) {
        this.likeResult = likeResult;
        if (this.likeResult != null) {
            countView.setText(String.valueOf(this.likeResult.getTotalCount()));
            if (this.likeResult.isLiked()) {
                thumbImage.setImageDrawable(likedDrawable);
                countView.setTextColor(likedColor);
            } else {
                thumbImage.setImageDrawable(unlikedDrawable);
                countView.setTextColor(unlikedColor);
            }
        } else {
            countView.setText("0");
            thumbImage.setImageDrawable(unlikedDrawable);
            countView.setTextColor(unlikedColor);
        }
    }

    /**
     * Updates the view first: with a network, it adds 1 to the count, flips the liked flag and
     * shows the liked look before the server answers. For example, 3 unliked becomes 4 liked at
     * once, and likeErrorCallback reverses all three changes.
     */
    public void addLike() {

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            likeResult.setTotalCount(likeResult.getTotalCount() + 1);
            likeResult.setLiked(!likeResult.isLiked());
            countView.setText(String.valueOf(likeResult.getTotalCount()));
            thumbImage.setImageDrawable(likedDrawable);
            countView.setTextColor(likedColor);
            AddLikeRequestParams params = new AddLikeRequestParams();
            // The request carries only the like key of the current result.
            params.parameter.likeKey = likeResult.getLikeKey();
            // The anonymous TypeToken subclass captures the generic type, which is passed to
            // SyveRoRequestConfig together with the two callbacks.
            Type type = new TypeToken<AddLikeResponse>() {
                public static final long serialVersionUID = -5831144373720927789L;
            }.getType();
            SyveRoRequestConfig request = new SyveRoRequestConfig<>(params.getEnumType(), type, likeSuccessCallback, likeErrorCallback);
            request.send(params.toString());
            // Requests are tagged "TjThumbView", so every instance shares one tag in NetRequestCanceller.
            NetRequestCanceller.addRequest(request, "TjThumbView");
        } else {
            // Without a network, neither the count nor the look changes. Only a toast is shown.
            MessageToast.makeText(getContext(), "网络错误请稍后再试", 0).show();
        }

    }

    /**
     * Mirror of addLike: it takes 1 from the count, flips the flag and shows the unliked look at
     * once. For example, 4 liked becomes 3 unliked, and unlikeErrorCallback restores it.
     */
    public void removeLike() {

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            likeResult.setTotalCount(likeResult.getTotalCount() - 1);
            likeResult.setLiked(!likeResult.isLiked());
            countView.setText(String.valueOf(likeResult.getTotalCount()));
            thumbImage.setImageDrawable(unlikedDrawable);
            countView.setTextColor(unlikedColor);
            DeleteLikeRequestParams params = new DeleteLikeRequestParams();
            params.parameter.likeKey = likeResult.getLikeKey();
            Type type = new TypeToken<DeleteLikeResponse>() {
                public static final long serialVersionUID = 7496255597618617849L;
            }.getType();
            SyveRoRequestConfig request = new SyveRoRequestConfig<>(params.getEnumType(), type, unlikeSuccessCallback, unlikeErrorCallback);
            request.send(params.toString());
            NetRequestCanceller.addRequest(request, "TjThumbView");
        } else {
            MessageToast.makeText(getContext(), "网络错误请稍后再试", 0).show();
        }
    }

    /**
     * Returns 0 when no result is set, matching the "0" that setLikeResult shows for null.
     */
    public int getLikeCount() {
        if (likeResult != null) {
            return likeResult.getTotalCount();
        }
        return 0;
    }


    public LikeResult getLikeResult() {
        return likeResult;
    }

    public void setOnThumbOnClickListener(ThumbClickListener listener) {
        thumbClickListener = listener;
    }

    public void setOnRefreshLikesListener(LikesRefreshListener listener) {
        refreshListener = listener;
    }


    /**
     * Called after a successful add or remove with the server's result, so other screens can
     * update to match.
     */
    public interface LikesRefreshListener {
        void onLikesRefreshed(LikeResult likeResult);
    }

    /**
     * Receives a click only when a result is set and the user isn't logged in.
     */
    public interface ThumbClickListener {
        void onThumbClicked(TjThumbView thumbView);
    }

    /**
     * On success the local result is replaced wholesale by the server's, but only the count text
     * is redrawn. The drawable and color keep the state set before the request, and a null result
     * leaves that state as it is.
     */
    public Response.Listener<LikeResult> likeSuccessCallback = new Response.Listener<LikeResult>() {
        public static final long serialVersionUID = -5147146064991279673L;

        @Override
        public void onResponse(LikeResult result) {
            handleLikeResult(result);
        }

        public void handleLikeResult(LikeResult result) {
            if (result != null) {
                likeResult = result;
                countView.setText(String.valueOf(likeResult.getTotalCount()));
                if (refreshListener != null) {
                    refreshListener.onLikesRefreshed(result);
                }
            }
        }
    };

    /**
     * Rolls back addLike: unliked look, count minus 1, liked flag flipped back. For example, 4
     * liked returns to 3 unliked.
     */
    public ErrorListener likeErrorCallback = new ErrorListener() {
        public static final long serialVersionUID = -1760957809496863381L;

        @Override
        public void onErrorResponse(VolleyError error) {
            thumbImage.setImageDrawable(unlikedDrawable);
            countView.setTextColor(unlikedColor);
            likeResult.setTotalCount(likeResult.getTotalCount() - 1);
            likeResult.setLiked(!likeResult.isLiked());
            countView.setText(String.valueOf(likeResult.getTotalCount()));
        }
    };

    /**
     * Handles a remove the same way the like success callback handles an add: the server result
     * replaces likeResult, the count is redrawn and the listener is told.
     */
    public Response.Listener<LikeResult> unlikeSuccessCallback = new Response.Listener<LikeResult>() {
        public static final long serialVersionUID = -2805532081000500312L;

        @Override
        public void onResponse(LikeResult result) {
            handleLikeResult(result);
        }

        public void handleLikeResult(LikeResult result) {
            if (result != null) {
                likeResult = result;
                countView.setText(String.valueOf(likeResult.getTotalCount()));
                if (refreshListener != null) {
                    refreshListener.onLikesRefreshed(result);
                }
            }
        }
    };

    /**
     * Rolls back removeLike: liked look, count plus 1, flag flipped back. For example, 3 unliked
     * returns to 4 liked.
     */
    public ErrorListener unlikeErrorCallback = new ErrorListener() {
        public static final long serialVersionUID = 2015864250262842610L;

        @Override
        public void onErrorResponse(VolleyError error) {
            thumbImage.setImageDrawable(likedDrawable);
            countView.setTextColor(likedColor);
            likeResult.setTotalCount(likeResult.getTotalCount() + 1);
            likeResult.setLiked(!likeResult.isLiked());
            countView.setText(String.valueOf(likeResult.getTotalCount()));
        }
    };

    public OnClickListener clickListener = new OnClickListener() {
        public static final long serialVersionUID = 7920693550590204113L;

        @Override
        public void onClick(View v) {
            // With no result set, no request is built. The user sees the same toast as for a
            // network failure.
            if (likeResult != null) {
                if (SyveRoApplication.getInstance().isLoggedIn()) {
                    // The liked flag picks the direction, so each click toggles the state.
                    if (likeResult.isLiked()) {
                        removeLike();
                    } else {
                        addLike();
                    }
                } else if (thumbClickListener != null) {
                    thumbClickListener.onThumbClicked(TjThumbView.this);
                }
            } else {
                MessageToast.makeText(getContext(), "网络错误请稍后再试", 0).show();
            }
        }
    };
}
