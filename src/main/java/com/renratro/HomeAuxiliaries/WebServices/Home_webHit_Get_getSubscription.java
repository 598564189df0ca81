package com.renratro.HomeAuxiliaries.WebServices;

/**
 * The user's TG prime subscription as the home reply carries it in "subscription". Its status is
 * "active", "inactive" or "expired".
 */
public class Home_webHit_Get_getSubscription {

    public class Subscription {

        private String status;

        public String getStatus() {
            return status;
        }
    }
}
