package com.renratro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the back end's stand-in: clinic and offer search, offer detail and specialists.
 * Clinics (the app calls them doctors) come from the seed data, their distances from the
 * location the app sends; service settings, the specialist group and likes as the home area
 * keeps them; reviews and laser areas from stubs/data/search.json. Claims are kept in memory.
 */
class SearchApi {

    private static final int PAGE_SIZE = 10;

    private final BackEnd backEnd;
    private final JsonObject data, home;
    private final List<int[]> claims = new ArrayList<>();

    private SearchApi(BackEnd backEnd) {
        this.backEnd = backEnd;
        this.data = backEnd.data("search");
        this.home = backEnd.data("home");
    }

    static void register(BackEnd backEnd) {
        SearchApi api = new SearchApi(backEnd);
        backEnd.on("GET", "api/v7/nearest_doctors.json", api::nearestClinics);
        backEnd.on("GET", "api/v7/offers/search.json", api::searchOffers);
        backEnd.on("GET", "api/v7/offers/nearest_clinic_offers.json", api::clinicOffers);
        backEnd.on("GET", "api/v7/offers/nearest_calender.json", api::calendar);
        backEnd.on("GET", "api/v7/service_settings.json", api::serviceSettings);
        backEnd.on("GET", "api/endpoints/mobile/v3/offer_categories/sub_categories.json", api::subCategories);
        backEnd.on("GET", "api/v7/offer_categories/laser_sub_categories.json", api::laserAreas);
        for (JsonElement offer : backEnd.list("offers")) {
            int id = offer.getAsJsonObject().get("id").getAsInt();
            backEnd.on("GET", "api/v7/offers/" + id + ".json", request -> api.offerDetail(request, id));
            backEnd.on("POST", "api/v7/offers/" + id + "/claim.json", request -> api.claim(request, id));
        }
        for (JsonElement doctor : backEnd.list("doctors")) {
            int id = doctor.getAsJsonObject().get("id").getAsInt();
            backEnd.on("GET", "api/v7/specialists/" + id + ".json", request -> api.specialist(request, id));
        }
        int groupId = api.home.getAsJsonObject("specialist_group").get("id").getAsInt();
        backEnd.on("GET", "api/v7/specialist_groups/" + groupId + ".json", request -> api.specialistGroup(groupId));
    }

    //region clinics

    /** Clinics near the user that have offers matching the filters and the search text, nearest first, a page at a time. */
    private BackEnd.Reply nearestClinics(BackEnd.Request request) {
        String key = text(request.param("search_key"));
        String category = text(request.param("category_id"));
        String subCategory = text(request.param("sub_category"));
        Set<String> services = names(request.param("services"));
        int cityId = number(request.param("city_id"));
        double[] from = location(request, cityId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : backEnd.list("clinics")) {
            JsonObject clinic = element.getAsJsonObject();
            if (cityId > 0 && clinic.get("city_id").getAsInt() != cityId) {
                continue;
            }
            List<JsonObject> offers = new ArrayList<>();
            for (JsonObject offer : offersOf("clinic_id", clinic.get("id").getAsInt())) {
                if (inCategory(offer, category) && inSubCategory(offer, subCategory) && hasServices(offer, services)) {
                    offers.add(offer);
                }
            }
            boolean filtered = !category.isEmpty() || !subCategory.isEmpty() || !services.isEmpty();
            if (offers.isEmpty() && filtered || !key.isEmpty() && !clinicMatches(clinic, offers, key)) {
                continue;
            }
            found.add(clinicJson(clinic, offers, from));
        }
        found.sort(Comparator.comparingDouble(c -> c.get("distance_km").getAsDouble()));
        Map<String, Object> body = page(found, number(request.param("page")));
        body.put("data", Map.of("nearest_doctors", body.remove("items")));
        return BackEnd.ok(body);
    }

