/*
 * A horizontal bar that shows the picked pictures as square thumbnails, each with a delete mark,
 * followed by a next button that carries the picked count. The constructor builds every child view
 * in code. initConfig then sets the listener, the template config and the button colour, and
 * empties the list. refreshDataList copies the given list into items and refreshes the inner
 * adapter, which binds each cell from items. Taps on a thumbnail, its delete mark or the next
 * button are only passed on to the listener, so the caller owns the picked list and must call
 * refreshDataList after changing it.
 */
package ctrip.business.pic.album.ui.creationtemplete;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.CreationTemplateConfig;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.business.pic.album.utils.AlbumThemeUtils;
import ctrip.business.pic.album.utils.DensityUtils;

/**
 * The bar of the creation-template mode under the picture grid: the picked pictures in a row, each
 * with a delete mark, and a next button in the theme colour that shows the picked count.
 */
public class PicSelectCreationTemplateSelectedView extends LinearLayout {

    public interface CreationTemplateSelectedViewEventListener {
        void onItemClick(ImageInfo selectedInfo);

        void onDeleteBtnClick(ImageInfo imageInfo);

        void onNextBtnClick();
    }

    private final RecyclerView listView;
    private final TextView nextButton;
    /**
     * Copy of the last list passed to refreshDataList; adapter position N reads index N here, so
     * it is never handed out or changed elsewhere.
     */
    private final List<ImageInfo> items = new ArrayList<>();
    private CreationTemplateSelectedViewEventListener listener;
    private CreationTemplateConfig templateConfig;
    private int itemSize;

    public PicSelectCreationTemplateSelectedView(Context context) {
        this(context, null);
    }

    public PicSelectCreationTemplateSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = DensityUtils.dp2px(context, 8);
        setPadding(pad, pad, pad, pad);
        // Side of each square thumbnail cell and also the height of the list, so cells fill the
        // bar's height.
        itemSize = DensityUtils.dp2px(context, 56);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        listView.setAdapter(new ItemAdapter());
        // Width 0 with weight 1 gives the list all width left after the wrap-content next button.
        addView(listView, new LayoutParams(0, itemSize, 1));
        nextButton = new TextView(context);
        // White text, drawn over the theme-coloured rounded background that initConfig sets.
        nextButton.setTextColor(AlbumThemeUtils.THEME_BG_COLOR);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setPadding(pad * 2, pad, pad * 2, pad);
        addView(nextButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNextBtnClick();
                }
            }
        });
    }

    public void initConfig(AlbumConfig.AlbumTheme theme, CreationTemplateConfig templateConfig, CreationTemplateSelectedViewEventListener listener) {
        this.templateConfig = templateConfig;
        this.listener = listener;
        // A null theme falls back to BLUE.
        int color = (theme == null ? AlbumConfig.AlbumTheme.BLUE : theme).getColor();
        AlbumThemeUtils.setCornerRadius(getContext(), 4, color, nextButton);
        // Runs after templateConfig is stored so the empty-state label already uses the template's
        // next text.
        refreshDataList(null);
    }

    /** Shows these picked pictures, in picking order, and the count on the next button. */
    public void refreshDataList(List<ImageInfo> checkedImages) {
        items.clear();
        if (checkedImages != null) {
            items.addAll(checkedImages);
        }
        listView.getAdapter().notifyDataSetChanged();
        // Falls back to the default label when there is no config or its text is empty; with 3
        // items the button reads label(3), with none just the label.
        String nextText = templateConfig == null || TextUtils.isEmpty(templateConfig.getNextText()) ? "下一步" : templateConfig.getNextText();
        nextButton.setText(items.isEmpty() ? nextText : nextText + "(" + items.size() + ")");
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Child order matters: the image is added first (child 0) and the delete mark second
            // (child 1), and onBindViewHolder finds them by these indexes.
            FrameLayout cell = new FrameLayout(parent.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemSize, itemSize);
            params.rightMargin = DensityUtils.dp2px(parent.getContext(), 6);
            cell.setLayoutParams(params);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView delete = new TextView(parent.getContext());
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(Color.parseColor("#80000000"));
            delete.setGravity(Gravity.CENTER);
            int size = DensityUtils.dp2px(parent.getContext(), 16);
            // A 16dp square pinned to the top-right corner over the thumbnail.
            cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.TOP));
            // ViewHolder is abstract, so an empty anonymous subclass is enough to hold the cell.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ImageInfo info = items.get(position);
            FrameLayout cell = (FrameLayout) holder.itemView;
            String path = TextUtils.isEmpty(info.editPath) ? info.allPath : info.editPath;
            CtripImageLoader.getInstance().displayImage("file://" + path, (ImageView) cell.getChildAt(0), null);
            // Listeners are set again on every bind so a recycled cell reports the ImageInfo of
            // its current position, not the one it first showed.
            cell.getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(info);
                    }
                }
            });
            cell.getChildAt(1).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteBtnClick(info);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
