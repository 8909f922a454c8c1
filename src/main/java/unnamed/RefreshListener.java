package unnamed;

/** The favourites lists' pull-to-refresh handler: a {@link RefreshHandler} they override onRefresh of. */
public abstract class RefreshListener extends RefreshHandler {
}
