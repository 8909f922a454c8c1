package unnamed;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syvero.hotel.business.intention.fragment.IntentionDateFragment;
import com.syvero.hotel.business.intention.fragment.IntentionGustRoomSeletFragment;

import java.util.Date;

/**
 * The pickers of the stay-demand form: the date range and the guests/rooms/houses wheels, each
 * shown in the form's picker container over the form. Their answers go to the form's callback;
 * the guest/room choice is read back from the picker once it has been confirmed.
 */
public class IntentionCreatFragmentController {

    private static final IntentionCreatFragmentController INSTANCE = new IntentionCreatFragmentController();

    private FragmentActivity activity;
    private int containerId;
    private IntentionFragmentListener callback;
    private IntentionDateFragment dateFragment;
    private IntentionGustRoomSeletFragment guestRoomFragment;
    private Fragment shown;

    public static IntentionCreatFragmentController getInstance() {
        return INSTANCE;
    }

    /** The form's screen and the container the pickers open in; pickers of an earlier screen are dropped. */
    public void attach(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
        this.dateFragment = null;
        this.guestRoomFragment = null;
        this.shown = null;
    }

    public void setCallback(IntentionFragmentListener callback) {
        this.callback = callback;
    }

    /** The date picker, opening on the range already chosen (null for none). */
    public void showDatePicker(Date minDate, Date maxDate) {
        if (dateFragment == null) {
            dateFragment = new IntentionDateFragment();
            dateFragment.setIntentionFragmentListener(callback);
        }
        dateFragment.initData(minDate, maxDate);
        show(dateFragment);
    }

    public void showGuestRoomPicker() {
        if (guestRoomFragment == null) {
            guestRoomFragment = new IntentionGustRoomSeletFragment();
            guestRoomFragment.setIntentionFragmentListener(callback);
        }
        show(guestRoomFragment);
    }

    public void dismissPicker() {
        if (shown != null && activity != null && !activity.isFinishing()) {
            activity.getSupportFragmentManager().beginTransaction().remove(shown).commitAllowingStateLoss();
        }
        shown = null;
    }

    /** Back closes an open picker (true); with none open the key is left to the screen (false). */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && shown != null) {
            dismissPicker();
            return true;
        }
        return false;
    }

    public boolean isGuestRoomSelected() {
        return guestRoomFragment != null && guestRoomFragment.isConfirmBtnClicked();
    }

    public String getGuestText() {
        return guestRoomFragment != null ? guestRoomFragment.getSelectedGuestCountLable() : "";
    }

    public String getRoomText() {
        return guestRoomFragment != null ? guestRoomFragment.getSelectedRoomCountLable() : "";
    }

    public String getUnitText() {
        return guestRoomFragment != null ? guestRoomFragment.getSelectedRoomTypeLable() : "";
    }

    public int getGuestCount() {
        return guestRoomFragment != null ? guestRoomFragment.getSelectedGuestCountValue() : -1;
    }

    public int getRoomCount() {
        return guestRoomFragment != null ? guestRoomFragment.getSelectedRoomCountValue() : -1;
    }

    public int getUnitCount() {
        return guestRoomFragment != null ? guestRoomFragment.getSelectedRoomTypeValue() : -1;
    }

    private void show(Fragment fragment) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (shown != null && shown != fragment) {
            dismissPicker();
        }
        if (!fragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
        }
        shown = fragment;
    }
}
