package pay.channel;

public interface PayStatusCallback {
    /**
     * @param status 0、成功  -1、失败  -2、取消
     */
    void onPayStatus(int status,String msg);

}
