// Stand-in for the response formatter contract of the Flipper dev-tools module (ctrip.flipper).
package ctrip.flipper.format;

public interface ResponseFormatter {
    boolean shouldFormat(CTNetworkReporter.ResponseInfo responseInfo);

    void format(CTNetworkReporter.ResponseInfo responseInfo, FormatCompletionCallback callback);

    interface FormatCompletionCallback {
        void onCompletion(String result);
    }
}
