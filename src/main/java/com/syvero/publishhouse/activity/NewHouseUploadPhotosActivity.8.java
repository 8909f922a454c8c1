package com.syvero.publishhouse.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.EasyPermissions;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.view.component.gallery.v.fragment.GalleryListFragment;
import com.syvero.project.BaseActivity;
import unnamed.StringUtils2;
import com.syvero.project.utils.ListUtils;
import com.syvero.publishhouse.draghelper.VerticalRecyclerAdapter;
import com.syvero.publishhouse.draghelper.DragActionListener;
import com.syvero.publishhouse.model.business.GalleryImageSelectedModel;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HouseImageModel;
import calendar.presenter.PhotoPresenter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// One part of NewHouseUploadPhotosActivity: the dialogs, the duplicate-photo handling,
// the image list refreshes and the gallery selection. Members it uses but does not
// declare here:
//   public component.BusinessLogListener businessLogListener
//   private void updateImageCategoryDataPublishHouse(List<GalleryImageSelectedModel> selectedModels, String pictureCategoryName)
//   private void enableButtonState(boolean enabled)
//   private void prepareUploadImagesAsyncTaskExecutor(BooleanCallback callback)
//   private boolean dismissGalleryListFragment()
//   private void replaceToOriginalImg()
//   private void openAPPSettings()
public class NewHouseUploadPhotosActivity extends BaseActivity implements DragActionListener, component.GalleryListener, PhotoPresenter.PhotoView2 {
    public static transient volatile FlashChange $flashChange;
    //房源图片实体Model
    private HouseImageContent mHouseImageContent;
    private List<HouseCellModel> mHouseCellModelList;
    private GalleryListFragment galleryListFragment;
    private int processCode;
    public VerticalRecyclerAdapter mAdapter;
    private AlertDialog mAlertDialog;
    private ViewGroup mBottomLayout;
    private List<HouseImageModel> mUploadModels;
    private int mImageMinWidth = 800;
    private int mImageMinHeight = 600;
    private int mUploadMin = 6;

    public interface BooleanCallback {
        void onResult(Boolean result);
    }

