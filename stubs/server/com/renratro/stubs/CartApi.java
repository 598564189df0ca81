package com.renratro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the back end's stand-in: the cart, checkout, bills and payment.
 *
 * <p>Each user has one cart of items (an offer with its doctor and a reserved slot, or a preferred
 * time in words). A checkout turns the cart into a bill whose totals follow the settings: the cart
 * discount on every partial amount but the highest, the prime discount, VAT and the booking fee.
 * The bill then takes a promo code, the wallet, loyalty points and redeemed Qitaf points, and a
 * payment method. Cash and bank-transfer bills, and bills that are paid, become the user's
 * appointments ({@link #appointments(int)}), and the cart is emptied.
 *
 * <p>The payment gateways (card, Mada, SADAD, Tabby, Tamara, Qitaf) are billing stand-ins: they
 * answer unpaid, unless test code marks one as paying with {@link #setGatewayPaid}.
 */
public class CartApi {

    public static final String CARD = "card", MADA = "mada", SADAD = "sadad", TABBY = "tabby", TAMARA = "tamara", QITAF = "qitaf";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH);
    private static final DateTimeFormatter SLASH_DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH);
    private static final DateTimeFormatter AM_PM = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMMM-yy", Locale.ENGLISH);
    private static final int PAGE_SIZE = 10;

    private static BackEnd backEnd;
    private static JsonObject data;
    private static int nextId = 1;
    /** user id to cart: {cart_id, status, items} */
    private static final Map<Integer, JsonObject> carts = new HashMap<>();
    private static final Map<Integer, JsonObject> bills = new LinkedHashMap<>();
    private static final Map<Integer, List<JsonObject>> appointments = new HashMap<>();
    /** user id to the wallet and points the user started with, put back by reset() */
    private static final Map<Integer, double[]> startBalances = new HashMap<>();
    /** mobile number to the last one-time code Qitaf sent */
    private static final Map<String, String> qitafCodes = new HashMap<>();
    /** gateway session id to bill id (Tabby and Tamara checkouts) */
    private static final Map<String, Integer> sessions = new HashMap<>();
    private static final Set<String> paidGateways = new HashSet<>();

    static void register(BackEnd backEnd) {
        CartApi.backEnd = backEnd;
        data = backEnd.data("cart");
        backEnd.on("GET", "api/v7/carts/get_cart.json", req -> signedIn(req, CartApi::getCart));
        backEnd.on("GET", "api/v7/carts/cart_items.json", req -> signedIn(req, CartApi::getCartItems));
        backEnd.on("POST", "api/v7/carts/add_cart_item.json", req -> signedIn(req, CartApi::addCartItem));
        backEnd.on("PUT", "api/v7/carts/update_cart_item.json", req -> signedIn(req, CartApi::updateCartItem));
        backEnd.on("DELETE", "api/v7/carts/delete_cart_item.json", req -> signedIn(req, CartApi::deleteCartItem));
        backEnd.on("PUT", "api/v7/carts/checkout.json", req -> signedIn(req, CartApi::checkout));
        backEnd.on("PUT", "api/v7/bills/update_bill.json", req -> signedIn(req, CartApi::updateBill));
        backEnd.on("PUT", "api/v7/bills/bill_payment.json", req -> signedIn(req, CartApi::billPayment));
        backEnd.on("POST", "api/v7/bills/tabby_checkout.json", req -> signedIn(req, (r, u) -> installmentCheckout(r, u, TABBY)));
        backEnd.on("POST", "api/v7/bills/tamara_checkout.json", req -> signedIn(req, (r, u) -> installmentCheckout(r, u, TAMARA)));
        backEnd.on("POST", "api/v7/sadad/request_rosom.json", req -> signedIn(req, CartApi::requestRosom));
        backEnd.on("POST", "api/v7/qitaf/send_otp.json", req -> signedIn(req, CartApi::qitafOtp));
        backEnd.on("POST", "api/v7/qitaf/redeem_points.json", req -> signedIn(req, CartApi::qitafRedeem));
        backEnd.on("GET", "api/v7/offers/calendar.json", CartApi::offerCalendar);
        backEnd.on("GET", "api/v7/doctors/available_slots.json", CartApi::doctorSlots);
        backEnd.on("POST", "api/v7/appointments/create_new_appointment.json", req -> signedIn(req, CartApi::createAppointment));
        backEnd.on("GET", "api/v7/appointments/cancel_appointments.json", req -> signedIn(req, CartApi::cancelAppointment));
        backEnd.on("GET", "api/v7/tabby_payments/terms_and_conditions.json", CartApi::tabbyTerms);
        backEnd.on("GET", "api/v7/tabby_payments/tabby_init.json", req -> signedIn(req, CartApi::tabbyInit));
        backEnd.on("GET", "api/v7/tabby_payments/tabby_doctors.json", CartApi::tabbyDoctors);
    }

    //region state that tests and the other areas read

    /** Test code only: makes a payment gateway answer paid (or unpaid again). */
    public static synchronized void setGatewayPaid(String gateway, boolean paid) {
        if (paid) {
            paidGateways.add(gateway);
        } else {
            paidGateways.remove(gateway);
        }
    }

    /** Whether test code made the payment gateway answer paid (the subscription's Tabby checkout reads it). */
    static synchronized boolean isGatewayPaid(String gateway) {
        return paidGateways.contains(gateway);
    }

    /** The user's appointments made from bills (the appointments area holds them too), newest last. */
    public static synchronized List<JsonObject> appointments(int userId) {
        return appointments.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** The user's cart: {cart_id, status, items}. */
    public static synchronized JsonObject cart(int userId) {
        return carts.computeIfAbsent(userId, k -> {
            JsonObject cart = new JsonObject();
            cart.addProperty("cart_id", 1000 + nextId++);
            cart.addProperty("status", "saved");
            cart.add("items", new JsonArray());
            return cart;
        });
    }

    public static synchronized List<JsonObject> bills(int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bill : bills.values()) {
            if (bill.get("user_id").getAsInt() == userId) {
                out.add(bill);
            }
        }
        return out;
    }

    public static synchronized double wallet(int userId) {
        return backEnd.find("users", userId).get("wallet").getAsDouble();
    }

    public static synchronized int points(int userId) {
        return backEnd.find("users", userId).get("points").getAsInt();
    }

    /** The one-time code last sent to the mobile number. */
    public static synchronized String qitafCode(String mobile) {
        return qitafCodes.get(mobile);
    }

    /**
     * A bank transfer reported for these offers (comma-separated ids): the user's bills that wait
     * for a transfer and hold one of them are marked reported, with their appointments.
     */
    public static synchronized void transferReported(int userId, String offerIds) {
        List<String> offers = new ArrayList<>();
        for (String id : offerIds.split(",")) {
            offers.add(id.trim());
        }
        for (JsonObject bill : bills(userId)) {
            if (!"awaiting_transfer".equals(bill.get("status").getAsString())) {
                continue;
            }
            for (JsonElement item : bill.getAsJsonArray("items")) {
                if (offers.contains(item.getAsJsonObject().get("offer_id").getAsString())) {
                    bill.addProperty("status", "transfer_reported");
                }
            }
            for (JsonObject appointment : appointments(userId)) {
                if (appointment.get("bill_id").getAsInt() == bill.get("bill_id").getAsInt() && "transfer_reported".equals(bill.get("status").getAsString())) {
                    appointment.addProperty("payment_status", "transfer_reported");
                }
            }
        }
    }

    /** Empties every cart, bill, appointment and balance, and makes every gateway unpaid again. */
    public static synchronized void reset() {
        carts.clear();
        bills.clear();
        appointments.clear();
        startBalances.forEach((userId, start) -> {
            backEnd.find("users", userId).addProperty("wallet", start[0]);
            backEnd.find("users", userId).addProperty("points", (int) start[1]);
        });
        qitafCodes.clear();
        sessions.clear();
        paidGateways.clear();
    }
    //endregion

    private interface UserRoute {
        BackEnd.Reply answer(BackEnd.Request request, JsonObject user);
    }

    private static BackEnd.Reply signedIn(BackEnd.Request request, UserRoute route) {
        JsonObject user = backEnd.user(request);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        synchronized (CartApi.class) {
            return route.answer(request, user);
        }
    }

    private static BackEnd.Reply success(String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "success");
        body.put("message", message);
        if (data != null) {
            body.put("data", data);
        }
        return BackEnd.ok(body);
    }

    private static BackEnd.Reply error(String message) {
        return BackEnd.ok(Map.of("status", "error", "message", message));
    }

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }

    private static int intParam(BackEnd.Request request, String name) {
        try {
            return Integer.parseInt(request.param(name).trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String text(BackEnd.Request request, String name) {
        String value = request.param(name);
        return value == null ? "" : value.trim();
    }

    /** The user's wallet and points, kept on the user (the account area shows them). */
    private static double[] balance(JsonObject user) {
        double[] balance = {user.get("wallet").getAsDouble(), user.get("points").getAsInt()};
        startBalances.putIfAbsent(id(user), balance.clone());
        return balance;
    }

    //region cart

    private static BackEnd.Reply getCart(BackEnd.Request request, JsonObject user) {
        JsonObject cart = cart(id(user));
        JsonObject out = new JsonObject();
        out.add("cart_id", cart.get("cart_id"));
        out.addProperty("cart_items", String.valueOf(cart.getAsJsonArray("items").size()));
        out.add("status", cart.get("status"));
        return success("", Map.of("cart", out));
    }

    /** The user's cart, when the call names it. */
    private static JsonObject namedCart(BackEnd.Request request, JsonObject user) {
        JsonObject cart = cart(id(user));
        return cart.get("cart_id").getAsInt() == intParam(request, "cart_id") ? cart : null;
    }

    private static BackEnd.Reply getCartItems(BackEnd.Request request, JsonObject user) {
        JsonObject cart = namedCart(request, user);
        if (cart == null) {
            return error("سلة الشراء غير موجودة");
        }
        JsonArray items = new JsonArray();
        for (JsonElement item : cart.getAsJsonArray("items")) {
            items.add(itemReply(item.getAsJsonObject(), user));
        }
        return success("", Map.of("cart_items", items));
    }

    private static JsonObject itemReply(JsonObject item, JsonObject user) {
        JsonObject offer = backEnd.find("offers", item.get("offer_id").getAsInt());
        JsonObject doctor = backEnd.find("doctors", item.get("doctor_id").getAsInt());
        JsonObject clinic = backEnd.find("clinics", doctor.get("clinic_id").getAsInt());
        float partial = partialAmount(offer);
        boolean primeAvailed = primeAvailed(offer, user);
        float primeDiscount = primeAvailed ? partial * data.get("prime_discount").getAsFloat() / 100 : 0;
        boolean scheduled = isScheduled(item);

        JsonObject out = new JsonObject();
        out.add("cart_item_id", item.get("id"));
        out.add("offer_id", offer.get("id"));
        out.add("offer_title", offer.get("title"));
        out.add("doctor_name", doctor.get("name"));
        out.add("patient_address", item.get("patient_address"));
        out.addProperty("reserved_date", scheduled ? item.get("reserved_date").getAsString() : null);
        out.addProperty("reserved_time", scheduled ? item.get("reserved_time").getAsString() : null);
        out.addProperty("reserved_timeslot", scheduled ? LocalTime.parse(item.get("reserved_time").getAsString(), HOUR).format(AM_PM) : null);
        out.add("patient_availability", item.get("patient_availability"));
        out.addProperty("patient_availability_check", String.valueOf(item.get("preferred_time").getAsBoolean()));
        out.add("appointment_type", item.get("appointment_type"));
        out.add("rating", clinic.get("rating"));
        out.addProperty("partial_amount", partial);
        out.add("new_price", offer.get("new_price"));
        out.add("old_price", offer.get("old_price"));
        out.addProperty("discount", primeDiscount);
        out.addProperty("discounted_price", partial - primeDiscount);
        out.addProperty("is_prime_discount_availed", primeAvailed);
        out.add("is_prime_offer", offer.get("is_vip"));
        out.add("is_offer_accept_installment", offer.get("installment"));
        return out;
    }

    /** The part of the price paid on booking; the rest is paid at the clinic. */
    private static float partialAmount(JsonObject offer) {
        return Math.round(offer.get("new_price").getAsFloat() * data.get("partial_percentage").getAsFloat() / 100);
    }

    private static boolean primeAvailed(JsonObject offer, JsonObject user) {
        JsonElement subscription = user.get("subscription");
        return offer.get("is_vip").getAsBoolean() && subscription != null && subscription.isJsonObject()
                && "active".equals(subscription.getAsJsonObject().get("status").getAsString());
    }

    /** A slot that has passed no longer counts: the item must be booked again. */
    private static boolean isScheduled(JsonObject item) {
        if (item.get("reserved_date").isJsonNull() || item.get("reserved_time").isJsonNull()) {
            return false;
        }
        LocalDateTime slot = LocalDate.parse(item.get("reserved_date").getAsString(), DAY)
                .atTime(LocalTime.parse(item.get("reserved_time").getAsString(), HOUR));
        return slot.isAfter(LocalDateTime.now());
    }

    private static String bookingMode(int offerId) {
        JsonElement mode = data.getAsJsonObject("booking_modes").get(String.valueOf(offerId));
        return mode == null ? "slots" : mode.getAsString();
    }

    private static LocalDate parseDay(String text) {
        for (DateTimeFormatter format : new DateTimeFormatter[]{SLASH_DAY, DAY}) {
            try {
                return LocalDate.parse(text, format);
            } catch (DateTimeParseException ignored) {
            }
        }
        return null;
    }

    private static LocalTime parseTime(String text) {
        for (DateTimeFormatter format : new DateTimeFormatter[]{HOUR, AM_PM}) {
            try {
                return LocalTime.parse(text.toUpperCase(Locale.ENGLISH), format);
            } catch (DateTimeParseException ignored) {
            }
        }
        return null;
    }

    private static BackEnd.Reply addCartItem(BackEnd.Request request, JsonObject user) {
        JsonObject cart = namedCart(request, user);
        if (cart == null) {
            return error("سلة الشراء غير موجودة");
        }
        JsonObject offer = backEnd.find("offers", intParam(request, "offer_id"));
        if (offer == null) {
            return error("العرض غير موجود");
        }
        int doctorId = intParam(request, "doctor_id") > 0 ? intParam(request, "doctor_id") : offer.get("doctor_id").getAsInt();
        boolean preferred = Boolean.parseBoolean(text(request, "is_preferred_time"));

        JsonObject item = new JsonObject();
        item.addProperty("id", nextId++);
        item.add("offer_id", offer.get("id"));
        item.addProperty("doctor_id", doctorId);
        item.addProperty("preferred_time", preferred);
        item.addProperty("patient_availability", text(request, "patient_availability"));
        item.addProperty("patient_address", text(request, "patient_address"));
        item.addProperty("appointment_type", text(request, "appointment_type"));
        item.add("reserved_date", null);
        item.add("reserved_time", null);
        if (preferred) {
            if (text(request, "patient_availability").isEmpty()) {
                return error("الرجاء ادخال الموعد المفضل");
            }
        } else {
            String problem = reserve(item, text(request, "reserved_date"), text(request, "reserved_time"));
            if (problem != null) {
                return error(problem);
            }
        }
        cart.getAsJsonArray("items").add(item);
        cart.addProperty("status", "saved");
        return success("تمت إضافة العرض إلى سلة الشراء", Map.of("cart_item", itemReply(item, user)));
    }

    /** Puts the slot on the item when the doctor has it free; otherwise says why not. */
    private static String reserve(JsonObject item, String dayText, String timeText) {
        LocalDate day = parseDay(dayText);
        LocalTime time = parseTime(timeText);
        if (day == null || time == null) {
            return "الرجاء تحديد فتحة لموعدك";
        }
        List<String> free = freeSlots(item.get("doctor_id").getAsInt(), day, item);
        if (!free.contains(time.format(HOUR))) {
            return "الموعد المختار غير متاح، يرجى اختيار موعد آخر";
        }
        item.addProperty("reserved_date", day.format(DAY));
        item.addProperty("reserved_time", time.format(HOUR));
        return null;
    }

    private static BackEnd.Reply updateCartItem(BackEnd.Request request, JsonObject user) {
        JsonObject cart = namedCart(request, user);
        JsonObject item = cart == null ? null : findItem(cart, intParam(request, "cart_item_id"));
        if (item == null) {
            return error("العرض غير موجود في سلة الشراء");
        }
        String day = text(request, "reserved_date"), time = text(request, "reserved_time");
        if (!day.isEmpty() || !time.isEmpty()) {
            String problem = reserve(item, day, time);
            if (problem != null) {
                return error(problem);
            }
            item.addProperty("preferred_time", false);
        }
        JsonObject reply = itemReply(item, user);
        return success("تم تعديل الموعد", Map.of("data", reply));
    }

    private static JsonObject findItem(JsonObject cart, int itemId) {
        for (JsonElement item : cart.getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("id").getAsInt() == itemId) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static BackEnd.Reply deleteCartItem(BackEnd.Request request, JsonObject user) {
        JsonObject cart = cart(id(user));
        JsonObject item = findItem(cart, intParam(request, "cart_item_id"));
        if (item == null) {
            return error("العرض غير موجود في سلة الشراء");
        }
        cart.getAsJsonArray("items").remove(item);
        cart.addProperty("status", "saved");
        return success("تم حذف العرض من سلة الشراء", null);
    }
    //endregion

    //region slots

    /** The doctor's free times ("HH:mm") on the day: working hours less the slots held and the hours gone. */
    private static List<String> freeSlots(int doctorId, LocalDate day, JsonObject except) {
        JsonObject hours = backEnd.seed.getAsJsonObject("working_hours");
        LocalDate today = LocalDate.now();
        List<String> free = new ArrayList<>();
        if (day.isBefore(today) || day.isAfter(today.plusDays(hours.get("days_ahead").getAsInt()))) {
            return free;
        }
        Set<String> held = heldSlots(doctorId, except);
        for (LocalTime time = LocalTime.of(hours.get("from").getAsInt(), 0);
             time.isBefore(LocalTime.of(hours.get("to").getAsInt(), 0));
             time = time.plusMinutes(hours.get("slot_minutes").getAsInt())) {
            if (day.isEqual(today) && !time.isAfter(LocalTime.now())) {
                continue;
            }
            if (!held.contains(day.format(DAY) + " " + time.format(HOUR))) {
                free.add(time.format(HOUR));
            }
        }
        return free;
    }

    /** "yyyy-MM-dd HH:mm" of every slot of the doctor held by a cart item or a live appointment. */
    private static Set<String> heldSlots(int doctorId, JsonObject except) {
        Set<String> held = new HashSet<>();
        for (JsonObject cart : carts.values()) {
            for (JsonElement element : cart.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                if (item != except && item.get("doctor_id").getAsInt() == doctorId && !item.get("reserved_time").isJsonNull()) {
                    held.add(item.get("reserved_date").getAsString() + " " + item.get("reserved_time").getAsString());
                }
            }
        }
        for (List<JsonObject> list : appointments.values()) {
            for (JsonObject appointment : list) {
                if (appointment.get("doctor_id").getAsInt() == doctorId && appointment.get("preffered_time").getAsString().isEmpty()
                        && !"canceled".equals(appointment.get("status").getAsString())) {
                    held.add(appointment.get("date").getAsString() + " " + appointment.get("time").getAsString());
                }
            }
        }
        return held;
    }

    private static BackEnd.Reply offerCalendar(BackEnd.Request request) {
        JsonObject offer = backEnd.find("offers", intParam(request, "offer_id"));
        if (offer == null) {
            return error("العرض غير موجود");
        }
        JsonArray slotLists = new JsonArray();
        if (bookingMode(offer.get("id").getAsInt()).equals("slots")) {
            synchronized (CartApi.class) {
                LocalDate today = LocalDate.now();
                int days = backEnd.seed.getAsJsonObject("working_hours").get("days_ahead").getAsInt();
                for (LocalDate day = today; !day.isAfter(today.plusDays(days)); day = day.plusDays(1)) {
                    List<String> free = freeSlots(offer.get("doctor_id").getAsInt(), day, null);
                    if (!free.isEmpty()) {
                        JsonObject slotList = new JsonObject();
                        slotList.addProperty("date", day.format(DAY));
                        slotList.add("timeSlots", strings(free));
                        slotLists.add(slotList);
                    }
                }
            }
        }
        return success("", Map.of("slotLists", slotLists));
    }

    private static BackEnd.Reply doctorSlots(BackEnd.Request request) {
        JsonObject doctor = backEnd.find("doctors", intParam(request, "doctor_id"));
        if (doctor == null) {
            return error("الطبيب غير موجود");
        }
        Map<String, JsonArray> months = new LinkedHashMap<>();
        synchronized (CartApi.class) {
            LocalDate today = LocalDate.now();
            int days = backEnd.seed.getAsJsonObject("working_hours").get("days_ahead").getAsInt();
            for (LocalDate day = today; !day.isAfter(today.plusDays(days)); day = day.plusDays(1)) {
                JsonObject slots = new JsonObject();
                slots.addProperty("date", day.format(DAY));
                slots.add("appointmentlist", strings(freeSlots(doctor.get("id").getAsInt(), day, null)));
                months.computeIfAbsent(day.format(MONTH), m -> new JsonArray()).add(slots);
            }
        }
        JsonArray appointmentMonths = new JsonArray();
        months.forEach((month, slotslist) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("month", month);
            entry.add("slotslist", slotslist);
            appointmentMonths.add(entry);
        });
        return success("", Map.of("appointments", appointmentMonths));
    }

    private static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }
    //endregion

    //region checkout and bills

    private static BackEnd.Reply checkout(BackEnd.Request request, JsonObject user) {
        JsonObject cart = namedCart(request, user);
        if (cart == null) {
            return error("سلة الشراء غير موجودة");
        }
        JsonArray items = cart.getAsJsonArray("items");
        if (items.isEmpty()) {
            return error("سلة الشراء فارغة");
        }
        boolean byInstallments = intParam(request, "type") == 0;
        boolean anyInstallment = false;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (!item.get("preferred_time").getAsBoolean() && !isScheduled(item)) {
                return error("لديك عرض في سلة الشراء لم يتم تحديد موعده ، الرجاء تحديد موعد لكل العروض المختارة");
            }
            anyInstallment |= backEnd.find("offers", item.get("offer_id").getAsInt()).get("installment").getAsBoolean();
        }
        if (byInstallments && !anyInstallment) {
            return error("لا يوجد في سلة الشراء عرض يقبل الدفع بالتقسيط");
        }
        JsonObject bill = newBill(user, items, byInstallments);
        bill.addProperty("cart_id", cart.get("cart_id").getAsInt());
        cart.addProperty("status", "checked_out");

        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("bill_id", bill.get("bill_id").getAsInt());
        reply.put("tabby_limit", data.getAsJsonObject("installment_limits").get(TABBY));
        reply.put("tamara_limit", data.getAsJsonObject("installment_limits").get(TAMARA));
        return success("", reply);
    }

    private static JsonObject newBill(JsonObject user, JsonArray items, boolean fullPayment) {
        JsonObject bill = new JsonObject();
        bill.addProperty("bill_id", nextId++);
        bill.addProperty("user_id", id(user));
        bill.addProperty("status", "created");
        bill.addProperty("full_payment", fullPayment);
        JsonArray snapshot = new JsonArray();
        for (JsonElement item : items) {
            JsonObject copy = item.getAsJsonObject().deepCopy();
            copy.add("amounts", itemReply(item.getAsJsonObject(), user));
            snapshot.add(copy);
        }
        bill.add("items", snapshot);
        bill.add("totals", totals(snapshot));
        bill.addProperty("payment_method", "");
        bill.addProperty("promo_code", "");
        bill.addProperty("promo_discount", 0f);
        bill.addProperty("wallet_amount", 0f);
        bill.addProperty("loyalty_amount", 0f);
        bill.addProperty("loyalty_points_used", 0);
        bill.addProperty("qitaf_amount", 0f);
        bill.addProperty("cod_charge", 0f);
        bills.put(bill.get("bill_id").getAsInt(), bill);
        price(bill, user);
        return bill;
    }

    /**
     * The bill's totals. The first item with the highest partial amount pays it in full; every
     * other item gets the cart discount on its partial amount, unless an item of the cart has the
     * prime discount, which then replaces the cart discount. VAT is on the new prices, and the
     * booking fee is due with the partial amounts.
     */
    static JsonObject totals(JsonArray items) {
        JsonObject settings = backEnd.seed.getAsJsonObject("settings");
        float cartDiscount = settings.get("cart_discount").getAsFloat();
        float vat = settings.get("vat_percentage").getAsFloat();
        float bookingFee = settings.get("booking_fee").getAsFloat();
        float highest = 0;
        boolean anyPrime = false;
        for (JsonElement element : items) {
            JsonObject amounts = element.getAsJsonObject().getAsJsonObject("amounts");
            highest = Math.max(highest, amounts.get("partial_amount").getAsFloat());
            anyPrime |= amounts.get("is_prime_discount_availed").getAsBoolean();
        }
        float newPrices = 0, partials = 0, afterDiscount = 0, discount = 0;
        boolean highestPaid = false;
        for (JsonElement element : items) {
            JsonObject amounts = element.getAsJsonObject().getAsJsonObject("amounts");
            float partial = amounts.get("partial_amount").getAsFloat();
            newPrices += amounts.get("new_price").getAsFloat();
            if (amounts.get("is_prime_discount_availed").getAsBoolean()) {
                partials += amounts.get("discounted_price").getAsFloat();
                afterDiscount += amounts.get("discounted_price").getAsFloat();
                discount += amounts.get("discount").getAsFloat();
            } else if (partial >= highest && !highestPaid) {
                highestPaid = true;
                partials += partial;
                afterDiscount += partial;
            } else if (anyPrime) {
                partials += partial;
                afterDiscount += partial;
            } else {
                partials += partial;
                afterDiscount += partial - partial * cartDiscount / 100;
                discount += partial * cartDiscount / 100;
            }
        }
        float vatCharges = newPrices * vat / 100;
        JsonObject totals = new JsonObject();
        totals.addProperty("new_price", newPrices + bookingFee);
        totals.addProperty("partial_amount", partials);
        totals.addProperty("discount", discount);
        totals.addProperty("partial_amount_after_discount", afterDiscount + bookingFee);
        totals.addProperty("vat", vatCharges);
        totals.addProperty("total_price", newPrices + vatCharges + bookingFee);
        totals.addProperty("total_after_discount", newPrices + vatCharges + bookingFee - discount);
        totals.addProperty("remaining_clinic_amount", newPrices + vatCharges - discount - afterDiscount);
        return totals;
    }

    /**
     * Works out the amount left to pay: the amount due now (the partial amounts, or the whole
     * total when paying by instalments), less the promo code, the redeemed Qitaf amount, the wallet
     * and the loyalty points, each up to what is left.
     */
    private static void price(JsonObject bill, JsonObject user) {
        JsonObject totals = bill.getAsJsonObject("totals");
        float due = bill.get("full_payment").getAsBoolean() ? totals.get("total_after_discount").getAsFloat()
                : totals.get("partial_amount_after_discount").getAsFloat();
        bill.addProperty("total_amount", due);
        float left = due;

        float promo = 0;
        JsonObject code = promoCode(bill.get("promo_code").getAsString());
        if (code != null) {
            promo = code.has("percent") ? due * code.get("percent").getAsFloat() / 100 : code.get("amount").getAsFloat();
            if (code.has("max")) {
                promo = Math.min(promo, code.get("max").getAsFloat());
            }
            promo = Math.min(promo, left);
        }
        bill.addProperty("promo_discount", promo);
        left -= promo;

        float qitaf = Math.min(bill.get("qitaf_amount").getAsFloat(), left);
        left -= qitaf;

        double[] balance = balance(user);
        float wallet = bill.has("use_wallet") && bill.get("use_wallet").getAsBoolean() ? (float) Math.min(balance[0], left) : 0;
        bill.addProperty("wallet_amount", wallet);
        left -= wallet;

        float pointValue = data.get("points_value").getAsFloat();
        float loyalty = bill.has("use_points") && bill.get("use_points").getAsBoolean() ? (float) Math.min(balance[1] * pointValue, left) : 0;
        bill.addProperty("loyalty_amount", loyalty);
        bill.addProperty("loyalty_points_used", (int) Math.ceil(loyalty / pointValue - 0.0001));
        left -= loyalty;

        bill.addProperty("wallet_balance", (float) balance[0]);
        bill.addProperty("loyalty_points", (int) balance[1]);
        bill.addProperty("amount_to_pay", Math.max(0, left) + bill.get("cod_charge").getAsFloat());
    }

    private static JsonObject promoCode(String code) {
        for (JsonElement element : data.getAsJsonArray("promo_codes")) {
            if (element.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's bill that the call names and that can still be paid. */
    private static JsonObject openBill(BackEnd.Request request, JsonObject user) {
        JsonObject bill = bills.get(intParam(request, "bill_id"));
        if (bill == null || bill.get("user_id").getAsInt() != id(user)) {
            return null;
        }
        String status = bill.get("status").getAsString();
        return status.equals("created") || status.equals("pending") || status.equals("failed") ? bill : null;
    }

    private static String gatewayOf(String paymentMethod) {
        switch (paymentMethod) {
            case "Credit Card": return CARD;
            case "Mada": return MADA;
            case "Sadad": return SADAD;
            case "Tabby": return TABBY;
            case "Tamara": return TAMARA;
            default: return null;
        }
    }

    private static BackEnd.Reply updateBill(BackEnd.Request request, JsonObject user) {
        JsonObject bill = openBill(request, user);
        if (bill == null) {
            return error("الفاتورة غير موجودة");
        }
        String promo = text(request, "promo_code");
        if (!promo.isEmpty() && promoCode(promo) == null) {
            return error("رمز الخصم غير صحيح");
        }
        String method = text(request, "payment_method");
        bill.addProperty("promo_code", promo);
        bill.addProperty("use_wallet", Boolean.parseBoolean(text(request, "is_wallet_used")));
        bill.addProperty("use_points", Boolean.parseBoolean(text(request, "loyality_points_used")));
        if (request.param("is_full_payment") != null) {
            bill.addProperty("full_payment", Boolean.parseBoolean(text(request, "is_full_payment")));
        }
        bill.addProperty("payment_method", method);
        bill.addProperty("cod_charge", method.equals("COD") ? data.get("delivery_charges").getAsFloat() : 0f);
        price(bill, user);

        if (method.equals("COD")) {
            settle(bill, user, "processed", "cash", "confirmed");
        } else if (method.equals("Bank Transfer")) {
            settle(bill, user, "awaiting_transfer", "awaiting_transfer", "awaiting_transfer");
        }
        return success("", Map.of("bill", billReply(bill)));
    }

    private static JsonObject billReply(JsonObject bill) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"bill_id", "status", "payment_method", "promo_code", "total_amount", "promo_discount", "wallet_balance",
                "wallet_amount", "loyalty_points", "loyalty_amount", "qitaf_amount", "amount_to_pay"}) {
            out.add(key, bill.get(key));
        }
        JsonArray made = new JsonArray();
        for (JsonObject appointment : appointments(bill.get("user_id").getAsInt())) {
            if (appointment.get("bill_id").getAsInt() == bill.get("bill_id").getAsInt()) {
                made.add(appointment);
            }
        }
        out.add("appointments", made);
        return out;
    }

    private static BackEnd.Reply billPayment(BackEnd.Request request, JsonObject user) {
        JsonObject bill = openBill(request, user);
        if (bill == null) {
            return error("الفاتورة غير موجودة");
        }
        String status = text(request, "status");
        switch (status) {
            case "paid":
                String gateway = gatewayOf(bill.get("payment_method").getAsString());
                boolean nothingToPay = bill.get("amount_to_pay").getAsFloat() <= 0;
                if (!nothingToPay && (gateway == null || !paidGateways.contains(gateway))) {
                    bill.addProperty("status", "failed");
                    return error("لم يتم تأكيد الدفع من بوابة الدفع، لم يتم خصم أي مبلغ");
                }
                bill.addProperty("transaction_id", text(request, "transaction_id"));
                settle(bill, user, "paid", "paid", "confirmed");
                break;
            case "pending":
            case "failed":
                bill.addProperty("status", status);
                break;
            default:
                return error("حالة الدفع غير معروفة");
        }
        return success("", Map.of("bill", billReply(bill)));
    }

    /**
     * Closes the bill: takes the wallet and points it used, makes an appointment of each item (or
     * moves the bill's pending appointment on) and empties the cart it came from.
     */
    private static void settle(JsonObject bill, JsonObject user, String billStatus, String paymentStatus, String appointmentStatus) {
        int userId = id(user);
        double[] balance = balance(user);
        user.addProperty("wallet", balance[0] - bill.get("wallet_amount").getAsFloat());
        user.addProperty("points", (int) balance[1] - bill.get("loyalty_points_used").getAsInt());
        bill.addProperty("status", billStatus);

        boolean made = false;
        for (JsonObject appointment : appointments(userId)) {
            if (appointment.get("bill_id").getAsInt() == bill.get("bill_id").getAsInt()) {
                appointment.addProperty("status", appointmentStatus);
                appointment.addProperty("payment_status", paymentStatus);
                appointment.add("bill_type", bill.get("payment_method"));
                made = true;
            }
        }
        if (!made) {
            for (JsonElement item : bill.getAsJsonArray("items")) {
                appointments(userId).add(appointment(item.getAsJsonObject(), bill, appointmentStatus, paymentStatus));
            }
        }
        if (bill.has("cart_id")) {
            JsonObject cart = cart(userId);
            if (cart.get("cart_id").getAsInt() == bill.get("cart_id").getAsInt()) {
                carts.remove(userId);
            }
        }
    }

    /**
     * Makes the appointments area's appointment of a bill's item, with what the cart knows of it.
     * An item booked by a preferred time in words has no slot yet: it stands at the clinic's first
     * hour of the next day until the clinic fixes it.
     */
    private static JsonObject appointment(JsonObject item, JsonObject bill, String status, String paymentStatus) {
        JsonObject offer = backEnd.find("offers", item.get("offer_id").getAsInt());
        JsonObject amounts = item.getAsJsonObject("amounts");
        boolean slot = !item.get("reserved_date").isJsonNull();
        String date = slot ? item.get("reserved_date").getAsString() : LocalDate.now().plusDays(1).format(DAY);
        String time = slot ? item.get("reserved_time").getAsString()
                : LocalTime.of(backEnd.seed.getAsJsonObject("working_hours").get("from").getAsInt(), 0).format(HOUR);
        JsonObject appointment = AppointmentApi.addAppointment(bill.get("user_id").getAsInt(), offer.get("id").getAsInt(), date, time,
                bill.get("payment_method").getAsString(), offer.get("new_price").getAsString(), offer.get("old_price").getAsString(),
                amounts.get("partial_amount").getAsString());
        appointment.add("bill_id", bill.get("bill_id"));
        appointment.add("doctor_id", item.get("doctor_id"));
        appointment.addProperty("appointment_date", date + " " + time);
        appointment.add("preffered_time", item.get("patient_availability"));
        appointment.add("patient_address", item.get("patient_address"));
        appointment.add("appointment_type", item.get("appointment_type"));
        appointment.addProperty("status", status);
        appointment.addProperty("payment_status", paymentStatus);
        return appointment;
    }
    //endregion

    //region payment gateways

    private static BackEnd.Reply installmentCheckout(BackEnd.Request request, JsonObject user, String provider) {
        JsonObject bill = openBill(request, user);
        if (bill == null) {
            return error("الفاتورة غير موجودة");
        }
        JsonObject limit = data.getAsJsonObject("installment_limits").getAsJsonObject(provider);
        if (bill.get("amount_to_pay").getAsFloat() > limit.get("max").getAsFloat()) {
            return error(limit.get("message").getAsString());
        }
        String session = provider + "-" + UUID.randomUUID();
        sessions.put(session, bill.get("bill_id").getAsInt());
        String page = backEnd.url() + provider + "_payments/checkout?session=" + session;
        if (provider.equals(TABBY)) {
            return success("", Map.of("id", session, "web_url", List.of(page)));
        }
        return success("", Map.of("order_id", session, "checkout_url", page));
    }

    private static BackEnd.Reply requestRosom(BackEnd.Request request, JsonObject user) {
        JsonObject bill = openBill(request, user);
        if (bill == null) {
            return error("الفاتورة غير موجودة");
        }
        Map<String, Object> status = new LinkedHashMap<>();
        Map<String, Object> invoice = new LinkedHashMap<>();
        if (!text(request, "iqama_id").matches("[12]\\d{9}")) {
            status.put("Code", 1);
            status.put("Description", "رقم الهوية / الإقامة غير صحيح");
        } else if (text(request, "first_name").isEmpty() || text(request, "last_name").isEmpty()) {
            status.put("Code", 2);
            status.put("Description", "الرجاء ادخال الاسم الأول واسم العائلة");
        } else {
            String sadadNumber = String.valueOf(7000000000L + bill.get("bill_id").getAsInt());
            bill.addProperty("sadad_number", sadadNumber);
            bill.addProperty("payment_method", "Sadad");
            invoice.put("InvoiceId", "INV-" + bill.get("bill_id").getAsInt());
            invoice.put("SADADNumber", sadadNumber);
            status.put("Code", 0);
            status.put("Description", "تم إصدار فاتورة سداد بمبلغ " + bill.get("amount_to_pay").getAsFloat() + " ريال");
        }
        invoice.put("Status", status);
        return BackEnd.ok(Map.of("status", "success", "message", "", "sadad_response", invoice));
    }

    private static String mobile(BackEnd.Request request) {
        String mobile = text(request, "mobile").replaceAll("\\s", "");
        return mobile.matches("(05|5|9665|\\+9665)\\d{8}") ? mobile.substring(mobile.length() - 9) : null;
    }

    private static BackEnd.Reply qitafOtp(BackEnd.Request request, JsonObject user) {
        String mobile = mobile(request);
        if (mobile == null) {
            return error("رقم الجوال غير صحيح");
        }
        String code = String.valueOf(1000 + Math.abs(UUID.randomUUID().hashCode()) % 9000);
        qitafCodes.put(mobile, code);
        return success("تم إرسال رمز التحقق إلى جوالك", null);
    }

    private static BackEnd.Reply qitafRedeem(BackEnd.Request request, JsonObject user) {
        JsonObject bill = openBill(request, user);
        String mobile = mobile(request);
        if (bill == null) {
            return error("الفاتورة غير موجودة");
        }
        if (mobile == null || !text(request, "otp").equals(qitafCodes.get(mobile))) {
            return error("رمز التحقق غير صحيح");
        }
        int amount = intParam(request, "amount");
        if (amount <= 0) {
            return error("يجب أن يكون المبلغ أكبر من 0");
        }
        if (amount > bill.get("amount_to_pay").getAsFloat() + bill.get("qitaf_amount").getAsFloat()) {
            return error("المبلغ المدخل أكبر من المبلغ المطلوب");
        }
        if (!paidGateways.contains(QITAF)) {
            return error("لم يتم تأكيد استبدال نقاط قطاف");
        }
        qitafCodes.remove(mobile);
        bill.addProperty("qitaf_amount", (float) amount);
        price(bill, user);
        return success("تم استبدال نقاط قطاف", null);
    }

    private static BackEnd.Reply tabbyTerms(BackEnd.Request request) {
        return success("", Map.of("termsAndConditions", backEnd.url() + "tabby_payments/terms_and_conditions"));
    }

    private static BackEnd.Reply tabbyInit(BackEnd.Request request, JsonObject user) {
        int doctorId = intParam(request, "doctor_id");
        boolean known = false;
        for (JsonElement id : data.getAsJsonArray("tabby_doctors")) {
            known |= id.getAsInt() == doctorId;
        }
        if (!known) {
            return error("الطبيب لا يقبل الدفع بالتقسيط عن طريق تابي");
        }
        if (text(request, "body").isEmpty()) {
            return error("يجب كتابة تفاصيل العرض");
        }
        double price;
        try {
            price = Double.parseDouble(text(request, "price"));
        } catch (NumberFormatException e) {
            return error("يجب كتابة سعر العرض");
        }
        JsonObject range = data.getAsJsonObject("tabby_price");
        if (price < range.get("min").getAsDouble() || price > range.get("max").getAsDouble()) {
            return error("سعر العرض يجب ان يكون بين 200 الى 5000 ريال");
        }
        String session = TABBY + "-" + UUID.randomUUID();
        return success("", Map.of("id", session, "web_url", List.of(backEnd.url() + "tabby_payments/checkout?session=" + session)));
    }

    private static BackEnd.Reply tabbyDoctors(BackEnd.Request request) {
        String search = text(request, "search");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement id : data.getAsJsonArray("tabby_doctors")) {
            JsonObject doctor = backEnd.find("doctors", id.getAsInt());
            if (search.isEmpty() || doctor.get("name").getAsString().contains(search)) {
                JsonObject row = new JsonObject();
                row.add("doctor_id", doctor.get("id"));
                row.add("doctor_name", doctor.get("name"));
                row.add("doctor_image", doctor.get("image"));
                matches.add(row);
            }
        }
        int page = Math.max(1, intParam(request, "page"));
        List<JsonObject> rows = matches.subList(Math.min(matches.size(), (page - 1) * PAGE_SIZE), Math.min(matches.size(), page * PAGE_SIZE));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "success");
        body.put("message", "");
        body.put("total_pages", (matches.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        body.put("data", rows);
        return BackEnd.ok(body);
    }
    //endregion

    //region offers booked without the cart

    /**
     * Books a doctor's slot for an offer outside the cart: the appointment waits for payment on a
     * bill of its own.
     */
    private static BackEnd.Reply createAppointment(BackEnd.Request request, JsonObject user) {
        JsonObject offer = backEnd.find("offers", intParam(request, "offer_id"));
        if (offer == null) {
            return error("العرض غير موجود");
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", nextId++);
        item.add("offer_id", offer.get("id"));
        item.addProperty("doctor_id", intParam(request, "doctor_id") > 0 ? intParam(request, "doctor_id") : offer.get("doctor_id").getAsInt());
        item.addProperty("preferred_time", false);
        item.addProperty("patient_availability", "");
        item.addProperty("patient_address", "");
        item.addProperty("appointment_type", "");
        item.add("reserved_date", null);
        item.add("reserved_time", null);
        String problem = reserve(item, text(request, "date"), text(request, "time"));
        if (problem != null) {
            return error(problem);
        }
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject bill = newBill(user, items, false);
        JsonObject appointment = appointment(bill.getAsJsonArray("items").get(0).getAsJsonObject(), bill, "pending_payment", "unpaid");
        appointment.addProperty("patient_name", text(request, "patient_name"));
        appointments(id(user)).add(appointment);
        Map<String, Object> booking = new LinkedHashMap<>();
        booking.put("bill_id", bill.get("bill_id").getAsInt());
        booking.put("amount", bill.get("amount_to_pay").getAsFloat());
        booking.put("appointment", appointment);
        return success("تم حجز الموعد", Map.of("data", booking));
    }

    /** Cancels an appointment that is still waiting for its payment, with its bill. */
    private static BackEnd.Reply cancelAppointment(BackEnd.Request request, JsonObject user) {
        for (JsonObject appointment : appointments(id(user))) {
            if (appointment.get("id").getAsInt() == intParam(request, "appointment_id")) {
                if (!"pending_payment".equals(appointment.get("status").getAsString())) {
                    return error("لا يمكن إلغاء هذا الموعد");
                }
                appointment.addProperty("status", "canceled");
                JsonObject bill = bills.get(appointment.get("bill_id").getAsInt());
                bill.addProperty("status", "cancelled");
                return success("تم إلغاء الموعد", null);
            }
        }
        return error("الموعد غير موجود");
    }
    //endregion
}
