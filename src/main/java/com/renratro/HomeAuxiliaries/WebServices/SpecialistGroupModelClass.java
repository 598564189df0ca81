package com.renratro.HomeAuxiliaries.WebServices;

import java.util.List;

/**
 * A titled group of specialists, as the home feed and the offer lists send it.
 */
public class SpecialistGroupModelClass {

    private int id;
    private String title;
    private List<SpecialistModelClass> specialists;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<SpecialistModelClass> getSpecialists() {
        return specialists;
    }
}
