/*
 * Lists the empty-state variants and maps each one to the strings used in trace logging.
 * getUBTLogType gives the content kind, which a variant shares with its horizontal counterpart,
 * and getUBTLogLayoutType gives the orientation. fromOrdinal turns a stored integer back into a
 * constant.
 */
package ctrip.android.basebusiness.ui.vacantstate;

public enum EmptyStateViewType {
    /*竖版*/
    NO_RESULT,
    NO_NETWORK,
    ERROR,
    /*横版*/
    NO_RESULT_HORIZONTAL,
    ERROR_HORIZONTAL,
    NO_NETWORK_HORIZONTAL,
    NO_ORDER,
    NO_NEWS,
    NO_COLLECTION,
    NO_HISTORY,
    /*横版*/
    NO_COLLECTION_HORIZONTAL,
    NO_HISTORY_HORIZONTAL;

    /**
     * Cached because values() returns a new array on each call.
     */
    private static EmptyStateViewType[] allTypes = EmptyStateViewType.values();

    public static EmptyStateViewType fromOrdinal(int n) {
        // An index outside 0 to 11 throws ArrayIndexOutOfBoundsException.
        return allTypes[n];
    }

    /**
     * A vertical type and its horizontal counterpart give the same string, e.g. ERROR and
     * ERROR_HORIZONTAL both give failure. Null gives an empty string.
     */
    public static String getUBTLogType(EmptyStateViewType type) {
        String logType = "";
        if (type == NO_RESULT) {
            logType = "noresult";
        } else if (type == NO_RESULT_HORIZONTAL) {
            logType = "noresult";
        } else if (type == NO_NETWORK) {
            logType = "nonet";
        } else if (type == NO_NETWORK_HORIZONTAL) {
            logType = "nonet";
        } else if (type == ERROR) {
            logType = "failure";
        } else if (type == ERROR_HORIZONTAL) {
            logType = "failure";
        } else if (type == NO_ORDER) {
            logType = "no_order";
        } else if (type == NO_NEWS) {
            logType = "no_news";
        } else if (type == NO_COLLECTION) {
            logType = "no_collection";
        } else if (type == NO_COLLECTION_HORIZONTAL) {
            logType = "no_collection";
        } else if (type == NO_HISTORY) {
            logType = "no_history";
        } else if (type == NO_HISTORY_HORIZONTAL) {
            logType = "no_history";
        }
        return logType;
    }


    public static String getUBTLogLayoutType(EmptyStateViewType type) {
        String logType = "";
        // Each of the twelve constants falls into exactly one of the two lists, so only null
        // yields an empty string. NO_ORDER and NO_NEWS count as vertical.
        if (type == NO_RESULT || type == NO_NETWORK || type == ERROR || type == NO_ORDER || type == NO_NEWS
                || type == NO_COLLECTION || type == NO_HISTORY) {
            logType = "vertical";
        } else if (type == NO_RESULT_HORIZONTAL || type == ERROR_HORIZONTAL || type == NO_NETWORK_HORIZONTAL
                || type == NO_COLLECTION_HORIZONTAL || type == NO_HISTORY_HORIZONTAL) {
            logType = "horizontal";
        }
        return logType;
    }
}
