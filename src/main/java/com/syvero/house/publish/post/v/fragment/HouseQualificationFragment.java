/*
 * Runs the house-publishing step where the user fills in a house's qualification: its type,
 * pictures and contract expiration date, and then submits it. onCreate builds the presenter and
 * reads the brief house info from the serializable extra. loadPageData asks the presenter to load.
 * onSuccessDataFilled hands the loaded model to the presenter and sets the title. Each user action
 * edits mModelSuccess.houseQualificationVo directly and then calls mHolderSuccess.refresh, so the
 * fragment, the presenter and the view delegate all share that one model object. Presenter
 * callbacks drive the upload-failure dialog, the steps after a successful submit, and the display
 * of audit-failure reasons.
 */
package com.syvero.house.publish.post.v.fragment;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.house.publish.engine.service.HouseQService;
import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.view.fragment.BaseHousePostFragment;
import com.syvero.house.publish.view.dialog.FullScreenTitleDialog;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.fragment.HouseDescDialog;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.statistics.UserActionLogger;
import app.ui.header.HeaderBar;
import unnamed.ConfirmDialogHelper;
import unnamed.DensityUtils;
import unnamed.EventBusHelper;
import unnamed.ExpirationDatePicker;
import com.syvero.publishhouse.basedata.FieldOption;
import com.syvero.project.config.HostConfig2;
import unnamed.HousePostData;
import unnamed.ImagePickerDialog;
import unnamed.OptionPickerDialog;
import unnamed.OptionSelector;
import unnamed.QualificationContract;
import unnamed.QualificationPresenterImpl;
import unnamed.QualificationType;
import unnamed.QualificationViewDelegate;
import unnamed.R;
import unnamed.PresenterFactory;
import unnamed.StringUtils;
import unnamed.StringUtils2;

/**
 * 发布房屋 -> 上传房源资质 <br>
 */
public class HouseQualificationFragment extends BaseHousePostFragment<QualificationViewDelegate, HousePostData> implements QualificationContract.QualificationView {

    /**
     * Set in onCreate only when the extra is a HouseBrifeInfo, otherwise it stays null. It is
     * passed to presenter.load and to the view delegate, and its houseUnitEditId is read on
     * submit.
     */
    private HouseBrifeInfo houseBriefInfo;

    /**
     * 附件图片静态资源host
     */
    private String staticUrl;
    /**
     * On first use it reads the "in_data_static_url" extra and falls back to the HostConfig2 "PIC"
     * host when that is empty. The result is cached, so a non-null value is resolved only once.
     */
    public String getStaticUrl() {
        if (staticUrl == null) {
            staticUrl = getStringExtra("in_data_static_url");
            if (StringUtils.isEmpty(staticUrl)) {
                staticUrl = HostConfig2.getHost("PIC");
            }
        }
        return staticUrl;
    }

    public static HouseQualificationFragment newInstance() {
        return new HouseQualificationFragment();
    }

    /**
     * 类型选择器
     */
    private OptionPickerDialog typePicker;
    /**
     * Built from QualificationType.createOptions on the first picker call and reused after that,
     * so it stays the same list that the cached typePicker was created with.
     */
    private List<FieldOption> qualificationOptions;

    private QualificationContract.QualificationPresenter presenter;
    private HeaderBar titleBar;

    /**
     * Keeps a typed reference as well as the base one, so that qualification calls such as load,
     * uploadImages, deleteImage and submit can be made.
     */
    public void setPresenter(QualificationContract.QualificationPresenter presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before loadPageData, which calls presenter.load.
        setPresenter(new QualificationPresenterImpl(this, PresenterFactory.getService(this, HouseQService.class)));

        Serializable serializable = getSerializableExtra();
        if (serializable instanceof HouseBrifeInfo) {
            houseBriefInfo = (HouseBrifeInfo) serializable;
        }
    }

