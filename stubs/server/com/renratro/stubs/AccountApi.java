package com.renratro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Part of the back end's stand-in: sign up, sign in, passwords, profile, cities, wallet, loyalty
 * points and profits. Users are the seed's "users" (new ones are added to that list in memory);
 * the rest is in stubs/data/account.json and in the state kept here.
 */
public class AccountApi {

    private static final String AUTH = "api/endpoints/auth/users/";
    private static final String MOBILE = "api/endpoints/mobile/v1/";
    private static final int LEDGER_PAGE = 10;

    /** the last SMS code sent to each phone (as a user reads it on the phone) */
    private static final Map<String, String> sms = new HashMap<>();
    /** sign-ups waiting for their SMS code, by id */
    private static final Map<Integer, JsonObject> pending = new HashMap<>();
    /** profits of each user: active balance, pending amount and the ledger (newest last) */
    private static final Map<Integer, JsonObject> profits = new HashMap<>();
    private static final Random random = new Random();
    private static int nextPendingId = 1000;

    private static BackEnd backEnd;
    private static JsonObject data;

    /** The last code sent by SMS to the phone (in any form the app writes it), or null. */
    public static synchronized String lastSms(String phone) {
        return sms.get(local(phone));
    }

    static void register(BackEnd backEnd) {
        AccountApi.backEnd = backEnd;
        data = backEnd.data("account");

        backEnd.on("GET", "api/v7/users/check_set_password.json", AccountApi::checkSetPassword);
        backEnd.on("POST", AUTH + "v2/sessions.json", AccountApi::signIn);
        backEnd.on("POST", "api/v7/users/send_password.json", AccountApi::sendPassword);
        backEnd.on("POST", AUTH + "v1/sessions/confirm.json", AccountApi::confirmSignIn);
        backEnd.on("GET", "api/v7/users/call_code.json", AccountApi::callCode);
        backEnd.on("POST", "api/v7/users/register_temp.json", AccountApi::registerTemp);
        backEnd.on("GET", "api/v7/users/verify_invite_code.json", AccountApi::verifyInviteCode);
        backEnd.on("POST", AUTH + "v1/confirmations.json", AccountApi::confirmSignUp);
        backEnd.on("GET", "api/v7/terms_and_conditions.json", r -> success(one("termsAndConditions", data.get("terms_and_conditions"))));
        backEnd.on("POST", "api/v7/users/set_password.json", AccountApi::setPassword);
        backEnd.on("PUT", "api/v7/users/change_password.json", AccountApi::changePassword);
        backEnd.on("GET", "api/v7/users/profile.json", AccountApi::profile);
        backEnd.on("PUT", "api/v7/users/update_profile.json", AccountApi::updateProfile);
        backEnd.on("GET", "api/v7/users/wallet.json", AccountApi::wallet);
        backEnd.on("POST", "api/v7/users/request_account_deletion.json", AccountApi::requestDeletion);
        backEnd.on("POST", "api/v7/users/process_account_deletion.json", AccountApi::processDeletion);
        backEnd.on("GET", "api/v7/cities.json", AccountApi::cities);
        backEnd.on("GET", "api/v7/subscription.json", AccountApi::subscription);
        backEnd.on("POST", "api/v7/subscriptions/tabby_checkout.json", AccountApi::subscriptionCheckout);
        backEnd.on("GET", MOBILE + "loyality_points.json/", AccountApi::loyalty);
        backEnd.on("GET", MOBILE + "loyality_points/points_record.json/", AccountApi::pointsRecord);
        backEnd.on("GET", MOBILE + "loyality_points/user_points.json", AccountApi::activePoints);
        backEnd.on("GET", MOBILE + "profits", AccountApi::ledger);
        backEnd.on("POST", MOBILE + "profits/wallet_transfer", AccountApi::walletTransfer);
        backEnd.on("POST", MOBILE + "profits/bank_transfer", AccountApi::bankTransfer);
    }

    //region sign in, codes and passwords

    private static synchronized BackEnd.Reply checkSetPassword(BackEnd.Request r) {
        JsonObject user = byPhone(r.param("phone"));
        if (user == null) {
            return error("رقم الجوال غير مسجل، يرجى إنشاء حساب جديد");
        }
        // the token lets this phone set a new password (sign-in without one, forgotten password)
        user.addProperty("confirmation_token", UUID.randomUUID().toString());
        JsonObject out = new JsonObject();
        out.addProperty("set_password", hasPassword(user));
        out.addProperty("first_name", firstName(user));
        out.addProperty("phone", str(user, "phone"));
        out.addProperty("confirmation_token", str(user, "confirmation_token"));
        return success(one("user", out));
    }

