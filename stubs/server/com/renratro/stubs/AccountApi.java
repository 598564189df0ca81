package com.renratro.stubs;

/**
 * Part of the back end's stand-in: sign up, sign in, passwords, profile, wallet, loyalty points and profits.
 */
class AccountApi {

    static void register(BackEnd backEnd) {
    }
}
