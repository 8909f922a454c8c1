package gallerylistener;

import com.syvero.libs.view.component.gallery.m.model.ComponentBusinessLog;

/** Gets the gallery's business log once a choice is made. */
public interface BusinessLogListener {
    void onBusinessLog(ComponentBusinessLog log);
}
