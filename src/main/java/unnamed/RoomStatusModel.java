package unnamed;

import com.syvero.pms.model.PMSInventory;
import com.syvero.pms.model.PMSOrderUnitInstance;
import com.syvero.pms.model.PMSUnit;
import com.syvero.pms.model.PMSUnitInstance;
import com.syvero.pms.response.GetRoomStatusResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What the room-status screen shows and what the user has marked on it: the rooms (unit instances), each room's
 * inventory per day and the offline orders staying in it, merged from the getroomstatus windows loaded so far;
 * the load state of each day; and the marked room-days of the select mode (to create an order) or of the edit mode
 * (to open or close rooms).
 */
public class RoomStatusModel {
    /** Day values of the server ("yyyy-MM-dd"). */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private static final int MODE_NONE = 0;
    private static final int MODE_SELECT = 1;
    private static final int MODE_EDIT = 2;

    public final Calendar calendar = Calendar.getInstance();
    /** Per requested day: 0 loading, 1 loaded, 2 failed. */
    public final Map<Date, Integer> dateLoadStates = new HashMap<>();
    public List<PMSUnitInstance> instances = new ArrayList<>();
    public List<PMSUnit> units = new ArrayList<>();
    /** Marked room-days per room id: to book (select mode), to open or to close (edit mode). */
    public final Map<Long, List<Date>> selectedDates = new LinkedHashMap<>();
    public final Map<Long, List<Date>> openDates = new LinkedHashMap<>();
    public final Map<Long, List<Date>> closeDates = new LinkedHashMap<>();
    public String cleanUrl;
    public boolean showClean;
    public String today;

    private final Map<Long, Map<String, PMSInventory>> inventories = new HashMap<>();
    private final Map<Long, PMSOrderUnitInstance> orders = new LinkedHashMap<>();
    private int mode = MODE_NONE;

    /**
     * Merges one loaded window. A reset load replaces the rooms and forgets what earlier windows brought; otherwise
     * the window's days and orders replace the ones known.
     */
    public void updateStatus(GetRoomStatusResponse response, Date date, boolean reset) {
        if (response == null) {
            return;
        }
        if (reset) {
            inventories.clear();
            orders.clear();
        }
        if (reset || instances.isEmpty()) {
            instances = response.unitInstances == null ? new ArrayList<PMSUnitInstance>() : response.unitInstances;
        }
        if (response.units != null) {
            units = response.units;
        }
        cleanUrl = response.appCleanUrl;
        showClean = response.showClean;
        today = response.today;
        if (response.unitInstances != null) {
            for (PMSUnitInstance instance : response.unitInstances) {
                if (instance.inventories == null) {
                    continue;
                }
                Map<String, PMSInventory> days = inventories.get(instance.instanceId);
                if (days == null) {
                    days = new HashMap<>();
                    inventories.put(instance.instanceId, days);
                }
                for (PMSInventory inventory : instance.inventories) {
                    days.put(inventory.date, inventory);
                }
            }
        }
        if (response.orderUnitInstances != null) {
            for (PMSOrderUnitInstance order : response.orderUnitInstances) {
                orders.put(order.orderUnitInstanceId, order);
            }
        }
    }

    /** The inventory of room {@code instanceId} on {@code date}, or null while not loaded. */
    public PMSInventory getInventory(long instanceId, Date date) {
        Map<String, PMSInventory> days = inventories.get(instanceId);
        return days == null ? null : days.get(dateFormat.format(date));
    }

    /** The order staying in room {@code instanceId} the night of {@code date} (check-in day up to the day before check-out). */
    public PMSOrderUnitInstance getOrder(long instanceId, Date date) {
        String day = dateFormat.format(date);
        for (PMSOrderUnitInstance order : orders.values()) {
            if (order.instanceId == instanceId && order.checkInDate != null && order.checkOutDate != null
                    && day.compareTo(order.checkInDate.substring(0, Math.min(10, order.checkInDate.length()))) >= 0
                    && day.compareTo(order.checkOutDate.substring(0, Math.min(10, order.checkOutDate.length()))) < 0) {
                return order;
            }
        }
        return null;
    }

