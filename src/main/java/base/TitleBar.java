/*
 * Setters for a title bar's background alpha (int), title alpha (float) and title top margin.
 */
package base;

public interface TitleBar {
    void setBackgroundAlpha(int alpha);

    void setTitleAlpha(float alpha);

    void setTitleMarginTop(int marginTop);
}
