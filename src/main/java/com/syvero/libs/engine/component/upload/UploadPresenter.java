/*
 * Runs image uploads with at most maxConcurrent in flight: enqueue starts an image at once when a
 * slot is free and otherwise parks it in waitingImages. startUpload resolves the image's URI to a
 * file, records the image in uploadingImages and hands it to the Uploader with a callback that
 * reports progress, success or error to the bound view. Success and failure both end in
 * finishImage, which frees the slot through releaseSlot and lets drainQueue start waiting images
 * in arrival order. Whenever the static $flashChange is set, each method hands its call to it and
 * skips its own body.
 */
package com.syvero.libs.engine.component.upload;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.UriFileUtil;

import app.netcallback.ProgressRequestCallback;
import app.presenter.PresenterContract;
import app.utils.AndroidUtils2;
import net.prirarel.ViewBoundCallback;

import java.io.File;
import java.util.List;
import java.util.Vector;

public class UploadPresenter extends ViewBoundCallback<UploadView.RefreshCallback> implements UploadView.AddCallback {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -29173637214542960L;
    /**
     * Upper bound on the size of uploadingImages. With 0 or less, enqueue never starts anything
     * and every image stays waiting.
     */
    private int maxConcurrent = 5;

    private Uploader uploader;
    /**
     * Images whose upload has started and not yet finished; its size is the count compared with
     * maxConcurrent.
     */
    private List<UploadImageAdapter> uploadingImages;
    /**
     * Images waiting for a free slot, taken from the front so that earlier images start first.
     */
    private List<UploadImageAdapter> waitingImages;

    public UploadPresenter(UploadView.RefreshCallback progressView, Uploader uploader) {
        this(progressView, uploader, 5);
    }

    public UploadPresenter(UploadView.RefreshCallback progressView, Uploader uploader, int maxConcurrent) {
        super(progressView);
        this.uploader = uploader;
        this.maxConcurrent = maxConcurrent;
        uploadingImages = new Vector<>();
        waitingImages = new Vector<>();
    }

    @Override
    public void enqueueAll(List<? extends UploadImageAdapter> images) {
        if ($flashChange != null) {
			$flashChange._access$dispatch("a.(Ljava/util/List;)V",this,images);
			return;
		}

        for (UploadImageAdapter image : images) {
            enqueue(image);
        }
    }

    public void enqueue(UploadImageAdapter image) {
        if ($flashChange != null) {
			$flashChange._access$dispatch("a.(Lcom/syvero/libs/engine/component/upload/UploadImageAdapter;)V",this,image);
			return;
		}

        // cancelPendingTask() returns the number of images uploading. So with the default limit of
        // 5, a sixth image queued while five are in flight goes to waitingImages.
        if (cancelPendingTask() < maxConcurrent) {
            startUpload(image);
        } else {
            addImageTo(waitingImages, image);
        }
    }



    //---------------------------------------------------------core

