/*
 * Overlays a loading, retry or empty-state panel on a separate content view and toggles which of
 * them is visible. Each constructor inflates the status_net_connect layout and caches its icon,
 * loading, message and button views. The content view must then be registered with initContenView
 * before any show method, since every one of them sets its visibility. showLoading, showRetry and
 * showEmpty make this layout visible and hide the content, while showContent does the reverse and
 * hides this whole layout rather than its children. Each method defers to the static $flashChange
 * when it is set.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

/**
 * 网络加载反馈页面
 **/

public class StateLayout extends FrameLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4052186295989635067L;
    /**
     * Set only by initContenView. This layout never adds it as a child; it only toggles its
     * visibility.
     */
    private View contentView;
    private View netConnectView;
    private ImageView errorIconView;
    private View loadingView;
    private TextView messageView;
    private Button errorButton;

    public StateLayout(@NonNull final Context context) {
        super(context);
        initStatusView(context);
    }

    public StateLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initStatusView(context);
    }

    public StateLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStatusView(context);
    }


    private void initStatusView(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        // Inflates with a null root and then attaches the panel explicitly with addView. All four
        // cached child views are looked up in that panel, so they exist before any show method
        // runs.
        netConnectView = View.inflate(context, R.layout.status_net_connect, null);
        errorIconView = (ImageView) netConnectView.findViewById(R.id.image_error_icon);
        loadingView = netConnectView.findViewById(R.id.status_loading_view);
        messageView = (TextView) netConnectView.findViewById(R.id.textViewMessage);
        errorButton = (Button) netConnectView.findViewById(R.id.buttonError);
        this.addView(netConnectView);
    }

    public void initContenView(View contenView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initContenView.(Landroid/view/View;)V", this, contenView);
            return;
        }
        this.contentView = contenView;
    }

    public void showRetry(View.OnClickListener onClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showRetry.(Landroid/view/View$OnClickListener;)V", this, onClickListener);
            return;
        }
        // Sets each child's visibility explicitly, because an earlier showLoading call hid the
        // message, icon and button.
        this.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        errorIconView.setImageResource(R.mipmap.calendar_house_ic_error);
        messageView.setText("加载失败，请刷新重试");
        messageView.setVisibility(View.VISIBLE);
        errorButton.setText("刷新");
        errorButton.setVisibility(View.VISIBLE);
        errorButton.setOnClickListener(onClickListener);
        errorIconView.setVisibility(View.VISIBLE);
    }

    public void showEmpty(View.OnClickListener onClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showEmpty.(Landroid/view/View$OnClickListener;)V", this, onClickListener);
            return;
        }
        this.setVisibility(View.VISIBLE);
        // Uses the same arrangement as showRetry but with the empty icon, a two-line message and a
        // different button label. Both methods share one button, so the listener passed here
        // replaces any listener set by showRetry.
        errorIconView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        errorIconView.setImageResource(R.mipmap.calendar_empty);
        messageView.setText("暂无已发布房屋，快去发布房屋\n管理您房屋的专属日历吧");
        messageView.setVisibility(View.VISIBLE);
        errorButton.setVisibility(View.VISIBLE);
        errorButton.setText("发布房屋");
        errorButton.setOnClickListener(onClickListener);
    }


    public void showContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showContent.()V", this);
            return;
        }
        // Children keep their last visibility while the layout is hidden; the next show call sets
        // them again.
        contentView.setVisibility(View.VISIBLE);
        this.setVisibility(View.GONE);
    }

    public void showLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLoading.()V", this);
            return;
        }
        // Hides the message, icon and button so no earlier retry or empty-state text stays visible
        // beside the loading view.
        this.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        errorIconView.setVisibility(View.GONE);
        errorButton.setVisibility(View.GONE);
    }
}
