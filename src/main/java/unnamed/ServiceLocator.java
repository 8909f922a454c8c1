package unnamed;

/** Makes a page's services as {@link PresenterFactory} does (create, get, getService). */
public class ServiceLocator extends PresenterFactory {
}
