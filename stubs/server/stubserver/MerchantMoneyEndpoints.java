package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The merchant's money out of the money box (PMS): the withdraw page's balance and payout account,
 * the SMS check that a withdraw or a settlement change needs, the withdraw itself (taken off the
 * balance), the settlement cycle and withdraw type, and the payout accounts list.
 */
class MerchantMoneyEndpoints {

    static void register(StubServer server) {
        Store store = server.store();

        // {} -> WithdrawInfoModel {balance, type, accountName, accountNumber, bankName}: what can
        // be withdrawn now and the payout account it goes to; no payout account 1.
        server.route("/bingo/b/app/moneyBox/gowithdraw", call -> {
            Store.User user = call.user();
            JsonObject account = account(store, user);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("balance", String.format("%.2f", balance(store, user)));
            content.put("type", account.get("type").getAsInt());
            content.put("accountName", Call.text(account, "accountName"));
            content.put("accountNumber", Call.text(account, "accountNumber"));
            content.put("bankName", Call.text(account, "bankName"));
            return content;
        });

        // BankRequestParam {bankName} -> {count, list[{id, name}]}: the banks whose name holds the
        // keyword (all for none).
        server.route("/v1/getpaytypebanks", call -> {
            call.user();
            String key = call.param("bankName") == null ? "" : call.param("bankName").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                store.banks.forEach((id, name) -> {
                    if (name.contains(key)) {
                        list.add(Map.of("id", id, "name", name));
                    }
                });
            }
            return Map.of("count", list.size(), "list", list);
        });