    private static synchronized BackEnd.Reply signIn(BackEnd.Request r) {
        JsonObject user = byPhone(r.param("phone"));
        if (user == null || !hasPassword(user) || !str(user, "password").equals(r.param("password"))) {
            return error("رقم الجوال أو كلمة المرور غير صحيحة");
        }
        return signedIn(user, r);
    }

    private static synchronized BackEnd.Reply sendPassword(BackEnd.Request r) {
        JsonObject user = byPhone(r.param("phone"));
        if (user == null) {
            return error("رقم الجوال غير مسجل، يرجى إنشاء حساب جديد");
        }
        sendSms(str(user, "phone"));
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("message", "تم إرسال رمز التحقق إلى جوالك");
        body.addProperty("data", UUID.randomUUID().toString());
        return BackEnd.ok(body);
    }

    private static synchronized BackEnd.Reply confirmSignIn(BackEnd.Request r) {
        JsonObject user = byPhone(r.param("phone"));
        if (user == null || !codeMatches(str(user, "phone"), r.param("confirmation_token"))) {
            return error("رمز التحقق غير صحيح");
        }
        return signedIn(user, r);
    }

    private static synchronized BackEnd.Reply callCode(BackEnd.Request r) {
        JsonObject user = byPhone(r.param("phone"));
        if (user == null) {
            return error("رقم الجوال غير مسجل، يرجى إنشاء حساب جديد");
        }
        sendSms(str(user, "phone"));
        return success(new JsonObject());
    }

    private static synchronized BackEnd.Reply setPassword(BackEnd.Request r) {
        JsonObject user = byPhone(r.param("phone"));
        JsonObject session = backEnd.user(r);
        boolean allowed = user != null && (user == session
                || (user.has("confirmation_token") && str(user, "confirmation_token").equals(r.param("confirmation_token"))));
        if (!allowed) {
            return error("انتهت صلاحية الطلب، يرجى المحاولة مرة أخرى");
        }
        String password = r.param("password");
        if (password == null || password.length() < 5 || !password.equals(r.param("password_confirmation"))) {
            return error("كلمة المرور غير متطابقة ، يرجى إدخال كلمة المرور الصحيحة");
        }
        user.addProperty("password", password);
        user.remove("confirmation_token");
        JsonObject out = new JsonObject();
        out.addProperty("phone", str(user, "phone"));
        return success(one("user", out));
    }

    private static synchronized BackEnd.Reply changePassword(BackEnd.Request r) {
        JsonObject user = backEnd.user(r);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        if (!str(user, "password").equals(r.param("current_password"))) {
            return error("كلمة المرور الحالية غير صحيحة");
        }
        String password = r.param("password");
        if (password == null || password.length() < 5 || !password.equals(r.param("password_confirmation"))) {
            return error("كلمة المرور غير متطابقة ، يرجى إدخال كلمة المرور الصحيحة");
        }
        user.addProperty("password", password);
        return success(new JsonObject());
    }

    //endregion

    //region sign up

    private static synchronized BackEnd.Reply registerTemp(BackEnd.Request r) {
        String phone = local(r.param("phone"));
        if (!phone.startsWith("5") || phone.length() < 8) {
            return error("رقم الهاتف المدخل خاطئ. الرجاء إدخال رقم الهاتف الصحيح");
        }
        if (byPhone(phone) != null) {
            return error("رقم الجوال مسجل مسبقاً، يرجى تسجيل الدخول");
        }
        String password = r.param("password");
        if (password == null || password.length() < 5 || !password.equals(r.param("password_confirmation"))) {
            return error("كلمة المرور غير متطابقة ، يرجى إدخال كلمة المرور الصحيحة");
        }
        JsonObject temp = new JsonObject();
        temp.addProperty("id", nextPendingId++);
        temp.addProperty("phone", phone);
        temp.addProperty("confirmation_code", UUID.randomUUID().toString());
        temp.addProperty("name", r.param("name"));
        temp.addProperty("email", r.param("email"));
        temp.addProperty("password", password);
        pending.put(temp.get("id").getAsInt(), temp);
        sendSms(phone);
        return success(temp);
    }

    private static synchronized BackEnd.Reply verifyInviteCode(BackEnd.Request r) {
        return success(one("valid", String.valueOf(byInviteCode(r.param("code")) != null)));
    }

