/*
 * Holds three integer ids, for an offer, an appointment and a doctor, each starting at 0 so an
 * unset id reads as 0; getters and setters store and return them unchanged.
 */
package com.renratro.AppointmentAuxiliries;

public class DModelRate {

    private int offer_id = 0;
    private int appointmentid = 0;
    private int doctor_id = 0;

    public int getAppointmentid() {
        return appointmentid;
    }

    public void setAppointmentid(int appointmentid) {
        this.appointmentid = appointmentid;
    }

    public int getDoctorId() {
        return doctor_id;
    }

    public void setDoctorId(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public int getOfferId() {
        return offer_id;
    }

    public void setOfferId(int offer_id) {
        this.offer_id = offer_id;
    }
}
