/*
 * Declares an empty class with no fields or methods.
 */
package com.renratro.HomeAuxiliaries.WebServices;

public class Chat_WEbhit_Get_chat_user_profile {

}