    private static synchronized BackEnd.Reply confirmSignUp(BackEnd.Request r) {
        JsonObject temp = pending.get(parseInt(r.param("id")));
        if (temp == null) {
            return error("انتهت صلاحية التسجيل، يرجى التسجيل مرة أخرى");
        }
        if (!codeMatches(str(temp, "phone"), r.param("confirmation_code"))) {
            return error("رمز التحقق غير صحيح");
        }
        String invite = r.param("invite_code");
        if (invite != null && !invite.isEmpty() && byInviteCode(invite) == null) {
            return error("كود الدعوة غير صحيح");
        }
        pending.remove(temp.get("id").getAsInt());
        JsonObject user = new JsonObject();
        int id = 1;
        for (JsonElement u : backEnd.list("users")) {
            id = Math.max(id, u.getAsJsonObject().get("id").getAsInt() + 1);
        }
        user.addProperty("id", id);
        user.addProperty("name", r.param("name") != null ? r.param("name") : str(temp, "name"));
        user.addProperty("phone", str(temp, "phone"));
        user.addProperty("email", r.param("email") != null ? r.param("email") : str(temp, "email"));
        user.addProperty("password", str(temp, "password"));
        user.addProperty("city_id", 1);
        user.addProperty("wallet", 0.0);
        user.addProperty("points", 0);
        user.addProperty("invite_code", "INV" + id);
        user.addProperty("invited_code", invite != null ? invite : "");
        backEnd.list("users").add(user);
        return signedIn(user, r);
    }

    //endregion

    //region profile, wallet, account

    private static synchronized BackEnd.Reply profile(BackEnd.Request r) {
        JsonObject user = backEnd.user(r);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonObject out = new JsonObject();
        out.addProperty("name", str(user, "name"));
        out.addProperty("phone", str(user, "phone"));
        out.addProperty("email", str(user, "email"));
        out.addProperty("dateOfBirth", str(user, "date_of_birth"));
        out.addProperty("gender", str(user, "gender"));
        out.addProperty("wallet_amount", amount(user.get("wallet").getAsDouble()));
        out.addProperty("hold", user.has("hold") ? str(user, "hold") : "false");
        out.add("interested_categories", new JsonArray());
        return success(out);
    }

    private static synchronized BackEnd.Reply updateProfile(BackEnd.Request r) {
        JsonObject user = backEnd.user(r);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        for (String field : new String[]{"app_version", "date_of_birth", "gender"}) {
            if (r.param(field) != null) {
                user.addProperty(field, r.param(field));
            }
        }
        return success(new JsonObject());
    }

    private static synchronized BackEnd.Reply wallet(BackEnd.Request r) {
        JsonObject user = backEnd.user(r);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        return success(one("wallet_amount", amount(user.get("wallet").getAsDouble())));
    }

    private static synchronized BackEnd.Reply requestDeletion(BackEnd.Request r) {
        JsonObject user = backEnd.user(r);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        user.addProperty("deletion_requested", true);
        return success(one("message_ar", data.get("account_deletion_message_ar")));
    }

    private static synchronized BackEnd.Reply processDeletion(BackEnd.Request r) {
        JsonObject user = backEnd.user(r);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        if (!user.has("deletion_requested")) {
            return error("يرجى طلب حذف الحساب أولاً");
        }
        backEnd.list("users").remove(user);
        backEnd.closeSession(r);
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("message", "تم حذف حسابك بنجاح");
        body.add("data", one("feedback", r.param("feedback")));
        return BackEnd.ok(body);
    }

    private static BackEnd.Reply cities(BackEnd.Request r) {
        return success(one("cities", backEnd.list("cities")));
    }

    private static BackEnd.Reply subscription(BackEnd.Request r) {
        JsonObject sub = data.getAsJsonObject("subscription");
        JsonObject out = new JsonObject();
        out.add("discount", sub.get("discount"));
        out.add("plans", sub.get("plans"));
        return success(out);
    }

    /**
     * Paying for a plan by instalments: Tabby, a billing stand-in, answers that it is unpaid unless
     * test code marks it as paying (CartApi.setGatewayPaid); a paid plan makes the subscription active.
     */
    private static synchronized BackEnd.Reply subscriptionCheckout(BackEnd.Request r) {
        JsonObject user = backEnd.user(r);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        for (JsonElement plan : data.getAsJsonObject("subscription").getAsJsonArray("plans")) {
            if (plan.getAsJsonObject().get("id").getAsString().equals(r.param("package_id"))) {
                if (!CartApi.isGatewayPaid(CartApi.TABBY)) {
                    return error("لم تكتمل عملية الدفع عبر تابي، لم يتم تفعيل الاشتراك");
                }
                JsonObject subscription = new JsonObject();
                subscription.addProperty("status", "active");
                subscription.add("package_id", plan.getAsJsonObject().get("id"));
                user.add("subscription", subscription);
                return success(one("web_url", new JsonArray()));
            }
        }
        return error("الباقة غير موجودة");
    }

