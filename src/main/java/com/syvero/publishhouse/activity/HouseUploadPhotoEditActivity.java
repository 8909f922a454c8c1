/*
 * Lets the user write a description for each photo of one cell and delete photos. It works on a
 * private list made from the cell's non-null images. Rows write their text straight into the
 * HouseImageModel objects, found through the EditText tag, and deletions only change that list.
 * Nothing reaches the cell until save copies the list into cellModel.imageVos, puts that cell into
 * cellModelList by category name and returns both with RESULT_OK. The back button finishes with no
 * result.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * Edits the photos of one category: each photo gets a description (the cell's placeholder is the
 * hint) and can be removed. Saving hands back the edited cell under "cellModel" and the whole list
 * under "cellModelList"; going back drops the edits.
 */
public class HouseUploadPhotoEditActivity extends BaseActivity {

    /**
     * Read from the "cellModel" extra; onCreate finishes at once when it is missing, so the rest
     * of the class uses it without a null check.
     */
    private HouseCellModel cellModel;
    private ArrayList<HouseCellModel> cellModelList;
    private String staticUrl;
    private String placeholder;
    /**
     * The list the adapter shows and save writes back; it starts as the cell's images with null
     * entries dropped.
     */
    private final List<HouseImageModel> photos = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public static void startMeForResult(Activity activity, int requestCode, HouseCellModel cellModel, int position,
                                        List<HouseCellModel> cellModelList, String staticUrl, String houseGuid, String placeholder, int processCode) {
        Intent intent = new Intent(activity, HouseUploadPhotoEditActivity.class);
        intent.putExtra("cellModel", cellModel);
        intent.putExtra("position", position);
        // Copied into an ArrayList so the extra is Serializable; onCreate casts the extra back to
        // ArrayList.
        intent.putExtra("cellModelList", new ArrayList<>(cellModelList));
        intent.putExtra("staticUrl", staticUrl);
        intent.putExtra("placeholder", placeholder);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_activity_upload_photo_edit);
        cellModel = (HouseCellModel) getIntent().getSerializableExtra("cellModel");
        cellModelList = (ArrayList<HouseCellModel>) getIntent().getSerializableExtra("cellModelList");
        staticUrl = getIntent().getStringExtra("staticUrl");
        placeholder = getIntent().getStringExtra("placeholder");
        if (cellModel == null) {
            finish();
            return;
        }
        if (cellModel.imageVos != null) {
            for (HouseImageModel image : cellModel.imageVos) {
                if (image != null) {
                    photos.add(image);
                }
            }
        }
        findViewById(R.id.photo_edit_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.photo_edit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.photo_edit_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_item_upload_photo_edit, parent, false);
                final EditText explain = (EditText) item.findViewById(R.id.photo_edit_explain);
                // One watcher is added per created view, not per bind, so recycled rows never pile
                // up listeners; it reaches its model through the tag set in onBindViewHolder.
                explain.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // While the tag is null during a rebind, the text change is ignored.
                        Object tag = explain.getTag();
                        if (tag instanceof HouseImageModel) {
                            ((HouseImageModel) tag).pictureExplain = s.toString();
                        }
                    }
                });
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final HouseImageModel image = photos.get(position);
                ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.photo_edit_image);
                // A photo still on the device is shown from its local URI; otherwise the small
                // picture is loaded as staticUrl followed by smallPicURL.
                if (!TextUtils.isEmpty(image.pictureLocalUriStr)) {
                    ImageEngine.load(Uri.parse(image.pictureLocalUriStr)).centerCrop().into(imageView);
                } else {
                    ImageEngine.load(staticUrl + image.smallPicURL).centerCrop().into(imageView);
                }
                EditText explain = (EditText) holder.itemView.findViewById(R.id.photo_edit_explain);
                // Clearing the tag before setText matters, because setText fires afterTextChanged.
                // On a recycled view the old tag would otherwise receive the new photo's
                // description. The new photo is tagged only after its own text is in place.
                explain.setTag(null);
                explain.setHint(placeholder);
                explain.setText(image.pictureExplain);
                explain.setTag(image);
                holder.itemView.findViewById(R.id.photo_edit_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The photo is looked up again instead of using the bound position,
                        // because notifyItemRemoved does not rebind the rows below, so their
                        // captured positions go stale. A second tap on a photo already removed
                        // finds -1 and does nothing.
                        int index = photos.indexOf(image);
                        if (index >= 0) {
                            photos.remove(index);
                            adapter.notifyItemRemoved(index);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        };
        recyclerView.setAdapter(adapter);
        // Position 0 needs no scroll, and a position past the end, for example after null images
        // were dropped, is ignored.
        int position = getIntent().getIntExtra("position", 0);
        if (position > 0 && position < photos.size()) {
            recyclerView.scrollToPosition(position);
        }
    }

    private void save() {
        // A fresh list, so later changes to photos do not alter the returned cell.
        cellModel.imageVos = new ArrayList<>(photos);
        if (cellModelList != null) {
            for (int i = 0; i < cellModelList.size(); i++) {
                HouseCellModel cell = cellModelList.get(i);
                // Every entry with the same category name is replaced by the edited cell; entries,
                // or a cellModel, with a null category name never match.
                if (cell != null && cell.pictureCategoryName != null && cell.pictureCategoryName.equals(cellModel.pictureCategoryName)) {
                    cellModelList.set(i, cellModel);
                }
            }
        }
        Intent data = new Intent();
        data.putExtra("cellModel", cellModel);
        // Null when the list extra was missing; the result then carries no list.
        data.putExtra("cellModelList", cellModelList);
        setResult(RESULT_OK, data);
        finish();
    }
}
