package com.renratro.stubs;

/**
 * Part of the back end's stand-in: the cart, checkout, bills and payment.
 */
class CartApi {

    static void register(BackEnd backEnd) {
    }
}
