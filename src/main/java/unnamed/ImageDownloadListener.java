package unnamed;

/** The image download listener of {@link ImageLoader} under the name these screens use. */
public interface ImageDownloadListener extends DownloadListener {
}