    /**
     * "确认离开" continues the back action on the anchor through onBackPressedInner, while "继续编辑" has
     * a null listener and so only closes the dialog.
     */
    @Override
    public void showModelChangePrompt(final View anchor) {
        ConfirmDialog.newInstance("内容未提交，是否确认离开？" , null ,
            "确认离开" , new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HouseQualificationFragment.this.onBackPressedInner(anchor);
                }
            } , "继续编辑" , null).show(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onStatusHolderCreated() {
        super.onStatusHolderCreated();
        // Passing null text and a null listener clears the header's right button.
        getHolderHeader().setRightButton((String) null, (View.OnClickListener) null);
    }

    @Override
    public void loadPageData() {
        presenter.load(houseBriefInfo);
    }

    @Override
    public void onSuccessDataFilled(HousePostData data, int index) {
        super.onSuccessDataFilled(data, index);

        // The presenter gets the loaded model before the title is set and the entry model is
        // recorded.
        presenter.setHouseInfo(mModelSuccess);
        // Draft houses show a step counter, "(8/8)" when HouseListFragment.hideQualification is
        // set and "(9/9)" otherwise. Non-draft houses show only "房屋资质".
        setHeaderTitle(mDraftHouse ? HouseListFragment.hideQualification ? new StringBuilder().append("房屋资质").append("(8/8)").toString() : new StringBuilder().append("房屋资质").append("(9/9)").toString() : "房屋资质");
        setModelWhenEnter(mModelSuccess);
    }
    /**
     * Uses the header's left-close text view as the title: it hides the bottom shadow, sets a zero
     * left margin and an 18dp text size. Nothing happens when there is no header holder.
     */
    private void setHeaderTitle(String title) {
        titleBar = getHolderHeader();
        if (titleBar != null) {
            titleBar.getContentView().findViewById(R.id.header_bottom_shadow).setVisibility(View.GONE);
            TextView textView = (TextView) titleBar.getContentView().findViewById(R.id.header_left_close);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            params.leftMargin = DensityUtils.dpToPx(0f);
            textView.setVisibility(View.VISIBLE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            textView.setText(title);
            textView.setLayoutParams(params);
        }
    }

    @Override
    public View createSuccessView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        // Assigns mHolderSuccess, which every later refresh and selection call goes through, so
        // those calls depend on this view having been created.
        mHolderSuccess = new QualificationViewDelegate(this);
        mHolderSuccess.setHouseBriefInfo(houseBriefInfo);
        return mHolderSuccess.getContentView();
    }

    /**
     * 显示资质类型选择
     */
    public void showQualificationTypePicker(final int qType) {
        UserActionLogger.logFragmentAction(this, "2-房源经营方式");
        if (qualificationOptions == null) {
            qualificationOptions = QualificationType.createOptions();
        }

        // Options whose applyType maps to no QualificationType are ignored. Otherwise it logs
        // "3-<type>-<desc>", stores applyType in the model and refreshes.
        OptionSelector.OptionSelectListener<FieldOption> listener = new OptionSelector.OptionSelectListener<FieldOption>() {

            @Override
            public void onSelected(FieldOption option) {
                QualificationType apply = QualificationType.createEnum(option.applyType);
                if (apply != null) {
                    UserActionLogger.logFragmentAction(HouseQualificationFragment.this, String.format(Locale.getDefault() , "3-%d-%s" , apply.getType() , apply.getDesc()));

                    mModelSuccess.houseQualificationVo.qualificationType = option.applyType;
                    mHolderSuccess.refresh();
                }
            }
        };

        // Created only once, so its title and option list come from the first call. The listener
        // is set again on every call below.
        if (typePicker == null) {
            typePicker = OptionPickerDialog.create(getString(R.string.post_house_type_select), qualificationOptions, true , listener);
        }

        //判断当前的值选中项
        FieldOption selectedOption = null;
        // Preselects the first option whose applyType equals the model's current
        // qualificationType.
        for (FieldOption option : qualificationOptions) {
            if (option.applyType == mModelSuccess.houseQualificationVo.qualificationType) {
                selectedOption = option;
                break;
            }
        }
        // When no option matches the stored type, an empty FieldOption is passed, so the picker shows
        // nothing selected.
        if (selectedOption == null) {
            selectedOption = new FieldOption();
        }

        typePicker.setListener(listener);
        typePicker.setSelected(selectedOption);
        typePicker.show(getActivity().getFragmentManager());
    }

    public void setViewSelected(View v, boolean isSelected) {
        mHolderSuccess.setSelected(isSelected);
    }

    /**
     * A null imgInfo means an empty slot, which opens the picker. An existing image with upload
     * status -1 is uploaded again on its own, and other statuses do nothing.
     */
    public void onPictureItemAction(int qType, int pIndex, HouseQImage imgInfo) {
        if (imgInfo == null) {
            //空位 -> 选择新图片
            showPicturePicker(qType, pIndex);
        } else {
            if (imgInfo.getLocalFileUploadStatus() == -1) {
                //存在，上传失败
                List<HouseQImage> uploads = new ArrayList<>();
                uploads.add(imgInfo);

                presenter.uploadImages(mModelSuccess , uploads);
            }
        }
    }

    /**
     * Created on the first failure notice and reused afterwards. Its buttons read mModelSuccess at
     * click time, not when the dialog is built.
     */
    private AlertDialog uploadFailDialog;

    @Override
    public void showUploadFailDialog() {
        if (uploadFailDialog == null) {
            uploadFailDialog = ConfirmDialogHelper.showConfirm(getActivity() , "存在上传失败图片，是否重新上传" , "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects every picture whose status is -1 and uploads them again in one
                    // call. The presenter is not called when none has failed.
                    if (mModelSuccess != null) {
                        List<HouseQImage> pictures = mModelSuccess.houseQualificationVo.qualificationPictures;

                        List<HouseQImage> uploadList = new ArrayList<>();
                        if (pictures != null) {
                            for (HouseQImage image : pictures) {
                                if (image.getLocalFileUploadStatus() == -1) {
                                    uploadList.add(image);
                                }
                            }
                        }
                        if (uploadList.size() > 0) {
                            presenter.uploadImages(mModelSuccess, uploadList);
                        }
                    }
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消时移除上传失败的图片
                    if (mModelSuccess != null) {
                        List<HouseQImage> pictures = mModelSuccess.houseQualificationVo.qualificationPictures;
                        if (pictures != null) {
                            List<HouseQImage> removeList = new ArrayList<>();
                            for (HouseQImage image : pictures) {
                                if (image.getLocalFileUploadStatus() == -1) {
                                    removeList.add(image);
                                }
                            }

                            if (removeList.size() > 0) {
                                pictures.removeAll(removeList);
                            }
                        }
                    }
                    mHolderSuccess.refresh();
                }
            });

            // With the dialog not cancelable, the user must pick retry or remove.
            uploadFailDialog.setCancelable(false);
        }
        // Keeps the reused dialog from being shown twice.
        if (!uploadFailDialog.isShowing()) {
            uploadFailDialog.show();
        }
    }

    private void showPicturePicker(final int qType, int pIndex) {
        //弹窗选择
        ImagePickerDialog picker;

        // The selection limit is 10 minus the slot index, so tapping slot 3 allows up to 7
        // pictures. No pictures are preselected.
        picker = ImagePickerDialog.newInstance(10 - pIndex , new ArrayList<String>(), true);
        picker.setOnPickedListener(new ImagePickerDialog.OnPickedListener() {
            @Override
            public void onPicked(List<Uri> selected) {
                if (selected != null && selected.size() > 0) {
                    List<HouseQImage> images = mModelSuccess.houseQualificationVo.qualificationPictures;
                    // Creates the model's picture list on first use so that new images have
                    // somewhere to go.
                    if (images == null) {
                        images = new ArrayList<>();
                        mModelSuccess.houseQualificationVo.qualificationPictures = (ArrayList<HouseQImage>) images;
                    }

                    List<HouseQImage> uploadList = new ArrayList<>();
                    for (Uri uri : selected) {
                        if (uri != null) {
                            // Each new image holds its local path and status 2. It goes into both
                            // the model list and the upload batch, so the view shows it while the
                            // presenter uploads.
                            HouseQImage image = new HouseQImage();
                            image.setLocalFilePath(uri.getPath());
                            image.setLocalFileUploadStatus((byte) 2);

                            uploadList.add(image);
                            images.add(image);
                        }
                    }
                    // The whole batch is uploaded in a single presenter call.
                    presenter.uploadImages(mModelSuccess, uploadList);
                    mHolderSuccess.refresh();
                }
            }
        });

        picker.show(getActivity().getFragmentManager() , getTag());
    }

    @Override
    public void refreshView() {
        mHolderSuccess.refresh();
    }

    public void dismissLoading() {
        mHolderSuccess.dismissLoading();
    }

    public void removePicture(int qType, int pIndex) {
        List<HouseQImage> images = mModelSuccess.houseQualificationVo.qualificationPictures;
        // Removes the image by position from the model list first, then asks the presenter to
        // delete it. The list must be non-null and pIndex must be in range, or List.remove throws.
        HouseQImage image = images.remove(pIndex);

        presenter.deleteImage(mModelSuccess, image);

        mHolderSuccess.refresh();
    }

    public void saveHouseUnit() {
        // Needs houseBriefInfo to be non-null, because its houseUnitEditId identifies the unit
        // being submitted.
        presenter.submit(houseBriefInfo.houseUnitEditId, mModelSuccess);
    }

    public void showExpirationPicker(int qType) {

        final FullScreenTitleDialog dialog = new FullScreenTitleDialog();
        dialog.setTitleText("合同有效期截止日期");

        final ExpirationDatePicker picker = new ExpirationDatePicker(new ExpirationDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String date, long timeStamp) {
                // Choosing a date stores its string form in the model, refreshes and closes the
                // dialog.
                mModelSuccess.houseQualificationVo.expirationDate = date;
                mHolderSuccess.refresh();
                dialog.dismiss();
            }
        }, System.currentTimeMillis(), -1L);

        dialog.setBodyView(picker.getView());
        String expirationDate = mModelSuccess.houseQualificationVo.expirationDate;
        // With no stored date the picker starts one calendar year from now; otherwise it starts at
        // the stored date string.
        if (StringUtils.isEmpty(expirationDate)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 1);
            picker.setDate(Long.valueOf(calendar.getTimeInMillis()));
        } else {
            picker.setDate(expirationDate);
        }
        dialog.show(getFragmentManager());
    }

    @Override
    public void onSubmitSuccess() {
        // Closes the loading dialog, shows a toast and posts the queryhouseview event to EventBus
        // subscribers before moving on with jumpPost.
        dismissPresenterLoadingDialog();
        showToast("提交成功");
        EventBusHelper.post(EnumMerchantRequestType.queryhouseview);

        jumpPost();
    }

    @Override
    public void onAuditFail(String reason) {
        //展示审核失败原因
        UserActionLogger.logFragmentAction(this, "4-失败原因");
        // Shows the audit-failure reason in a HouseDescDialog titled "审核失败原因".
        HouseDescDialog.getInstance().setTitlte("审核失败原因").setContent(reason).show(getActivity().getSupportFragmentManager());
    }

    @Override
    public void showToast(String msg) {
        StringUtils2.showToast(msg);
    }

}
