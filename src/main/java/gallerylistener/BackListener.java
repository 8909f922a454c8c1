package gallerylistener;

/** Told when the gallery is left without a choice; returning false keeps it open. */
public interface BackListener {
    boolean onGalleryImageUnSelected();
}
