package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A merchant's house settings (PMS, CRM): the base price and the cancellation rule of a stored
 * house (by unitGuid), its price calendar (days' prices, open or closed, units for sale), and the
 * sensitive-word check of the check-in notes and guest requirements.
 */
class ListingEndpoints {

    static void register(StubServer server) {
        Store store = server.store();

        // {unitGuid, isDraft, cityId, isOverSea} -> the house's price settings (the app's PriceModel).
        server.route("/v1/getunitprice", call -> {
            Store.User user = call.user();
            synchronized (store) {
                return priceModel(store, house(store, user, call));
            }
        });

        // {unitGuid, isDraft, deadDays, cancelDiscountAfter} -> the settings with the rule stored.
        // deadDays must be one of the offered days; the refund 0..100 in steps of 10.
        server.route("/v1/saveunitcancellation", call -> {
            Store.User user = call.user();
            int deadDays = call.intParam("deadDays", -1);
            int percent = call.intParam("cancelDiscountAfter", -1);
            synchronized (store) {
                Store.House house = house(store, user, call);
                if (!store.cancelDeadDays.contains(deadDays) || percent < 0 || percent > 100 || percent % 10 != 0) {
                    throw new StubServer.ApiError(1, "请选择天数和住宿费的百分比");
                }
                Store.HousePrice price = store.priceOf(house);
                price.deadDays = deadDays;
                price.cancelDiscountAfter = percent;
                return priceModel(store, house);
            }
        });

        // {pageIndex from 0, houseIds "guid,guid" or empty} -> the price calendar's houses: the merchant's online
        // houses (those named, when named), 20 a page, as {count, houseInventoryDetailVos}.
        server.route("/bingo/b/app/calendar/getcalendarhouselist", call -> {
            Store.User user = call.user();
            String ids = call.param("houseIds");
            int pageIndex = Math.max(0, call.intParam("pageIndex", 0));
            synchronized (store) {
                List<Store.House> houses = new ArrayList<>();
                for (Store.House house : user.houses) {
                    if (house.status == 2 && (ids == null || ids.isEmpty() || List.of(ids.split(",")).contains(house.unitGuid))) {
                        houses.add(house);
                    }
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                for (int i = pageIndex * 20; i < houses.size() && i < (pageIndex + 1) * 20; i++) {
                    Store.House house = houses.get(i);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("houseId", user.houses.indexOf(house) + 1);
                    row.put("houseGuid", house.unitGuid);
                    row.put("houseCount", 1);
                    row.put("houseName", house.name);
                    row.put("active", store.sheetOf(house).active);
                    rows.add(row);
                }
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("count", houses.size());
                content.put("houseInventoryDetailVos", rows);
                return content;
            }
        });

        // {houseId, houseGuid, houseCount, showSet} -> the house's next 90 days from today: each day's price (the
        // base price unless changed), open or closed, units for sale.
        server.route("/bingo/b/app/calendar/getcalendarinventorylist", call -> {
            Store.User user = call.user();
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseGuid"));
                List<Map<String, Object>> items = new ArrayList<>();
                java.time.LocalDate day = java.time.LocalDate.now();
                for (int i = 0; i < 90; i++, day = day.plusDays(1)) {
                    int[] d = calendarDay(store, house, day.toString());
                    Map<String, Object> show = new LinkedHashMap<>();
                    show.put("date", day.toString());
                    show.put("priceNum", d[0]);
                    show.put("priceStr", "¥" + d[0]);
                    show.put("forSaleNum", d[1] == 1 ? d[2] : 0);
                    show.put("full", d[1] != 1 || d[2] == 0);
                    show.put("labelName", d[1] == 1 ? "" : "关");
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("calendarShowVo", show);
                    item.put("orderList", new ArrayList<>());
                    items.add(item);
                }
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("houseId", call.intParam("houseId", 0));
                content.put("items", items);
                // the house card's promotions: the store keeps none
                content.put("activityData", new ArrayList<>());
                return content;
            }
        });

        // The day sheet's figures: {houseId, houseGuid, startDate [yyyy-MM-dd]} -> commonPrice the days' prices
        // (lowest-highest), enjoyPrice what guests pay on the open ones (no promotion is kept, so the same; a
        // checkResult counts the closed days), incomePrice the merchant's share after Store.commissionRate; no day 1.
        server.route("/bingo/b/app/calendar/getcalendarUserPrice/v2", call -> {
            Store.User user = call.user();
            com.google.gson.JsonElement dates = call.parameter().get("startDate");
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseGuid"));
                if (dates == null || !dates.isJsonArray() || dates.getAsJsonArray().size() == 0) {
                    throw new StubServer.ApiError(1, "请选择日期");
                }
                List<Integer> prices = new ArrayList<>();
                List<Integer> open = new ArrayList<>();
                List<Integer> income = new ArrayList<>();
                for (com.google.gson.JsonElement d : dates.getAsJsonArray()) {
                    int[] day = calendarDay(store, house, java.time.LocalDate.parse(d.getAsString()).toString());
                    prices.add(day[0]);
                    if (day[1] == 1) {
                        open.add(day[0]);
                        income.add(Math.round(day[0] * (1 - store.commissionRate)));
                    }
                }
                int closed = prices.size() - open.size();
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("commonPrice", userPrice("基础价格", prices, null, "房东为所选日期设置的每晚价格"));
                content.put("enjoyPrice", userPrice("实际售卖", open, closed > 0 ? closed + "天关房，不售卖" : null, "房客每晚实际支付的价格"));
                content.put("incomePrice", userPrice("预计收益", income, null, null));
                return content;
            }
        });

        // The save's check for a holiday among the days: none is kept here, so always {} (no holidayVo).
        server.route("/bingo/b/app/calendar/getHolidayPopup", call -> {
            call.user();
            return new LinkedHashMap<>();
        });

        // The check before a price is saved: {houseGuid, startDate [yyyy-MM-dd], price} -> a price-change notice
        // (popInfo, its left button saves) when the price is over twice or under half a day's current price; else {}.
        server.route("/bingo/b/app/calendar/checkSuggestInventoryPrice", call -> {
            Store.User user = call.user();
            com.google.gson.JsonElement dates = call.parameter().get("startDate");
            int price = call.intParam("price", -1);
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseGuid"));
                Map<String, Object> content = new LinkedHashMap<>();
                for (int i = 0; price > 0 && dates != null && dates.isJsonArray() && i < dates.getAsJsonArray().size(); i++) {
                    int now = calendarDay(store, house, dates.getAsJsonArray().get(i).getAsString())[0];
                    if (now > 0 && (price > now * 2 || price * 2 < now)) {
                        Map<String, Object> pop = new LinkedHashMap<>();
                        pop.put("popup", true);
                        pop.put("title", "调价提醒");
                        pop.put("text", "新价格¥" + price + "与当前价格¥" + now + "相差较大，确定修改吗？");
                        pop.put("cancelButton", Map.of("text", "确定修改", "url", ""));
                        pop.put("okButton", Map.of("text", "再想想", "url", ""));
                        content.put("popInfo", pop);
                        break;
                    }
                }
                return content;
            }
        });

        // {houseGuid, startDate [yyyy-MM-dd], price, houseState 1 open / 2 closed, stock} -> the days are stored
        // with that price (0 keeps each day's), state and units; no day, a day before today, a negative price or
        // an open state with no unit for sale 1.
        server.route("/bingo/b/app/calendar/saveinventoryprice", call -> {
            Store.User user = call.user();
            com.google.gson.JsonElement dates = call.parameter().get("startDate");
            int price = call.intParam("price", 0);
            int state = call.intParam("houseState", 1);
            int stock = call.intParam("stock", 1);
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseGuid"));
                if (dates == null || !dates.isJsonArray() || dates.getAsJsonArray().size() == 0 || price < 0
                        || state != 1 && state != 2 || state == 1 && stock <= 0) {
                    throw new StubServer.ApiError(1, "请选择日期、价格和可售库存");
                }
                List<String> days = new ArrayList<>();
                for (com.google.gson.JsonElement d : dates.getAsJsonArray()) {
                    String day = java.time.LocalDate.parse(d.getAsString()).toString();
                    if (java.time.LocalDate.parse(day).isBefore(java.time.LocalDate.now())) {
                        throw new StubServer.ApiError(1, "不能修改今天之前的日期");
                    }
                    days.add(day);
                }
                Store.HouseSheet sheet = store.sheetOf(house);
                for (String day : days) {
                    int[] d = calendarDay(store, house, day);
                    sheet.calendar.put(day, new int[] {price > 0 ? price : d[0], state, state == 1 ? stock : 0});
                }
                return new LinkedHashMap<>();
            }
        });

        // {<descriptionName>: text, ...} -> {<descriptionName>: error} for each text holding a sensitive word.
        server.route("/merchant-web/bcunit/checksensitivewordforcheckinexplained", call -> {
            call.user();
            Map<String, Object> errors = new LinkedHashMap<>();
            synchronized (store) {
                for (Map.Entry<String, com.google.gson.JsonElement> e : call.parameter().entrySet()) {
                    String text = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
                    String word = store.sensitiveWordIn(text);
                    if (word != null) {
                        errors.put(e.getKey(), "含有敏感词：" + word);
                    }
                }
            }
            return errors;
        });
    }

    /** A calendar day of the house: {price, state, units for sale}, the base price, open with its one unit unless changed. */
    private static int[] calendarDay(Store store, Store.House house, String day) {
        int[] d = store.sheetOf(house).calendar.get(day);
        return d != null ? d : new int[] {store.priceOf(house).basePrice, 1, 1};
    }

    /** A figure of the day sheet (CalendarUserPriceItem): its title and "¥lowest-¥highest" of the prices (none, no range). */
    private static Map<String, Object> userPrice(String title, List<Integer> prices, String checkResult, String helpStr) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", title);
        if (!prices.isEmpty()) {
            int min = java.util.Collections.min(prices);
            int max = java.util.Collections.max(prices);
            item.put("priceRange", min == max ? "¥" + min : "¥" + min + "-¥" + max);
        }
        item.put("checkResult", checkResult);
        item.put("helpStr", helpStr);
        return item;
    }

    /** The session merchant's house of that guid; another's or unknown is errorCode 1. */
    private static Store.House house(Store store, Store.User user, String guid) {
        return HousePostEndpoints.house(store, user, guid);
    }

    /** The session merchant's house named by unitGuid; another's or unknown is errorCode 1. */
    private static Store.House house(Store store, Store.User user, Call call) {
        Store.House house = store.houseOf(user, String.valueOf(call.param("unitGuid")));
        if (house == null) {
            throw new StubServer.ApiError(1, "房屋不存在");
        }
        return house;
    }

    private static Map<String, Object> priceModel(Store store, Store.House house) {
        Store.HousePrice price = store.priceOf(house);
        List<Map<String, Object>> days = new ArrayList<>();
        for (int d : store.cancelDeadDays) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("display", d == 0 ? "当天" : "前" + d + "天");
            day.put("value", d);
            days.add(day);
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("enumList", days);
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("canCancel", true);
        rule.put("hasPolicy", price.deadDays != -1);
        rule.put("deadDays", price.deadDays);
        rule.put("cancelDiscountAfter", price.cancelDiscountAfter);
        rule.put("fieldNodes", List.of(node));
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("unitGuid", house.unitGuid);
        model.put("isDraft", house.status == 0);
        model.put("basePrice", price.basePrice);
        model.put("cancelRule", rule);
        return model;
    }
}
