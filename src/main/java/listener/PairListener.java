/*
 * Callback that receives a left and a right size when they change.
 */
package listener;

public interface PairListener {
  void onChanged(int leftSize, int rightSize);
}
