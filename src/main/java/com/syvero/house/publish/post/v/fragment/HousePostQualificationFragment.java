/*
 * Runs the identity-qualification step of the posting flow. The host picks credential images,
 * uploads them and may finish an external authorization. Picked images are decoded and
 * Base64-encoded on TaskExecutor, then passed to the QualificationPresenter, whose view callbacks
 * (showImage, onImageUploaded, uploadFile) write results into the view holder. startAuthorization
 * opens the authorization page and sets pendingAuth. onResume then asks the presenter for the
 * status, and onVerifyResult either proceeds or resets the type choice, clearing the flag in both
 * cases. jumpNext and onPreviousStep both call jumpPost.
 */
package com.syvero.house.publish.post.v.fragment;

import com.syvero.house.publish.post.view.fragment.BaseHousePostFragment;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.engine.service.QualificationService;
import com.syvero.house.publish.post.v.holder.HousePostQualificationViewHolder;
import com.syvero.publishhouse.fragment.HouseDescDialog;
import com.syvero.publishhouse.model.business.GainsesameinfoModel;
import com.syvero.publishhouse.model.response.Qualification;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.ImageLoader;
import unnamed.ImagePickerDialog;
import unnamed.LocalQualificationTypes;
import unnamed.QualificationContract;
import unnamed.QualificationPresenter;
import unnamed.PresenterFactory;
import com.syvero.project.router.UrlRouter;
import com.syvero.base.util.TaskExecutor;
import com.syvero.project.utils.BitmapUtils;

public class HousePostQualificationFragment extends BaseHousePostFragment<HousePostQualificationViewHolder, Qualification> implements QualificationContract.View {

    public static final long serialVersionUID = 2801291038319935186L;
    private QualificationContract.Presenter presenter;
    /**
     * Set when the authorization page opens and cleared in onVerifyResult; while it is true, each
     * onResume asks for a status refresh.
     */
    private boolean pendingAuth;
    /**
     * Both image picker dialogs are shown under this class-name tag.
     */
    private final String dialogTag = HousePostQualificationFragment.class.getName();

    public HousePostQualificationFragment() {
    }

    public static HousePostQualificationFragment newInstance() {
        return new HousePostQualificationFragment();
    }

