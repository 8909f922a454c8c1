/*
 * Shows the album list of the photo picker: each row is one AlbumInfo, with its cover picture, its
 * name and its image count in brackets. getView reuses row views through a ViewHolder kept in the
 * view tag, then fills the holder from the album at that position. The cover comes from the
 * album's first image, loaded through CtripImageLoader. An album with no images gets a thumbnail
 * that AlbumGalleryHelper looks up by the album id.
 */
package ctrip.business.pic.album.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.commoncomponent.util.CCImageLoaderUtil;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageResizeOptions;
import ctrip.business.pic.album.model.AlbumInfo;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.business.pic.album.utils.AlbumGalleryHelper;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.LinkedList;

/**
 * BaseAdapter for a ListView-style popup, holding one row per album in the order of the list it
 * was given.
 */
public class AlbumPopAdapter extends BaseAdapter {
    /**
     * Never null: the constructor swaps a null argument for an empty list, so getCount returns 0
     * rather than failing.
     */
    private LinkedList<AlbumInfo> albums;
    private Context mContext;

    public AlbumPopAdapter(Context context, LinkedList<AlbumInfo> infos) {
        mContext = context;
        if (null != infos) {
            // Keeps the caller's list object itself, not a copy. Albums the caller adds or removes
            // later appear here once the adapter is notified.
            albums = infos;
        } else {
            albums = new LinkedList<>();
        }
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are only stable while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumPopAdapter.ViewHolder holder;
        // Only a fresh inflation looks up the three child views. A recycled view already carries
        // its holder in the tag, which saves repeated findViewById calls while scrolling.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.common_pic_select_album_item, null);
            holder = new AlbumPopAdapter.ViewHolder();
            holder.mAlbumCover = (ImageView) convertView.findViewById(R.id.pop_album_pic);
            holder.mName = (TextView) convertView.findViewById(R.id.pop_album_name);
            holder.mCount = (TextView) convertView.findViewById(R.id.pop_album_count);
            convertView.setTag(holder);
        } else {
            holder = (AlbumPopAdapter.ViewHolder) convertView.getTag();
        }
        AlbumInfo info = albums.get(position);
        // Shows the count as "(12)" for an album whose mCount is 12.
        holder.mCount.setText("(" + info.mCount + ")");
        String albumName = info.displayName;
        // An album with a null or empty displayName is labelled with the text from
        // ComponentLanguageData.getAllPicData in the current language.
        if (TextUtils.isEmpty(albumName)) {
            albumName = ComponentLanguageManager.getLanguageText(ComponentLanguageData.getAllPicData());
        }
        holder.mName.setText(albumName);
        // Only the first image of the album is used as its cover.
        if (info.images.size() > 0) {
            ImageInfo imageInfo = info.images.get(0);
            String cover = imageInfo.allPath;
            String url = imageInfo.uri;
            // A non-empty thumbPath replaces allPath as the local cover path. It is used only when
            // the image has no uri.
            if (!StringUtil.emptyOrNull(imageInfo.thumbPath)) {
                cover = imageInfo.thumbPath;
            }
            ImageView imageView = holder.mAlbumCover;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Tags the cover view with the image path. This overwrites nothing in the holder,
            // because the holder sits in the row view's tag, not in the ImageView's.
            imageView.setTag(imageInfo.path);
            DisplayImageOptions options;
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            int focusedResId = R.drawable.common_pic_loading_s;
            builder.showImageOnLoading(focusedResId);
            builder.showImageForEmptyUri(R.drawable.common_pic_loading_s);
            builder.showImageOnFail(R.drawable.common_pic_loading_s);
            builder.cacheInMemory(true).cacheOnDisk(true);
            builder.setBitmapConfig(Bitmap.Config.RGB_565);
            builder.setScaleType(ImageView.ScaleType.CENTER_CROP);
            builder.setFadeDuration(0);
            builder.setStaticImage(true);
            builder.setTapToRetryEnabled(false);
            // Decodes the cover at a third of the screen width in both directions, for example 360
            // by 360 on a 1080-pixel-wide screen. RGB_565 and no fade keep the small row images
            // cheap.
            builder.setImageResizeOptions(new ImageResizeOptions(DeviceUtil.getScreenWidth() / 3, DeviceUtil.getScreenWidth() / 3));
            // A non-empty uri wins over the file path. Otherwise the local path goes through
            // CCImageLoaderUtil.getLocalImgUrl before loading.
            if (!TextUtils.isEmpty(url)) {
                options = builder.build();
                CtripImageLoader.getInstance().displayImage(url, imageView, options);
            } else {
                options = builder.build();
                CtripImageLoader.getInstance().displayImage(CCImageLoaderUtil.getLocalImgUrl(cover), imageView, options);
            }
        } else {
            holder.mAlbumCover
                    .setImageBitmap(AlbumGalleryHelper.getThumbImage(mContext, info.id));
        }
        return convertView;
    }

    /**
     * Caches the three child views of a row so that recycled rows skip the lookups.
     */
    class ViewHolder {
        ImageView mAlbumCover;
        TextView mCount;
        TextView mName;
    }
}
