package ctrip.business.pic.album.ui;

import android.view.View;

import java.util.ArrayList;

import ctrip.business.pic.album.model.ImageInfo;

/** What the picture preview asks of the list that opened it. */
public interface PicPreViewListener {

    /** The pictures the preview pages through. */
    ArrayList<ImageInfo> getImages();

    int getImageCount();

    /** The page the preview opens on. */
    int getImagePosition();

    /** The list cell the preview opened from, or null. */
    View getSelectView();

    /** A picture at this list position was picked or unpicked in the preview. */
    void itemClick(int position);

    /** The picture at this list position changed (edited) and must be drawn again. */
    void reloadListItemImage(int position);

    /** The preview reached its last page; the list should load its next page. */
    void onLoadMore();

    boolean isSupportCreationTemplate();

    String getAlbumName();
}
