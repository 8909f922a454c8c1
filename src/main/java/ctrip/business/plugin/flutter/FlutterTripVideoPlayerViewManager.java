/*
 * Keeps a process-wide list of handlers that may take over full-screen video playback.
 * openFullScreen offers each request to the handlers in registration order and stops at the first
 * that accepts it; if none does, it opens a one-item native photo-view detail page built around
 * the video URL. Adding and removing handlers lock on the class object.
 */
package ctrip.business.plugin.flutter;

import android.app.Activity;

import ctrip.base.ui.gallery.Gallery;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.base.ui.gallery.PhotoViewDetailEvent;
import ctrip.base.ui.gallery.PhotoViewDetailOption;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;
import ctrip.foundation.ProguardKeep;

import java.util.ArrayList;
import java.util.List;

@ProguardKeep
public class FlutterTripVideoPlayerViewManager {
    private List<IHandlerFullScreen> fullScreensHandlerList = new ArrayList<>();

    public static FlutterTripVideoPlayerViewManager getInstance() {
        // The holder idiom creates the instance when the holder class is first loaded, that is, on
        // the first getInstance call.
        return FlutterTripVideoPlayerViewManagerHolder.INSTANCE;
    }

    static class FlutterTripVideoPlayerViewManagerHolder {
        private static final FlutterTripVideoPlayerViewManager INSTANCE = new FlutterTripVideoPlayerViewManager();

        private FlutterTripVideoPlayerViewManagerHolder() {
        }
    }

    public void addFullScreenHandler(IHandlerFullScreen handlerFullScreen) {
        if (handlerFullScreen != null) {
            synchronized (FlutterTripVideoPlayerViewManager.class) {
                this.fullScreensHandlerList.add(handlerFullScreen);
            }
        }
    }

    public void removeFullScreenHandler(IHandlerFullScreen handlerFullScreen) {
        if (handlerFullScreen != null) {
            synchronized (FlutterTripVideoPlayerViewManager.class) {
                this.fullScreensHandlerList.remove(handlerFullScreen);
            }
        }
    }

    public void openFullScreen(Activity activity, String videoId, String url, PhotoViewDetailEvent events) {
        if (this.fullScreensHandlerList != null && !this.fullScreensHandlerList.isEmpty()) {
            for (IHandlerFullScreen handlerFullScreen : this.fullScreensHandlerList) {
                // The first handler that returns true ends the search, so handlers registered
                // later are never asked and the fallback page is not opened.
                if (handlerFullScreen != null && handlerFullScreen.handleFullScreen(videoId, url)) {
                    return;
                }
            }
        }
        // no registered handler took over, fall back to the native detail page
        openDebugPhotoViewDetailPage(activity, videoId, url, events);
    }

    public void openDebugPhotoViewDetailPage(Activity activity, String videoId, String videoPath, PhotoViewDetailEvent event) {
        ArrayList<ImageItem> images = new ArrayList<>();
        // The single item carries only video player params with the URL, no image data.
        ImageItem imageItem = new ImageItem();
        CTVideoPlayerPagerParams videoParams = new CTVideoPlayerPagerParams();
        videoParams.videoUrl = videoPath;
        imageItem.videoPlayerModelParams = videoParams;
        images.add(imageItem);
        PhotoViewDetailOption option = new PhotoViewDetailOption();
        // Position 0 is the only valid index, since the list holds exactly one item.
        option.position = 0;
        option.businessCode = "test";
        option.images = images;
        option.hideDownload = false;
        option.needHideShareBtn = true;
        option.videoId = videoId;
        option.platform = InvokFromPlatform.NATIVE;
        Gallery.openPhotoViewDetailPage(activity, option, event);
    }


    @ProguardKeep
    public interface IHandlerFullScreen {
        /**
         * Return true to claim the video and suppress the fallback detail page; return false to
         * let later handlers or the fallback take it.
         */
        boolean handleFullScreen(String videoId, String url);
    }
}
