/*
 * Supplies a boxed Integer value, which can therefore be null.
 */
package app.value;

public interface ValueSource{
  Integer getValue();
}
