/*
 * Holds one time slot, made up of two label strings, a selected flag, the date the slot belongs to
 * and a separate minimum date, all stored as given with plain accessors.
 */
package com.renratro.AppointmentAuxiliries;

import java.util.Date;

public class DModelTimeSlot {
    public Date selectedDate;
    /**
     * Both labels stay null when the one-argument constructor is used.
     */
    private String mAmPmTimeSlot, mTimeSlot;
    private boolean isTimeSelected;// to get highlighted time Slot
    private Date minimumDate;

    /**
     * Stores its argument in selectedDate, not in the minimumDate field, so minimumDate stays null
     * after either constructor until setMinimumDate is called.
     */
    public DModelTimeSlot(Date minimumDate) {
        this.selectedDate = minimumDate;
    }

    /**
     * Sets every field except minimumDate, which remains null.
     */
    public DModelTimeSlot(String mAmPmTimeSlot, String mTimeSlot, boolean isTimeSelected, Date selectedDate) {
        this.mAmPmTimeSlot = mAmPmTimeSlot;
        this.mTimeSlot = mTimeSlot;
        this.isTimeSelected = isTimeSelected;
        this.selectedDate = selectedDate;
    }

    public Date getMinimumDate() {
        return minimumDate;
    }

    public void setMinimumDate(Date minimumDate) {
        this.minimumDate = minimumDate;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public String getmAmPmTimeSlot() {
        return mAmPmTimeSlot;
    }

    public void setmAmPmTimeSlot(String mAmPmTimeSlot) {
        this.mAmPmTimeSlot = mAmPmTimeSlot;
    }

    public String getmTimeSlot() {
        return mTimeSlot;
    }

    public void setmTimeSlot(String mTimeSlot) {
        this.mTimeSlot = mTimeSlot;
    }

    public boolean isTimeSelected() {
        return isTimeSelected;
    }

    /**
     * Updates the flag that isTimeSelected returns; nothing here clears the flag on other slots.
     */
    public void setTimeSelected(boolean timeSelected) {
        isTimeSelected = timeSelected;
    }
}
