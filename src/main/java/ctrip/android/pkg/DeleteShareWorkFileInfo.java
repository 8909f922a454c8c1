package ctrip.android.pkg;

/**
 * A product's work folder with its last access time, as package clean-up weighs it. Sorting puts
 * the most recently used first (those are kept), ties by product name.
 */
public class DeleteShareWorkFileInfo implements Comparable<DeleteShareWorkFileInfo> {

    private final String productName;
    private final long accessTime;

    public DeleteShareWorkFileInfo(String productName, long accessTime) {
        this.productName = productName;
        this.accessTime = accessTime;
    }

    public String getProductName() {
        return productName;
    }

    @Override
    public int compareTo(DeleteShareWorkFileInfo other) {
        int byTime = Long.compare(other.accessTime, accessTime);
        if (byTime != 0) {
            return byTime;
        }
        return String.valueOf(productName).compareTo(String.valueOf(other.productName));
    }
}
