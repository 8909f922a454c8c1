package ctrip.android.pkg;

/**
 * A failure handed to package download callbacks: a PackageError code, its description and,
 * when there was one, the exception behind it.
 */
public class Error {
    public int code;
    public String description;
    public Throwable exception;

    public Error(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