    //endregion

    //region loyalty points and profits

    private static synchronized BackEnd.Reply loyalty(BackEnd.Request r) {
        JsonObject user = backEnd.user(r);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonObject p = profitsOf(user);
        JsonObject out = data.getAsJsonObject("loyalty").deepCopy();
        out.addProperty("id", user.get("id").getAsInt());
        out.addProperty("user_points", user.get("points").getAsDouble());
        out.addProperty("user_referal_code", str(user, "invite_code"));
        out.addProperty("profit_active_revenue", p.get("active").getAsDouble());
        out.addProperty("pending_transfer_amount", p.get("pending").getAsDouble());
        double total = 0;
        for (JsonElement e : p.getAsJsonArray("entries")) {
            if ("add".equals(str(e.getAsJsonObject(), "action"))) {
                total += e.getAsJsonObject().get("amount").getAsDouble();
            }
        }
        out.addProperty("total_profit_revenue", total);
        return success(out);
    }

    private static synchronized BackEnd.Reply pointsRecord(BackEnd.Request r) {
        JsonObject user = backEnd.user(r);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonArray all = data.getAsJsonObject("points_records").has(key(user))
                ? data.getAsJsonObject("points_records").getAsJsonArray(key(user)) : new JsonArray();
        return success(one("points", page(all, parseInt(r.param("page")), false)));
    }

    private static synchronized BackEnd.Reply activePoints(BackEnd.Request r) {
        JsonObject user = backEnd.user(r);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("data", String.valueOf(user.get("points").getAsInt()));
        return BackEnd.ok(body);
    }

    private static synchronized BackEnd.Reply ledger(BackEnd.Request r) {
        JsonObject user = backEnd.user(r);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonArray entries = profitsOf(user).getAsJsonArray("entries");
        JsonObject out = new JsonObject();
        out.addProperty("total_pages", (entries.size() + LEDGER_PAGE - 1) / LEDGER_PAGE);
        out.add("profits", page(entries, parseInt(r.param("page")), true));
        return success(out);
    }

    private static synchronized BackEnd.Reply walletTransfer(BackEnd.Request r) {
        JsonObject user = backEnd.user(r);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonObject p = profitsOf(user);
        double amount = parseDouble(r.param("amount"));
        if (amount <= 0 || amount > p.get("active").getAsDouble()) {
            return error("المبلغ المطلوب أكبر من الرصيد المتاح");
        }
        p.addProperty("active", p.get("active").getAsDouble() - amount);
        user.addProperty("wallet", user.get("wallet").getAsDouble() + amount);
        addEntry(user, p, amount, "wallet_transfer", "completed", "تحويل الأرباح إلى المحفظة");
        return success(new JsonObject());
    }

    private static synchronized BackEnd.Reply bankTransfer(BackEnd.Request r) {
        JsonObject user = backEnd.user(r);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonObject p = profitsOf(user);
        double amount = parseDouble(r.param("amount"));
        if (amount <= 0 || amount > p.get("active").getAsDouble()) {
            return error("المبلغ المطلوب أكبر من الرصيد المتاح");
        }
        for (String field : new String[]{"iban", "bank_name", "beneficiary_name", "iqama_id", "beneficiary_address"}) {
            if (r.param(field) == null || r.param(field).trim().isEmpty()) {
                return error("يرجى إدخال جميع بيانات الحساب البنكي");
            }
        }
        p.addProperty("active", p.get("active").getAsDouble() - amount);
        p.addProperty("pending", p.get("pending").getAsDouble() + amount);
        addEntry(user, p, amount, "bank_transfer", "in_progress", "سحب الأرباح إلى الحساب البنكي " + r.param("iban").trim());
        return success(new JsonObject());
    }

    /** The profits state of a user, made from account.json the first time (zero for new users). */
    public static synchronized JsonObject profitsOf(JsonObject user) {
        return profits.computeIfAbsent(user.get("id").getAsInt(), id -> {
            JsonObject seed = data.getAsJsonObject("profits").getAsJsonObject(key(user));
            if (seed != null) {
                seed = seed.deepCopy();
            } else {
                seed = new JsonObject();
                seed.addProperty("active", 0.0);
                seed.addProperty("pending", 0.0);
                seed.add("entries", new JsonArray());
            }
            int n = 1;
            for (JsonElement e : seed.getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                entry.addProperty("id", id * 1000 + n++);
                entry.addProperty("user_id", id);
                entry.addProperty("updated_at", str(entry, "created_at"));
            }
            return seed;
        });
    }

