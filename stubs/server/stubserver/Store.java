package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in backend's in-memory data: users and their sessions, SMS codes, houses, the app's
 * common config, the latest app version, start-screen ads, pop-ups and A/B experiments. Filled by
 * the endpoints themselves, by a seed JSON file, or by an in-process test through these methods.
 */
public class Store {
    /** Codes and sessions live this long. */
    public static final long SMS_CODE_TTL_MS = 5 * 60 * 1000L;
    public static final long SESSION_TTL_MS = 30L * 24 * 60 * 60 * 1000;

    public static class User {
        public int userID;
        public String mobile;
        public String countryCode = "86";
        public String password;
        public String userName;
        public String nickName;
        public String realName;
        public String email;
        public String picture;
        public int shiftUser;
        public int isOversea;
        public int countryId;
        public String merchantGuid = UUID.randomUUID().toString();
        public String tavernGuid = UUID.randomUUID().toString();
        public final List<House> houses = new ArrayList<>();
        /** Discovery: the members this user follows, and the followers not yet seen. */
        public final Set<Integer> followees = new LinkedHashSet<>();
        public final Set<Integer> newFans = new LinkedHashSet<>();
        /**
         * The account's permissions in its store (StoreHomeInfo.permissionSet): the store's owner holds all the
         * app checks: 2 chat, 3 orders, 4 SMS, 7 the house list's calendar button, 10 the price calendar.
         */
        public final Set<Integer> permissionSet = new LinkedHashSet<>(List.of(2, 3, 4, 7, 10));
    }

    public static class House {
        public String unitGuid = UUID.randomUUID().toString();
        public String name;
        /** 0 draft, 1 under review, 2 online (the app's committedUnitStatus scale); 3 refused in review. */
        public int status;
    }

    static class SmsCode {
        String mobile;
        String code;
        String token;
        long expires;
    }

    static class Session {
        int userID;
        long expires;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, Map<String, String>> buckets = new HashMap<>();
    private final List<String> clientLogins = new ArrayList<>();
    private int nextUserId = 10001;

    /** Common config the start screen reads; privacyVersion is the current privacy policy. */
    public String privacyVersion = "1";
    public JsonObject commonConfig = new JsonObject();
    /** The latest app release; versionCode 0 means none is published. */
    public JsonObject upgrade = new JsonObject();
    public JsonArray ads = new JsonArray();
    public JsonArray popups = new JsonArray();
    /** The remote mobile config (GetAppConfig): category to its content, a JSON text. */
    public final Map<String, String> mobileConfigs = new LinkedHashMap<>();
    /** Experiment key to its bucket names. */
    public final Map<String, List<String>> experiments = new LinkedHashMap<>();
    /** The A/B flag ClientLogin hands out (enumABType 2 means the flag applies). */
    public int abFlag;
    public int abType;

    // ---- users and sessions

    public synchronized User addUser(String mobile, String password) {
        User user = new User();
        user.userID = nextUserId++;
        user.mobile = mobile;
        user.password = password;
        user.userName = mobile;
        user.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        users.put(user.userID, user);
        return user;
    }

    public synchronized User userById(int userID) {
        return users.get(userID);
    }

    /** The users who follow the given one, in the order they were added. */
    public synchronized List<User> followersOf(int userID) {
        List<User> followers = new ArrayList<>();
        for (User user : users.values()) {
            if (user.followees.contains(userID)) {
                followers.add(user);
            }
        }
        return followers;
    }

    public synchronized User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByLoginName(String loginName) {
        for (User user : users.values()) {
            if (loginName != null && (loginName.equals(user.mobile) || loginName.equals(user.userName)
                    || loginName.equalsIgnoreCase(String.valueOf(user.email)))) {
                return user;
            }
        }
        return null;
    }

    /** A new session token for the user. */
    public synchronized String login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Session session = new Session();
        session.userID = user.userID;
        session.expires = System.currentTimeMillis() + SESSION_TTL_MS;
        sessions.put(token, session);
        return token;
    }

