package stubserver;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The merchant's business reports (PMS): figures of the logged-in merchant's units over a date
 * range, computed from the stays booked in them. A stay's amount is spread evenly over its nights;
 * a night counts on the day it starts. Categories: 1 income, 2 room nights, 3 occupancy.
 */
class ReportEndpoints {

    private static final List<String> CATEGORY_NAMES = Arrays.asList("收入", "间夜", "入住率");

    static void register(StubServer server) {
        Store store = server.store();

        // {houseId (0 = the whole store), startDate, endDate, category} -> the store's charts (one
        // a category, a line each) and, for one house, its tabs (a category each, its range total).
        server.route("/v1/getbusinesssummary", call -> {
            Figures figures = figures(store, call, call.intParam("houseId", 0));
            List<List<Map<String, Object>>> charts = new ArrayList<>();
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (int category = 1; category <= CATEGORY_NAMES.size(); category++) {
                charts.add(List.of(figures.line(category)));
                Map<String, Object> tab = new LinkedHashMap<>();
                tab.put("index", category - 1);
                tab.put("category", category);
                tab.put("name", CATEGORY_NAMES.get(category - 1));
                tab.put("value", figures.total(category));
                tabs.add(tab);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("charts", figures.units.isEmpty() ? List.of() : charts);
            content.put("tabs", figures.units.isEmpty() ? List.of() : tabs);
            return content;
        });

        // {houseId, category, tabType, startDate, endDate} -> {lines}: the category's day-by-day line.
        server.route("/v1/gettabdatalist", call -> {
            Figures figures = figures(store, call, call.intParam("houseId", 0));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("lines", figures.units.isEmpty() ? List.of() : List.of(figures.line(call.intParam("category", 1))));
            return content;
        });

        // {startDate, endDate} -> the store's totals over the range.
        server.route("/v1/getstorereportdata", call -> {
            Figures figures = figures(store, call, 0);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("totalIncome", figures.income());
            content.put("roomNights", figures.nights());
            content.put("occupancy", figures.total(3));
            content.put("incomePromotionH5Url", null);
            return content;
        });

        // {startDate, endDate, pageIndex (from 0), pageSize} -> {count, list}: each unit's totals.
        server.route("/v1/getunitreportdata", call -> {
            Store.User merchant = call.user();
            List<Store.ReportUnit> units = store.reportUnitsOf(merchant.userID, 0);
            int size = Math.max(1, call.intParam("pageSize", 10));
            int from = Math.max(0, call.intParam("pageIndex", 0)) * size;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.ReportUnit unit : units.subList(Math.min(from, units.size()), Math.min(from + size, units.size()))) {
                Figures figures = new Figures(store, List.of(unit), call.param("startDate"), call.param("endDate"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("unitName", unit.name);
                row.put("income", figures.income());
                row.put("roomNights", figures.nights());
                row.put("occupancy", figures.total(3));
                list.add(row);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("count", units.size());
            content.put("list", list);
            return content;
        });

        // {startDate, endDate, pageIndex (from 0), pageSize} -> {count, list}: the stays earning in
        // the range, newest check-in first, each with what it earned in the range.
        server.route("/v1/getchargereportdata", call -> {
            List<Store.ReportUnit> units = store.reportUnitsOf(call.user().userID, 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.ReportUnit unit : units) {
                for (Store.Stay stay : store.staysOf(unit)) {
                    Figures one = new Figures(store, List.of(), call.param("startDate"), call.param("endDate"));
                    one.add(stay);
                    if (one.nights() > 0) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("orderNumber", stay.orderNumber);
                        row.put("guestName", stay.guestName);
                        row.put("unitName", unit.name);
                        row.put("chargeDate", stay.checkIn);
                        row.put("amount", one.income());
                        rows.add(row);
                    }
                }
            }
            rows.sort((a, b) -> String.valueOf(b.get("chargeDate")).compareTo(String.valueOf(a.get("chargeDate"))));
            int size = Math.max(1, call.intParam("pageSize", 10));
            int from = Math.max(0, call.intParam("pageIndex", 0)) * size;
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("count", rows.size());
            content.put("list", rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
            return content;
        });

        // {} -> the store this month: all income ever, and this month's income, room nights and
        // occupancy (a fraction), each with its change on last month (hb, null when last month had none).
        server.route("/v1/gethotelbriefbusinesssummary", call -> {
            List<Store.ReportUnit> units = store.reportUnitsOf(call.user().userID, 0);
            Figures month = Figures.month(store, units, 0);
            Figures last = Figures.month(store, units, -1);
            double all = 0;
            for (Store.ReportUnit unit : units) {
                for (Store.Stay stay : store.staysOf(unit)) {
                    all += stay.amount;
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("allIncome", rate(all, null));
            content.put("income", rate(month.income(), last.income()));
            content.put("roomNight", rate(month.nights(), (double) last.nights()));
            content.put("occupancy", rate(month.occupancy(), last.occupancy()));
            content.put("hotelOnlineDate", null);
            return content;
        });

        // {pageIndex (from 0), pageSize} -> {list}: each unit's figures this month.
        server.route("/v1/gethousesbriefbusinesssummary", call -> {
            List<Store.ReportUnit> units = store.reportUnitsOf(call.user().userID, 0);
            int size = Math.max(1, call.intParam("pageSize", 10));
            int from = Math.max(0, call.intParam("pageIndex", 0)) * size;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.ReportUnit unit : units.subList(Math.min(from, units.size()), Math.min(from + size, units.size()))) {
                Figures month = Figures.month(store, List.of(unit), 0);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("houseId", unit.houseId);
                row.put("houseName", unit.name);
                row.put("income", month.income());
                row.put("roomNight", month.nights());
                row.put("occupancyRate", month.occupancy());
                list.add(row);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("list", list);
            return content;
        });
    }

    /** A summary figure {data, hb}: hb is the change on the earlier value, null when that was 0. */
    private static Map<String, Object> rate(double value, Double earlier) {
        Map<String, Object> rate = new LinkedHashMap<>();
        rate.put("data", value);
        rate.put("hb", earlier == null || earlier == 0 ? null : (value - earlier) / earlier);
        return rate;
    }

    private static Figures figures(Store store, Call call, int houseId) {
        Store.User merchant = call.user();
        return new Figures(store, store.reportUnitsOf(merchant.userID, houseId), call.param("startDate"), call.param("endDate"));
    }

    /** Income and occupied units of each day of the range. */
    static class Figures {
        final List<Store.ReportUnit> units;
        final List<String> dates = new ArrayList<>();
        final double[] income;
        final int[] nights;

        Figures(Store store, List<Store.ReportUnit> units, String startDate, String endDate) {
            this.units = units;
            LocalDate start = LocalDate.parse(startDate);
            LocalDate end = LocalDate.parse(endDate);
            for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                dates.add(day.toString());
            }
            income = new double[dates.size()];
            nights = new int[dates.size()];
            for (Store.ReportUnit unit : units) {
                for (Store.Stay stay : store.staysOf(unit)) {
                    add(stay);
                }
            }
        }

        /** Counts the stay's nights that fall in the range, each with an even share of its amount. */
        void add(Store.Stay stay) {
            if (dates.isEmpty()) {
                return;
            }
            LocalDate start = LocalDate.parse(dates.get(0));
            LocalDate in = LocalDate.parse(stay.checkIn);
            LocalDate out = LocalDate.parse(stay.checkOut);
            long count = out.toEpochDay() - in.toEpochDay();
            for (LocalDate night = in; night.isBefore(out); night = night.plusDays(1)) {
                int i = (int) (night.toEpochDay() - start.toEpochDay());
                if (i >= 0 && i < dates.size()) {
                    income[i] += stay.amount / count;
                    nights[i]++;
                }
            }
        }

        /** The calendar month {@code offset} months from now, whole. */
        static Figures month(Store store, List<Store.ReportUnit> units, int offset) {
            LocalDate first = LocalDate.now().withDayOfMonth(1).plusMonths(offset);
            return new Figures(store, units, first.toString(), first.plusMonths(1).minusDays(1).toString());
        }

        /** Occupied unit-nights over all the unit-nights of the range, as a fraction. */
        double occupancy() {
            return units.isEmpty() ? 0 : nights() / (double) (units.size() * dates.size());
        }

        double income() {
            double sum = 0;
            for (double value : income) {
                sum += value;
            }
            return Math.round(sum * 100) / 100.0;
        }

        int nights() {
            int sum = 0;
            for (int value : nights) {
                sum += value;
            }
            return sum;
        }

        /** The range's figure of a category as the app shows it: income, nights, occupancy "x%". */
        String total(int category) {
            if (category == 1) {
                return new DecimalFormat("0.##").format(income());
            }
            if (category == 2) {
                return String.valueOf(nights());
            }
            return percent(nights(), units.size() * dates.size());
        }

        /** The category's line: its name and its value on each day. */
        Map<String, Object> line(int category) {
            List<Float> values = new ArrayList<>();
            for (int i = 0; i < dates.size(); i++) {
                values.add(category == 1 ? (float) (Math.round(income[i] * 100) / 100.0)
                        : category == 2 ? (float) nights[i]
                        : units.isEmpty() ? 0f : Math.round(nights[i] * 1000f / units.size()) / 10f);
            }
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("name", CATEGORY_NAMES.get(Math.max(1, Math.min(category, 3)) - 1));
            line.put("dates", dates);
            line.put("values", values);
            return line;
        }

        private static String percent(int part, int whole) {
            return whole == 0 ? "0%" : new DecimalFormat("0.#").format(part * 100.0 / whole) + "%";
        }
    }
}
