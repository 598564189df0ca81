package com.renratro.stubs;

/** Lets the tests read the back end's likes. */
public final class Likes {

    private Likes() {
    }

    public static boolean isLiked(int userId, int offerId) {
        return HomeApi.isLiked(userId, offerId);
    }
}
