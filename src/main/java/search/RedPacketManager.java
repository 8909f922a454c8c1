/*
 * Process-wide holder for the current red packet data, its content and the listeners for showing
 * and closing it. Data and listeners are kept separately: clear drops only the data, and listeners
 * stay until removed. The single instance is created by the nested holder class when getInstance
 * is first called.
 */
package search;

import com.syvero.hotel.business.product.model.GeneralContent;
import com.syvero.hotel.business.product.model.HaveRedPackerInfoModel;
import com.syvero.hotel.business.product.widget.RedPacketView;

import java.util.HashSet;
import java.util.Set;

/**
 * 统一管理红包数据及红包显示、关闭的listener
 */
public class RedPacketManager {

    public static final long serialVersionUID = -7581533783296890805L;

    private HaveRedPackerInfoModel redPacketInfo;
    private GeneralContent content;
    /**
     * Both sets are HashSets, so registering a listener twice keeps one copy and callers get no
     * ordering guarantee.
     */
    private Set<RedPacketView.RedPacketReceiveListener> showListeners = new HashSet<RedPacketView.RedPacketReceiveListener>();
    private Set<RedPacketView.RedPacketCloseListener> closeListeners = new HashSet<RedPacketView.RedPacketCloseListener>();

    public static RedPacketManager getInstance() {
        return InstanceHolder.instance;
    }

    private RedPacketManager() {

    }

    public boolean hasRedPacket() {
        // A red packet counts only when info is set and its activity id is positive; for example,
        // an id of 0 gives false.
        return redPacketInfo != null && redPacketInfo.getActivityID() > 0;
    }

    public void clear() {
        redPacketInfo = null;
        content = null;
    }

    /**
     * 注册红包出现时的listener
     */
    public void addShowListener(RedPacketView.RedPacketReceiveListener listener) {
        // Null listeners are ignored by both add and remove.
        if (listener == null) return;
        showListeners.add(listener);
    }

    public void removeShowListener(RedPacketView.RedPacketReceiveListener listener) {
        if (listener == null) return;
        showListeners.remove(listener);
    }

    /**
     * Returns the live set, not a copy, so changes the caller makes to it alter the registrations.
     */
    public Set<RedPacketView.RedPacketReceiveListener> getShowListeners() {
        return showListeners;
    }

    /**
     * 注册红包关闭时的listener
     */
    public void addCloseListener(RedPacketView.RedPacketCloseListener listener) {
        if (listener == null) return;
        closeListeners.add(listener);
    }

    public void removeCloseListener(RedPacketView.RedPacketCloseListener listener) {
        if (listener == null) return;
        closeListeners.remove(listener);
    }

    public Set<RedPacketView.RedPacketCloseListener> getCloseListeners() {
        return closeListeners;
    }


    public HaveRedPackerInfoModel getRedPacketInfo() {
        return redPacketInfo;
    }

    public void setRedPacketInfo(HaveRedPackerInfoModel redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }

    public GeneralContent getContent() {
        return content;
    }

    public void setContent(GeneralContent content) {
        this.content = content;
    }

    /**
     * The JVM initializes this class on first access, which creates the single manager lazily and
     * only once, even when threads call getInstance at the same time.
     */
    public static class InstanceHolder {

        public static final long serialVersionUID = -4474783803409326397L;
        public static RedPacketManager instance = new RedPacketManager();
    }
}
