package com.webengage.sdk.android.utils;

/**
 * Stand-in for the WebEngage SDK's gender values.
 */
public enum Gender {
    MALE, FEMALE
}