    public PMSUnitInstance findInstance(long instanceId) {
        for (PMSUnitInstance instance : instances) {
            if (instance.instanceId == instanceId) {
                return instance;
            }
        }
        return null;
    }

    public String getUnitNameOf(long unitId) {
        for (PMSUnit unit : units) {
            if (unit.unitId == unitId) {
                return unit.unitName;
            }
        }
        return "";
    }

    /** The room's price on its first marked day (0 when unknown). */
    public float getRoomRate(PMSUnitInstance instance) {
        if (instance == null) {
            return 0f;
        }
        List<Date> dates = selectedDates.get(instance.instanceId);
        if (dates == null || dates.isEmpty()) {
            return 0f;
        }
        PMSInventory inventory = getInventory(instance.instanceId, dates.get(0));
        return inventory == null ? 0f : inventory.price;
    }

    /** The ids of the rooms that have a smart lock (an order's guests get its password). */
    public ArrayList<String> getSelectedUnitIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (PMSUnitInstance instance : instances) {
            if (instance.hasLock) {
                ids.add(String.valueOf(instance.instanceId));
            }
        }
        return ids;
    }

    public boolean isSelectMode() {
        return mode == MODE_SELECT;
    }

    public boolean isEditMode() {
        return mode == MODE_EDIT;
    }

    public void setEditMode(boolean edit) {
        clearMarks();
        mode = edit ? MODE_EDIT : MODE_NONE;
    }

    /** Leaves both modes and forgets every mark. */
    public void reset() {
        clearMarks();
        mode = MODE_NONE;
    }

    public void clearMarks() {
        selectedDates.clear();
        openDates.clear();
        closeDates.clear();
        if (mode == MODE_SELECT) {
            mode = MODE_NONE;
        }
    }

    /**
     * A tap on the free room-day: in edit mode it marks it to be opened (when closed) or closed (when open), the
     * other kind's marks being dropped; otherwise it marks it for a new order (entering select mode), and select
     * mode ends when the last mark goes. A tap on a marked day unmarks it.
     */
    public void toggle(long instanceId, Date date) {
        if (mode == MODE_EDIT) {
            PMSInventory inventory = getInventory(instanceId, date);
            boolean closed = inventory != null && inventory.status == PMSInventory.STATUS_CLOSED;
            Map<Long, List<Date>> target = closed ? openDates : closeDates;
            (closed ? closeDates : openDates).clear();
            toggleIn(target, instanceId, date);
        } else {
            toggleIn(selectedDates, instanceId, date);
            mode = selectedDates.isEmpty() ? MODE_NONE : MODE_SELECT;
        }
    }

    public boolean isMarked(long instanceId, Date date) {
        return contains(selectedDates, instanceId, date) || contains(openDates, instanceId, date)
                || contains(closeDates, instanceId, date);
    }

    public int getSelectedRoomCount() {
        return selectedDates.size();
    }

    public int getSelectedNightCount() {
        return count(selectedDates);
    }

    public int getEditRoomCount() {
        return openDates.size() + closeDates.size();
    }

    public int getEditNightCount() {
        return count(openDates) + count(closeDates);
    }

    /** The day of a "yyyy-MM-dd" value, or null. */
    public static Date parseDay(String value) {
        try {
            return value == null ? null : dateFormat.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    private static void toggleIn(Map<Long, List<Date>> map, long instanceId, Date date) {
        List<Date> dates = map.get(instanceId);
        if (dates == null) {
            dates = new ArrayList<>();
            map.put(instanceId, dates);
        }
        if (!dates.remove(date)) {
            dates.add(date);
            Collections.sort(dates);
        }
        if (dates.isEmpty()) {
            map.remove(instanceId);
        }
    }

    private static boolean contains(Map<Long, List<Date>> map, long instanceId, Date date) {
        List<Date> dates = map.get(instanceId);
        return dates != null && dates.contains(date);
    }

    private static int count(Map<Long, List<Date>> map) {
        int n = 0;
        for (List<Date> dates : map.values()) {
            n += dates.size();
        }
        return n;
    }
}
