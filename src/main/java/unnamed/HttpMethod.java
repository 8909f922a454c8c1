package unnamed;

/** The HTTP method a NetRequest is sent with. */
public enum HttpMethod {
    GET,
    POST
}