    private void showAlertDialog4Error(String str, final boolean back) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showAlertDialog4Error.(Ljava/lang/String;Z)V", this, str, new Boolean(back));
            return;
        }
        mAlertDialog = com.syvero.base.core.AlertDialogHelper.createDialog(this, str, "", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 116408402374072232L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                for (int i = 0; i < mUploadModels.size(); i++) {
                    HouseImageModel model = mUploadModels.get(i);
                    if (model.isError) {
                        model.isError = false;
                        model.isUploading = true;

                    }
                }
                refreshCellModelList(mUploadModels);
                mAdapter.notifyDataSetChanged();


                if (back) {
                    //还原封面图片
                    replaceToOriginalImg();
                    if (mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                } else {
                    prepareUploadImagesAsyncTaskExecutor(new BooleanCallback() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 8737364118653480970L;

                        @Override
                        public void onResult(Boolean b) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("a.(Ljava/lang/Boolean;)V", this, b);
                                return;
                            }
                            if (mAlertDialog.isShowing()) {
                                mAlertDialog.dismiss();
                            }
                        }
                    });
                }


            }
        }, "", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 362087585065965891L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                List<HouseImageModel> list = new ArrayList<>();
                for (int i = 0; i < mUploadModels.size(); i++) {
                    HouseImageModel model = mUploadModels.get(i);
                    if (!model.isError) {
                        list.add(model);
                    }
                }
                mUploadModels = list;
                refreshCellModelList(mUploadModels);
                mAdapter.setModelList(mHouseCellModelList);
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }

            }
        });
        mAlertDialog.show();
    }

    private boolean getExistImagesButton(String pictureCname) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("getExistImagesButton.(Ljava/lang/String;)Z", this, pictureCname);
        }


        if (ListUtils.isNotEmpty(mHouseCellModelList)) {
            for (HouseCellModel cellModel : mHouseCellModelList) {
                if (cellModel != null && cellModel.showType == 0 && !cellModel.pictureCategoryName.equals(pictureCname) && ListUtils.isNotEmpty(cellModel.imageVos)) {
                    return true;
                }
            }
        }
        return false;
    }

    //对cell的模型数据进行刷新
    private void refreshCellMode(HouseCellModel model) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCellMode.(Lcom/syvero/publishhouse/model/business/HouseCellModel;)V", this, model);
            return;
        }

        if (ListUtils.isEmpty(mHouseCellModelList))
            return;

        int size = mHouseCellModelList.size();

        boolean isExistCoverPicture = false;
        String coverPicUrl = "";
        String pictureCname = "";
        int coverPositon = 0;
        for (int i = 0; i < size; i++) {
            HouseCellModel cellModel = mHouseCellModelList.get(i);
            if (cellModel != null) {
                if ((cellModel.showType == 1 && ListUtils.isNotEmpty(cellModel.imageVos))) {
                    if (cellModel.imageVos.get(0) != null) {
                        coverPicUrl = cellModel.imageVos.get(0).smallPicURL;
                        isExistCoverPicture = TextUtils.isEmpty(coverPicUrl) ? false : true;

                    } else {
                        isExistCoverPicture = false;
                    }
                    pictureCname = cellModel.pictureCategoryName;
                    coverPositon = i;
                }

                if (model.pictureCategoryName.equals(cellModel.pictureCategoryName)) {
                    mHouseCellModelList.remove(cellModel);
                    mHouseCellModelList.add(i, model);
                }
            }
        }


        if (isExistCoverPicture) {
            int size2 = 0;
            for (HouseCellModel compareModel : mHouseCellModelList) {
                if (compareModel != null && !compareModel.pictureCategoryName.equals(pictureCname) && ListUtils.isNotEmpty(compareModel.imageVos)) {
                    for (HouseImageModel cImageModel : compareModel.imageVos) {
                        if (cImageModel != null && !TextUtils.isEmpty(cImageModel.smallPicURL) && cImageModel.smallPicURL.equals(coverPicUrl)) {
                            size2++;
                        }
                    }
                }
            }


            if (size2 == 0) {
                HouseCellModel cellModel = mHouseCellModelList.get(coverPositon);
                if (ListUtils.isNotEmpty(cellModel.imageVos)) {
                    cellModel.imageVos.remove(0);
                }
            }
        }


    }

    private void refreshModelList(List<HouseCellModel> houseCellModelList) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshModelList.(Ljava/util/List;)V", this, houseCellModelList);
            return;
        }

        if (ListUtils.isEmpty(houseCellModelList)) {
            return;
        }
        mUploadModels.clear();
        for (HouseCellModel cellModel : houseCellModelList) {
            if (cellModel != null && ListUtils.isNotEmpty(cellModel.imageVos)) {

                mUploadModels.addAll(cellModel.imageVos);
            }
        }
    }

    private void refreshCellModelList(List<HouseImageModel> houseImageModelList) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCellModelList.(Ljava/util/List;)V", this, houseImageModelList);
            return;
        }
        if (ListUtils.isEmpty(houseImageModelList)) {
            return;
        }
        for (HouseCellModel cellModel : mHouseCellModelList) {
            if (ListUtils.isEmpty(cellModel.imageVos)) {
                cellModel.imageVos = new ArrayList<HouseImageModel>();
            }
            cellModel.imageVos.clear();
            for (HouseImageModel imageModel : houseImageModelList) {
                if (cellModel.pictureCategoryName != null && cellModel.pictureCategoryName.equals(imageModel.pictureCategoryName)) {
                    cellModel.imageVos.add(imageModel);
                }
            }
        }
    }


    //处理下一步按钮状态
    private void isNextClick() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("isNextClick.()V", this);
            return;
        }
        if (ListUtils.isNotEmpty(mUploadModels)) {
            if (processCode == 2) {
                mAdapter.setShowSaveVerifyToast(false);
            } else {
                mAdapter.setShowSaveVerifyToast(false);
                boolean flag = mAdapter.checkForSave();
                if (flag) {
                    if (getTotalHouseImages() >= mUploadMin) {
                        enableButtonState(true);
                    } else {
                        enableButtonState(false);
                    }
                } else {
                    enableButtonState(false);
                }
            }
        }
    }

    private Map<String, Object> getQuerys(String qurl) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map<String, Object>) change._access$dispatch("getQuerys.(Ljava/lang/String;)Ljava/util/Map;", this, qurl);

        }

        Map<String, Object> qurlMap = new HashMap<>();
        if (qurl == null)
            return qurlMap;
        try {
            if (qurl.contains("?") && qurl.length() > 1) {
                int start = qurl.indexOf("?");
                String query = qurl.substring(start + 1, qurl.length());
                String[] values = query.split("&");
                for (String value : values) {
                    if (TextUtils.isEmpty(value)) continue;
                    String[] objs = new String[2];
                    int valuestart = value.indexOf("=");

                    if (valuestart > 0 && valuestart < value.length()) {
                        objs[0] = value.substring(0, valuestart);
                    }
                    valuestart++;
                    if (valuestart > 0 && valuestart < value.length()) {
                        objs[1] = value.substring(valuestart, value.length());
                    }
                    qurlMap.put(objs[0], objs[1] != null ? objs[1] : null);
                }
            }
        } catch (Exception e) {
        }


        return qurlMap;
    }


    private final List<String> allImageSmallUrlForDuplicateList = new ArrayList<String>();

    private void getAllImageSmallUrlForDuplicateList() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getAllImageSmallUrlForDuplicateList.()V", this);
            return;
        }

        allImageSmallUrlForDuplicateList.clear();

        if (ListUtils.isEmpty(mHouseCellModelList)) {
            return;
        }

        for (int i = 0; i < mHouseCellModelList.size(); i++) {
            final HouseCellModel cellModel = mHouseCellModelList.get(i);
            if (cellModel != null && cellModel.showType == 0 && ListUtils.isNotEmpty(cellModel.imageVos)) {
                for (int j = 0; j < cellModel.imageVos.size(); j++) {
                    HouseImageModel archives = cellModel.imageVos.get(j);
                    if (archives != null && !TextUtils.isEmpty(archives.smallPicURL)) {
                        allImageSmallUrlForDuplicateList.add(archives.smallPicURL);
                    }
                }
            }
        }
    }

    private TreeMap<String, List<String>> duplicatesMap;
    private String lastUrl;

    private void deleteHouseImageUrl(String smallPicURL) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("deleteHouseImageUrl.(Ljava/lang/String;)V", this, smallPicURL);
            return;
        }

        if (duplicatesMap != null && duplicatesMap.size() > 0) {
            for (Map.Entry<String, List<String>> entry : duplicatesMap.entrySet()) {
                String key = entry.getKey();
                List<String> list = entry.getValue();
                if (ListUtils.isNotEmpty(list)) {
                    if (list.size() > 1) {
                        for (int i = 0; i < list.size(); i++) {
                            String url = list.get(i);
                            if (!TextUtils.isEmpty(url) && smallPicURL.equals(url)) {
                                list.remove(url);
                                break;
                            }
                        }
                    }

                    if (list.size() <= 1) {
                        if (list.size() == 1) {
                            lastUrl = list.get(0);
                            clearDuplicatesMark();
                        }
                        entry.setValue(null);
                    }
                }

            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", this, new Integer(requestCode), permissions,
                    grantResults);
            return;
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPermissionsDenied.(ILjava/util/List;)V", this, new Integer(requestCode), perms);
            return;
        }

        if (requestCode == 120) {
            String rationale = getString(com.syvero.base.R.string.txt_permission_storage);
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                AlertDialog settingsDialog = com.syvero.base.core.AlertDialogHelper.createDialog(this, rationale, getString(com.syvero.base.R.string.btn_setting),
                        new android.view.View.OnClickListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 23862486782740390L;

                            @Override
                            public void onClick(View v) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                openAPPSettings();
                            }
                        }, getString(android.R.string.cancel), null);
                settingsDialog.setCanceledOnTouchOutside(true);
                settingsDialog.show();
            }
        }
    }


    /*------------------------------------------处理选择图片重复提示------------------------------*/


    //重复图片的小图地址列表
    private final List<String> resultDuplicatesUrlList = new ArrayList<String>();

    private void sureDuplicatesPhotos(TreeMap<String, List<String>> map) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sureDuplicatesPhotos.(Ljava/util/TreeMap;)V", this, map);
            return;
        }

        if (map == null || map.isEmpty())
            return;
        //处理添加的图片的重复性.
        resultDuplicatesUrlList.clear();
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            List<String> duplicatesList = entry.getValue();
            if (ListUtils.isNotEmpty(duplicatesList))
                resultDuplicatesUrlList.addAll(duplicatesList);
        }

        if (resultDuplicatesUrlList.size() > 0) {
            for (String smallUrl : resultDuplicatesUrlList) {
                if (StringUtils2.isEmpty(smallUrl)) continue;
                for (final HouseCellModel cellModel : mHouseCellModelList) {
                    if (cellModel != null && cellModel.showType == 0 && ListUtils.isNotEmpty(cellModel.imageVos)) {
                        for (HouseImageModel archives : cellModel.imageVos) {
                            if (archives != null && StringUtils2.isNotEmpty(archives.smallPicURL)) {
                                if (smallUrl.equals(archives.smallPicURL)) {
                                    archives.isDuplicate = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            for (final HouseCellModel cellModel : mHouseCellModelList) {
                if (cellModel != null && cellModel.showType == 0 && ListUtils.isNotEmpty(cellModel.imageVos)) {
                    for (HouseImageModel archives : cellModel.imageVos) {
                        if (archives != null) {
                            archives.isDuplicate = false;
                        }
                    }
                }
            }
        }

    }


    private boolean isHaveDuolicatesData() {

        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isHaveDuolicatesData.()Z", this);
        }


        boolean b = false;
        if (duplicatesMap != null && duplicatesMap.size() > 0) {
            for (Map.Entry<String, List<String>> entry : duplicatesMap.entrySet()) {
                List<String> list = entry.getValue();
                if (ListUtils.isNotEmpty(list)) {
                    b = true;
                    break;
                }

            }
        }
        return b;
    }

    private void clearDuplicatesMark() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clearDuplicatesMark.()V", this);
            return;
        }

        if (ListUtils.isEmpty(mHouseCellModelList))
            return;
        if (StringUtils2.isEmpty(lastUrl)) {
            return;
        }
        for (final HouseCellModel cellModel : mHouseCellModelList) {
            if (cellModel == null || ListUtils.isEmpty(cellModel.imageVos)) continue;

            for (HouseImageModel archives : cellModel.imageVos) {
                if (archives != null && StringUtils2.isNotEmpty(archives.smallPicURL)) {
                    if (lastUrl.equals(archives.smallPicURL)) {
                        archives.isDuplicate = false;
                        break;
                    }
                }
            }
        }

    }

    private int getMixCount(List<HouseCellModel> modelList) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getMixCount.(Ljava/util/List;)I", this, modelList)).intValue();

        }
        int count = 0;
        if (ListUtils.isNotEmpty(modelList)) {
            for (int i = 0; i < modelList.size(); i++) {
                HouseCellModel cellModel = modelList.get(i);
                if (cellModel != null && cellModel.showType == 0) {
                    count = count + cellModel.minCount;
                }
            }
        }
        return count;
    }


    private int getTotalHouseImages() {

        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getTotalHouseImages.()I", this)).intValue();
        }
        int count = 0;
        if (ListUtils.isNotEmpty(mHouseCellModelList)) {
            for (HouseCellModel cellModel : mHouseCellModelList) {
                if (cellModel != null && cellModel.showType == 0 && ListUtils.isNotEmpty(cellModel.imageVos)) {
                    count = count + cellModel.imageVos.size();
                }
            }
        }
        return count;
    }

    private String upLoadKey;

    private String mLowQualityReplaceUrl;

    private void replacementLowQualityPicture(String url, String renpaceUrl, int pictureCategoryId) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("replacementLowQualityPicture.(Ljava/lang/String;Ljava/lang/String;I)V", this,
                    url, renpaceUrl, new Integer(pictureCategoryId));
            return;
        }
        this.upLoadKey = url;
        this.mLowQualityReplaceUrl = renpaceUrl;
        selectImageFromGallery(1, pictureCategoryId);

    }

    private void selectImageFromGallery(int maxCount, int pictureCategoryId) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("selectImageFromGallery.(II)V", this, new Integer(maxCount), new Integer(pictureCategoryId));
            return;
        }


        if (galleryListFragment == null) {
            galleryListFragment = GalleryListFragment.newInstance(maxCount).setGalleryListener(this);
            galleryListFragment.setComponentBusinessLogListener(businessLogListener);
        }

        List<HouseImageContent.ImageLabelModel> list = new ArrayList<>();
        if (mHouseImageContent != null && mHouseImageContent.appSamplePictureMap != null && !mHouseImageContent.appSamplePictureMap.isEmpty() && mHouseImageContent.appSamplePictureMap.containsKey(pictureCategoryId)) {
            //当前样例图
            List<HouseImageContent.ImageLabelModel> ll = mHouseImageContent.appSamplePictureMap.get(pictureCategoryId);
            if (ListUtils.isNotEmpty(ll)) {
                list.addAll(ll);
            }
        }

        galleryListFragment.resetSelectImages();
        galleryListFragment.setImageMaxCount(maxCount);
        galleryListFragment.setImageLegalDisqualificationTip(mImageMinWidth, mImageMinHeight);
        galleryListFragment.setImageMaxMegabytes(20.0);
        galleryListFragment.show(getSupportFragmentManager());
    }

    @Override
    public void onGalleryImageSelected(ArrayList<ImageAdapter> imgAdapterList) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onGalleryImageSelected.(Ljava/util/ArrayList;)V", this, imgAdapterList);
            return;
        }


        final ArrayList<GalleryImageSelectedModel> legalList = new ArrayList<GalleryImageSelectedModel>();
        for (ImageAdapter imageAdapter : imgAdapterList) {
            if (imageAdapter != null && !TextUtils.isEmpty(imageAdapter.getBrowserFile())) {
                GalleryImageSelectedModel selectedModel = new GalleryImageSelectedModel();
                selectedModel.uri = Uri.parse(imageAdapter.getUri());
                selectedModel.dateAdded = imageAdapter.getDateAdded();
                legalList.add(selectedModel);
            }
        }
        dismissGalleryListFragment();
        if (legalList.size() > 0) {
            if (mBottomLayout.getVisibility() == View.GONE) {

                mBottomLayout.setVisibility(View.VISIBLE);
            }
            updateImageCategoryDataPublishHouse(legalList, upLoadKey);
            prepareUploadImagesAsyncTaskExecutor(null);
        }

    }
}
