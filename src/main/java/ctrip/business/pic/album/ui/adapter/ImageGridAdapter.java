/*
 * Fills the photo picker grid. Unless the AlbumConfig hides it, a camera tile comes first,
 * followed by one square tile per ImageInfo. The adapter position therefore runs one ahead of the
 * index into its image list. Three methods must agree on that offset: getItemViewType,
 * getItemCount and getRelPositionInListView. All three read isHideTakePhoto. Each photo tile draws
 * its selection state from the shared AlbumConfig, meaning its order number, a mask, or a white
 * cover once the maximum count is reached. Taps are forwarded to an ItemClickListener that the
 * caller must set before the tiles can be tapped.
 */
package ctrip.business.pic.album.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.commoncomponent.R;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageResizeOptions;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.business.pic.album.utils.AlbumThemeUtils;
import ctrip.business.pic.album.utils.DensityUtils;
import ctrip.business.pic.album.utils.TimeUtils;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter {

    private final static String TAG = "ImageGridAdapter";
    private Drawable mFailedDrawable;
    private Drawable mEmptyUrlDrawable;
    private Drawable mLoadingDrawable;

    /**
     * The two view types only need to differ from each other. onCreateViewHolder maps each one to
     * its layout and holder.
     */
    private final static int VIEW_TYPE_ICON = 17;
    private final static int VIEW_TYPE_IMG = 18;

    /**
     * Text shown by the camera tile's IconFontView. The icon font turns it into a glyph.
     */
    public final static String icon_camera = "\uef87";

    /**
     * Set once in the constructor from the config and never changed after. With the camera tile
     * hidden, list index and adapter position are the same.
     */
    private boolean isHideTakePhoto;

    @Override
    public int getItemViewType(int position) {
        if (isHideTakePhoto) {
            return VIEW_TYPE_IMG;
        }
        if (position == 0) {
            return VIEW_TYPE_ICON;
        } else {
            return VIEW_TYPE_IMG;
        }
    }

    private class IconViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout pic_select_icon_layout;
        private IconFontView pic_select_icon;

        IconViewHolder(View itemView) {
            super(itemView);
            pic_select_icon_layout = (RelativeLayout) itemView.findViewById(R.id.pic_select_icon_layout);
            pic_select_icon = (IconFontView) itemView.findViewById(R.id.pic_select_icon);

        }
    }

    /**
     * Holds the photo tile's views: the image, the selection panel with its unselected ring and
     * number badge, the masks, and the three timestamp labels.
     */
    private class RecyclerHolder extends RecyclerView.ViewHolder {

        public FrameLayout pic_select_root_layout = null;
        public FrameLayout pic_select_pic_panel = null;
        public ImageView pic_select_pic_imgview = null;
        public View pic_select_pic_white_view = null;
        public TextView pic_select_pic_unselect_imageview = null;

        public View pic_select_pic_selected_mask_view;
        public TextView pic_select_pic_num;

        public View pic_select_time_layout;
        public TextView pic_select_create_time_tv;
        public TextView pic_select_modifi_time_tv;
        public TextView pic_select_taken_time_tv;

        private RecyclerHolder(View view) {
            super(view);
            pic_select_root_layout = (FrameLayout) view.findViewById(R.id.pic_select_root_layout);
            pic_select_pic_panel = (FrameLayout) view.findViewById(R.id.pic_select_pic_panel);
            pic_select_pic_imgview = (ImageView) view.findViewById(R.id.pic_select_pic_imgview);
            pic_select_pic_white_view = view.findViewById(R.id.pic_select_pic_white_view);
            pic_select_pic_selected_mask_view = view.findViewById(R.id.pic_select_pic_selected_mask_view);

            pic_select_pic_unselect_imageview = (TextView) view.findViewById(R.id.pic_select_pic_unselect_imageview);
            pic_select_pic_num = (TextView) view.findViewById(R.id.pic_select_pic_num);

            pic_select_time_layout = view.findViewById(R.id.pic_select_time_layout);
            pic_select_create_time_tv = (TextView) view.findViewById(R.id.pic_select_create_time_tv);
            pic_select_modifi_time_tv = (TextView) view.findViewById(R.id.pic_select_modifi_time_tv);
            pic_select_taken_time_tv = (TextView) view.findViewById(R.id.pic_select_taken_time_tv);
        }

    }

    private Context mContext;

    private ItemClickListener mListener;
    /**
     * The adapter's own list. notifyData copies into it, so the caller's list can change later
     * without affecting the grid.
     */
    private ArrayList<ImageInfo> mList = new ArrayList<>();
    private DisplayImageOptions displayImageOptions;
    private AlbumConfig albumConfig;

    public ImageGridAdapter(Context context, AlbumConfig albumConfig) {
        if (albumConfig != null) {
            isHideTakePhoto = albumConfig.isHideTakePhoto();
        }
        mContext = context;
        this.albumConfig = albumConfig;
        // The display options are built once here and shared by every photo bind.
        initDisplayImageOptions();
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    private boolean isScrolling;

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    /**
     * Converts an adapter position to an index in mList. With the camera tile shown, position 5
     * maps to index 4, and position 0 must never reach this method.
     */
    private int getRelPositionInListView(int position) {
        if (isHideTakePhoto) {
            return position;
        }
        return position - 1;
    }

    /**
     * A null list is ignored and the grid keeps its current images. Otherwise the contents are
     * replaced and every tile is rebound.
     */
    public void notifyData(ArrayList<ImageInfo> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    private void initDisplayImageOptions() {
        // Tile edge equals a quarter of the window width minus px2dp(mContext, 3). On a 1080-pixel
        // window this is 270 minus that value.
        int width = DeviceUtil.getWindowWidth() / 4 - DensityUtils.px2dp(mContext, 3);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // A single loading drawable serves as the loading, empty-uri and failure image.
        if (mEmptyUrlDrawable == null) {
            mEmptyUrlDrawable = mContext.getResources().getDrawable(
                    R.drawable.common_pic_loading_s);
            mLoadingDrawable = mEmptyUrlDrawable;
            mFailedDrawable = mEmptyUrlDrawable;
        }
        builder.showImageOnLoading(mLoadingDrawable);
        builder.showImageForEmptyUri(mEmptyUrlDrawable);
        builder.showImageOnFail(mFailedDrawable);
        builder.cacheInMemory(true).cacheOnDisk(true);
        builder.setBitmapConfig(Bitmap.Config.RGB_565);
        builder.setScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setFadeDuration(0);
        builder.setStaticImage(true);
        builder.setTapToRetryEnabled(false);
        // Decodes at the tile size in both directions, so each bitmap is no larger than the square
        // it fills.
        builder.setImageResizeOptions(new ImageResizeOptions(width, width));
        displayImageOptions = builder.build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_ICON) {
            // Inflating with the RecyclerView as parent, but not attached, gives the root
            // GridLayoutManager.LayoutParams. onBindViewHolder casts to that type.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_pic_select_icon, parent, false);
            holder = new IconViewHolder(view);
        } else if (viewType == VIEW_TYPE_IMG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_pic_select_album_pic_item, parent, false);
            holder = new RecyclerHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The same formula as in initDisplayImageOptions, so the decoded size matches the tile.
        // Setting both width and height keeps every tile square.
        final int width = DeviceUtil.getWindowWidth() / 4 - DensityUtils.px2dp(mContext, 3);
        if (holder instanceof IconViewHolder) {
            IconViewHolder iconViewHolder = (IconViewHolder) holder;
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) iconViewHolder.pic_select_icon_layout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            iconViewHolder.pic_select_icon_layout.setLayoutParams(layoutParams);
            iconViewHolder.pic_select_icon.setText(icon_camera);
            // Applies the config's theme to the icon, then sets its text color explicitly to the
            // config's theme color.
            AlbumThemeUtils.setTextViewThemeColor(albumConfig, iconViewHolder.pic_select_icon);
            iconViewHolder.pic_select_icon.setTextColor(albumConfig.getThemecolor());
            iconViewHolder.pic_select_icon_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter position, which is 0 for the camera tile.
                    mListener.doCamera(position, v);
                }
            });
            return;
        } else if (holder instanceof RecyclerHolder) {
            RecyclerHolder recyclerHolder = (RecyclerHolder) holder;
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) recyclerHolder.pic_select_root_layout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            recyclerHolder.pic_select_root_layout.setLayoutParams(layoutParams);

            String path = null;
            LogUtil.e(TAG, "images position==" + position);
            int relPosition = getRelPositionInListView(position);
            final ImageInfo imageInfo = mList.get(relPosition);
            if (imageInfo != null) {
                // A negative id aborts binding with a RuntimeException, not just a skipped tile.
                if (imageInfo.id < 0) {
                    throw new RuntimeException("the pic id is not num");
                }
                path = imageInfo.thumbPath;
                LogUtil.e(TAG, "images thumbPath==" + path);
                // In single-select preview mode the selection panel is hidden, so only the image
                // itself reacts to taps.
                if (albumConfig.isAllowSingleSelectAndPreview()) {
                    recyclerHolder.pic_select_pic_panel.setVisibility(View.GONE);
                } else {
                    recyclerHolder.pic_select_pic_panel.setVisibility(View.VISIBLE);
                    // A selected image shows its number from albumConfig.getSelectorNumber on a
                    // theme-colored circle, with the mask over the image. An unselected image
                    // shows only a bordered ring in translucent black.
                    if (albumConfig.hasContains(imageInfo)) {
                        recyclerHolder.pic_select_pic_unselect_imageview.setVisibility(View.GONE);
                        recyclerHolder.pic_select_pic_num.setVisibility(View.VISIBLE);

                        AlbumThemeUtils.setCornerRadius(mContext, 100, albumConfig.getThemecolor(), recyclerHolder.pic_select_pic_num);
                        LogUtil.e(TAG, "imageInfo.position=ImageGridAdapter=" + imageInfo.position);
                        LogUtil.e(TAG, "imageInfo.position=ImageGridAdapter albumConfig.getSelectorNumber(info)=" + albumConfig.getSelectorNumber(imageInfo));
                        recyclerHolder.pic_select_pic_num.setText("" + albumConfig.getSelectorNumber(imageInfo));

                        recyclerHolder.pic_select_pic_selected_mask_view.setVisibility(View.VISIBLE);
                    } else {
                        recyclerHolder.pic_select_pic_unselect_imageview.setVisibility(View.VISIBLE);
                        AlbumThemeUtils.setCornerRadiusAndBorder(mContext, 100, mContext.getResources().getColor(R.color.cc_black_alp_32), recyclerHolder.pic_select_pic_unselect_imageview);

                        recyclerHolder.pic_select_pic_num.setVisibility(View.GONE);
                        recyclerHolder.pic_select_pic_selected_mask_view.setVisibility(View.GONE);
                    }
                }
                // The white cover appears only when checkedImages has reached getMaxCount and this
                // image is not one of them. With a maximum of 9 and 9 checked, every other tile is
                // covered, while the nine selected stay clear.
                if (albumConfig.checkedImages.size() < albumConfig.getMaxCount()) {
                    recyclerHolder.pic_select_pic_white_view.setVisibility(View.GONE);
                } else if (!albumConfig.hasContains(imageInfo)) {
                    recyclerHolder.pic_select_pic_white_view.setVisibility(View.VISIBLE);
                } else {
                    recyclerHolder.pic_select_pic_white_view.setVisibility(View.GONE);
                }
                // Uses thumbPath only if it is non-empty and the file exists, and falls back to
                // allPath otherwise. A non-empty editPath then overrides both, so an edited
                // version is always shown.
                if (StringUtil.emptyOrNull(path) || !fileIsExists(path)) {
                    path = imageInfo.allPath;
                }
                if (!TextUtils.isEmpty(imageInfo.editPath)) {
                    path = imageInfo.editPath;
                }
                LogUtil.e(TAG, "images path==" + path);

                CtripImageLoader.getInstance().displayImage("file://" + path, recyclerHolder.pic_select_pic_imgview,
                        displayImageOptions, null);

                // The listener receives the same path that was loaded here, including any
                // editPath.
                final String pathFinal = path;
                recyclerHolder.pic_select_pic_imgview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Receives the adapter position, not the mList index. With the camera tile
                        // shown, the listener must subtract 1 to find the image.
                        mListener.open(position, v, pathFinal);
                    }
                });
            }

            // The unselected ring and the whole panel both report select with the same position,
            // so a tap on either one toggles the image in the caller.
            recyclerHolder.pic_select_pic_unselect_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.select(position, v);
                }
            });
            //取消图片选择监听事件
            recyclerHolder.pic_select_pic_panel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.select(position, v);
                }
            });
            // Outside the production environment, each tile also shows the image's create,
            // modified and taken timestamps.
            if (Env.isProductEnv()) {
                recyclerHolder.pic_select_time_layout.setVisibility(View.GONE);
            } else {
                recyclerHolder.pic_select_time_layout.setVisibility(View.VISIBLE);
                recyclerHolder.pic_select_create_time_tv.setText("Create:" + TimeUtils.formatTimestampToDataStr(imageInfo.createTime));
                recyclerHolder.pic_select_modifi_time_tv.setText("Modif:" + TimeUtils.formatTimestampToDataStr(imageInfo.modifiedTime));
                recyclerHolder.pic_select_taken_time_tv.setText("Taken:" + TimeUtils.formatTimestampToDataStr(imageInfo.dateTakenTime));
            }
        }

    }


    @Override
    public int getItemCount() {
        // One extra slot is counted for the camera tile unless it is hidden.
        if (isHideTakePhoto) {
            return mList.size();
        }
        return mList.size() + 1;
    }

    /**
     * Reports true only when the path names an existing file. A null path makes the File
     * constructor throw a NullPointerException, which is caught, as is any exception from
     * exists(), and both cases count as missing.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Positions passed to every callback are adapter positions. They include the camera tile's
     * offset when that tile is shown.
     */
    public interface ItemClickListener {
        void open(int pos, View v, String path);

        void select(int pos, View v);

        void doCamera(int pos, View v);
    }

}
