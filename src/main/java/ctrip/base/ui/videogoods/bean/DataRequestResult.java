/*
 * Three request outcomes, each paired with an int code and a text label. There are no getters, so
 * nothing outside the enum reads either field.
 */
package ctrip.base.ui.videogoods.bean;

public enum DataRequestResult {
    DATA_REQUEST_RESULT_SUCCESS(200, "Success"),
    DATA_REQUEST_RESULT_FAILED(404, "Failed"),
    DATA_REQUEST_RESULT_NETWORK_ERROR(0, "NetworkError");

    private int resultCode;
    private String resultValue;

    DataRequestResult(int resultCode, String resultValue) {
        this.resultCode = resultCode;
        this.resultValue = resultValue;
    }
}
