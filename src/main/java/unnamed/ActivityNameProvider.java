package unnamed;

/** A screen that names itself (for statistics). */
public interface ActivityNameProvider {

    String getActivityName();
}