    private static void addEntry(JsonObject user, JsonObject p, double amount, String type, String status, String description) {
        JsonArray entries = p.getAsJsonArray("entries");
        JsonObject entry = new JsonObject();
        String now = OffsetDateTime.now(ZoneOffset.ofHours(3)).withNano(0).toString();
        entry.addProperty("id", user.get("id").getAsInt() * 1000 + entries.size() + 1);
        entry.addProperty("user_id", user.get("id").getAsInt());
        entry.addProperty("amount", amount);
        entry.addProperty("action", "deduct");
        entry.addProperty("entry_type", type);
        entry.addProperty("status", status);
        entry.addProperty("description", description);
        entry.addProperty("transfer_date", now);
        entry.addProperty("created_at", now);
        entry.addProperty("updated_at", now);
        entries.add(entry);
    }

    //endregion

    //region helpers

    private static BackEnd.Reply signedIn(JsonObject user, BackEnd.Request r) {
        String name = str(user, "name");
        int space = name.indexOf(' ');
        JsonObject out = new JsonObject();
        out.addProperty("id", user.get("id").getAsInt());
        out.addProperty("first_name", space < 0 ? name : name.substring(0, space));
        out.addProperty("last_name", space < 0 ? "" : name.substring(space + 1));
        out.addProperty("email", str(user, "email"));
        out.addProperty("phone", str(user, "phone"));
        out.addProperty("uid", str(user, "phone"));
        out.addProperty("set_password", hasPassword(user));
        out.addProperty("invite_code", str(user, "invite_code"));
        out.addProperty("last_login_date", user.has("last_login_date") ? str(user, "last_login_date") : "");
        user.addProperty("last_login_date", OffsetDateTime.now(ZoneOffset.ofHours(3)).withNano(0).toString());
        if (r.param("device_id") != null) {
            user.addProperty("device_id", r.param("device_id"));
        }
        BackEnd.Reply reply = success(one("user", out));
        reply.headers.put("access-token", backEnd.openSession(user.get("id").getAsInt()));
        reply.headers.put("client", UUID.randomUUID().toString());
        return reply;
    }

    private static void sendSms(String phone) {
        sms.put(local(phone), String.format(java.util.Locale.ENGLISH, "%04d", random.nextInt(10000)));
    }

    /** The code sent to the phone is right; it is used up once it is. */
    private static boolean codeMatches(String phone, String code) {
        if (code == null || !code.equals(sms.get(local(phone)))) {
            return false;
        }
        sms.remove(local(phone));
        return true;
    }

    /** A phone in the form kept here: the number after the country code, "5..." */
    static String local(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[^0-9]", "");
        for (String prefix : new String[]{"00966", "966", "0"}) {
            if (digits.startsWith(prefix)) {
                return digits.substring(prefix.length());
            }
        }
        return digits;
    }

    private static JsonObject byPhone(String phone) {
        String wanted = local(phone);
        for (JsonElement u : backEnd.list("users")) {
            if (str(u.getAsJsonObject(), "phone").equals(wanted)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byInviteCode(String code) {
        for (JsonElement u : backEnd.list("users")) {
            if (code != null && !code.isEmpty() && code.equalsIgnoreCase(str(u.getAsJsonObject(), "invite_code"))) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hasPassword(JsonObject user) {
        return user.has("password") && !str(user, "password").isEmpty();
    }

    private static String firstName(JsonObject user) {
        String name = str(user, "name");
        return name.contains(" ") ? name.substring(0, name.indexOf(' ')) : name;
    }

    /** One page of a list: pages from 1; newest first when asked; past the end an empty page. */
    private static JsonArray page(JsonArray all, int page, boolean newestFirst) {
        List<JsonElement> items = new ArrayList<>();
        all.forEach(items::add);
        if (newestFirst) {
            java.util.Collections.reverse(items);
        }
        JsonArray out = new JsonArray();
        int from = (Math.max(page, 1) - 1) * LEDGER_PAGE;
        for (int i = from; i < Math.min(items.size(), from + LEDGER_PAGE); i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private static String amount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static String key(JsonObject user) {
        return String.valueOf(user.get("id").getAsInt());
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject one(String name, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) {
            o.add(name, (JsonElement) value);
        } else {
            o.addProperty(name, String.valueOf(value));
        }
        return o;
    }

    private static BackEnd.Reply success(JsonObject payload) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("message", "");
        body.add("data", payload);
        return BackEnd.ok(body);
    }

    private static BackEnd.Reply error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "error");
        body.addProperty("message", message);
        return BackEnd.ok(body);
    }

    //endregion
}
