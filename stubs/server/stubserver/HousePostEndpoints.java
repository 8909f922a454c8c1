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
 * sheet (Store.HouseSheet), each step's load and save (location, basics, title and text, facilities,
 * check-in rules), the steps' base data, the house list and its on/off-sale switch, submitting a draft
 * for review, deleting a house.
 * A house's edit id (houseUnitId) is its unitGuid.
 */
class HousePostEndpoints {

    static void register(StubServer server) {
        Store store = server.store();

        // {houseUnitId} -> the qualification (Qualification) of the house's merchant, as the hub's qualification step
        // shows it (without houseUnitId, as the store info's form asks: the session merchant's); a merchant the store
        // asks for none, or another's house, 1.
        server.route("/merchant-web/bcqualification/queryqualification", call -> {
            Store.User user = call.user();
            synchronized (store) {
                if (call.param("houseUnitId") != null) {
                    house(store, user, call.param("houseUnitId"));
                }
                JsonObject q = merchantQualification(store, user);
                if (q == null) {
                    throw new StubServer.ApiError(1, "无需填写资质信息");
                }
                return q;
            }
        });

        // A Qualification {tavernName, preTel, mobile, email, credentialType, credentialName, credentialNumber,
        // documentIds} -> stored as the session merchant's; no name, mobile or credential, or a merchant the store asks
        // for none, 1. The store info's form first sends no Qualification (a bare number): its answer is the state the
        // form edits in (3), for a merchant the store asks for one.
        server.route("/merchant-web/bcqualification/updatequalification", call -> {
            Store.User user = call.user();
            JsonElement sent = call.body.get("parameter");
            if (sent != null && !sent.isJsonObject()) {
                synchronized (store) {
                    if (!store.qualifications.containsKey(user.userID)) {
                        throw new StubServer.ApiError(1, "无需填写资质信息");
                    }
                }
                return 3;
            }
            JsonObject p = call.parameter();
            for (String field : List.of("mobile", "credentialName", "credentialNumber")) {
                if (!notEmpty(Call.text(p, field))) {
                    throw new StubServer.ApiError(1, "请填写完整的资质信息");
                }
            }
            synchronized (store) {
                JsonObject q = store.qualifications.get(user.userID);
                if (q == null) {
                    throw new StubServer.ApiError(1, "无需填写资质信息");
                }
                for (String field : List.of("tavernName", "preTel", "mobile", "email", "credentialType", "credentialName",
                        "credentialNumber", "documentIds")) {
                    if (p.has(field)) {
                        q.add(field, p.get(field));
                    }
                }
                return merchantQualification(store, user);
            }
        });

        // {fileInfoId, base64Data} -> {result 1, id}: the picture stored as qualification document fileInfoId when the
        // store holds one, else as a new document; no picture 1.
        server.route("/merchant-web/bcfile/upload", call -> {
            call.user();
            String data = call.param("base64Data");
            if (!notEmpty(data)) {
                throw new StubServer.ApiError(1, "请上传图片");
            }
            synchronized (store) {
                long id = call.intParam("fileInfoId", 0);
                if (!store.bcFiles.containsKey(id)) {
                    id = 1;
                    while (store.bcFiles.containsKey(id)) {
                        id++;
                    }
                }
                store.bcFiles.put(id, data);
                return Map.of("result", 1, "id", id);
            }
        });

        // {fileInfoId} -> {base64Data}: the stored qualification document; unknown 1.
        server.route("/merchant-web/bcfile/get", call -> {
            call.user();
            synchronized (store) {
                String data = store.bcFiles.get((long) call.intParam("fileInfoId", 0));
                if (data == null) {
                    throw new StubServer.ApiError(1, "文件不存在");
                }
                return Map.of("base64Data", data);
            }
        });

        // {houseGuid} -> the house's check-in routes (HouseWayContent: wayId, wayName, wayCoverUrl), without their nodes.
        server.route("/merchant-web/bcunit/queryhousewaylist", call -> {
            Store.User user = call.user();
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseGuid"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Store.HouseWay way : store.houseWays) {
                    if (house.unitGuid.equals(way.unitGuid)) {
                        Map<String, Object> w = new LinkedHashMap<>();
                        w.put("houseUnitId", house.unitGuid);
                        w.put("wayId", way.wayId);
                        w.put("wayName", way.name);
                        w.put("wayCoverUrl", way.nodes.isEmpty() || !way.nodes.get(0).has("pictureUrl") ? null
                                : way.nodes.get(0).get("pictureUrl").getAsString());
                        list.add(w);
                    }
                }
                return list;
            }
        });

        // A HouseWayContent {houseUnitId (the unitGuid), wayId (0 for a new route), wayName, houseWayNodes} -> stored
        // as that route of the house (read back by gethousewaynodebywayid); no node, or a route of another house, 1.
        server.route("/merchant-web/bcunit/savehouseway", call -> {
            Store.User user = call.user();
            JsonElement nodes = call.parameter().get("houseWayNodes");
            long wayId = Long.parseLong(call.param("wayId") == null ? "0" : call.param("wayId"));
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseUnitId"));
                if (nodes == null || !nodes.isJsonArray() || nodes.getAsJsonArray().size() == 0) {
                    throw new StubServer.ApiError(1, "请添加路线图片");
                }
                Store.HouseWay way = null;
                long last = 0;
                for (Store.HouseWay w : store.houseWays) {
                    last = Math.max(last, w.wayId);
                    if (wayId > 0 && w.wayId == wayId) {
                        way = w;
                    }
                }
                if (wayId > 0 && (way == null || !house.unitGuid.equals(way.unitGuid))) {
                    throw new StubServer.ApiError(1, "该路线不存在或已删除");
                }
                if (way == null) {
                    way = new Store.HouseWay();
                    way.wayId = last + 1;
                    way.unitGuid = house.unitGuid;
                    store.houseWays.add(way);
                }
                way.name = call.param("wayName");
                way.nodes.clear();
                for (JsonElement node : nodes.getAsJsonArray()) {
                    way.nodes.add(node.getAsJsonObject());
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("wayId", way.wayId);
                return reply;
            }
        });

        // {houseGuid, wayNumber (the route's wayId), nodeIndex} -> that node of the house's route (CheckInPathNodeVo:
        // desc, pictureUrl, latitude, longitude, the house's point); unknown route or node 1.
        server.route("/merchant-web/bcunit/houseCheckin/queryHouseWayNodeDraft", call -> {
            Store.User user = call.user();
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseGuid"));
                int index = call.intParam("nodeIndex", 0);
                JsonObject node = wayNode(store, house, call.param("wayNumber"), index);
                Store.HouseSheet sheet = store.sheetOf(house);
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("houseGuid", house.unitGuid);
                vo.put("wayNumber", call.param("wayNumber"));
                vo.put("nodeIndex", index);
                vo.put("desc", node.has("description") ? node.get("description").getAsString() : null);
                vo.put("pictureUrl", node.has("pictureUrl") ? node.get("pictureUrl").getAsString() : null);
                vo.put("originalPictureUrl", node.has("originalPictureUrl") ? node.get("originalPictureUrl").getAsString() : null);
                vo.put("staticUrl", "");
                vo.put("latitude", node.has("latitude") ? node.get("latitude").getAsDouble() : 0);
                vo.put("longitude", node.has("longitude") ? node.get("longitude").getAsDouble() : 0);
                vo.put("houseLocationInfo", Map.of("latitude", sheet.latitude, "longitude", sheet.longitude));
                return vo;
            }
        });

        // A CheckInPathNodeVo {houseGuid, wayNumber, nodeIndex, desc, pictureUrl, latitude, longitude} -> stored on that
        // node of the route; no description or picture, or an unknown route or node, 1.
        server.route("/merchant-web/bcunit/houseCheckin/saveHouseWayNodeDraft", call -> {
            Store.User user = call.user();
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseGuid"));
                JsonObject node = wayNode(store, house, call.param("wayNumber"), call.intParam("nodeIndex", 0));
                if (!notEmpty(call.param("desc")) || !notEmpty(call.param("pictureUrl"))) {
                    throw new StubServer.ApiError(1, "请填写图片描述");
                }
                node.addProperty("description", call.param("desc"));
                node.addProperty("pictureUrl", call.param("pictureUrl"));
                node.add("latitude", call.parameter().get("latitude"));
                node.add("longitude", call.parameter().get("longitude"));
                return null;
            }
        });

        // {houseUnitId} -> the hub's HouseViewContent: each section with what the sheet holds, and the merchant's
        // qualification (merchantQualificationVo) when the store asks them for one.
        server.route("/merchant-web/bcunit/queryhouseview", call -> {
            Store.User user = call.user();
            synchronized (store) {
                Map<String, Object> view = view(store, house(store, user, call.param("houseUnitId")));
                view.put("shareSetting", shareSetting(store, house(store, user, call.param("houseUnitId")),
                        call.exchange.getRequestHeaders().getFirst("Host")));
                view.put("merchantQualificationVo", merchantQualification(store, user));
                return view;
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

        // {houseUnitId} -> the title-and-text step (HouseDescriptionVo) of the house.
        server.route("/merchant-web/bcunit/queryhousedescription", call -> {
            Store.User user = call.user();
            synchronized (store) {
                return description(store, house(store, user, call.param("houseUnitId")));
            }
        });

        // {unitGuid, name} -> 1 when another of the merchant's houses has that name, else 0.
        server.route("/merchant-web/bcunit/nameisunique", call -> {
            Store.User user = call.user();
            synchronized (store) {
                return nameTaken(user, call.param("unitGuid"), call.param("name")) ? 1 : 0;
            }
        });

        // A HouseDescriptionVo -> {field: message} for each of its texts holding a sensitive word.
        server.route("/merchant-web/bcunit/checksensitivewordfordescription", call -> {
            call.user();
            Map<String, Object> errors = new LinkedHashMap<>();
            synchronized (store) {
                for (String field : List.of("name", "introduction", "locationIntroduction", "surroundingIntroduction")) {
                    String word = store.sensitiveWordIn(call.param(field));
                    if (word != null) {
                        errors.put(field, "含有敏感词：" + word);
                    }
                }
            }
            return errors;
        });

        // A HouseDescriptionVo {houseUnitId, name, introduction, ...} -> stored as the house's title and texts;
        // no name or text, or a name another of the merchant's houses has, 1.
        StubServer.Endpoint saveDescription = call -> {
            Store.User user = call.user();
            String name = call.param("name");
            String introduction = call.param("introduction");
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseUnitId"));
                if (!notEmpty(name) || !notEmpty(introduction)) {
                    throw new StubServer.ApiError(1, "请填写房屋名称和描述");
                }
                if (nameTaken(user, house.unitGuid, name)) {
                    throw new StubServer.ApiError(1, "房屋名称已存在");
                }
                Store.HouseSheet sheet = store.sheetOf(house);
                house.name = name;
                sheet.introduction = introduction;
                sheet.locationIntroduction = call.param("locationIntroduction");
                sheet.surroundingIntroduction = call.param("surroundingIntroduction");
                return description(store, house);
            }
        };
        server.route("/merchant-web/bcunit/savehousedescription", saveDescription);
        server.route("/merchant-web/bcunit/updatehousedescription", saveDescription);

        // A HouseCharacteristicVo {houseUnitId, brightSpot, introduction, houseLables} -> the house's selling points,
        // text and labels (read back in the title-and-text step and queryhouseview); no introduction, or a label the
        // base data does not offer (its scenic features), 1.
        server.route("/v1/updatehousecharacteristic", call -> {
            Store.User user = call.user();
            JsonElement labels = call.parameter().get("houseLables");
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseUnitId"));
                List<Integer> chosen = new ArrayList<>();
                if (labels != null && labels.isJsonArray()) {
                    labels.getAsJsonArray().forEach(id -> chosen.add(id.getAsInt()));
                }
                if (!notEmpty(call.param("introduction")) || !store.scenicFeatures.keySet().containsAll(chosen)) {
                    throw new StubServer.ApiError(1, "请填写房屋特色");
                }
                Store.HouseSheet sheet = store.sheetOf(house);
                sheet.introduction = call.param("introduction");
                sheet.brightSpot = call.param("brightSpot");
                sheet.labels.clear();
                sheet.labels.addAll(chosen);
                return description(store, house);
            }
        });

        // A HouseTransportation {houseUnitId, locationIntroduction, surroundingIntroduction} -> the house's transport
        // and surroundings texts (the title-and-text step's); both empty 1.
        server.route("/merchant-web/pmsunit/updatehousetran", call -> {
            Store.User user = call.user();
            String traffic = call.param("locationIntroduction");
            String surroundings = call.param("surroundingIntroduction");
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseUnitId"));
                if (!notEmpty(traffic) && !notEmpty(surroundings)) {
                    throw new StubServer.ApiError(1, "请填写交通和周边信息");
                }
                Store.HouseSheet sheet = store.sheetOf(house);
                sheet.locationIntroduction = traffic;
                sheet.surroundingIntroduction = surroundings;
                return description(store, house);
            }
        });

        // {houseUnitId} -> the check-in rules step (ValnoTorInfoModel) as last saved.
        server.route("/merchant-web/bcunit/queryhouseexplanation", call -> {
            Store.User user = call.user();
            synchronized (store) {
                return explanation(store, house(store, user, call.param("houseUnitId")));
            }
        });

        // A ValnoTorInfoModel {houseUnitId, checkInReceptionTime, checkOutLatestTime, ...} -> stored as the
        // house's check-in rules; no check-in or check-out time 1.
        StubServer.Endpoint saveExplanation = call -> {
            Store.User user = call.user();
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseUnitId"));
                if (!notEmpty(call.param("checkInReceptionTime")) || !notEmpty(call.param("checkOutLatestTime"))) {
                    throw new StubServer.ApiError(1, "请选择入住和退房时间");
                }
                store.sheetOf(house).explanation = call.parameter().deepCopy();
                return explanation(store, house);
            }
        };
        server.route("/merchant-web/bcunit/savehouseexplanation", saveExplanation);
        server.route("/merchant-web/bcunit/updatehouseexplanation", saveExplanation);

        // {curVersion} -> the steps' base data as a tree of FieldNodes (houseDetail, houseFacility, houseImages,
        // qualification with its form's field rules, toolText) built from the store, with its version;
        // pageParameterVos null while curVersion is already the one held.
        server.route("/merchant-web/bcbasicdata/querypageparamfull", call -> {
            synchronized (store) {
                List<Map<String, Object>> qualification = new ArrayList<>(List.of(node("credentialType", store.credentialTypes)));
                store.qualificationRules.forEach((field, rules) -> {
                    Map<String, Object> rule = leaf(field, null);
                    rule.put("rules", rules);
                    qualification.add(rule);
                });
                List<Map<String, Object>> tree = List.of(
                        node("houseDetail", null, node("enumHouseType", store.houseTypes),
                                node("enumScenicFeature", store.scenicFeatures)),
                        node("houseFacility", null, node("enumHouseFacilities", store.facilityNames)),
                        node("houseImages", null, node("enumPictureCategory", store.photoCategories)),
                        node("qualification", null, qualification.toArray(new Map[0])),
                        leaf("toolText", null, leaf("houseRentPromptMessage", store.rentPrompt)));
                String version = Integer.toHexString(StubServer.GSON.toJson(tree).hashCode());
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("curVersion", version);
                reply.put("pageParameterVos", version.equals(call.param("curVersion")) ? null : tree);
                reply.put("commonParameterVos", new LinkedHashMap<>());
                return reply;
            }
        });

        // {houseUnitId} -> the facilities step (HouseFacilityVo) of the house.
        server.route("/merchant-web/bcunit/queryhousefacility", call -> {
            Store.User user = call.user();
            synchronized (store) {
                return facility(store, house(store, user, call.param("houseUnitId")));
            }
        });

        // A HouseFacilityVo {houseUnitId, enumHouseFacilities} -> stored as the house's facilities; none, or one the
        // base data does not offer, 1.
        StubServer.Endpoint saveFacility = call -> {
            Store.User user = call.user();
            JsonElement ids = call.parameter().get("enumHouseFacilities");
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseUnitId"));
                List<Integer> chosen = new ArrayList<>();
                if (ids != null && ids.isJsonArray()) {
                    ids.getAsJsonArray().forEach(id -> chosen.add(id.getAsInt()));
                }
                if (chosen.isEmpty() || !store.facilityNames.keySet().containsAll(chosen)) {
                    throw new StubServer.ApiError(1, "请选择房屋设施");
                }
                Store.HouseSheet sheet = store.sheetOf(house);
                sheet.facilities.clear();
                sheet.facilities.addAll(chosen);
                return facility(store, house);
            }
        };
        server.route("/merchant-web/bcunit/savehousefacility", saveFacility);
        server.route("/merchant-web/bcunit/updatehousefacility", saveFacility);

        // {houseGuid} -> the location step (HouseLocationModel) of the house: city (and its name), address, doorplate, estate, map
        // point; allowChange 1 while a draft (an online house's address is fixed); no houseGuid: a new house's, blank.
        StubServer.Endpoint location = call -> {
            Store.User user = call.user();
            if (!notEmpty(call.param("houseGuid"))) {
                // a house not created yet (the calendar's "publish a house"): a blank location it may fill in
                return Map.of("allowChange", 1);
            }
            synchronized (store) {
                return location(store, house(store, user, call.param("houseGuid")));
            }
        };
        server.route("/merchant-web/v4/app/house/queryHouseLocationInfo", location);
        server.route("/merchant-web/v2/app/house/queryHouseLocationInfo", location);

        // A HouseLocationModel {houseGuid, cityId, address, doorplate, latitude, longitude, residentialQuarterName,
        // onlySaveMoreDesc} -> stored on the house; onlySaveMoreDesc 1 keeps the address and saves the doorplate and
        // estate alone; no houseGuid (a new house): a new draft house of the merchant, holding it. No city, address or
        // doorplate, or a new address for an online house, 1.
        server.route("/merchant-web/v2/app/house/saveHouseLocationInfo", call -> {
            Store.User user = call.user();
            synchronized (store) {
                boolean onlyMore = call.intParam("onlySaveMoreDesc", 0) == 1;
                if (!notEmpty(call.param("doorplate")) || !onlyMore && (call.intParam("cityId", 0) <= 0 || !notEmpty(call.param("address")))) {
                    throw new StubServer.ApiError(1, "请填写房屋所在城市、地址和门牌号");
                }
                Store.House house;
                if (notEmpty(call.param("houseGuid"))) {
                    house = house(store, user, call.param("houseGuid"));
                } else {
                    house = new Store.House();
                    user.houses.add(house);
                }
                Store.HouseSheet sheet = store.sheetOf(house);
                if (!onlyMore && house.status != 0 && !call.param("address").equals(sheet.address)) {
                    throw new StubServer.ApiError(1, "审核通过的房源不能修改地址");
                }
                if (!onlyMore) {
                    sheet.cityId = call.intParam("cityId", 0);
                    sheet.address = call.param("address");
                    sheet.latitude = Double.parseDouble(call.param("latitude") == null ? "0" : call.param("latitude"));
                    sheet.longitude = Double.parseDouble(call.param("longitude") == null ? "0" : call.param("longitude"));
                }
                sheet.doorplate = call.param("doorplate");
                sheet.residentialQuarterName = call.param("residentialQuarterName");
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("houseGuid", house.unitGuid);
                reply.put("tavernGuid", user.tavernGuid);
                reply.put("groupGlobalGuid", user.merchantGuid);
                return reply;
            }
        });

        // A HouseLocationModel {houseGuid, cityId, address, latitude, longitude, ...} -> the location step with the
        // estate to recommend: of the stored houses (any merchant's) in that city at that address with an estate name,
        // the one nearest the sent point, as communityInfo {communityId (the estate's name, how the store knows
        // estates), communityName} with showCommunity; none there: showCommunity false (the page hides the module).
        server.route("/merchant-web/v4/app/house/getRecommendOneCommunity", call -> {
            call.user();
            int cityId = call.intParam("cityId", 0);
            String address = call.param("address");
            double lat = Double.parseDouble(call.param("latitude") == null ? "0" : call.param("latitude"));
            double lng = Double.parseDouble(call.param("longitude") == null ? "0" : call.param("longitude"));
            Store.HouseSheet nearest = null;
            synchronized (store) {
                for (Store.HouseSheet s : store.houseSheets.values()) {
                    if (notEmpty(address) && s.cityId == cityId && address.equals(s.address) && notEmpty(s.residentialQuarterName)
                            && (nearest == null || Math.hypot(s.latitude - lat, s.longitude - lng)
                                    < Math.hypot(nearest.latitude - lat, nearest.longitude - lng))) {
                        nearest = s;
                    }
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("houseGuid", call.param("houseGuid"));
            reply.put("showCommunity", nearest != null);
            if (nearest != null) {
                reply.put("communityInfo", Map.of("communityId", nearest.residentialQuarterName,
                        "communityName", nearest.residentialQuarterName, "needReport", false));
                reply.put("recommendCommunityTip", "已为您推荐该地址所在小区");
            }
            return reply;
        });

        // {cityId, address} -> CalendarSuggestPricePopVo: popInfo.popup when another of the merchant's houses stands at
        // that address (ignore, or go on with the latest such house in its hub).
        server.route("/merchant-web/v2/app/house/queryRepeatLocationHouse", call -> {
            Store.User user = call.user();
            int cityId = call.intParam("cityId", 0);
            String address = call.param("address");
            synchronized (store) {
                Store.House earlier = null;
                for (Store.House h : user.houses) {
                    Store.HouseSheet s = store.sheetOf(h);
                    if (notEmpty(address) && s.cityId == cityId && address.equals(s.address)) {
                        earlier = h;
                    }
                }
                Map<String, Object> pop = new LinkedHashMap<>();
                pop.put("popup", earlier != null);
                if (earlier != null) {
                    pop.put("title", "同地址房源提醒");
                    pop.put("text", "您在该地址已创建过房源" + (notEmpty(earlier.name) ? "“" + earlier.name + "”" : "") + "，是否继续完善上次创建的房源？");
                    pop.put("cancelButton", Map.of("text", "忽略", "url", ""));
                    pop.put("okButton", Map.of("text", "完善上次创建", "url", "https://app.rentals.example/go/tjflutter?container=flutter/house_nav&houseGuid=" + earlier.unitGuid));
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("popInfo", pop);
                return reply;
            }
        });

        // {houseGuid, checkMap: {doorplate, residentialQuarterName}} -> {strongInterceptionMap: {field:
        // {strongInterceptionTip}}} for the fields holding a sensitive word; none: {} (the texts pass).
        server.route("/merchant-web/v4/app/house/checkSensitiveWordNew", call -> {
            call.user();
            JsonObject given = call.parameter();
            JsonObject texts = given.has("checkMap") && given.get("checkMap").isJsonObject() ? given.getAsJsonObject("checkMap") : new JsonObject();
            Map<String, Object> interceptions = new LinkedHashMap<>();
            synchronized (store) {
                for (String field : List.of("doorplate", "residentialQuarterName")) {
                    String text = texts.has(field) && texts.get(field).isJsonPrimitive() ? texts.get(field).getAsString() : null;
                    String word = store.sensitiveWordIn(text);
                    if (word != null) {
                        interceptions.put(field, Map.of("strongInterceptionTip", "含有敏感词：" + word));
                    }
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            if (!interceptions.isEmpty()) {
                reply.put("strongInterceptionMap", interceptions);
            }
            return reply;
        });

        // {houseGuid, requestTag} -> the qualification page (HouseQualificationInfoModel) as last saved; its papers
        // can be edited (houseCredentialCanEdit 1) until they are submitted.
        server.route("/merchant-web/bcqualification/queryHouseQualificationInfo", call -> {
            Store.User user = call.user();
            synchronized (store) {
                return qualification(store, house(store, user, call.param("houseGuid")));
            }
        });

        // {qualificationInfo: HouseQualificationInfoModel, isSubmit} -> stored on the house; isSubmit 1 sends it to
        // review and needs the address and at least one paper picture; submitted papers can't change (1).
        server.route("/merchant-web/bcqualification/saveHouseQualificationInfo", call -> {
            Store.User user = call.user();
            JsonElement given = call.parameter().get("qualificationInfo");
            if (given == null || !given.isJsonObject()) {
                throw new StubServer.ApiError(1, "参数错误");
            }
            JsonObject info = given.getAsJsonObject();
            synchronized (store) {
                Store.House house = house(store, user, Call.text(info, "houseGuid"));
                Store.HouseSheet sheet = store.sheetOf(house);
                if (sheet.qualificationSubmitted == 1) {
                    throw new StubServer.ApiError(1, "资质审核中，不能修改");
                }
                boolean submit = call.intParam("isSubmit", 0) == 1;
                JsonElement pictures = info.get("qualificationPictures");
                if (submit && (!notEmpty(Call.text(info, "houseQualificationAddress"))
                        || pictures == null || !pictures.isJsonArray() || pictures.getAsJsonArray().size() == 0)) {
                    throw new StubServer.ApiError(1, "请填写房屋地址并上传资质照片");
                }
                sheet.qualification = info.deepCopy();
                sheet.qualificationSubmitted = submit ? 1 : 0;
                return qualification(store, house);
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
                    if (house.status == 2) {
                        // An online house's to-do: put it off sale, or back on (EnumHouseButtonType.RESHELF).
                        Map<String, Object> reshelf = new LinkedHashMap<>();
                        reshelf.put("buttonType", 1);
                        reshelf.put("buttonTitle", store.sheetOf(house).active ? "下架" : "上架");
                        row.put("tipsRightList", List.of(reshelf));
                    }
                    rows.add(row);
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("menus", menus);
                reply.put("houseInfoVoList", rows);
                return reply;
            }
        });

        // {houseGuid, active 1 on sale / 0 off} -> an online house of the merchant goes on or off sale.
        server.route("/merchant-web/v2/app/house/updateIsActive", call -> {
            Store.User user = call.user();
            int active = call.intParam("active", -1);
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseGuid"));
                if (house.status != 2) {
                    throw new StubServer.ApiError(1, "房源未审核通过，不能上下架");
                }
                if (active != 0 && active != 1) {
                    throw new StubServer.ApiError(1, "参数错误");
                }
                store.sheetOf(house).active = active == 1;
                return null;
            }
        });

        // {} -> the house list's header: how many houses are on sale (express booking), how many still have
        // sections to fill in (optimization), and why the store has nothing on sale.
        server.route("/merchant-web/v2/app/house/queryHouseTagStatus", call -> {
            Store.User user = call.user();
            synchronized (store) {
                int onSale = 0;
                int unfinished = 0;
                for (Store.House house : user.houses) {
                    onSale += tabOf(store, house) == 1 ? 1 : 0;
                    unfinished += missingSteps(store, house) > 0 ? 1 : 0;
                }
                Map<String, Object> express = new LinkedHashMap<>();
                express.put("title", onSale + "套在售");
                express.put("color", onSale > 0 ? "#FF6600" : "#999999");
                Map<String, Object> optimization = new LinkedHashMap<>();
                optimization.put("title", unfinished + "套待完善");
                optimization.put("color", unfinished > 0 ? "#FF6600" : "#999999");
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("expressBookingStatus", express);
                reply.put("optimizationStatus", optimization);
                reply.put("hotelActiveDesc", onSale == 0 && !user.houses.isEmpty() ? "您的房源均未上架" : "");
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

        // The photo page's save, new (saveImage) or edited (updateImage): HouseImageContent {houseUnitId,
        // imageCategoryList [{enumPictureCategory, imageVos [HouseImageModel]}]} -> the house's photos become the
        // uploaded ones (a pictureURL) of the stored categories, each filed under its cell's category.
        StubServer.Endpoint saveImages = call -> {
            Store.User user = call.user();
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseUnitId"));
                List<JsonObject> photos = new ArrayList<>();
                JsonElement cells = call.parameter().get("imageCategoryList");
                for (JsonElement c : cells != null && cells.isJsonArray() ? cells.getAsJsonArray() : new JsonArray()) {
                    JsonObject cell = c.getAsJsonObject();
                    int category = cell.has("enumPictureCategory") ? cell.get("enumPictureCategory").getAsInt() : 0;
                    if (store.photoCategories.containsKey(category) && cell.has("imageVos") && cell.get("imageVos").isJsonArray()) {
                        for (JsonElement image : cell.getAsJsonArray("imageVos")) {
                            JsonObject photo = image.getAsJsonObject().deepCopy();
                            photo.addProperty("enumPictureCategory", category);
                            if (notEmpty(Call.text(photo, "pictureURL"))) {
                                photos.add(photo);
                            }
                        }
                    }
                }
                store.sheetOf(house).photos.clear();
                store.sheetOf(house).photos.addAll(photos);
                return new LinkedHashMap<>();
            }
        };
        server.route("/merchant-web/v2/app/house/saveImage", saveImages);
        server.route("/merchant-web/v2/app/house/updateImage", saveImages);

        // {pictureList [url], houseGuid} -> true: the pictures are kept as the house's submitted ones.
        server.route("/merchant-web/v2/app/house/submitPictureUrls", call -> {
            Store.User user = call.user();
            JsonElement list = call.parameter().get("pictureList");
            synchronized (store) {
                Store.HouseSheet sheet = store.sheetOf(house(store, user, call.param("houseGuid")));
                for (JsonElement url : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                    if (!sheet.submittedPictures.contains(url.getAsString())) {
                        sheet.submittedPictures.add(url.getAsString());
                    }
                }
                return true;
            }
        });

        // {pictureList [url], houseGuid} -> {duplicate {picture: [url]}}: each picture another house holds whose stored
        // file is the same as a sent one's, with the sent pictures that repeat it; none, an empty map.
        server.route("/merchant-web/v2/app/house/checkDuplicates", call -> {
            Store.User user = call.user();
            JsonElement list = call.parameter().get("pictureList");
            synchronized (store) {
                Store.House house = house(store, user, call.param("houseGuid"));
                Map<String, List<String>> duplicate = new java.util.TreeMap<>();
                for (JsonElement url : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                    byte[] file = picture(store, url.getAsString());
                    for (Map.Entry<String, Store.HouseSheet> other : store.houseSheets.entrySet()) {
                        if (other.getKey().equals(house.unitGuid)) {
                            continue;
                        }
                        for (JsonObject photo : other.getValue().photos) {
                            String held = Call.text(photo, "pictureURL");
                            if (file != null && java.util.Arrays.equals(file, picture(store, held))) {
                                duplicate.computeIfAbsent(held, k -> new ArrayList<>()).add(url.getAsString());
                            }
                        }
                    }
                }
                return Map.of("duplicate", duplicate);
            }
        });

        // {houseGuid, pictureUrls [url]} -> {scoreMap {url: score}}: each picture stored by /MobileFileUpload.ashx
        // scores its pixels against 1280x960, 0..100; another url gets no score.
        server.route("/merchant-web/v2/app/house/calcpicturescore", call -> {
            Store.User user = call.user();
            JsonElement urls = call.parameter().get("pictureUrls");
            Map<String, String> scores = new LinkedHashMap<>();
            synchronized (store) {
                house(store, user, call.param("houseGuid"));
                for (JsonElement u : urls != null && urls.isJsonArray() ? urls.getAsJsonArray() : new JsonArray()) {
                    String url = u.getAsString();
                    byte[] file = uploaded(store, url);
                    try {
                        java.awt.image.BufferedImage image = file == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(file));
                        if (image != null) {
                            scores.put(url, String.valueOf(Math.min(100, (long) image.getWidth() * image.getHeight() * 100 / (1280 * 960))));
                        }
                    } catch (java.io.IOException e) {
                        // not a picture: no score
                    }
                }
            }
            return Map.of("scoreMap", scores);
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
    /** The merchant's stored qualification with the hub's flags (showQualification, complete icon), or null for none. */
    static JsonObject merchantQualification(Store store, Store.User user) {
        JsonObject stored = store.qualifications.get(user.userID);
        if (stored == null) {
            return null;
        }
        JsonObject q = stored.deepCopy();
        q.addProperty("showQualification", true);
        boolean complete = q.has("credentialType") && q.get("credentialType").getAsInt() > 0
                && notEmpty(Call.text(q, "mobile")) && notEmpty(Call.text(q, "credentialNumber"));
        q.addProperty("qualificationCompleteIconShow", complete ? 1 : 0);
        return q;
    }

    /** Node index of route wayNumber (its wayId) of the house; unknown route or node 1. */
    static JsonObject wayNode(Store store, Store.House house, String wayNumber, int index) {
        for (Store.HouseWay way : store.houseWays) {
            if (house.unitGuid.equals(way.unitGuid) && String.valueOf(way.wayId).equals(wayNumber)
                    && index >= 0 && index < way.nodes.size()) {
                return way.nodes.get(index);
            }
        }
        throw new StubServer.ApiError(1, "该路线不存在或已删除");
    }

    static Store.House house(Store store, Store.User user, String id) {
        Store.House house = store.houseOf(user, String.valueOf(id));
        if (house == null) {
            throw new StubServer.ApiError(1, "房屋不存在");
        }
        return house;
    }

    /** The file /MobileFileUpload.ashx stored for a url; else null. */
    private static byte[] uploaded(Store store, String url) {
        int at = url == null ? -1 : url.indexOf(UploadEndpoints.FILES);
        return at < 0 ? null : store.uploads.get(url.substring(at + UploadEndpoints.FILES.length()));
    }

    /** The stored file of a picture url; a small one ("_s" before the extension) is its picture's. */
    private static byte[] picture(Store store, String url) {
        byte[] file = uploaded(store, url);
        return file != null || url == null ? file : uploaded(store, url.replaceFirst("_s(?=\\.\\w+$|$)", ""));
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

    /** A base-data node: its enum options from a value-to-name map (null for none) and its children. */
    @SafeVarargs
    static Map<String, Object> node(String name, Map<Integer, String> options, Map<String, Object>... children) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("name", name);
        if (options != null) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, String> o : options.entrySet()) {
                Map<String, Object> option = new LinkedHashMap<>();
                option.put("value", String.valueOf(o.getKey()));
                option.put("display", o.getValue());
                list.add(option);
            }
            node.put("enumList", list);
        }
        node.put("children", List.of(children));
        return node;
    }

    /** A base-data node with a default value (a text; null for none) and its children. */
    @SafeVarargs
    static Map<String, Object> leaf(String name, String defaultValue, Map<String, Object>... children) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("name", name);
        node.put("defaultValue", defaultValue);
        node.put("children", List.of(children));
        return node;
    }

    static Map<String, Object> facility(Store store, Store.House house) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("houseUnitId", house.unitGuid);
        f.put("enumHouseFacilities", new ArrayList<>(store.sheetOf(house).facilities));
        f.put("status", house.status == 0 ? 0 : 1);
        return f;
    }

    static Map<String, Object> location(Store store, Store.House house) {
        Store.HouseSheet s = store.sheetOf(house);
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("houseGuid", house.unitGuid);
        l.put("cityId", s.cityId);
        for (Store.City city : store.cities) {
            if (city.cityId == s.cityId) {
                l.put("cityName", city.name);
            }
        }
        l.put("address", s.address);
        l.put("doorplate", s.doorplate);
        l.put("residentialQuarterName", s.residentialQuarterName);
        l.put("latitude", s.latitude);
        l.put("longitude", s.longitude);
        l.put("allowChange", house.status == 0 ? 1 : 0);
        return l;
    }

    static JsonObject qualification(Store store, Store.House house) {
        Store.HouseSheet s = store.sheetOf(house);
        JsonObject q = s.qualification.deepCopy();
        q.addProperty("houseGuid", house.unitGuid);
        q.addProperty("houseCredentialCanEdit", s.qualificationSubmitted == 1 ? 0 : 1);
        q.addProperty("isActive", s.active ? 1 : 0);
        return q;
    }

    /** Whether another of the merchant's houses than unitGuid is named name. */
    static boolean nameTaken(Store.User user, String unitGuid, String name) {
        for (Store.House other : user.houses) {
            if (!other.unitGuid.equals(unitGuid) && name != null && name.equals(other.name)) {
                return true;
            }
        }
        return false;
    }

    static Map<String, Object> description(Store store, Store.House house) {
        Store.HouseSheet s = store.sheetOf(house);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("houseUnitId", house.unitGuid);
        d.put("name", house.name);
        d.put("introduction", s.introduction);
        d.put("locationIntroduction", s.locationIntroduction);
        d.put("surroundingIntroduction", s.surroundingIntroduction);
        d.put("brightSpot", s.brightSpot);
        d.put("houseLables", new ArrayList<>(s.labels));
        d.put("showTemplate", false);
        d.put("status", house.status == 0 ? 0 : 1);
        return d;
    }

    static JsonObject explanation(Store store, Store.House house) {
        JsonObject e = store.sheetOf(house).explanation.deepCopy();
        e.addProperty("houseUnitId", house.unitGuid);
        e.addProperty("status", house.status == 0 ? 0 : 1);
        // the two times the save requires are the section's items; unset, the check-in page's own defaults are sent
        e.addProperty("completeNum", (e.has("checkInReceptionTime") ? 1 : 0) + (e.has("checkOutLatestTime") ? 1 : 0));
        e.addProperty("totalNum", 2);
        if (!e.has("checkInReceptionTime")) {
            e.addProperty("checkInReceptionTime", "14:00");
        }
        if (!e.has("checkOutLatestTime")) {
            e.addProperty("checkOutLatestTime", "12:00");
        }
        return e;
    }

    /** A house on sale can be shared: its page on the host asked, its name, text and first photo; else none. */
    static Map<String, Object> shareSetting(Store store, Store.House house, String host) {
        Store.HouseSheet s = store.sheetOf(house);
        if (house.status != 2 || !s.active) {
            return null;
        }
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("shareUrl", "http://" + host + "/go/unitdetail?unitGuid=" + house.unitGuid);
        share.put("shareTitle", house.name);
        share.put("shareDescription", s.introduction);
        share.put("shareImageUrl", s.photos.isEmpty() || !s.photos.get(0).has("pictureURL") ? null
                : s.photos.get(0).get("pictureURL").getAsString());
        return share;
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
        // the page's flow: 1 publishing a draft (its save and next buttons), 3 editing a house already sent (its save)
        content.put("processCode", house.status == 0 ? 1 : 3);
        // the publishing bar: photos are the step after the four sections missingSteps counts; its save-and-leave
        // (type 1) and next (type 2, no jumpUrl: back to the hub) buttons
        content.put("currentStep", 5);
        content.put("totalStep", 5);
        content.put("operateButton", List.of(Map.of("type", 1, "text", "保存并退出"), Map.of("type", 2, "text", "(5/5)下一步")));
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
        Map<String, Object> description = description(store, house);
        Map<String, Object> facility = facility(store, house);
        JsonArray images = new JsonArray();
        s.photos.forEach(images::add);
        Map<String, Object> imageList = new LinkedHashMap<>();
        imageList.put("houseGuid", house.unitGuid);
        imageList.put("houseImages", images);
        imageList.put("staticUrl", ""); // the host prefix of photo and route-picture urls: none, the stored ones are whole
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
        view.put("houseExplanationVo", explanation(store, house));
        view.put("houseImageList", imageList);
        view.put("houseMenuStatusVo", menu);
        return view;
    }
}
