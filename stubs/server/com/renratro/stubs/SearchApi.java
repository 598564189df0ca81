package com.renratro.stubs;

/**
 * Part of the back end's stand-in: clinic and offer search, offer detail and specialists.
 */
class SearchApi {

    static void register(BackEnd backEnd) {
    }
}
