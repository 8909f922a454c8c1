/*
 * Registers stub handlers on a StubServer for a guest's map search, keyword suggestions, a city's
 * red-packet tag, check-in routes, invoice titles, a company tax lookup and theme pages, each
 * reading the shared Store while synchronized on it. The map search collects the typed conditions
 * from the parameter and drops every stored unit that fails one of them. It then sorts the rest by
 * nightly price and cuts the requested page from that sorted list. Helper methods turn the
 * condition text into strings and doubles, and text that will not parse reads as 0. Invoice titles
 * are kept per user in the Store: saving one draws a new id from the Store's counter, while the
 * company lookup scans the titles of every user. Handlers that reject a request throw
 * StubServer.ApiError with code 1.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Guest pages (CLIENT), continued: the house search of the map screen with its city's red-packet tag, the keyword
 * box's suggestions, a landlord's check-in route, and the guest's invoice titles.
 */
class GuestMapEndpoints {

    /** The app's EnumSearchUnitSelectionType values the search honours. */
    private static final int DISTANCE = 10, PRICE = 21, DESTINATION = 42, KEYWORD = 43, LOCATION = 45, DATE = 47, PEOPLE = 8;
    /** The keyword request's sourceCode of the city screen (the app's SourceType UnitList_city). */
    private static final int CITY_SCREEN = 6;

    static void register(StubServer server) {
        Store store = server.store();

        // parameter {pageIndex (from 0), pageSize, conditions[{type, value}], returnGeoConditions, ...} ->
        // {list[unitBrief], total, count, instanceTotal, instanceCount, conditions, destName}: the stored units
        // matching every condition: destination (city id), dates "in,out" (a unit free on those nights), people,
        // price "min,max" (nightly; max 0 no cap), keyword (in name or address), a point "lat,lng" with a
        // distance in metres; cheapest first.
        server.route("/tmsv4/SearchUnitFull", call -> {
            JsonObject p = call.parameter();
            List<JsonObject> conditions = new ArrayList<>();
            if (p.has("conditions") && p.get("conditions").isJsonArray()) {
                for (JsonElement e : p.getAsJsonArray("conditions")) {
                    if (e.isJsonObject()) {
                        conditions.add(e.getAsJsonObject());
                    }
                }
            }
            String city = value(conditions, DESTINATION);
            String[] dates = split(value(conditions, DATE));
            String people = value(conditions, PEOPLE);
            String[] price = split(value(conditions, PRICE));
            String keyword = value(conditions, KEYWORD);
            String[] point = split(value(conditions, LOCATION));
            String distance = value(conditions, DISTANCE);
            int size = Math.max(1, call.intParam("pageSize", 20));
            int from = Math.max(0, call.intParam("pageIndex", 0)) * size;
            List<Map<String, Object>> found = new ArrayList<>();
            Map<String, Object> content = new LinkedHashMap<>();
            synchronized (store) {
                List<Store.Unit> units = new ArrayList<>();
                for (Store.Unit unit : store.allUnits()) {
                    if (city != null && !city.equals(String.valueOf(unit.cityId))) {
                        continue;
                    }
                    if (dates.length == 2 && Store.nights(dates[0], dates[1]) > 0 && store.freeStock(unit, dates[0], dates[1]) <= 0) {
                        continue;
                    }
                    if (people != null && unit.maxPeople < number(people)) {
                        continue;
                    }
                    if (price.length == 2 && (unit.nightPrice < number(price[0]) || number(price[1]) > 0 && unit.nightPrice > number(price[1]))) {
                        continue;
                    }
                    if (keyword != null && !keyword.isEmpty() && !(contains(unit.name, keyword) || contains(unit.address, keyword))) {
                        continue;
                    }
                    if (point.length == 2 && distance != null
                            && metres(number(point[0]), number(point[1]), unit.latitude, unit.longitude) > number(distance)) {
                        continue;
                    }
                    units.add(unit);
                }
                units.sort((a, b) -> Float.compare(a.nightPrice, b.nightPrice));
                for (Store.Unit unit : units) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("unitID", unit.unitId);
                    row.put("unitId", unit.unitId);
                    row.put("productID", unit.productId);
                    row.put("unitName", unit.name);
                    row.put("address", unit.address);
                    row.put("lowestPrice", unit.nightPrice);
                    row.put("latitude", unit.latitude);
                    row.put("longitude", unit.longitude);
                    row.put("unitInstanceCount", unit.stock);
                    row.put("defaultPictureURL", unit.picture);
                    row.put("pictureList", unit.picture == null ? List.of() : List.of(unit.picture));
                    row.put("allowBooking", true);
                    found.add(row);
                }
                for (Store.City known : store.cities) {
                    if (city != null && city.equals(String.valueOf(known.cityId))) {
                        content.put("destName", known.name);
                    }
                }
            }
            List<Map<String, Object>> page = new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
            content.put("list", page);
            content.put("total", found.size());
            content.put("count", page.size());
            content.put("totalUnitResult", found.size());
            content.put("instanceTotal", found.size());
            content.put("instanceCount", page.size());
            content.put("conditions", conditions);
            return content;
        });

