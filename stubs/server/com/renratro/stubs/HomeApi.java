package com.renratro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the back end's stand-in: the home feed, offers, categories, collections and likes.
 * Offers, clinics, doctors, categories and collections come from the seed data; banners, sections,
 * pop-ups, tiles, service settings, partners and the hot offers from stubs/data/home.json, the
 * cities where the subscription is offered from stubs/data/account.json. Likes, quick actions
 * and click counts are kept per user in memory.
 */
public class HomeApi {

    private static final String OFFLINE_CITY = "جدة";

    private final BackEnd backEnd;
    private final JsonObject home;
    /** user id to the ids of the offers the user likes */
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();
    private final List<JsonObject> quickActions = new ArrayList<>();
    /** "popup 7" or "banner 2" to its number of clicks */
    private final Map<String, Integer> clicks = new HashMap<>();

    private static HomeApi instance;

    private HomeApi(BackEnd backEnd) {
        this.backEnd = backEnd;
        this.home = backEnd.data("home");
    }

    static void register(BackEnd backEnd) {
        HomeApi api = instance = new HomeApi(backEnd);
        backEnd.on("GET", "api/v7/home.json", api::home);
        backEnd.on("GET", "api/v7/offers/special_offers.json", api::specialOffers);
        backEnd.on("GET", "api/v7/offers/latest_offers.json", api::latestOffers);
        backEnd.on("GET", "api/v7/offers.json", api::offersListing);
        backEnd.on("GET", "api/v7/offers/vip_offers.json", api::vipOffers);
        backEnd.on("GET", "api/v7/hot_call_to_action.json", api::hotOffers);
        backEnd.on("GET", "api/v7/partners.json", api::partners);
        backEnd.on("GET", "api/v7/appointments/count.json", api::appointmentCount);
        backEnd.on("GET", "api/v7/settings.json", api::settings);
        backEnd.on("GET", "api/v7/users/get_invite_code.json", api::inviteCode);
        backEnd.on("POST", "api/v7/quick_actions.json", api::quickAction);
        backEnd.on("POST", "api/endpoints/mobile/v2/update_click_count", api::clickCount);
        for (JsonElement offer : backEnd.list("offers")) {
            int id = offer.getAsJsonObject().get("id").getAsInt();
            backEnd.on("POST", "api/v7/offers/" + id + "/like.json", request -> api.like(request, id, true));
            backEnd.on("DELETE", "api/v7/offers/" + id + "/unlike.json", request -> api.like(request, id, false));
        }
        for (JsonElement collection : backEnd.list("collections")) {
            int id = collection.getAsJsonObject().get("id").getAsInt();
            backEnd.on("GET", "api/v7/offer_collections/" + id + "/offers.json", request -> api.collectionOffers(request, id));
        }
        for (JsonElement section : api.home.getAsJsonArray("sections")) {
            int id = section.getAsJsonObject().get("id").getAsInt();
            backEnd.on("GET", "api/v7/sections/" + id + "/offers.json", request -> api.sectionOffers(request, id));
        }
        for (JsonElement clinic : backEnd.list("clinics")) {
            int id = clinic.getAsJsonObject().get("id").getAsInt();
            backEnd.on("GET", "api/v7/doctors/" + id + "/offers.json", request -> api.clinicOffers(request, id));
        }
    }

    /** Whether the user likes the offer (for the other areas' offer replies). */
    public static boolean isLiked(int userId, int offerId) {
        return instance != null && instance.likes.getOrDefault(userId, Set.of()).contains(offerId);
    }

    /** The action of the user's last quick action, or null (for the tests). */
    public static synchronized String lastQuickAction(int userId) {
        for (int i = instance.quickActions.size() - 1; i >= 0; i--) {
            if (instance.quickActions.get(i).get("user_id").getAsInt() == userId) {
                return instance.quickActions.get(i).get("action").getAsString();
            }
        }
        return null;
    }

