/*
 * Shows a horizontal or vertical list of suggestion cards, each drawn from one
 * HouseImageSuggestModule. setDataList stores the list and redraws every row. onCreateViewHolder
 * inflates the card, and the holder resizes it once its width is known. onBindViewHolder paints a
 * rounded background from the module's color string, loads the icon in the background, and sets a
 * click handler that opens the module's jumpUrl and logs the click. Each method except the
 * constructors first checks the static $flashChange and, when it is set, passes the call and its
 * arguments to it instead of running its own body.
 */
package com.syvero.publishhouse.draghelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.imageload.DownloadListener2;
import app.statistics.PhotoStatsTracker;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.business.HouseImageSuggestModule;

import java.util.List;

public class HeaderPhotoItemExplainAdapter extends RecyclerView.Adapter<HeaderPhotoItemExplainAdapter.HeaderExplainViewHolder> {
    /**
     * When non-null, every method of this class except the constructor forwards to this object
     * through _access$dispatch and skips its own code.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5351421302756510821L;
    /**
     * Null until setDataList is called; getItemCount then reports 0, so no row is bound against a
     * missing list.
     */
    private List<HouseImageSuggestModule> dataList;
    private Context mContext;

    public HeaderPhotoItemExplainAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list only
     * show after another setDataList or notify call; null is accepted and yields an empty adapter.
     */
    public void setDataList(List<HouseImageSuggestModule> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDataList.(Ljava/util/List;)V", this, list);
        } else {
            this.dataList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public HeaderExplainViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HeaderExplainViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcom/syvero/publishhouse/draghelper/HeaderPhotoItemExplainAdapter$HeaderExplainViewHolder;", this, viewGroup, new Integer(viewType));
        }
        // Passing the parent with attachToRoot false makes the RecyclerView generate the item's
        // LayoutParams, which the holder's posted resize later casts to RecyclerView.LayoutParams.
        return new HeaderExplainViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.publish_house_layout_item_photo_head_explian, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final HeaderExplainViewHolder headerExplainViewHolder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Lcom/syvero/publishhouse/draghelper/HeaderPhotoItemExplainAdapter$HeaderExplainViewHolder;I)V", this, headerExplainViewHolder, new Integer(position));
            return;
        }
        // Position comes from RecyclerView and stays below getItemCount; a null entry skips all
        // binding below, so the holder keeps whatever it showed before.
        final HouseImageSuggestModule houseImageSuggestModule = this.dataList.get(position);
        if (houseImageSuggestModule != null) {
            // A new rounded drawable is built on every bind from the module's color string.
            headerExplainViewHolder.rlRootContainer.setBackground(getViewShape(houseImageSuggestModule.backgroundColor));
            // The callback captures this holder. The image view is tagged with the bound module so
            // a late bitmap is applied only if the holder still shows that row.
            headerExplainViewHolder.ivBgImage.setImageDrawable(null);
            headerExplainViewHolder.ivBgImage.setTag(houseImageSuggestModule);
            // The icon is loaded asynchronously; start and failure callbacks do nothing beyond the
            // $flashChange check.
            ImageEngine.loadWithCallback(this.mContext, houseImageSuggestModule.icon, new DownloadListener2() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5045348794812071238L;

                @Override
                public void onDownloadStart(String str, long j) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, str, new Long(j));
                    }
                }

                @Override
                public void onDownloadComplete(String str, Bitmap bitmap, long j) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this, str, bitmap, new Long(j));
                    } else {
                        // Only a completed download sets the image; on start or failure the
                        // image stays empty.
                        if (headerExplainViewHolder.ivBgImage.getTag() == houseImageSuggestModule) {
                            headerExplainViewHolder.ivBgImage.setImageBitmap(bitmap);
                        }
                    }
                }

                @Override
                public void onDownloadFailure(String str, long j) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, str, new Long(j));
                    }
                }
            });
            // The listener is replaced on each bind so it always captures the module now shown by
            // this holder.
            headerExplainViewHolder.rlRootContainer.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5878245587898180711L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Opens the module's jumpUrl with the adapter's context, then records the
                    // click against the card's root view and the same URL.
                    BrowserOpener.createBuilder(HeaderPhotoItemExplainAdapter.this.mContext).openUrl(houseImageSuggestModule.jumpUrl);
                    PhotoStatsTracker.logPhotoClick(headerExplainViewHolder.rlRootContainer, houseImageSuggestModule.jumpUrl);
                }
            });
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
        }
        List<HouseImageSuggestModule> list = this.dataList;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Returns a drawable with 4dp corners filled with the parsed color. Color.parseColor accepts
     * #RRGGBB, #AARRGGBB and a few named colors; input such as "#FFF" or null throws, the
     * exception is printed, and the drawable is returned with no fill color so the card shows only
     * its corners.
     */
    private Drawable getViewShape(String color) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Drawable) change._access$dispatch("getViewShape.(Ljava/lang/String;)Landroid/graphics/drawable/Drawable;", this, color);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(4.0f));
        try {
            gradientDrawable.setColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gradientDrawable;
    }

    /**
     * Caches the views of one card and resizes its root once it has a width.
     */
    public static class HeaderExplainViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5363439956300272811L;
        public RelativeLayout rlRootContainer;
        public ImageView ivBgImage;
        public ImageView ivExplain;
        public TextView tvExplain;

        public HeaderExplainViewHolder(View view) {
            super(view);
            this.rlRootContainer = (RelativeLayout) view.findViewById(R.id.rl_root_explain);
            this.tvExplain = (TextView) view.findViewById(R.id.tv_explain);
            this.ivExplain = (ImageView) view.findViewById(R.id.iv_explain);
            this.ivBgImage = (ImageView) view.findViewById(R.id.iv_bg_image);
            // Runs once per holder, so the height is fixed from the first measured width and is
            // not recomputed on rebinding.
            setLayout(this.rlRootContainer);
        }

        private void setLayout(final RelativeLayout relativeLayout) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setLayout.(Landroid/widget/RelativeLayout;)V", this, relativeLayout);
            } else {
                // The resize is posted because at construction the view has not been measured and
                // getWidth would return 0; the runnable runs after the view is laid out.
                relativeLayout.post(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7375841053068757649L;

                    @Override // java.lang.Runnable
                    public void run() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("run.()V", this);
                            return;
                        }
                        // The cast holds because onCreateViewHolder inflated with the RecyclerView
                        // as parent.
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
                        // Height is 0.395 of the width, truncated to whole pixels: a width of 1000
                        // gives 395, and 1080 gives 426.6, which becomes 426.
                        layoutParams.height = (int) (relativeLayout.getWidth() * 0.395d);
                        relativeLayout.setLayoutParams(layoutParams);
                    }
                });
            }
        }
    }
}
