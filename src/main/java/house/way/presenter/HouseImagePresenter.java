/*
 * Uploads one house path image through the supplied HousePostService and reports the outcome to
 * the bound ImageUploadView. The service gets a time-stamped file name, the response type and a
 * callback. On a valid response the view gets the returned URL and the local path; otherwise it
 * shows a toast.
 */
package house.way.presenter;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.publishhouse.model.response.UploadResponse;

import java.io.File;

import app.netcallback.PresenterRequestCallback;
import house.contract.HouseImageContract;
import net.prirarel.ViewBoundCallback;

/**
 * 模块名称：路径图片上传
 */
public class HouseImagePresenter extends ViewBoundCallback<HouseImageContract.ImageUploadView>
        implements HouseImageContract.ImageUploadActions {
    /**
     * While non-null, each method here that checks it forwards its call and arguments to this
     * object and skips its own body; being static, it applies to all instances at once.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4276074037826401358L;

    //网络请求
    private HousePostService postService;

    public HouseImagePresenter(HouseImageContract.ImageUploadView view, HousePostService postService) {
        super();
        setView(view);
        this.postService = postService;

    }

    @Override
    public void onHide() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("c_.()V", this);
            return;
        }

        super.onHide();
    }

    @Override
    public void uploadHouseImage(final File fileName) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/io/File;)V", this, fileName);
            return;
        }

        // A missing file never reaches the service; the view is asked to pick the image again
        // instead.
        if (fileName.exists()) {
            // The name varies only with the millisecond clock, e.g. a call at time 123 gives
            // house_path_img_123.jpg.
            String imgReadable = "house_path_img_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
            // The task returned by the service is stored in the inherited pendingTask field.
            pendingTask = postService.uploadImage(
                    imgReadable, fileName,
                    new TypeToken<UploadResponse>() {
                        public static final long serialVersionUID = -4435381831549332178L;
                    },
                    new PresenterRequestCallback<UploadResponse>(view) {
                        public static final long serialVersionUID = -3258770407558951009L;

                        @Override
                        public void onReceive(IRequest iHttpRequest, UploadResponse response) {
                            if ($flashChange != null) {
                                $flashChange._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/publishhouse/model/response/UploadResponse;)V", this, iHttpRequest, response);
                                return;
                            }

                            // Base handling runs before the check below, so it happens for failed
                            // and null responses too.
                            super.onReceive(iHttpRequest, response);
                            // Success needs a non-null response that passes isResponseRightByBase;
                            // getMsg().getUrl() is then used as the key, and fileName, captured
                            // from the outer call, supplies the local path.
                            if (response != null && response.isResponseRightByBase()) {
                                HouseImagePresenter.this.view.onImageUploadSuccess(response.getMsg().getUrl(), fileName.toString());
                            } else {
                                HouseImagePresenter.this.view.showPresenterToast("图片上传失败，请稍后重试");
                            }
                        }

                        // 供补丁调用父类实现
                        @Override
                        public void super$a(IRequest request, Object o) {
                            super.onReceive(request, (UploadResponse) o);
                        }
                    });
        } else {
            view.showPresenterToast("图片有误，重新选择");
        }
    }

    // 供补丁调用父类实现
    public void super$c_() {
        super.onHide();
    }
}
