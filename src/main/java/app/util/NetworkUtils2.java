package app.util;

/** The connectivity checks of {@link unnamed.NetworkUtils} under this package. */
public class NetworkUtils2 extends unnamed.NetworkUtils {
}
