package com.lorvinia.pulse.utils.gl;

/**
 * Draws a 2D texture onto the current surface (an encoder's input surface).
 */
public class SurfaceRender {
    private TextureDrawer drawer;

    /** Builds the program in the current GL context. */
    public void create() {
        drawer = new TextureDrawer(false);
    }

    public void drawImage(int texture, int width, int height) {
        drawer.draw(texture, null, width, height);
    }

    public void release() {
        if (drawer != null) {
            drawer.release();
            drawer = null;
        }
    }
}
