package com.renratro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.tabs.TabLayout;
import com.renratro.AppointmentAuxiliries.CartFragment;
import com.renratro.AppointmentAuxiliries.PaymentTransferDetailFragment;
import com.renratro.HomeAuxiliaries.ChatFragment;
import com.renratro.HomeAuxiliaries.HomeOffersFragment;
import com.renratro.HomeAuxiliaries.HomeOffersNearestClinicFragment;
import com.renratro.HomeAuxiliaries.NewArrivalsFragment;
import com.renratro.HomeAuxiliaries.OfferDetailNewFragment;
import com.renratro.HomeAuxiliaries.SearchFragment;
import com.renratro.ParentFragments.AppointmentsFragment;
import com.renratro.ParentFragments.HomeFragment;
import com.renratro.ParentFragments.MoreFragment;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.SetPasswordDialog;
import com.renratro.Utils.TabibDeepLinkDestination;
import com.renratro.Utils.TabibDeepLinkHandler;

import java.util.Arrays;
import java.util.function.Consumer;

/**
 * The app's one main screen: the toolbar, the content frame that every screen is added to, and
 * the bottom tabs (home, appointments, cart, more).
 */
public class MainActivity extends AppCompatActivity implements IBadgeUpdateListener {

    public static final int TAB_HOME = 0, TAB_APPOINTMENTS = 1, TAB_CART = 2, TAB_MORE = 3;
    private static final String[] TAB_TAGS = {"HomeFragment", "AppointmentsFragment", "CartFragment", "MoreFragment"};
    private static final String KEY_SELECTED_TAB = "selected_tab";

    private View llToolbar, llSearch;
    private ImageView imvBack, imvChat, imvGrid;
    private TextView txvTitle, txvSearch, txvCity;
    private TabLayout tabLayout;
    /** The screen of an https link that the app was started or given, opened once the tabs are resumed. */
    private TabibDeepLinkDestination linkDestination;
    /** Made again from saved state: the restored screen on top sets its toolbar again once resumed. */
    private boolean restored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.getInstance().setDefLanguage(this);
        setContentView(R.layout.activity_main);
        llToolbar = findViewById(R.id.act_main_toolbar);
        imvBack = findViewById(R.id.act_main_toolbar_back);
        imvChat = findViewById(R.id.act_main_toolbar_chat);
        txvTitle = findViewById(R.id.act_main_toolbar_title);
        tabLayout = findViewById(R.id.act_main_tabs);
        imvBack.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        imvGrid = findViewById(R.id.act_main_toolbar_grid);
        imvGrid.setOnClickListener(v -> toggleOfferGrid());
        llSearch = findViewById(R.id.act_main_toolbar_search_layout);
        txvSearch = findViewById(R.id.act_main_toolbar_search);
        txvCity = findViewById(R.id.act_main_toolbar_city);
        txvSearch.setOnClickListener(v -> addScreen(new SearchFragment()));
        updateSearchHintTexts();

