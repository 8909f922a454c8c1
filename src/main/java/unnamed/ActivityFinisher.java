package unnamed;

/**
 * A page whose finish() is overridden: super$finish() closes it through the superclass, skipping
 * the override.
 */
public interface ActivityFinisher {
    void super$finish();
}
