package com.webengage.sdk.android;

import com.webengage.sdk.android.utils.Gender;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the WebEngage SDK's user profile: keeps who is logged in and their attributes,
 * where the real SDK would send them to its service.
 */
public class User {

    private String cuid;
    private boolean pushOptIn;
    private final Map<String, Object> attributes = new HashMap<>();

    public synchronized void login(String cuid) {
        this.cuid = cuid;
    }

    public synchronized void logout() {
        cuid = null;
        attributes.clear();
    }

    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setEmail(String email) {
        setAttribute("we_email", email);
    }

    public void setFirstName(String name) {
        setAttribute("we_first_name", name);
    }

    public void setLastName(String name) {
        setAttribute("we_last_name", name);
    }

    public void setPhoneNumber(String phone) {
        setAttribute("we_phone", phone);
    }

    public void setBirthDate(String date) {
        setAttribute("we_birth_date", date);
    }

    public synchronized void setGender(Gender gender) {
        attributes.put("we_gender", gender);
    }

    public synchronized void setDevicePushOptIn(boolean optIn) {
        pushOptIn = optIn;
    }


}
