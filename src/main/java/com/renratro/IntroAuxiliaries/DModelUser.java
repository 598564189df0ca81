/*
 * Holds account, guest and session data as plain mutable fields. Every field is public and starts
 * as an empty string, zero or false, except isPushOn, which starts true, so a new instance never
 * holds a null string.
 */
package com.renratro.IntroAuxiliaries;

public class DModelUser {

    public int User_Id = 0;
    public String Guest_Id = "";
    public String Name = "";
    public String GuestName = "";
    public String GuestEmail = "";
    public String Email = "";
    public String MobNum = "";
    public String Image = "";
    public String Address = "";
    public boolean isPushOn = true;  // true (on) - false (off)
    public boolean isLoggedIn = false;
    public String User_AccessToken = "";
    public String uId = "";
    public String client = "";
    public float mAppVersionCode = 0;
    public float mAppVersionName = 0;
    public String iqamaId = "";

    public boolean mUserSetPassword = false;
    public String tempPhoneNo = "";


    public DModelUser() {

    }
}
