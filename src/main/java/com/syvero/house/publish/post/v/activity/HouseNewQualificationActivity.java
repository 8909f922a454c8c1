/*
 * Runs the screen where a host fills in identity verification and house qualification details for
 * one house, then saves or submits them. On start it either redirects to another route, chosen by
 * an A/B bucket value, and finishes, or it inflates the layout, binds the listeners and asks the
 * presenter to load the info model for the house named in the intent. The presenter answers
 * through onBindQualificationInfo, which stores the model that every later edit writes into. The
 * two item views report edits through listener callbacks, and each reported change calls
 * onPageChanged, which enables the bottom button only when canSubmit passes. Picked photos are
 * prepared on a background executor before the presenter uploads them, while the camera path
 * chains a permission check, a token query, real-name auth, live detection and a final save of
 * name and number.
 */
package com.syvero.house.publish.post.v.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.syvero.base.core.EasyPermissions;
import com.syvero.house.publish.engine.service.HouseQService;
import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.v.adapter.HouseQualificationPhotoAdapter;
import com.syvero.house.publish.post.view.fragment.SelectQualificationTypeDialog;
import com.syvero.house.publish.post.v.view.HouseQualificationItemView;
import com.syvero.house.publish.post.v.view.RealNameAuthenticationItemView;
import com.syvero.house.publish.view.dialog.FullScreenTitleDialog;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.project.widget.fileupload.PhotoPickerDialog;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import config.AbTestConfig;
import unnamed.DensityUtils;
import unnamed.AmountFormatter;
import com.syvero.base.util.TaskExecutor;
import unnamed.ToastHelper;
import com.syvero.house.publish.post.m.content.HouseQualificationInfoModel;
import unnamed.QualificationType;
import com.syvero.house.publish.post.m.en.EnumPostHouseRequestTag;
import unnamed.QualificationContract;
import listener.QualificationPageChangeListener;
import app.presenter.PageContract;
import unnamed.QualificationInfoPresenter;
import unnamed.ExpirationDatePicker;
import ui.util.TextViewUtils;
import com.syvero.project.router.UrlRouter;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import unnamed.PresenterFactory;
import unnamed.ChatLauncher;
import unnamed.OptionSelector;
import unnamed.OptionPickerDialog;
import com.syvero.project.utils.BitmapUtils;
import com.syvero.publishhouse.basedata.FieldOption;
import com.syvero.project.utils.UriFileUtil;
import com.syvero.publishhouse.basedata.EnumQualificationType;
import com.syvero.publishhouse.utils.HouseNavigator;

