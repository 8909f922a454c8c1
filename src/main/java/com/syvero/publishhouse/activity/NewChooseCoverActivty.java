/*
 * Shows, in a three-column grid, the qualifying photos of every non-cover cell, with a mark on
 * those already flagged as cover. A single tap runs chooseCover, which rewrites cellModelList in
 * place and finishes with RESULT_OK. The back button finishes with no result. The cover cell
 * (showType 1) is never shown, only overwritten.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.publishhouse.model.business.SamplePictureModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * Picks the cover of a house among its uploaded photos. The chosen photo becomes the only image of
 * the cover cell (showType 1) and is marked as cover wherever it appears; the whole cell list comes
 * back under "photoList".
 */
public class NewChooseCoverActivty extends BaseActivity {

    private List<HouseCellModel> cellModelList;
    private String staticUrl;
    /**
     * Holds the same objects as cellModelList, so the cover flags drawn here are the ones
     * chooseCover changes.
     */
    private final List<HouseImageModel> photos = new ArrayList<>();

    public static void startMeForResult(Activity activity, int requestCode, HouseCellModel coverCell, List<HouseCellModel> cellModelList,
                                        String staticUrl, int processCode, List<SamplePictureModel> samplePictures, String houseGuid, boolean switchVo) {
        Intent intent = new Intent(activity, NewChooseCoverActivty.class);
        intent.putExtra("coverCell", coverCell);
        // Copied into an ArrayList so the extra is Serializable.
        intent.putExtra("cellModelList", new ArrayList<>(cellModelList));
        intent.putExtra("staticUrl", staticUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_activity_choose_cover);
        cellModelList = (List<HouseCellModel>) getIntent().getSerializableExtra("cellModelList");
        staticUrl = getIntent().getStringExtra("staticUrl");
        // A missing list gives an empty grid instead of failing.
        if (cellModelList == null) {
            cellModelList = new ArrayList<>();
        }
        for (HouseCellModel cell : cellModelList) {
            // The cover cell is skipped because chooseCover fills it with a copy of a photo from
            // another cell, which would otherwise appear twice.
            if (cell == null || cell.showType == 1 || cell.imageVos == null) {
                continue;
            }
            for (HouseImageModel image : cell.imageVos) {
                // Only uploaded pictures can be a cover; videos and pictures still uploading are left out.
                if (image != null && TextUtils.isEmpty(image.localVideoUrl) && TextUtils.isEmpty(image.videoUrl)
                        && !TextUtils.isEmpty(image.smallPicURL)) {
                    photos.add(image);
                }
            }
        }
        findViewById(R.id.choose_cover_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.choose_cover_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_item_choose_cover, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final HouseImageModel image = photos.get(position);
                ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.choose_cover_image);
                ImageEngine.load(staticUrl + image.smallPicURL).centerCrop().into(imageView);
                holder.itemView.findViewById(R.id.choose_cover_mark).setVisibility(image.cover ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseCover(image);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });
    }

    /**
     * The cover cell gets, as its only image, a copy of the chosen photo flagged as cover and
     * relabelled with the cover cell's category. In every other cell, each image is flagged
     * exactly when its smallPicURL equals the chosen one. The previous cover therefore loses its
     * flag, and a photo repeated in several cells is flagged in each. With no showType 1 cell,
     * only the flags change.
     */
    private void chooseCover(HouseImageModel chosen) {
        for (HouseCellModel cell : cellModelList) {
            if (cell == null) {
                continue;
            }
            if (cell.showType == 1) {
                HouseImageModel cover = HouseImageModel.copy(chosen);
                cover.cover = true;
                cover.enumPictureCategory = cell.enumPictureCategory;
                cover.pictureCategoryName = cell.pictureCategoryName;
                // A new list, so whatever the cover cell held before is dropped, not appended to.
                cell.imageVos = new ArrayList<>();
                cell.imageVos.add(cover);
            } else if (cell.imageVos != null) {
                for (HouseImageModel image : cell.imageVos) {
                    if (image != null) {
                        image.cover = chosen.smallPicURL.equals(image.smallPicURL);
                    }
                }
            }
        }
        Intent data = new Intent();
        // The cast is needed because the field is typed as List; it holds either the extra's list
        // or a new ArrayList.
        data.putExtra("photoList", (Serializable) cellModelList);
        setResult(RESULT_OK, data);
        finish();
    }
}
