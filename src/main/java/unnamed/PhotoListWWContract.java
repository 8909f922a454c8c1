package unnamed;

/** The house photo list: the screen shows what its presenter loaded. */
public final class PhotoListWWContract {

    private PhotoListWWContract() {
    }

    public interface PhotoListView {
        /** The photos changed; the list scrolls to this one. */
        void refreshUI(int position);
    }
}
