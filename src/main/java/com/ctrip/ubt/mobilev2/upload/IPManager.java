/*
 * Keeps a rotating queue of server addresses in "ip:port" form and hands out the head as the
 * address to use. getIP refreshes the queue when ConfigManager's list changes, moving the address
 * the configured host name resolves to to the front. The reportError overloads rotate failing
 * addresses to the back. Once the failures counted with an address reach the queue size, an
 * all-addresses-failed error is logged. Outside PRD, when the debug IPv6 Wi-Fi check holds, getIP
 * returns a bracketed IPv6 address instead.
 */
package com.ctrip.ubt.mobilev2.upload;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.util.DebugUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.StringUtil;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
import com.ctrip.ubt.mobilev2.common.Error;
import com.ctrip.ubt.mobilev2.common.ErrorHandler;
import com.ctrip.ubt.mobilev2.common.HttpErrorHandler;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class IPManager {

    private static final String LOG_TAG = "IPManager";

    /**
     * Its head is the current address. It holds the deque object getIP received from
     * ConfigManager; no copy is made here.
     */
    private ArrayDeque<String> ipList;

    /**
     * A snapshot copy of the last configured list, used only to detect changes. Comparing against
     * it rather than ipList keeps local rotations from looking like a config change.
     */
    private List<String> configIPList;

    /**
     * Counts failures reported with a specific address. It is reset only when it reaches the queue
     * size, not on success.
     */
    private int ipFailCount = 0;

    private final static IPManager INSTANCE = new IPManager();

    private IPManager() {
    }

    public static IPManager getInstance() {
        return INSTANCE;
    }

    /*
    * 每次都取头上第一个IP，出错时把对头放到对尾
    * */
    public synchronized String getIP() {

        if (Environment.PRD!= UBTMobileAgent.getInstance().getCurrentEnv() && DebugUtil.isCtripIpV6Wifi()) {
            return getIpv6();
        }

        // 每次重新获取IP列表
        ArrayDeque<String> latestList = ConfigManager.getInstance().getIPList();
        // ArrayList equality depends on order, so a config list with the same addresses reordered
        // also counts as a change.
        boolean listChanged = ipList == null || !new ArrayList<>(latestList).equals(configIPList);

        // 列表更新时，将域名解析出的IP放到列表头部
        if (listChanged) {
            configIPList = new ArrayList<>(latestList);
            ipList = latestList;
            String hostName = ConfigManager.getInstance().getHostName();
            // The name lookup blocks while this method holds the instance lock.
            String hostNameResolvedIP = dns(hostName);
            addHostToIPList(hostNameResolvedIP);
        }

        // An empty queue gives "", and surrounding whitespace is trimmed from the entry.
        String ip = ipList.peekFirst();
        if (ip == null) {
            ip = "";
        }
        ip = ip.trim();
        return ip;
    }

    private synchronized void addFirst(String ip) {
        ipList.addFirst(ip);
    }

    /**
     * Rotates whatever is at the head and leaves ipFailCount unchanged.
     */
    public synchronized void reportError(Error error) {
        if (ipList != null && !ipList.isEmpty()) {
            String ip = ipList.pollFirst();
            ipList.addLast(ip);
        }
        ErrorHandler.getInstance().logError(error);
    }

    public synchronized void reportError(String ip, Error error) {
        // Bracketed IPv6 addresses from getIpv6 contain "]:" and are neither rotated nor counted.
        // An address not already queued is appended, which grows the queue. For example, with 3
        // entries the third counted failure logs the -203 error and resets the count to 0.
        if (ipList != null && !TextUtils.isEmpty(ip) && !ip.contains("]:")) {
            ipList.remove(ip);
            ipList.addLast(ip);
            ipFailCount++;
            if (ipFailCount>=ipList.size()){//all ip send fail
                String errorStr=StringUtil.formatToUSString("All Ip send fail. Ip List:%s,fail count:%d",toString(), ipFailCount);
                Error httpError = new Error("sender.http", "All Ip send fail",  null, ip);
                httpError.setCode("-203");
                httpError.setCustomerMessage(errorStr);
                HttpErrorHandler.getInstance().logAllConnectIpFail(httpError);

                //reset failcount
                ipFailCount=0;
            }
        }
        ErrorHandler.getInstance().logError(error);
    }

    /**
     * Returns the textual form of the resolved address, or "" for an empty host name or any lookup
     * failure.
     */
    private String dns(String hostName) {
        String ip = "";
        if (!TextUtils.isEmpty(hostName)) {
            try {
                InetAddress addr = InetAddress.getByName(hostName);
                ip = addr.getHostAddress();
            } catch (UnknownHostException e) {
                LogCatUtil.e(LOG_TAG, e.getMessage());
            } catch (Exception e) {
                LogCatUtil.e(LOG_TAG, "Can't resolved hostName: " + hostName + " to IP." + e.getMessage());
            }
        }
        return ip;
    }

    /**
     * Produces "[address]:80", or "" when the IPv6 host name does not resolve.
     */
    public String getIpv6() {
        String ipv6 = dns(ConfigManager.getInstance().getIPV6HostName());
        if (!TextUtils.isEmpty(ipv6)) {
            return StringUtil.formatToUSString("[%s]:80", ipv6);
        }
        return "";
    }

    private void addHostToIPList(String hostIP) {
        if (TextUtils.isEmpty(hostIP)) {
            return;
        }

        String ipWithPort = null;
        if (Environment.PRD == UBTMobileAgent.getInstance().getCurrentEnv()) {
            ipWithPort = hostIP + ":80";
        } else {
            ipWithPort = hostIP + ":8080";
        }

        // 如果没有，就不用处理
        if (!ipList.contains(ipWithPort)) {
            return;
        }

        ipList.remove(ipWithPort);
        addFirst(ipWithPort);
    }

    @Override
    public String toString() {
        // Produces e.g. "[a:80],[b:80]," with a trailing comma; with no queue yet it falls back to
        // Object's form.
        if (ipList != null) {
            StringBuilder sb = new StringBuilder();
            for (String ip : ipList) {
                sb.append('[');
                sb.append(ip);
                sb.append(']');
                sb.append(',');
            }
            return sb.toString();
        } else {
            return super.toString();
        }
    }

    /**
     * Blanks the cached config values and empties the queue. configIPList is left as it is, so
     * getIP rebuilds the queue only when ConfigManager's list differs from that snapshot.
     */
    public void resetServerIPToDefault(){
        try {
            //delete cache
            DispatcherContext.getInstance().updateConfig("IP_LIST", "");
            DispatcherContext.getInstance().updateConfig("HTTP_SERVER", "");
            DispatcherContext.getInstance().updateConfig("TCP_HOST", "");

            if(ipList!=null){
                ipList.clear();
            }
        }catch (Exception e){
            LogCatUtil.e(LOG_TAG,"resetServerIPToDefault exception.",e);
        }
    }
}