    //region routes
    private BackEnd.Reply home(BackEnd.Request request) {
        JsonObject user = backEnd.user(request);
        JsonObject city = city(request);
        int cityId = city.get("id").getAsInt();
        List<JsonObject> cityOffers = cityOffers(cityId);
        JsonObject data = new JsonObject();

        JsonArray banners = new JsonArray();
        for (JsonElement element : home.getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject();
            if (banner.get("city_id").getAsInt() == cityId) {
                JsonObject out = banner.deepCopy();
                out.addProperty("cloud_image", banner.get("image").getAsString());
                banners.add(out);
            }
        }
        data.add("banners", banners);

        JsonArray categories = new JsonArray();
        for (JsonElement element : backEnd.list("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("id", category.get("id").getAsInt());
            out.addProperty("name", category.get("name").getAsString());
            out.addProperty("image", category.get("image").getAsString());
            out.addProperty("is_active", true);
            categories.add(out);
        }
        data.add("offer_categories", categories);

        JsonArray bestSellers = new JsonArray();
        for (JsonObject offer : cityOffers) {
            if (offer.get("is_best_seller").getAsBoolean()) {
                bestSellers.add(offerJson(offer, user, request));
            }
        }
        data.add("home_offers", bestSellers);

        JsonArray collections = new JsonArray();
        for (JsonElement element : home.getAsJsonArray("collection_tiles")) {
            JsonObject tile = element.getAsJsonObject();
            JsonObject collection = backEnd.find("collections", tile.get("collection_id").getAsInt());
            JsonObject out = new JsonObject();
            out.addProperty("id", collection.get("id").getAsInt());
            out.addProperty("name", collection.get("name").getAsString());
            out.addProperty("display_type", tile.get("display_type").getAsString());
            out.addProperty("placement", tile.get("placement").getAsString());
            out.addProperty("visibility", tile.get("visibility").getAsString());
            out.addProperty("tile_image", tile.get("tile_image").getAsString());
            collections.add(out);
        }
        data.add("collections", collections);

        JsonArray sections = new JsonArray();
        for (JsonElement element : home.getAsJsonArray("sections")) {
            JsonObject section = element.getAsJsonObject().deepCopy();
            section.remove("offer_ids");
            sections.add(section);
        }
        data.add("sections", sections);

        data.add("nearest_doctors", clinicsJson(clinicsOf(cityOffers), cityOffers, request));
        data.add("specialist_group", specialistGroup());

        for (JsonElement element : home.getAsJsonArray("home_popups")) {
            JsonObject popup = element.getAsJsonObject();
            if (popup.get("city_id").getAsInt() == cityId) {
                data.add("home_popup", popup.deepCopy());
            }
        }
        data.add("tabby_cities", new JsonArray());
        data.addProperty("session_id", request.headers.getOrDefault("access-token", "guest"));
        // a signed-in user without a birth date or gender is asked for them
        data.addProperty("user_update_popup", user != null && (!user.has("date_of_birth") || !user.has("gender")));
        JsonArray primeCities = backEnd.data("account").getAsJsonObject("subscription").getAsJsonArray("city_ids");
        data.addProperty("tg_prime_enabled", primeCities.size() > 0);
        data.addProperty("prime_city_enabled", primeCities.contains(city.get("id")));
        if (user != null && user.has("subscription")) {
            data.add("subscription", user.get("subscription"));
        }
        return BackEnd.ok(success(data));
    }

    private BackEnd.Reply specialOffers(BackEnd.Request request) {
        JsonObject user = backEnd.user(request);
        List<JsonObject> offers = cityOffers(city(request).get("id").getAsInt());
        // the deepest discounts first
        offers.sort(Comparator.comparingDouble(o -> -discount(o)));
        JsonObject body = success(null);
        body.add("data", offersJson(page(offers, request), user, request));
        return BackEnd.ok(body);
    }

    private BackEnd.Reply latestOffers(BackEnd.Request request) {
        JsonObject user = backEnd.user(request);
        List<JsonObject> offers = new ArrayList<>();
        for (JsonObject offer : cityOffers(city(request).get("id").getAsInt())) {
            if (offer.get("is_new_arrival").getAsBoolean()) {
                offers.add(offer);
            }
        }
        JsonObject body = success(null);
        body.addProperty("total_pages", totalPages(offers));
        body.add("data", offersJson(page(offers, request), user, request));
        return BackEnd.ok(body);
    }

    /** The offers of a category, filtered and sorted as the offer list's filters and tags say. */
    private BackEnd.Reply offersListing(BackEnd.Request request) {
        JsonObject user = backEnd.user(request);
        int categoryId = number(request.param("category_id"));
        List<JsonObject> offers = new ArrayList<>();
        for (JsonObject offer : cityOffers(city(request).get("id").getAsInt())) {
            if ((categoryId <= 0 || offer.get("category_id").getAsInt() == categoryId) && matchesFilters(offer, request)) {
                offers.add(offer);
            }
        }
        sort(offers, request);

        JsonObject body = success(null);
        body.addProperty("total_pages", totalPages(offers));
        body.add("data", offersJson(page(offers, request), user, request));
        body.add("nearest_doctors", clinicsJson(clinicsOf(offers), offers, request));

        JsonArray banners = new JsonArray();
        for (JsonElement element : home.getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject();
            if (banner.has("offer_id") && offers.stream().anyMatch(o -> o.get("id").getAsInt() == banner.get("offer_id").getAsInt())) {
                JsonObject out = banner.deepCopy();
                out.addProperty("cloud_image", banner.get("image").getAsString());
                banners.add(out);
            }
        }
        body.add("banners", banners);

        JsonArray subCategories = new JsonArray();
        JsonArray settings = new JsonArray();
        JsonArray machines = new JsonArray();
        for (JsonElement element : backEnd.list("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("id").getAsInt() != categoryId) {
                continue;
            }
            for (JsonElement sub : category.getAsJsonArray("sub_categories")) {
                JsonObject subCategory = sub.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.addProperty("id", subCategory.get("id").getAsInt());
                out.addProperty("label", subCategory.get("name").getAsString());
                out.addProperty("offer_category_id", categoryId);
                subCategories.add(out);
                for (JsonElement s : home.getAsJsonArray("service_settings")) {
                    JsonObject setting = s.getAsJsonObject();
                    if (setting.get("sub_category_id").getAsInt() == subCategory.get("id").getAsInt()) {
                        JsonObject serviceSetting = new JsonObject();
                        serviceSetting.addProperty("serivce_setting_id", setting.get("id").getAsString());
                        serviceSetting.addProperty("offer_category_id", String.valueOf(categoryId));
                        serviceSetting.addProperty("offer_sub_category_id", subCategory.get("id").getAsString());
                        serviceSetting.addProperty("offer_sub_category_name", subCategory.get("name").getAsString());
                        serviceSetting.addProperty("service", setting.get("service").getAsString());
                        settings.add(serviceSetting);
                    }
                }
            }
            for (JsonElement m : home.getAsJsonArray("machines")) {
                if (m.getAsJsonObject().get("category_id").getAsInt() == categoryId) {
                    machines.add(m.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        body.add("sub_categories", subCategories);
        body.add("serivce_settings", settings);
        body.add("machines", machines);
        return BackEnd.ok(body);
    }

    private BackEnd.Reply collectionOffers(BackEnd.Request request, int collectionId) {
        JsonObject collection = backEnd.find("collections", collectionId);
        List<JsonObject> offers = new ArrayList<>();
        for (JsonElement id : collection.getAsJsonArray("offer_ids")) {
            offers.add(backEnd.find("offers", id.getAsInt()));
        }
        JsonObject body = offersPage(offers, request);
        body.addProperty("collection_name", collection.get("name").getAsString());
        return BackEnd.ok(body);
    }

    private BackEnd.Reply sectionOffers(BackEnd.Request request, int sectionId) {
        List<JsonObject> offers = new ArrayList<>();
        for (JsonElement element : home.getAsJsonArray("sections")) {
            JsonObject section = element.getAsJsonObject();
            if (section.get("id").getAsInt() == sectionId) {
                for (JsonElement id : section.getAsJsonArray("offer_ids")) {
                    JsonObject offer = backEnd.find("offers", id.getAsInt());
                    if (hasServiceSetting(offer, request.param("services"))) {
                        offers.add(offer);
                    }
                }
            }
        }
        return BackEnd.ok(offersPage(offers, request));
    }

    private BackEnd.Reply clinicOffers(BackEnd.Request request, int clinicId) {
        List<JsonObject> offers = new ArrayList<>();
        for (JsonElement element : backEnd.list("offers")) {
            JsonObject offer = element.getAsJsonObject();
            if (offer.get("clinic_id").getAsInt() == clinicId && hasServiceSetting(offer, request.param("services"))) {
                offers.add(offer);
            }
        }
        return BackEnd.ok(offersPage(offers, request));
    }

    private BackEnd.Reply vipOffers(BackEnd.Request request) {
        JsonArray labels = new JsonArray();
        for (JsonElement element : backEnd.list("offers")) {
            JsonObject offer = element.getAsJsonObject();
            if (offer.get("is_vip").getAsBoolean()) {
                JsonObject out = new JsonObject();
                out.addProperty("label", offer.get("title").getAsString());
                labels.add(out);
            }
        }
        return BackEnd.ok(success(labels));
    }

    private BackEnd.Reply hotOffers(BackEnd.Request request) {
        int cityId = city(request).get("id").getAsInt();
        JsonArray hot = new JsonArray();
        for (JsonElement element : home.getAsJsonArray("hot_call_to_action")) {
            JsonObject action = element.getAsJsonObject();
            if (action.get("city_id").getAsInt() == cityId) {
                JsonObject out = action.deepCopy();
                out.addProperty("cloud_image", action.get("image").getAsString());
                hot.add(out);
            }
        }
        return BackEnd.ok(success(hot));
    }

    /** The prime partner clinics of the city whose name holds the search text. */
    private BackEnd.Reply partners(BackEnd.Request request) {
        int cityId = city(request).get("id").getAsInt();
        String search = request.param("search") == null ? "" : request.param("search").trim();
        List<JsonObject> clinics = new ArrayList<>();
        for (JsonElement id : home.getAsJsonArray("partner_clinic_ids")) {
            JsonObject clinic = backEnd.find("clinics", id.getAsInt());
            if (clinic.get("city_id").getAsInt() == cityId && clinic.get("name").getAsString().contains(search)) {
                clinics.add(clinic);
            }
        }
        JsonObject data = new JsonObject();
        data.add("nearest_doctors", clinicsJson(clinics, allOffers(), request));
        return BackEnd.ok(success(data));
    }

    private BackEnd.Reply appointmentCount(BackEnd.Request request) {
        JsonObject count = new JsonObject();
        count.addProperty("count", home.get("appointments_booked").getAsInt());
        JsonObject data = new JsonObject();
        data.add("data", count);
        return BackEnd.ok(success(data));
    }

    private BackEnd.Reply settings(BackEnd.Request request) {
        JsonObject seedSettings = backEnd.seed.getAsJsonObject("settings");
        JsonObject setting = new JsonObject();
        setting.addProperty("cart_discount", Integer.parseInt(seedSettings.get("cart_discount").getAsString()));
        setting.addProperty("vat_percentage", seedSettings.get("vat_percentage").getAsString());
        setting.addProperty("phone", seedSettings.get("phone").getAsString());
        setting.addProperty("app_version_android", "2.0");
        setting.addProperty("force_update", "false");
        JsonObject body = success(null);
        body.add("setting", setting);
        JsonObject user = backEnd.user(request);
        if (user != null) {
            JsonObject userJson = new JsonObject();
            userJson.addProperty("id", user.get("id").getAsInt());
            userJson.addProperty("set_password", user.has("password") && !user.get("password").getAsString().isEmpty());
            body.add("user", userJson);
        }
        return BackEnd.ok(body);
    }

    private BackEnd.Reply inviteCode(BackEnd.Request request) {
        JsonObject user = backEnd.user(request);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        JsonObject data = new JsonObject();
        data.addProperty("invite_code", user.get("invite_code").getAsString());
        data.addProperty("invite_text", "سجل في التطبيق برمز الدعوة " + user.get("invite_code").getAsString());
        return BackEnd.ok(success(data));
    }

    /** Payment, Location or Report: a signed-in user asks the support team to call back about it. */
    private synchronized BackEnd.Reply quickAction(BackEnd.Request request) {
        JsonObject user = backEnd.user(request);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        String key = request.param("action_key");
        if (key == null || key.isEmpty()) {
            return new BackEnd.Reply(422, Map.of("status", "error", "message", "action_key is missing"));
        }
        JsonObject action = new JsonObject();
        action.addProperty("id", quickActions.size() + 1);
        action.addProperty("user_id", user.get("id").getAsInt());
        action.addProperty("action", key);
        action.add("notes", JsonNull.INSTANCE);
        quickActions.add(action);
        JsonObject data = new JsonObject();
        data.add("action", action);
        return BackEnd.ok(success(data));
    }

    private synchronized BackEnd.Reply clickCount(BackEnd.Request request) {
        String key = request.param("pop_up_id") != null ? "popup " + request.param("pop_up_id") : "banner " + request.param("banner_id");
        clicks.merge(key, 1, Integer::sum);
        return BackEnd.ok(Map.of("message", "updated"));
    }

    private synchronized BackEnd.Reply like(BackEnd.Request request, int offerId, boolean like) {
        JsonObject user = backEnd.user(request);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        Set<Integer> liked = likes.computeIfAbsent(user.get("id").getAsInt(), id -> new HashSet<>());
        if (like) {
            liked.add(offerId);
        } else {
            liked.remove(offerId);
        }
        JsonObject data = new JsonObject();
        data.addProperty("message", like ? "تمت إضافة العرض إلى المفضلة" : "تمت إزالة العرض من المفضلة");
        JsonObject body = success(data);
        body.addProperty("message", data.get("message").getAsString());
        return BackEnd.ok(body);
    }
    //endregion

    //region offers
    /** One offer in the shape every offer list reads (the union of their fields). */
    JsonObject offerJson(JsonObject offer, JsonObject user, BackEnd.Request request) {
        int id = offer.get("id").getAsInt();
        JsonObject clinic = backEnd.find("clinics", offer.get("clinic_id").getAsInt());
        JsonObject doctor = backEnd.find("doctors", offer.get("doctor_id").getAsInt());
        JsonObject city = backEnd.find("cities", clinic.get("city_id").getAsInt());
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("title", offer.get("title").getAsString());
        out.addProperty("bold_title", offer.get("title").getAsString());
        out.addProperty("light_title", clinic.get("name").getAsString());
        if (offer.has("announcement")) {
            out.addProperty("announcement", offer.get("announcement").getAsString());
        }
        out.addProperty("image", "offer_" + id + ".png");
        out.addProperty("cloud_image", "offer_" + id + ".png");
        out.addProperty("category", categoryName(offer.get("category_id").getAsInt()));
        out.addProperty("old_price", offer.get("old_price").getAsInt());
        out.addProperty("new_price", offer.get("new_price").getAsInt());
        out.addProperty("num_sessions", offer.get("num_sessions").getAsInt());
        out.addProperty("points_reward", offer.get("points_reward").getAsInt());
        out.addProperty("is_best_seller", offer.get("is_best_seller").getAsString());
        out.addProperty("is_new_arrival", offer.get("is_new_arrival").getAsString());
        out.addProperty("is_vip", offer.get("is_vip").getAsString());
        out.addProperty("is_offer_accept_installment", offer.get("installment").getAsBoolean());
        out.addProperty("is_expiring_soon", "false");
        out.addProperty("is_clock", "false");
        out.addProperty("is_cash_back", "false");
        out.addProperty("is_refundable", "true");
        out.addProperty("is_star_clinic", "false");
        out.addProperty("q_of_life", "false");
        out.addProperty("offer_type", "offer");
        out.addProperty("avg_rating", clinic.get("rating").getAsString());
        out.addProperty("phone", clinic.get("phone").getAsString());
        out.addProperty("latitude", clinic.get("latitude").getAsDouble());
        out.addProperty("longitude", clinic.get("longitude").getAsDouble());
        out.addProperty("map_title", clinic.get("name").getAsString());
        out.addProperty("hospital_name", clinic.get("name").getAsString());
        out.addProperty("clinic_location", clinic.get("address").getAsString());
        out.addProperty("doctor_id", doctor.get("id").getAsInt());
        out.addProperty("doctor_name", doctor.get("name").getAsString());
        out.addProperty("speciality_text", doctor.get("speciality").getAsString());
        out.addProperty("city", city.get("name").getAsString());
        out.addProperty("availability", "متاح");
        out.addProperty("valid_till", "2027-12-31");
        out.addProperty("time_remaining", 0);
        out.addProperty("claimed_count", 0);
        out.addProperty("availed_count", 0);
        out.addProperty("like_count", likeCount(id));
        out.addProperty("is_like_by_me", user != null && likes.getOrDefault(user.get("id").getAsInt(), Set.of()).contains(id));
        out.add("offer_images", new JsonArray());
        out.add("new_offer_images", new JsonArray());
        Double distance = distance(clinic, request);
        if (distance != null) {
            out.addProperty("distance", String.format(java.util.Locale.ENGLISH, "%.1f", distance));
        }
        return out;
    }

    private JsonArray offersJson(List<JsonObject> offers, JsonObject user, BackEnd.Request request) {
        JsonArray out = new JsonArray();
        for (JsonObject offer : offers) {
            out.add(offerJson(offer, user, request));
        }
        return out;
    }

    /** A page of offers with the number of pages (the reply of the collection, section and clinic lists). */
    private JsonObject offersPage(List<JsonObject> offers, BackEnd.Request request) {
        JsonObject body = success(null);
        body.addProperty("total_pages", totalPages(offers));
        body.add("data", offersJson(page(offers, request), backEnd.user(request), request));
        return body;
    }

    private List<JsonObject> allOffers() {
        List<JsonObject> offers = new ArrayList<>();
        for (JsonElement element : backEnd.list("offers")) {
            offers.add(element.getAsJsonObject());
        }
        return offers;
    }

    private List<JsonObject> cityOffers(int cityId) {
        List<JsonObject> offers = new ArrayList<>();
        for (JsonObject offer : allOffers()) {
            if (backEnd.find("clinics", offer.get("clinic_id").getAsInt()).get("city_id").getAsInt() == cityId) {
                offers.add(offer);
            }
        }
        return offers;
    }

    private boolean matchesFilters(JsonObject offer, BackEnd.Request request) {
        String subCategory = request.param("sub_category");
        if (subCategory != null && !subCategory.isEmpty()) {
            if (subCategory.matches("\\d+")) {
                if (offer.get("sub_category_id").getAsInt() != Integer.parseInt(subCategory)) {
                    return false;
                }
            } else if (isSubCategoryName(subCategory) && !subCategory.equals(subCategoryName(offer.get("sub_category_id").getAsInt()))) {
                return false;
            }
        }
        int price = offer.get("new_price").getAsInt();
        int min = number(request.param("min_price"));
        int max = number(request.param("max_price"));
        if ((min > 0 && price < min) || (max > 0 && price > max)) {
            return false;
        }
        String sessions = request.param("num_sessions");
        if (sessions != null && !sessions.isEmpty()) {
            int count = offer.get("num_sessions").getAsInt();
            boolean any = false;
            for (String s : sessions.split(",")) {
                int wanted = number(s.trim());
                // the last choice is "more than four"
                any |= wanted == count || (wanted == 5 && count > 4);
            }
            if (!any) {
                return false;
            }
        }
        String services = request.param("services");
        if (services != null && !services.isEmpty()) {
            boolean any = false;
            for (JsonElement s : home.getAsJsonArray("service_settings")) {
                JsonObject setting = s.getAsJsonObject();
                any |= services.contains(setting.get("service").getAsString()) && contains(setting.getAsJsonArray("offer_ids"), offer);
            }
            if (!any) {
                return false;
            }
        }
        String machines = request.param("machines");
        if (machines != null && !machines.isEmpty()) {
            boolean any = false;
            for (JsonElement m : home.getAsJsonArray("machines")) {
                JsonObject machine = m.getAsJsonObject();
                any |= machines.contains(machine.get("name").getAsString()) && contains(machine.getAsJsonArray("offer_ids"), offer);
            }
            return any;
        }
        return true;
    }

    /** Whether the offer has one of the service settings (ids separated by commas); none given means any. */
    private boolean hasServiceSetting(JsonObject offer, String settingIds) {
        if (settingIds == null || settingIds.isEmpty()) {
            return true;
        }
        for (String settingId : settingIds.split(",")) {
            for (JsonElement s : home.getAsJsonArray("service_settings")) {
                JsonObject setting = s.getAsJsonObject();
                if (setting.get("id").getAsString().equals(settingId.trim()) && contains(setting.getAsJsonArray("offer_ids"), offer)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void sort(List<JsonObject> offers, BackEnd.Request request) {
        String sortedBy = request.param("sorted_by") == null ? "" : request.param("sorted_by");
        boolean desc = "desc".equals(request.param("sorted_direction"));
        switch (sortedBy) {
            case "new_price":
                offers.sort(Comparator.comparingInt(o -> (desc ? -1 : 1) * o.get("new_price").getAsInt()));
                break;
            case "best_selling":
                offers.sort(Comparator.comparing(o -> !o.get("is_best_seller").getAsBoolean()));
                break;
            case "best_rated":
                offers.sort(Comparator.comparingDouble(o -> -clinicOf(o).get("rating").getAsDouble()));
                break;
            case "nearest_clinics":
            case "nearest_to_me":
                offers.sort(Comparator.comparingDouble(o -> {
                    Double d = distance(clinicOf(o), request);
                    return d == null ? 0 : d;
                }));
                break;
            default:
                break;
        }
    }

    private static double discount(JsonObject offer) {
        return 1 - offer.get("new_price").getAsDouble() / offer.get("old_price").getAsDouble();
    }

    private int likeCount(int offerId) {
        int count = 0;
        for (Set<Integer> liked : likes.values()) {
            count += liked.contains(offerId) ? 1 : 0;
        }
        return count;
    }
    //endregion

    //region clinics and specialists
    private List<JsonObject> clinicsOf(List<JsonObject> offers) {
        Map<Integer, JsonObject> clinics = new LinkedHashMap<>();
        for (JsonObject offer : offers) {
            JsonObject clinic = clinicOf(offer);
            clinics.put(clinic.get("id").getAsInt(), clinic);
        }
        return new ArrayList<>(clinics.values());
    }

    /** The clinics as the nearest-clinic strips read them, the nearest first when a location is given. */
    private JsonArray clinicsJson(List<JsonObject> clinics, List<JsonObject> offers, BackEnd.Request request) {
        List<JsonObject> sorted = new ArrayList<>(clinics);
        sorted.sort(Comparator.comparingDouble(c -> {
            Double d = distance(c, request);
            return d == null ? 0 : d;
        }));
        JsonArray out = new JsonArray();
        for (JsonObject clinic : sorted) {
            int count = 0;
            JsonArray services = new JsonArray();
            for (JsonObject offer : offers) {
                if (offer.get("clinic_id").getAsInt() == clinic.get("id").getAsInt()) {
                    count++;
                    services.add(subCategoryName(offer.get("sub_category_id").getAsInt()));
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", clinic.get("id").getAsString());
            item.addProperty("name", clinic.get("name").getAsString());
            item.addProperty("image", "clinic_" + clinic.get("id").getAsInt() + ".png");
            item.addProperty("offer_count", String.valueOf(count));
            Double distance = distance(clinic, request);
            item.addProperty("span", distance == null ? "" : String.format(java.util.Locale.ENGLISH, "%.1f كم", distance));
            item.addProperty("clinic_address", clinic.get("address").getAsString());
            item.addProperty("clinic_location", clinic.get("address").getAsString());
            item.addProperty("city", backEnd.find("cities", clinic.get("city_id").getAsInt()).get("name").getAsString());
            item.add("services", services);
            out.add(item);
        }
        return out;
    }

    private JsonObject specialistGroup() {
        JsonObject group = home.getAsJsonObject("specialist_group");
        JsonObject out = new JsonObject();
        out.addProperty("id", group.get("id").getAsInt());
        out.addProperty("title", group.get("title").getAsString());
        JsonArray specialists = new JsonArray();
        for (JsonElement id : group.getAsJsonArray("doctor_ids")) {
            JsonObject doctor = backEnd.find("doctors", id.getAsInt());
            JsonObject clinic = backEnd.find("clinics", doctor.get("clinic_id").getAsInt());
            int assigned = 0;
            for (JsonObject offer : allOffers()) {
                assigned += offer.get("doctor_id").getAsInt() == doctor.get("id").getAsInt() ? 1 : 0;
            }
            JsonObject specialist = new JsonObject();
            specialist.addProperty("id", doctor.get("id").getAsInt());
            specialist.addProperty("name", doctor.get("name").getAsString());
            specialist.addProperty("image", doctor.get("image").getAsString());
            specialist.addProperty("speciality", doctor.get("speciality").getAsString());
            specialist.addProperty("clinic_name", clinic.get("name").getAsString());
            specialist.addProperty("clinic_address", clinic.get("address").getAsString());
            specialist.addProperty("assigned_offers", assigned);
            specialists.add(specialist);
        }
        out.add("specialists", specialists);
        return out;
    }

    private JsonObject clinicOf(JsonObject offer) {
        return backEnd.find("clinics", offer.get("clinic_id").getAsInt());
    }

    /** Kilometres from the location the app sent to the clinic, or null without a location. */
    private static Double distance(JsonObject clinic, BackEnd.Request request) {
        double lat, lng;
        try {
            lat = Double.parseDouble(request.param("latitude"));
            lng = Double.parseDouble(request.param("longitude"));
        } catch (RuntimeException e) {
            return null;
        }
        double dLat = Math.toRadians(clinic.get("latitude").getAsDouble() - lat);
        double dLng = Math.toRadians(clinic.get("longitude").getAsDouble() - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(clinic.get("latitude").getAsDouble())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
    //endregion

    //region helpers
    /** The city the app asked for, by name or id; the app's own default city otherwise. */
    private JsonObject city(BackEnd.Request request) {
        String name = request.param("city");
        int id = number(request.param("city_id"));
        for (JsonElement element : backEnd.list("cities")) {
            JsonObject city = element.getAsJsonObject();
            if (city.get("id").getAsInt() == id || city.get("name").getAsString().equals(name)) {
                return city;
            }
        }
        for (JsonElement element : backEnd.list("cities")) {
            if (element.getAsJsonObject().get("name").getAsString().equals(OFFLINE_CITY)) {
                return element.getAsJsonObject();
            }
        }
        return backEnd.list("cities").get(0).getAsJsonObject();
    }

    private List<JsonObject> page(List<JsonObject> items, BackEnd.Request request) {
        int size = home.get("page_size").getAsInt();
        int page = Math.max(1, number(request.param("page")));
        int from = (page - 1) * size;
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + size));
    }

    private int totalPages(List<JsonObject> items) {
        int size = home.get("page_size").getAsInt();
        return (items.size() + size - 1) / size;
    }

    private String categoryName(int categoryId) {
        JsonObject category = backEnd.find("categories", categoryId);
        return category == null ? "" : category.get("name").getAsString();
    }

    private String subCategoryName(int subCategoryId) {
        for (JsonElement element : backEnd.list("categories")) {
            for (JsonElement sub : element.getAsJsonObject().getAsJsonArray("sub_categories")) {
                if (sub.getAsJsonObject().get("id").getAsInt() == subCategoryId) {
                    return sub.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return "";
    }

    private boolean isSubCategoryName(String name) {
        for (JsonElement element : backEnd.list("categories")) {
            for (JsonElement sub : element.getAsJsonObject().getAsJsonArray("sub_categories")) {
                if (sub.getAsJsonObject().get("name").getAsString().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean contains(JsonArray ids, JsonObject offer) {
        for (JsonElement id : ids) {
            if (id.getAsInt() == offer.get("id").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject success(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("message", "");
        if (data != null) {
            body.add("data", data);
        }
        return body;
    }
    //endregion
}
