package unnamed;

/**
 * What the pages of a home module's paired pagers show: the picture pager (image, or image with
 * its label), and the text pager under it (text, or the title line that acts as its indicator).
 */
public enum LandlordViewType {
    image,
    text,
    imgWithLabel,
    indicator
}