    private boolean clinicMatches(JsonObject clinic, List<JsonObject> offers, String key) {
        if (contains(clinic.get("name").getAsString(), key)) {
            return true;
        }
        for (JsonObject offer : offers) {
            if (contains(category(offer).get("name").getAsString(), key) || contains(subCategory(offer).get("name").getAsString(), key)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject clinicJson(JsonObject clinic, List<JsonObject> offers, double[] from) {
        Set<String> categories = new LinkedHashSet<>();
        Set<String> subCategories = new LinkedHashSet<>();
        Set<String> services = new LinkedHashSet<>();
        for (JsonObject offer : offers) {
            categories.add(category(offer).get("name").getAsString());
            subCategories.add(subCategory(offer).get("name").getAsString());
            for (JsonObject setting : settingsOf(offer)) {
                services.add(setting.get("service").getAsString());
            }
        }
        double km = distance(from, clinic);
        JsonObject json = new JsonObject();
        json.addProperty("id", clinic.get("id").getAsString());
        json.addProperty("name", clinic.get("name").getAsString());
        json.addProperty("image", backEnd.url() + "images/clinic_" + clinic.get("id").getAsInt() + ".png");
        json.addProperty("span", String.format(Locale.ENGLISH, "%.1f كم", km));
        json.addProperty("distance_km", km);
        json.addProperty("clinic_address", clinic.get("address").getAsString());
        json.addProperty("clinic_location", clinic.get("latitude").getAsString() + "," + clinic.get("longitude").getAsString());
        json.addProperty("city", backEnd.find("cities", clinic.get("city_id").getAsInt()).get("name").getAsString());
        json.addProperty("offer_count", String.valueOf(offers.size()));
        json.add("categories", array(categories));
        json.add("sub_categories", array(subCategories));
        json.add("services", array(services));
        json.addProperty("is_prime_doctor", ids(data.getAsJsonArray("prime_clinic_ids")).contains(clinic.get("id").getAsInt()));
        return json;
    }
    //endregion

    //region offers

    /** Offers whose title, category, sub-category, clinic or doctor holds the text, or whose id it is; the second field narrows to services. */
    private BackEnd.Reply searchOffers(BackEnd.Request request) {
        String key = text(request.param("key"));
        Set<String> services = names(request.param("filter"));
        JsonObject user = backEnd.user(request);
        JsonArray found = new JsonArray();
        for (JsonElement element : backEnd.list("offers")) {
            JsonObject offer = element.getAsJsonObject();
            boolean matches = key.equals(offer.get("id").getAsString()) || contains(offer.get("title").getAsString(), key)
                    || contains(category(offer).get("name").getAsString(), key) || contains(subCategory(offer).get("name").getAsString(), key)
                    || contains(clinic(offer).get("name").getAsString(), key) || contains(doctor(offer).get("name").getAsString(), key);
            if (!key.isEmpty() && matches && hasServices(offer, services)) {
                found.add(offerJson(offer, user, null));
            }
        }
        return BackEnd.ok(Map.of("status", "success", "message", "", "data", found));
    }

    /** The offers of one clinic, narrowed by category, sub-category and service settings, a page at a time. */
    private BackEnd.Reply clinicOffers(BackEnd.Request request) {
        int clinicId = number(request.param("doctor_id"));
        String category = text(request.param("category_id"));
        String subCategory = text(request.param("sub_category_id"));
        Set<String> settingIds = names(request.param("services"));
        JsonObject user = backEnd.user(request);
        double[] from = location(request, number(request.param("city_id")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject offer : offersOf("clinic_id", clinicId)) {
            boolean hasSetting = settingIds.isEmpty();
            for (JsonObject setting : settingsOf(offer)) {
                hasSetting |= settingIds.contains(setting.get("id").getAsString());
            }
            if (inCategory(offer, category) && inSubCategory(offer, subCategory) && hasSetting) {
                found.add(offerJson(offer, user, from));
            }
        }
        Map<String, Object> body = page(found, number(request.param("page")));
        body.put("data", body.remove("items"));
        return BackEnd.ok(body);
    }

    private BackEnd.Reply offerDetail(BackEnd.Request request, int id) {
        JsonObject offer = backEnd.find("offers", id);
        JsonObject json = offerJson(offer, backEnd.user(request), null);
        JsonObject more = data.getAsJsonObject("offer_details").getAsJsonObject(String.valueOf(id));
        json.addProperty("sub_category", subCategory(offer).get("name").getAsString());
        json.addProperty("announcement", more.get("description").getAsString());
        json.addProperty("valid_till", more.get("validity").getAsString());
        JsonArray images = new JsonArray();
        JsonObject picture = new JsonObject();
        picture.addProperty("image", json.get("image").getAsString());
        images.add(picture);
        if (more.has("video_id")) {
            JsonObject video = new JsonObject();
            video.addProperty("video_id", more.get("video_id").getAsString());
            images.add(video);
        }
        json.add("offer_images", images);
        JsonArray services = new JsonArray();
        for (JsonObject setting : settingsOf(offer)) {
            services.add(setting.get("service").getAsString());
        }
        json.add("services", services);
        JsonArray reviews = new JsonArray();
        for (JsonObject review : reviewsOf(id)) {
            reviews.add(review);
        }
        json.add("reviews", reviews);
        json.addProperty("reviews_count", reviews.size());
        json.addProperty("availability_info", hours());
        // a "preferred time" offer is booked by a time the user asks for, not by a slot
        json.addProperty("preffered_time", String.valueOf(more.has("preferred_time") && more.get("preferred_time").getAsBoolean()));
        json.addProperty("no_schedule", "false");
        JsonObject hours = backEnd.seed.getAsJsonObject("working_hours");
        json.addProperty("available_date", LocalDate.now().plusDays(1).toString());
        json.addProperty("available_time_start", String.format(Locale.ENGLISH, "%02d:00", hours.get("from").getAsInt()));
        json.addProperty("available_time_end", String.format(Locale.ENGLISH, "%02d:00", hours.get("to").getAsInt()));
        json.addProperty("url", backEnd.url() + "offers/" + id);
        return BackEnd.ok(Map.of("status", "success", "message", "", "data", Map.of("offer", json)));
    }

    private BackEnd.Reply claim(BackEnd.Request request, int offerId) {
        JsonObject user = backEnd.user(request);
        if (user == null) {
            return BackEnd.unauthorized();
        }
        synchronized (claims) {
            claims.add(new int[]{user.get("id").getAsInt(), offerId});
            Map<String, Object> claim = Map.of("offer_claim_id", claims.size(), "offer_id", offerId);
            return BackEnd.ok(Map.of("status", "success", "message", "", "data", Map.of("data", claim)));
        }
    }

    /** An offer as the lists send it; with a location it also says how far its clinic is. */
    private JsonObject offerJson(JsonObject offer, JsonObject user, double[] from) {
        int id = offer.get("id").getAsInt();
        JsonObject clinic = clinic(offer);
        JsonObject doctor = doctor(offer);
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("title", offer.get("title").getAsString());
        json.addProperty("bold_title", offer.get("title").getAsString());
        json.addProperty("light_title", subCategory(offer).get("name").getAsString());
        json.addProperty("image", backEnd.url() + "images/offer_" + id + ".png");
        json.addProperty("category", category(offer).get("name").getAsString());
        json.addProperty("old_price", offer.get("old_price").getAsInt());
        json.addProperty("new_price", offer.get("new_price").getAsInt());
        json.addProperty("num_sessions", offer.get("num_sessions").getAsInt());
        json.addProperty("is_best_seller", offer.get("is_best_seller").getAsString());
        json.addProperty("is_new_arrival", offer.get("is_new_arrival").getAsString());
        json.addProperty("is_vip", offer.get("is_vip").getAsString());
        json.addProperty("is_expiring_soon", "false");
        json.addProperty("is_clock", "false");
        json.addProperty("is_cash_back", "false");
        json.addProperty("is_refundable", "true");
        json.addProperty("is_star_clinic", String.valueOf(ids(data.getAsJsonArray("prime_clinic_ids")).contains(clinic.get("id").getAsInt())));
        json.addProperty("q_of_life", "false");
        json.addProperty("check_product", "false");
        json.addProperty("points_reward", offer.get("points_reward").getAsInt());
        json.addProperty("is_offer_accept_installment", offer.get("installment").getAsBoolean());
        json.addProperty("avg_rating", rating(id));
        int likes = 0;
        for (JsonElement someone : backEnd.list("users")) {
            likes += HomeApi.isLiked(someone.getAsJsonObject().get("id").getAsInt(), id) ? 1 : 0;
        }
        json.addProperty("like_count", likes);
        json.addProperty("is_like_by_me", user != null && HomeApi.isLiked(user.get("id").getAsInt(), id));
        json.addProperty("claimed_count", claimsOf(id));
        json.addProperty("availed_count", claimsOf(id));
        json.addProperty("doctor_id", clinic.get("id").getAsInt());
        json.addProperty("doctor_name", clinic.get("name").getAsString());
        json.addProperty("hospital_name", clinic.get("name").getAsString());
        json.addProperty("hospital_address", clinic.get("address").getAsString());
        json.addProperty("clinic_location", clinic.get("address").getAsString());
        json.addProperty("map_title", clinic.get("name").getAsString());
        json.addProperty("speciality_text", doctor.get("speciality").getAsString());
        json.addProperty("phone", clinic.get("phone").getAsString());
        json.addProperty("latitude", clinic.get("latitude").getAsDouble());
        json.addProperty("longitude", clinic.get("longitude").getAsDouble());
        json.addProperty("city", backEnd.find("cities", clinic.get("city_id").getAsInt()).get("name").getAsString());
        json.addProperty("cities", json.get("city").getAsString());
        json.addProperty("availability", hours());
        json.addProperty("valid_till", data.getAsJsonObject("offer_details").getAsJsonObject(String.valueOf(id)).get("validity").getAsString());
        if (from != null) {
            json.addProperty("distance", String.format(Locale.ENGLISH, "%.1f كم", distance(from, clinic)));
        }
        return json;
    }

    private String rating(int offerId) {
        List<JsonObject> reviews = reviewsOf(offerId);
        if (reviews.isEmpty()) {
            return "not rated";
        }
        double sum = 0;
        for (JsonObject review : reviews) {
            sum += review.get("rating").getAsInt();
        }
        return String.format(Locale.ENGLISH, "%.1f", sum / reviews.size());
    }

    private int claimsOf(int offerId) {
        synchronized (claims) {
            return (int) claims.stream().filter(c -> c[1] == offerId).count();
        }
    }

    private String hours() {
        JsonObject hours = backEnd.seed.getAsJsonObject("working_hours");
        return String.format(Locale.ENGLISH, "%02d:00 - %02d:00", hours.get("from").getAsInt(), hours.get("to").getAsInt());
    }
    //endregion

    //region filters

    /** The days ahead that have free appointments, when some offer of the category (and sub-category) is in the city. */
    private BackEnd.Reply calendar(BackEnd.Request request) {
        String category = text(request.param("category"));
        String subCategory = text(request.param("sub_category"));
        String date = text(request.param("date"));
        int cityId = number(request.param("city_id"));
        boolean available = false;
        for (JsonElement element : backEnd.list("offers")) {
            JsonObject offer = element.getAsJsonObject();
            available |= (cityId <= 0 || clinic(offer).get("city_id").getAsInt() == cityId)
                    && inCategory(offer, category) && inSubCategory(offer, subCategory);
        }
        JsonArray days = new JsonArray();
        int ahead = backEnd.seed.getAsJsonObject("working_hours").get("days_ahead").getAsInt();
        for (int i = 1; available && i <= ahead; i++) {
            String day = LocalDate.now().plusDays(i).toString();
            if (date.isEmpty() || date.equals(day)) {
                JsonObject slot = new JsonObject();
                slot.addProperty("date", day);
                days.add(slot);
            }
        }
        return BackEnd.ok(Map.of("status", "success", "message", "", "data", Map.of("offers_available", available, "slot_lists", days)));
    }

    private BackEnd.Reply serviceSettings(BackEnd.Request request) {
        JsonObject category = findCategory(text(request.param("offer_category_id")));
        JsonArray settings = new JsonArray();
        for (JsonElement element : home.getAsJsonArray("service_settings")) {
            JsonObject setting = element.getAsJsonObject();
            JsonObject sub = findSubCategory(setting.get("sub_category_id").getAsString());
            if (category != null && category.getAsJsonArray("sub_categories").contains(sub)) {
                JsonObject json = new JsonObject();
                json.addProperty("serivce_setting_id", setting.get("id").getAsString());
                json.addProperty("offer_category_id", category.get("id").getAsString());
                json.addProperty("offer_sub_category_id", sub.get("id").getAsString());
                json.addProperty("offer_sub_category_name", sub.get("name").getAsString());
                json.addProperty("service", setting.get("service").getAsString());
                settings.add(json);
            }
        }
        return BackEnd.ok(Map.of("status", "success", "message", "", "data", Map.of("serivce_settings", settings)));
    }

    /** The sub-categories of a category (by its id), as the clinic filters pick them. */
    private BackEnd.Reply subCategories(BackEnd.Request request) {
        JsonObject category = findCategory(text(request.param("offer_category_id")));
        List<Map<String, Object>> list = new ArrayList<>();
        if (category != null) {
            for (JsonElement element : category.getAsJsonArray("sub_categories")) {
                JsonObject sub = element.getAsJsonObject();
                list.add(Map.of("id", sub.get("id").getAsInt(), "label", sub.get("name").getAsString()));
            }
        }
        return BackEnd.ok(Map.of("status", "success", "message", "", "data", list));
    }

    private BackEnd.Reply laserAreas(BackEnd.Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement area : data.getAsJsonArray("laser_areas")) {
            list.add(Map.of("label", area.getAsString()));
        }
        return BackEnd.ok(Map.of("status", "success", "message", "", "data", list));
    }
    //endregion

    //region specialists

    private BackEnd.Reply specialist(BackEnd.Request request, int id) {
        JsonObject doctor = backEnd.find("doctors", id);
        JsonObject user = backEnd.user(request);
        JsonArray offers = new JsonArray();
        for (JsonObject offer : offersOf("doctor_id", id)) {
            offers.add(offerJson(offer, user, null));
        }
        JsonObject clinic = backEnd.find("clinics", doctor.get("clinic_id").getAsInt());
        JsonArray images = new JsonArray();
        images.add(backEnd.url() + "images/clinic_" + clinic.get("id").getAsInt() + ".png");
        images.add(backEnd.url() + "images/" + doctor.get("image").getAsString());
        return BackEnd.ok(Map.of("status", "success", "message", "",
                "data", Map.of("specialist", specialistJson(doctor), "images", images, "offers", offers)));
    }

    private BackEnd.Reply specialistGroup(int id) {
        JsonObject group = home.getAsJsonObject("specialist_group");
        JsonArray specialists = new JsonArray();
        for (int doctorId : ids(group.getAsJsonArray("doctor_ids"))) {
            specialists.add(specialistJson(backEnd.find("doctors", doctorId)));
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("title", group.get("title").getAsString());
        json.add("specialists", specialists);
        return BackEnd.ok(Map.of("status", "success", "message", "", "data", Map.of("specialists_group", json, "specialists", specialists)));
    }

    private JsonObject specialistJson(JsonObject doctor) {
        JsonObject clinic = backEnd.find("clinics", doctor.get("clinic_id").getAsInt());
        JsonObject json = new JsonObject();
        json.addProperty("id", doctor.get("id").getAsInt());
        json.addProperty("name", doctor.get("name").getAsString());
        json.addProperty("image", backEnd.url() + "images/" + doctor.get("image").getAsString());
        json.addProperty("speciality", doctor.get("speciality").getAsString());
        json.addProperty("clinic_name", clinic.get("name").getAsString());
        json.addProperty("clinic_address", clinic.get("address").getAsString());
        json.addProperty("assigned_offers", offersOf("doctor_id", doctor.get("id").getAsInt()).size());
        return json;
    }
    //endregion

    //region helpers

    private List<JsonObject> offersOf(String field, int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : backEnd.list("offers")) {
            if (element.getAsJsonObject().get(field).getAsInt() == id) {
                out.add(element.getAsJsonObject());
            }
        }
        return out;
    }

    private List<JsonObject> settingsOf(JsonObject offer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : home.getAsJsonArray("service_settings")) {
            if (ids(element.getAsJsonObject().getAsJsonArray("offer_ids")).contains(offer.get("id").getAsInt())) {
                out.add(element.getAsJsonObject());
            }
        }
        return out;
    }

    private List<JsonObject> reviewsOf(int offerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("reviews")) {
            if (element.getAsJsonObject().get("offer_id").getAsInt() == offerId) {
                out.add(element.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject clinic(JsonObject offer) {
        return backEnd.find("clinics", offer.get("clinic_id").getAsInt());
    }

    private JsonObject doctor(JsonObject offer) {
        return backEnd.find("doctors", offer.get("doctor_id").getAsInt());
    }

    private JsonObject category(JsonObject offer) {
        return backEnd.find("categories", offer.get("category_id").getAsInt());
    }

    private JsonObject subCategory(JsonObject offer) {
        return findSubCategory(offer.get("sub_category_id").getAsString());
    }

    /** A category by its id or its name. */
    private JsonObject findCategory(String idOrName) {
        for (JsonElement element : backEnd.list("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("id").getAsString().equals(idOrName) || category.get("name").getAsString().equals(idOrName)) {
                return category;
            }
        }
        return null;
    }

    /** A sub-category by its id or its name. */
    private JsonObject findSubCategory(String idOrName) {
        for (JsonElement category : backEnd.list("categories")) {
            for (JsonElement element : category.getAsJsonObject().getAsJsonArray("sub_categories")) {
                JsonObject sub = element.getAsJsonObject();
                if (sub.get("id").getAsString().equals(idOrName) || sub.get("name").getAsString().equals(idOrName)) {
                    return sub;
                }
            }
        }
        return null;
    }

    private boolean inCategory(JsonObject offer, String idOrName) {
        return idOrName.isEmpty() || category(offer).equals(findCategory(idOrName));
    }

    private boolean inSubCategory(JsonObject offer, String idOrName) {
        return idOrName.isEmpty() || subCategory(offer).equals(findSubCategory(idOrName));
    }

    /** Whether the offer has every service named. */
    private boolean hasServices(JsonObject offer, Set<String> services) {
        Set<String> has = new LinkedHashSet<>();
        for (JsonObject setting : settingsOf(offer)) {
            has.add(setting.get("service").getAsString());
        }
        return has.containsAll(services);
    }

    /** The location the app sent, or the centre of its city. */
    private double[] location(BackEnd.Request request, int cityId) {
        try {
            return new double[]{Double.parseDouble(request.param("latitude")), Double.parseDouble(request.param("longitude"))};
        } catch (RuntimeException e) {
            JsonObject city = backEnd.find("cities", cityId > 0 ? cityId : 1);
            return new double[]{city.get("latitude").getAsDouble(), city.get("longitude").getAsDouble()};
        }
    }

    private static double distance(double[] from, JsonObject place) {
        double lat1 = Math.toRadians(from[0]), lat2 = Math.toRadians(place.get("latitude").getAsDouble());
        double dLat = lat2 - lat1, dLon = Math.toRadians(place.get("longitude").getAsDouble() - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** One page (from 1) of the list, with the page count; "items" holds the page. */
    private static Map<String, Object> page(List<JsonObject> all, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "success");
        body.put("message", "");
        body.put("total_pages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        body.put("items", from < all.size() ? all.subList(from, Math.min(all.size(), from + PAGE_SIZE)) : List.of());
        return body;
    }

    private static boolean contains(String value, String key) {
        return !key.isEmpty() && value.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }

    private static String text(String value) {
        return value == null ? "" : value.trim();
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(text(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The comma-separated names, without blanks. */
    private static Set<String> names(String value) {
        Set<String> out = new LinkedHashSet<>();
        for (String name : text(value).split(",")) {
            if (!name.trim().isEmpty()) {
                out.add(name.trim());
            }
        }
        return out;
    }

    private static List<Integer> ids(JsonArray array) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement element : array) {
            out.add(element.getAsInt());
        }
        return out;
    }

    private static JsonArray array(Set<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }
    //endregion
}
