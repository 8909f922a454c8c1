package com.syvero.publishhouse.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.PhotoPageCallback;
import calendar.presenter.PhotoPresenter;
import app.statistics.PhotoStatsTracker;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.EasyPermissions;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.en.EnumHousePhotoCategory;
import com.syvero.house.publish.post.v.view.HouseImageGuideDialog;
import com.syvero.house.publish.post.v.view.PublishHouseBottomView;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.BaseActivity;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.upload.LocalVideoListActivity;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.utils.PreferenceUtils;
import unnamed.StringUtils2;
import com.syvero.project.widget.dialog.MerchantConfirmDialog;
import com.syvero.publishhouse.draghelper.BaseViewHolder;
import com.syvero.publishhouse.draghelper.DragActionListener;
import com.syvero.publishhouse.draghelper.RecyclerDragHelper;
import com.syvero.publishhouse.draghelper.VerticalRecyclerAdapter;
import com.syvero.publishhouse.fragment.HousePhotoPickerDialog;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HouseImageModel;
import java.util.Iterator;
import java.util.List;

public class NewHouseUploadPhotosActivity extends BaseActivity implements DragActionListener, PhotoPageCallback, PhotoPresenter.PhotoView {

    public static transient volatile FlashChange $flashChange;

    private ImageView mHeaderBtnLeft;
    private TextView mSaveBtn;
    private Context mContext;
    private List<HouseCellModel> mHouseCellModelList;
    private RelativeLayout mHeader;
    private RecyclerDragHelper dragHelper;
    private String staticUrl;
    public VerticalRecyclerAdapter mAdapter;

    public HouseImageGuideDialog dlg;
    public long dlgEnterTime;
    private String mHouseGuid;
    private List<HouseImageModel> mUploadModels;
    private boolean mIsUploading;
    private HouseImageContent mHouseImageContent;

    private PublishHouseBottomView publishBottomButtonView;
    private String upLoadKey;

    private View customerService;
    private int processCode;

    private int mImageMinWidth = 800;
    private int mImageMinHeight = 600;