        // parameter {keyword, cityId, sourceCode} -> {suggests}: the stored places near houses of the city whose name
        // holds the keyword, as landmark suggestions of the city (suggestGroup 1): its name, address as description,
        // condition type LOCATION at the place's point, its group as itemTypeName. For the city screen (sourceCode
        // CITY_SCREEN) the stored cities whose name holds it, each as condition type DESTINATION of its id.
        server.route("/AppKeyword/KeywordSearchSuggest", call -> {
            String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim();
            int cityId = call.intParam("cityId", 0);
            boolean cityScreen = call.intParam("sourceCode", 0) == CITY_SCREEN;
            List<Map<String, Object>> suggests = new ArrayList<>();
            synchronized (store) {
                for (Store.City city : store.cities) {
                    if (!keyword.isEmpty() && cityScreen && city.name.contains(keyword)) {
                        Map<String, Object> suggest = new LinkedHashMap<>();
                        suggest.put("name", city.name);
                        suggest.put("standardName", city.name);
                        suggest.put("itemTypeName", "城市");
                        suggest.put("enumSuggestionConditionType", DESTINATION);
                        suggest.put("suggestionConditionValue", String.valueOf(city.cityId));
                        suggest.put("destinationId", city.cityId);
                        suggest.put("destinationName", city.name);
                        suggest.put("suggestGroup", 1);
                        suggests.add(suggest);
                    }
                }
                for (Store.Place place : store.places) {
                    Store.Unit unit = store.unitById(place.unitId);
                    if (!keyword.isEmpty() && unit != null && unit.cityId == cityId && place.title.contains(keyword)) {
                        Map<String, Object> suggest = new LinkedHashMap<>();
                        suggest.put("name", place.title);
                        suggest.put("standardName", place.title);
                        suggest.put("description", place.address);
                        suggest.put("itemTypeName", place.groupName);
                        suggest.put("enumSuggestionConditionType", LOCATION);
                        suggest.put("suggestionConditionValue", place.latitude + "," + place.longitude);
                        suggest.put("destinationId", cityId);
                        suggest.put("latitude", place.latitude);
                        suggest.put("longitude", place.longitude);
                        suggest.put("suggestGroup", 1);
                        suggests.add(suggest);
                    }
                }
            }
            return Map.of("suggests", suggests);
        });

        // parameter {cityID} -> the city's stored red-packet campaign {condition, title, text, partake (the
        // session user holds a packet of it)}; null when the city has none.
        server.route("/AppRedPacket/GetHaveRedPacketInfo", call -> {
            int cityId = call.intParam("cityID", 0);
            Store.User user = store.userOfToken(call.token());
            synchronized (store) {
                for (Store.CityRedPacket campaign : store.cityRedPackets) {
                    if (campaign.cityId != cityId) {
                        continue;
                    }
                    boolean partake = false;
                    if (user != null) {
                        for (Store.RedPacket packet : store.redPacketsOf(user)) {
                            partake |= campaign.activityCode != null && campaign.activityCode.equals(packet.activityCode);
                        }
                    }
                    Map<String, Object> content = new LinkedHashMap<>();
                    content.put("condition", campaign.condition);
                    content.put("title", campaign.title);
                    content.put("text", new ArrayList<>(campaign.text));
                    content.put("partake", partake);
                    return content;
                }
            }
            return null;
        });

