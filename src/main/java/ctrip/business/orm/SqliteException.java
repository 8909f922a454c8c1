package ctrip.business.orm;

/** A SQL statement failed. */
public class SqliteException extends Exception {
    public SqliteException(String message, Throwable cause) {
        super(message, cause);
    }
}
