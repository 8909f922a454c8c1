package unnamed;

/** The two listener roles of a screen that makes API calls: it takes the results and the errors. */
public class ApiListeners {
    public interface ApiCallback {
    }

    public interface ApiErrorCallback {
    }
}
