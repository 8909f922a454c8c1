package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A merchant's house settings (PMS, CRM): the base price and the cancellation rule of a stored
 * house (by unitGuid), and the sensitive-word check of the check-in notes and guest requirements.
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

        // {<descriptionName>: text, ...} -> {<descriptionName>: error} for each text holding a sensitive word.
        server.route("/merchant-web/bcunit/checksensitivewordforcheckinexplained", call -> {
            call.user();
            Map<String, Object> errors = new LinkedHashMap<>();
            synchronized (store) {
                for (Map.Entry<String, com.google.gson.JsonElement> e : call.parameter().entrySet()) {
                    String text = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
                    for (String word : store.sensitiveWords) {
                        if (text.contains(word)) {
                            errors.put(e.getKey(), "含有敏感词：" + word);
                            break;
                        }
                    }
                }
            }
            return errors;
        });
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