        int[] titles = {R.string.act_main_tab_home, R.string.act_main_tab_appointments, R.string.act_main_tab_cart, R.string.act_main_tab_more};
        for (int title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title), false);
        }
        // the restored screens stay as they were: the tab is only marked, before its listener
        if (savedInstanceState != null) {
            restored = true;
            tabLayout.selectTab(tabLayout.getTabAt(savedInstanceState.getInt(KEY_SELECTED_TAB, TAB_HOME)));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                showTab(tab.getPosition(), false);
            }
        });
        if (savedInstanceState == null) {
            tabLayout.selectTab(tabLayout.getTabAt(TAB_HOME));
            linkDestination = TabibDeepLinkHandler.parse(getIntent().getData());
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_TAB, Math.max(tabLayout.getSelectedTabPosition(), TAB_HOME));
    }

    /** A link given to the running app: the feed reads the custom ones from the intent, the https ones open here. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        linkDestination = TabibDeepLinkHandler.parse(intent.getData());
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (restored) {
            restored = false;
            reshowTopScreen();
        }
        if (linkDestination != null) {
            openLink(linkDestination);
            linkDestination = null;
        }
    }

    /**
     * The home tab, and above it the link's offer or collection, opened through the feed as its
     * own offers and collections open.
     */
    private void openLink(TabibDeepLinkDestination destination) {
        tabLayout.selectTab(tabLayout.getTabAt(TAB_HOME));
        whenFeedResumed(feed -> {
            AppConfig config = AppConfig.getInstance();
            if (destination instanceof TabibDeepLinkDestination.OfferDetail) {
                config.appointmntComngFrm = 3;
                config.mOfferDtlId = ((TabibDeepLinkDestination.OfferDetail) destination).getOfferId();
                feed.navToOffersDetailFragment();
            } else if (destination instanceof TabibDeepLinkDestination.CollectionOffers) {
                TabibDeepLinkDestination.CollectionOffers collection = (TabibDeepLinkDestination.CollectionOffers) destination;
                config.mShowAllCategoryType = "offer_collection";
                config.isComingFromOfferCollection = true;
                config.strCollectionId = collection.getCollectionId();
                feed.navtoHomeOffersNearestClinicFragment(collection.getCollectionName(), "");
            }
        });
    }

    /**
     * Runs the action once the home tab's feed has resumed: a feed that the home tab makes anew
     * resumes after its enter effect, and only then has its listener and asks for its data.
     */
    private void whenFeedResumed(Consumer<NewArrivalsFragment> action) {
        getSupportFragmentManager().executePendingTransactions();
        NewArrivalsFragment feed = null;
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof NewArrivalsFragment) {
                feed = (NewArrivalsFragment) f;
            }
        }
        if (feed == null) {
            return;
        }
        NewArrivalsFragment resumed = feed;
        feed.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                owner.getLifecycle().removeObserver(this);
                tabLayout.post(() -> action.accept(resumed));
            }
        });
    }

    // the screen of a tab
    private Fragment newTabFragment(int position) {
        switch (position) {
            case TAB_HOME:
                return new HomeFragment();
            case TAB_APPOINTMENTS:
                return new AppointmentsFragment();
            case TAB_CART:
                return new CartFragment();
            default:
                return new MoreFragment();
        }
    }

    /**
     * Adds a screen above the one shown on top (the last one added), which is hidden until back is
     * pressed; a screen that it left shown under it stays as it is.
     */
    private void addScreen(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment top = null;
        for (Fragment f : fm.getFragments()) {
            if (f.getId() == R.id.act_main_content_frg && !f.isHidden()) {
                top = f;
            }
        }
        if (top != null) {
            ft.hide(top);
        }
        String tag = fragment.getClass().getSimpleName();
        ft.add(R.id.act_main_content_frg, fragment, tag);
        ft.addToBackStack(tag);
        ft.commit();
    }

    /**
     * Back from signing in (IntroActivity finished): the tabs are made again for the signed-in user.
     */
    private void showSignedInUser() {
        AppConfig.getInstance().isComingFromLogin = false;
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // what the shown tab commits into its own view runs while that view is there
        fm.executePendingTransactions();
        FragmentTransaction ft = fm.beginTransaction();
        // the tabs' screens and the screens that home put into its own view
        for (Fragment f : fm.getFragments()) {
            ft.remove(f);
        }
        ft.commitNow();
        // the home tab's screen is made again under the shown tab: its feed asks for the signed-in
        // user's settings and points, and the shown tab's screen comes once the feed has resumed
        int shown = tabLayout.getSelectedTabPosition();
        showTab(TAB_HOME, false);
        whenFeedResumed(feed -> showTab(shown, false));
    }

    /**
     * Hides and shows again the screen on top, as back shows it: it sets its toolbar again, which
     * the home feed, made again under it, has just set to home's.
     */
    private void reshowTopScreen() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment top = null;
        for (Fragment f : fm.getFragments()) {
            if (f.getId() == R.id.act_main_content_frg && !f.isHidden()) {
                top = f;
            }
        }
        if (top != null && !(top instanceof HomeFragment)) {
            fm.beginTransaction().hide(top).commitNow();
            fm.beginTransaction().show(top).commitNow();
        }
    }

    /**
     * Clears the screens opened above the tabs, and those put outside the back stack (the done
     * screen of a payment), and shows the tab's own screen, made once, or made again when asked
     * anew. Both go in one step, so a tab's screen that those screens hid (home, whose feed is made
     * again when it shows) is not shown in between.
     */
    private void showTab(int position, boolean anew) {
        FragmentManager fm = getSupportFragmentManager();
        fm.executePendingTransactions();
        // the pops and the tab's transaction run together only when all may be reordered
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            ((FragmentTransaction) fm.getBackStackEntryAt(i)).setReorderingAllowed(true);
        }
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = fm.beginTransaction().setReorderingAllowed(true);
        // a tab's own screen is the first one with its tag (a complaint's done adds another
        // appointments list above the tabs); every other screen of the content frame goes
        Fragment[] tabs = new Fragment[TAB_TAGS.length];
        for (Fragment f : fm.getFragments()) {
            int tab = Arrays.asList(TAB_TAGS).indexOf(f.getTag());
            if (tab >= 0 && tabs[tab] == null) {
                tabs[tab] = f;
                ft.hide(f);
            } else if (f.getId() == R.id.act_main_content_frg) {
                ft.remove(f);
            }
        }
        Fragment frg = tabs[position];
        if (frg != null && anew) {
            ft.remove(frg);
            frg = null;
        }
        if (frg != null) {
            ft.show(frg);
        } else if ((frg = newTabFragment(position)) != null) {
            ft.add(R.id.act_main_content_frg, frg, TAB_TAGS[position]);
        }
        ft.commit();
    }

    // the toolbar's search field names what the search screen last stored as its filter
    public void updateSearchHintTexts() {
        boolean byDoctor = "By Doctor".equals(AppConfig.getInstance().loadSearchFilter());
        txvSearch.setHint(byDoctor ? R.string.act_main_search_hint_by_doctor : R.string.frg_search_hint);
    }

    public void navtoNewArrivalsFragment() {
        tabLayout.selectTab(tabLayout.getTabAt(TAB_HOME));
    }

    /**
     * Opens the cart tab with its screen made again, so that it shows what was just put in the cart.
     */
    public void navToCartFragment() {
        showTab(TAB_CART, true);
        tabLayout.selectTab(tabLayout.getTabAt(TAB_CART));
    }

    /**
     * The cart tab's badge: the number of items in the cart, none when it is empty.
     */
    public void updateCartTab() {
        TabLayout.Tab tab = tabLayout.getTabAt(TAB_CART);
        if (AppConfig.getInstance().unreadCartCount > 0) {
            tab.getOrCreateBadge().setNumber(AppConfig.getInstance().unreadCartCount);
        } else {
            tab.removeBadge();
        }
    }

    //region IBadgeUpdateListener
    /**
     * The parts that the screens' states name: 9 (search and city) the search field and the city
     * without title or back, the others the title; the grid in 2 (alerts and grid mode) and 12
     * (product listing); the alerts (chat) in 1, 2 and 11. The screens set back themselves.
     */
    @Override
    public void switchToolbarState(int state) {
        boolean searchCity = state == 9;
        llToolbar.setVisibility(View.VISIBLE);
        llSearch.setVisibility(searchCity ? View.VISIBLE : View.GONE);
        txvTitle.setVisibility(searchCity ? View.GONE : View.VISIBLE);
        imvGrid.setVisibility(state == 2 || state == 12 ? View.VISIBLE : View.GONE);
        imvChat.setVisibility(state == 1 || state == 2 || state == 11 ? View.VISIBLE : View.GONE);
        if (searchCity) {
            imvBack.setVisibility(View.GONE);
            txvCity.setText(AppConfig.getInstance().loadCityName());
        }
    }

    @Override
    public void setHeaderTitle(String title) {
        txvTitle.setText(title);
    }

    @Override
    public void showHeaderTitle(int visibility) {
        txvTitle.setVisibility(visibility);
    }

    @Override
    public void setHeadtTitleVisibility(int visibility) {
        txvTitle.setVisibility(visibility);
    }

    @Override
    public void setBackButtonVisibility(int visibility) {
        imvBack.setVisibility(visibility);
    }

    @Override
    public void setBottomTabVisiblity(int visibility) {
        tabLayout.setVisibility(visibility);
    }

    @Override
    public void setToolbarVisibility(int visibility) {
        llToolbar.setVisibility(visibility);
    }

    @Override
    public void hideToolbar() {
        llToolbar.setVisibility(View.GONE);
    }

    @Override
    public void setChatVisibility(int visibility) {
        imvChat.setVisibility(visibility);
    }

    @Override
    public void changeChatIcon(int state) {
        // the screens pass a state (1 on the payment screens), not a drawable
        imvChat.setImageResource(R.drawable.ic_chat);
    }

    @Override
    public void setGridButton(int visibility) {
        imvGrid.setVisibility(visibility);
    }

    // the grid button: the shown offer list between two columns and one
    private void toggleOfferGrid() {
        int columns = AppConfig.getInstance().gridColumn == 2 ? 1 : 2;
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f instanceof HomeOffersFragment) {
                ((HomeOffersFragment) f).changeGridView(columns);
            } else if (f.isVisible() && f instanceof HomeOffersNearestClinicFragment) {
                ((HomeOffersNearestClinicFragment) f).changeGridView(columns);
            }
        }
    }

    @Override
    public void setSaveButtonVisibility(int visibility) {
    }

    @Override
    public void setShareButtonVisibility(int visibility) {
    }

    @Override
    public void setOfferListingVisibility(int visibility) {
    }

    @Override
    public void setStatusBarGradient() {
    }

    /** The feed has the user's points and profits: the More tab, when shown, is made again with them. */
    @Override
    public void setMainLoyaltyPoints(double points, boolean visible) {
        Fragment more = getSupportFragmentManager().findFragmentByTag(TAB_TAGS[TAB_MORE]);
        if (visible && more != null && more.isVisible()) {
            getSupportFragmentManager().beginTransaction().detach(more).commit();
            getSupportFragmentManager().beginTransaction().attach(more).commit();
        }
    }

    @Override
    public void updateChatMessages() {
        imvChat.setImageResource(AppConfig.getInstance().isUnreadMessages ? R.drawable.ic_chat_unread : R.drawable.ic_chat);
        updateMoreTab();
    }

    @Override
    public void navtoLogin() {
        startActivity(new Intent(this, IntroActivity.class));
    }

    @Override
    public void navtoSetPasswordDialog() {
        // The dialog reports 3 when the password is set and the user pressed done, 2 when closed.
        final SetPasswordDialog[] setPasswordDialog = new SetPasswordDialog[1];
        setPasswordDialog[0] = new SetPasswordDialog(this, "login", "", AppConfig.getInstance().mUser.Name,
                AppConfig.getInstance().mUser.MobNum, eventType -> {
            if (eventType == 3) {
                AppConfig.getInstance().mUser.mUserSetPassword = true;
                AppConfig.getInstance().saveUserProfile();
            }
            setPasswordDialog[0].dismiss();
        });
        setPasswordDialog[0].show();
    }

    @Override
    public void navToOffersDetailFragment() {
        addScreen(new OfferDetailNewFragment());
    }

    @Override
    public void navToAppointmentFromChat() {
        tabLayout.selectTab(tabLayout.getTabAt(TAB_APPOINTMENTS));
    }

    @Override
    public void navToBankTransferDetail() {
        addScreen(new PaymentTransferDetailFragment());
    }
    //endregion

    //region chat
    /** The last chat screen made; it registers itself here. */
    private ChatFragment chatFragment;

    /** The chat screen registers itself as it makes its view, so that the socket's replies reach it. */
    public void imageBitmpLstnr(ChatFragment fragment) {
        chatFragment = fragment;
    }

    /** The toolbar's chat icon opens the chat, or the sign-in for a guest. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        imvChat.setOnClickListener(v -> {
            if (AppConfig.getInstance().mUser.isLoggedIn) {
                initializeChatWindow();
                showChatWindow();
            } else {
                navtoLogin();
            }
        });
    }

    /** Connects the signed-in user's chat whenever the app comes to the front. */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppConfig.getInstance().isComingFromLogin) {
            showSignedInUser();
        }
        checkIsSocketConnected();
    }

    /** The socket's listeners hold this activity: the socket goes with it. */
    @Override
    protected void onDestroy() {
        AppConfig config = AppConfig.getInstance();
        if (config.mSocket != null) {
            config.mSocket.off();
            config.mSocket.disconnect();
            config.mSocket = null;
        }
        config.isSocketConnected = false;
        config.isConnecting = false;
        super.onDestroy();
    }

    /**
     * Creates the chat socket with its listeners once, and connects it while the signed-in user is
     * neither connected nor connecting and the chat server is known.
     */
    public void checkIsSocketConnected() {
        AppConfig config = AppConfig.getInstance();
        String url = config.getChatServerUrl();
        if (!config.mUser.isLoggedIn || url == null || config.isSocketConnected || config.isConnecting) {
            return;
        }
        if (config.mSocket == null) {
            try {
                config.mSocket = io.socket.client.IO.socket(url);
            } catch (java.net.URISyntaxException e) {
                e.printStackTrace();
                return;
            }
            config.mSocket.on(io.socket.client.Socket.EVENT_CONNECT, new com.renratro.SocketIOAuxiliaries.OnConnectedListener(this, this));
            config.mSocket.on(io.socket.client.Socket.EVENT_DISCONNECT, new com.renratro.SocketIOAuxiliaries.OnDisconnectListener(this, this));
            config.mSocket.on(io.socket.client.Socket.EVENT_PONG, new com.renratro.SocketIOAuxiliaries.OnPongListener(this, this));
            config.mSocket.on("userMessages", new com.renratro.SocketIOAuxiliaries.UserMessagesListener(this, this));
            // a new message: SendMessageListener keeps it, then ReceiveMessageListener passes it on once
            config.mSocket.on("receiveMessage", new com.renratro.SocketIOAuxiliaries.SendMessageListener(this, this));
            config.mSocket.on("receiveMessage", new com.renratro.SocketIOAuxiliaries.ReceiveMessageListener(this, this));
            config.mSocket.on("typing", new com.renratro.SocketIOAuxiliaries.TypingMessageListener(this, this));
        }
        config.isConnecting = true;
        config.mSocket.connect();
    }

    /** Joins the user's room, where the server pushes the user's new messages and support's typing. */
    public void joinRoom() {
        config().mSocket.emit("joinRoom", chatPayload());
    }

    /** Asks the server how many support messages the user has not read, for the chat icon and the More tab. */
    public void getUnreadMessagesCunt() {
        config().mSocket.emit("unreadMessagesCount", new Object[]{chatPayload()}, args -> runOnUiThread(() -> {
            com.renratro.SocketIOAuxiliaries.RModel_GetMessages counts = new com.google.gson.Gson()
                    .fromJson(String.valueOf(args[0]), com.renratro.SocketIOAuxiliaries.RModel_GetMessages.class);
            config().unreadMsgsCount = counts.getUserUnreadCount();
            config().isUnreadMessages = counts.getUserUnreadCount() > 0;
            updateChatMessages();
        }));
    }

    /** A page of the history came (UserMessagesListener.responseObject): the open chat shows it. */
    public void userMessages() {
        ChatFragment chat = openChat();
        if (chat != null) {
            chat.updateAllMessages();
        }
    }

    /**
     * A new message came (SendMessageListener.responseObject): the open chat shows it and marks it
     * read; else it counts among the unread ones.
     */
    public void sendMessage() {
        ChatFragment chat = openChat();
        if (chat != null) {
            chat.updateReceiveMessage();
            chat.readMessageEmitter();
        } else {
            getUnreadMessagesCunt();
        }
    }

    /** Support is typing: the open chat says so. */
    public void showTyping(boolean isTyping) {
        ChatFragment chat = openChat();
        if (chat != null && isTyping) {
            chat.showTypingText();
        } else if (chat != null) {
            chat.hideTypingText();
        }
    }

    /** The socket went down: no reply will close the progress dialogs. */
    public void dismissProgressDialogues() {
        ChatFragment chat = openChat();
        if (chat != null) {
            chat.dismissDialogue();
        } else {
            config().hideProgressDialog();
        }
    }

    /** Gets the chat's connection ready for the chat window. */
    public void initializeChatWindow() {
        checkIsSocketConnected();
    }

    /** Opens the chat window above the screen shown. */
    public void showChatWindow() {
        addScreen(new ChatFragment());
    }

    /** The chat screen while it is open, else null. */
    private ChatFragment openChat() {
        return chatFragment != null && chatFragment.isAdded() && chatFragment.getView() != null ? chatFragment : null;
    }

    /** Shows the user's unread chat messages on the More tab. */
    public void updateMoreTab() {
        TabLayout.Tab more = tabLayout.getTabAt(TAB_MORE);
        if (config().isUnreadMessages) {
            more.getOrCreateBadge().setNumber(config().unreadMsgsCount);
        } else {
            more.removeBadge();
        }
    }

    private static AppConfig config() {
        return AppConfig.getInstance();
    }

    private org.json.JSONObject chatPayload() {
        org.json.JSONObject payload = new org.json.JSONObject();
        try {
            payload.put("user_id", config().mUser.User_Id);
            payload.put("from", "user");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }
    //endregion
}
