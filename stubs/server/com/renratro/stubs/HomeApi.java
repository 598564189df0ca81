package com.renratro.stubs;

/**
 * Part of the back end's stand-in: the home feed, offers, categories, collections and likes.
 */
class HomeApi {

    static void register(BackEnd backEnd) {
    }
}