        // BankBranchRequestParam {bankId, cityId, bankName} -> {count, list[{id, name}]}: that
        // bank's branches in the city whose name holds the keyword; an unknown bank 1.
        server.route("/v1/getpaytypebankbranches", call -> {
            call.user();
            int bankId = call.intParam("bankId", 0);
            int cityId = call.intParam("cityId", 0);
            String key = call.param("bankName") == null ? "" : call.param("bankName").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                if (!store.banks.containsKey(bankId)) {
                    throw new StubServer.ApiError(1, "请先选择银行");
                }
                for (Object[] branch : store.bankBranches) {
                    if ((int) branch[1] == bankId && (int) branch[2] == cityId && ((String) branch[3]).contains(key)) {
                        list.add(Map.of("id", branch[0], "name", branch[3]));
                    }
                }
            }
            return Map.of("count", list.size(), "list", list);
        });

        // {type (1 Alipay, 2 bank card), accountNumber, accountType} -> {}: the account may be
        // bound: a known type and a number (a bank card's all digits), else 1.
        server.route("/v1/checkPayTypeAuth", call -> {
            call.user();
            int type = call.intParam("type", 0);
            String number = call.param("accountNumber") == null ? "" : call.param("accountNumber").trim();
            if ((type != 1 && type != 2) || number.isEmpty() || (type == 2 && !number.matches("[0-9]+"))) {
                throw new StubServer.ApiError(1, "收款账户无效");
            }
            return new LinkedHashMap<>();
        });

        // {} -> {list[{id, name}]}: the provinces of Store.provinces (the bank card's city picker).
        server.route("/v1/getprovinces", call -> {
            call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                store.provinces.forEach((id, name) -> list.add(Map.of("id", id, "name", name)));
            }
            return Map.of("count", list.size(), "list", list);
        });

        // {provinceId} -> {list[{id, name}]}: that province's cities; an unknown province 1.
        server.route("/v1/getcities", call -> {
            call.user();
            int provinceId = call.intParam("provinceId", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                if (!store.provinces.containsKey(provinceId)) {
                    throw new StubServer.ApiError(1, "请先选择省份");
                }
                for (Object[] city : store.provinceCities) {
                    if ((int) city[1] == provinceId) {
                        list.add(Map.of("id", city[0], "name", city[2]));
                    }
                }
            }
            return Map.of("count", list.size(), "list", list);
        });

        // {} -> CashAmountModel {value}: the balance that can be withdrawn.
        server.route("/v1/getcashamount", call -> {
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("value", balance(store, call.user()));
            return content;
        });

        // {captchaToken, smsCode, businessCode} -> {}: the code sent to the merchant's mobile
        // (captcha/sms) must match (55009 none, 30023 wrong); it lets one withdraw or settlement
        // change through.
        server.route("/bingo/b/app/captcha/checksms", call -> {
            Store.User user = call.user();
            store.checkSmsCode(user.mobile, call.param("smsCode"), call.param("captchaToken"));
            synchronized (store) {
                store.withdrawChecked.add(user.userID);
            }
            return new LinkedHashMap<>();
        });

        // {money, type} -> {}: after a checked SMS code (else 1), takes money (above 0, at most the
        // balance, else 1) out of the balance to the payout account of that type (another type 1).
        server.route("/bingo/b/app/moneyBox/dowithdraw", call -> {
            Store.User user = call.user();
            JsonObject account = account(store, user);
            double money;
            try {
                money = Double.parseDouble(call.param("money"));
            } catch (RuntimeException e) {
                throw new StubServer.ApiError(1, "请输入提现金额");
            }
            synchronized (store) {
                checked(store, user);
                if (account.get("type").getAsInt() != call.intParam("type", -1)) {
                    throw new StubServer.ApiError(1, "收款账户已变更，请重新提现");
                }
                if (money <= 0 || money > balance(store, user) + 0.001) {
                    throw new StubServer.ApiError(1, "提现金额超出可提现余额");
                }
                store.withdrawals.computeIfAbsent(user.userID, id -> new ArrayList<>()).add(money);
            }
            return new LinkedHashMap<>();
        });

        // {withdrawType} (1 auto, 2 manual) -> {}: after a checked SMS code (else 1).
        server.route("/bingo/b/app/moneyBox/savesettlementstyle", call -> {
            Store.User user = call.user();
            int type = call.intParam("withdrawType", 0);
            synchronized (store) {
                if (type != 1 && type != 2) {
                    throw new StubServer.ApiError(1, "请选择结算方式");
                }
                checked(store, user);
                settlement(store, user)[1] = type;
            }
            return new LinkedHashMap<>();
        });

        // {settlementType} -> {}: one of Store.settlementTypes (else 1), after a checked SMS code.
        server.route("/v1/updatesettlementtype", call -> {
            Store.User user = call.user();
            int type = call.intParam("settlementType", 0);
            synchronized (store) {
                if (!store.settlementTypes.containsKey(type)) {
                    throw new StubServer.ApiError(1, "请选择结算周期");
                }
                checked(store, user);
                settlement(store, user)[0] = type;
            }
            return new LinkedHashMap<>();
        });

        // {} -> PayTypeListModel {list}: the merchant's payout account with its settlement cycle and
        // withdraw type; none set, an empty list.
        server.route("/v1/getpaytypes", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                JsonObject account = store.payoutAccounts.get(user.userID);
                if (account != null) {
                    int type = account.get("type").getAsInt();
                    int[] settlement = settlement(store, user);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("type", type);
                    item.put("name", type == 1 ? "支付宝" : "银行卡");
                    item.put("accountName", Call.text(account, "accountName"));
                    item.put("accountNumber", Call.text(account, "accountNumber"));
                    item.put("bankName", Call.text(account, "bankName"));
                    item.put("settlementType", settlement[0]);
                    item.put("withdrawType", settlement[1]);
                    item.put("withdrawTypeDesc", settlement[1] == 1 ? "自动提现" : "手动提现");
                    list.add(item);
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("list", list);
            return content;
        });
    }

    /** The stays checked out (6) in the merchant's units less what they withdrew. */
    static double balance(Store store, Store.User user) {
        synchronized (store) {
            double balance = 0;
            for (Store.Order order : store.ordersHostedBy(user.userID)) {
                if (order.status == 6) {
                    balance += order.totalAmount;
                }
            }
            return balance - withdrawn(store, user);
        }
    }

    static double withdrawn(Store store, Store.User user) {
        synchronized (store) {
            double sum = 0;
            for (double money : store.withdrawals.getOrDefault(user.userID, List.of())) {
                sum += money;
            }
            return sum;
        }
    }

    private static JsonObject account(Store store, Store.User user) {
        synchronized (store) {
            JsonObject account = store.payoutAccounts.get(user.userID);
            if (account == null) {
                throw new StubServer.ApiError(1, "请先设置收款账户");
            }
            return account;
        }
    }

    /** Uses up the merchant's checked SMS code; none 1. */
    private static void checked(Store store, Store.User user) {
        if (!store.withdrawChecked.remove(user.userID)) {
            throw new StubServer.ApiError(1, "请先完成短信验证");
        }
    }

    /** {settlementType, withdrawType}, monthly and manual until set. */
    static int[] settlement(Store store, Store.User user) {
        return store.settlements.computeIfAbsent(user.userID, id -> new int[]{2, 2});
    }
}
