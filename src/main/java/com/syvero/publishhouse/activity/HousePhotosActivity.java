/*
 * Lets the user manage a house's photo list: pick local images, upload them, reorder them by
 * dragging, delete them in two steps, and save the list to the server before handing it back to
 * the caller. The working list lives in houseImageContent, read from the launching intent's
 * "housePhotos" extra, while HousePhotoAdapter holds its own list that the grid shows and that is
 * copied back on delete and save. Uploads run on background threads and report to a main-thread
 * Handler, which fills in the url of the first pending image and then starts the next, so the
 * images of a batch upload one after another. onCreate must run initViews, initData and setupViews
 * in that order, because the adapter and the touch helper need both the views and the loaded list.
 * Saving needs more than five photos and ends the activity with the updated content under the
 * "result" extra.
 */
package com.syvero.publishhouse.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.syvero.base.widget.ToastMaker;
import unnamed.ImageLoader;
import com.syvero.project.config.HostConfig2;
import unnamed.ImagePickerDialog;
import unnamed.R;
import unnamed.HousePhotoAdapter;
import unnamed.DeletedPhotosAdapter;
import app.device2.ImageUploader;
import unnamed.PhotoDragCallback;
import unnamed.PicUrlUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

@NBSInstrumented
public class HousePhotosActivity extends BaseActivity implements View.OnClickListener, HousePhotoAdapter.PhotoAdapterListener, HousePhotoAdapter.DragStartListener {
    public static final long serialVersionUID = -3319666462643778502L;
    private ImageUploader photoUploader = null;
    public TJCommonHeader header;
    public TextView house_photo_tip;
    public FrameLayout fl_first_photo;
    public ImageView img_house_photo_no1;
    public ImageView btn_house_photo_edit;
    public RecyclerView rc_house_photo;
    public HousePhotoAdapter adapter;
    public TextView btn_house_add_photo;
    public TextView btn_house_edit_photo;
    public LinearLayout photo_delete_container;
    public TextView photo_delete_description;
    public LinearLayout photo_edit_container;
    public TextView btn_photo_delete;
    private PhotoDragCallback dragCallback;
    public View photo_max_tips;
    public RelativeLayout delete_real_container;
    public RecyclerView deleted_real_photos;
    public TextView delete_real_cancel;
    public TextView delete_real_confirm;
    private ItemTouchHelper touchHelper;
    /**
     * The model sent to the server and returned to the caller; its houseImages list is replaced in
     * exitDeleteMode, saveImages and onActivityResult, so code holding the old list reference does
     * not see later changes.
     */
    private HouseImageContent houseImageContent;
    private DeletedPhotosAdapter deletedPhotosAdapter;
    private Bundle extras;
    private String uid;
    /**
     * Created in initData on the thread that runs onCreate, so upload results posted from worker
     * threads are handled on the UI thread, where the views and the adapter can be touched.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_photo);
        initViews();
        initData();
        setupViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        this.header = (TJCommonHeader) findViewById(R.id.house_photo_title);
        this.house_photo_tip = (TextView) findViewById(R.id.house_photo_tip);
        this.fl_first_photo = (FrameLayout) findViewById(R.id.fl_first_photo);
        this.img_house_photo_no1 = (ImageView) findViewById(R.id.img_house_photo_no1);
        this.btn_house_photo_edit = (ImageView) findViewById(R.id.btn_house_photo_edit);
        this.rc_house_photo = (RecyclerView) findViewById(R.id.rc_house_photo);
        this.btn_house_add_photo = (TextView) findViewById(R.id.btn_house_add_photo);
        this.btn_house_edit_photo = (TextView) findViewById(R.id.btn_house_edit_photo);
        this.photo_delete_container = (LinearLayout) findViewById(R.id.photo_delete_container);
        this.photo_delete_description = (TextView) findViewById(R.id.photo_delete_description);
        this.photo_edit_container = (LinearLayout) findViewById(R.id.photo_edit_container);
        this.btn_photo_delete = (TextView) findViewById(R.id.btn_photo_delete);
        this.photo_max_tips = findViewById(R.id.photo_max_tips);
        this.delete_real_container = (RelativeLayout) findViewById(R.id.delete_real_container);
        this.deleted_real_photos = (RecyclerView) findViewById(R.id.deleted_real_photos);
        this.delete_real_cancel = (TextView) findViewById(R.id.delete_real_cancel);
        this.delete_real_confirm = (TextView) findViewById(R.id.delete_real_confirm);
    }

    /**
     * Loads the model from the intent and makes sure houseImages is non-null, so the upload
     * search, addImages and the adapter never meet a null list; with no extras at all, both the
     * model and uid fall back to empty values.
     */
    private void initData() {
        this.extras = getIntent().getExtras();
        if (this.extras == null || this.extras.getSerializable("housePhotos") == null) {
            this.houseImageContent = new HouseImageContent();
        } else {
            this.houseImageContent = (HouseImageContent) this.extras.getSerializable("housePhotos");
        }
        if (this.houseImageContent.houseImages == null) {
            this.houseImageContent.houseImages = new ArrayList<>();
        }
        this.uid = this.extras != null ? this.extras.getString("uid") : null;
        // what 0 carries the uploaded url in obj; what 1 marks a failed upload, as sent by
        // uploadImage.
        this.handler = new Handler() {
            public static final long serialVersionUID = 8187317261320957617L;

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // A failed upload ends the batch. The photo stays pending and is tried again
                    // when the next batch starts.
                    HousePhotosActivity.this.endUploadBatch();
                } else {
                    // the uploaded url belongs to the first local image that has no url yet
                    int i = 0;
                    while (true) {
                        if (i >= HousePhotosActivity.this.houseImageContent.houseImages.size()) {
                            break;
                        } else if (!TextUtils.isEmpty(HousePhotosActivity.this.houseImageContent.houseImages.get(i).pictureLocalUrl) && TextUtils.isEmpty(HousePhotosActivity.this.houseImageContent.houseImages.get(i).pictureURL)) {
                            String newUrl = (String) msg.obj;
                            HousePhotosActivity.this.houseImageContent.houseImages.get(i).pictureURL = newUrl;
                            HousePhotosActivity.this.houseImageContent.houseImages.get(i).largePicURL = PicUrlUtil.getLargeUrl(newUrl);
                            HousePhotosActivity.this.houseImageContent.houseImages.get(i).smallPicURL = PicUrlUtil.getSmallUrl(newUrl);
                            break;
                        } else {
                            i++;
                        }
                    }
                    // The adapter gets a fresh copy, so its own reordering and removals don't
                    // change houseImageContent until exitDeleteMode or saveImages copy them back.
                    HousePhotosActivity.this.adapter.setImages(new ArrayList<HouseImageModel>(HousePhotosActivity.this.houseImageContent.houseImages));
                    HousePhotosActivity.this.adapter.notifyDataSetChanged();
                    // Chains the batch: each finished upload starts the next pending one, and only
                    // when none is left is the batch ended.
                    if (!HousePhotosActivity.this.uploadNextImage()) {
                        HousePhotosActivity.this.endUploadBatch();
                    }
                }
            }
        };
    }

    /**
     * Undoes the locking done in checkAndAddImages: buttons back on (add only under the limit),
     * the adapter's uploading flag cleared, dragging allowed again.
     */
    private void endUploadBatch() {
        enableButtons();
        this.adapter.uploading = false;
        this.dragCallback.setDragEnabled(true);
    }

    /**
     * Called only at the end of an upload batch; with 30 or more images the add button stays off,
     * matching checkPhotoLimit.
     */
    private void enableButtons() {
        if (this.adapter.getImages().size() >= 30) {
            this.btn_house_add_photo.setEnabled(false);
        } else {
            this.btn_house_add_photo.setEnabled(true);
        }
        this.btn_house_edit_photo.setEnabled(true);
    }

    /**
     * Builds the 3-column grid, attaches drag support through ItemTouchHelper, sets up the
     * horizontal strip used to preview deletions, and wires the header's back and right-title
     * buttons.
     */
    public void setupViews() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static final long serialVersionUID = 9096730508306314720L;

            // Every cell takes one span, so the grid is a plain three per row.
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        this.rc_house_photo.setLayoutManager(layoutManager);
        // The activity is passed twice, once as the PhotoAdapterListener and once as the
        // DragStartListener that onStartDrag serves.
        this.adapter = new HousePhotoAdapter(this, this.houseImageContent, this, this);
        this.rc_house_photo.setAdapter(this.adapter);
        this.dragCallback = new PhotoDragCallback(this.adapter);
        this.touchHelper = new ItemTouchHelper(this.dragCallback);
        this.touchHelper.attachToRecyclerView(this.rc_house_photo);
        // Needs the adapter set first, since it reads the adapter's item count.
        checkPhotoLimit();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        // 0 is LinearLayoutManager.HORIZONTAL, so the deletion preview scrolls sideways.
        layoutManager2.setOrientation(0);
        this.deleted_real_photos.setLayoutManager(layoutManager2);
        this.deletedPhotosAdapter = new DeletedPhotosAdapter(getContext(), (ArrayList<HouseImageModel>) this.houseImageContent.houseImages);
        this.deleted_real_photos.setAdapter(this.deletedPhotosAdapter);
        this.delete_real_cancel.setOnClickListener(this);
        this.delete_real_confirm.setOnClickListener(this);
        this.rc_house_photo.setItemAnimator(new DefaultItemAnimator());
        showFirstPhoto();
        this.btn_house_add_photo.setOnClickListener(this);
        this.btn_house_edit_photo.setOnClickListener(this);
        this.btn_photo_delete.setOnClickListener(this);
        this.fl_first_photo.setOnClickListener(this);
        this.header.setButtonsWithRightTitle(R.drawable.selector_btn_back, new View.OnClickListener() {
            public static final long serialVersionUID = 7217368059773904629L;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                HousePhotosActivity.this.onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, getString(R.string.btn_save), new View.OnClickListener() {
            public static final long serialVersionUID = 3651241223293787028L;

            // The right-title button means "complete" in edit mode and "save" otherwise; in edit
            // mode it also goes through exitDeleteMode, which removes any images still checked.
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (HousePhotosActivity.this.adapter.isEditMode()) {
                    ((TextView) HousePhotosActivity.this.header.findViewById(R.id.pms_header_right_title)).setText(HousePhotosActivity.this.getString(R.string.btn_save));
                    HousePhotosActivity.this.adapter.exitEditMode();
                    HousePhotosActivity.this.exitDeleteMode();
                } else {
                    HousePhotosActivity.this.trySave();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }, getString(R.string.house_photo_title));
    }

    /**
     * While an upload batch is running, asks first; confirming saves at once even though some
     * images may still lack a url.
     */
    private void trySave() {
        if (this.adapter.uploading) {
            new TAVAlertDialogBuilder(getContext()).setMessage(getString(R.string.upload_photo_tip)).setPositiveButton(getString(R.string.btn_confirm), new DialogInterface.OnClickListener() {
                public static final long serialVersionUID = -7203859460358972417L;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                            "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                    dialog.dismiss();
                    HousePhotosActivity.this.saveImages();
                }
            }).setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                public static final long serialVersionUID = 4691709911995249596L;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                            "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            saveImages();
        }
    }

    /**
     * Saving needs more than five images; with five or fewer only a toast is shown. The adapter's
     * save list replaces the model list and each image gets its position as pictureIndex, so 6
     * images are numbered 0 to 5 before the request goes to the "CRM" host.
     */
    private void saveImages() {
        if (this.adapter.getImages().size() > 5) {
            this.adapter.setEditMode(false);
            this.houseImageContent.houseImages = this.adapter.getImagesForSave();
            for (int i = 0; i < this.houseImageContent.houseImages.size(); i++) {
                this.houseImageContent.houseImages.get(i).pictureIndex = i;
            }
            Type type = new TypeToken<SimpleResponse<Object>>() {
                public static final long serialVersionUID = 8285033723564807472L;
            }.getType();
            NetAgentBuilder.init().setParams(this.houseImageContent).setHostName(HostConfig2.getHost("CRM")).setApiEnum(EnumMerchantRequestType.updatehouseimages).setResponseType(type).setCallBack(new NetCallback() {
                public static final long serialVersionUID = -907226811703126871L;

                @Override
                public void onNetSuccess(Object tag, Object result) {
                    HousePhotosActivity.this.houseImageContent.status = 0;
                    HousePhotosActivity.this.finishWithResult();
                }

                @Override
                public void onNetError(TJError errorMsg, Object tag) {
                }
            }).setContext(this).send();
            return;
        }
        ToastMaker.makeText(getContext(), (CharSequence) getString(R.string.house_photo_min_limit), 0).show();
    }

    /**
     * -1 is Activity.RESULT_OK; the caller reads the model back from the "result" extra.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", this.houseImageContent);
        intent.putExtras(bundle);
        setResult(-1, intent);
        finish();
    }

    /**
     * Shows the adapter's first image in the large slot, preferring the server's large url
     * (prefixed with the "PIC" host) over the local file; an empty list clears the slot, and an
     * image with neither path leaves the previous picture in place.
     */
    private void showFirstPhoto() {
        if (this.adapter.getImages().size() > 0) {
            if (!TextUtils.isEmpty(this.adapter.getImages().get(0).largePicURL)) {
                ImageLoader.load(HostConfig2.getHost("PIC") + this.adapter.getImages().get(0).largePicURL).into(this.img_house_photo_no1);
            } else if (!TextUtils.isEmpty(this.adapter.getImages().get(0).pictureLocalUrl)) {
                ImageLoader.load(new File(this.adapter.getImages().get(0).pictureLocalUrl)).into(this.img_house_photo_no1);
            }
        } else {
            this.img_house_photo_no1.setImageDrawable(null);
        }
    }

    /**
     * Dispatches the screen's buttons by identity: add, edit, delete, the two buttons of the
     * delete confirmation, and the large first-photo slot.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.equals(this.btn_house_add_photo)) {
            // The picker may return at most the free slots, e.g. 25 images already shown leaves 5
            // to pick.
            ImagePickerDialog dialog = ImagePickerDialog.newInstance(30 - this.adapter.getItemCount(), new ArrayList<String>());
            dialog.setOnPickedListener(new ImagePickerDialog.OnPickedListener() {
                public static final long serialVersionUID = -5950000542473481940L;

                @Override
                public void onPicked(List<Uri> result) {
                    if (result != null && result.size() > 0) {
                        HousePhotosActivity.this.checkAndAddImages(result);
                    }
                }
            });
            dialog.show(getFragmentManager(), TAG);
        } else if (v.equals(this.btn_house_edit_photo)) {
            ((TextView) this.header.findViewById(R.id.pms_header_right_title)).setText(getString(R.string.btn_complete));
            this.adapter.setEditMode(true);
            this.photo_delete_container.setVisibility(0);
            this.photo_edit_container.setVisibility(4);
            this.btn_house_photo_edit.setVisibility(4);
            if (this.adapter.getCheckedCount() > 0) {
                this.photo_delete_description.setText(String.format(getString(R.string.choose_photo_count), Integer.valueOf(this.adapter.getCheckedCount())));
            } else {
                this.photo_delete_description.setVisibility(4);
            }
            this.btn_photo_delete.setText(String.format(getString(R.string.delete_photo_with_count), Integer.valueOf(this.adapter.getDeleteCount())));
            this.adapter.setSelectable(true);
            this.adapter.notifyDataSetChanged();
        } else if (v.equals(this.btn_photo_delete)) {
            if (this.adapter.getCheckedCount() > 0) {
                this.delete_real_container.setVisibility(0);
                this.photo_delete_container.setVisibility(8);
                this.photo_edit_container.setVisibility(8);
                this.adapter.prepareDelete();
                ArrayList<HouseImageModel> list = new ArrayList<>();
                int photoSize = this.adapter.getImages().size();
                for (int i2 = 0; i2 < photoSize; i2++) {
                    if (this.adapter.getImages().get(i2).isQualified) {
                        this.adapter.getImages().get(i2).isChecked = true;
                        list.add(this.adapter.getImages().get(i2));
                    }
                }
                this.adapter.notifyDataSetChanged();
                this.deletedPhotosAdapter.setImages(list);
            } else {
                exitDeleteMode();
            }
        } else if (v.equals(this.delete_real_cancel)) {
            this.delete_real_container.setVisibility(8);
            this.photo_delete_container.setVisibility(0);
            this.photo_edit_container.setVisibility(8);
            this.adapter.cancelDelete();
            onCheckedCountChanged();
            this.adapter.notifyDataSetChanged();
        } else if (v.equals(this.delete_real_confirm)) {
            exitDeleteMode();
        } else if (v.equals(this.fl_first_photo)) {
            // Opens the photo editor on the first image, only when the grid is not empty.
            if (this.adapter.getItemCount() > 0) {
                onPhotoClick(0);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Leaves edit and delete mode, removes the checked images from the adapter and adopts the
     * adapter's list as the model list, so later uploads and saves see the deletions; the
     * first-photo slot is then refreshed since the first image may be gone.
     */
    private void exitDeleteMode() {
        ((TextView) this.header.findViewById(R.id.pms_header_right_title)).setText(getString(R.string.btn_save));
        this.delete_real_container.setVisibility(8);
        this.photo_delete_container.setVisibility(8);
        this.photo_edit_container.setVisibility(0);
        this.btn_house_photo_edit.setVisibility(0);
        this.adapter.removeCheckedImages();
        this.houseImageContent.houseImages = this.adapter.getImages();
        showFirstPhoto();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        this.touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 127 && resultCode == -1) {
            this.houseImageContent = (HouseImageContent) data.getExtras().getSerializable("photoList");
            this.adapter.setImages(new ArrayList<HouseImageModel>(this.houseImageContent.houseImages));
        }
    }

    /**
     * Reads only each picked file's bounds (inJustDecodeBounds decodes no pixels) and its size on
     * disk. failList collects the images that pass; for example, picking 4 images of which one is
     * 640x480 adds and uploads 3 and shows the tip.
     */
    private void checkAndAddImages(List<Uri> pathList) {
        ArrayList<Uri> failList = new ArrayList<>();
        int size = pathList.size();
        for (int i = 0; i < size; i++) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(pathList.get(i).getPath(), opts);
            File tmpFile = new File(pathList.get(i).getPath());
            // only images of at least 800x600 and at most 10 MB are accepted
            if (opts.outHeight >= 600 && opts.outWidth >= 800 && tmpFile.length() <= 10485760L) {
                failList.add(pathList.get(i));
            }
        }
        // Some picked image was rejected, so the tip is shown and hidden again after 3 seconds.
        if (failList.size() < pathList.size()) {
            this.house_photo_tip.setVisibility(0);
            this.btn_house_add_photo.postDelayed(new Runnable() {
                public static final long serialVersionUID = 3326069438756113818L;

                @Override
                public void run() {
                    HousePhotosActivity.this.house_photo_tip.setVisibility(4);
                }
            }, 3000L);
        }
        // Dragging and both buttons are locked before the first upload starts. They are unlocked
        // in the handler once uploadNextImage reports nothing left or an upload fails.
        if (failList.size() > 0) {
            addImages(failList);
            this.adapter.uploading = true;
            this.dragCallback.setDragEnabled(false);
            this.btn_house_edit_photo.setEnabled(false);
            this.btn_house_add_photo.setEnabled(false);
            uploadNextImage();
        }
    }

    /**
     * Appends one model per uri holding only its local path; an empty pictureURL is what marks it
     * as pending for uploadNextImage. The adapter then gets a copy, and the limit and first photo
     * are refreshed.
     */
    public void addImages(List<Uri> uriList) {
        int imageL = uriList.size();
        for (int i = 0; i < imageL; i++) {
            HouseImageModel houseImages = new HouseImageModel();
            houseImages.pictureLocalUrl = uriList.get(i).getPath();
            this.houseImageContent.houseImages.add(houseImages);
        }
        this.adapter.setImages(new ArrayList<HouseImageModel>(this.houseImageContent.houseImages));
        this.adapter.notifyDataSetChanged();
        checkPhotoLimit();
        showFirstPhoto();
    }

    /**
     * Starts the upload of the first image that has a local path but no url and returns true;
     * returns false when every image is already uploaded or remote, which is how the handler knows
     * the batch is over.
     */
    private boolean uploadNextImage() {
        for (int i = 0; i < this.houseImageContent.houseImages.size(); i++) {
            if (!TextUtils.isEmpty(this.houseImageContent.houseImages.get(i).pictureLocalUrl) && TextUtils.isEmpty(this.houseImageContent.houseImages.get(i).pictureURL)) {
                uploadImage(this.houseImageContent.houseImages.get(i).pictureLocalUrl);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCheckedCountChanged() {
        if (this.adapter.getCheckedCount() > 0) {
            this.photo_delete_description.setVisibility(0);
            this.photo_delete_description.setText(String.format(getString(R.string.choose_photo_count), Integer.valueOf(this.adapter.getCheckedCount())));
        } else {
            this.photo_delete_description.setVisibility(4);
        }
        this.btn_photo_delete.setText(String.format(getString(R.string.delete_photo_with_count), Integer.valueOf(this.adapter.getDeleteCount())));
    }

    @Override
    public void onPhotoClick(int position) {
        // Opens the editor on the whole model at the given position; its result comes back through
        // onActivityResult with request code 127.
        HousePhotoEditActivity.startPhotoEdit(this, this.houseImageContent, position, 127);
    }

    @Override
    public void onFirstPhotoChanged() {
        showFirstPhoto();
    }

    @Override
    public void checkPhotoLimit() {
        if (this.adapter.getItemCount() >= 30) {
            this.btn_house_add_photo.setEnabled(false);
            this.photo_max_tips.setVisibility(0);
            this.btn_house_add_photo.postDelayed(new Runnable() {
                public static final long serialVersionUID = -8126697436974137679L;

                @Override
                public void run() {
                    HousePhotosActivity.this.photo_max_tips.setVisibility(8);
                }
            }, 3000L);
            return;
        }
        this.btn_house_add_photo.setEnabled(true);
        this.photo_max_tips.setVisibility(8);
    }

    /**
     * Runs the upload on a new thread so the network call stays off the UI thread; the millisecond
     * timestamp makes the file name different for each call.
     */
    private void uploadImage(final String realFileName) {
        String token = System.currentTimeMillis() + "";
        final Map<String, String> formData = new HashMap<>();
        formData.put("Filename", "house_img_" + token + ".jpg");
        formData.put("subfolder", "landlordunit");
        // Only subfolder and thumbs are passed to the uploader, together with the local file path.
        formData.put("thumbs", "s,210,210,Cut|m,500,500,Cut");
        formData.put("Upload", "Submit Query");
        new Thread() {
            public static final long serialVersionUID = 1989153065300232837L;

            @Override
            public void run() {
                // The upload answers with the photo's url, or an empty one when it failed; a
                // failure (what 1) has the handler end the batch and leave the photo pending.
                String url = ImageUploader.uploadImage(formData.get("subfolder"), formData.get("thumbs"), realFileName);
                handler.sendMessage(handler.obtainMessage(TextUtils.isEmpty(url) ? 1 : 0, url));
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