public class HouseNewQualificationActivity extends BaseActivity implements QualificationContract.InfoView, PageContract.PageView<Object>, QualificationPageChangeListener,
        HouseQualificationPhotoAdapter.QualificationPhotoClickListener, SelectQualificationTypeDialog.OnItemClickListener,
        HouseQualificationItemView.QualificationClickListener,
        RealNameAuthenticationItemView.OnRealNameAuthClickListener {

    /**
     * Loaded model shared by every handler and stays null until onBindQualificationInfo runs.
     * While it is null the back actions finish without a prompt, saveQualification does nothing
     * and most edit callbacks are ignored.
     */
    private HouseQualificationInfoModel qualificationInfo;

    private ImageView backView;
    private TextView titleView;// 标题
    private TextView titleStepView;// 审批进度提示
    private TextView saveView;// 保存
    private LinearLayout auditInfoContainer;
    private TextView auditInfoView;// 审核信息
    private ImageView auditEnterIcon;
    private LinearLayout topTipContainer;
    private TextView topTipView;// 顶部提示语
    private ImageView closeView;// 关闭顶部提示语
    private TextView bottomSaveView;// 底部保存
    private ProgressBar loadingProgressBar;
    private LoadingView loadingView;
    private NestedScrollView scrollView;

    // 认证信息容器
    private RealNameAuthenticationItemView realNameAuthView;
    // 房源信息容器
    private HouseQualificationItemView qualificationItemView;

    public static final long serialVersionUID = 8611021036930235633L;

    /**
     * 证件类型
     */
    private int merchantQualificationType;

    /**
     * 房源类型
     */
    private int houseQualificationType;

    /**
     * Written only by the date dialog. A blank value makes the picker open one year from today;
     * changing the house type clears the model's date string but not this field.
     */
    private String expirationDate;

    private String houseGuid;
    /**
     * Read from the intent with default 0, sent with the load request, and compared with
     * FORMHOUSENAV to decide where a successful submit goes.
     */
    private int requestTag;
    /**
     * Copied from target.isActive on bind and only read by getActiveStatusCode for analytics.
     */
    private int activeStatus; // 房源状态

    /**
     * 用户身份证输入的姓名和证件号
     */
    private String credentialName;
    /**
     * Set from the real-name auth result and held until onLiveDetectSucceed copies both into the
     * Qualification it saves.
     */
    private String credentialNumber;

    private QualificationInfoPresenter presenter;
    /**
     * Both are created lazily on the first showHouseTypeSelector call and then reused for every
     * later opening.
     */
    private OptionPickerDialog typeSelectDialog;
    private List<FieldOption> options;

    // 处理房屋资质类型选择结果
    private OptionSelector.OptionSelectListener<FieldOption> typeSelectListener = new OptionSelector.OptionSelectListener<FieldOption>() {
        public static final long serialVersionUID = 2282732869699327410L;

        // Ignores options whose applyType has no QualificationType and options equal to the
        // current type. On a real change it stores the new type, then clears the model's date
        // string and pictures because they were entered for the previous type, rebinds the item
        // view and rechecks the button. Example: current type 1, pick 2, three pictures are
        // removed, expirationDateString becomes "" and the view is rebound with 2.
        @Override
        public void onSelected(FieldOption data) {
            if (QualificationType.createEnum(data.applyType) == null) {
                return;
            }

            if (getHouseQualificationType() == data.applyType) {
                // 没有改变
                return;
            }

            houseQualificationType = data.applyType;
            if (getQualificationInfo() != null) {
                getQualificationInfo().houseQualificationType = getHouseQualificationType();
                getQualificationInfo().expirationDateString = "";
                if (getQualificationInfo().qualificationPictures != null) {
                    getQualificationInfo().qualificationPictures.clear();
                }
                // Without the item view the model still changes, but neither the rebind nor the
                // button check runs.
                if (getQualificationItemView() != null) {
                    getQualificationItemView().bindQualificationData(getMerchantQualificationType(),
                            getHouseQualificationType(), getQualificationInfo());
                    onPageChanged();
                }

                // Logged whenever the model exists, even if the item view is missing.
                trackHouseQualificationExposure(getBackView());
            }
        }
    };

    private BaseActivity getViewContext() {
        return mContext;
    }

    private RealNameAuthenticationItemView getRealNameAuthView() {
        return realNameAuthView;
    }

    private TextView getAuditInfoView() {
        return auditInfoView;
    }

    private ImageView getBackView() {
        return backView;
    }

    private QualificationInfoPresenter getQualificationPresenter() {
        return presenter;
    }

    private BaseActivity getContextActivity() {
        return mContext;
    }

    private String getExpirationDate() {
        return expirationDate;
    }

    // 启动activity
    public static void start(Context context, String houseGuid) {
        // Only the houseGuid extra is set, so a page opened this way reads requestTag as its
        // default 0.
        Intent intent = new Intent(context, HouseNewQualificationActivity.class);
        intent.putExtra("houseGuid", houseGuid);
        context.startActivity(intent);
    }

    /**
     * The bucket defaults to "A" and is compared case-insensitively, so only "C" or "c" takes the
     * redirect branch.
     */
    @Override
    public void initialize(Bundle savedInstanceState) {
        // B_HouseQualification_0111 为 C 分支时跳转到 flutter 页面
        String houseQualificationTest = AbTestConfig.getBucketValue("B_HouseQualification_0111", "A");
        if (houseQualificationTest.equalsIgnoreCase("C")) {
            // The extras are read here because initPresenter never runs on this branch; the route
            // carries houseGuid and requestTag, and the activity finishes without any layout.
            Intent intent = getIntent();
            if (intent != null) {
                houseGuid = intent.getStringExtra("houseGuid");
                requestTag = intent.getIntExtra("requestTag", 0);
            }
            String url = "https://app.lodging.example/go/appflutter?container=flutter/qualification_verify&houseGuid=" + houseGuid + "&requestTag=" + requestTag;
            UrlRouter.get(mContext).open(url);
            finish();
        } else {
            // initViews must run first because bindListeners and initPresenter both use the views
            // it looks up.
            setContentView(R.layout.publish_house_activity_house_new_qualification);
            initViews();
            bindListeners();
            initPresenter();
        }

    }

    // 弹出证件类型选择弹窗
    @Override
    public void showTypeSelectDialog() {
        // The dialog is shown first and then receives the merchant type and edit flag saved at
        // bind time, not the values changed since by onItemClick.
        SelectQualificationTypeDialog dialog = new SelectQualificationTypeDialog();
        dialog.setOnItemClickListener(this);
        dialog.show(getSupportFragmentManager());
        if (qualificationInfo != null)
            dialog.setQualificationItemVisible(qualificationInfo.originMerchantQualificationType, qualificationInfo.originMerchantQualificationCanEdit);
        // Module V1 with source 105, no value and no house type code.
        trackClick(backView, "V1", "实名认证", "证件类型入口", 105, "", false);
    }

    /**
     * 实名认证中身份证输入证件姓名输入框
     *
     * @param name
     */
    @Override
    public void setMerchantCredentialName(String name) {
        // Dropped before the model loads; this method does not recheck the submit button itself.
        if (qualificationInfo != null) {
            qualificationInfo.merchantCredentialName = name;
        }
    }

    /**
     * 实名认证中身份证输入证件号码输入框
     *
     * @param number
     */
    @Override
    public void setMerchantCredentialNumber(String number) {
        // Stored into the model only; hasLicenceInfo reads this number together with the name and
        // the document id.
        if (qualificationInfo != null) {
            qualificationInfo.merchantCredentialNumber = number;
        }
    }

    @Override
    public void onCameraClicked() {
        // First step of the chain permission, token query, authRealName, startLiveDetect,
        // saveNameAndCertificateNumber, each started from the previous step's success callback.
        requestCameraPermission();
    }

    @Override
    public void loadMerchantPhoto(long documentId) {
        // Passes the width and height computed in initViews; the bitmap comes back through
        // onLoadMerchantPhotoSucceed.
        presenter.loadMerchantPhoto(documentId, imageWidth, imageHeight);
    }

    @Override
    public void showBusinessLicensePicker() {
        // Built with 1 as its first argument, where showPhotoPicker passes 10 minus the current
        // picture count.
        PhotoPickerDialog photoPickerDialog = PhotoPickerDialog.newInstance(1, new ArrayList<String>(), true);
        photoPickerDialog.setPhotoPickedListener(new PhotoPickerDialog.PhotoPickedListener() {
            public static final long serialVersionUID = 1329021239160072300L;

            @Override
            public void onPhotoPicked(List<Uri> result) {
                // Only the first uri is used. The preview is set from the uri before the upload
                // starts, and a null first entry skips both the preview and the upload.
                if (result != null && result.size() > 0) {
                    if (result.get(0) == null) {
                        return;
                    }
                    getRealNameAuthView().setBusinessLicensePhoto(result.get(0));// image ui

                    uploadMerchantPhoto(result.get(0)); // api upload
                }
            }
        });
        photoPickerDialog.show(getFragmentManager(), TAG);

        trackClick(backView, "V2", "营业执照", "营业执照", 108, "", false);
    }

    @Override
    public void onAccountNameFocused(View view) {
        trackClick(view, "V2", "营业执照", "公司名称", 106, "", false);
    }

    @Override
    public void onAccountNumberFocused(View view) {
        trackClick(view, "V2", "营业执照", "企业注册号", 107, "", false);
    }

    /**
     * 实名证件tab 切换选项号码 --- 变更证件类型
     *
     * @param code
     */
    @Override
    public void onItemClick(int code) {
        // Both item views are required; with either missing the picked code is dropped.
        if (realNameAuthView == null) return;
        if (qualificationItemView == null) return;

        // A missing model or the code already in use changes nothing. Otherwise the new code goes
        // into the field and the model, both views are rebound so the house section follows the
        // merchant type, the button is rechecked and the exposure is logged.
        if (qualificationInfo != null && merchantQualificationType != code) {
            merchantQualificationType = code;
            qualificationInfo.merchantQualificationType = merchantQualificationType;
            realNameAuthView.bindQualificationInfo(code, qualificationInfo);
            qualificationItemView.bindQualificationData(merchantQualificationType, houseQualificationType, qualificationInfo);

            onPageChanged();

            trackRealNameExposure(getBackView());
        }
    }

    /**
     * 房源资质选择入口
     */
    @Override
    public void onTypeClick() {
        // The picked type returns through typeSelectListener, which may clear the date and
        // pictures.
        showHouseTypeSelector();

        trackClick(backView, "V3", "房源资质", "房源证件入口", 109, "", false);
    }

    /**
     * 合同有效期 --- 房源资质类型
     */
    @Override
    public void onDateClick() {
        // The picked date returns through the listener in showExpirationDatePicker, which logs
        // source 111 with the date as its value.
        showExpirationDatePicker();

        trackClick(backView, "V3", "房源资质", "合同有效期至", 110, "", true);

    }

    /**
     * 设置房源地址
     *
     * @param target 房源地址
     */
    @Override
    public void onAddressChanged(String target) {
        // Only stored; hasIdCardInfo later requires it to be non-empty.
        if (qualificationInfo != null) {
            qualificationInfo.houseQualificationAddress = target;
        }
    }

    /**
     * 查看示例
     *
     * @param type 房源资质类型
     */
    @Override
    public void onViewClick(final int type) {
        // Needs both the model and its configList; without them no page opens and no event is
        // logged.
        if (qualificationInfo != null && qualificationInfo.configList != null) {
            Intent intent = new Intent(this, QualificationExplainActivity.class);
            intent.putExtra("houseQualificationType", type);
            intent.putExtra("configList", qualificationInfo.configList);
            startActivity(intent);

            trackClick(backView, "V3", "房源资质", "查看示例", 114, "", true);
        }
    }

    /**
     * 房源照片预览列表中移除位置
     *
     * @param index 下标
     */
    @Override
    public void onPhotoDelete(int index) {

        // Removes only when the list is non-empty and the index is below its size. Example: three
        // pictures and index 3 remove nothing, but the click is still logged because the model
        // exists.
        if (qualificationInfo != null) {
            if (qualificationInfo.qualificationPictures != null && qualificationInfo.qualificationPictures.size() > 0
                    && index < qualificationInfo.qualificationPictures.size()) {
                qualificationInfo.qualificationPictures.remove(index);
                if (qualificationItemView != null) {
                    qualificationItemView.refreshQualificationPhoto(qualificationInfo.qualificationPictures);
                }
            }

            trackClick(backView, "V3", "房源资质", "删除图片", 113, "", true);
        }
    }

    /**
     * 点击照片或选择照片图片
     *
     * @param position
     * @param size
     * @param image
     */

    @Override
    public void onAddPhotoClick(final int position, final int size, final HouseQImage image) {
        // A null image means the add slot was tapped and opens the picker; an existing image is
        // re-uploaded alone only when its status is -1, and any other status does nothing but log
        // the click.
        if (qualificationInfo != null) {

            if (image == null) {
                showPhotoPicker(position, size);
            } else {

                // 重新上传该图片
                if (image.getLocalFileUploadStatus() == -1) {

                    List<HouseQImage> targetList = new ArrayList<>();
                    targetList.add(image);
                    presenter.uploadQualificationPhotos(qualificationInfo, targetList);
                }
            }

            trackClick(backView, "V3", "房源资质", "上传图片", 112, "", true);
        }
    }

    @Override
    public void onBindQualificationInfo(HouseQualificationInfoModel target) {
        // A null result leaves the page as it was, with the scroll view still in its layout state.
        if (target == null) {
            return;
        }
        this.firstHouse = target.firstHouse;
        this.activeStatus = target.isActive;
        scrollView.setVisibility(View.VISIBLE);
        // From here on every edit callback writes into this same object.
        qualificationInfo = target;

        houseQualificationType = target.houseQualificationType;
        merchantQualificationType = target.merchantQualificationType;
        // 保存原实名认证类型
        target.originMerchantQualificationType = target.merchantQualificationType;
        target.originMerchantQualificationCanEdit = target.merchantQualificationCanEdit;

        if (!TextUtils.isEmpty(target.headTip)) {
            titleStepView.setText(target.headTip.trim());
        }

        if (!TextUtils.isEmpty(target.rejectReason)) {
            auditInfoContainer.setVisibility(View.VISIBLE);
            auditInfoView.setText(String.format("审核失败原因：%s", target.rejectReason));
            // Uses a limit of 3 lines; the same limit decides in bindListeners whether tapping the
            // reason opens the full text.
            TextViewUtils.toggleEllipsisIcon(auditInfoView, auditEnterIcon, 3);
        } else {
            auditInfoContainer.setVisibility(View.GONE);
        }

        // With processCode 3 the top button is hidden and the bottom one reads 保存; any other value
        // shows both, with the bottom one reading 完成.
        if (target.processCode == 3) {
            saveView.setVisibility(View.GONE);
            bottomSaveView.setText("保存");
        } else {
            saveView.setVisibility(View.VISIBLE);
            bottomSaveView.setText("完成");
        }

        if (realNameAuthView != null) {
            realNameAuthView.bindQualificationInfo(target.merchantQualificationType, target);
        }
        if (qualificationItemView != null) {
            // The local copy shadows the field: a type of 0 is shown as HouseSelf while the field
            // keeps 0.
            int houseQualificationType = (target.houseQualificationType == 0) ? QualificationType.HouseSelf.getType() :
                    target.houseQualificationType;

            qualificationItemView.bindQualificationData(target.merchantQualificationType, houseQualificationType, target);
        }

        // Sets the first enabled state of the bottom button from the loaded data.
        onPageChanged();

        // Entry exposure: is_leave "1" and no duration.
        trackPageExposure(backView, false, 0L);
    }

    @Override
    public void onSaveQualificationSucceed(boolean submit, Object result) {

        // submit is true only from the top button and false from the bottom one, as set in
        // bindListeners.
        if (submit) {
            // 提交房源资质
            if (requestTag == EnumPostHouseRequestTag.FORMHOUSENAV.getValue()) {
                HouseNavigator.openHouseNavAndFinish(this, this);
            } else {
                finish();
            }
        } else {
            // 保存房源资质
            if (qualificationInfo != null && !TextUtils.isEmpty(qualificationInfo.nextJumpUrl)) {
                ChatLauncher.openUrl(this, qualificationInfo.nextJumpUrl);
            } else {
                HouseNavigator.openHouseNavAndFinish(this, this);
            }
        }
    }

    @Override
    public void onNetError(String text) {
        // Only shows a toast; the page state and the model stay as they were.
        ToastHelper.make(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载营业执照的时候
     *
     * @param target 营业执照图片
     */
    @Override
    public void onLoadMerchantPhotoSucceed(Bitmap target, long documentId) {

        // A null bitmap is ignored; documentId is not used here.
        if (realNameAuthView != null && target != null) {
            realNameAuthView.setBusinessLicenseBitmap(target);
        }
    }

    @Override
    public void refreshQualificationPhotoAdapter() {
        // Redraws the photo list from the model's list and does nothing before the model loads.
        if (qualificationItemView != null) {
            if (qualificationInfo != null) {
                qualificationItemView.refreshQualificationPhoto(qualificationInfo.qualificationPictures);
            }
        }
    }

    /**
     * 上传营业执照成功
     *
     * @param docId
     */
    @Override
    public void onMerchantPhotoUploadSucceed(long docId) {
        // hasLicenceInfo needs documentId above 0, so this id is what can make licence and
        // passport types submittable.
        if (qualificationInfo != null) {
            qualificationInfo.documentId = docId;
        }

        // Runs even without a model, so the button state is refreshed after every upload.
        onPageChanged();
    }

    /**
     * 获取人脸认证token 回调
     *
     * @param zimId 接口成功返回的参数
     */
    @Override
    public void onQueryLanvoNixTokenSucceed(String zimId, String zimIdDoc, String token) {
        // Hides the loading view shown by requestCameraPermission before auth continues with the
        // three returned values.
        loadingView.setVisibility(View.GONE);
        presenter.authRealName(this, zimId, zimIdDoc, token);

    }

    @Override
    public void onQueryLanvoNixTokenFailed(String msg) {
        loadingView.setVisibility(View.GONE);
        ToastHelper.make(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 实名认证回调
     *
     * @param zimId  接口成功返回的参数
     */
    @Override
    public void onAuthRealNameSucceed(String zimId, String zimIdDoc, String bizId, String idCardNumber, String idCardName) {
        // Stored for onLiveDetectSucceed, which gets only bizId; an empty string is passed as the
        // second argument.
        this.credentialNumber = idCardNumber;
        this.credentialName = idCardName;

        presenter.startLiveDetect(this, "", zimId, zimIdDoc, idCardNumber, idCardName, bizId);
    }

    @Override
    public void onAuthRealNameFailed(String msg) {
        ToastHelper.make(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthRealNameCancel(String msg) {
        // The message passed in is not shown; the toast text is fixed.
        ToastHelper.make(this, "取消认证", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLiveDetectSucceed(String bizId) {

        // Uses the name and number stored in onAuthRealNameSucceed with credentialType fixed at 2
        // and both auto-audit flags at 1; bizId is not copied.
        Qualification qualification = new Qualification();

        qualification.credentialName = this.credentialName;
        qualification.credentialNumber = this.credentialNumber;
        qualification.credentialType = 2;

        qualification.qualificationAutoAudit = 1;
        qualification.qualificationAutoAuditChannel = 1;

        presenter.saveNameAndCertificateNumber(this, qualification);
    }

    @Override
    public void onLiveDetectFailed(String msg) {
        ToastHelper.make(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLiveDetectCancel(String msg) {
        ToastHelper.make(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveNameAndCertificateNumberSucceed() {
        // 认证成功 隐藏相应的 按钮控件
        if (realNameAuthView != null) {
            // After this the edit flag is 2 in both model and view, so the checks in canSubmit for
            // flag 3 no longer apply; the button is not rechecked here.
            qualificationInfo.merchantQualificationCanEdit = 2;
            realNameAuthView.setMerchantQualificationCanEdit(2);
            realNameAuthView.setFactAuthVisible(false);
        }
    }

    @Override
    public void onSaveNameAndCertificateNumberFailed(String msg) {
        ToastHelper.make(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Preselects the option matching the current type, or an empty FieldOption when none matches,
     * as with type 0.
     */
    private void showHouseTypeSelector() {

        if (options == null) {
            options = QualificationType.createOptions();
        }
        FieldOption defaultHouseType = null;
        for (FieldOption data : options) {
            if (data.applyType == houseQualificationType) {
                defaultHouseType = data;
                break;
            }
        }
        if (defaultHouseType == null) {
            defaultHouseType = new FieldOption();
        }
        // Created once; the listener is set again on every opening before the dialog is shown.
        if (typeSelectDialog == null) {
            typeSelectDialog = OptionPickerDialog.create(
                    getString(R.string.post_house_type_select), options, true, typeSelectListener);
        }
        typeSelectDialog.setListener(typeSelectListener);
        typeSelectDialog.setSelected(defaultHouseType);
        typeSelectDialog.show(getFragmentManager());
    }

    private void showExpirationDatePicker() {
        // A new dialog and picker are built on each call; the picker gets the current time and
        // -1L.
        final FullScreenTitleDialog dialog = new FullScreenTitleDialog();
        dialog.setTitleText(getString(R.string.publish_house_qualification_dialog_title));

        ExpirationDatePicker expirationDatePicker = new ExpirationDatePicker(new ExpirationDatePicker.OnDateSelectedListener() {
            public static final long serialVersionUID = 5575635849641649791L;

            @Override
            public void onDateSelected(String dateStr, long timeStamp) {
                // Writes the field, then the model, dismisses the dialog, updates the item view
                // and logs source 111 with the date as value.
                expirationDate = dateStr;
                qualificationInfo.expirationDateString = getExpirationDate();
                dialog.dismiss();
                if (getQualificationItemView() != null) {
                    getQualificationItemView().setExpirationDateStr(getExpirationDate());
                }
                trackClick(getBackView(), "V3", "房源资质", "合同有效期至", 111, getExpirationDate(), true);
            }
        }, System.currentTimeMillis(), -1L);

        dialog.setBodyView(expirationDatePicker.getView());
        // Example: the first opening has no date and starts one year from today; a later opening
        // starts at the last picked string.
        if (AmountFormatter.isBlank(expirationDate)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 1);
            expirationDatePicker.setDate(Long.valueOf(calendar.getTimeInMillis()));
        } else {
            expirationDatePicker.setDate(expirationDate);
        }
        dialog.show(getSupportFragmentManager());
    }

    /**
     * 图片上传时候:
     * 1、点击相机，打开相机照片图
     * 2、点击picker选择照片图
     *
     * @param position 需要上传的位置
     * @param size     当前已上传的数量
     */
    private void showPhotoPicker(final int position, final int size) {

        // The first argument is 10 minus the current count; for example, 4 pictures give 6.
        PhotoPickerDialog photoPickerDialog =
                PhotoPickerDialog.newInstance(10 - size, new ArrayList<String>(), true);

        photoPickerDialog.setPhotoPickedListener(new PhotoPickerDialog.PhotoPickedListener() {
            public static final long serialVersionUID = 4330189103781225880L;

            @Override
            public void onPhotoPicked(final List<Uri> photoPaths) {

                if (photoPaths != null && photoPaths.size() > 0) {

                    // The list is created here on the main thread so collectImages can append to
                    // it.
                    if (getQualificationInfo().qualificationPictures == null) {
                        getQualificationInfo().qualificationPictures = new ArrayList<>();
                    }
                    // Runs collectImages on the executor with loadingProgressBar; on success only
                    // the newly built images go to the presenter, not the whole list. On failure
                    // only super runs, and images already appended stay in the model.
                    TaskExecutor.getInstance().execute(new Callable<List<HouseQImage>>() {

                        public static final long serialVersionUID = 8184367514426534571L;

                        @Override
                        public List<HouseQImage> call() throws Exception {
                            return collectImages();
                        }

                        private List<HouseQImage> collectImages() throws Exception {
                            List<HouseQImage> photos = new ArrayList<>();
                            for (Uri photo : photoPaths) {
                                // Null uris are skipped, so the returned list can be shorter than
                                // the picked list.
                                if (photo != null) {
                                    HouseQImage image = new HouseQImage();
                                    image.setLocalFilePath(UriFileUtil.getPath(getContextActivity(), photo));
                                    // New images start with status 2, while onAddPhotoClick
                                    // retries only status -1.
                                    image.setLocalFileUploadStatus((byte) 2);
                                    photos.add(image);

                                    // Appended while the task runs, so canSubmit counts them
                                    // before their upload finishes.
                                    getQualificationInfo().qualificationPictures.add(image);
                                }
                            }
                            return photos;
                        }
                    }, new TaskExecutor.TaskCallback<List<HouseQImage>>() {
                        public static final long serialVersionUID = -8119537615964347698L;

                        @Override
                        public void onTaskSuccess(List<HouseQImage> result, Bundle bundle, Object state) {
                            super.onTaskSuccess(result, bundle, state);
                            // 上传选中的图片
                            getQualificationPresenter().uploadQualificationPhotos(getQualificationInfo(), result);
                        }

                        @Override
                        public void onTaskFailure(Throwable tr, Bundle bundle) {
                            super.onTaskFailure(tr, bundle);
                        }
                    }, getLoadingProgressBar());
                }
            }
        });

        photoPickerDialog.show(getFragmentManager(), TAG);
    }

    private ProgressBar getLoadingProgressBar() {
        return loadingProgressBar;
    }

    private void uploadMerchantPhoto(final Uri uri) {

        // Converts the picked file to a Base64 string off the main thread and hands it to the
        // presenter with the current documentId.
        TaskExecutor.getInstance().execute(new Callable<String>() {
            public static final long serialVersionUID = 6741569322178305478L;

            @Override
            public String call() throws Exception {
                return encodeImage();
            }

            /**
             * 图片转为字符串
             * @return
             * @throws Exception
             */
            private String encodeImage() throws Exception {
                String photoPath = UriFileUtil.getPath(getViewContext(), uri);
                Bitmap photo = BitmapFactory.decodeFile(photoPath);
                // The bitmap decoded from the file path and 30 are passed to BitmapUtils.toBase64.
                return BitmapUtils.toBase64(photo, 30);
            }
        }, new TaskExecutor.TaskCallback<String>() {
            public static final long serialVersionUID = -3639771110831214574L;

            @Override
            public void onTaskSuccess(String result, Bundle bundle, Object state) {
                super.onTaskSuccess(result, bundle, state);
                // The presenter reports the new id through onMerchantPhotoUploadSucceed, which
                // stores it in the model.
                getQualificationPresenter().uploadMerchantPhoto(result, getQualificationInfo().documentId);
            }

            @Override
            public void onTaskFailure(Throwable tr, Bundle bundle) {
                super.onTaskFailure(tr, bundle);
            }
        }, loadingProgressBar);
    }


    /**
     * Request code passed to EasyPermissions.b and checked again in onPermissionsGranted.
     */
    private static final int CAMERA_WRITE_STORAGE = 120;

    /**
     * 请求相机权限 权限获取成功之后再继续
     */
    private void requestCameraPermission() {
        String[] permissions = {Manifest.permission.CAMERA};
        // When EasyPermissions.a returns true, the loading view is shown and the token query
        // starts; otherwise EasyPermissions.b gets the rationale text, request code 120 and the
        // permission list.
        if (EasyPermissions.a(this, permissions)) {
            if (loadingView.getVisibility() == View.GONE) {
                loadingView.setVisibility(View.VISIBLE);
            }
            // 已经有权限了
            presenter.queryLanvoNixToken((Context) this);
        } else {
            EasyPermissions.b(this, getString(com.syvero.base.R.string.txt_permission_camera),
                    CAMERA_WRITE_STORAGE, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to EasyPermissions with this activity as the last argument.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Re-enters requestCameraPermission, so EasyPermissions.a is checked again before the
        // token query.
        if (requestCode == CAMERA_WRITE_STORAGE) {
            requestCameraPermission();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onPageChanged() {
        // Only the bottom button is disabled; the top button stays active, and saveQualification
        // runs canSubmit again for it.
        bottomSaveView.setEnabled(canSubmit());
    }

    @Override
    public void onBackPressed() {
        // Same handling as the back icon: source 101, finish before load, confirmation after.
        trackOperation(backView, 101);
        if (qualificationInfo == null) {
            finish();
        } else {
            // 弹窗提示
            showUnsavedDialog();
        }
    }

    /**
     * 是否可以提交 （如果证件类型为证照认证，已经填写姓名、证件号并且成功上传了证件）
     *
     * @return true 是否可以提交
     */
    private boolean canSubmit() {
        // Returns true before load, leaving the button enabled; saveQualification guards the
        // missing model. Example: IdCard with edit flag 2, HouseSelf, an address and one picture
        // give true.
        if (realNameAuthView == null || qualificationItemView == null || qualificationInfo == null) {
            return true;
        }

        // Edit flag 3 blocks every type other than IdCard, Passport and Licence; with any other
        // flag such types reach the final true.
        if (qualificationInfo.merchantQualificationCanEdit == 3
                && qualificationInfo.merchantQualificationType != EnumQualificationType.IdCard.getValue()
                && qualificationInfo.merchantQualificationType != EnumQualificationType.Passport.getValue()
                && qualificationInfo.merchantQualificationType != EnumQualificationType.Licence.getValue()
        ) {
            return false;
        }

        // A licence needs only the licence fields, with no house details checked.
        if (qualificationInfo.merchantQualificationType == EnumQualificationType.Licence.getValue()) {
            return hasLicenceInfo();
        }

        if (qualificationInfo.merchantQualificationType == EnumQualificationType.IdCard.getValue()) {
            // An ID card with edit flag 3 is blocked until onSaveNameAndCertificateNumberSucceed
            // sets the flag to 2.
            if (qualificationInfo.merchantQualificationCanEdit == 3) {
                return false;
            }
            return hasIdCardInfo();
        }

        // A passport needs the licence fields and the house details together.
        if (qualificationInfo.merchantQualificationType == EnumQualificationType.Passport.getValue()) {
            if (!hasLicenceInfo()) {
                return false;
            }
            return hasIdCardInfo();
        }
        return true;
    }

    /**
     * 弹窗提示
     */
    private void showUnsavedDialog() {
        // Empty title. The 继续编辑 handler does nothing, and 放弃更改 finishes without saving.
        ConfirmDialog.newInstance("",
                "当前页面尚未保存，是否放弃所做的更改？", "继续编辑", (View v) -> {
                }, "放弃更改", (View v) -> {
                    finish();
                })
                .show(getSupportFragmentManager());
    }

    /**
     * 是否填写企业验证信息
     *
     * @return
     */
    private boolean hasLicenceInfo() {
        // Called only from canSubmit after its null check on the model. A documentId of 0, as
        // before any upload, fails the last check.
        if (TextUtils.isEmpty(qualificationInfo.merchantCredentialName)) { // 证照名称
            return false;
        }
        if (TextUtils.isEmpty(qualificationInfo.merchantCredentialNumber)) { // 证件号码
            return false;
        }
        return qualificationInfo.documentId > 0;
    }

    /**
     * 是否完善相关的
     *
     * @return
     */
    private boolean hasIdCardInfo() {
        // An expiration date is required for every house type except HouseSelf, or an unset type 0
        // which is shown as HouseSelf. The address and at least one picture are always required.
        if (houseQualificationType != QualificationType.HouseSelf.getType()
                && houseQualificationType != 0
                && TextUtils.isEmpty(qualificationInfo.expirationDateString)) {

            return false;
        }
        if (TextUtils.isEmpty(qualificationInfo.houseQualificationAddress)) { // 房源地址
            return false;
        }

        // Only the count matters, so a picture whose upload failed still satisfies this check.
        if (qualificationInfo.qualificationPictures == null || qualificationInfo.qualificationPictures.size() == 0) {
            return false;
        }
        return true;
    }

    private void initViews() {
        backView = (ImageView) findViewById(R.id.publish_house_activity_new_qualification_iv_back);
        titleView = (TextView) findViewById(R.id.publish_house_activity_new_qualification_tv_title);
        titleStepView = (TextView) findViewById(R.id.publish_house_activity_new_qualification_tv_title_step);
        saveView = (TextView) findViewById(R.id.publish_house_activity_new_qualification_tv_save);
        auditInfoContainer = (LinearLayout) findViewById(R.id.publish_house_activity_new_qualification_rl_audit_info_container);
        auditInfoView = (TextView) findViewById(R.id.publish_house_activity_new_qualification_tv_audit_info);
        auditEnterIcon = (ImageView) findViewById(R.id.publish_house_activity_new_qualification_iv_audit_enter_icon);
        topTipContainer = (LinearLayout) findViewById(R.id.publish_house_activity_new_qualification_ll_top_tip_container);
        topTipView = (TextView) findViewById(R.id.publish_house_activity_new_qualification_tv_top_tip);
        closeView = (ImageView) findViewById(R.id.publish_house_activity_new_qualification_iv_close);
        bottomSaveView = (TextView) findViewById(R.id.publish_house_activity_new_qualification_tv_bottom_save);
        loadingProgressBar = (ProgressBar) findViewById(R.id.publish_house_activity_new_qualification_pb_loading);
        loadingView = (LoadingView) findViewById(R.id.publish_house_activity_new_qualification_loading_view_container);
        scrollView = (NestedScrollView) findViewById(R.id.publish_house_activity_new_qualification_sv_container);
        realNameAuthView = (RealNameAuthenticationItemView) findViewById(R.id.publish_house_activity_new_qualification_real_name_auth_container);
        qualificationItemView = (HouseQualificationItemView) findViewById(R.id.publish_house_activity_new_qualification_item_container);

        // Example: a 1080 px screen with 45 px padding gives an imageWidth of 990, while the
        // height comes from a fixed dimension.
        int padding = getResources().getDimensionPixelSize(R.dimen.publish_house_view_size_15dp);
        imageWidth = DensityUtils.getScreenWidth() - 2 * padding;
        imageHeight = getResources().getDimensionPixelSize(R.dimen.publish_house_view_size_203dp);
    }

    private int imageWidth;
    private int imageHeight;


    private void bindListeners() {
        // Both item views use this activity as their page-change listener, so their edits reach
        // onPageChanged.
        realNameAuthView.setRealNameAuthClickListener(this);
        realNameAuthView.setQualificationPageChangeListener(this);
        qualificationItemView.setQualificationClickListener(this);
        qualificationItemView.setQualificationPhotoClickListener(this);
        qualificationItemView.setQualificationPageChangeListener(this);

        backView.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 4640985107625688950L;

            @Override
            public void onClick(View v) {
                // Same handling as onBackPressed.
                trackOperation(getBackView(), 101);
                if (getQualificationInfo() == null) {
                    finish();
                } else {

                    showUnsavedDialog();
                }
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -9067398357472298960L;

            @Override
            public void onClick(View v) {
                // The top button submits with true; the bottom one saves with false, and both go
                // through canSubmit.
                trackOperation(getSaveView(), 100);
                saveQualification(true);
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -8139305566489514874L;

            @Override
            public void onClick(View v) {
                getTopTipContainer().setVisibility(View.GONE);
            }
        });

        bottomSaveView.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -1151150542652632319L;

            @Override
            public void onClick(View v) {
                trackOperation(getBottomSaveView(), 102);
                saveQualification(false);
            }
        });

        auditInfoContainer.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 689123794418361717L;

            @Override
            public void onClick(View v) {
                // The reason page opens only when the text is cut at 3 lines and rejectReason is
                // non-empty; otherwise the tap does nothing.
                TextViewUtils.notifyIfEllipsized(getAuditInfoView(), 3, new TextViewUtils.EllipsisCallback() {
                    public static final long serialVersionUID = 8001293989631639567L;

                    @Override
                    public void onEllipsized() {
                        if (getQualificationInfo() != null && !TextUtils.isEmpty(getQualificationInfo().rejectReason)) {
                            HouseNavigator.openFailedReason(HouseNewQualificationActivity.this,
                                    getQualificationInfo().rejectReason);
                        }
                    }
                });
            }
        });

    }

    private LinearLayout getTopTipContainer() {
        return topTipContainer;
    }

    private TextView getSaveView() {
        return saveView;
    }

    private TextView getBottomSaveView() {
        return bottomSaveView;
    }

    private HouseQualificationInfoModel getQualificationInfo() {
        return qualificationInfo;
    }

    private int getHouseQualificationType() {
        return houseQualificationType;
    }

    private int getMerchantQualificationType() {
        return merchantQualificationType;
    }

    private HouseQualificationItemView getQualificationItemView() {
        return qualificationItemView;
    }

    private void initPresenter() {
        // getStringExtra returns null for a missing key, and houseGuid is then sent to the
        // presenter as null.
        Intent intent = getIntent();
        if (intent != null) {
            houseGuid = intent.getStringExtra("houseGuid");
            requestTag = intent.getIntExtra("requestTag", 0);
        }

        // The presenter gets this view and a service made by PresenterFactory;
        // loadQualificationInfo leads to onBindQualificationInfo.
        presenter = new QualificationInfoPresenter(this, PresenterFactory.create(this, HouseQService.class));
        setPresenter(presenter);
        presenter.loadQualificationInfo(houseGuid, requestTag);

        // Start time for the leave duration reported in onDestroy.
        startTime = System.currentTimeMillis();
    }

    private long startTime;
    private int firstHouse;

    private void saveQualification(boolean isSubmit) {
        // A missing model drops the request silently.
        if (qualificationInfo == null) {
            return;
        }

        // When the check fails both views show their own error hints and no request is sent.
        if (!canSubmit()) {
            if (realNameAuthView == null || qualificationItemView == null) {
                return;
            }
            realNameAuthView.showIncompleteTips(qualificationInfo);
            qualificationItemView.checkErrorMessage(qualificationInfo);

            return;
        }

        // Stamps houseGuid and copies both edit flags into the save flags before the request; the
        // result comes back through onSaveQualificationSucceed.
        qualificationInfo.houseGuid = houseGuid;
        qualificationInfo.savehouseQualification = qualificationInfo.houseCredentialCanEdit;
        qualificationInfo.saveMerchantQualification = qualificationInfo.merchantQualificationCanEdit;
        presenter.saveQualification(isSubmit, qualificationInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Measured from initPresenter and sent as the leave exposure with is_leave "2".
        long duration = System.currentTimeMillis() - startTime;
        trackPageExposure(backView, true, duration);
    }

    /**
     * 房源在线状态
     */
    public String getActiveStatusCode() {
        // 0, 1 and 2 map to the same digit; any other value gives "".
        String activeStatusCode = "";
        if (activeStatus == 0) {
            activeStatusCode = "0";
        } else if (activeStatus == 1) {
            activeStatusCode = "1";
        } else if (activeStatus == 2) {
            activeStatusCode = "2";
        }
        return activeStatusCode;
    }

    /**
     * 实名认证类型
     */
    public String getMerchantIdTypeCode() {
        // The codes are swapped: type 1 gives "2" and type 2 gives "1"; a missing model or any
        // other type gives "3".
        if (qualificationInfo == null) {
            return "3";
        }
        if (qualificationInfo.merchantQualificationType == 1) {
            return "2";
        } else if (qualificationInfo.merchantQualificationType == 2) {
            return "1";
        } else {
            return "3";
        }
    }

    /**
     * 房源资质类型
     */
    public String getHouseIdTypeCode() {
        // Types 1 to 3 keep their digit; 0, any other value or a missing model gives "4".
        if (qualificationInfo == null) {
            return "4";
        }
        if (qualificationInfo.houseQualificationType == 1) {
            return "1";
        } else if (qualificationInfo.houseQualificationType == 2) {
            return "2";
        } else if (qualificationInfo.houseQualificationType == 3) {
            return "3";
        } else {
            return "4";
        }
    }

    /**
     * 页面曝光
     *
     * @param target
     * @param isLeave
     * @param duration
     */
    private void trackPageExposure(View target, boolean isLeave, long duration) {
        // Any exception from building the JSON or sending it is printed and swallowed, so tracking
        // never interrupts the page.
        try {
            JSONObject data = new JSONObject();
            data.put("key", "o_bb_house_verify_app");
            data.put("name", "资质页");
            data.put("house_guid", houseGuid);
            data.put("isActive", getActiveStatusCode());
            data.put("is_leave", isLeave ? "2" : "1");
            data.put("firstHouse", this.firstHouse == 1 ? "1" : "0");

            if (isLeave) { // 离开页面的情况下
                data.put("duration", duration);
            }

            TAVOpenApi.manualStatistics(target, "exposure", data);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 页面操作
     *
     * @param target
     * @param source 100 保存 101 返回 102 底部保存
     */
    private void trackOperation(View target, int source) {
        // Sent with event type "exposure", and it adds is_external 0 and both type codes to the
        // common fields.
        try {
            JSONObject data = new JSONObject();
            data.put("key", "c_bb_house_verify_app");
            data.put("module_id", "V0");
            data.put("module_name", "资质页面操作");
            data.put("house_guid", houseGuid);
            data.put("source", source);
            data.put("isActive", getActiveStatusCode());
            data.put("firstHouse", this.firstHouse == 1 ? "1" : "0");
            data.put("is_external", 0);
            data.put("id_type", getMerchantIdTypeCode()); // 实名认证类型
            data.put("houseid_type", getHouseIdTypeCode()); // 房源资质类型
            TAVOpenApi.manualStatistics(target, "exposure", data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 实名认证弹窗曝光
     *
     * @param target
     */
    private void trackRealNameExposure(View target) {
        // Fixed source 103; sent after the merchant type changes in onItemClick.
        try {
            JSONObject data = new JSONObject();
            data.put("key", "c_bb_house_verify_app");
            data.put("module_id", "V1");
            data.put("module_name", "实名认证弹窗");
            data.put("house_guid", houseGuid);
            data.put("source", 103);
            data.put("isActive", getActiveStatusCode());
            data.put("firstHouse", this.firstHouse == 1 ? "1" : "0");
            data.put("id_type", getMerchantIdTypeCode()); // 实名认证类型

            TAVOpenApi.manualStatistics(target, "exposure", data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 房源资质弹窗曝光
     *
     * @param target
     */
    private void trackHouseQualificationExposure(View target) {
        // Fixed source 104; the house type code goes under "type", unlike "houseid_type" in
        // trackClick.
        try {
            JSONObject data = new JSONObject();
            data.put("key", "c_bb_house_verify_app");
            data.put("module_id", "V2");
            data.put("module_name", "房源资质弹窗");
            data.put("house_guid", houseGuid);
            data.put("source", 104);
            data.put("isActive", getActiveStatusCode());
            data.put("firstHouse", this.firstHouse == 1 ? "1" : "0");
            data.put("type", getHouseIdTypeCode()); // 房源资质类型

            TAVOpenApi.manualStatistics(target, "exposure", data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 页面点击
     *
     * @param target
     * @param moduleId
     * @param moduleName
     * @param eventName
     * @param source
     * @param value
     * @param houseCredential
     */
    private void trackClick(View target, String moduleId, String moduleName, String eventName, int source, String value, boolean houseCredential) {
        // value is added only when non-empty, and houseid_type only when houseCredential is true;
        // sent with event type "click".
        try {
            JSONObject data = new JSONObject();
            data.put("key", "c_bb_house_verify_app");
            data.put("module_id", moduleId);
            data.put("module_name", moduleName);
            data.put("event_name", eventName);
            data.put("source", source);
            data.put("house_guid", houseGuid);
            data.put("isActive", getActiveStatusCode());
            data.put("firstHouse", this.firstHouse == 1 ? "1" : "0");

            if (!TextUtils.isEmpty(value)) {
                data.put("value", value);
            }
            if (houseCredential) {
                data.put("houseid_type", getHouseIdTypeCode()); // 房源资质类型
            }

            TAVOpenApi.manualStatistics(target, "click", data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setSuccessContent(Object content) {
        // The content must be a HouseQualificationInfoModel, otherwise the cast throws
        // ClassCastException.
        final HouseQualificationInfoModel qualificationInfo = (HouseQualificationInfoModel) content;
        this.setQualificationInfo(qualificationInfo);
    }

    @Override
    public void setSuccessContent(Object content, int curPage) {
        // curPage is forwarded as the second argument of setQualificationInfoWithType.
        final HouseQualificationInfoModel qualificationInfo = (HouseQualificationInfoModel) content;
        this.setQualificationInfoWithType(qualificationInfo, curPage);
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status) {

    }

    @Override
    public void setPageStatus(NetEnumPageStatus status, String error) {

    }


    public void setQualificationInfo(HouseQualificationInfoModel target) {

    }

    public void setQualificationInfoWithType(HouseQualificationInfoModel target, int is_realNameAuthDlg) {
    }

}