    /** The user of a live session, or null. */
    public synchronized User userOfToken(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session == null || session.expires < System.currentTimeMillis()) {
            return null;
        }
        return users.get(session.userID);
    }

    /** Ends a session, as a logout or an expiry does. */
    public synchronized void expire(String token) {
        sessions.remove(token);
    }

    // ---- SMS codes

    /**
     * Digits of an SMS code: the app's code input (VerificationCodeInput, sized by its dialogs as a
     * quarter of the width per box) takes four and sends the code once all four are filled.
     */
    public static final int SMS_CODE_DIGITS = 4;

    /** Makes and keeps a code for the mobile; returns the smsToken that goes with it. */
    public synchronized String issueSmsCode(String mobile) {
        SmsCode sms = new SmsCode();
        sms.mobile = mobile;
        sms.code = String.format("%0" + SMS_CODE_DIGITS + "d", random.nextInt((int) Math.pow(10, SMS_CODE_DIGITS)));
        sms.token = UUID.randomUUID().toString().replace("-", "");
        sms.expires = System.currentTimeMillis() + SMS_CODE_TTL_MS;
        smsCodes.put(mobile, sms);
        StubServer.log("SMS to " + mobile + ": " + sms.code);
        return sms.token;
    }

    public synchronized String lastCodeFor(String mobile) {
        SmsCode sms = smsCodes.get(mobile);
        return sms == null ? null : sms.code;
    }

    /**
     * Checks a code for the mobile: 55009 when none is live (never sent, used or expired), 30023
     * when it differs. A right code is used up.
     */
    public synchronized void checkSmsCode(String mobile, String code, String smsToken) {
        SmsCode sms = mobile == null ? null : smsCodes.get(mobile);
        if (sms == null || sms.expires < System.currentTimeMillis()
                || (smsToken != null && !smsToken.isEmpty() && !smsToken.equals(sms.token))) {
            throw new StubServer.ApiError(55009, "验证码已失效");
        }
        if (code == null || !code.equals(sms.code)) {
            throw new StubServer.ApiError(30023, "手机验证码不正确");
        }
        smsCodes.remove(mobile);
    }

    // ---- devices and A/B buckets

    public synchronized void recordClientLogin(String device) {
        clientLogins.add(device);
    }

    public synchronized int clientLoginCount() {
        return clientLogins.size();
    }

    /** The login ways the passport server allows (ActiveOneClickLogin), by the app's switch names; all on until changed. */
    public final Map<String, Boolean> loginWays = new LinkedHashMap<>(Map.of(
            "chinaMobileLoginEnabled", true, "chinaUniconLoginEnabled", true, "chinaTelecomLoginEnabled", true,
            "chinaThreeNetLoginEnabled", true, "sinaWeiBoLoginEnabled", true, "wechatLoginEnabled", true, "qqLoginEnabled", true));

    /** First-run device registrations (ClientRegister) as sent: data, installTime, updateTime. */
    public final List<JsonObject> clientRegistrations = new ArrayList<>();

    /** Shares the app reported: user id (0 for none), url, channel. */
    public final List<Object[]> shares = new ArrayList<>();
    /** Push tokens the app reported, oldest first. */
    public final List<String> pushTokens = new ArrayList<>();

    public synchronized void recordShare(long userId, String url, int channel) {
        shares.add(new Object[] {userId, url, channel});
    }

    public synchronized void recordPushToken(String token) {
        pushTokens.add(token);
    }

    /** The hotfix on offer (gethotfixinfo), null when none; the app keeps what it gets, no patch runtime here reads it. */
    public JsonObject hotfix;

    /** Telemetry packs the app uploaded (TRACE_LOG /apptracelog/log), as sent. */
    public final List<JsonObject> traceLogs = new ArrayList<>();
    /** Upload log records the app saved (CRM saveLog), as sent. */
    public final List<JsonObject> uploadLogs = new ArrayList<>();
    /** Devices that asked for a visitor id (TempVisitorId's key {tpv, vt, fromStart}), as sent. */
    public final List<JsonObject> visitorKeys = new ArrayList<>();
    /** Heartbeats: the signing salt handed to each session id. */
    public final Map<String, String> heartbeatSalts = new LinkedHashMap<>();

    /** The bucket of one subject in one experiment: spread by hash, then kept. */
    public synchronized String bucketOf(String key, String subject) {
        List<String> names = experiments.get(key);
        if (names == null || names.isEmpty()) {
            return null;
        }
        Map<String, String> assigned = buckets.computeIfAbsent(key, k -> new HashMap<>());
        return assigned.computeIfAbsent(String.valueOf(subject),
                s -> names.get(Math.floorMod(s.hashCode(), names.size())));
    }

    // ---- seed

    /**
     * Fills the store from JSON: {"users":[{"mobile","password","nickName",...,"houses":[{"name",
     * "status"}]}], "privacyVersion", "commonConfig":{...}, "upgrade":{...}, "ads":[...],
     * "popups":[...], "experiments":{"key":["A","B"]}, "abFlag", "abType"}.
     */
    public synchronized void seed(String json) {
        JsonObject seed = JsonParser.parseString(json).getAsJsonObject();
        if (seed.has("users")) {
            for (JsonElement e : seed.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                User user = addUser(Call.text(u, "mobile"), Call.text(u, "password"));
                User given = StubServer.GSON.fromJson(u, User.class);
                if (given.nickName != null) user.nickName = given.nickName;
                if (given.countryCode != null) user.countryCode = given.countryCode;
                user.realName = given.realName;
                user.email = given.email;
                user.isOversea = given.isOversea;
                user.countryId = given.countryId;
                user.shiftUser = given.shiftUser;
                user.houses.addAll(given.houses);
            }
        }
        if (seed.has("privacyVersion")) privacyVersion = Call.text(seed, "privacyVersion");
        if (seed.has("commonConfig")) commonConfig = seed.getAsJsonObject("commonConfig");
        if (seed.has("upgrade")) upgrade = seed.getAsJsonObject("upgrade");
        if (seed.has("ads")) ads = seed.getAsJsonArray("ads");
        if (seed.has("popups")) popups = seed.getAsJsonArray("popups");
        if (seed.has("abFlag")) abFlag = seed.get("abFlag").getAsInt();
        if (seed.has("abType")) abType = seed.get("abType").getAsInt();
        if (seed.has("experiments")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("experiments").entrySet()) {
                List<String> names = new ArrayList<>();
                e.getValue().getAsJsonArray().forEach(n -> names.add(n.getAsString()));
                experiments.put(e.getKey(), names);
            }
        }
    }

    // ---- guest booking: bookable units and the orders guests make on them

    /** A house a guest can book: its product, nightly price, guests allowed and units in stock. */
    public static class Unit {
        public long unitId;
        public int productId;
        public String name;
        public String picture;
        public String address;
        public int cityId = 1;
        /** 1 domestic (the app's cityTerritoryType), else overseas. */
        public int cityTerritoryType = 1;
        public float nightPrice;
        public int maxPeople = 2;
        public int stock = 1;
        /** Booked at once and paid (status 1); otherwise the order waits for the landlord (status 2). */
        public boolean fastBooking;
        public String checkInTime = "14:00";
        public String checkOutTime = "12:00";
        /** Where the house stands (gethousegeoposition measures its surroundings from here). */
        public double latitude;
        public double longitude;
    }

    /** A guest's order; status is the app's EnumOrderStatus value. */
    public static class Order {
        public long orderId;
        public int userID;
        public Unit unit;
        public String checkInDate;
        public String checkOutDate;
        public int bookingCount;
        public int peopleCount;
        public float totalAmount;
        public int status;
        public final List<String> guests = new ArrayList<>();
        public String mobile;
        /** The payment token of the order: the cashier trade's (paymentinfosdk, made once) or the last payment started (PayTogether); the channel never pays it. */
        public String payToken;
        /** The deposit held, and the deduction the landlord claims from it (0 none). */
        public float deposit;
        public float depositFine;
        /** The guest's answer to the deduction (agreechargebacks): null while none, the remark and amount accepted. */
        public Boolean chargebackAgreed;
        public String chargebackRemark;
        public float chargebackAmount;
        public final List<Refund> refunds = new ArrayList<>();
        /** The WeChat code the cashier authorised the order's trade with (PAY /ch/authorize/wx/app.htm); null while none. */
        public String wxAuthCode;
    }

    /** A refund of an order: its amount and the steps it went through, newest first ({title, dateTime, introduction}). */
    public static class Refund {
        public String title;
        public float amount;
        public String amountTip;
        public boolean finished;
        public final List<String[]> flow = new ArrayList<>();
    }

    /** The privacy hotline guests call the other party through, and the extension each caller's phone got. */
    public String serviceHotline = "4008008888";
    public final Map<String, Integer> hotlineExtensions = new LinkedHashMap<>();

    /**
     * The landlord qualifications the store asks merchants for (the app's Qualification: tavernName, preTel, mobile,
     * email, credentialType, credentialName, credentialNumber, documentIds, logoSourceUrl), by userID; a merchant
     * with one here has the qualification step in the listing hub.
     */
    public final Map<Integer, com.google.gson.JsonObject> qualifications = new LinkedHashMap<>();

    /**
     * The rules of the qualification form's fields (querypageparamfull's qualification/<field>): the rule map the app's
     * validator reads, as its JSON text with single backslashes (the app doubles them before parsing).
     */
    public final Map<String, String> qualificationRules = new java.util.TreeMap<>(Map.of(
            "tavernName", "{\"required\":\"1\"}",
            "email", "{\"regular\":\"|[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+\"}",
            "mobile", "{\"required\":\"1\",\"regular\":\"\\d{5,15}\"}"));

    /** The qualification documents of merchant-web/bcfile (upload, get): file id to its picture as base64. */
    public final Map<Long, String> bcFiles = new LinkedHashMap<>();

    /** Each user's certified identity (real-name certification): {certificate type, name, number}, by userID. */
    public final Map<Integer, String[]> realNames = new LinkedHashMap<>();

    /** Whether real-name certification is offered (GetUserInfo's identifyVo.identifySwitch). */
    public boolean realNameSwitch = true;

    /** A city guests search in: overseas ones in the overseas group; hot ones are listed on top. */
    public static class City {
        public int cityId;
        public String name;
        public String pinyin;
        public boolean overseas;
        public boolean hot;
    }

    public final List<City> cities = new ArrayList<>();

    /** Each user's delivery addresses for invoices (the app's DeliveryAddress fields), by userID, each with its `id`. */
    public final Map<Integer, List<com.google.gson.JsonObject>> deliveryAddresses = new LinkedHashMap<>();
    public int nextAddressId = 1;

    /** The invoice a unit's booking can come with (getinvoice): the tip, the service fee's rate, the postage, the item. */
    public static class InvoiceTerms {
        public String tip;
        public float feeRate;
        public float shippingFee;
        public String project;
    }

    /** By unitId; a unit with none offers no invoice. */
    public final Map<Long, InvoiceTerms> invoiceTerms = new LinkedHashMap<>();

    /** A place near a house, filed under a group of the house map (groupType: its tab). */
    public static class Place {
        public long unitId;
        public int groupType;
        public String groupName;
        public String title;
        public String address;
        public double latitude;
        public double longitude;
    }

    public final List<Place> places = new ArrayList<>();

    /** A red-packet campaign a city's search pages show (GetHaveRedPacketInfo): its condition, title and lines. */
    public static class CityRedPacket {
        public int cityId;
        public String activityCode;
        public String condition;
        public String title;
        public List<String> text = new ArrayList<>();
    }

    public final List<CityRedPacket> cityRedPackets = new ArrayList<>();

    /** A check-in route a landlord drew to a house: its nodes (pictureUrl, description, latitude, longitude) in order. */
    public static class HouseWay {
        public long wayId;
        public long unitId;
        /** The merchant's house the route belongs to (the landlord's screens name a house by its unitGuid). */
        public String unitGuid;
        public String name;
        public final List<com.google.gson.JsonObject> nodes = new ArrayList<>();
    }

    public final List<HouseWay> houseWays = new ArrayList<>();

    /** Each user's invoice titles (the app's InvoiceTitleModel fields), by userID, each with its `titleId`. */
    public final Map<Integer, List<com.google.gson.JsonObject>> invoiceTitles = new LinkedHashMap<>();
    public int nextInvoiceTitleId = 1;

    /** A theme page (GetThemeContent): its head and its sections, each a title with the units listed under it. */
    public static class Theme {
        public int id;
        public String name;
        public String summary;
        public String introduction;
        public String picture;
        public final List<ThemeSection> sections = new ArrayList<>();
    }

    public static class ThemeSection {
        public String title;
        public String introduction;
        public final List<Long> unitIds = new ArrayList<>();
    }

    public final List<Theme> themes = new ArrayList<>();

    /** A house on special sale (GetGlobalSale): its sale price a night, on sale from startMills to endMills. */
    public static class SaleItem {
        public Unit unit;
        public float salePrice;
        public long startMills;
        public long endMills;
    }

    public final List<SaleItem> saleItems = new ArrayList<>();

    public synchronized City addCity(int cityId, String name, String pinyin, boolean overseas) {
        City city = new City();
        city.cityId = cityId;
        city.name = name;
        city.pinyin = pinyin;
        city.overseas = overseas;
        cities.add(city);
        return city;
    }

    /** The cashier's settings: payment types on offer, bank remarks, instalment plans, mobiles under limits. */
    public static class PayConfig {
        public final List<Integer> paymentTypes = new ArrayList<>(java.util.Arrays.asList(11, 26));
        public String cebBankPayRemark;
        public String unionPayRemark;
        public final List<Integer> instalmentStages = new ArrayList<>(java.util.Arrays.asList(3, 6, 12));
        /** enumBlackLimitFlags by mobile. */
        public final Map<String, Integer> blackLimitFlags = new HashMap<>();
        /** The PAY cashier's pay types, in its order: {payTypeNo, sdkName, displayName}. */
        public final List<String[]> cashierPayTypes = new ArrayList<>(java.util.Arrays.asList(
                new String[]{"ALI01", "sdk_alipay", "支付宝"}, new String[]{"WX01", "sdk_tenpay", "微信支付"},
                new String[]{"UP01", "sdk_unionpay", "银联支付"}));
    }

    public final PayConfig payConfig = new PayConfig();

    private final Map<Long, Unit> units = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private long nextUnitId = 3000001L;
    private long nextOrderId = 80000001L;

    public synchronized Unit addUnit(String name, float nightPrice) {
        Unit unit = new Unit();
        unit.unitId = nextUnitId++;
        unit.productId = (int) (unit.unitId % 1000000) * 10 + 1;
        unit.name = name;
        unit.nightPrice = nightPrice;
        units.put(unit.unitId, unit);
        return unit;
    }

    public synchronized Unit unitById(long unitId) {
        return units.get(unitId);
    }

    public synchronized Unit unitByProduct(long productId) {
        for (Unit unit : units.values()) {
            if (unit.productId == productId) {
                return unit;
            }
        }
        return null;
    }

    /** Nights between two "yyyy-MM-dd" days; 0 when either is missing or out is not after in. */
    public static int nights(String checkIn, String checkOut) {
        try {
            long n = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(checkIn), java.time.LocalDate.parse(checkOut));
            return (int) Math.max(0, n);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The stay's price: the nightly price times nights times units booked. */
    public static float price(Unit unit, String checkIn, String checkOut, int bookingCount) {
        return unit.nightPrice * nights(checkIn, checkOut) * Math.max(1, bookingCount);
    }

    /** Units of this house still free on every night of the stay (orders not cancelled hold theirs). */
    public synchronized int freeStock(Unit unit, String checkIn, String checkOut) {
        int booked = 0;
        for (Order order : orders) {
            if (order.unit == unit && order.status != 5 && order.checkInDate.compareTo(checkOut) < 0
                    && checkIn.compareTo(order.checkOutDate) < 0) {
                booked += order.bookingCount;
            }
        }
        return Math.max(0, unit.stock - booked);
    }

    /** Books the stay for the user at the stored price; null when the house has too few units free. */
    public synchronized Order addOrder(User user, Unit unit, String checkIn, String checkOut, int bookingCount, int peopleCount) {
        bookingCount = Math.max(1, bookingCount);
        if (freeStock(unit, checkIn, checkOut) < bookingCount) {
            return null;
        }
        Order order = new Order();
        order.orderId = nextOrderId++;
        order.userID = user.userID;
        order.unit = unit;
        order.checkInDate = checkIn;
        order.checkOutDate = checkOut;
        order.bookingCount = bookingCount;
        order.peopleCount = peopleCount;
        order.totalAmount = price(unit, checkIn, checkOut, bookingCount);
        order.status = unit.fastBooking ? 1 : 2;
        orders.add(order);
        return order;
    }

    /** The order whose cashier trade (paymentinfosdk's payTradeNo, "PT" + order id) is tradeNo; null when none. */
    public synchronized Order orderOfTrade(String tradeNo) {
        for (Order order : orders) {
            if (("PT" + order.orderId).equals(tradeNo)) {
                return order;
            }
        }
        return null;
    }

    /** The user's orders, newest first. */
    public synchronized List<Order> ordersOf(int userID) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders) {
            if (order.userID == userID) {
                list.add(0, order);
            }
        }
        return list;
    }

    // ---- business reports: a merchant's units and the stays booked in them

    /** A merchant's bookable unit, as the PMS reports number it. */
    public static class ReportUnit {
        public int houseId;
        public int merchantId;
        public String name;
    }

    /** One booked stay: nights from checkIn up to the day before checkOut ("yyyy-MM-dd"), paid amount. */
    public static class Stay {
        public int houseId;
        public String orderNumber;
        public String guestName;
        public String checkIn;
        public String checkOut;
        public double amount;
    }

    private int nextReportUnitId = 501;
    public final List<ReportUnit> reportUnits = new ArrayList<>();
    public final List<Stay> stays = new ArrayList<>();

    public synchronized ReportUnit addReportUnit(User merchant, String name) {
        ReportUnit unit = new ReportUnit();
        unit.houseId = nextReportUnitId++;
        unit.merchantId = merchant.userID;
        unit.name = name;
        reportUnits.add(unit);
        return unit;
    }

    public synchronized Stay addStay(ReportUnit unit, String guestName, String checkIn, String checkOut, double amount) {
        Stay stay = new Stay();
        stay.houseId = unit.houseId;
        stay.orderNumber = "R" + (100000 + stays.size() + 1);
        stay.guestName = guestName;
        stay.checkIn = checkIn;
        stay.checkOut = checkOut;
        stay.amount = amount;
        stays.add(stay);
        return stay;
    }

    /** The merchant's units, all of them (houseId 0) or the one asked for. */
    public synchronized List<ReportUnit> reportUnitsOf(int merchantId, int houseId) {
        List<ReportUnit> units = new ArrayList<>();
        for (ReportUnit unit : reportUnits) {
            if (unit.merchantId == merchantId && (houseId == 0 || unit.houseId == houseId)) {
                units.add(unit);
            }
        }
        return units;
    }

    public synchronized List<Stay> staysOf(ReportUnit unit) {
        List<Stay> found = new ArrayList<>();
        for (Stay stay : stays) {
            if (stay.houseId == unit.houseId) {
                found.add(stay);
            }
        }
        return found;
    }

    // ---- favourites: what each guest saved, by kind

    /** The kinds of favourite the app saves, each named by its id field in the requests. */
    public static final List<String> FAVORITE_KINDS = List.of("houseId", "hotelId", "articleId", "specialId", "cmsId");

    private final Map<Integer, Map<String, Set<Long>>> favorites = new HashMap<>();

    /** The user's saved ids of one kind, in the order saved (live set). */
    public synchronized Set<Long> favoritesOf(User user, String kind) {
        return favorites.computeIfAbsent(user.userID, id -> new HashMap<>())
                .computeIfAbsent(kind, k -> new LinkedHashSet<>());
    }

    // ---- account: a forgotten password's reset tokens; an SMS check that keeps the code live

    private final Map<String, Session> resetTokens = new HashMap<>();

    /** Checks a code as {@link #checkSmsCode} does but leaves it live, for a later call that sends it again. */
    public synchronized void checkSmsCodeKept(String mobile, String code, String smsToken) {
        SmsCode sms = smsCodes.get(mobile);
        checkSmsCode(mobile, code, smsToken);
        smsCodes.put(mobile, sms);
    }

    /** A token (live as long as an SMS code) that lets the user set a new password once. */
    public synchronized String issueResetToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Session session = new Session();
        session.userID = user.userID;
        session.expires = System.currentTimeMillis() + SMS_CODE_TTL_MS;
        resetTokens.put(token, session);
        return token;
    }

    /** The user a live reset token was issued to, using it up; null when unknown or expired. */
    public synchronized User useResetToken(String token) {
        Session session = token == null ? null : resetTokens.remove(token);
        return session == null || session.expires < System.currentTimeMillis() ? null : users.get(session.userID);
    }

    // ---- merchant orders: the guests' orders in the units a merchant hosts, with the merchant's remarks and refusals

    /** Unit id to the merchant (userID) who hosts it. */
    private final Map<Long, Integer> unitHosts = new HashMap<>();
    /** Order id to the merchant's remark on it. */
    public final Map<Long, String> orderRemarks = new HashMap<>();
    /** Order id to the id of the reason the merchant refused it for. */
    public final Map<Long, Integer> refusals = new HashMap<>();
    /** The reasons a merchant may refuse a booking for, by id. */
    public final Map<Integer, String> rejectionReasons = new LinkedHashMap<>();

    {
        rejectionReasons.put(1, "房屋已满");
        rejectionReasons.put(2, "房屋维修中");
        rejectionReasons.put(3, "其他原因");
    }

    public synchronized void host(User merchant, Unit unit) {
        unitHosts.put(unit.unitId, merchant.userID);
    }

    /** The merchant hosting the unit, or null. */
    public synchronized User hostOf(Unit unit) {
        Integer id = unitHosts.get(unit.unitId);
        return id == null ? null : userById(id);
    }

    /** The orders in the merchant's units, newest first. */
    public synchronized List<Order> ordersHostedBy(int merchantId) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders) {
            if (Integer.valueOf(merchantId).equals(unitHosts.get(order.unit.unitId))) {
                list.add(0, order);
            }
        }
        return list;
    }

    /** Room-days a merchant closed on the room-status screen, as "instanceId|yyyy-MM-dd". */
    public final Set<String> closedRoomDays = new java.util.HashSet<>();

    /** The units the merchant hosts, in the order added. */
    public synchronized List<Unit> unitsHostedBy(int merchantId) {
        List<Unit> list = new ArrayList<>();
        for (Unit unit : units.values()) {
            if (Integer.valueOf(merchantId).equals(unitHosts.get(unit.unitId))) {
                list.add(unit);
            }
        }
        return list;
    }

    /** The orders booked in the unit that are not cancelled, in the order made. */
    public synchronized List<Order> liveOrdersIn(Unit unit) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders) {
            if (order.unit == unit && order.status != 5) {
                list.add(order);
            }
        }
        return list;
    }

    // ---- messages: guest notices, the landlord's keyword auto-replies and quick replies

    /** A notice of the message centre sent to one user. */
    public static class Notice {
        public int id;
        public int userID;
        public String title;
        public String content;
        public String createTime;
        public String cardLink;
        public boolean read;
    }

    /** A landlord's keyword rule: the houses it answers for and its questions with their answers. */
    public static class AutoReply {
        public int groupId;
        public int merchantId;
        public boolean use;
        public String keyword;
        public List<String> houseIds = new ArrayList<>();
        public List<Answer> questions = new ArrayList<>();

        public static class Answer {
            public int questionId;
            public String question;
            public String content;
            public boolean syncQuick;
        }
    }

    /** A landlord's saved quick reply. */
    public static class QuickReply {
        public int id;
        public int merchantId;
        public String content;
    }

    public final List<Notice> notices = new ArrayList<>();
    public final List<AutoReply> autoReplies = new ArrayList<>();
    public final List<QuickReply> quickReplies = new ArrayList<>();
    /** The chat's picture upload tokens (/app/iris/pic/v2/token): token -> the user it was issued to. */
    public final Map<String, Integer> picUploadTokens = new HashMap<>();
    int nextAutoReplyId = 7001;
    private int nextNoticeId = 901;
    private int nextQuickReplyId = 601;

    public synchronized Notice addNotice(User user, String title, String content, String createTime) {
        Notice notice = new Notice();
        notice.id = nextNoticeId++;
        notice.userID = user.userID;
        notice.title = title;
        notice.content = content;
        notice.createTime = createTime;
        notices.add(notice);
        return notice;
    }

    /** The user's notices, newest first. */
    public synchronized List<Notice> noticesOf(int userID) {
        List<Notice> list = new ArrayList<>();
        for (Notice notice : notices) {
            if (notice.userID == userID) {
                list.add(0, notice);
            }
        }
        return list;
    }

    public synchronized AutoReply autoReply(int merchantId, int groupId) {
        for (AutoReply rule : autoReplies) {
            if (rule.groupId == groupId && rule.merchantId == merchantId) {
                return rule;
            }
        }
        return null;
    }

    public synchronized QuickReply addQuickReply(int merchantId, String content) {
        QuickReply reply = new QuickReply();
        reply.id = nextQuickReplyId++;
        reply.merchantId = merchantId;
        reply.content = content;
        quickReplies.add(reply);
        return reply;
    }

    /** One message of a chat between two users, its content as the app sent it (type 5: a custom attachment's JSON). */
    public static class ChatMessage {
        public int contentType;
        public long conversationId;
        public long msgId;
        public long sequenceId;
        public int senderId;
        public int receiverId;
        public String content;
        public long createAt;
        public boolean read;
        /** Taken back by its sender (RetractMessage). */
        public boolean retracted;
    }

    public final List<ChatMessage> chatMessages = new ArrayList<>();
    /** Whether the chat asks users for a real-name check first. */
    public boolean imRealNameSwitch;
    private long nextMsgId = 5000001L;

    public synchronized ChatMessage addChatMessage(long conversationId, User sender, User receiver, int contentType, String content) {
        ChatMessage m = new ChatMessage();
        m.contentType = contentType;
        m.conversationId = conversationId;
        m.msgId = nextMsgId++;
        m.sequenceId = chatOf(conversationId).size() + 1;
        m.senderId = sender.userID;
        m.receiverId = receiver.userID;
        m.content = content;
        m.createAt = System.currentTimeMillis();
        chatMessages.add(m);
        return m;
    }

    /** A conversation's messages, oldest first. */
    public synchronized List<ChatMessage> chatOf(long conversationId) {
        List<ChatMessage> list = new ArrayList<>();
        for (ChatMessage m : chatMessages) {
            if (m.conversationId == conversationId) {
                list.add(m);
            }
        }
        return list;
    }

    /** A promotion sent to every guest (the message centre's promotions): its card and link. */
    public static class Promotion {
        public int id;
        public String title;
        public String content;
        public String pictureUrl;
        public String linkUrl;
        /** "yyyy-MM-dd HH:mm:ss". */
        public String createTime;
    }

    /** Promotions, in the order sent. */
    public final List<Promotion> promotions = new ArrayList<>();

    /** One message of a user's chat with the platform's customer service (the old own-IM chat). */
    public static class CsMessage {
        public String msgId;
        public int userId;
        public String bizCode;
        /** The staff member who wrote it (Store.customerService), 0 for the user. */
        public long staffId;
        public String content;
        public int contentType = 1;
        public long sequenceId;
        public long createdAt;
    }

    public final List<CsMessage> csMessages = new ArrayList<>();
    /** Users waiting for customer service, first come first; and users chatting with a staff member. */
    public final List<Integer> csQueue = new ArrayList<>();
    public final Map<Integer, Long> csChatting = new LinkedHashMap<>();
    /** Users' ratings (1-5 stars) of their customer-service chat: "userId:userBizCode" to the stars. */
    public final Map<String, Integer> csGrades = new LinkedHashMap<>();
    /** Lines the chat SDK logged to the server (saveImLog): "userId: line", 0 when logged out. */
    public final List<String> imLogs = new ArrayList<>();

    /** Questions guests often ask about a unit (qid, text), offered as the chat's suggestions: unitId to them. */
    public final Map<Long, List<String[]>> commonQuestions = new HashMap<>();

    /** A unit's check-in guide the landlord sends in the chat: unitId to its text. */
    public final Map<Long, String> checkInGuides = new HashMap<>();

    /** A chat between a guest and a landlord, about one unit and stay; what each side has blocked or reported. */
    public static class Conversation {
        public long id;
        public int guestId;
        public int hostId;
        public long unitId;
        public String checkinDate;
        public String checkoutDate;
        /** Users that blocked the other side of this conversation. */
        public final Set<Integer> blockedBy = new LinkedHashSet<>();
        /** Reports filed on it: blackLevel, reasons and description as the app sent them. */
        public final List<JsonObject> reports = new ArrayList<>();
        /** The guest's rating of the landlord's replies (score 1-5, content), once. */
        public Integer commentScore;
        public String commentContent;

        public boolean has(int userID) {
            return guestId == userID || hostId == userID;
        }

        public int other(int userID) {
            return guestId == userID ? hostId : guestId;
        }
    }

    public final List<Conversation> conversations = new ArrayList<>();
    /** The platform's customer-service staff a chat can show: id to {nickName, avatar}. */
    public final Map<Long, String[]> customerService = new LinkedHashMap<>();
    /** The reasons a guest may pick for a low chat rating. */
    public final List<String> commentNegativeReasons = new ArrayList<>(List.of("回复慢", "态度差", "未解决问题"));
    /** Users whose chats warn the other side (checkRiskUser). */
    public final Set<Integer> riskUsers = new LinkedHashSet<>();
    /** The chat panel config (getMessagePanelConfig): the app's IMPanelConfigVo fields. */
    public JsonObject imPanelConfig = new JsonObject();
    private long nextConversationId = 880001L;

    /** The conversation between the two users, made when there is none. */
    public synchronized Conversation conversationBetween(User guest, User host) {
        for (Conversation c : conversations) {
            if (c.guestId == guest.userID && c.hostId == host.userID) {
                return c;
            }
        }
        Conversation c = new Conversation();
        c.id = nextConversationId++;
        c.guestId = guest.userID;
        c.hostId = host.userID;
        conversations.add(c);
        return c;
    }

    public synchronized Conversation conversation(long id) {
        for (Conversation c : conversations) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** A plan the merchant app shows on a page (URS): how long it stays, after how long it passes. */
    public static class UrsPlan {
        public String ursGuid = UUID.randomUUID().toString();
        public long startTime;
        public int stayTime;
        public int passTime;
        public int clickMinCount;
    }

    /** pageCode ("im", ...) to the plan on that page. */
    public final Map<String, UrsPlan> ursPlans = new HashMap<>();

    /** A live class for merchants, shown on the message centre while it runs. */
    public static class Live {
        public String title;
        public String coverUrl;
        public String jumpUrl;
        public long startAt;
        public long endAt;
    }

    public final List<Live> lives = new ArrayList<>();

    /** The conversations the user takes part in, their messages oldest first, the latest conversation first. */
    public synchronized Map<Long, List<ChatMessage>> conversationsOf(int userID) {
        Map<Long, List<ChatMessage>> byConversation = new LinkedHashMap<>();
        for (int i = chatMessages.size() - 1; i >= 0; i--) {
            ChatMessage m = chatMessages.get(i);
            if (m.senderId == userID || m.receiverId == userID) {
                byConversation.computeIfAbsent(m.conversationId, k -> new ArrayList<>()).add(0, m);
            }
        }
        return byConversation;
    }

    /** A device bound for push (/push/bind): the tid the server gave it and each vendor channel's push id. */
    public static class PushDevice {
        public String tid;
        public String deviceId;
        public String uid;
        public int isOpen;
        /** Channel field (jid, oid, vid, mid, hid, gid, honor) to that vendor's push id. */
        public final Map<String, String> channelIds = new LinkedHashMap<>();
    }

    public final List<PushDevice> pushDevices = new ArrayList<>();

    public synchronized PushDevice pushDevice(String tid) {
        for (PushDevice device : pushDevices) {
            if (device.tid.equals(tid)) {
                return device;
            }
        }
        return null;
    }

    // ---- merchant order payouts and offline (PMS) orders

    /** The platform's commission on a merchant's order, as a fraction of its amount. */
    public float commissionRate = 0.1f;
    /** Order id to the day ("yyyy-MM-dd") the merchant's income from it was paid out. */
    public final Map<Long, String> payouts = new HashMap<>();

    /** An order the merchant keys in (PMS): contact, channel, payments, and one stay (an Order) per room. */
    public static class PmsOrder {
        public long pmsOrderId;
        public int merchantId;
        public String linkmanName;
        public String linkmanMobile;
        public int channelId;
        public String channelName;
        /** The order number the sales channel booked it under; empty for an order keyed in. */
        public String refOrderNumber = "";
        public int orderType;
        public String remark;
        /** The payment lines as the app sent them (PMSAccount fields). */
        public JsonArray payments = new JsonArray();
        public final List<Order> stays = new ArrayList<>();

        /** Whether a stay of the order is checked out (status 6). */
        public boolean anyCheckedOut() {
            for (Order stay : stays) {
                if (stay.status == 6) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Offline orders by pmsOrderId. */
    public final Map<Long, PmsOrder> pmsOrders = new LinkedHashMap<>();
    /** Stay (order id) of an offline order to the room (instanceId) it was keyed into. */
    public final Map<Long, Long> stayRooms = new HashMap<>();
    /** The choices of the offline-order form: channels, payment types, budget items (id to name). */
    public final Map<Integer, String> pmsChannels = new LinkedHashMap<>();
    /** The channels (pmsChannels ids) whose orders the merchant handles through the channel's service line. */
    public final Set<Integer> serviceLineChannels = new LinkedHashSet<>();
    public final Map<Integer, String> payTypes = new LinkedHashMap<>();
    /** Budget item id to {name, EnumBudgetCategory value}. */
    public final Map<Integer, Object[]> budgetItems = new LinkedHashMap<>();

    {
        pmsChannels.put(0, "上门客");
        pmsChannels.put(1, "电话预订");
        payTypes.put(1, "现金");
        payTypes.put(2, "银行卡");
        budgetItems.put(1, new Object[]{"房费", 2});
        budgetItems.put(2, new Object[]{"押金", 1});
    }

    /** A mail the server sent: to, subject and its lines. */
    public static class Mail {
        public String to;
        public String subject;
        public final List<String> lines = new ArrayList<>();
    }

    /** The mails sent (the merchant's exports), oldest first. */
    public final List<Mail> sentMails = new ArrayList<>();

    /** The cleaning service's booking page for the merchants' rooms (getroomstatus appCleanUrl); null: no cleaning offered. */
    public String cleanUrl;
    /** Rooms (instanceId) fitted with a smart lock. */
    public final Set<Long> lockRooms = new LinkedHashSet<>();
    /** A stay's door password (PMSLockPassword fields) by orderUnitInstanceId. */
    public final Map<String, JsonObject> lockPasswords = new HashMap<>();
    /** The texts sent to guests (lock passwords), as "mobile: text", oldest first. */
    public final List<String> sentSms = new ArrayList<>();
    /** The merchant's rating of an offline order's guest (PMSOrderComment fields) by pmsOrderId. */
    public final Map<Long, JsonObject> pmsOrderComments = new HashMap<>();

    public synchronized PmsOrder newPmsOrder(User merchant) {
        PmsOrder order = new PmsOrder();
        order.pmsOrderId = nextOrderId++;
        order.merchantId = merchant.userID;
        pmsOrders.put(order.pmsOrderId, order);
        return order;
    }

    /** Books a room of the unit for an offline order at the rate keyed in (status 3, booked). */
    public synchronized Order addStay(PmsOrder pmsOrder, Unit unit, long instanceId, String checkIn, String checkOut, float rate) {
        Order stay = new Order();
        stay.orderId = nextOrderId++;
        stay.unit = unit;
        stay.checkInDate = checkIn;
        stay.checkOutDate = checkOut;
        stay.bookingCount = 1;
        stay.totalAmount = rate;
        stay.status = 3;
        orders.add(stay);
        pmsOrder.stays.add(stay);
        stayRooms.put(stay.orderId, instanceId);
        return stay;
    }

    /** Drops the offline order's stays (before they are keyed in again). */
    public synchronized void dropStays(PmsOrder pmsOrder) {
        for (Order stay : pmsOrder.stays) {
            orders.remove(stay);
            stayRooms.remove(stay.orderId);
        }
        pmsOrder.stays.clear();
    }

    /** The offline order a stay belongs to, or null for a guest's booking. */
    public synchronized PmsOrder pmsOrderOf(Order stay) {
        for (PmsOrder pmsOrder : pmsOrders.values()) {
            if (pmsOrder.stays.contains(stay)) {
                return pmsOrder;
            }
        }
        return null;
    }

    // ---- merchant settings: store details, payout account, member privacy options

    /** The banks a payout card may be of (id to name), and their branches: {id, bankId, cityId, name}. */
    public final Map<Integer, String> banks = new java.util.TreeMap<>(Map.of(1, "中国工商银行", 2, "中国建设银行", 3, "招商银行"));
    public final List<Object[]> bankBranches = new ArrayList<>();
    /** The provinces a bank card's city is picked from (id to name), and their cities: {id, provinceId, name}. */
    public final Map<Integer, String> provinces = new java.util.TreeMap<>();
    public final List<Object[]> provinceCities = new ArrayList<>();
    /** The merchant app's config (/v1/getconfig, ConfigContent fields). */
    public final JsonObject pmsConfig = new JsonObject();
    /** Merchant userID to the screen popped up when their home opens (ScreenPopUpResponse: agreementScreen, noticeScreen, advertScreen). */
    public final Map<Integer, JsonObject> appScreens = new HashMap<>();
    /** Merchant userID to their store's punishment status (StorePunishStatusResponse); none: not punished. */
    public final Map<Integer, JsonObject> storePunishments = new HashMap<>();
    /** Merchant userID to the amounts they withdrew from the money box, oldest first. */
    public final Map<Integer, List<Double>> withdrawals = new HashMap<>();
    /** Merchants whose withdraw SMS code was checked (captcha/checksms), until their next withdraw. */
    public final Set<Integer> withdrawChecked = new java.util.HashSet<>();
    /** Merchant userID to their settlement cycle (settlementType) and withdraw type (withdrawType, 1 auto, 2 manual). */
    public final Map<Integer, int[]> settlements = new HashMap<>();
    /** The settlement cycles on offer: type to {title, content}. */
    public final Map<Integer, String[]> settlementTypes = new java.util.TreeMap<>(Map.of(
            1, new String[]{"按单结算", "每笔订单离店后结算"}, 2, new String[]{"按月结算", "每月初结算上月订单"}));
    /** The store home's modules on offer (StoreHomeItem type to name), in their first order. */
    public final Map<Integer, String> homeModuleNames = new LinkedHashMap<>(Map.of(1, "点评管理"));
    {
        homeModuleNames.put(3, "经营报表");
        homeModuleNames.put(5, "房东指引");
        homeModuleNames.put(6, "客服");
        homeModuleNames.put(11, "意见反馈");
    }
    /** Merchant userID to their store home's module types in the order they saved (savemodules). */
    public final Map<Integer, List<Integer>> homeModules = new HashMap<>();

    /** Merchant userID to their store's details (StoreDetailInfo fields), made on first read. */
    private final Map<Integer, JsonObject> storeDetails = new HashMap<>();
    /** Merchant userID to the account payouts go to (the updatepaytype fields; type 1 Alipay). */
    public final Map<Integer, JsonObject> payoutAccounts = new HashMap<>();
    /** The member options a user can switch, with their labels; each is on until switched off. */
    public static final Map<String, String> MEMBER_OPTION_LABELS = Map.of(
            "personalisedPush", "个性化信息推荐", "personalisedSms", "个性化信息推送");
    private final Map<Integer, Map<String, Boolean>> memberOptions = new HashMap<>();

    public synchronized JsonObject storeDetailOf(User merchant) {
        return storeDetails.computeIfAbsent(merchant.userID, id -> {
            JsonObject detail = new JsonObject();
            detail.addProperty("contactPhone", merchant.mobile);
            detail.addProperty("contactStartTime", "08:00");
            detail.addProperty("contactEndTime", "22:00");
            detail.addProperty("welcomeSpeech", "");
            detail.addProperty("freeCredit", false);
            detail.addProperty("rejectNoCreditCustomer", false);
            detail.addProperty("receiveForeigner", false);
            detail.addProperty("hasFrontDesk", 0);
            detail.addProperty("certificateStatus", 2);
            return detail;
        });
    }

    public synchronized Map<String, Boolean> memberOptionsOf(User user) {
        return memberOptions.computeIfAbsent(user.userID, id -> {
            Map<String, Boolean> options = new java.util.TreeMap<>();
            for (String field : MEMBER_OPTION_LABELS.keySet()) {
                options.put(field, true);
            }
            return options;
        });
    }

    // ---- house publishing: each house's base price and cancellation rule, and the words its notes may not use

    /** A house's price settings; -1 is a rule not chosen yet. */
    public static class HousePrice {
        public int basePrice;
        public int deadDays = -1;
        public int cancelDiscountAfter = -1;
    }

    /** House unitGuid to its price settings. */
    public final Map<String, HousePrice> housePrices = new HashMap<>();
    /** The days before check-in a guest may cancel until, as the app offers them. */
    public final List<Integer> cancelDeadDays = new ArrayList<>(List.of(0, 1, 3, 7, 14));
    /** Words the check-in notes and guest requirements may not contain. */
    public final List<String> sensitiveWords = new ArrayList<>(List.of("微信", "现金"));

    /** The first sensitive word the text holds, or null (a null text holds none). */
    public String sensitiveWordIn(String text) {
        for (String word : sensitiveWords) {
            if (text != null && text.contains(word)) {
                return word;
            }
        }
        return null;
    }

    /** The merchant's house of that unitGuid, or null. */
    public synchronized House houseOf(User merchant, String unitGuid) {
        for (House house : merchant.houses) {
            if (house.unitGuid.equals(unitGuid)) {
                return house;
            }
        }
        return null;
    }

    public synchronized HousePrice priceOf(House house) {
        return housePrices.computeIfAbsent(house.unitGuid, k -> new HousePrice());
    }

    // ---- guest pages: saved check-in guests (contacts), house reviews, the villa channel

    /** A guest's saved check-in guests, by user: each the JSON of a saved contact, with its "id". */
    public final Map<Integer, List<JsonObject>> contacts = new HashMap<>();
    private long nextContactId = 70001L;

    public synchronized List<JsonObject> contactsOf(User user) {
        return contacts.computeIfAbsent(user.userID, k -> new ArrayList<>());
    }

    public synchronized long newContactId() {
        return nextContactId++;
    }

    /** A guest's review of a unit: the overall score (1..5), the text, pictures, the landlord's reply, likes. */
    public static class Review {
        public int id;
        public long unitId;
        public User author;
        public String checkInDate;
        public int overall;
        public String detail;
        public final List<String> pictures = new ArrayList<>();
        public String reply;
        public final Set<Integer> likedBy = new LinkedHashSet<>();
        /** The landlord's rating of the guest (1..5, 0 none yet) and its text. */
        public int merchantScore;
        public String merchantComment;
    }

    public final List<Review> reviews = new ArrayList<>();
    private int nextReviewId = 901;

    public synchronized Review addReview(User author, Unit unit, String checkInDate, int overall, String detail) {
        Review review = new Review();
        review.id = nextReviewId++;
        review.unitId = unit.unitId;
        review.author = author;
        review.checkInDate = checkInDate;
        review.overall = overall;
        review.detail = detail;
        reviews.add(review);
        return review;
    }

    /** A guest a merchant blocked from their orders (the review page's block row): the order it was done from and why. */
    public static class GuestBlock {
        public long orderId;
        public final List<Integer> reasons = new ArrayList<>();
        public String otherReason;
    }

    /** The reasons a merchant can give for blocking a guest (key to text); the last is "other", with the merchant's own text. */
    public final Map<Integer, String> blockReasons = new LinkedHashMap<>(Map.of(1, "房屋设施损坏"));
    {
        blockReasons.put(2, "卫生状况极差");
        blockReasons.put(3, "噪音扰民");
        blockReasons.put(4, "其他");
    }
    /** Merchant userID to the guests (userID) they blocked. */
    public final Map<Integer, Map<Integer, GuestBlock>> guestBlocks = new HashMap<>();

    /** A villa-channel theme: its banner and the store's units it groups. */
    public static class VillaTheme {
        public int id;
        public String name;
        public String introduction;
        public String pictureUrl;
        public final List<Unit> units = new ArrayList<>();
    }

    public final Map<Integer, VillaTheme> villaThemes = new LinkedHashMap<>();

    public synchronized VillaTheme addVillaTheme(int id, String name, String introduction) {
        VillaTheme theme = new VillaTheme();
        theme.id = id;
        theme.name = name;
        theme.introduction = introduction;
        villaThemes.put(id, theme);
        return theme;
    }

    /** A villa-channel feature on one villa: its title and text over a store unit, with pictures. */
    public static class VillaFeature {
        public int id;
        public Unit unit;
        public String title;
        public String introduction;
        public final List<String> pictures = new ArrayList<>();
    }

    public final Map<Integer, VillaFeature> villaFeatures = new LinkedHashMap<>();

    public synchronized VillaFeature addVillaFeature(int id, Unit unit, String title, String introduction) {
        VillaFeature feature = new VillaFeature();
        feature.id = id;
        feature.unit = unit;
        feature.title = title;
        feature.introduction = introduction;
        villaFeatures.put(id, feature);
        return feature;
    }

    /** Feedback a user sent: the text, the contact name and mobile, who sent it (0 = not logged in). */
    public static class Feedback {
        public int userID;
        public String content;
        public String name;
        public String mobile;
    }

    public final List<Feedback> feedback = new ArrayList<>();

    /** The firewall's captcha: while host is set every call but the captcha's answers 999 with it; tokens -> answers. */
    public static class Captcha {
        public String host;
        public final Map<String, String> answers = new HashMap<>();
    }

    public final Captcha captcha = new Captcha();

    // ---- profile: each user's saved material and their red packets

    /** A user's profile material beyond User's own nickname and picture. */
    public static class Material {
        public int gender;
        public String birthday;
        public int currentCityId;
        public int homeCityId;
        public String education;
        public String industry;
        public final List<String> hobby = new ArrayList<>();
    }

    private final Map<Integer, Material> materials = new HashMap<>();

    public synchronized Material materialOf(User user) {
        return materials.computeIfAbsent(user.userID, id -> new Material());
    }

    /** A red packet a user holds: its amount and validity; used once spent on an order. */
    public static class RedPacket {
        public int ownerId;
        public String activityCode;
        public float amount;
        public String title;
        public String content;
        public java.time.LocalDate startDate;
        public java.time.LocalDate endDate;
        public boolean used;
    }

    public final List<RedPacket> redPackets = new ArrayList<>();

    public synchronized RedPacket addRedPacket(User owner, float amount, String title, java.time.LocalDate start, java.time.LocalDate end) {
        RedPacket packet = new RedPacket();
        packet.ownerId = owner.userID;
        packet.activityCode = "RP" + (redPackets.size() + 1);
        packet.amount = amount;
        packet.title = title;
        packet.startDate = start;
        packet.endDate = end;
        redPackets.add(packet);
        return packet;
    }

    public synchronized List<RedPacket> redPacketsOf(User owner) {
        List<RedPacket> list = new ArrayList<>();
        for (RedPacket packet : redPackets) {
            if (packet.ownerId == owner.userID) {
                list.add(packet);
            }
        }
        return list;
    }

    /** A packet to redeem: by its exchange code alone, or as a card number with a password. */
    public static class RedeemCode {
        public String password;
        public float amount;
        public String title;
        public int validDays;
        /** The packet it became once bound, else null. */
        public RedPacket bound;
    }

    /** Exchange code or card number to the packet it redeems. */
    public final Map<String, RedeemCode> redeemCodes = new HashMap<>();

    public synchronized RedeemCode addRedeemCode(String code, String password, float amount, String title, int validDays) {
        RedeemCode redeem = new RedeemCode();
        redeem.password = password;
        redeem.amount = amount;
        redeem.title = title;
        redeem.validDays = validDays;
        redeemCodes.put(code, redeem);
        return redeem;
    }

    // Discovery articles and their comments.

    /** A discovery article: its author, title and text, the tags it is filed under and who likes it. */
    public static class Article {
        public int id;
        public int authorId;
        public String title;
        public String content;
        public final Set<Integer> tagIds = new LinkedHashSet<>();
        public final Set<Integer> likers = new LinkedHashSet<>();
        /** 0 a draft of its author, 1 published (EnumArticleStatus); 1 for seeded articles. */
        public int status = 1;
        /** Its pictures as the app sends them (ArticleImage: fullUrl, width, height, ...), in order. */
        public final List<JsonObject> images = new ArrayList<>();
        public final List<Long> houseIds = new ArrayList<>();
        public String createTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }

    /** Mobiles with an account on the partner site articles sync to; users who turned that sync on. */
    public final Set<String> partnerMobiles = new LinkedHashSet<>();
    public final Set<Integer> articleSyncUsers = new LinkedHashSet<>();

    /** A discovery tag (label) and its page text. */
    public static class Tag {
        public int id;
        public String name;
        public String describe;
    }

    public final Map<Integer, Tag> tags = new LinkedHashMap<>();

    public synchronized Tag addTag(int id, String name, String describe) {
        Tag tag = new Tag();
        tag.id = id;
        tag.name = name;
        tag.describe = describe;
        tags.put(id, tag);
        return tag;
    }

    /** The articles filed under any of tagIds, newest first. */
    public synchronized List<Article> articlesTagged(java.util.Collection<Integer> tagIds) {
        List<Article> found = new ArrayList<>();
        for (Article article : articles.values()) {
            if (article.status == 1 && article.tagIds.stream().anyMatch(tagIds::contains)) {
                found.add(0, article);
            }
        }
        return found;
    }

    /**
     * A comment on an article. A top-level comment is its own thread (parentCommentId = id); a reply
     * carries its thread's id and the user it answers (toUserId).
     */
    public static class Comment {
        public int id;
        public int articleId;
        public int parentCommentId;
        public int userId;
        public int toUserId;
        public String content;
        public String createTime;
    }

    public final Map<Integer, Article> articles = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();

    /**
     * A special (topic page) of discovery articles: its head picture, title and introduction, the articles it
     * features as cards, and the tags whose feed runs below them.
     */
    public static class Special {
        public int id;
        public String title;
        public String introduction;
        public String headImageUrl;
        public final List<Integer> articleIds = new ArrayList<>();
        public final List<Integer> tagIds = new ArrayList<>();
    }

    public final Map<Integer, Special> specials = new LinkedHashMap<>();

    public synchronized Article addArticle(User author, String title) {
        Article article = new Article();
        article.id = 700 + articles.size() + 1;
        article.authorId = author.userID;
        article.title = title;
        articles.put(article.id, article);
        return article;
    }

    /** Stores a comment by user on the article; parentId 0 starts a thread, else replies in thread parentId. */
    public synchronized Comment addComment(int articleId, User user, int parentId, int toUserId, String content) {
        Comment comment = new Comment();
        comment.id = 900 + comments.size() + 1;
        comment.articleId = articleId;
        comment.parentCommentId = parentId == 0 ? comment.id : parentId;
        comment.userId = user.userID;
        comment.toUserId = parentId == 0 ? 0 : toUserId;
        comment.content = content;
        comment.createTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        comments.add(comment);
        return comment;
    }

    /** The article's threads (parentId 0) or the replies in one thread, newest first. */
    public synchronized List<Comment> commentsOf(int articleId, int parentId) {
        List<Comment> found = new ArrayList<>();
        for (Comment c : comments) {
            boolean root = c.parentCommentId == c.id;
            if (c.articleId == articleId && (parentId == 0 ? root : !root && c.parentCommentId == parentId)) {
                found.add(0, c);
            }
        }
        return found;
    }

    // --- legacy guest screens (LegacyGuestEndpoints) ---

    /** A villa-channel article: title, introduction, its paragraphs and the store units it features. */
    public static class VillaArticle {
        public int id;
        public String title;
        public String introduction;
        public final List<String> paragraphs = new ArrayList<>();
        public final List<Unit> units = new ArrayList<>();
    }

    public final Map<Integer, VillaArticle> villaArticles = new LinkedHashMap<>();

    public synchronized VillaArticle addVillaArticle(int id, String title, String introduction, String... paragraphs) {
        VillaArticle article = new VillaArticle();
        article.id = id;
        article.title = title;
        article.introduction = introduction;
        article.paragraphs.addAll(java.util.Arrays.asList(paragraphs));
        villaArticles.put(id, article);
        return article;
    }

    /** The units of a city, in the order they were stored. */
    /** Every stored unit, in the order added. */
    public synchronized List<Unit> allUnits() {
        return new ArrayList<>(units.values());
    }

    public synchronized List<Unit> unitsInCity(int cityId) {
        List<Unit> found = new ArrayList<>();
        for (Unit unit : units.values()) {
            if (unit.cityId == cityId) {
                found.add(unit);
            }
        }
        return found;
    }

    // ---- house posting: each house's publishing sheet (the listing hub's sections) and its photos

    /** What a merchant has filled in for a house on the publishing steps; the sections are the app's JSON. */
    public static class HouseSheet {
        public int cityId;
        public String address;
        public String doorplate;
        /** 1 whole house, 2 a single room. */
        public int houseResource = 1;
        public boolean active;
        /** The basics step (HouseDetail) as last saved. */
        public JsonObject details = new JsonObject();
        public String introduction;
        public final List<Integer> facilities = new ArrayList<>();
        /** Saved photos (the app's HouseImageModel: pictureURL, enumPictureCategory, ...), in order. */
        public final List<JsonObject> photos = new ArrayList<>();
        /** The picture urls the photo page submitted (submitPictureUrls), in order. */
        public final List<String> submittedPictures = new ArrayList<>();
        /** The title-and-text step's texts beside the introduction. */
        public String locationIntroduction;
        public String surroundingIntroduction;
        /** Where the house is on the map (the location step), and the name of its housing estate. */
        public double latitude;
        public double longitude;
        public String residentialQuarterName;
        /** The qualification page (HouseQualificationInfoModel) as last saved; 1 once submitted for review. */
        public JsonObject qualification = new JsonObject();
        public int qualificationSubmitted;
        /** The price calendar's changed days: date (yyyy-MM-dd) to {price, state 1 open / 2 closed, units for sale}. */
        public final java.util.TreeMap<String, int[]> calendar = new java.util.TreeMap<>();
        /** The check-in rules step (ValnoTorInfoModel) as last saved. */
        public JsonObject explanation = new JsonObject();
        /** The selling points (updatehousecharacteristic): highlight text and chosen labels (scenic features). */
        public String brightSpot;
        public final List<Integer> labels = new ArrayList<>();
    }

    /** House unitGuid to its publishing sheet. */
    public final Map<String, HouseSheet> houseSheets = new HashMap<>();
    /** The photo categories a house's photos are filed under: enumPictureCategory to its name. */
    public final Map<Integer, String> photoCategories = new java.util.TreeMap<>(Map.of(1, "客厅", 2, "卧室", 3, "卫生间"));
    /**
     * The publishing steps' base data (querypageparamfull), option value to its name: house types, scenic features,
     * facilities, qualification papers; and the rent-style prompt.
     */
    public final Map<Integer, String> houseTypes = new java.util.TreeMap<>(Map.of(1, "公寓", 2, "普通住宅", 3, "别墅", 4, "四合院"));
    public final Map<Integer, String> scenicFeatures = new java.util.TreeMap<>(Map.of(1, "海景房", 2, "湖景房", 3, "山景房"));
    public final Map<Integer, String> facilityNames = new java.util.TreeMap<>(Map.of(1, "无线网络", 2, "空调", 3, "热水淋浴", 4, "洗衣机", 5, "冰箱"));
    public final Map<Integer, String> credentialTypes = new java.util.TreeMap<>(Map.of(1, "房产证", 2, "租赁合同"));
    public String rentPrompt = "整套出租：房客独享整套房屋；独立房间：房客独享一个房间，与他人共用公共区域";
    /** Files stored by /MobileFileUpload.ashx, by name. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** Segmented video uploads (/segment/upload) still arriving: "token/basename" to its pieces by index. */
    public final Map<String, Map<Integer, byte[]>> videoSegments = new HashMap<>();
    /** Mobile changes allowed by checksmscaptchaformobilechange: flowToken to the user id (used up by updatemobile). */
    public final Map<String, Integer> mobileChangeFlows = new HashMap<>();
    /** The "Mine" tab's account figures by user id: balance (yuan) and points. */
    public final Map<Integer, Double> balances = new HashMap<>();
    public final Map<Integer, Integer> points = new HashMap<>();
    /** Third-party sign-ins: "site:openId" (or the SDK's code) to the bound user id; bind tokens of OAuthLogin to that key. */
    public final Map<String, Integer> oauthBindings = new HashMap<>();
    public final Map<String, String> oauthPending = new HashMap<>();
    /** A card of the card packet, by `kind`: "prepay" (途游卡, bound by number and password), "gift", "taste"; ownerId 0 until bound. */
    public static class Card {
        public String kind;
        public int id;
        public String number;
        public String password;
        public float amount;
        public float used;
        public java.time.LocalDate startDate = java.time.LocalDate.now();
        public java.time.LocalDate endDate;
        public String source;
        public int ownerId;

        public boolean live() {
            return used < amount && !java.time.LocalDate.now().isAfter(endDate);
        }
    }
    public final List<Card> cards = new ArrayList<>();

    public synchronized Card addCard(String kind, String number, String password, float amount, java.time.LocalDate endDate, int ownerId) {
        Card card = new Card();
        card.kind = kind;
        card.id = cards.size() + 1;
        card.number = number;
        card.password = password;
        card.amount = amount;
        card.endDate = endDate;
        card.ownerId = ownerId;
        cards.add(card);
        return card;
    }

    /** A points record: a gain (recordType 1, valid to `validity`) or a spend (2). */
    public static class PointRecord {
        public int score;
        public int recordType;
        public String reason;
        public java.time.LocalDate date = java.time.LocalDate.now();
        public java.time.LocalDate validity;
    }
    /** A balance record: `income` (enumcashconsumptiontype 1) or a spend (2). */
    public static class BalanceRecord {
        public float amount;
        public boolean income;
        public String type;
        public String remark;
        public java.time.LocalDateTime time = java.time.LocalDateTime.now();
    }
    /** Points and balance records by user id, oldest first. */
    public final Map<Integer, List<PointRecord>> pointRecords = new HashMap<>();
    public final Map<Integer, List<BalanceRecord>> balanceRecords = new HashMap<>();
    /** The "Mine" page's configuration as getappusercenterconfig answers it: menuItems, middleBanner, bottomBanner. */
    public final JsonObject userCenterConfig = new JsonObject();
    /** The follow-us banners by `scene` (WechatInfo: title, subTitle, iconUrl, buttonText, navigateUrl). */
    public final Map<String, JsonObject> wechatBanners = new HashMap<>();

    public synchronized HouseSheet sheetOf(House house) {
        return houseSheets.computeIfAbsent(house.unitGuid, k -> new HouseSheet());
    }
}