    public void setPresenter(QualificationContract.Presenter presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed title that labels this as step 8 of 9.
        setTitle("请帮助我们验证您的身份(8/9)");
        setPresenter(new QualificationPresenter(PresenterFactory.get(this, QualificationService.class), PresenterFactory.get(this, ModelService.class), this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the authorization page: query the result
        if (pendingAuth) {
            // The answer comes back through onVerifyResult.
            this.presenter.refreshStatus();
        }
    }

    @Override
    public void jumpNext() {
        jumpPost();
    }

    public void onPreviousStep() {
        // Backward navigation takes the same path as jumpNext.
        jumpPost();
    }

    @Override
    public void onVerifyResult(GainsesameinfoModel model) {
        // A null or failed result counts as failure; the type selection is reset to index 0 only
        // when an authorization was pending.
        if (model != null && model.isSuccess) {
            submit();
        } else {
            if (pendingAuth) {
                mHolderSuccess.selectQualificationType(0, false);
            }
        }
        // Cleared on every result, so later resumes do not query again until a new authorization
        // starts.
        pendingAuth = false;
    }

    public void submit() {
        presenter.proceed();
    }

    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHolderSuccess = new HousePostQualificationViewHolder(this);
        return mHolderSuccess.getRootView();
    }

    @Override
    public void onSuccessHolderCreated() {
        super.onSuccessHolderCreated();
        // Builds the local types from the model before the model is applied to the holder.
        initLocalQTypes();
        setModelWhenEnter(mModelSuccess);
    }

    @Override
    public void beforeSaveHouseInfo() {
        // The holder's submit runs before the base save, and only once the view has been created.
        if (mHolderSuccess != null) {
            mHolderSuccess.submit();
        }
        super.beforeSaveHouseInfo();
    }

    @Override
    public void showImage(int index, Bitmap bm, long tag) {
        mHolderSuccess.setCredentialImage(index, bm, tag);
    }

    @Override
    public boolean canSubmit() {
        // Submission is allowed only when the holder's input validation passes.
        return mHolderSuccess.validateInput();
    }

    public void pickImage() {
        List<String> imageList = new ArrayList<>();
        // Allows one image and starts with no preselected image.
        final ImagePickerDialog imagePickerDialog = ImagePickerDialog.newInstance(1, imageList);
        imagePickerDialog.setOnPickedListener(new ImagePickerDialog.OnPickedListener() {
            @Override
            public void onPicked(List<Uri> resultList) {
                // A null or empty result does nothing; otherwise only the first URI's path is
                // used, as a local file for uploadAvatar.
                if (resultList != null && resultList.size() > 0) {
                    final Uri uri = resultList.get(0);
                    File file = new File(uri.getPath());
                    presenter.uploadAvatar(file);
                }
            }
        });
        // 显示选择图片参数，默认一开始没有是否已经选中的图片
        imagePickerDialog.show(getActivity().getFragmentManager(), dialogTag);
    }

    @Override
    public void uploadFile(File file) {
        mHolderSuccess.loadAvatarFile(file);
    }

    /**
     * Picks the image for one credential slot: the preview shows at once in image, the holder
     * shows the tips for index, and the file is encoded and uploaded in the background.
     */
    public void pickImageForSlot(final ImageView image, final View view, int requestCode, final int index) {
        List<String> imageList = new ArrayList<>();
        final ImagePickerDialog imagePickerDialog = ImagePickerDialog.newInstance(1, imageList);
        imagePickerDialog.setOnPickedListener(new ImagePickerDialog.OnPickedListener() {
            @Override
            public void onPicked(List<Uri> resultList) {
                String path = resultList.get(0).getPath();
                ImageLoader.load(new File(path), image, 0);
                loadQualificationImage(image, view, path, index);
                mHolderSuccess.showImageTips(index);
            }
        });
        // 显示选择图片参数，默认一开始没有是否已经选中的图片
        imagePickerDialog.show(getActivity().getFragmentManager(), dialogTag);
    }

    /**
     * Decodes the file and encodes it to Base64 with 30 passed to BitmapUtils.toBase64, then
     * uploads on success; loadingView is also given to TaskExecutor, which is the key onDestroy
     * cancels by.
     */
    private void loadQualificationImage(final ImageView qualification_image, final View loadingView, final String picPath, final int index) {
        TaskExecutor.getInstance().execute(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Bitmap bm = NBSBitmapFactoryInstrumentation.decodeFile(picPath);
                return BitmapUtils.toBase64(bm, 30);
            }
        }, new TaskExecutor.TaskCallback<String>() {
            @Override
            public void onTaskSuccess(String base64, Bundle extras, Object successTag) {
                super.onTaskSuccess(base64, extras, successTag);
                loadingView.setVisibility(View.VISIBLE);
                // -1 means no earlier tag; an ImageView tag is reused only when it is positive, so
                // a missing tag or 0 both send -1.
                long imgTag = -1;
                if (qualification_image.getTag() != null) {
                    // The cast needs the view tag to hold a Long.
                    long tag = (long) qualification_image.getTag();
                    if (tag > 0) {
                        imgTag = tag;
                    }
                }
                presenter.uploadImage(base64, imgTag, index);
            }

            @Override
            public void onTaskFailure(Throwable ex, Bundle extras) {
                super.onTaskFailure(ex, extras);
            }
        }, loadingView);
    }

    @Override
    public void onImageUploaded(int index, long tag) {
        // Passes the tag from a finished upload for slot index to the holder.
        mHolderSuccess.setImageTag(index, tag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels tasks keyed by the holder's two loading views; with no view created there is
        // nothing to cancel.
        if (mHolderSuccess != null) {
            TaskExecutor.getInstance().cancel(mHolderSuccess.qualification_image_one_loading);
            TaskExecutor.getInstance().cancel(mHolderSuccess.qualification_image_two_loading);
        }
    }

    public void startAuthorization(StringBuffer url) {
        UrlRouter.with(getContext()).setTitle("芝麻信用").open(url.toString());
        // Set after the page is opened, so the next onResume queries the result.
        pendingAuth = true;
    }

    private void initLocalQTypes() {
        // Rebuilds the model's local type list each time the holder is created; mModelSuccess must
        // already be set.
        mModelSuccess.localQTypeList = LocalQualificationTypes.build(mModelSuccess);
    }

    public void showPhoneDescDialog() {
        // Shows a fixed explanation of the contact phone number through the activity's support
        // fragment manager, not the platform manager that the pickers use.
        HouseDescDialog dialog = HouseDescDialog.getInstance();
        String title = "联系电话说明";
        dialog.setTitlte(title);
        String desc = "提供一个便于客人联系您的号码，该号码在客人拨打给您的时候将显示为170或400开头的中转电话。温馨提示：若安全管家或来电拦截等app，请勿拦截该号码";
        dialog.setContent(desc);
        dialog.show(getActivity().getSupportFragmentManager());
    }

    public void onRefresh() {

    }
}