        // parameter {wayId} -> {list[node]}: the nodes of a stored check-in route in order; unknown 1.
        server.route("/apphouseway/gethousewaynodebywayid", call -> {
            long wayId = Long.parseLong(call.param("wayId") == null ? "0" : call.param("wayId"));
            synchronized (store) {
                for (Store.HouseWay way : store.houseWays) {
                    if (way.wayId == wayId) {
                        Map<String, Object> content = new LinkedHashMap<>();
                        content.put("list", new ArrayList<>(way.nodes));
                        return content;
                    }
                }
            }
            throw new StubServer.ApiError(1, "该路线不存在或已删除");
        });

        // parameter {invoiceType (0 all, 1 normal, 2 special), pageIndex (from 0), pageSize (0 all)} ->
        // {invoiceTitles, totalCount}: the session user's invoice titles in the order saved.
        server.route("/tmsv4/searchinvoicetitle", call -> {
            Store.User user = call.user();
            int type = call.intParam("invoiceType", 0);
            List<JsonObject> mine = new ArrayList<>();
            synchronized (store) {
                for (JsonObject title : store.invoiceTitles.getOrDefault(user.userID, new ArrayList<>())) {
                    if (type == 0 || title.get("invoiceType").getAsInt() == type) {
                        mine.add(title);
                    }
                }
            }
            int size = call.intParam("pageSize", 0);
            int from = size <= 0 ? 0 : Math.max(0, call.intParam("pageIndex", 0)) * size;
            int to = size <= 0 ? mine.size() : Math.min(from + size, mine.size());
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("invoiceTitles", new ArrayList<>(mine.subList(Math.min(from, mine.size()), to)));
            content.put("totalCount", mine.size());
            return content;
        });

