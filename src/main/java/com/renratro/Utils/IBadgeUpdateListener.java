package com.renratro.Utils;

/**
 * What the screens ask of the activity that holds them: the toolbar, the bottom tabs and the
 * screens that only the activity opens.
 */
public interface IBadgeUpdateListener {

    void switchToolbarState(int state);

    void setHeaderTitle(String title);

    void showHeaderTitle(int visibility);

    void setHeadtTitleVisibility(int visibility);

    void setBackButtonVisibility(int visibility);

    void setBottomTabVisiblity(int visibility);

    void setToolbarVisibility(int visibility);

    void hideToolbar();

    void setChatVisibility(int visibility);

    void changeChatIcon(int resId);

    void setGridButton(int visibility);

    void setSaveButtonVisibility(int visibility);

    void setShareButtonVisibility(int visibility);

    void setOfferListingVisibility(int visibility);

    void setStatusBarGradient();

    void setMainLoyaltyPoints(double points, boolean visible);

    void updateChatMessages();

    void navtoLogin();

    void navtoSetPasswordDialog();

    void navToOffersDetailFragment();

    void navToAppointmentFromChat();

    void navToBankTransferDetail();
}
