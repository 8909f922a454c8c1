package ctrip.android.httpv2;

/** A failed request of {@link CTHTTPClient}: the HTTP status (-1 when there was none) and the cause. */
public class CTHTTPError<T> {

    public int statusCode = -1;
    public CTHTTPException exception;
    public boolean fromOnRoad;
}
