/*
 * State of a toggle-style operation button: whether it is checked and its count. The no-argument
 * constructor leaves false and 0, while the two-argument constructor sets both. Nothing ties the
 * count to the flag.
 */
package ctrip.base.ui.videogoods.bean;

public class VideoGoodsOperationButtonStatus {
    private boolean isChecked;
    private int checkedCount;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public VideoGoodsOperationButtonStatus() {

    }

    public VideoGoodsOperationButtonStatus(boolean isChecked, int checkedCount) {
        this.isChecked = isChecked;
        this.checkedCount = checkedCount;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }
}
