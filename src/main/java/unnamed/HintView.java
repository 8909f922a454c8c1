package unnamed;

/** The page indicator of a looping pager: how many points there are and which one is current. */
public interface HintView {

    void setPointCount(int count, int pointPosition);

    void setCurrent(int position);
}
