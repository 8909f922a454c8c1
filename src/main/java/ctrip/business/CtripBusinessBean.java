/*
 * A base bean that carries a service call's metadata: the real service code, charset name, JSON
 * and raw byte bodies, a cache key and a processing time. It is Serializable and Cloneable, and
 * most fields carry the NO_PERSISTENCE annotation.
 */
package ctrip.business;

import java.io.Serializable;

public class CtripBusinessBean implements Serializable,Cloneable{
	
	
    @NO_PERSISTENCE
	private static final long serialVersionUID = 1L;
	@NO_PERSISTENCE
    protected String realServiceCode ="";
    @NO_PERSISTENCE
    protected String charsetName ="";
    @NO_PERSISTENCE
    protected String jsonBody = "";
    @NO_PERSISTENCE
    protected byte[] dataBody;
    /**
     * Starts at -1; inside this class it is only read, by toString.
     */
    public int cachedSerializedSize = -1;
    public int pk;
    @NO_PERSISTENCE
    private long processingDataBodyTime;
    private String cacheKey;
    public CtripBusinessBean(){
    }
    
    public void clean(){
    	
    }
    
    /**
     * Always true in this base class, and clean has an empty body.
     */
    public boolean isValidate(){
    	return true;
    }
    
    @Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy, so the clone shares the same dataBody array and the
		// other referenced objects.
		return (CtripBusinessBean)super.clone();
	}
    
	

	public String getRealServiceCode() {
		return realServiceCode;
	}

	public void setRealServiceCode(String realServiceCode) {
		this.realServiceCode = realServiceCode;
	}

	public String getCharsetName() {
		return charsetName;
	}

	public void setCharsetName(String charsetName) {
		this.charsetName = charsetName;
	}

	public String getJsonBody() {
		return jsonBody;
	}

	public void setJsonBody(String jsonBody) {
		this.jsonBody = jsonBody;
	}

	public void setDataBody(byte[] body){
		dataBody = body;
	}
	
	public byte[] getDataBody(){
		return dataBody;
	}

	public long getProcessingDataBodyTime() {
		return processingDataBodyTime;
	}

	public void setProcessingDataBodyTime(long processingDataBodyTime) {
		this.processingDataBodyTime = processingDataBodyTime;
	}

	@Override
	public String toString() {
		// dataBody, cacheKey and processingDataBodyTime are left out of this text.
		return "CtripBusinessBean{" +
				"realServiceCode='" + realServiceCode + '\'' +
				", charsetName='" + charsetName + '\'' +
				", jsonBody='" + jsonBody + '\'' +
				", cachedSerializedSize=" + cachedSerializedSize +
				", pk=" + pk +
				'}';
	}

	public String cacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}
}