    private void startUpload(UploadImageAdapter image) {
        if ($flashChange != null) {
			$flashChange._access$dispatch("b.(Lcom/syvero/libs/engine/component/upload/UploadImageAdapter;)V",this,image);
			return;
		}
        try {
            File file = null;
            // With an empty URI the file stays null and is passed on as null.
            if (!TextUtils.isEmpty(image.getUri())) {
                Uri uri = Uri.parse(image.getUri());
                String path = UriFileUtil.getFilePathFromUri(AndroidUtils2.getAppContext(), uri);
                file = new File(path);
            }
            // The image is added only after its path is resolved, so if resolution throws, the
            // catch below fails it before it is added.
            addImageTo(uploadingImages, image);

            String userId = "";
            String token = "";
            if (AppInsntance.getInstance().isLogin()) {
                // A logged-out user, or one whose userID is 0 or less, uploads with an empty user
                // id; the token stays empty only when logged out.
                userId = AppInsntance.getInstance().getUser().userID > 0 ? AppInsntance.getInstance().getUser().userID+"" :"";
                token = AppInsntance.getInstance().getUser().userToken;
            }
            // The callbacks below recover the image by casting request.getTag(), not from this
            // closure.
            uploader.uploadFile(image, "", file, userId, token, new TypeToken<UploadContent>(){public static final long serialVersionUID = -1310991768143801209L;}, new ProgressRequestCallback<UploadContent>(view) {

				public static transient volatile FlashChange $flashChange;

				public static final long serialVersionUID = 5112601757789703005L;

				@Override
				public void updateProgress(IRequest request,
						long bytesWritten, long totalSize) {
					if ($flashChange != null) {
						$flashChange._access$dispatch("b.(Lcom/syvero/libs/base/m/model/IHttpRequest;JJ)V",this,request,new Long(bytesWritten),new Long(totalSize));
						return;
					}

				    //本机进度更新
				    float uploadRate = (bytesWritten + 0.0f) / totalSize;
				    if (uploadRate < EnumUploadState.WAITING.getValue()) {
				        uploadRate = EnumUploadState.WAITING.getValue();
				    }

				    UploadImageAdapter uploadImageAdapter = (UploadImageAdapter)request.getTag();
				    uploadImageAdapter.setLocalUploadRate(uploadRate);
				    ((UploadView.RefreshCallback)getProgressView(UploadPresenter.this)).refreshImageAdapter(uploadImageAdapter);
				}

				@Override
				public void onReceive(IRequest request, UploadContent content) {
					if ($flashChange != null) {
						$flashChange._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/engine/component/upload/UploadContent;)V",this,request,content);
						return;
					}
					super.onReceive(request, content);
				    try {
				        // A null content or inner content throws here and is caught below, which
				        // fails the image just as an empty URL does.
				        String headUrl = content.getContent().getUrl();
				        if (headUrl != null && !"".equals(headUrl)) {
				            UploadImageAdapter uploadImageAdapter = (UploadImageAdapter)request.getTag();
				            uploadImageAdapter.setUrl(headUrl);
				            // The image is marked with the SUCCESS value and shown on the success
				            // view before its slot is freed.
				            uploadImageAdapter.setLocalUploadRate(EnumUploadState.SUCCESS.getValue());
				            ((UploadView.RefreshCallback)getSuccessView(UploadPresenter.this)).refreshImageAdapter(uploadImageAdapter);
				            finishImage(UploadPresenter.this,uploadImageAdapter);
				        } else {
				            handleError(request);
				        }
				    } catch (Exception e) {
				        e.printStackTrace();
				        handleError(request);
				    }
				}

				@Override
				public void onFailure(IRequest request, IHttpResponse<UploadContent> response) {
					if ($flashChange != null) {
						$flashChange._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;Lcom/syvero/libs/base/m/model/IHttpResponse;)V",this,request,response);
						return;
					}
					super.onFailure(request, response);
				    // Every non-success outcome ends in failImage, which marks the image with the
				    // ERROR value and frees its slot.
				    handleError(request);
				}

				private void handleError(IRequest request) {
					if ($flashChange != null) {
						$flashChange._access$dispatch("c.(Lcom/syvero/libs/base/m/model/IHttpRequest;)V",this,request);
						return;
					}
			        failImage((UploadImageAdapter)request.getTag());
			    }
            });
        } catch (Exception e) {
            e.printStackTrace();
            failImage(image);
        }
    }

    /**
     * Marks the image as ERROR, shows it on the error view and frees its slot.
     */
    private void failImage(UploadImageAdapter image) {
        image.setLocalUploadRate(EnumUploadState.ERROR.getValue());
        ((UploadView.RefreshCallback)getErrorView(this)).refreshImageAdapter(image);
        finishImage(this, image);
    }

    /**
     * Called from the callback with UploadPresenter.this; it only forwards to releaseSlot.
     */
    public static void finishImage(UploadPresenter presenter, UploadImageAdapter uploadImageAdapter) {
		if ($flashChange != null) {
			$flashChange._access$dispatch("a.(Lcom/syvero/libs/engine/component/upload/b;Lcom/syvero/libs/engine/component/upload/UploadImageAdapter;)V",presenter,uploadImageAdapter);
			return;
		}
    	presenter.releaseSlot(uploadImageAdapter);
	}

	/**
	 * The success, progress and error views are all the same presenter.view unless a dispatcher
	 * returns another.
	 */
	public static PresenterContract.PresenterViewHost getSuccessView(UploadPresenter presenter) {
		if ($flashChange != null) {
			return (PresenterContract.PresenterViewHost)$flashChange._access$dispatch("b.(Lcom/syvero/libs/engine/component/upload/b;)Lem/b$b;",presenter);
		}
		return presenter.view;
	}

	public static PresenterContract.PresenterViewHost getProgressView(UploadPresenter presenter) {
		if ($flashChange != null) {
			return (PresenterContract.PresenterViewHost)$flashChange._access$dispatch("a.(Lcom/syvero/libs/engine/component/upload/b;)Lem/b$b;",presenter);
		}
		return presenter.view;
	}

	public static PresenterContract.PresenterViewHost getErrorView(UploadPresenter presenter) {
		if ($flashChange != null) {
			return (PresenterContract.PresenterViewHost)$flashChange._access$dispatch("c.(Lcom/syvero/libs/engine/component/upload/b;)Lem/b$b;",presenter);
		}
		return presenter.view;
	}

	/**
     * 释放一个正在上传的图片占用的位置
     *
     * @param uploadImageAdapter UploadImageAdapyer实例对象
     */
    private void releaseSlot(UploadImageAdapter uploadImageAdapter) {
        if ($flashChange != null) {
			$flashChange._access$dispatch("c.(Lcom/syvero/libs/engine/component/upload/UploadImageAdapter;)V",this,uploadImageAdapter);
			return;
		}
        // Removing an image that is not uploading, such as one that failed before it was added,
        // changes nothing, but the queue is still drained.
        if (uploadingImages != null && uploadingImages.contains(uploadImageAdapter)) {
            uploadingImages.remove(uploadImageAdapter);
        }
        drainQueue();
    }


    /**
     * 将等待队列中的图片放入上传队列
     */
    private synchronized void drainQueue() {
        if ($flashChange != null) {
			$flashChange._access$dispatch("b.()V",this);
			return;
		}
        // Each pass re-checks free slots, because an image started here can take a slot or, if it
        // fails at once, give one back.
        while (waitingImages.size() > 0 && cancelPendingTask() < maxConcurrent) {
            UploadImageAdapter image = waitingImages.remove(0);
            enqueue(image);
        }
    }

    /**
     * 添加一个图片到一个集合中
     *
     * @param images 集合对象
     * @param image 等待添加的对象
     */
    private void addImageTo(List<UploadImageAdapter> images, UploadImageAdapter image) {
        if ($flashChange != null) {
			$flashChange._access$dispatch("a.(Ljava/util/List;Lcom/syvero/libs/engine/component/upload/UploadImageAdapter;)V",this,images,image);
			return;
		}
        // Duplicates by equals are skipped, so an image already in the list is not added twice.
        if (images != null && !images.contains(image)) {
            images.add(image);
        }
    }

    /**
     * 获取当前正在上传的图片数量
     *
     * @return int 数值
     */
    private int cancelPendingTask() {
        if ($flashChange != null) {
			return ((Number)$flashChange._access$dispatch("f.()I",this)).intValue();
		}
    	// Counts the images holding a slot; nothing is cancelled here.
    	return uploadingImages != null ? uploadingImages.size() : 0;
    }

}
