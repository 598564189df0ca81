package com.renratro.HomeAuxiliaries.WebServices;

/**
 * One specialist (a doctor) as the home feed, the offer lists and the specialist screens send
 * it: who they are, their clinic and how many offers they are assigned to.
 */
public class SpecialistModelClass {

    private int id;
    private String name;
    private String image;
    private String speciality;
    private String clinic_name;
    private String clinic_address;
    private int assigned_offers;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getClinic_name() {
        return clinic_name;
    }

    public String getClinic_address() {
        return clinic_address;
    }

    public int getAssigned_offers() {
        return assigned_offers;
    }
}
