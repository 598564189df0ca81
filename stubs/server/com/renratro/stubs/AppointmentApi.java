package com.renratro.stubs;

/**
 * Part of the back end's stand-in: appointments, tracking, ratings and complaints.
 */
class AppointmentApi {

    static void register(BackEnd backEnd) {
    }
}
