/*
 * Callback contract for a single index, an index range, or a stepped range.
 */
package callbacks;

public interface IndexListener {
    void onIndex(int index);

    void onIndexRange(int indexLow, int indexHigh);


    void onIndexRangeStep(int indexStart, int indexEnd, int length);

}
