package unnamed;

/** Posted on the event bus when a dialog screen closes; flag says which one (the verify-code dialog posts 512). */
public class DismissEvent {
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
