/*
 * Declares the callbacks through which draggable house image and video items report events: moving
 * to a position or range, starting a long-press drag, uploading, deleting, checking, editing and
 * replacing media, and example, video or best-pick clicks. Only signatures are declared, so
 * implementers decide each effect.
 */
package com.syvero.publishhouse.draghelper;

import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageModel;

public interface DragActionListener {

    void go2Positon(int index);

    void go2Positon(int startIndex, int endIndex);

    void onItemLongClickDrag(BaseViewHolder viewHolder);

    void onUploadPhoto(String path, int type, HouseCellModel cellModel, boolean fromCamera, boolean needNewPath);

    void onUploadVideo(String path, int type, HouseCellModel cellModel);

    void onItemDetele(int index, int type, HouseImageModel imageModel);

    void onItemCheck(boolean isChecked, HouseImageModel model);

    void onVideoItemClick(HouseCellModel model, int type);

    void onExampleClick(HouseCellModel cellModel);

    void onItemEdit(HouseCellModel cellModel, int type);

    void onDeleteVideo(int videoType, int type, String url);

    void onItemLowQualityReplacement(String filePath, String url,int type);

    void onBestSelect();
}
