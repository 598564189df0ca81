package com.renratro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the back end's stand-in: appointments, tracking, alarms and alert settings, cancel,
 * reschedule, change of offer, ratings, complaints and refunds, bank-transfer reports, receipts.
 * An appointment is current until its date and time pass or it is cancelled, then previous.
 * Every appointment is held here, those that the cart's bills made too (the cart lists its own in
 * {@link CartApi#appointments}); a booking still waiting for its payment is a claimed offer.
 */
public class AppointmentApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MARK = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static BackEnd backEnd;
    private static int pageSize;
    /** appointment id to appointment, in the order they were made */
    private static final Map<Integer, JsonObject> appointments = new LinkedHashMap<>();
    private static final Map<Integer, JsonObject> alertSettings = new HashMap<>();
    private static final List<JsonObject> reviews = new ArrayList<>();
    private static final List<JsonObject> complaints = new ArrayList<>();
    private static final List<JsonObject> transfers = new ArrayList<>();
    private static int nextId = 100000;

    static synchronized void register(BackEnd end) {
        backEnd = end;
        JsonObject data = end.data("appointments");
        pageSize = data.get("page_size").getAsInt();
        for (JsonElement e : data.getAsJsonArray("appointments")) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject a = newAppointment(seed.get("id").getAsInt(), seed.get("user_id").getAsInt(), seed.get("offer_id").getAsInt(),
                    LocalDate.now().plusDays(seed.get("day").getAsInt()).format(DAY), seed.get("time").getAsString(),
                    seed.get("bill_type").getAsString(), seed.get("final_price").getAsString(), seed.get("total_price").getAsString(),
                    seed.get("partial_amount").getAsString());
            a.addProperty("status", seed.get("status").getAsString());
            a.addProperty("is_alert", seed.get("is_alert").getAsBoolean());
            for (int step = 2; step <= seed.get("steps").getAsInt(); step++) {
                markStep(a, step);
            }
        }

        end.on("GET", "api/v7/appointments/future.json", req -> page(req, true));
        end.on("GET", "api/v7/appointments/previous.json", req -> page(req, false));
        end.on("GET", "api/v7/appointments/claimed_offers.json", AppointmentApi::claimedOffers);
        end.on("GET", "api/v7/appointments/tracking.json", AppointmentApi::tracking);
        end.on("GET", "api/v7/appointments/cancel_appointment.json", AppointmentApi::cancel);
        end.on("POST", "api/v7/appointments/reschedule_appointment.json", AppointmentApi::reschedule);
        end.on("PUT", "api/v7/appointments/alarm_on_off.json", AppointmentApi::alarm);
        end.on("GET", "api/v7/alert_settings/get_alert.json", AppointmentApi::getAlerts);
        end.on("PUT", "api/v7/alert_settings/update_alert.json", AppointmentApi::updateAlerts);
        end.on("GET", "api/v7/appointments/get_careem_code.json", AppointmentApi::careemCode);
        end.on("GET", "api/v7/appointments/get_open_request.json", AppointmentApi::openRequest);
        end.on("POST", "api/v7/appointments/change_offer.json", AppointmentApi::changeOffer);
        end.on("PUT", "api/v7/appointments/update_appointment.json", AppointmentApi::updateAppointment);
        end.on("POST", "api/v7/offer_reviews.json", AppointmentApi::review);
        end.on("POST", "api/v7/appointments/complaint_or_refund.json", AppointmentApi::complaint);
        end.on("POST", "api/v7/payment_transfer_details.json", AppointmentApi::transfer);
        end.on("GET", "receipts/pdf/", AppointmentApi::receipt);
    }

    /**
     * An appointment made from a paid or cash bill (the cart's part calls this): confirmed, its first
     * tracking step marked. Returns it.
     */
    public static synchronized JsonObject addAppointment(int userId, int offerId, String date, String time, String billType,
                                                         String finalPrice, String totalPrice, String partialAmount) {
        return newAppointment(nextId++, userId, offerId, date, time, billType, finalPrice, totalPrice, partialAmount);
    }

    /** The appointment with this id, as the back end holds it (null when there is none). */
    public static synchronized JsonObject appointment(int id) {
        return appointments.get(id);
    }

    /** Marks the tracking step (2 to 4) done, as the clinic does; step 4 issues the receipt. */
    public static synchronized void markStep(JsonObject a, int step) {
        String[] names = {"one", "two", "three", "four"};
        String now = LocalDateTime.now().format(MARK);
        a.addProperty("status_" + names[step - 1], "true");
        a.addProperty("status_" + names[step - 1] + "_marked_at", now);
        if (step == 2) {
            a.addProperty("status_two_date", a.get("date").getAsString());
            a.addProperty("status_two_time", a.get("time").getAsString());
        } else if (step == 3) {
            a.addProperty("status_three_date", a.get("date").getAsString());
            a.addProperty("status_three_time", a.get("time").getAsString());
        } else if (step == 4) {
            a.addProperty("receipt_hash", "r" + a.get("id").getAsInt() + "x" + Integer.toHexString(a.hashCode() & 0xffff));
        }
    }

    private static JsonObject newAppointment(int id, int userId, int offerId, String date, String time, String billType,
                                             String finalPrice, String totalPrice, String partialAmount) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("user_id", userId);
        a.addProperty("offer_id", offerId);
        a.addProperty("date", date);
        a.addProperty("time", time);
        a.addProperty("status", "confirmed");
        a.addProperty("bill_type", billType);
        a.addProperty("final_price", finalPrice);
        a.addProperty("total_price", totalPrice);
        a.addProperty("appointment_partial_amount", partialAmount);
        a.addProperty("is_alert", false);
        a.addProperty("is_rated", false);
        a.addProperty("is_complaint", false);
        a.addProperty("is_requested", false);
        for (String step : new String[]{"one", "two", "three", "four"}) {
            a.addProperty("status_" + step, "false");
            a.addProperty("status_" + step + "_marked_at", "");
        }
        a.addProperty("status_one", "true");
        a.addProperty("status_one_marked_at", LocalDateTime.now().format(MARK));
        a.addProperty("status_two_date", "");
        a.addProperty("status_two_time", "");
        a.addProperty("status_three_date", "");
        a.addProperty("status_three_time", "");
        a.addProperty("receipt_hash", "");
        appointments.put(id, a);
        return a;
    }

    /** Every appointment of the user, those the cart's bills made among them. */
    private static List<JsonObject> all(int userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : appointments.values()) {
            if (a.get("user_id").getAsInt() == userId) {
                mine.add(a);
            }
        }
        return mine;
    }

    private static boolean isScheduled(JsonObject a) {
        return a.has("date") && !a.get("date").isJsonNull() && a.has("time") && !a.get("time").isJsonNull();
    }

    /** The appointment's date and time; one not scheduled yet comes after every other. */
    private static LocalDateTime when(JsonObject a) {
        return isScheduled(a) ? LocalDateTime.parse(a.get("date").getAsString() + "T" + a.get("time").getAsString()) : LocalDateTime.MAX;
    }

    private static boolean isCanceled(JsonObject a) {
        String status = a.get("status").getAsString();
        return "canceled".equals(status) || "cancelled".equals(status);
    }

    /** Waiting for its payment: a claimed offer, not yet in the appointment lists. */
    private static boolean isClaimed(JsonObject a) {
        return "pending_payment".equals(a.get("status").getAsString());
    }

    /** Current: not cancelled and not yet passed. */
    private static boolean isCurrent(JsonObject a) {
        return !isCanceled(a) && when(a).isAfter(LocalDateTime.now());
    }

    private static BackEnd.Reply error(int status, String message) {
        return new BackEnd.Reply(status, Map.of("status", "error", "message", message));
    }

    private static Map<String, Object> success(String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "success");
        body.put("message", message);
        if (data != null) {
            body.put("data", data);
        }
        return body;
    }

    /** The user's own appointment named by the appointment_id field, or null. */
    private static JsonObject own(BackEnd.Request req, JsonObject user) {
        String id = req.param("appointment_id");
        if (id == null || !id.trim().matches("\\d+")) {
            return null;
        }
        for (JsonObject a : all(user.get("id").getAsInt())) {
            if (a.get("id").getAsInt() == Integer.parseInt(id.trim())) {
                return a;
            }
        }
        return null;
    }

    /** A row of the appointment lists: the appointment with its offer, doctor and clinic. */
    private static JsonObject row(JsonObject a) {
        JsonObject offer = backEnd.find("offers", a.get("offer_id").getAsInt());
        JsonObject doctor = backEnd.find("doctors", offer.get("doctor_id").getAsInt());
        JsonObject clinic = backEnd.find("clinics", offer.get("clinic_id").getAsInt());
        JsonObject row = a.deepCopy();
        row.addProperty("doctor_id", doctor.get("id").getAsInt());
        row.addProperty("title", offer.get("title").getAsString());
        row.addProperty("doctor_name", doctor.get("name").getAsString());
        row.addProperty("speciality_text", doctor.get("speciality").getAsString());
        row.addProperty("hosp_address_", clinic.get("address").getAsString());
        row.addProperty("hospital_latitude", clinic.get("latitude").getAsString());
        row.addProperty("hospital_longitude", clinic.get("longitude").getAsString());
        row.addProperty("hospital_name", clinic.get("name").getAsString());
        row.addProperty("status", isCanceled(a) ? "canceled" : a.get("status").getAsString());
        // the time as a full stamp with the server's offset, as the rows read it ("" before a date is set)
        row.addProperty("date", isScheduled(a) ? a.get("date").getAsString() : "");
        row.addProperty("time", isScheduled(a) ? a.get("date").getAsString() + " " + a.get("time").getAsString() + ":00 "
                + ZonedDateTime.now().getOffset().getId().replace(":", "").replace("Z", "+0000") : "");
        row.addProperty("scheduled_date", isScheduled(a) ? a.get("date").getAsString() : "Not Set");
        row.addProperty("order_body", text(a, "bill_type"));
        return row;
    }

    private static BackEnd.Reply page(BackEnd.Request req, boolean current) {
        JsonObject user = backEnd.user(req);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        int page = req.param("page") != null ? Math.max(1, Integer.parseInt(req.param("page"))) : 1;
        List<JsonObject> mine = new ArrayList<>();
        synchronized (AppointmentApi.class) {
            for (JsonObject a : all(user.get("id").getAsInt())) {
                if (!isClaimed(a) && isCurrent(a) == current) {
                    mine.add(a);
                }
            }
        }
        // the nearest first: upcoming ones by date, past ones from the latest back
        Comparator<JsonObject> byDate = Comparator.comparing(AppointmentApi::when);
        mine.sort(current ? byDate : byDate.reversed());
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(mine.size(), page * pageSize); i++) {
            rows.add(row(mine.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("user_payments", rows);
        Map<String, Object> body = success("", data);
        body.put("total_pages", (mine.size() + pageSize - 1) / pageSize);
        return BackEnd.ok(body);
    }

    /** Offers claimed and not yet paid for: bookings waiting for their payment. */
    private static synchronized BackEnd.Reply claimedOffers(BackEnd.Request req) {
        JsonObject user = backEnd.user(req);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : all(user.get("id").getAsInt())) {
            if (isClaimed(a)) {
                JsonObject row = row(a);
                JsonObject claimed = new JsonObject();
                claimed.addProperty("objectName", "Offer");
                claimed.addProperty("offerId", a.get("offer_id").getAsInt());
                claimed.addProperty("appointmentId", a.get("id").getAsInt());
                claimed.addProperty("title", row.get("title").getAsString());
                claimed.addProperty("doctorId", row.get("doctor_id").getAsInt());
                claimed.addProperty("doctorName", row.get("doctor_name").getAsString());
                claimed.addProperty("hospitalName", row.get("hospital_name").getAsString());
                claimed.addProperty("hospitalAddress", row.get("hosp_address_").getAsString());
                claimed.addProperty("finalPrice", a.get("final_price").getAsString());
                claimed.addProperty("totalPrice", a.get("total_price").getAsString());
                claimed.addProperty("paymentMethod", text(a, "bill_type"));
                list.add(claimed);
            }
        }
        return BackEnd.ok(success("", list));
    }

    private static synchronized BackEnd.Reply tracking(BackEnd.Request req) {
        JsonObject user = backEnd.user(req);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonObject a = own(req, user);
        if (a == null) {
            return error(404, "الموعد غير موجود");
        }
        return BackEnd.ok(success("", a));
    }

    private static synchronized BackEnd.Reply cancel(BackEnd.Request req) {
        JsonObject user = backEnd.user(req);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonObject a = own(req, user);
        if (a == null) {
            return error(404, "الموعد غير موجود");
        }
        if (!isCurrent(a)) {
            return error(422, "لا يمكن إلغاء هذا الموعد");
        }
        // spelt as the cart's part spells it, which frees the slot; the lists show "canceled"
        a.addProperty("status", "cancelled");
        return BackEnd.ok(success("تم إلغاء الموعد بنجاح", null));
    }

    private static synchronized BackEnd.Reply reschedule(BackEnd.Request req) {
        JsonObject user = backEnd.user(req);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonObject a = own(req, user);
        if (a == null || !isCurrent(a)) {
            return error(404, "الموعد غير موجود");
        }
        if (a.get("is_requested").getAsBoolean()) {
            return error(422, "تم إرسال طلب لهذا الموعد من قبل");
        }
        a.addProperty("is_requested", true);
        a.addProperty("has_reschedule_callback_request", "true");
        return BackEnd.ok(success("تم إرسال طلب إعادة الجدولة وسيتواصل معكم فريق الدعم", null));
    }

    private static synchronized BackEnd.Reply alarm(BackEnd.Request req) {
        JsonObject user = backEnd.user(req);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonObject a = own(req, user);
        if (a == null) {
            return error(404, "الموعد غير موجود");
        }
        boolean on = "1".equals(req.param("status"));
        a.addProperty("is_alert", on);
        return BackEnd.ok(success(on ? "تم تفعيل التنبيه" : "تم إيقاف التنبيه", null));
    }

    /** The user's alert settings, made from the defaults the first time. */
    private static JsonObject settingsOf(JsonObject user) {
        int userId = user.get("id").getAsInt();
        return alertSettings.computeIfAbsent(userId, id -> {
            JsonObject s = backEnd.data("appointments").getAsJsonObject("alert_settings").deepCopy();
            s.addProperty("id", 700 + id);
            return s;
        });
    }

    private static synchronized BackEnd.Reply getAlerts(BackEnd.Request req) {
        JsonObject user = backEnd.user(req);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        return BackEnd.ok(success("", settingsOf(user)));
    }

    private static synchronized BackEnd.Reply updateAlerts(BackEnd.Request req) {
        JsonObject user = backEnd.user(req);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonObject s = settingsOf(user);
        if (!String.valueOf(s.get("id").getAsInt()).equals(req.param("id"))) {
            return error(404, "الإعدادات غير موجودة");
        }
        for (String key : new String[]{"is_alert_1_hour", "is_alert_2_hour", "is_alert_24_hour"}) {
            s.addProperty(key, Boolean.parseBoolean(req.param(key)));
        }
        return BackEnd.ok(success("تم حفظ إعدادات التنبيه", s));
    }

    private static synchronized BackEnd.Reply careemCode(BackEnd.Request req) {
        if (backEnd.user(req) == null) {
            return BackEnd.unauthorized();
        }
        return BackEnd.ok(success("", backEnd.data("appointments").getAsJsonObject("careem")));
    }

    /** Whether any current appointment of the user waits on a request (reschedule or change). */
    private static synchronized BackEnd.Reply openRequest(BackEnd.Request req) {
        JsonObject user = backEnd.user(req);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        for (JsonObject a : all(user.get("id").getAsInt())) {
            if (!isClaimed(a) && isCurrent(a) && a.get("is_requested").getAsBoolean()) {
                return BackEnd.ok(success("open", null));
            }
        }
        return BackEnd.ok(success("", null));
    }

    /** Exchanges the offer of a confirmed current appointment for another, on a new date. */
    private static synchronized BackEnd.Reply changeOffer(BackEnd.Request req) {
        JsonObject user = backEnd.user(req);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonObject a = own(req, user);
        if (a == null || !isCurrent(a)) {
            return error(404, "الموعد غير موجود");
        }
        if (!String.valueOf(a.get("offer_id").getAsInt()).equals(req.param("previous_offer_id"))) {
            return error(422, "رقم العرض السابق غير صحيح");
        }
        String newOffer = req.param("new_offer_id");
        if (newOffer == null || !newOffer.trim().matches("\\d+") || backEnd.find("offers", Integer.parseInt(newOffer.trim())) == null) {
            return error(422, "رقم العرض الجديد غير صحيح");
        }
        JsonObject change = new JsonObject();
        change.addProperty("previous_offer_id", a.get("offer_id").getAsInt());
        change.addProperty("new_offer_id", Integer.parseInt(newOffer.trim()));
        change.addProperty("appointment_date", req.param("appointment_date"));
        a.add("change_request", change);
        a.addProperty("offer_id", Integer.parseInt(newOffer.trim()));
        a.addProperty("is_requested", true);
        return BackEnd.ok(success("تم إرسال طلب تغيير العرض", null));
    }

    private static synchronized BackEnd.Reply updateAppointment(BackEnd.Request req) {
        JsonObject user = backEnd.user(req);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonObject a = own(req, user);
        if (a == null) {
            return error(404, "الموعد غير موجود");
        }
        try {
            LocalDateTime.parse(req.param("date") + "T" + req.param("time"));
        } catch (RuntimeException e) {
            return error(422, "التاريخ أو الوقت غير صحيح");
        }
        a.addProperty("date", req.param("date"));
        a.addProperty("time", req.param("time"));
        JsonObject data = a.deepCopy();
        data.addProperty("appointment_date", a.get("date").getAsString() + " " + a.get("time").getAsString());
        return BackEnd.ok(success("تم تحديث الموعد", data));
    }

    /** A review of a passed, confirmed appointment, once; the answer is a promo code. */
    private static synchronized BackEnd.Reply review(BackEnd.Request req) {
        JsonObject user = backEnd.user(req);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonObject a = own(req, user);
        if (a == null || isCurrent(a) || isClaimed(a) || isCanceled(a)) {
            return error(404, "الموعد غير موجود");
        }
        if (a.get("is_rated").getAsBoolean()) {
            return error(422, "تم تقييم هذا الموعد من قبل");
        }
        JsonObject review = new JsonObject();
        review.addProperty("appointment_id", a.get("id").getAsInt());
        review.addProperty("offer_id", a.get("offer_id").getAsInt());
        review.addProperty("user_id", user.get("id").getAsInt());
        double sum = 0;
        for (int i = 1; i <= 6; i++) {
            double score = Double.parseDouble(req.param("rating_" + i));
            if (score <= 0 || score > 10) {
                return error(422, "التقييم غير صحيح");
            }
            review.addProperty("rating_" + i, score);
            sum += score;
        }
        review.addProperty("average", sum / 6);
        review.addProperty("comment", req.param("comment"));
        String code = "RATE" + a.get("id").getAsInt() + (reviews.size() + 1);
        review.addProperty("promo_code", code);
        reviews.add(review);
        a.addProperty("is_rated", true);
        JsonObject promo = new JsonObject();
        promo.addProperty("code", code);
        JsonObject data = new JsonObject();
        data.add("data", promo);
        return BackEnd.ok(success("شكرا لتقييمكم", data));
    }

    /** A complaint ("1") or a refund request ("0") on an appointment, once per appointment. */
    private static synchronized BackEnd.Reply complaint(BackEnd.Request req) {
        JsonObject user = backEnd.user(req);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonObject a = own(req, user);
        if (a == null) {
            return error(404, "الموعد غير موجود");
        }
        if (a.get("is_complaint").getAsBoolean()) {
            return error(422, "تم إرسال طلب لهذا الموعد من قبل");
        }
        boolean isComplaint = "1".equals(req.param("method_one"));
        if (isComplaint ? isBlank(req.param("complaint_text")) : isBlank(req.param("refund_reason_id"))) {
            return error(422, "يرجى استكمال النموذج");
        }
        JsonObject c = new JsonObject();
        for (String key : new String[]{"appointment_id", "status_code", "method_one", "method_two", "refund_reason_id", "complaint_text",
                "complaint_reason"}) {
            c.addProperty(key, req.param(key));
        }
        complaints.add(c);
        a.addProperty("is_complaint", true);
        JsonObject data = new JsonObject();
        data.addProperty("title", isComplaint ? "تم استلام الشكوى" : "تم استلام طلب الإسترداد");
        data.addProperty("message", "رقم الطلب " + complaints.size() + "، سيتواصل معكم فريق خدمة العملاء خلال يومي عمل");
        return BackEnd.ok(success("", data));
    }

    /** A bank-transfer report, with the receipt's picture when one is attached (a multipart form). */
    private static synchronized BackEnd.Reply transfer(BackEnd.Request req) {
        JsonObject user = backEnd.user(req);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        Map<String, byte[]> files = new HashMap<>();
        String type = req.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/") && type.contains("boundary=")) {
            ChatServer.readMultipart(req.body, type.substring(type.indexOf("boundary=") + 9), req.params, files);
        }
        String offers = req.param("offer_ids");
        if (isBlank(offers) || isBlank(req.param("account_name")) || isBlank(req.param("bank_name"))
                || isBlank(req.param("amount")) || isBlank(req.param("transfer_date"))) {
            return error(422, "يرجى استكمال النموذج");
        }
        for (String id : offers.split(",")) {
            if (!id.trim().matches("\\d+") || backEnd.find("offers", Integer.parseInt(id.trim())) == null) {
                return error(422, "رقم العرض " + id + " غير صحيح");
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("user_id", user.get("id").getAsInt());
        for (String key : new String[]{"offer_ids", "account_name", "bank_name", "amount", "transfer_date"}) {
            t.addProperty(key, req.param(key));
        }
        t.addProperty("receipt_bytes", files.containsKey("attachment") ? files.get("attachment").length : 0);
        transfers.add(t);
        CartApi.transferReported(user.get("id").getAsInt(), offers);
        return BackEnd.ok(success("تم إرسال تفاصيل التحويل بنجاح", null));
    }

    /**
     * The receipt of the appointment whose hash ends the path, made once its last tracking step is
     * marked: a page, as the app's web view shows it (the link needs no session, the hash is its key).
     */
    private static synchronized BackEnd.Reply receipt(BackEnd.Request req) {
        String hash = req.path.substring(req.path.lastIndexOf('/') + 1);
        for (JsonObject a : appointments.values()) {
            if (!hash.isEmpty() && hash.equals(text(a, "receipt_hash"))) {
                JsonObject row = row(a);
                float price = Float.parseFloat(text(a, "final_price")), partial = Float.parseFloat(text(a, "appointment_partial_amount"));
                String[][] lines = {{"رقم الموعد", String.valueOf(a.get("id").getAsInt())},
                        {"العرض", a.get("offer_id").getAsInt() + " - " + text(row, "title")}, {"العيادة", text(row, "hospital_name")},
                        {"الطبيب", text(row, "doctor_name")}, {"التاريخ", text(a, "date")}, {"الوقت", text(a, "time")},
                        {"طريقة الدفع", text(a, "bill_type")}, {"السعر", amount(price)}, {"المبلغ الجزئي", amount(partial)},
                        {"المبلغ المتبقي في العيادة", amount(price - partial)}};
                StringBuilder page = new StringBuilder("<html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>الفاتورة</title></head>"
                        + "<body><h1>الفاتورة</h1><table>");
                for (String[] line : lines) {
                    page.append("<tr><th>").append(line[0]).append("</th><td>").append(line[1]).append("</td></tr>");
                }
                return BackEnd.ok(page.append("</table></body></html>").toString());
            }
        }
        return error(404, "الفاتورة غير موجودة");
    }

    private static String amount(float value) {
        return String.format(Locale.US, "%.2f ر.س", value);
    }

    /** The bank-transfer reports received so far. */
    public static synchronized List<JsonObject> transfers() {
        return new ArrayList<>(transfers);
    }

    /** The user's alert settings (1 hour, 2 hours, 24 hours before). */
    public static synchronized JsonObject alertSettings(int userId) {
        return alertSettings.get(userId);
    }

    /** The complaints and refund requests received so far. */
    public static synchronized List<JsonObject> complaints() {
        return new ArrayList<>(complaints);
    }

    /** A text field of an appointment, "" where it is missing or null. */
    private static String text(JsonObject a, String key) {
        return a.has(key) && !a.get(key).isJsonNull() ? a.get(key).getAsString() : "";
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
