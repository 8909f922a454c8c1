/*
 * Shows promotion notifications as list rows inside the LoadMoreAdapter2 base, which supplies the
 * inflater and uses getItemCount and getDataView for data rows. getDataView builds or reuses a
 * NotificationViewHolder, fills image, title, content, link text and time from the notification at
 * that position, and reports the row to StatisticsReporter. The list passed to the constructor is
 * kept by reference and read directly. clearItemBackground reaches a visible row's holder through
 * the ListView to reset its background.
 */
package com.syvero.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.StatisticsReporter;
import unnamed.StringUtils;

import com.syvero.hotel.model.PromotionNotification;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

public class PromotionNotificationAdapter
        extends LoadMoreAdapter2 {
    public PromotionNotificationAdapter(Context context, List<PromotionNotification> paramList) {
        super(context);
        this.notifications = paramList;
    }

    @Override
    public Object getItem(int position) {
        return getNotification(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0L;
    }

    /**
     * Returns null for positions at or past the end and for an empty list; getDataView then
     * returns the row view without filling it.
     */
    public PromotionNotification getNotification(int position) {
        if (position >= this.notifications.size()) {
            return null;
        }
        if ((this.notifications != null) && (this.notifications.size() > 0)) {
            return this.notifications.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if ((this.notifications != null) && (this.notifications.size() > 0)) {
            return this.notifications.size();
        }
        return 0;
    }

    @Override
    public View getDataView(int paramInt, View paramView, ViewGroup parent) {
        PromotionNotificationAdapter.NotificationViewHolder localNotificationViewHolder;
        if (paramView == null) {
            paramView = this.inflater.inflate(R.layout.promotion_notification_item, parent, false);
            localNotificationViewHolder = new PromotionNotificationAdapter.NotificationViewHolder();
            localNotificationViewHolder.image = ((ImageView) paramView.findViewById(R.id.img));
            localNotificationViewHolder.imageLayout = paramView.findViewById(R.id.rl_image);
            localNotificationViewHolder.badgeView = paramView.findViewById(R.id.iv_notification_badge);
            localNotificationViewHolder.title = ((TextView) paramView.findViewById(butterknife.R.id.title));
            localNotificationViewHolder.linkText = ((TextView) paramView.findViewById(R.id.link_text));
            localNotificationViewHolder.content = ((TextView) paramView.findViewById(R.id.content));
            localNotificationViewHolder.time = ((TextView) paramView.findViewById(butterknife.R.id.time));
            localNotificationViewHolder.contentLayout = paramView.findViewById(R.id.lly_content);
            paramView.setTag(localNotificationViewHolder);
        } else {
            localNotificationViewHolder = (PromotionNotificationAdapter.NotificationViewHolder) paramView.getTag();
        }
        // Background is reset on every bind, the same reset clearItemBackground applies to a
        // visible row.
        localNotificationViewHolder.contentLayout.setBackgroundResource(0);
        final PromotionNotification localPromotionNotification = getNotification(paramInt);


        if (localPromotionNotification != null) {


            // The image area shows only when there is a picture URL; otherwise it is set to GONE
            // so it takes no space.
            if (StringUtils.isNotEmpty((CharSequence) localPromotionNotification.pictureUrl)) {
                localNotificationViewHolder.imageLayout.setVisibility(View.VISIBLE);
                ImageEngine.load(localPromotionNotification.pictureUrl).placeholder(R.drawable.default_unit_big).into(localNotificationViewHolder.image);
                final PromotionNotificationAdapter.NotificationViewHolder finalHolder = localNotificationViewHolder;
                // A listener is added on each bind with a picture, and each removes itself after
                // its first layout pass; a measured width of 720 px sets the height to 360 px.
                finalHolder.image.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

            // Once measured, keep the image height at half its width.
            @Override
            public void onGlobalLayout() {
                int mImageViewWidth = finalHolder.image.getMeasuredWidth();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) finalHolder.image.getLayoutParams();
                params.height = mImageViewWidth / 2;
                finalHolder.image.setLayoutParams(params);
                finalHolder.image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
            } else
                localNotificationViewHolder.imageLayout.setVisibility(View.GONE);


            // Title and content are cleared when empty, so a recycled row never shows the previous
            // item's text.
            if (StringUtils.isNotEmpty((CharSequence) localPromotionNotification.title)) {
                localNotificationViewHolder.title.setText(localPromotionNotification.title);
            } else {
                localNotificationViewHolder.title.setText("");
            }
            if (StringUtils.isNotEmpty((CharSequence) localPromotionNotification.content)) {
                localNotificationViewHolder.content.setText(localPromotionNotification.content);
            } else {
                localNotificationViewHolder.content.setText("");
            }

            // A missing link or link text falls back to a fixed label, which is also the text
            // reported below.
            if ((localPromotionNotification.link != null) && (localPromotionNotification.link.text != null)) {
                localNotificationViewHolder.linkText.setText(localPromotionNotification.link.text);
            } else {
                localNotificationViewHolder.linkText.setText("查看详情");
            }
            // With no createTime the time view is hidden rather than emptied.
            if (localPromotionNotification.createTime != null) {
                localNotificationViewHolder.time.setVisibility(View.VISIBLE);
                localNotificationViewHolder.time.setText(localPromotionNotification.createTime);
            } else {
                localNotificationViewHolder.time.setVisibility(View.GONE);
            }

            // Reported on every bind of a non-null row; the link URL is sent as an empty string
            // when there is no link.
            StatisticsReporter.reportStatistic(paramView, "o_bnb_message_sale_app", "A1", 0,
                    localPromotionNotification.title, localPromotionNotification.content,
                    localNotificationViewHolder.linkText.getText().toString(),
                    localPromotionNotification.link != null ? localPromotionNotification.link.navigateUrl : "",
                    localPromotionNotification.createTime, false);
        }
        return paramView;
    }

    /**
     * Converts an adapter position to an index among the attached child views: position 12 with
     * first visible 10 gives child 2, and anything outside 0 to the child count is ignored. The
     * child's tag is cast to NotificationViewHolder, so any child in range must be a row made by
     * getDataView.
     */
    public void clearItemBackground(ListView paramListView, int paramInt) {
        if (paramListView == null) {
            return;
        }
        paramInt -= paramListView.getFirstVisiblePosition();
        int headerViewsCount = paramListView.getChildCount();
        if ((paramInt < 0) || (paramInt >= headerViewsCount)) {
            return;
        }
        ((PromotionNotificationAdapter.NotificationViewHolder) paramListView.getChildAt(paramInt).getTag()).contentLayout
                .setBackgroundResource(0);
    }

    /**
     * The constructor replaces this empty list with its argument, which may be null; getItemCount
     * treats null as zero rows.
     */
    private List<PromotionNotification> notifications = new ArrayList();

    /**
     * Holds the row's views, found once at inflation and stored as the row's tag, read back both
     * on reuse and by clearItemBackground.
     */
    public class NotificationViewHolder {
        public ImageView image;
        public View imageLayout;
        public View badgeView;
        public TextView title;
        public TextView linkText;
        public TextView content;
        public TextView time;
        public View contentLayout;

        public NotificationViewHolder() {
        }
    }
}
