package com.renratro.loyalty;

/**
 * One line of the user's points record: points earned ("add") or spent.
 */
public class PointDetail {

    private double points;
    private String action;
    private String description;
    private String created_at;

    public double getPoints() {
        return points;
    }

    public String getAction() {
        return action;
    }

    public String getDescription() {
        return description;
    }

    public String getCreated_at() {
        return created_at;
    }
}
