/*
 * Plain bean for the JSON upload reply: err holds error text, and msg nests the url, localname and
 * id. FileUploader treats an empty err as success and then reads only the url from msg.
 */
package com.syvero.project.jsbridge.jsHandler;

/**
 * Result代码：{"err":"","msg":{"localname":"...","id":"...","url":"..."}}<br>
 */
public class UploadResponse {

    private String err;
    private UpResMsg msg;

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public UpResMsg getMsg() {
        return msg;
    }

    public void setMsg(UpResMsg msg) {
        this.msg = msg;
    }

    /**
     * Declared as an inner class, not a static one, so each instance belongs to an enclosing
     * UploadResponse.
     */
    public class UpResMsg {

        private String url;
        private String localname;
        private String id;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLocalname() {
            return localname;
        }

        public void setLocalname(String localname) {
            this.localname = localname;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
