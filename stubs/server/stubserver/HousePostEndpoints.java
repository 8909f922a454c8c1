package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The house-posting flow (CRM): the listing hub's view of a stored house, built from its publishing
 * sheet (Store.HouseSheet), the basics step's save, submitting a draft for review, deleting a house.
 * A house's edit id (houseUnitId) is its unitGuid.
 */
class HousePostEndpoints {

    static void register(StubServer server) {
        Store store = server.store();

        // {houseUnitId} -> the hub's HouseViewContent: each section with what the sheet holds.
        server.route("/merchant-web/bcunit/queryhouseview", call -> {
            Store.User user = call.user();
            synchronized (store) {
                return view(store, house(store, user, call.param("houseUnitId")));
            }
        });

        // {houseUnitId} -> the basics section (HouseDetail) alone.
        server.route("/merchant-web/bcunit/queryhousedetails", call -> {
            Store.User user = call.user();
            synchronized (store) {
                return details(store, house(store, user, call.param("houseUnitId")));
            }
        });

        // A HouseDetail {houseUnitId, grossArea, houseTypeEnumGroup, ...} -> stored as the house's basics.
        StubServer.Endpoint saveDetails = call -> {
            Store.User user = call.user();
            JsonObject given = call.parameter();
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseUnitId"));
                if (call.intParam("grossArea", 0) <= 0) {
                    throw new StubServer.ApiError(1, "请填写房屋面积");
                }
                store.sheetOf(house).details = given.deepCopy();
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("result", true);
                return reply;
            }
        };
        server.route("/merchant-web/bcunit/savehousedetails", saveDetails);
        server.route("/merchant-web/bcunit/updatehousedetails", saveDetails);