        // parameter {custName} -> {custInfoList[{custName, custTaxNr, custAddr, custTel, custBank, custAcct}],
        // requestCustName}: the company titles (those with a tax number) saved by any user whose title holds custName,
        // one per name, in the order saved; a blank name finds none.
        server.route("/tmsv4/searchcusttaxnr", call -> {
            call.user();
            String name = call.param("custName");
            Map<String, Map<String, Object>> found = new LinkedHashMap<>();
            synchronized (store) {
                for (List<JsonObject> titles : store.invoiceTitles.values()) {
                    for (JsonObject title : titles) {
                        String company = Call.text(title, "title");
                        if (empty(name) || empty(Call.text(title, "taxNo")) || company == null || !company.contains(name.trim())
                                || found.containsKey(company)) {
                            continue;
                        }
                        Map<String, Object> cust = new LinkedHashMap<>();
                        cust.put("custName", company);
                        cust.put("custTaxNr", Call.text(title, "taxNo"));
                        cust.put("custAddr", Call.text(title, "companyAdd"));
                        cust.put("custTel", Call.text(title, "companyPhone"));
                        cust.put("custBank", Call.text(title, "bank"));
                        cust.put("custAcct", Call.text(title, "bankAccount"));
                        found.put(company, cust);
                    }
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("custInfoList", new ArrayList<>(found.values()));
            content.put("requestCustName", name);
            return content;
        });

        // parameter: the InvoiceTitleModel fields (titleId empty new, else replaces the user's title) -> {data:
        // titleId}. No title, a company (entityType 1) without taxNo, a special invoice (invoiceType 2) without
        // its company address, phone, bank and account, or an unknown titleId 1.
        server.route("/tmsv4/saveinvoicetitle", call -> {
            Store.User user = call.user();
            JsonObject p = call.parameter();
            JsonObject title = new JsonObject();
            for (String field : new String[]{"title", "taxNo", "companyAdd", "companyPhone", "bank", "bankAccount"}) {
                title.addProperty(field, Call.text(p, field));
            }
            title.addProperty("invoiceType", call.intParam("invoiceType", 1));
            title.addProperty("entityType", call.intParam("entityType", 0));
            if (empty(Call.text(p, "title"))) {
                throw new StubServer.ApiError(1, "请填写发票抬头");
            }
            if (call.intParam("entityType", 0) == 1 && empty(Call.text(p, "taxNo"))) {
                throw new StubServer.ApiError(1, "请填写纳税人识别号");
            }
            if (call.intParam("invoiceType", 1) == 2) {
                for (String field : new String[]{"taxNo", "companyAdd", "companyPhone", "bank", "bankAccount"}) {
                    if (empty(Call.text(p, field))) {
                        throw new StubServer.ApiError(1, "请完善专票信息");
                    }
                }
            }
            String titleId = Call.text(p, "titleId");
            Map<String, Object> content = new LinkedHashMap<>();
            synchronized (store) {
                List<JsonObject> mine = store.invoiceTitles.computeIfAbsent(user.userID, k -> new ArrayList<>());
                if (empty(titleId) || "0".equals(titleId)) {
                    titleId = String.valueOf(store.nextInvoiceTitleId++);
                    title.addProperty("titleId", titleId);
                    mine.add(title);
                } else {
                    int at = -1;
                    for (int i = 0; i < mine.size(); i++) {
                        if (titleId.equals(Call.text(mine.get(i), "titleId"))) {
                            at = i;
                        }
                    }
                    if (at < 0) {
                        throw new StubServer.ApiError(1, "发票抬头不存在");
                    }
                    title.addProperty("titleId", titleId);
                    mine.set(at, title);
                }
            }
            content.put("data", titleId);
            return content;
        });

        // parameter {id} -> {name, summary, introduction, largePictureURL, elements}: the stored theme page, each
        // section as a title element (nodeType 1) and its units as a unit element (nodeType 3, displayType 2:
        // one row a unit); unknown 1.
        server.route("/tmsv4/GetThemeContent", call -> {
            int id = call.intParam("id", 0);
            synchronized (store) {
                for (Store.Theme theme : store.themes) {
                    if (theme.id != id) {
                        continue;
                    }
                    List<Map<String, Object>> elements = new ArrayList<>();
                    for (Store.ThemeSection section : theme.sections) {
                        Map<String, Object> head = new LinkedHashMap<>();
                        head.put("nodeType", 1);
                        head.put("name", section.title);
                        head.put("introduction", section.introduction);
                        elements.add(head);
                        List<Map<String, Object>> units = new ArrayList<>();
                        for (long unitId : section.unitIds) {
                            Store.Unit unit = store.unitById(unitId);
                            if (unit == null) {
                                continue;
                            }
                            Map<String, Object> row = new LinkedHashMap<>();
                            row.put("unitID", unit.unitId);
                            row.put("unitName", unit.name);
                            row.put("lowestPrice", unit.nightPrice);
                            row.put("finalPrice", unit.nightPrice);
                            row.put("pictureURL", unit.picture);
                            row.put("cityID", unit.cityId);
                            row.put("latitude", unit.latitude);
                            row.put("longitude", unit.longitude);
                            row.put("unitInstanceCount", unit.stock);
                            row.put("recommendPeopleCount", unit.maxPeople);
                            units.add(row);
                        }
                        Map<String, Object> list = new LinkedHashMap<>();
                        list.put("nodeType", 3);
                        list.put("displayType", 2);
                        list.put("unitList", units);
                        elements.add(list);
                    }
                    Map<String, Object> content = new LinkedHashMap<>();
                    content.put("name", theme.name);
                    content.put("summary", theme.summary);
                    content.put("introduction", theme.introduction);
                    content.put("largePictureURL", theme.picture);
                    content.put("elements", elements);
                    return content;
                }
            }
            throw new StubServer.ApiError(1, "内容不存在");
        });
    }

    /** The value of the first condition of this type, or null. */
    private static String value(List<JsonObject> conditions, int type) {
        for (JsonObject condition : conditions) {
            if (condition.has("type") && condition.get("type").getAsInt() == type) {
                return Call.text(condition, "value");
            }
        }
        return null;
    }

    private static String[] split(String value) {
        return value == null ? new String[0] : value.split(",");
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
