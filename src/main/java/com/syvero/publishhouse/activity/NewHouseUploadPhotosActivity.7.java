package com.syvero.publishhouse.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.upload.UploadFileRequestBody;
import com.syvero.project.utils.ListUtils;
import unnamed.StringUtils2;
import com.syvero.project.utils.UriFileUtil;
import com.syvero.project.utils.imagecompress.CompressListener;
import com.syvero.project.utils.imagecompress.ImageCompressor;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.draghelper.VerticalRecyclerAdapter;
import com.syvero.publishhouse.draghelper.DragActionListener;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.publishhouse.model.business.PictureModel;
import com.syvero.publishhouse.model.response.UploadResponse;
import com.syvero.publishhouse.utils.HousePicCache;
import com.syvero.publishhouse.utils.PicUrlUtils;
import gallery.GalleryListener;
import calendar.presenter.PhotoPresenter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class NewHouseUploadPhotosActivity extends BaseActivity implements DragActionListener, GalleryListener, PhotoPresenter.PhotoView2 {
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder().
            connectTimeout(60000, TimeUnit.MILLISECONDS).
            readTimeout(60000, TimeUnit.MILLISECONDS).
            writeTimeout(60000, TimeUnit.MILLISECONDS).
            build();

    public VerticalRecyclerAdapter mAdapter;
    private List<HouseCellModel> mHouseCellModelList;
    private List<HouseImageModel> mUploadModels;
    private Context mContext;
    private final List<HouseImageModel> mUploadingModels = new ArrayList<>();
    private boolean mIsUploading;

    private final List<String> thisOperationUploadSuccessImagesUrlList = new ArrayList<>();//本次操作成功上传照片的Url
    private final List<String> thisOperationImagesUrlForScoreList = new ArrayList<>();//本次操作成功上传照片的Url

    /**
     * Picks images that still need uploading and starts compress-then-upload for each one, up to
     * five at a time.
     */
    private boolean prepareUploadImages() {

        for (int i = 0; i < mUploadModels.size(); i++) {
            HouseImageModel houseImageModel = mUploadModels.get(i);
            boolean isUpload;
            //当不是美化图片要上传的时候是否继续上传图片
            if (houseImageModel.beautificationPicNeedUpload) {
                // Beautified pictures are re-sent even when pictureURL is already set, because the
                // new file replaces the earlier upload; only images already in flight or marked as
                // failed are skipped.
                isUpload = !mUploadingModels.contains(houseImageModel) && !houseImageModel.isError;
            } else if (houseImageModel.lowQualityReplaceOperate) {
                isUpload = !mUploadingModels.contains(houseImageModel) && !houseImageModel.isError;
            } else {
                // Ordinary images are uploaded only once: a non-empty pictureURL means the server
                // already has them.
                isUpload = !mUploadingModels.contains(houseImageModel) && !houseImageModel.isError && StringUtils2.isEmpty(houseImageModel.pictureURL);
            }
            if (isUpload) {
                if (StringUtils2.isEmpty(houseImageModel.pictureLocalUrl)) {
                    //本地图片地址为空时容错，重置美化相关标记
                    houseImageModel.beautificationPicNeedUpload = false;
                    houseImageModel.chooseCoverBeautificationPic = false;
                    houseImageModel.lowQualityReplaceOperate = false;
                } else {
                    File file = null;
                    if (houseImageModel.beautificationPicNeedUpload) {
                        // A beautified picture is always a local file path, so it is opened
                        // directly; other images are resolved from their content Uri to a real
                        // file path first.
                        file = new File(houseImageModel.pictureLocalUrl);
                    } else if (StringUtils2.isNotEmpty(houseImageModel.pictureLocalUriStr)) {
                        Uri picUri = Uri.parse(houseImageModel.pictureLocalUriStr);
                        String filePath = UriFileUtil.getFilePathFromUri(this, picUri);
                        file = new File(filePath);
                        // pictureLocalUrl is overwritten with the resolved path because the
                        // success handler matches the server response to a model by this path.
                        houseImageModel.pictureLocalUrl = file.getPath();
                    }

                    // A missing or empty source file is only logged; the model is not added to
                    // mUploadingModels, so it is tried again on the next pass.
                    if (file == null || file.length() <= 0) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("beautificationPicNeedUpload", houseImageModel.beautificationPicNeedUpload);
                            jsonObject.put("pictureLocalUriStr", houseImageModel.pictureLocalUriStr);
                            jsonObject.put("pictureLocalUrl", houseImageModel.pictureLocalUrl);
                            jsonObject.put("isUploading", houseImageModel.isUploading);
                            jsonObject.put("localProgress", houseImageModel.localProgress);
                            org.acra.a_2.b().b("UPLOAD_IMAGES_FILE_IS_NULL", jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Progress is reset before a new attempt so the view does not show the
                        // percentage of an earlier try.
                        houseImageModel.localProgress = 0L;
                        performImageCompressUpload(houseImageModel, file);

                        // The model is put in mUploadingModels right after compression starts, so
                        // a second pass does not start it again while compression or upload is
                        // still running.
                        mIsUploading = true;
                        if (!mUploadingModels.contains(houseImageModel)) {
                            mUploadingModels.add(houseImageModel);
                        }

                        // At most five uploads run at the same time; the loop stops here and the
                        // remaining images wait for a later call of this method.
                        if (mUploadingModels.size() >= 5) {
                            break;
                        }
                    }
                }
            }
        }

        // Returns true while any image is still in flight, including ones queued by an earlier
        // call, so a caller can tell whether uploading is ongoing even when this pass started
        // nothing new.
        return mUploadingModels.size() > 0;
    }

    /**
     * Compresses the file, then uploads it. Every outcome still ends in uploadImage: a compression
     * error or an empty result falls back to the original file, so a compression failure never
     * stops the upload.
     */
    private void performImageCompressUpload(final HouseImageModel houseImageModel, final File sourceFile) {
        ImageCompressor.with(mContext)
                .load(sourceFile)
                .maxSize(5 * 1024)
                .quality(5)
                .listener(new CompressListener() {
                    public static final long serialVersionUID = 8923424543751288192L;

                    @Override
                    public void onError(Throwable e) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("beautificationPicNeedUpload", houseImageModel.beautificationPicNeedUpload);
                            jsonObject.put("pictureLocalUriStr", houseImageModel.pictureLocalUriStr);
                            jsonObject.put("pictureLocalUrl", houseImageModel.pictureLocalUrl);
                            jsonObject.put("isUploading", houseImageModel.isUploading);
                            jsonObject.put("localProgress", houseImageModel.localProgress);
                            jsonObject.put("sourceFilePath", sourceFile.getPath());
                            jsonObject.put("errorMessage", e.getMessage());
                            org.acra.a_2.b().b("UPLOAD_IMAGES_COMPRESS_FAIL", jsonObject.toString());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        uploadImage(houseImageModel, sourceFile);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (file == null || file.length() <= 0) {
                            uploadImageCompressLog(sourceFile, sourceFile);
                            uploadImage(houseImageModel, sourceFile);
                        } else {
                            // On success the compressed file's path becomes pictureLocalUrl, so
                            // the response has to be matched against this path and not the
                            // original one.
                            houseImageModel.pictureLocalUrl = file.getPath();
                            uploadImageCompressLog(sourceFile, file);
                            uploadImage(houseImageModel, file);
                        }
                    }
                }).start();
    }

    /**
     * 获取照片的宽、高和大小
     */
    private PictureModel getImageWH(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        PictureModel result = new PictureModel();
        BitmapFactory.decodeFile(file.getPath(), options);
        result.width = options.outWidth;
        result.height = options.outHeight;
        result.size = file.length();
        return result;
    }

    /**
     * Logs the dimensions and byte size before and after compression. When compression gave
     * nothing, the same file is passed twice, so old and new values match.
     */
    private void uploadImageCompressLog(File originFile, File compressFile) {
        try {
            PictureModel originPictureModel = getImageWH(originFile);
            PictureModel compressPictureModel = getImageWH(compressFile);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oldWidth", originPictureModel.width);
            jsonObject.put("oldHeight", originPictureModel.height);
            jsonObject.put("oldSize", originPictureModel.size);

            jsonObject.put("newWidth", compressPictureModel.width);
            jsonObject.put("newHeight", compressPictureModel.height);
            jsonObject.put("newSize", compressPictureModel.size);

            org.acra.a_2.b().b("PUBLIC_HOUSE_COMPRESS_IMAGE", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one image as a multipart form POST. The callback key is the path of the file actually
     * sent, which may be the compressed copy.
     */
    private void uploadImage(HouseImageModel houseImageModel, File file) {
        if (file != null && file.length() > 0) {
            Map<String, String> partsParams = new HashMap<>();
            // The name depends only on the current millisecond, so two uploads started in the same
            // millisecond get the same Filename.
            String filename = "house_img_" + System.currentTimeMillis() + ".jpg";
            partsParams.put("Filename", filename);
            partsParams.put("subfolder", "landlordunit");
            // This asks the server for two cropped thumbnails, 210x210 and 500x500.
            partsParams.put("thumbs", "s,210,210,Cut|m,500,500,Cut");
            partsParams.put("Upload", "Submit Query");
            partsParams.put("nowatermark", "1");
            partsParams.put("needCaptureTime", "true");
            partsParams.put("createDate", String.valueOf(houseImageModel.dateAdded));
            if (AppInsntance.getInstance().isLogin()) {
                if (AppInsntance.getInstance().getUser().userID > 0) {
                    partsParams.put("userId", "" + AppInsntance.getInstance().getUser().userID);
                }
                if (!TextUtils.isEmpty(AppInsntance.getInstance().getUser().userToken)) {
                    partsParams.put("userToken", AppInsntance.getInstance().getUser().userToken);
                }
            }

            String key = file.getPath();
            UploadCallback uploadCallback = new UploadCallback(houseImageModel, key);

            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);

            // The file is streamed from disk when the request is written. It must therefore still
            // exist when the request is sent, not only when the request is built.
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            bodyBuilder.addFormDataPart("Filedata", filename, body);

            if (!partsParams.isEmpty()) {
                for (Map.Entry<String, String> entry : partsParams.entrySet()) {
                    String paramKey = entry.getKey();
                    String paramVal = partsParams.get(paramKey);
                    bodyBuilder.addFormDataPart(paramKey, paramVal);
                }
            }

            final MultipartBody multipartBody = bodyBuilder.build();
            // The wrapper passes uploadCallback so write progress can be reported while the body
            // is being sent.
            UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(multipartBody, uploadCallback);

            Request request = new Request.Builder()
                    .url(HostConfig2.getHost("UPLOAD") + "/MobileFileUpload.ashx")
                    .post(uploadFileRequestBody)
                    .build();

            // The OkHttp callbacks run on a background thread, so uploadCallback must not touch
            // views directly.
            okHttpClient.newCall(request).enqueue(new Callback() {
                public static final long serialVersionUID = -1993371969541367651L;

                @Override
                public void onFailure(Call call, IOException e) {
                    uploadCallback.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // The whole response body is read into one string, and line breaks are
                        // dropped by readLine.
                        StringBuilder result = new StringBuilder();
                        InputStream is = response.body().byteStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(is));
                        String line;
                        while ((line = br.readLine()) != null) {
                            result.append(line);
                        }

                        uploadCallback.onResponse(call, result.toString());
                    } else {
                        // Non-2xx responses count as failures with a null exception, so onFailure
                        // must allow e to be null.
                        uploadCallback.onFailure(call, null);
                    }
                }
            });
        } else {
            //file 为null或长度为0时走到这里
            handlerPrepareUploadImageInterrupt(houseImageModel, file);
        }
    }

    /**
     * Logs why a file could not be sent. For a non-null file it also posts message 1 with the
     * local path, so the handler can find the model and end its upload state. A null file only
     * gets logged.
     */
    private void handlerPrepareUploadImageInterrupt(HouseImageModel houseImageModel, File file) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("beautificationPicNeedUpload", houseImageModel.beautificationPicNeedUpload);
            jsonObject.put("pictureLocalUriStr", houseImageModel.pictureLocalUriStr);
            jsonObject.put("pictureLocalUrl", houseImageModel.pictureLocalUrl);
            jsonObject.put("isUploading", houseImageModel.isUploading);
            jsonObject.put("localProgress", houseImageModel.localProgress);
            jsonObject.put("fileIsNull", file == null);
            jsonObject.put("!file.exists", file != null && !file.exists());
            if (file != null) {
                jsonObject.put("filePath", file.getPath());
                jsonObject.put("fileLength", file.length());
            }

            org.acra.a_2.b().b("UPLOAD_IMAGES_FILE_IS_NULL_OR_FILE_IS_NOT_EXISTS", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (file != null) {
            UploadResponse uploadResponse = new UploadResponse();
            uploadResponse.localUrl = file.getPath();
            Message msg = Message.obtain();
            msg.obj = uploadResponse;
            msg.what = 1;
            if (mUploadHandler != null) {
                mUploadHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 统计图集当中合格的图片数量
     */
    private int calcRealPhotoByTJ(List<HouseImageModel> list) {
        int result = 0;
        for (HouseImageModel item : list) {
            if (item.isQualified) {
                result++;
            }
        }
        return result;
    }

    /**
     * Flattens all groups into one list and skips null groups and null images. Each image is
     * stamped with the category name of its group, so the group can still be known after
     * flattening.
     */
    private ArrayList<HouseImageModel> getHouseImageModelList(List<HouseCellModel> list) {
        ArrayList<HouseImageModel> models = new ArrayList<>();
        if (ListUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                HouseCellModel houseCellModel = list.get(i);
                if (houseCellModel == null || !ListUtils.isNotEmpty(houseCellModel.imageVos)) {
                    continue;
                }

                for (int j = 0; j < houseCellModel.imageVos.size(); j++) {
                    HouseImageModel model = houseCellModel.imageVos.get(j);
                    if (model != null) {
                        model.pictureCategoryName = houseCellModel.pictureCategoryName;
                        models.add(model);
                    }
                }
            }
        }
        return models;
    }


    /**
     * Puts the uploaded cover into the group with showType 1, creating it if the group has no
     * images. In every other group, cover is set only on images whose small URL equals the new
     * one, and cleared on the rest.
     */
    private void handlerCoverImageUploadSuccess(UploadResponse uploadResponse, String pictureURL) {
        String largePicURL = PicUrlUtils.getLargePicUrl(uploadResponse.getMsg().getUrl());
        String smallPicURL = PicUrlUtils.getSmallPicUrl(uploadResponse.getMsg().getUrl());
        String landscapingPicUrl = uploadResponse.getMsg().getUrl();
        //更新数据源
        for (HouseCellModel houseCellModel : mHouseCellModelList) {
            if (houseCellModel != null) {
                //封面操作
                if (houseCellModel.showType == 1) {
                    // Only the first image of the cover group is updated, because the cover group
                    // is treated as holding one image at index 0.
                    if (ListUtils.isNotEmpty(houseCellModel.imageVos) && houseCellModel.imageVos.get(0) != null) {
                        HouseImageModel model = houseCellModel.imageVos.get(0);
                        if (model != null) {
                            model.largePicURL = largePicURL;
                            model.smallPicURL = smallPicURL;
                            model.cover = true;
                            //重新给多图类型赋值一遍
                            model.pictureCategoryName = houseCellModel.pictureCategoryName;
                            model.beautificationPicNeedUpload = false;
                            model.chooseCoverBeautificationPic = false;
                            model.lowQualityReplaceOperate = false;
                            model.lowQuality = false;
                            //上传返回的美化后图片地址
                            model.landscapingPicUrl = landscapingPicUrl;

                            //原图地址
                            model.pictureURL = pictureURL;

                        }
                    } else {
                        //图集中没有封面时新建封面
                        houseCellModel.imageVos = new ArrayList<>();

                        HouseImageModel model = new HouseImageModel();
                        model.largePicURL = largePicURL;
                        model.smallPicURL = smallPicURL;
                        model.pictureURL = pictureURL;
                        model.cover = true;
                        model.enumPictureCategory = houseCellModel.enumPictureCategory;
                        model.pictureCategoryName = houseCellModel.pictureCategoryName;
                        model.beautificationPicNeedUpload = false;
                        model.chooseCoverBeautificationPic = false;
                        model.landscapingPicUrl = landscapingPicUrl;
                        model.lowQualityReplaceOperate = false;
                        model.lowQuality = false;

                        houseCellModel.imageVos.add(model);
                    }

                } else {
                    // This is skipped when smallPicURL is empty; otherwise every image with no
                    // small URL would lose its cover flag.
                    if (!ListUtils.isEmpty(houseCellModel.imageVos) && !StringUtils2.isEmpty(smallPicURL)) {
                        //其他图集中与封面小图地址相同的照片标记为封面
                        for (HouseImageModel detailImageModel : houseCellModel.imageVos) {
                            if (detailImageModel != null && StringUtils2.isNotEmpty(detailImageModel.smallPicURL)) {
                                detailImageModel.cover = smallPicURL.equals(detailImageModel.smallPicURL);
                            }
                        }
                    }
                }
            }
        }

        //通知adapter界面更新
        mAdapter.setModelList(mHouseCellModelList);
    }

    /**
     * 清空封面图集，其余照片取消封面标记
     */
    private void handlerLowQualityPicReplaceCover() {

        for (HouseCellModel houseCellModel : mHouseCellModelList) {
            if (houseCellModel != null && !ListUtils.isEmpty(houseCellModel.imageVos)) {
                //封面操作
                if (houseCellModel.showType == 1) {
                    houseCellModel.imageVos.clear();
                } else {
                    for (HouseImageModel detailImageModel : houseCellModel.imageVos) {
                        if (detailImageModel != null) {
                            detailImageModel.cover = false;
                        }
                    }
                }
            }
        }

        //通知adapter界面更新
        mAdapter.setModelList(mHouseCellModelList);
    }


    /**
     * Finds the image that is uploading whose local path equals the response path, and fills in
     * its server URLs. Only the first match is updated. Returns pictureURL, or an empty string
     * when nothing matched.
     */
    private String handlerImageUploadSuccess(UploadResponse uploadResponse, boolean isNeedBeautifyPic) {
        String currentUploadSuccessImageUrl = "";

        for (HouseImageModel houseImageModel : mUploadModels) {
            boolean isEquals = !TextUtils.isEmpty(houseImageModel.pictureLocalUrl)
                    && houseImageModel.pictureLocalUrl.equals(uploadResponse.localUrl)
                    && houseImageModel.isUploading;
            if (isEquals) {
                houseImageModel.largePicURL = PicUrlUtils.getLargePicUrl(uploadResponse.getMsg().getUrl());
                houseImageModel.smallPicURL = PicUrlUtils.getSmallPicUrl(uploadResponse.getMsg().getUrl());
                houseImageModel.captureTime = uploadResponse.getMsg().getCaptureTime();
                houseImageModel.isUploading = false;
                houseImageModel.isError = false;
                houseImageModel.beautificationPicNeedUpload = false;
                houseImageModel.chooseCoverBeautificationPic = false;
                houseImageModel.lowQualityReplaceOperate = false;
                houseImageModel.lowQuality = false;

                if (isNeedBeautifyPic) {
                    //美化后的图片地址
                    houseImageModel.landscapingPicUrl = uploadResponse.getMsg().getUrl();
                    // For beautified pictures the local copy and the whole pic cache folder are
                    // deleted. Any other beautified file still waiting in that folder is deleted
                    // with it.
                    HousePicCache.deleteFile(houseImageModel.pictureLocalUrl);
                    HousePicCache.clearFiles(HousePicCache.getPicCacheDir(mContext).toString());
                    //删除本地缓存后把本地图片地址置空
                    houseImageModel.pictureLocalUrl = "";
                } else {
                    //原图地址
                    houseImageModel.pictureURL = uploadResponse.getMsg().getUrl();
                }
                // For a beautified upload this is the earlier original URL, not the new one,
                // because only landscapingPicUrl was changed.
                currentUploadSuccessImageUrl = houseImageModel.pictureURL;
                mUploadingModels.remove(houseImageModel);
                thisOperationUploadSuccessImagesUrlList.add(PicUrlUtils.getSmallPicUrl(uploadResponse.getMsg().getUrl()));
                thisOperationImagesUrlForScoreList.add(uploadResponse.getMsg().getUrl());
                break;
            }
        }

        refreshCellModelList(mUploadModels);
        mAdapter.setModelList(mHouseCellModelList);

        return currentUploadSuccessImageUrl;
    }

    /**
     * Shows one dialog that sums up all failed images. Watermark failures cannot be retried, so
     * those images are removed from the upload list afterwards.
     */
    private void checkErrorImage() {
        List<HouseImageModel> houseImageModels = new ArrayList<>();
        boolean hasImageError4Water = false;
        boolean hasImageError = false;
        boolean hasImageVideoError = false;
        int imageErrorCount = 0;
        for (int i = 0; i < mUploadModels.size(); i++) {
            HouseImageModel houseImageModel = mUploadModels.get(i);
            if (houseImageModel.isError) {
                if (houseImageModel.isImageError4Water()) {
                    houseImageModels.add(mUploadModels.get(i));
                    hasImageError4Water = true;
                } else {
                    hasImageError = true;
                    imageErrorCount++;
                }
                if (!TextUtils.isEmpty(houseImageModel.localVideoUrl)) {
                    hasImageVideoError = true;
                }
            }
        }

        if (hasImageError) {
            if (hasImageError4Water) {
                // The count here leaves out watermark failures, because those cannot be retried.
                showAlertDialog4Error(String.format(Locale.getDefault(), "有%d张照片上传失败，是否重试\n注：水印照片无法上传", imageErrorCount), false);
            } else {
                String msg = hasImageVideoError ? "上传视频失败，是否重新上传" : "存在上传失败图片，是否重新上传";
                showAlertDialog4Error(msg, hasImageVideoError);
            }
        } else if (hasImageError4Water) {
            ConfirmDialog.newInstance("无法上传带水印的照片，请重新上传", "确认").show(getSupportFragmentManager());
        }


        if (hasImageError4Water) {
            // The removal happens after the dialog is built, so the watermark images still counted
            // when the message was chosen.
            mUploadModels.removeAll(houseImageModels);
            refreshCellModelList(mUploadModels);

            mAdapter.notifyDataSetChanged();
        }
    }

}
