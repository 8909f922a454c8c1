package unnamed;

/** Binds a fragment's data TI to its views; the fragment detaches it when it is destroyed. */
public abstract class FragmentPresenter<TF, TI> {
    protected TF fragment;

    public FragmentPresenter(TF fragment) {
        this.fragment = fragment;
    }

    public abstract void bindData(TI data);

    /** A page of data has arrived (position 0 is the first). */
    public void onDataLoaded(TI data, int position) {
        if (position == 0) {
            bindData(data);
        }
    }

    public void detach() {
        fragment = null;
    }
}
