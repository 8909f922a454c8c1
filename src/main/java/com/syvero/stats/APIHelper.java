/*
 * Builds form-encoded POST requests for the stats server and passes them to one shared NetHelper,
 * which reports each result to a handler supplied by the caller. Every endpoint URL is mBaseUrl
 * plus a fixed path, so setBaseUrl has to be called before any request is made. Until then the
 * paths are sent against an empty base. Each request method checks its inputs first. When a check
 * fails, nothing is sent and the handler is never called.
 */
package com.syvero.stats;

import com.syvero.stats.model.RequestReg;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class APIHelper {
	/**
	 * These are the values of the errorCode field in server JSON replies. AppHelper treats only
	 * RESPONSE_OK (0) as success.
	 */
	public final static int RESPONSE_OK 			= 0;
	public final static int RESPONSE_INVALID_CLIENT = 1;
	public final static int RESPONSE_UPDATE_FAILED	= 2;
	public final static int RESPONSE_REG_FAILED		= 3;
	public final static int RESPONSE_LOG_FAILED		= 4;
	
	/**
	 * These are the accepted values of Update's type argument. Update sends nothing for a type of
	 * 0 or less.
	 */
	public final static int TYPE_UPDATE_PUSH 		= 1;
	public final static int TYPE_UPDATE_APNS		= 2;
	public final static int TYPE_UPDATE_USERID		= 3;
	public final static int TYPE_UPDATE_VERSION		= 4;
	
	public final static int CONNECT_TIMEOUT = 60000;
	public final static int REQUEST_TIMEOUT = 30000;    
    
    private static String mBaseUrl = "";
    private static APIHelper mInstance;
    
    private NetHelper client;
    
    public static APIHelper getInstance() {
		if (mInstance == null) {
			mInstance = new APIHelper();
		}
		return mInstance;
	}
    
    private APIHelper() {
    	client = new NetHelper();
    }
    
    public static void setBaseUrl(String url) {
    	mBaseUrl = url;
    }
    
    /**
     * Sends the registration's own query string as the body. A null request sends nothing.
     */
    public void Regist(RequestReg rq, NetHelper.INetResponseHandler handler)
    {
    	if(null != rq) {
    		client.doPost(mBaseUrl+"/reg", rq.getQueryString(), "application/x-www-form-urlencoded", handler);
    	}
    }
    
    /**
     * Sends nothing when cid is empty. The three values are joined as cid=…&aid=…&ver=… without
     * passing through encodeParam.
     */
    public void Login(String cid, int aid, String ver, NetHelper.INetResponseHandler handler)
    {
    	if(!CommonUtil.isEmpty(cid)) {
	    	String param = "cid=" + cid;
	    	param += "&aid=" + aid;
	    	param += "&ver=" + ver;
	    	
	    	client.doPost(mBaseUrl + "/login", param, "application/x-www-form-urlencoded", handler);
    	}
    }
    
    /**
     * Sends nothing unless aid is above zero and ver is non-empty.
     */
    public void Upgrade(int aid, String ver, NetHelper.INetResponseHandler handler)
    {
    	if(aid > 0 && !CommonUtil.isEmpty(ver)) {
	    	String param = "&aid=" + aid;
	    	param += "&ver=" + ver;
	    	
	    	client.doPost(mBaseUrl + "/upgrade", param, "application/x-www-form-urlencoded", handler);
    	}
    }
    
    /**
     * Only cid and value pass through encodeParam, so a value of "a b" is sent as value=a+b.
     */
    public void Update(String cid, int type, String value, NetHelper.INetResponseHandler handler)
    {
    	if(type > 0 && !CommonUtil.isEmpty(cid) && !CommonUtil.isEmpty(value)) {
    		String param = "&cid=" + encodeParam(cid);
    		param += "&type=" + type;
	    	param += "&value=" + encodeParam(value);
	    	
	    	client.doPost(mBaseUrl + "/update", param, "application/x-www-form-urlencoded", handler);
    	}
    }

    /**
     * Every Java platform must support UTF-8, so the fallback to the raw string is not expected to
     * run.
     */
    private static String encodeParam(String s) {
    	try {
    		return URLEncoder.encode(s, "UTF-8");
    	} catch (UnsupportedEncodingException e) {
    		return s;
    	}
    }

    /**
     * Does no empty check itself. AppHelper.uploadLog calls it only when generalPack returned
     * something other than its "" result.
     */
    public void uploadLog(String json, NetHelper.INetResponseHandler handler)
    {
    	client.doPost(mBaseUrl + "/log", json, "gzip", handler);
    }
}
