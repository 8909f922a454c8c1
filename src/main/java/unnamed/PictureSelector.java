package unnamed;

/** Picking a picture of a gallery: the callback is told the picture's index and where it sits on screen. */
public class PictureSelector {

    public interface Callback {
        void onPictureSelected(int index, int[] location, int width, int height);
    }
}
