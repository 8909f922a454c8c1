/*
 * Single method that binds an untyped data object to its implementer.
 */
package base;

public interface DataBinder {
    void bind(Object data);
}
