package com.renratro.HomeAuxiliaries;

/**
 * A city the user can choose.
 */
public class DModelCities {

    private int id;
    private String cityName;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