        // {houseUnitId} -> a complete draft goes to review (status 1); {successUrl} none.
        server.route("/merchant-web/bcunit/submithouseaudit", call -> {
            Store.User user = call.user();
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseUnitId"));
                if (house.status != 0) {
                    throw new StubServer.ApiError(1, "房源已提交审核");
                }
                if (missingSteps(store, house) > 0) {
                    throw new StubServer.ApiError(1, "请完善房源信息后再提交");
                }
                house.status = 1;
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("successUrl", null);
                return reply;
            }
        });

        // {houseActive, pageIndex from 0, pageSize} -> the house list's tabs (0 off sale, 1 on sale,
        // 2 waiting: drafts and houses in review) with their counts, and a page of that tab's houses.
        server.route("/merchant-web/v2/app/house/pageHouseInfoNew", call -> {
            Store.User user = call.user();
            int tab = call.intParam("houseActive", 2);
            int pageIndex = Math.max(0, call.intParam("pageIndex", 0));
            int pageSize = Math.max(1, call.intParam("pageSize", 20));
            synchronized (store) {
                int[] counts = new int[3];
                List<Store.House> inTab = new ArrayList<>();
                for (Store.House house : user.houses) {
                    int t = tabOf(store, house);
                    counts[t]++;
                    if (t == tab) {
                        inTab.add(house);
                    }
                }
                List<Map<String, Object>> menus = new ArrayList<>();
                String[] names = {"已下架", "已上架", "待上架"};
                for (int t : new int[] {2, 1, 0}) {
                    Map<String, Object> menu = new LinkedHashMap<>();
                    menu.put("houseActive", t);
                    menu.put("menuDesc", names[t]);
                    menu.put("amount", counts[t]);
                    menus.add(menu);
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                for (int i = pageIndex * pageSize; i < inTab.size() && i < (pageIndex + 1) * pageSize; i++) {
                    Store.House house = inTab.get(i);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("houseGuid", house.unitGuid);
                    row.put("houseName", house.name);
                    row.put("isActive", store.sheetOf(house).active ? 1 : 0);
                    row.put("houseStatusDesc", house.status == 0 ? "草稿" : house.status == 1 ? "审核中" : names[tab]);
                    rows.add(row);
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("menus", menus);
                reply.put("houseInfoVoList", rows);
                return reply;
            }
        });

        // {houseUnitId} -> the photo page's HouseImageContent: each stored category with its saved photos.
        server.route("/merchant-web/v2/app/house/queryhouseimages", call -> {
            Store.User user = call.user();
            synchronized (store) {
                return images(store, house(store, user, call.param("houseUnitId")));
            }
        });

        // {unitGuid} -> the merchant's house is removed.
        server.route("/merchant-web/bcunitmgt/deleteunit", call -> {
            Store.User user = call.user();
            synchronized (store) {
                Store.House house = house(store, user, call.param("unitGuid"));
                user.houses.remove(house);
                store.houseSheets.remove(house.unitGuid);
                store.housePrices.remove(house.unitGuid);
                return null;
            }
        });
    }

    /** The session merchant's house of that id; another's or unknown is errorCode 1. */
    static Store.House house(Store store, Store.User user, String id) {
        Store.House house = store.houseOf(user, String.valueOf(id));
        if (house == null) {
            throw new StubServer.ApiError(1, "房屋不存在");
        }
        return house;
    }

    /** The house list tab of a house: 2 waiting (draft or in review), else 1 on sale or 0 off sale. */
    static int tabOf(Store store, Store.House house) {
        return house.status != 2 ? 2 : store.sheetOf(house).active ? 1 : 0;
    }

    /** Sections not yet filled in (the app's own completeness rules: place, basics, title and text, facilities). */
    static int missingSteps(Store store, Store.House house) {
        Store.HouseSheet s = store.sheetOf(house);
        JsonElement types = s.details.get("houseTypeEnumGroup");
        int missing = 0;
        missing += s.cityId > 0 && notEmpty(s.address) && notEmpty(s.doorplate) ? 0 : 1;
        missing += s.details.has("grossArea") && s.details.get("grossArea").getAsInt() > 0
                && types != null && types.isJsonArray() && types.getAsJsonArray().size() > 0 ? 0 : 1;
        missing += notEmpty(house.name) && notEmpty(s.introduction) ? 0 : 1;
        missing += s.facilities.isEmpty() ? 1 : 0;
        return missing;
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    static JsonObject details(Store store, Store.House house) {
        Store.HouseSheet s = store.sheetOf(house);
        JsonObject d = s.details.deepCopy();
        d.addProperty("houseUnitId", house.unitGuid);
        d.addProperty("houseGuid", house.unitGuid);
        d.addProperty("houseResource", s.houseResource);
        d.addProperty("status", house.status == 0 ? 0 : 1);
        if (!d.has("houseTypeEnumGroup")) {
            d.add("houseTypeEnumGroup", new JsonArray());
        }
        return d;
    }

    static Map<String, Object> images(Store store, Store.House house) {
        Store.HouseSheet s = store.sheetOf(house);
        List<Map<String, Object>> categories = new ArrayList<>();
        JsonArray all = new JsonArray();
        for (Map.Entry<Integer, String> c : store.photoCategories.entrySet()) {
            JsonArray photos = new JsonArray();
            for (JsonObject photo : s.photos) {
                if (photo.has("enumPictureCategory") && photo.get("enumPictureCategory").getAsInt() == c.getKey()) {
                    photos.add(photo);
                    all.add(photo);
                }
            }
            Map<String, Object> cell = new LinkedHashMap<>();
            cell.put("enumPictureCategory", c.getKey());
            cell.put("pictureCategoryName", c.getValue());
            cell.put("minCount", 1);
            cell.put("maxCount", 10);
            cell.put("imageVos", photos);
            categories.add(cell);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("houseUnitId", house.unitGuid);
        content.put("houseGuid", house.unitGuid);
        content.put("imageCategoryList", categories);
        content.put("houseImages", all);
        content.put("minImageCount", 1);
        content.put("maxImageCount", 30);
        return content;
    }

    static Map<String, Object> view(Store store, Store.House house) {
        Store.HouseSheet s = store.sheetOf(house);
        Map<String, Object> position = new LinkedHashMap<>();
        position.put("houseUnitId", house.unitGuid);
        position.put("unitGuid", house.unitGuid);
        position.put("cityId", s.cityId);
        position.put("address", s.address);
        position.put("doorplate", s.doorplate);
        position.put("houseResource", s.houseResource);
        position.put("isOversea", false);
        Map<String, Object> description = new LinkedHashMap<>();
        description.put("name", house.name);
        description.put("introduction", s.introduction);
        Map<String, Object> facility = new LinkedHashMap<>();
        facility.put("enumHouseFacilities", new ArrayList<>(s.facilities));
        JsonArray images = new JsonArray();
        s.photos.forEach(images::add);
        Map<String, Object> imageList = new LinkedHashMap<>();
        imageList.put("houseGuid", house.unitGuid);
        imageList.put("houseImages", images);
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("submitButtonShow", missingSteps(store, house) == 0 ? 1 : 0);

        Map<String, Object> view = new LinkedHashMap<>();
        view.put("houseUnitId", house.unitGuid);
        view.put("houseGuid", house.unitGuid);
        view.put("isDraft", house.status == 0);
        view.put("isActive", s.active);
        view.put("housePositionVo", position);
        view.put("houseDetailsVo", details(store, house));
        view.put("houseCharacteristicVo", description);
        view.put("houseFacilityVo", facility);
        view.put("houseExplanationVo", new LinkedHashMap<>());
        view.put("houseImageList", imageList);
        view.put("houseMenuStatusVo", menu);
        return view;
    }
}
