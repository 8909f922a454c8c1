package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A merchant's settings (PMS) and a member's privacy options (CLIENT): the store's details and
 * the switches saved one field at a time, the account payouts go to (checked by an SMS code), the
 * money box worked out from the stays in the merchant's units, and the member's on/off options.
 */
class MerchantSettingsEndpoints {

    /** The store detail fields savestoreinfo may change (StoreDetailInfo's names) and the icon. */
    private static final List<String> STORE_FIELDS = List.of("contactPhone", "alternatePhone", "contactStartTime",
            "contactEndTime", "operationEmail", "welcomeSpeech", "storeBriefInfo", "freeCredit", "rejectNoCreditCustomer",
            "receiveForeigner", "hasFrontDesk", "freeInvoice", "storeImageUrl");

    static void register(StubServer server) {
        Store store = server.store();

        // {} -> the session merchant's store detail (StoreDetailInfo); paymentMethod is the type of
        // the payout account set (0 none). Not a merchant: 65015.
        server.route("/v1/getstoredetail", call -> {
            Store.User user = merchant(call);
            synchronized (store) {
                JsonObject detail = store.storeDetailOf(user).deepCopy();
                JsonObject account = store.payoutAccounts.get(user.userID);
                detail.addProperty("paymentMethod", account == null ? 0 : account.get("type").getAsInt());
                return detail;
            }
        });

        // {field: value, ...} of STORE_FIELDS -> {imageUrl}; each field is stored. None or another
        // field: 1.
        server.route("/v1/savestoreinfo", call -> {
            Store.User user = merchant(call);
            JsonObject changes = call.parameter();
            List<String> keys = new ArrayList<>(changes.keySet());
            if (keys.isEmpty() || !STORE_FIELDS.containsAll(keys)) {
                throw new StubServer.ApiError(1, "无法保存该项");
            }
            Map<String, Object> content = new LinkedHashMap<>();
            synchronized (store) {
                JsonObject detail = store.storeDetailOf(user);
                for (String key : keys) {
                    detail.add(key, changes.get(key).deepCopy());
                }
                content.put("imageUrl", Call.text(detail, "storeImageUrl"));
            }
            return content;
        });

        // {accountNoType} -> the kind of account the merchant settles to (AccountBizType): one
        // personal account held in the merchant's name.
        server.route("/bingo/b/app/moneyBox/getAccountInfo", call -> {
            Store.User user = merchant(call);
            Map<String, Object> person = new LinkedHashMap<>();
            person.put("accountBizType", 2);
            person.put("accountBizTypeName", "个人账户");
            person.put("settleOwnerName", ownerName(user));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("accountBizType", 2);
            content.put("credentialType", 1);
            content.put("settleAccountTip", "收款账户须为本人账户");
            content.put("settleAccountList", List.of(person));
            return content;
        });

        // {realName, accountNo} -> {}; the name must be the merchant's and the account an e-mail or
        // an 11-digit mobile, else 1.
        server.route("/v1/alipayValidation", call -> {
            Store.User user = merchant(call);
            String account = String.valueOf(call.param("accountNo"));
            if (!ownerName(user).equals(call.param("realName"))
                    || !(account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || account.matches("1\\d{10}"))) {
                throw new StubServer.ApiError(1, "支付宝账户与姓名不匹配");
            }
            return new LinkedHashMap<>();
        });

        // {businessCode} -> {mobile, captchaToken}: a code sent to the merchant's own mobile.
        server.route("/bingo/b/app/captcha/sms", call -> {
            Store.User user = merchant(call);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("captchaToken", store.issueSmsCode(user.mobile));
            content.put("mobile", user.mobile);
            return content;
        });

        // SaveBankInfoRequestParam {type (1 Alipay, else bank card), accountName, accountNumber,
        // code, captchaToken, ...} -> {}; the code sent to the merchant's mobile must match (55009,
        // 30023), the account name and number be given (1). The account replaces the stored one.
        server.route("/v1/updatepaytype", call -> {
            Store.User user = merchant(call);
            JsonObject account = call.parameter().deepCopy();
            if (isBlank(Call.text(account, "accountName")) || isBlank(Call.text(account, "accountNumber"))
                    || !account.has("type")) {
                throw new StubServer.ApiError(1, "请填写完整的收款信息");
            }
            store.checkSmsCode(user.mobile, call.param("code"), call.param("captchaToken"));
            account.remove("code");
            account.remove("captchaToken");
            synchronized (store) {
                store.payoutAccounts.put(user.userID, account);
            }
            return new LinkedHashMap<>();
        });

        // {} -> the money box (MoneyBoxHomeModel) from the orders in the merchant's units: a stay
        // checked out (6) is credited, its amount in the balance (less what was withdrawn); a booked or checked-in one (3, 4)
        // waits to be credited. The three latest credits, with the balance after each; withdrawing
        // (2) needs a balance and a payout account, else 0.
        server.route("/bingo/b/app/moneyBox/getmoneyboxhome", call -> {
            Store.User user = merchant(call);
            List<Store.Order> credited = new ArrayList<>();
            double toCredit = 0;
            JsonObject account;
            synchronized (store) {
                for (Store.Order order : store.ordersHostedBy(user.userID)) {
                    if (order.status == 6) {
                        credited.add(0, order);
                    } else if (order.status == 3 || order.status == 4) {
                        toCredit += order.totalAmount;
                    }
                }
                account = store.payoutAccounts.get(user.userID);
            }
            String month = LocalDate.now().toString().substring(0, 7);
            double balance = 0;
            double monthIncome = 0;
            List<Map<String, Object>> incomes = new ArrayList<>();
            for (Store.Order order : credited) {
                balance += order.totalAmount;
                if (order.checkOutDate.startsWith(month)) {
                    monthIncome += order.totalAmount;
                }
                Map<String, Object> income = new LinkedHashMap<>();
                income.put("accountMoney", String.format("+%.2f", order.totalAmount));
                income.put("thenBalance", String.format("%.2f", balance));
                income.put("incomeContent", order.unit.name);
                income.put("incomeTypeDesc", "房费收入");
                income.put("accountTime", order.checkOutDate);
                income.put("statementNo", String.valueOf(order.orderId));
                income.put("incomeTypeCode", 1);
                incomes.add(0, income);
            }
            balance -= MerchantMoneyEndpoints.withdrawn(store, user);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("balance", String.format("%.2f", balance));
            content.put("toCredit", String.format("%.2f", toCredit));
            content.put("monthIncome", String.format("%.2f", monthIncome));
            content.put("paymentMethod", account == null ? 0 : account.get("type").getAsInt());
            // an account on automatic withdrawal (withdraw type 1) shows that row, whose entry changes the type
            boolean auto = account != null && MerchantMoneyEndpoints.settlement(store, user)[1] == 1;
            content.put("withdraw", auto ? 1 : account != null && balance > 0 ? 2 : 0);
            content.put("withdrawCopywriting", auto ? "自动提现" : "");
            content.put("incomeList", incomes.subList(0, Math.min(3, incomes.size())));
            return content;
        });

        // {} -> {options[{field, label, switchOn}]}: the session member's privacy options.
        server.route("/bingo/app/member/getoptions", call -> options(store, call.user()));

        // {field, label, switchOn} -> the options with that one set; an unknown field 1.
        server.route("/bingo/app/member/setoption", call -> {
            Store.User user = call.user();
            String field = call.param("field");
            synchronized (store) {
                Map<String, Boolean> options = store.memberOptionsOf(user);
                if (!options.containsKey(field)) {
                    throw new StubServer.ApiError(1, "没有该设置项");
                }
                options.put(field, Boolean.parseBoolean(call.param("switchOn")));
            }
            return options(store, user);
        });
    }

    private static Map<String, Object> options(Store store, Store.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<String, Boolean> option : store.memberOptionsOf(user).entrySet()) {
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("field", option.getKey());
                vo.put("label", Store.MEMBER_OPTION_LABELS.get(option.getKey()));
                vo.put("switchOn", option.getValue());
                list.add(vo);
            }
        }
        return Collections.singletonMap("options", list);
    }

    /** The session user, who must be a merchant (shiftUser 1); else 65015 (no store). */
    private static Store.User merchant(Call call) {
        Store.User user = call.user();
        if (user.shiftUser != 1) {
            throw new StubServer.ApiError(65015, "未找到您管理门店信息");
        }
        return user;
    }

    private static String ownerName(Store.User user) {
        return user.realName != null ? user.realName : String.valueOf(user.nickName);
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
