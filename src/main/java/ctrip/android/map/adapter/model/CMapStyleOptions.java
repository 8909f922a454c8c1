/*
 * Holds map style input for two providers as plain strings: an inline Baidu style, a Google style,
 * a Baidu style file name and a product name. Nothing here parses or checks them; each stays null
 * until set.
 */
package ctrip.android.map.adapter.model;

import ctrip.foundation.ProguardKeep;

/**
 * << Google样式API >>
 * [{"featureType":"poi.business","stylers":[{"visibility":"off"}]},{"featureType":"poi.attraction","stylers":[{"visibility":"off"}]}]
 * << 百度样式Raw文件 >>
 */
@ProguardKeep
public class CMapStyleOptions {
    private String baiduStyle;
    /**
     * Kept as an unparsed string, so JSON of the shape shown above is passed through as text and
     * any error in it surfaces only where it is read.
     */
    private String googleStyle;
    /**
     * Separate from baiduStyle, so a caller may supply the style by file name, by inline text, or
     * both; this class does not choose between them.
     */
    private String baiduStyleFileName;
    private String productName;

    public String getBaiduStyle() {
        return baiduStyle;
    }

    public void setBaiduStyle(String baiduStyle) {
        this.baiduStyle = baiduStyle;
    }

    public String getGoogleStyle() {
        return googleStyle;
    }

    public void setGoogleStyle(String googleStyle) {
        this.googleStyle = googleStyle;
    }

    public String getBaiduStyleFileName() {
        return baiduStyleFileName;
    }

    public void setBaiduStyleFileName(String baiduStyleFileName) {
        this.baiduStyleFileName = baiduStyleFileName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
