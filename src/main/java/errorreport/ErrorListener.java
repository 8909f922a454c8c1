/*
 * Callback contract for reporting an error by tag, numeric code and log context, plus a variant
 * that also carries the causing Throwable.
 */
package errorreport;

import logging.LogContext;

public interface ErrorListener {
    void onError(String tag, int code, LogContext logContext, String message);

    void onErrorWithCause(String tag, int code, LogContext logContext, String message, Throwable cause);
}