    private void initListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initListener.()V", this);
            return;
        }
        mHeaderBtnLeft.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6879153837220265362L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
                houseUploadPhotoStats(mHeaderBtnLeft, false, "", "页面基础操作-返回", "117", null);
            }
        });
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8033975900830695101L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The save button's current label is stored before submitting, and the process
                // code is forced to 1 regardless of its previous value.
                access$202(NewHouseUploadPhotosActivity.this, mSaveBtn.getText().toString());
                houseUploadPhotoStats(mSaveBtn, false, "P0", "页面基础操作", "100", null);
                access$402(NewHouseUploadPhotosActivity.this, 1);
                access$500(NewHouseUploadPhotosActivity.this);
            }
        });

        publishBottomButtonView.setButtonClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7886764367411835599L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                houseUploadPhotoStats(publishBottomButtonView, false, "", "保存并退出", "102", null);
                // Only process codes 1 and 2 are forced to code 1 before submitting from the
                // bottom button; other codes are passed through unchanged.
                if (access$700(NewHouseUploadPhotosActivity.this) == 1 || access$700(NewHouseUploadPhotosActivity.this) == 2) {
                    access$402(NewHouseUploadPhotosActivity.this, 1);
                }
                access$500(NewHouseUploadPhotosActivity.this);
            }
        }, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1545788926020192707L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // 距上次点击超过 1.2 秒才处理
                if (access$800(NewHouseUploadPhotosActivity.this) <= 0L || (System.currentTimeMillis() - access$800(NewHouseUploadPhotosActivity.this)) > 1200L) {
                    houseUploadPhotoStats(publishBottomButtonView, false, "P0", "页面基础操作", "102", null);
                    access$402(NewHouseUploadPhotosActivity.this, 3);
                    access$500(NewHouseUploadPhotosActivity.this);
                }
                // Updated outside the if so that suppressed taps also extend the debounce window.
                access$802(NewHouseUploadPhotosActivity.this, System.currentTimeMillis());
            }
        });

        dragHelper.setStrategy(new DragCallback());
        customerService.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5173034872252468099L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The button does nothing until the page content has loaded with a non-empty URL;
                // the reported label depends on topRightButtonType, with 0 meaning customer
                // service and anything else live streaming.
                if (mHouseImageContent != null && StringUtils2.isNotEmpty(mHouseImageContent.topRightButtonUrl)) {
                    UrlRouter.openUrl(getContext(), mHouseImageContent.topRightButtonUrl);
                    houseUploadPhotoStats(customerService, false, "", mHouseImageContent.topRightButtonType == 0 ? "客服" : "直播", "121", null);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", this, ev);
        }
        // The drag helper sees every touch first; when it consumes the event (for example during a
        // drag), normal view dispatch is skipped entirely.
        return dragHelper.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onItemLongClickDrag(BaseViewHolder holder) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemLongClickDrag.(Lcom/syvero/publishhouse/draghelper/BaseViewHolder;)V", this,
                    holder);
            return;
        }
        dragHelper.startDrag(holder);
    }

    @Override
    public void onItemEdit(HouseCellModel cellModel, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemEdit.(Lcom/syvero/publishhouse/model/business/HouseCellModel;I)V", this,
                    cellModel, new Integer(position));
            return;
        }
        typeHouseUploadPhotoStats(cellModel, false, "110", null);
        if (mIsUploading) {
            showCenterToast("有照片正在上传，请稍等");
        } else {
            // Editing is blocked during an upload, so the edit screen never opens while the image
            // list may still change; request code 8 identifies its result.
            HouseUploadPhotoEditActivity.startMeForResult(NewHouseUploadPhotosActivity.this, 8, cellModel, position, mHouseCellModelList, staticUrl, mHouseGuid, cellModel.placeholder, processCode);
        }
    }

    @Override
    public void onBestSelect() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBestSelect.()V", this);
            return;
        }
        isNextClick();
    }

    @Override
    public void onItemDetele(int type, int index, HouseImageModel currentItem) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemDetele.(IILcom/syvero/publishhouse/model/business/HouseImageModel;)V", this,
                    new Integer(type), new Integer(index), currentItem);
            return;
        }
        String module = EnumHousePhotoCategory.getModuleName(currentItem.enumPictureCategory);
        String id = currentItem.pictureCategoryName;
        houseUploadPhotoStats(mHeader, false, module, id, "109", null);
        String smallPic = currentItem.smallPicURL;

        // With no cell list there is nothing to remove from, and the refresh and adapter update
        // below are skipped as well; the statistics call above has already run.
        if (ListUtils.isEmpty(mHouseCellModelList)) {
            return;
        }
        for (HouseCellModel model : mHouseCellModelList) {
            if (model == null) {
                continue;
            }
            if (model.showType == 1) {
                if (!ListUtils.isNotEmpty(model.imageVos)) {
                    continue;
                }
                // An explicit iterator is used here because several images in one cell may share
                // the URL and all of them are removed; removing through the iterator avoids a
                // ConcurrentModificationException.
                Iterator<HouseImageModel> iterator = model.imageVos.iterator();
                while (iterator.hasNext()) {
                    HouseImageModel imageModel = iterator.next();
                    // A null or empty smallPicURL never matches, so an image without a small
                    // picture URL cannot be deleted this way even if the deleted item also lacks
                    // one.
                    if (imageModel != null && StringUtils2.isNotEmpty(imageModel.smallPicURL) && imageModel.smallPicURL.equals(smallPic)) {
                        iterator.remove();
                    }
                }
            } else {
                if (!ListUtils.isNotEmpty(model.imageVos)) {
                    continue;
                }
                // In this branch at most one matching image per cell is removed, and the loop
                // breaks right after list.remove, which is what keeps the for-each iterator from
                // throwing ConcurrentModificationException; removing without the break would fail
                // on the next iteration.
                for (HouseImageModel imageModel : model.imageVos) {
                    if (imageModel == null) {
                        continue;
                    }
                    if (StringUtils2.isNotEmpty(imageModel.smallPicURL) && imageModel.smallPicURL.equals(smallPic)) {
                        // Only this branch also clears the stored URL via deleteHouseImageUrl;
                        // cells with showType 1 drop the image from the list without it.
                        deleteHouseImageUrl(imageModel.smallPicURL);
                        model.imageVos.remove(imageModel);
                        break;
                    }
                }
            }
        }

        // The model list is rebuilt first, then the next-button state is recomputed, and only then
        // is the adapter given the updated list.
        refreshModelList(mHouseCellModelList);
        isNextClick();
        mAdapter.setModelList(mHouseCellModelList);
    }

    private void openGalleryFromGuide(int category) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openGalleryFromGuide.(I)V", this, new Integer(category));
            return;
        }
        // Category lookup with both extra arguments at zero; when nothing matches, category 9 is
        // used as the fallback, and if that also fails nothing happens.
        HouseCellModel model = mAdapter.getCellByCategoryType(category, 0, 0);
        if (model == null) {
            // 无对应类别时改用类别 9
            model = mAdapter.getCellByCategoryType(9, 0, 0);
        }
        if (model != null) {
            go2Positon(model.position);
            String module = EnumHousePhotoCategory.getModuleName(model.enumPictureCategory);
            // Stay time is measured from dlgEnterTime, which is set when the guide dialog is
            // shown; if no dialog was shown the value is 0 and the duration becomes the full
            // current epoch time.
            long stayDuration = (System.currentTimeMillis() - dlgEnterTime);
            PhotoStatsTracker.logPhotoDuration(mHeader, module, "查看示例半层去上传", "101", stayDuration);
            // The remaining slots for the cell are its maxCount minus the images already present,
            // e.g. maxCount 20 with 7 images allows selecting 13 more.
            onUploadPhoto(model.pictureCategoryName, model.maxCount - model.imageVos.size(), model, false, false);
        }
    }

    @Override
    public void onUploadPhoto(String callback, int imageCount, HouseCellModel model, boolean qualityCode, boolean dragUrls) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onUploadPhoto.(Ljava/lang/String;ILcom/syvero/publishhouse/model/business/HouseCellModel;ZZ)V",
                    this, callback, new Integer(imageCount), model, new Boolean(qualityCode), new Boolean(dragUrls));
            return;
        }
        //上传时照片点击类型
        if (dragUrls) {
            typeHouseUploadPhotoStats(model, qualityCode, "104", null);
        }

        // While an upload is running, every path is blocked and only a toast is shown.
        if (!mIsUploading) {
            // The minimum image dimensions (800 by 600 by default) are passed to the picker as
            // width and height.
            int uid = mImageMinWidth;
            int gravity = mImageMinHeight;
            if (qualityCode) {
                boolean methodCode;
                // A cover can only be chosen when the upload list holds something other than a
                // single video entry; an empty list, or exactly one item with a video URL, shows
                // the toast instead.
                methodCode = ListUtils.isEmpty(mUploadModels) || (mUploadModels.size() == 1 && mUploadModels.get(0) != null && StringUtils2.isNotEmpty(mUploadModels.get(0).videoUrl));
                if (!methodCode) {
                    // Request code 1002 identifies the cover selection result; this call reads
                    // fields of mHouseImageContent, so that object must already be loaded when a
                    // cover is chosen.
                    NewChooseCoverActivty.startMeForResult(NewHouseUploadPhotosActivity.this, 1002, model, mHouseCellModelList, staticUrl, processCode, mHouseImageContent.samplePictures, mHouseGuid, mHouseImageContent.switchVo);
                } else {
                    showCenterToast("请在其他类别上传照片后，再来选择封面哦～");
                }
            } else {
                // Runtime storage permission is only needed from API 23; older versions go
                // straight to the picker.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] issueCertList = new String[] { "android.permission.READ_EXTERNAL_STORAGE" };
                    // Android 13存储权限变更为READ_MEDIA_IMAGES
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        issueCertList = new String[] { "android.permission.READ_MEDIA_IMAGES" };
                    }
                    if (EasyPermissions.hasPermissions(NewHouseUploadPhotosActivity.this, issueCertList)) {
                        doHasPermissionsPhoto(callback, imageCount, model, uid, gravity);
                    } else {
                        // Request code 120 identifies this storage permission request in the
                        // permission result callback.
                        EasyPermissions.requestPermissions(NewHouseUploadPhotosActivity.this, getString(com.syvero.base.R.string.txt_permission_storage),
                                120, issueCertList);
                    }
                } else {
                    doHasPermissionsPhoto(callback, imageCount, model, uid, gravity);
                }
            }
        } else {
            showCenterToast("有照片正在上传，请稍等");
        }
    }

    private void doHasPermissionsPhoto(String callback, int imageCount, HouseCellModel model, int width, int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doHasPermissionsPhoto.(Ljava/lang/String;ILcom/syvero/publishhouse/model/business/HouseCellModel;II)V",
                    this, callback, new Integer(imageCount), model, new Integer(width), new Integer(height));
            return;
        }
        // Process code 2 opens the picker dialog; every other code saves the callback key and
        // opens the gallery directly for this cell's category.
        if (processCode == 2) {
            showChooseDialog(callback, imageCount, model, width, height);
        } else {
            upLoadKey = callback;
            selectImageFromGallery(imageCount, model.enumPictureCategory);
        }
    }

    private void showChooseDialog(final String uploadCallback, int imageCount, final HouseCellModel model, int width, int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showChooseDialog.(Ljava/lang/String;ILcom/syvero/publishhouse/model/business/HouseCellModel;II)V",
                    this, uploadCallback, new Integer(imageCount), model, new Integer(width), new Integer(height));
            return;
        }
        HousePhotoPickerDialog dialog = HousePhotoPickerDialog.newInstance(imageCount, mHouseCellModelList, width, height, uploadCallback, staticUrl, model, getExistImagesButton(uploadCallback));
        dialog.setPhotoPickedListener(new HousePhotoPickerDialog.PhotoPickedListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5205562566370339228L;

            @Override
            public void a(List<Uri> uris) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("a.(Ljava/util/List;)V", this, uris);
                    return;
                }
                // A null or empty selection is ignored; otherwise the hidden view is made visible
                // before the picked URIs are handed on together with the callback key.
                if (uris != null && uris.size() > 0) {
                    if (access$1500(NewHouseUploadPhotosActivity.this).getVisibility() == View.GONE) {
                        access$1500(NewHouseUploadPhotosActivity.this).setVisibility(View.VISIBLE);
                    }
                    access$1600(NewHouseUploadPhotosActivity.this, uris, uploadCallback);
                    access$1700(NewHouseUploadPhotosActivity.this, null);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    private void showVideoConfirmDialog(final String callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showVideoConfirmDialog.(Ljava/lang/String;)V", this, callback);
            return;
        }
        MerchantConfirmDialog.newInstance("您上传的视频将会在房屋列表页、房屋详情页、首页等位置进行展示。请您仔细阅读《悦居视频隐私协议》",
                "视频授权", "同意并继续", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6834704326738689181L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The callback key is persisted under the store_guid preference so it is still
                // available when the video list activity returns with request code 150.
                PreferenceUtils.saveString("pms_preference_type", "store_guid", callback);
                LocalVideoListActivity.startActivityForResult(NewHouseUploadPhotosActivity.this, 150);
            }
        }, "不同意", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6207203140203819892L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Declining only dismisses the dialog; nothing is saved and no video list is
                // opened.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            }
        }).show(getSupportFragmentManager());
    }

    @Override
    public void onExampleClick(HouseCellModel cellModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onExampleClick.(Lcom/syvero/publishhouse/model/business/HouseCellModel;)V", this,
                    cellModel);
            return;
        }
        // Without a sample picture URL nothing opens and no statistics event is logged.
        if (!TextUtils.isEmpty(cellModel.appSamplePictureUrl)) {
            // Data type 0 shows the URL in the in-page guide dialog; any other type opens it in
            // the browser.
            if (cellModel.dataType == 0) {
                dlg = new HouseImageGuideDialog(cellModel.appSamplePictureUrl, new HouseImageGuideDialog.GuideListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 7116982453758545874L;

                    @Override
                    public void a(final int index) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.(I)V", this, new Integer(index));
                            return;
                        }
                        // Only positive indices from the guide start an upload; 0 or negative
                        // values are ignored.
                        if (index > 0) {
                            access$1800(NewHouseUploadPhotosActivity.this, index);
                        }
                    }

                    @Override
                    public void b() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("b.()V", this);
                            return;
                        }
                        long stayDuration = (System.currentTimeMillis() - dlgEnterTime);
                        PhotoStatsTracker.logPhotoDuration(access$1900(NewHouseUploadPhotosActivity.this), "", "查看示例半层点x", "100", stayDuration);
                    }

                    @Override
                    public void a() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.()V", this);
                            return;
                        }
                    }
                });

                // The enter time is recorded just before showing the dialog so that close and
                // upload-from-guide events can report how long the user stayed.
                dlgEnterTime = System.currentTimeMillis();
                dlg.show(getSupportFragmentManager());
            } else {
                BrowserOpener.with(mContext).openUrl(cellModel.appSamplePictureUrl);
            }
            //查看示例都要走
            typeHouseUploadPhotoStats(cellModel, false, "103", "查看示例");
        }
    }
}
