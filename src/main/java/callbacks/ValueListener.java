/*
 * Callback that receives a value as a long low part and an int high part.
 */
package callbacks;

public interface ValueListener {
    void onValue(long lowValue, int highValue);

}
