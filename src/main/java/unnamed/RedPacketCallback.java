package unnamed;

/**
 * The screen behind the red packet list: asked to load its own red packet state again after the
 * guest claimed one in the list.
 */
public interface RedPacketCallback {
    void loadRedPackets();
}
