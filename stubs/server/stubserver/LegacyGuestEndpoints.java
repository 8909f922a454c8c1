package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older guest screens the old web page opens (CLIENT /tmsv4): a villa channel article, the overseas search, and the
 * legacy booking form's price, over the store's units and orders.
 */
class LegacyGuestEndpoints {

    static void register(StubServer server) {
        Store store = server.store();

        // parameter {articleId} -> the article: id, title, introduction, its paragraphs as text sections (itemType 1),
        // its units (unitID, unitName, defaultPictureURL). Unknown article: 1.
        server.route("/tmsv4/GetVillaChannelArticle", call -> {
            int id = call.intParam("articleId", 0);
            Map<String, Object> content = new LinkedHashMap<>();
            synchronized (store) {
                Store.VillaArticle article = store.villaArticles.get(id);
                if (article == null) {
                    throw new StubServer.ApiError(1, "该文章不存在");
                }
                List<Object> sections = new ArrayList<>();
                for (String paragraph : article.paragraphs) {
                    Map<String, Object> text = new LinkedHashMap<>();
                    text.put("itemType", 1);
                    text.put("text", paragraph);
                    sections.add(text);
                }
                List<Object> units = new ArrayList<>();
                for (Store.Unit unit : article.units) {
                    Map<String, Object> u = new LinkedHashMap<>();
                    u.put("unitID", unit.unitId);
                    u.put("unitName", unit.name);
                    u.put("defaultPictureURL", unit.picture);
                    units.add(u);
                }
                content.put("id", article.id);
                content.put("title", article.title);
                content.put("introduction", article.introduction);
                content.put("richTextContent", sections);
                content.put("units", units);
            }
            return content;
        });
    
        // parameter {unitID (else productID), productID, checkInDate, checkOutDate (yyyy-MM-dd), bookingCount, peopleCount}
        // -> the legacy booking form's price: unitPrice {totalAmount = nightly price x nights x count, preAmount (all
        // paid online), minBookingCount 1, maxBookingCount = units free on those nights}, the unit (name, picture,
        // guests), the product. Unknown unit or no nights: 1.
        server.route("/tmsv4/GetUnitPrice", call -> {
            JsonObject p = call.parameter();
            String in = Call.text(p, "checkInDate");
            String out = Call.text(p, "checkOutDate");
            Map<String, Object> content = new LinkedHashMap<>();
            synchronized (store) {
                Store.Unit unit = store.unitById(p.has("unitID") ? p.get("unitID").getAsLong() : 0);
                if (unit == null) {
                    unit = store.unitByProduct(call.intParam("productID", 0));
                }
                if (unit == null) {
                    throw new StubServer.ApiError(1, "房屋不存在或已下线");
                }
                if (Store.nights(in, out) <= 0) {
                    throw new StubServer.ApiError(1, "请选择入离店日期");
                }
                float total = Store.price(unit, in, out, call.intParam("bookingCount", 1));
                Map<String, Object> price = new LinkedHashMap<>();
                price.put("totalAmount", total);
                price.put("preAmount", total);
                price.put("minBookingCount", 1);
                price.put("maxBookingCount", store.freeStock(unit, in, out));
                Map<String, Object> house = new LinkedHashMap<>();
                house.put("unitID", unit.unitId);
                house.put("unitName", unit.name);
                house.put("defaultPictureURL", unit.picture);
                house.put("recommendedGuests", unit.maxPeople);
                house.put("minPeopleLimit", 1);
                Map<String, Object> product = new LinkedHashMap<>();
                product.put("id", unit.productId);
                product.put("name", unit.name);
                content.put("unitPrice", price);
                content.put("unit", house);
                content.put("product", product);
            }
            return content;
        });
    
        // parameter {cityId, isWW, pageIndex (from 1), pageSize} -> GlobalSaleContent: the cities with a sale still to
        // come or running (domestic as cities, overseas as wcities, the asked one selected), the asked city's sale
        // houses of that kind (price: original and sale price a night; the discount; bookable once the sale started)
        // and the sale's time (its first start to its last end, with the seconds left to each). sortId and
        // roomNumber are not kept by the store's houses, so they narrow nothing.
        server.route("/tmsv4/GetGlobalSale", call -> {
            int cityId = call.intParam("cityId", 0);
            boolean ww = call.parameter().has("isWW") && call.parameter().get("isWW").getAsBoolean();
            int size = Math.max(1, call.intParam("pageSize", 10));
            int from = (Math.max(1, call.intParam("pageIndex", 1)) - 1) * size;
            long now = System.currentTimeMillis();
            List<Map<String, Object>> cities = new ArrayList<>();
            List<Map<String, Object>> wcities = new ArrayList<>();
            List<Map<String, Object>> products = new ArrayList<>();
            long start = Long.MAX_VALUE;
            long end = 0;
            synchronized (store) {
                java.util.Set<Integer> listed = new java.util.HashSet<>();
                for (Store.SaleItem item : store.saleItems) {
                    boolean itemWW = item.unit.cityTerritoryType != 1;
                    if (item.endMills <= now) {
                        continue;
                    }
                    if (listed.add(item.unit.cityId * 2 + (itemWW ? 1 : 0))) {
                        Map<String, Object> city = new LinkedHashMap<>();
                        city.put("cityId", item.unit.cityId);
                        for (Store.City c : store.cities) {
                            if (c.cityId == item.unit.cityId && c.overseas == itemWW) {
                                city.put("cityName", c.name);
                            }
                        }
                        city.put("isSelected", item.unit.cityId == cityId && itemWW == ww);
                        (itemWW ? wcities : cities).add(city);
                    }
                    if (item.unit.cityId != cityId || itemWW != ww) {
                        continue;
                    }
                    start = Math.min(start, item.startMills);
                    end = Math.max(end, item.endMills);
                    Map<String, Object> price = new LinkedHashMap<>();
                    price.put("originalPrice", String.valueOf(Math.round(item.unit.nightPrice)));
                    price.put("displayPrice", String.valueOf(Math.round(item.salePrice)));
                    Map<String, Object> product = new LinkedHashMap<>();
                    product.put("unitId", item.unit.unitId);
                    product.put("unitName", item.unit.name);
                    product.put("productId", item.unit.productId);
                    product.put("defaultPic", item.unit.picture);
                    product.put("price", price);
                    product.put("discount", Math.round(item.salePrice * 100f / item.unit.nightPrice) / 10f + "折");
                    product.put("isBookable", item.startMills <= now);
                    products.add(product);
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("cities", cities);
            content.put("wcities", wcities);
            content.put("products", new ArrayList<>(products.subList(Math.min(from, products.size()), Math.min(from + size, products.size()))));
            content.put("haveSpecialSaleProduct", !products.isEmpty());
            if (!products.isEmpty()) {
                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Map<String, Object> limit = new LinkedHashMap<>();
                limit.put("startMills", start);
                limit.put("endMills", end);
                limit.put("startTime", format.format(new java.util.Date(start)));
                limit.put("endTime", format.format(new java.util.Date(end)));
                limit.put("startRemainSeconds", (int) Math.max(0, (start - now) / 1000));
                limit.put("endRemainSeconds", (int) Math.max(0, (end - now) / 1000));
                content.put("timeLimit", limit);
            }
            return content;
        });

        // parameter {cityID} -> [condition {label, value [{label, value, typeLabel}]}] (the reply itself is the app's
        // FilterModelWW): the stored overseas city's price condition, stops every 200 yuan from 0 up past its dearest
        // house, each value "low,high" as the price panel reads them; a city not stored as overseas 1.
        server.route("/tmsv4/GetSearchFilterWW", call -> {
            int cityId = call.intParam("cityID", 0);
            float dearest = 0;
            boolean known = false;
            synchronized (store) {
                for (Store.City city : store.cities) {
                    known |= city.overseas && city.cityId == cityId;
                }
                for (Store.Unit unit : store.unitsInCity(cityId)) {
                    if (unit.cityTerritoryType != 1) {
                        dearest = Math.max(dearest, unit.nightPrice);
                    }
                }
            }
            if (!known) {
                throw new StubServer.ApiError(1, "城市不存在");
            }
            List<Map<String, Object>> stops = new ArrayList<>();
            for (int lowStop = 0; lowStop == 0 || lowStop <= dearest; lowStop += 200) {
                Map<String, Object> stop = new LinkedHashMap<>();
                stop.put("label", "¥" + lowStop + "-" + (lowStop + 200));
                stop.put("value", lowStop + "," + (lowStop + 200));
                stop.put("typeLabel", "价格");
                stops.add(stop);
            }
            Map<String, Object> price = new LinkedHashMap<>();
            price.put("label", "价格");
            price.put("value", stops);
            return java.util.Collections.singletonList(price);
        });

        // parameter {pageIndex (from 0), pageSize, searchUnitCondition {cityID, checkInDate, checkOutDate, sleeps {min}}}
        // -> {list[unitBrief], totalCount}: the stored overseas units (cityTerritoryType not 1) of the city with a unit
        // free on those nights and room for sleeps.min guests, within a price filter "j<low>-<high>" of `filters` if
        // any, lowest nightly price first.
        server.route("/tmsv4/SearchUnitWW", call -> {
            JsonObject p = call.parameter();
            JsonObject condition = p.has("searchUnitCondition") && p.get("searchUnitCondition").isJsonObject()
                    ? p.getAsJsonObject("searchUnitCondition") : new JsonObject();
            int cityId = condition.has("cityID") ? condition.get("cityID").getAsInt() : 0;
            String in = Call.text(condition, "checkInDate");
            String out = Call.text(condition, "checkOutDate");
            int guests = condition.has("sleeps") && condition.get("sleeps").isJsonObject()
                    && condition.getAsJsonObject("sleeps").has("min") ? condition.getAsJsonObject("sleeps").get("min").getAsInt() : 0;
            int size = Math.max(1, call.intParam("pageSize", 20));
            int from = Math.max(0, call.intParam("pageIndex", 0)) * size;
            // A price filter of GetSearchFilterWW's panel: "j<low>-<high>" (yuan a night, both included).
            float low = 0;
            float high = Float.MAX_VALUE;
            if (condition.has("filters") && condition.get("filters").isJsonArray()) {
                for (JsonElement f : condition.getAsJsonArray("filters")) {
                    String[] range = f.getAsString().startsWith("j") ? f.getAsString().substring(1).split("-") : new String[0];
                    if (range.length == 2) {
                        low = Float.parseFloat(range[0]);
                        high = Float.parseFloat(range[1]);
                    }
                }
            }
            List<Map<String, Object>> found = new ArrayList<>();
            synchronized (store) {
                List<Store.Unit> units = new ArrayList<>();
                for (Store.Unit unit : store.unitsInCity(cityId)) {
                    if (unit.cityTerritoryType != 1 && unit.maxPeople >= guests && unit.nightPrice >= low && unit.nightPrice <= high
                            && (Store.nights(in, out) <= 0 || store.freeStock(unit, in, out) > 0)) {
                        units.add(unit);
                    }
                }
                units.sort((a, b) -> Float.compare(a.nightPrice, b.nightPrice));
                for (Store.Unit unit : units) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("unitID", unit.unitId);
                    row.put("unitId", unit.unitId);
                    row.put("unitName", unit.name);
                    row.put("address", unit.address);
                    row.put("lowestPrice", unit.nightPrice);
                    row.put("pictureList", unit.picture == null ? List.of() : List.of(unit.picture));
                    found.add(row);
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("list", new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))));
            content.put("totalCount", found.size());
            return content;
        });

        // parameter {latitude, longitude} (text) -> {cityId, cityName, address}: the device's place, as the stored
        // house nearest to it gives it (its city and address); no stored house with a position, or bad numbers, 1.
        server.route("/bingo/app/city/geocoder", call -> {
            double lat;
            double lon;
            try {
                lat = Double.parseDouble(call.param("latitude"));
                lon = Double.parseDouble(call.param("longitude"));
            } catch (NumberFormatException | NullPointerException e) {
                throw new StubServer.ApiError(1, "latitude/longitude missing");
            }
            Store.Unit nearest = null;
            double best = Double.MAX_VALUE;
            for (Store.Unit unit : store.allUnits()) {
                double d = (unit.latitude - lat) * (unit.latitude - lat) + (unit.longitude - lon) * (unit.longitude - lon);
                if ((unit.latitude != 0 || unit.longitude != 0) && d < best) {
                    best = d;
                    nearest = unit;
                }
            }
            if (nearest == null) {
                throw new StubServer.ApiError(1, "no place known near there");
            }
            String cityName = null;
            synchronized (store) {
                for (Store.City city : store.cities) {
                    if (city.cityId == nearest.cityId && city.overseas == (nearest.cityTerritoryType != 1)) {
                        cityName = city.name;
                    }
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("cityId", nearest.cityId);
            content.put("cityName", cityName);
            content.put("address", nearest.address);
            return content;
        });

        // parameter {version} -> {version, cityGroup, cityGroupOverSea}: the store's cities, each group as
        // {cities{first letter of the pinyin: [city]}, hotCities}; nothing new (groups null) when the app holds the
        // current version. The version changes with the list.
        server.route("/bingo/app/city/", call -> {
            Map<String, Object> content = new LinkedHashMap<>();
            synchronized (store) {
                String version = "cities-" + store.cities.size();
                content.put("version", version);
                if (!version.equals(call.param("version"))) {
                    content.put("cityGroup", cityGroup(store.cities, false));
                    content.put("cityGroupOverSea", cityGroup(store.cities, true));
                }
            }
            return content;
        });
    }

    private static Map<String, Object> cityGroup(List<Store.City> all, boolean overseas) {
        Map<String, List<Object>> byLetter = new java.util.TreeMap<>();
        List<Object> hot = new ArrayList<>();
        for (Store.City city : all) {
            if (city.overseas != overseas) {
                continue;
            }
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("cityId", city.cityId);
            vo.put("cityName", city.name);
            vo.put("pinYin", city.pinyin);
            vo.put("hot", city.hot);
            byLetter.computeIfAbsent(city.pinyin.substring(0, 1).toUpperCase(), k -> new ArrayList<>()).add(vo);
            if (city.hot) {
                hot.add(vo);
            }
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("cities", byLetter);
        group.put("hotCities", hot);
        return group;
    }
}
