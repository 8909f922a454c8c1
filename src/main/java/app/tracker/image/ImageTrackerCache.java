/*
 * Process-wide singleton that keeps image tracking models keyed by URL in a concurrent map and
 * forwards models to one registered report listener. ImageTrackerPlugin.start registers a params
 * producer and listener, and stop clears both, so notifyReport only reaches a listener between
 * those calls. Models are stored with addModel, checked or read with hasModel and getModel, and
 * taken out with removeModel. notifyReport never touches the map. Each method defers to
 * $flashChange when that field is set.
 */
package app.tracker.image;

import androidx.annotation.NonNull;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.bean.ImgTrackerModel;
import com.syvero.libs.tracker.log.CommonParamsProducer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageTrackerCache {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9031724228976604433L;
    /**
     * Set by register and nulled by unregister. The cache holds only one producer and listener
     * pair, so a later register replaces the earlier one.
     */
    private ImageTrackerPlugin.ImageReportListener listener;
    private CommonParamsProducer producer;

    public static class Holder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4049914669361365079L;
        /**
         * Created when Holder is initialised, which happens on its first getInstance call. Class
         * initialisation runs once, so every caller shares this instance.
         */
        private static ImageTrackerCache instance = new ImageTrackerCache();

        public static ImageTrackerCache getInstance() {
            FlashChange flashChange = $flashChange;
            return flashChange != null ? (ImageTrackerCache) flashChange._access$dispatch("a.()Let/b;", new Object[0]) : instance;
        }
    }

    private ImageTrackerCache() {
    }

    /**
     * ConcurrentHashMap rejects null keys. A model whose url is null makes addModel throw, and
     * hasModel, getModel and removeModel throw when given a null url.
     */
    private Map<String, ImgTrackerModel> pending = new ConcurrentHashMap<>();

    public static ImageTrackerCache getInstance() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (ImageTrackerCache) flashChange._access$dispatch("a.()Let/b;", new Object[0]) : Holder.getInstance();
    }

    public void register(CommonParamsProducer commonParamsProducer, ImageTrackerPlugin.ImageReportListener imageReportListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/libs/tracker/log/CommonParamsProducer;Let/a$a;)V", new Object[]{this, commonParamsProducer, imageReportListener});
            return;
        }
        this.producer = commonParamsProducer;
        this.listener = imageReportListener;
    }

    public void unregister() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", new Object[]{this});
            return;
        }
        this.producer = null;
        this.listener = null;
    }

    /**
     * Only this method locks the instance; the others rely on the map's own thread safety, so the
     * answer may be stale by the time the caller acts on it.
     */
    public synchronized boolean hasModel(String url) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? ((Boolean) flashChange._access$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, url})).booleanValue() : this.pending.containsKey(url);
    }

    // Returns true when a model for the same url was already stored.
    public boolean addModel(@NonNull ImgTrackerModel imgTrackerModel) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("a.(Lcom/syvero/libs/tracker/bean/ImgTrackerModel;)Z", new Object[]{this, imgTrackerModel})).booleanValue();
        } else if (imgTrackerModel == null) {
            return false;
        } else {
            // put replaces any earlier model for the same url. For example, adding two models with
            // url "a" keeps only the second, and the second call returns true.
            return this.pending.put(imgTrackerModel.url, imgTrackerModel) != null;
        }
    }

    public void notifyReport(String pageName, ImgTrackerModel imgTrackerModel) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/libs/tracker/bean/ImgTrackerModel;)V", new Object[]{this, pageName, imgTrackerModel});
            return;
        }
        // Reports are dropped unless register has run with a non-null producer, even though only
        // the listener is used below.
        if (this.producer == null) {
            return;
        }
        // Read once into a local so that an unregister between the null check and the call cannot
        // lead to a null dereference.
        ImageTrackerPlugin.ImageReportListener listener = this.listener;
        if (listener != null) {
            listener.reportImage(pageName, imgTrackerModel);
        }
    }

    /**
     * Returns the removed model, or null when none was stored for url.
     */
    public ImgTrackerModel removeModel(String url) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (ImgTrackerModel) flashChange._access$dispatch("b.(Ljava/lang/String;)Lcom/syvero/libs/tracker/bean/ImgTrackerModel;", new Object[]{this, url}) : this.pending.remove(url);
    }

    public ImgTrackerModel getModel(String url) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (ImgTrackerModel) flashChange._access$dispatch("c.(Ljava/lang/String;)Lcom/syvero/libs/tracker/bean/ImgTrackerModel;", new Object[]{this, url}) : this.pending.get(url);
    }
}
