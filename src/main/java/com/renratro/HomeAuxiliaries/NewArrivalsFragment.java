/*
 * Drives the home tab. It requests the home payload and fills banners, category pages, best-seller
 * offers, offer collections, section categories, nearest clinics and specialists from the static
 * model that the home web hit stores. Taps are routed to other fragments in the host's content
 * container. onResume is the hub: it takes the host as badgeListener, resets lists and adapters in
 * init, handles a pending launch link, rebinds the row touch listeners, and starts the home,
 * appointment-count, cart, loyalty, settings and profile requests. The home, like and unlike
 * requests are handed this fragment itself, and a successful showHomeResult runs updateData, which
 * restarts the banner timer and may show the home popup. Most selections travel through the shared
 * AppConfig singleton rather than fragment arguments, so callers assign those fields before each
 * transaction.
 */
package com.renratro.HomeAuxiliaries;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.renratro.AppointmentAuxiliries.AppointmentHelpers;
import com.renratro.AppointmentAuxiliries.PaymentTransferDetailFragment;
import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Get_cart_items;
import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.HomeAuxiliaries.WebServices.HomeActions_WebHit_POST_postAction;
import com.renratro.HomeAuxiliaries.WebServices.HomeWebHit_Post_ClickURL;
import com.renratro.HomeAuxiliaries.WebServices.Home_WebHit_Get_appointmentCount;
import com.renratro.HomeAuxiliaries.WebServices.Home_WebHit_Get_getHome;
import com.renratro.HomeAuxiliaries.WebServices.Home_Webhit_Get_Cart;
import com.renratro.HomeAuxiliaries.WebServices.Like_WebHit_Post_likeoffer;
import com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer;
import com.renratro.HomeAuxiliaries.WebServices.Settings_WebHit_Get_settings;
import com.renratro.HomeAuxiliaries.WebServices.SpecialistModelClass;
import com.renratro.HomeAuxiliaries.WebServices.UnLike_WebHit_Post_unlikeoffer;
import com.renratro.IntroAuxiliaries.WebServices.UpdateProfile_WebHit_Put_Update_app_version;
import com.renratro.MainActivity;
import com.renratro.ProfileAuxiliaries.WebServices.Profile_WebHit_Get_getProfile;
import com.renratro.R;
import com.renratro.Utils.AdditionalUserInfoDialog;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomAlertMessageBox;
import com.renratro.Utils.CustomDialogueConfirmationInterface;
import com.renratro.Utils.CustomPagerAdapter;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.CustomeLinearLayoutManager;
import com.renratro.Utils.ExpandableHeightGridView;
import com.renratro.Utils.ExtensionFunctionsKt;
import com.renratro.Utils.IAdapterCallback;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.ILocationAllowCallBack;
import com.renratro.Utils.IWebCallback;
import com.renratro.Utils.OnItemClickListener;
import com.renratro.Utils.RecyclerItemClickListener;
import com.renratro.Utils.TabibDeepLinkHandler;
import com.renratro.adjust.AdjustHelperUtility;
import com.renratro.loyalty.LoyaltyDetails_Get;
import com.renratro.loyalty.LoyaltyDialogFragment;
import com.renratro.loyalty.PointsFragment;
import com.renratro.profits.ProfitsFragment;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.squareup.picasso.Picasso;
import com.webengage.sdk.android.WebEngage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class NewArrivalsFragment extends Fragment implements View.OnClickListener,
        ILocationAllowCallBack, OnItemClickListener, IAdapterCallback {
    /**
     * Toolbar state handed to the host each time home becomes visible, both in onResume and in
     * onHiddenChanged; only the host gives the number a meaning.
     */
    private final byte SATE_TLBR_CITY_SEARCH = 9;
    /**
     * Holds the same value that navtoHomeOffersFragment passes to the host as a literal when it
     * opens the offers listing.
     */
    private final byte STATE_TLBR_PRODUCT_LISTING = 12;
    public TextView showAllText;

    private NestedScrollView scrollView1;
    private RecyclerView rvSectionCategories;
    private RecyclerView rvNearestClinic;
    public RecyclerView offerCollectionsRecycler;

    public RelativeLayout bestSellerContainer;
    /**
     * Rebuilt from scratch by getMedCatList on every localOnCreate, so it always holds exactly
     * nine fixed entries.
     */
    public ArrayList medCategories;
    public TextView appointmentCountText;
    private RecyclerView rvBestOffer;
    public RecyclerView specialistRecycler;

    private TextView btnPressPaymtnTransfer;
    public TextView seeAllSpecialistText;
    public ImageView ivChat;

    /**
     * Built in localOnCreate over bestSellerOffers. updateData and the like and unlike results
     * call notifyDataSetChanged on it, so it has to exist before a home result or like result is
     * applied.
     */
    private BestSellerAdapter bstSellerAdptr;

    /**
     * Set to null by init on every resume, so the next updateData builds a new adapter with its
     * own layout manager instead of notifying an old one.
     */
    public OfferCollectionAdapter offerCollectionAdapter;
    /**
     * Rows for the collections list. Each row is either a Flat Tile with an empty grid list or a
     * Grid Tile pair holding exactly two tiles. It is created once in bindViews, and updateData
     * clears it in place rather than replacing it.
     */
    public ArrayList offerCollections;
    /**
     * Section categories shown in rvSectionCategories. The section touch listener reads it by
     * adapter position, so its order must match what the adapter shows.
     */
    public ArrayList offerSections;
    public ArrayList latestOffers;
    /**
     * Replaced by a new list in init and then handed to the best-seller adapter in localOnCreate.
     * updateData refills that same list, and onAdapterEventFired and the like handlers index into
     * it by row position.
     */
    public ArrayList bestSellerOffers;
    public ArrayList drVisitOffers;
    /**
     * Holds one entry per nearest doctor plus a trailing view-all entry. The clinic touch listener
     * reads it by position, so positions line up with the adapter rows.
     */
    public ArrayList nearestClinics;
    private CustomeLinearLayoutManager layoutManager;
    private CustomeLinearLayoutManager layoutManagerNearestClinic;

    /**
     * Pages for offerCategoriesPager. The list is cleared and refilled on every home result,
     * whether the request succeeded or failed.
     */
    public ArrayList offerCategories;
    public ImageView imvHotAction;
    public ImageView imvInviteFreindsGift;

    public ViewPager offerCategoriesPager;

    /**
     * Drives banner auto-scroll. updateData cancels any previous timer and starts a new one;
     * onPause cancels it.
     */
    public Timer bannerTimer;
    /**
     * The most recent promotion dialog. The popup's click handlers dismiss whichever instance this
     * field holds at the moment they run.
     */
    private Dialog dlgPromotions;
    private LinearLayout llInsideScrollView;
    private ShimmerFrameLayout shimmerFrameLayout;
    private LinearLayout skelton;
    private LinearLayout llNearestClinicHeading;
    public NewArrivalViewPagrAdapter bannerAdapter;
    public ViewPager bannerViewPager;
    public CircleIndicator bannerIndicator;
    /**
     * Next banner page the timer moves to. It starts at 0 and is not reset when a new home payload
     * arrives.
     */
    public int bannerPosition;
    public CustomPagerAdapter categoryPagerAdapter;
    public CircleIndicator categoryIndicator;

    public RelativeLayout nearestClinicContainer;
    public ConstraintLayout loyaltyBannerLayout;
    public ShapeableImageView loyaltyBannerImage;

    public ImageView imvSelectedForYou;
    public ImageView imvCallToAction;
    public ImageView imvCallToAction2;
    public ImageView imvRecentlyAdded;
    private SectionCategoriesAdapter sCatAdapter;
    private NearestClinicAdapter nearestClinicAdapter;
    private SpecialistHomeAdapter specialistHomeAdapter;

    public FloatingActionButton cashFab;
    public FloatingActionButton locationFab;
    public FloatingActionButton reportFab;
    public FloatingActionMenu floatingMenu;
    public ImageView crossPaymentTrasfer;
    public Button qualityImproveButton;
    private TextView txvComeLater;

    /**
     * Set by a section tap. navtoHomeOffersFragment reads it once to pick slide animations and
     * then clears it, so the flag stays set until that method next runs.
     */
    private boolean isSuperCategories = false;
    public RelativeLayout progressBarLayout;

    private SwipeRefreshLayout srlFavrts;
    public RelativeLayout coinLayout;
    private TextView tvSpecialistTitle;

    /**
     * The host activity, cast in every onResume. Login, set-password, toolbar, tab, points and
     * offer-detail navigation all go through it, so any call that uses it needs a prior onResume.
     */
    public IBadgeUpdateListener badgeListener;
    /**
     * Copied from the home payload's session id on each home result that carries data.
     */
    private String sessionID;

    /**
     * Created the first time showUserSegmentationDialog needs it, then reused so the same dialog
     * is never stacked twice.
     */
    private AdditionalUserInfoDialog additionalUserInfoDialog;
    /**
     * Kept so onResume can remove the previous listener before adding a new one. Without the
     * removal, each resume would add another listener and a single tap would navigate once per
     * listener.
     */
    private RecyclerItemClickListener sectionTouchListener;
    /**
     * Uses the same remove-then-add handling as sectionTouchListener, applied to the
     * nearest-clinic row.
     */
    private RecyclerItemClickListener clinicTouchListener;

    /**
     * Looks up every view in the inflated layout and wires the click listeners that onClick
     * switches on. It runs once per view creation, from onCreateView, so every view used later in
     * onResume is bound here first. It also creates offerCollections, offerSections and
     * offerCategories. Each horizontal row gets its own layout manager, because a RecyclerView
     * layout manager can serve only one list.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews(View view) {

        bannerViewPager = (ViewPager) view.findViewById(R.id.frg_new_arrvl_view_pager_img);
        offerCategoriesPager = (ViewPager) view.findViewById(R.id.viewPager);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        skelton = view.findViewById(R.id.skeleton);
        bannerIndicator = (CircleIndicator) view.findViewById(R.id.frg_new_arrvl_crcl_indctr);
        showAllText = (TextView) view.findViewById(R.id.frg_new_arrvl_txv_show_all);
        ExpandableHeightGridView grvBestSellerOffers = (ExpandableHeightGridView) view.findViewById(R.id.frg_new_arrvl_grv_bst_sellr_offrs);
        offerCollectionsRecycler = (RecyclerView) view.findViewById(R.id.frg_new_arrvl_grv_offrs_cllctn);
        imvHotAction = (ImageView) view.findViewById(R.id.imv_hot_action);
        imvInviteFreindsGift = (ImageView) view.findViewById(R.id.frg_new_arrival_imv_gift);
        bestSellerContainer = (RelativeLayout) view.findViewById(R.id.frg_new_arrvl_rl_cntnr_bst_sellr);
        srlFavrts = (SwipeRefreshLayout) view.findViewById(R.id.frg_new_arrival_srl_home);
        llInsideScrollView = (LinearLayout) view.findViewById(R.id.frg_new_arrvl_rl_inside_scroll_view);
        floatingMenu = view.findViewById(R.id.material_design_android_floating_action_menu);
        cashFab = view.findViewById(R.id.material_design_floating_action_menu_cash);
        locationFab = view.findViewById(R.id.material_design_floating_action_menu_location);
        reportFab = view.findViewById(R.id.material_design_floating_action_menu_report);
        progressBarLayout = view.findViewById(R.id.rl_progressBar);
        qualityImproveButton = view.findViewById(R.id.frg_new_arrivals_btn_lif_quality_improve);
        txvComeLater = view.findViewById(R.id.frg_new_arrivals_txv_come_later);
        appointmentCountText = view.findViewById(R.id.frg_new_arrivals_txv_appt_count);
        TextView imvCallToAction = (TextView) view.findViewById(R.id.frg_new_arrvl_txv_call_to_action_1);
        TextView imvCallToAction2 = (TextView) view.findViewById(R.id.frg_new_arrvl_txv_call_to_action_2);
        TextView imvSelectedForYou = (TextView) view.findViewById(R.id.frg_new_arrvl_txv_slctd_for_u);
        TextView imvRecentlyAddedd = (TextView) view.findViewById(R.id.frg_new_arrvl_txv_recently_added);
        scrollView1 = (NestedScrollView) view.findViewById(R.id.scrollView);
        coinLayout = view.findViewById(R.id.frg_new_arrival_imv_coin);
        RelativeLayout transferPaymentLayout = view.findViewById(R.id.frg_payment_transfer_rl);
        crossPaymentTrasfer = view.findViewById(R.id.txv_transfer_payment_cross);
        btnPressPaymtnTransfer = view.findViewById(R.id.txv_transfer_payment_pres_here);
        rvSectionCategories = view.findViewById(R.id.frg_home_rv_secondary_categories);
        rvNearestClinic = view.findViewById(R.id.frg_home_rv_nearest_clinic);
        llNearestClinicHeading = view.findViewById(R.id.frg_home_ll_nearest_clinic_heading);
        nearestClinicContainer = view.findViewById(R.id.frg_layout_rl_nearest_clinic);
        ivChat = view.findViewById(R.id.iv_chat);
        rvBestOffer=view.findViewById(R.id.rv_best_offers);
        categoryIndicator = (CircleIndicator) view.findViewById(R.id.frg_new_arrvl_crcl_indctr2);
        RelativeLayout viewPagerLayout = view.findViewById(R.id.layout_viewPager);
        specialistRecycler=view.findViewById(R.id.recyclerViewSpecialist);
        seeAllSpecialistText=view.findViewById(R.id.txv_see_all_specialist);
        tvSpecialistTitle=view.findViewById(R.id.tv_specialist_title);
        loyaltyBannerLayout = view.findViewById(R.id.lyt_banner_loyality);
        loyaltyBannerImage = view.findViewById(R.id.iv_loyalty_banner);
        seeAllSpecialistText.setOnClickListener(this);
        loyaltyBannerLayout.setOnClickListener(this);
        new CustomAlertMessageBox();
        offerCollections = new ArrayList();
        offerSections = new ArrayList();

        // Glide needs a live activity, so the two static icons are loaded only while the fragment
        // is attached.
        if (getActivity() != null) {
            Glide.with(getActivity()).load(R.drawable.icn_hot_offers_new).into(imvHotAction);
            Glide.with(getActivity()).load(R.drawable.ic_chat_home_new).into(imvInviteFreindsGift);
        }

        cashFab.setOnClickListener(this);
        locationFab.setOnClickListener(this);
        reportFab.setOnClickListener(this);
        qualityImproveButton.setOnClickListener(this);
        imvHotAction.setOnClickListener(this);
        coinLayout.setOnClickListener(this);
        btnPressPaymtnTransfer.setOnClickListener(this);
        crossPaymentTrasfer.setOnClickListener(this);
        llNearestClinicHeading.setOnClickListener(this);

        layoutManager = new CustomeLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rvSectionCategories.setLayoutManager(layoutManager);
        layoutManagerNearestClinic = new CustomeLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rvNearestClinic.setLayoutManager(layoutManagerNearestClinic);

        offerCategories = new ArrayList<>();

        // Pull-to-refresh is only allowed while the category pager is idle
        offerCategoriesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                srlFavrts.setEnabled(false);
            }

            @Override
            public void onPageSelected(int position) {
                srlFavrts.setEnabled(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    srlFavrts.setEnabled(true);
                } else {
                    srlFavrts.setEnabled(false);
                }
            }
        });

    }

    /**
     * Sign-in lives in the intro activity, which the host opens.
     */
    private void navigateToSignIn() {
        badgeListener.navtoLogin();
    }

    /**
     * Reads a city from the launch link. The piece of the data string after the first '=' is split
     * on '_', and its third part becomes the saved city; home and the appointment count then
     * reload. For a value part x_y_z the city is z. A link without '=', or with fewer than three
     * parts, throws on indexing; the catch leaves the city unchanged.
     */
    private void checkDeepLinkCityData() {
        Uri data = getActivity().getIntent().getData();
        if (data != null) {
            try {

                // This runs after checkDeepLinkData in onResume. That method empties the intent
                // data once it has handled a link, so this code only sees data that method left in
                // place.
                String[] campaignData = data.toString().split("=");
                String urlData = campaignData[1];
                String[] cityData = urlData.split("_");
                if (cityData[2] != null) {
                    AppConfig.getInstance().cityName = cityData[2];
                    AppConfig.getInstance().saveCity();
                    requestHome();
                    requestAppointmentCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes a launch link by the text before its first '='. An invite link stores its code for
     * guests and opens login. An offers link, or any unmatched link, opens offer detail by id. A
     * category link opens that category's offers. Any throw, such as a missing '=' or a
     * non-numeric id, is printed and skips the intent clearing at the end.
     */
    private void checkDeepLinkData() {
        Intent launchIntent = getActivity().getIntent();
        String action = launchIntent.getAction();
        Uri data = launchIntent.getData();
        if (data != null) {
            try {

                // Links recognised by the specialist deep link parser leave the intent untouched
                if (TabibDeepLinkHandler.parse(data) != null) {
                    return;
                }
                // For a data string p?id=42, index 0 is p?id and index 1 is 42. A link with no '='
                // throws on index 1 just below.
                String[] campaignData = data.toString().split("=");

                Log.e("checkdeepLink", "" + data + " " + action);
                if (campaignData[1] != null) {
                    if (campaignData[0].equalsIgnoreCase("tabeeb.com://invite_code")) { //Feature to handle invite_code campaign deeplink

                        Log.i("checkdeepLink", "invite true");
                        // Logged-in users who follow an invite link stay where they are. Only
                        // guests store the flag and code that the login flow reads.
                        if (!AppConfig.getInstance().mUser.isLoggedIn) {
                            AppConfig.getInstance().isComingFromInvitation = true;

                            AppConfig.getInstance().tempInvitationCode = campaignData[1] + "";
                            Log.i("checkdeepLink", "nav to login true");

                            badgeListener.navtoLogin();
                        }

                    } else if (ExtensionFunctionsKt.doesURLMatch(campaignData[0], "tabeeb.com://tabibgroup.net/offers")) {
                        // Each offer-detail route in this file sets appointmntComngFrm to 3 before
                        // it navigates. The offer id comes from a helper that extracts it from the
                        // full link, and parseInt throws on non-numeric text.
                        AppConfig.getInstance().appointmntComngFrm = 3;
                        AppConfig.getInstance().mOfferDtlId = Integer.parseInt(ExtensionFunctionsKt.extractOfferId(data.toString()));
                        navToOffersDetailFragment();

                    }
                    //check deeplinks for lab, skin, mens etc
                    else if (campaignData[0].startsWith("tabeeb.com://tabibgroup.net/category")) {
                        // The category slug is taken from the text before '='. A null slug skips
                        // routing but still clears the intent below.
                        String category = ExtensionFunctionsKt.extractCategory(campaignData[0]);
                        if (category != null) {
                            handleCategoryOpenDeeplink(category);
                        }

                    } else {
                        // Any other link is read as a bare offer id after '='. A non-numeric value
                        // throws, so the intent stays uncleared.
                        AppConfig.getInstance().appointmntComngFrm = 3;
                        AppConfig.getInstance().mOfferDtlId = Integer.parseInt(campaignData[1]);
                        navToOffersDetailFragment();

                    }
                }
                // Emptying the extras, action, data and flags is what stops the same link from
                // being routed again on the next resume, and from reaching checkDeepLinkCityData.
                launchIntent.replaceExtras(new Bundle());
                launchIntent.setAction("");
                launchIntent.setData(null);
                launchIntent.setFlags(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Resets per-resume state. It clears the filter name and the appointment-finished flag, gives
     * four home lists new empty ArrayLists, and drops the collection, section and clinic adapters
     * so updateData builds them afresh. Because bestSellerOffers is replaced here, localOnCreate
     * must rebuild the best-seller adapter afterwards, which onResume does by calling it later.
     */
    private void init() {
        AppConfig.getInstance().filterName = "";
        AppConfig.getInstance().isConfirmedAppointmentFinished = false;
        new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false);

        latestOffers = new ArrayList();
        bestSellerOffers = new ArrayList();
        drVisitOffers = new ArrayList();
        nearestClinics = new ArrayList();
        offerCollectionAdapter = null;
        sCatAdapter = null;
        nearestClinicAdapter = null;
    }
    /**
     * Builds medCategories from scratch with nine fixed entries in display order, each a label
     * paired with an icon drawable. It replaces the list instead of appending, so repeated calls
     * from localOnCreate never duplicate entries.
     */
    private void getMedCatList() {
        medCategories = new ArrayList();
        RModelMedCategory medCat1 = new RModelMedCategory();
        medCat1.setName("كل");
        medCat1.setImgId(R.drawable.icn_cat_all);
        medCategories.add(medCat1);

        RModelMedCategory medCat2 = new RModelMedCategory();
        medCat2.setName("تجميل");
        medCat2.setImgId(R.drawable.icn_cat_dermatology);
        medCategories.add(medCat2);

        RModelMedCategory medCat3 = new RModelMedCategory();
        medCat3.setName("تغذية و رشاقة");
        medCat3.setImgId(R.drawable.icn_cat_nutrition);
        medCategories.add(medCat3);

        RModelMedCategory medCat4 = new RModelMedCategory();
        medCat4.setName("أسنان");
        medCat4.setImgId(R.drawable.icn_cat_dental);
        medCategories.add(medCat4);

        RModelMedCategory medCat5 = new RModelMedCategory();
        medCat5.setName("عيون");
        medCat5.setImgId(R.drawable.icn_cat_ophthamology);
        medCategories.add(medCat5);

        RModelMedCategory medCat6 = new RModelMedCategory();
        medCat6.setName("علاج طبيعي");
        medCat6.setImgId(R.drawable.icn_cat_physical_theraphy);
        medCategories.add(medCat6);

        RModelMedCategory medCat7 = new RModelMedCategory();
        medCat7.setName("عمليات جراحية");
        medCat7.setImgId(R.drawable.icn_cat_lab);
        medCategories.add(medCat7);


        RModelMedCategory medCat8 = new RModelMedCategory();
        medCat8.setName("كشفيات مخفضة");
        medCat8.setImgId(R.drawable.icn_cat_health_prod);
        medCategories.add(medCat8);

        RModelMedCategory medCat9 = new RModelMedCategory();
        medCat9.setName("سبا");
        medCat9.setImgId(R.drawable.icn_cat_spa_beauty);
        medCategories.add(medCat9);
    }
    /**
     * Shows the title, the see-all link and the horizontal list together when the home payload has
     * a specialists group, and hides all three otherwise. Each call builds a new layout manager
     * and adapter, so a refreshed payload replaces the previous list. It dereferences the home
     * model and its data directly, so it needs a loaded payload.
     */
    private void initializeSpecialistHomeAdapter(){
        if(Home_WebHit_Get_getHome.rModel_home.getData().getSpecialists_group()!=null){
            tvSpecialistTitle.setText(Home_WebHit_Get_getHome.rModel_home.getData().getSpecialists_group().getTitle());
            tvSpecialistTitle.setVisibility(View.VISIBLE);
            seeAllSpecialistText.setVisibility(View.VISIBLE);
            specialistRecycler.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
            specialistRecycler.setLayoutManager(layoutManager);
            specialistHomeAdapter=new SpecialistHomeAdapter(requireContext(), this, Home_WebHit_Get_getHome.rModel_home.getData().getSpecialists_group().getSpecialists());
            specialistRecycler.setAdapter(specialistHomeAdapter);
        }
        else {

            specialistRecycler.setVisibility(View.GONE);
            seeAllSpecialistText.setVisibility(View.GONE);
            tvSpecialistTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Callback from the best-seller adapter. CurrentPosition indexes bestSellerOffers, and that
     * offer's id becomes the one to open; ArraySize is not read. Navigation goes through the host
     * rather than through navToOffersDetailFragment.
     */
    @Override
    public void onAdapterEventFired(int ArraySize, int CurrentPosition) {
        AppConfig.getInstance().appointmntComngFrm = 3;
        AppConfig.getInstance().mOfferDtlId = ((DModelHomeOffers) bestSellerOffers.get(CurrentPosition)).getId();
        badgeListener.navToOffersDetailFragment();
    }

    /**
     * Single click handler for the views registered in bindViews and localOnCreate. The three
     * floating-menu actions share one gate: guests get the register alert, users without a
     * password get the host's set-password dialog, and only after both checks is the action name
     * posted. The loyalty banner does nothing until a loyalty response with data has arrived.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dialog_btn_continue:
                break;
            // The type is set before navigating because navtoHomeOffersFragment passes no
            // arguments; the choice travels only through AppConfig.
            case R.id.frg_new_arrvl_txv_show_all:
                AppConfig.getInstance().mShowAllCategoryType = "bestseller";
                navtoHomeOffersFragment();
                break;
            case R.id.material_design_floating_action_menu_cash:
                // A password check follows the login check. A logged-in user without a password
                // never reaches the post.
                if (AppConfig.getInstance().mUser.isLoggedIn) {
                    if (AppConfig.getInstance().mUser.mUserSetPassword) {
                        requestPostAction("Payment");
                    } else {
                        badgeListener.navtoSetPasswordDialog();
                    }
                } else {
                    showAlertDialog();
                }

                break;
            case R.id.material_design_floating_action_menu_location:
                if (AppConfig.getInstance().mUser.isLoggedIn) {
                    if (AppConfig.getInstance().mUser.mUserSetPassword) {
                        requestPostAction("Location");
                    } else {
                        badgeListener.navtoSetPasswordDialog();
                    }
                } else {
                    showAlertDialog();
                }

                break;
            case R.id.material_design_floating_action_menu_report:
                if (AppConfig.getInstance().mUser.isLoggedIn) {
                    if (AppConfig.getInstance().mUser.mUserSetPassword) {
                        requestPostAction("Report");
                    } else {
                        badgeListener.navtoSetPasswordDialog();
                    }
                } else {
                    showAlertDialog();
                }

                break;
            // Both tracking calls fire on every heading tap, before the listing opens.
            case R.id.frg_home_ll_nearest_clinic_heading:

                WebEngageHelperUtility.Companion.getInstance().clinicListViewed();
                AdjustHelperUtility.Companion.getInstance().viewListing();
                navtoNearestClinicListingFragment();
                break;
            case R.id.txv_see_all_specialist:
                 navToAllSpecialistFragment();
                 break;
            // The coin and chat icons share one rule. Logged-in users open chat, which itself
            // needs a password. Guests go to login with isComingFromChat cleared.
            case R.id.frg_new_arrival_imv_coin:
                if (AppConfig.getInstance().mUser.isLoggedIn) {
                    navtoLiveChatScreen();
                } else {
                    AppConfig.getInstance().isComingFromChat = false;
                    badgeListener.navtoLogin();
                }
                break;
            case R.id.imv_hot_action:
                navtoHotActionOffersFragment();
                break;
            case R.id.lyt_banner_loyality:
                // Both the static response and its data are checked, because the banner is
                // clickable as soon as it is visible, which can be before the loyalty reply
                // arrives.
                if (LoyaltyDetails_Get.responseModel != null && LoyaltyDetails_Get.responseModel.getData() != null) {
                    setLoyaltyDialogData(LoyaltyDetails_Get.responseModel.getData());
                }
                break;
            case R.id.iv_chat:
                if (AppConfig.getInstance().mUser.isLoggedIn) {
                    navtoLiveChatScreen();
                } else {
                    AppConfig.getInstance().isComingFromChat = false;
                    badgeListener.navtoLogin();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Opens the specialist listing, passing the group id and title as string arguments. It
     * replaces the container content and hides this fragment, with the transaction on the back
     * stack. Without a specialists group it logs and shows a short toast instead, and with no
     * activity it does nothing.
     */
    private void navToAllSpecialistFragment(){
        if (getActivity() != null) {
            FragmentTransaction trans = requireActivity().getSupportFragmentManager().beginTransaction();
            if (Home_WebHit_Get_getHome.rModel_home != null && Home_WebHit_Get_getHome.rModel_home.getData() != null && Home_WebHit_Get_getHome.rModel_home.getData().getSpecialists_group() != null) {

                String specialistsGroupId = String.valueOf(Home_WebHit_Get_getHome.rModel_home.getData().getSpecialists_group().getId());
                String specialistsGroupTitle = String.valueOf(Home_WebHit_Get_getHome.rModel_home.getData().getSpecialists_group().getTitle());
                SpecialistListingFragment config = new SpecialistListingFragment();

                Bundle bundle = new Bundle();
                bundle.putString("specialist_group_id", specialistsGroupId);
                bundle.putString("specialist_title", specialistsGroupTitle);

                config.setArguments(bundle);

                trans.replace(R.id.act_main_content_frg, config, "SpecialistListingFragment");
                trans.addToBackStack("SpecialistListingFragment");
                trans.hide(this);
                trans.commit();
            } else {

                Log.e("NewArrivalsFragment", "Specialists group data is null");

                Toast.makeText(getContext(), "No specialist data available", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Chat opens only for users who have set a password; others get the host's set-password
     * dialog. The chat fragment is added on top and this fragment is only hidden, so back returns
     * to the same home instance.
     */
    private void navtoLiveChatScreen() {
        if (AppConfig.getInstance().mUser.mUserSetPassword) {
            if (getActivity() != null) {
                FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                ChatFragment chatFragment = new ChatFragment();
                transaction.add(R.id.act_main_content_frg, chatFragment, "ChatFragment");
                transaction.addToBackStack("ChatFragment");
                transaction.hide(this);
                transaction.commit();
            }
        } else {
            badgeListener.navtoSetPasswordDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeFlag();
    }

    /**
     * Only inflates and binds views here. All data loading waits for onResume.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_arrival, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Compares the server's Android version, parsed as a float, with the installed version and
     * prompts when the server's is higher. Example: server 2.5, installed 2.4 and no stored
     * dismissal give a prompt, which is forced only when force_update is the text true in any
     * case. An installed version of 0 never prompts, and non-numeric server text throws inside the
     * try and is ignored.
     */
    public void performForceUpdateCheck() {
        if (Settings_WebHit_Get_settings.responseObject != null && Settings_WebHit_Get_settings.responseObject.getSetting() != null) {
            if (Settings_WebHit_Get_settings.responseObject.getSetting().getAppVersionAndroid() != null && Settings_WebHit_Get_settings.responseObject.getSetting().getAppVersionAndroid().length() > 0) {
                try {
                    float latestVersion = Float.parseFloat(Settings_WebHit_Get_settings.responseObject.getSetting().getAppVersionAndroid());
                    // A version the user already dismissed is compared as text,
                    // case-insensitively, with the server value as float text. A match suppresses
                    // the prompt for that version only.
                    if (!AppConfig.getInstance().loadCancelUpdateVersion().equalsIgnoreCase("") && AppConfig.getInstance().loadCancelUpdateVersion().equalsIgnoreCase(latestVersion + "")) {
                        return;
                    } else {
                        // The comparison is numeric, so server text 2.10 parses as 2.1 and does
                        // not count as newer than an installed 2.4.
                        if (AppConfig.getInstance().mUser.mAppVersionName != 0 && latestVersion > AppConfig.getInstance().mUser.mAppVersionName) {
                            String forceUpdateVersion = Settings_WebHit_Get_settings.responseObject.getSetting().getForce_update();
                            showForceUpdateDialog((forceUpdateVersion != null && forceUpdateVersion.equalsIgnoreCase("true")), latestVersion + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reloads home and settings when the location permission callback arrives.
     */
    @Override
    public void onCurrentLocationAllow() {
        requestHome();
        requestSettings();
    }

    /**
     * Runs when a hide transaction is reversed and home shows again. It clears the listing
     * filters, selections and ids in AppConfig that other screens set, so the next navigation
     * starts from an empty state, and it re-arms deep-link checking. It then restores the host
     * toolbar, tabs and chat state, and may show the transfer-complete dialog or reload home. Any
     * throw in that second part is printed and swallowed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AppConfig.getInstance().homeOfferTitle = "";
            AppConfig.getInstance().isComingFromOthers = false;
            AppConfig.getInstance().subCategory = "";
            AppConfig.getInstance().filterName = "";
            AppConfig.getInstance().mShowAllCategoryType = "";
            AppConfig.getInstance().numSession = "";
            AppConfig.getInstance().filterMinPrice = "";
            AppConfig.getInstance().filterMaxPrice = "";
            AppConfig.getInstance().service = "";
            AppConfig.getInstance().machine = "";
            AppConfig.getInstance().sortedBy = "";
            AppConfig.getInstance().sortedDirection = "";
            AppConfig.getInstance().sort_category = "";

            AppConfig.getInstance().mNearestClnicId = "";
            AppConfig.getInstance().mServiceCategory = "";
            AppConfig.getInstance().nearestClinicTags = "";
            AppConfig.getInstance().nearestAvailableAppointmentTags = "";
            AppConfig.getInstance().serviceClinic = "";
            AppConfig.getInstance().categoryClinics = "";
            AppConfig.getInstance().subCategoryClinics = "";
            AppConfig.getInstance().calenderSelectedDate = "";
            AppConfig.getInstance().mSectionId = "";
            AppConfig.getInstance().mCategoryName = "";
            AppConfig.getInstance().strCollectionId = "";
            AppConfig.getInstance().categoryBanner = "";

            AppConfig.getInstance().mOfferDtlId = -1;
            AppConfig.getInstance().isClinicFilterApply = false;
            AppConfig.getInstance().selectAllServices = false;
            AppConfig.getInstance().selectAllSessions = false;
            AppConfig.getInstance().selectAllMachines = false;
            AppConfig.getInstance().isComingFromSearch = false;
            AppConfig.getInstance().isNearestClinicRetainFilter = false;
            AppConfig.getInstance().shouldCheckDeepLinking = true;
            AppConfig.getInstance().isSubCategorySelectable = false;

            try {
                badgeListener.switchToolbarState(SATE_TLBR_CITY_SEARCH);
                badgeListener.setBottomTabVisiblity(View.VISIBLE);
                badgeListener.setChatVisibility(View.GONE);
                badgeListener.updateChatMessages();
                // The transfer-complete dialog appears only when a PaymentTransferDetailFragment
                // is still in the manager and isFromTransferDetail is set. The dialog's button
                // clears that flag, so it is shown once per transfer.
                if (requireActivity().getSupportFragmentManager().findFragmentByTag("PaymentTransferDetailFragment") instanceof PaymentTransferDetailFragment && AppConfig.getInstance().isFromTransferDetail) {
                    showPaymentTransferDialog();
                }
                // requestHome nulls the model before each request, so this also fires while an
                // earlier load is still in flight, which starts a second request.
                if (Home_WebHit_Get_getHome.rModel_home == null) {
                    requestHome();
                    requestAppointmentCount();
                }
                // The permission flag is consumed here: it is cleared before reloading, so the
                // next show does not reload again.
                if (AppConfig.getInstance().isAppPermissionGranted == true) {
                    AppConfig.getInstance().isAppPermissionGranted = false;
                    requestHome();
                    requestAppointmentCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles two kinds of item. An offer category stores its name as the category, sub-category,
     * show-all type and service category, stores its id, clears the sub-category id and opens the
     * offers listing. Any other item must be a SpecialistModelClass, because it is cast without a
     * check.
     */
    @Override
    public void onItemClick(int position, Object item) {

        if (item instanceof RModel_Home_Offer.OfferCategories) {

            RModel_Home_Offer.OfferCategories offerCategories = (RModel_Home_Offer.OfferCategories) item;
            AppConfig.getInstance().isComingFromOthers = false;
            AppConfig.getInstance().mCategoryName = offerCategories.getName();
            AppConfig.getInstance().subCategory = offerCategories.getName();
            AppConfig.getInstance().mShowAllCategoryType = offerCategories.getName();
            AppConfig.getInstance().categoryId = String.valueOf(offerCategories.getId());
            AppConfig.getInstance().subCategoryId = "";
            AppConfig.getInstance().mServiceCategory = offerCategories.getName();

            WebEngageHelperUtility.Companion.getInstance().viewCategoryEvent(offerCategories.getName(), String.valueOf(offerCategories.getId()));
            navtoHomeOffersFragment();

        }//When user clicks on one of the specialists for details of that specialist
        else{

            // The specialist id goes as a string argument, and the detail screen replaces the
            // container content with home hidden behind it on the back stack.
            String specialistId=String.valueOf(((SpecialistModelClass) item).getId());

            SpecialistDetailFragment specialistDetailFragment = new SpecialistDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("specialist_id", specialistId);
            specialistDetailFragment.setArguments(bundle);

            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.act_main_content_frg, specialistDetailFragment, "SpecialistDetailFragment");
            transaction.addToBackStack("SpecialistDetailFragment");
            transaction.hide(this);
            transaction.commit();

        }

    }

    /**
     * Stops banner auto-scroll while home is not in the foreground; purge drops the cancelled task
     * from the timer's queue. updateData starts a new timer after the next successful home result.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer.purge();
        }
    }


    /**
     * Runs the full refresh each time home comes to the foreground, and its order matters. init
     * replaces the lists before localOnCreate builds the best-seller adapter over the new one. The
     * launch link is handled before localOnCreate starts the requests. Touch listeners are rebound
     * against the current lists before any data arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        removeFlag();

        if (AppConfig.getInstance().mWebViewBackState == 2) {
            AppConfig.getInstance().mWebViewBackState = 0;
        }


        try {
            // The host must implement IBadgeUpdateListener. The lines right below call it without
            // a null check.
            badgeListener = (IBadgeUpdateListener) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        badgeListener.setBottomTabVisiblity(View.VISIBLE);
        badgeListener.switchToolbarState(SATE_TLBR_CITY_SEARCH);
        badgeListener.setChatVisibility(View.GONE);

        AppConfig.getInstance().isComingFromOthers = false;
        AppConfig.getInstance().subCategory = "";
        init();

        // A false flag skips the link check for this one resume only, because it is set back to
        // true here. onHiddenChanged also re-arms it.
        if (AppConfig.getInstance().shouldCheckDeepLinking) {
            checkDeepLinkData();
        } else
            AppConfig.getInstance().shouldCheckDeepLinking = true;

        checkDeepLinkCityData();
        // The select-bank dialog's buttons clear isBankTransfer, so the dialog reappears on each
        // resume until the user closes it through one of them.
        if (AppConfig.getInstance().isBankTransfer) {
            showSelectBankTransferDialog();
        }

        // Opening the menu makes all three actions visible and the menu clickable. Closing only
        // turns the clicks off and leaves the actions' visibility as it was.
        floatingMenu.setOnMenuToggleListener(opened -> { // When menu button is toggled
            if (opened) {

                floatingMenu.setClickable(true);
                locationFab.setVisibility(View.VISIBLE);
                cashFab.setVisibility(View.VISIBLE);
                reportFab.setVisibility(View.VISIBLE);

            } else {

                floatingMenu.setClickable(false);
            }
        });

        srlFavrts.setColorSchemeColors(getResources().getColor(R.color.thm_blue));
        // A pull reloads home and the appointment count. showHomeResult turns the spinner off when
        // the home reply is handled.
        srlFavrts.setOnRefreshListener(() -> {
            requestHome();
            requestAppointmentCount();
        });
        // On Android 12 and above, enabled notifications are reported to WebEngage as a push
        // opt-in. When notifications are disabled, nothing is sent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            NotificationManager notificationManager=(NotificationManager) requireActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager.areNotificationsEnabled()){
                WebEngage.get().user().setDevicePushOptIn(true);
            }
        }
        // The old listener is removed before the new one is built; see sectionTouchListener for
        // why.
        if (sectionTouchListener != null) rvSectionCategories.removeOnItemTouchListener(sectionTouchListener);
        // A section tap reads offerSections at the tapped position and stores its label and id. It
        // sets the same escaped show-all type that the popup's section route uses, tracks the
        // label, and marks isSuperCategories. It then opens the nearest-clinic offers screen
        // titled with the label and an empty id.
        sectionTouchListener = new RecyclerItemClickListener(getActivity(), (view, position) -> { // When category item is selected

            AppConfig.getInstance().isComingFromOthers = false;
            AppConfig.getInstance().mCategoryName = ((DModelOfferSection) offerSections.get(position)).getSelectionLabel();
            AppConfig.getInstance().mSectionId = ((DModelOfferSection) offerSections.get(position)).getSelectionId();
            AppConfig.getInstance().mShowAllCategoryType = "\u0627\u0644\u0641\u0626\u0627\u062a \u0627\u0644\u062b\u0627\u0646\u0648\u064a\u0629";
            WebEngageHelperUtility.Companion.getInstance().bannerOfferClicked(AppConfig.getInstance().mCategoryName);

            isSuperCategories = true;
            navtoHomeOffersNearestClinicFragment(AppConfig.getInstance().mCategoryName, "");
        });
        rvSectionCategories.addOnItemTouchListener(sectionTouchListener);

        if (clinicTouchListener != null) rvNearestClinic.removeOnItemTouchListener(clinicTouchListener);
        // The trailing entry, built with true as its last argument, opens the clinic listing; any
        // other entry opens that clinic's offers, passing its name and id. The clinic id is stored
        // before the branch, so a tap on the view-all entry also overwrites mNearestClnicId with
        // that entry's id.
        clinicTouchListener = new RecyclerItemClickListener(getActivity(), (view, position) -> {
            DModelNearestClinic clinic = (DModelNearestClinic) nearestClinics.get(position);
            WebEngageHelperUtility.trackClinicDetailsViewed(clinic.getClinicName(), clinic.getNumOfOffers(), clinic.getClinicCategoryName(), clinic.getClinicId(), clinic.getClinicAddress(), "");
            AppConfig.getInstance().mNearestClnicId = clinic.getClinicId();
            if (clinic.isViewAll) {
                navtoNearestClinicListingFragment();
            } else {
                AppConfig.getInstance().mNearestClnicId = clinic.getClinicId();
                navtoHomeOffersNearestClinicFragment(clinic.getClinicName(), AppConfig.getInstance().mNearestClnicId);
            }

        });
        rvNearestClinic.addOnItemTouchListener(clinicTouchListener);

        AppConfig.getInstance().mAppointmentId = -1;
        updateProfile();
        requestSettings();
        localOnCreate();
        // A profile cached from an earlier response lets the segmentation dialog show without
        // waiting for the new profile reply.
        if (Profile_WebHit_Get_getProfile.responseModel != null) {
            showUserSegmentationDialog();
        }
        // isShareClicked is consumed on this resume. Otherwise, if the fragment is visible, the
        // tab bar and toolbar state are applied a second time after the requests start.
        if (AppConfig.getInstance().isShareClicked) {
            AppConfig.getInstance().isShareClicked = false;
        } else {
            if (this.isVisible()) {
                badgeListener.setBottomTabVisiblity(View.VISIBLE);
                badgeListener.switchToolbarState(SATE_TLBR_CITY_SEARCH);
            }
        }

    }

    /**
     * Public entry point for a collection tap. It does nothing unless the loaded payload has at
     * least one collection. It tracks the name, stores the offer_collection type, a
     * from-collection flag and the collection id in AppConfig, and opens the nearest-clinic offers
     * screen with the name as title and an empty id.
     */
    public void performOfferCollectionNavigation(String collectionId, String collectionName) {
        if (Home_WebHit_Get_getHome.rModel_home != null && Home_WebHit_Get_getHome.rModel_home.getData() != null
                && Home_WebHit_Get_getHome.rModel_home.getData().getCollections() != null
                && Home_WebHit_Get_getHome.rModel_home.getData().getCollections().size() > 0) {
            WebEngageHelperUtility.Companion.getInstance().bannerOfferClicked(collectionName);


            AppConfig.getInstance().mShowAllCategoryType = "offer_collection";
            AppConfig.getInstance().isComingFromOfferCollection = true;
            AppConfig.getInstance().strCollectionId = collectionId;
            navtoHomeOffersNearestClinicFragment(collectionName, "");

        }
    }

    /**
     * On success, sets the unread cart count to the number of cart items, or to 0 when the
     * response has none, and asks MainActivity to redraw its cart tab; the host must be a
     * MainActivity. A failed request leaves the count and the tab as they were.
     */
    private void showCartResult(boolean isSuccess, String response) {

        if (isSuccess) {
            if (Cart_Webhit_Get_cart_items.responseObject != null && Cart_Webhit_Get_cart_items.responseObject.getData() != null
                    && Cart_Webhit_Get_cart_items.responseObject.getData()
                    .getCart_items() != null && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items() != null && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().size() > 0) {
                AppConfig.getInstance().unreadCartCount = Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().size();
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).updateCartTab();
                }

            } else {
                AppConfig.getInstance().unreadCartCount = 0;
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).updateCartTab();
                }
            }
        }
    }

    private void showProgDialog() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
    }

    /**
     * The update check reads the settings response that the web hit stores statically, so it runs
     * only after a successful fetch.
     */
    public void showSettingsResults(boolean isSuccess, String response) {
        if (isSuccess) {
            performForceUpdateCheck();
        }
    }

    /**
     * Network exceptions are turned into a readable message and treated as a failure, which skips
     * the update check. Logout is ignored.
     */
    public void requestSettings() {
        Log.d("APiCalled", "requestSettings");
        new Settings_WebHit_Get_settings().getSettings(getActivity(), new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String response) {
                showSettingsResults(isSuccess, response);
            }

            @Override
            public void onWebException(Exception ex) {
                String errorResponse = AppConfig.getInstance().getNetworkExceptionMessage(ex.toString());
                showSettingsResults(false, errorResponse);
            }

            @Override
            public void onWebLogout() {

            }
        });
    }

    /**
     * Fetches the profile. Its exceptions are also converted into a failed showProfileResults
     * call.
     */
    public void requestUserProfile() {

        Log.d("APiCalled", "requestUserProfile");
        new Profile_WebHit_Get_getProfile().getProfile(getActivity(), new IWebCallback() {

            @Override
            public void onWebResult(boolean isSuccess, String response) {
                // Response text 401 deletes stored user data and skips showProfileResults
                // entirely, including its progress-dialog hide. Every other reply, success or
                // failure, goes to showProfileResults.
                if (response.equals("401")) {
                    AppConfig.getInstance().deleteUserData();
                } else {
                    showProfileResults(isSuccess, response);
                }
            }

            @Override
            public void onWebException(Exception ex) {
                String errorResponse = AppConfig.getInstance().getNetworkExceptionMessage(ex.toString());
                showProfileResults(false, errorResponse);
            }

            @Override
            public void onWebLogout() {
            }
        });
    }

    /**
     * Hides the shared progress dialog. When the reply succeeds with profile data, it shows the
     * segmentation dialog, logs the user in to WebEngage and pushes profile fields there (only
     * once, guarded by a saved flag), and then updates the hold state. A failed reply still ends
     * in updateUserHoldNaivgation, which then acts on the hold state already stored.
     */
    public void showProfileResults(boolean isSuccess, String response) {
        AppConfig.getInstance().hideProgressDialog();
        if (isSuccess) {

            if (Profile_WebHit_Get_getProfile.responseModel != null && Profile_WebHit_Get_getProfile.responseModel.getData() != null) {
                showUserSegmentationDialog();
                if (!AppConfig.getInstance().getWebEngageLogin()) {
                    AppConfig.getInstance().saveWebEngageLogin(true);
                    WebEngageHelperUtility.Companion.getInstance().weUserLogin(
                            Profile_WebHit_Get_getProfile.responseModel.getData().getName(),
                            Profile_WebHit_Get_getProfile.responseModel.getData().getPhone(),
                            Profile_WebHit_Get_getProfile.responseModel.getData().getEmail()
                    );

                    WebEngageHelperUtility.Companion.getInstance().weUserUpdateProfile(Profile_WebHit_Get_getProfile.responseModel.getData().getName(),
                            Profile_WebHit_Get_getProfile.responseModel.getData().getPhone(),
                            Profile_WebHit_Get_getProfile.responseModel.getData().getEmail(), String.valueOf(Profile_WebHit_Get_getProfile.responseModel.getData().getDateOfBirth()),
                            Profile_WebHit_Get_getProfile.responseModel.getData().getGender(), Profile_WebHit_Get_getProfile.responseModel.getData().getWallet_amount(), getInterests()
                    );
                }
                // Hold text true sets the hold; empty text or false clears it; any other text
                // keeps the previous state. A null hold field skips this block.
                if (Profile_WebHit_Get_getProfile.responseModel.getData().getHold() != null) {
                    String holdFlag = Profile_WebHit_Get_getProfile.responseModel.getData().getHold();
                    if (!holdFlag.equalsIgnoreCase("") && !holdFlag.equalsIgnoreCase("false")) {
                        if (holdFlag.equalsIgnoreCase("true")) {
                            AppConfig.getInstance().isUserOnHold = true;
                            AppConfig.getInstance().saveUserHoldInfo(true);
                        }
                    } else {
                        AppConfig.getInstance().isUserOnHold = false;
                        AppConfig.getInstance().saveUserHoldInfo(false);
                    }
                }
                updateUserHoldNaivgation();
            }
        } else {
            updateUserHoldNaivgation();
        }
    }

    /**
     * Joins the interested category names with commas and drops the final comma: a, b and c give
     * a,b,c, and an empty list gives an empty string. It reads the static profile response without
     * checks, so that response and its list must be present.
     */
    private String getInterests() {

        StringBuilder interestsBuilder = new StringBuilder();

        for (int i = 0; i < Profile_WebHit_Get_getProfile.responseModel.getData().getInterested_categories().size(); i++) {

            interestsBuilder.append(Profile_WebHit_Get_getProfile.responseModel.getData().getInterested_categories().get(i).name);
            interestsBuilder.append(",");
        }

        return (interestsBuilder.length() > 0) ? interestsBuilder.substring(0, interestsBuilder.length() - 1) : "";
    }

    /**
     * Sends currentVersion and saves it locally only when the call succeeds, so updateProfile
     * keeps resending until one call succeeds. Failures and exceptions are silent.
     */
    public void requestUpdateProfile(String currentVersion) {

        Log.d("APiCalled", "RequestUpdateProfile");
        new UpdateProfile_WebHit_Put_Update_app_version().upDateProfileVersion(getActivity(), new IWebCallback() {

            @Override
            public void onWebResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    AppConfig.getInstance().saveAppVersion(currentVersion);
                }

            }

            @Override
            public void onWebException(Exception ex) {
            }

            @Override
            public void onWebLogout() {
            }
        }, currentVersion);
    }

    /**
     * Applies the loaded home payload section by section: specialists, banners and their timer,
     * best sellers, collections, sections, nearest clinics, then the popup check. Each list is
     * cleared and refilled in place. An existing adapter is notified; one that init dropped is
     * created. The isCityDialogShown flag suppresses the popup check once and is then cleared, so
     * the next payload checks again.
     */
    private void updateData() {

        if (Home_WebHit_Get_getHome.rModel_home != null) {
            initializeSpecialistHomeAdapter();

            if (Home_WebHit_Get_getHome.rModel_home.getData().getTabby_cities() != null && Home_WebHit_Get_getHome.rModel_home.getData().getTabby_cities().size() > 0) {
                for (int i = 0; i < Home_WebHit_Get_getHome.rModel_home.getData().getTabby_cities().size(); i++) {
                    Home_WebHit_Get_getHome.rModel_home.getData().getTabby_cities().get(i).equalsIgnoreCase(AppConfig.getInstance().cityName);
                }
            }

            // offers viewpager
            if (getActivity() != null && Home_WebHit_Get_getHome.rModel_home.getData() != null
                    && Home_WebHit_Get_getHome.rModel_home.getData().getBanners() != null
                    && Home_WebHit_Get_getHome.rModel_home.getData().getBanners().size() > 0
            ) {
                // A new adapter replaces the old one on each payload. The indicator is forced
                // left-to-right and observes the adapter, so its dots follow the page count.
                bannerAdapter = new NewArrivalViewPagrAdapter(getActivity(), Home_WebHit_Get_getHome.rModel_home.getData().getBanners(), this);
                bannerViewPager.setAdapter(bannerAdapter);
                bannerIndicator.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                bannerIndicator.setViewPager(bannerViewPager);
                bannerAdapter.registerDataSetObserver(bannerIndicator.getDataSetObserver());

            }
            // Any running timer is cancelled before a new one starts, so repeated refreshes never
            // leave two timers scrolling the banners.
            if (bannerTimer != null) {
                bannerTimer.cancel();
            }
            bannerTimer = new Timer();
            // The first tick comes after 2000 ms and the next ticks every 7000 ms, at a fixed rate
            // measured from that first tick.
            bannerTimer.scheduleAtFixedRate(new timerTask(), 2000, 7000);

            //bst seller grid
            if (bestSellerOffers.size() > 0) {
                bestSellerOffers.clear();
            }
            // Each home offer is copied field by field into a DModelHomeOffers, always reading the
            // source entry through AppointmentHelpers.getHomeOffer with the model and index i.
            if (Home_WebHit_Get_getHome.rModel_home.getData() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHomeOffers() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHomeOffers().size() > 0) {

                for (int i = 0; i < Home_WebHit_Get_getHome.rModel_home.getData().getHomeOffers().size(); i++) {
                    DModelHomeOffers bestOffer = new DModelHomeOffers();
                    bestOffer.setId(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getId());

                    bestOffer.setImage(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getCloud_image());
                    bestOffer.setUrl(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getUrl());
                    bestOffer.setLikeCount(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getLikeCount());
                    bestOffer.setPhone(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getPhone());
                    bestOffer.setNumSession(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getNum_sessions());
                    bestOffer.setBold_title((((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getBold_title()));
                    bestOffer.setLight_title(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getLight_title());


                    // A rating of not rated, in any case, becomes 0. A null rating leaves the new
                    // object's rating unset.
                    if (((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getAvgRating() != null) {
                        if (!((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getAvgRating().equalsIgnoreCase("not rated")) {

                            bestOffer.setAvgRating(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getAvgRating());
                        } else {
                            bestOffer.setAvgRating("0");
                        }
                    }
                    if (((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getLatitude() != null) {
                        bestOffer.setLatitude(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getLatitude());
                    }
                    if (((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getLongitude() != null) {
                        bestOffer.setLongitude(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getLongitude());
                    }
                    bestOffer.setIsVip(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getIsVip());
                    bestOffer.setIsCashBack(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getIsCashBack());
                    bestOffer.setQOfLife(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getQOfLife());
                    bestOffer.setIs_refundable(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getIs_refundable());
                    bestOffer.setIs_star_clinic(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getIs_star_clinic());
                    bestOffer.setIsBestSeller(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getIsBestSeller());
                    bestOffer.setIsNewArrival(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getIsNewArrival());
                    bestOffer.setIsExpiringSoon(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getIsExpiringSoon());
                    bestOffer.setIsClock(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getIsClock());

                    bestOffer.setMapTitle(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getMapTitle());
                    bestOffer.setOldPrice(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getOldPrice());
                    bestOffer.setNewPrice(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getNewPrice());

                    bestOffer.setValidTill(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getValidTill());
                    bestOffer.setPromoCode(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getPromoCode());
                    bestOffer.setCity(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getCity());
                    bestOffer.setCategory(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getCategory());


                    if (((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getAvailedCount() != null) {
                        bestOffer.setAvailedCount(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getAvailedCount());
                    }

                    bestOffer.setTimeRemaining(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getTimeRemaining());
                    bestOffer.setTitle(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getTitle());
                    bestOffer.setAnnouncement(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getAnnouncement());
                    bestOffer.setDoctor(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getDoctor());
                    bestOffer.setNewOfferImages(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getNewOfferImages());
                    bestOffer.setOfferImages(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getOfferImages());
                    bestOffer.setClaimedCount(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getClaimedCount());
                    bestOffer.setSpecialityText(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getSpecialityText());
                    bestOffer.setDoctor_name(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getDoctorName());
                    bestOffer.setHospitalName(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getHospitalName());
                    bestOffer.setAvailability(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getAvailability());
                    bestOffer.setClinicLocation(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getClinicLocation());
                    bestOffer.setCheck_product(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getCheck_product());

                    bestOffer.setOffer_type(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getOffer_type());
                    bestOffer.setPoints_reward(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getPoints_reward());
                    // Guests always see offers as not liked, whatever the payload says.
                    if (AppConfig.getInstance().mUser.isLoggedIn) {
                        bestOffer.setIsLikeByMe(((RModel_Home_Offer.HomeOffers) AppointmentHelpers.getHomeOffer(Home_WebHit_Get_getHome.rModel_home, i)).getIsLikeByMe());
                    } else {
                        bestOffer.setIsLikeByMe(false);
                    }
                    bestSellerOffers.add(bestOffer);
                }
                if (bestSellerOffers.size() > 0) {
                    bestSellerContainer.setVisibility(View.VISIBLE);

                } else {
                    bestSellerContainer.setVisibility(View.GONE);

                }
                // The adapter was built over this same list in localOnCreate, so a notify is
                // enough to show the refill.
                bstSellerAdptr.notifyDataSetChanged();

            }

            // A home result also asks MainActivity to check its socket whenever AppConfig marks
            // the socket as disconnected.
            if (!AppConfig.getInstance().isSocketConnected) {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).checkIsSocketConnected();
            }

            // offer collections grid

            if (offerCollections.size() > 0) {
                offerCollections.clear();
            }
            if (Home_WebHit_Get_getHome.rModel_home.getData().getCollections() != null && Home_WebHit_Get_getHome.rModel_home.getData().getCollections().size() > 0) {
                // Collects Grid Tile tiles until two are present. It is replaced with a new list
                // after each completed pair.
                ArrayList<DModelOfferCollections.DModelGridCollections> tempList = new ArrayList<>();
                for (int i = 0; i < Home_WebHit_Get_getHome.rModel_home.getData().getCollections().size(); i++) {
                    // The id of a collection placed as high_income is saved whatever its
                    // visibility, and a later match overwrites an earlier one.
                    if (Home_WebHit_Get_getHome.rModel_home.getData().getCollections().get(i).getPlacement().equalsIgnoreCase("high_income")) {
                        AppConfig.getInstance().strHighIncome = Home_WebHit_Get_getHome.rModel_home.getData().getCollections().get(i).getId() + "";
                    }
                    // Only collections whose visibility is the text true, in any case, produce
                    // rows, and only while the fragment is attached.
                    if (Home_WebHit_Get_getHome.rModel_home.getData().getCollections().get(i).getVisibility() != null && Home_WebHit_Get_getHome.rModel_home.getData().getCollections().get(i).getVisibility().equalsIgnoreCase("true") && getActivity() != null && isAdded()) {

                        DModelOfferCollections tempOfferCollection = new DModelOfferCollections();
                        String collectionIds = Home_WebHit_Get_getHome.rModel_home.getData().getCollections().get(i).getId() + "";
                        String collectionName = Home_WebHit_Get_getHome.rModel_home.getData().getCollections().get(i).getName();
                        String collectionImages = Home_WebHit_Get_getHome.rModel_home.getData().getCollections().get(i).getTileImage();
                        String collectionType = Home_WebHit_Get_getHome.rModel_home.getData().getCollections().get(i).getDisplayType();
                        tempOfferCollection.setCollectionId(collectionIds);
                        tempOfferCollection.setCollectionName(collectionName);
                        tempOfferCollection.setCollectionImage(collectionImages);
                        tempOfferCollection.setCollectionType(collectionType);
                        // Grid Tiles are shown in pairs. The next collection becomes the partner
                        // whatever its type or visibility, and the loop skips past it. Example
                        // with A Grid, B any type and C Flat: at i=0, A and B are added and i
                        // becomes 1, so the pair forms one row; the loop moves to 2 and C becomes
                        // its own row. A Grid Tile in last place has no partner, and its
                        // single-tile list is never added.
                        if (collectionType.equalsIgnoreCase("Grid Tile")) {
                            DModelOfferCollections.DModelGridCollections tempGridCollection = new DModelOfferCollections.DModelGridCollections();
                            tempGridCollection.setCollectionId(collectionIds);
                            tempGridCollection.setCollectionName(collectionName);
                            tempGridCollection.setCollectionImage(collectionImages);
                            tempList.add(tempGridCollection);
                            if (i + 1 < Home_WebHit_Get_getHome.rModel_home.getData().getCollections().size()) {
                                tempGridCollection = new DModelOfferCollections.DModelGridCollections();
                                collectionIds = Home_WebHit_Get_getHome.rModel_home.getData().getCollections().get(i + 1).getId() + "";
                                collectionName = Home_WebHit_Get_getHome.rModel_home.getData().getCollections().get(i + 1).getName();
                                collectionImages = Home_WebHit_Get_getHome.rModel_home.getData().getCollections().get(i + 1).getTileImage();
                                tempGridCollection.setCollectionId(collectionIds);
                                tempGridCollection.setCollectionName(collectionName);
                                tempGridCollection.setCollectionImage(collectionImages);
                                tempList.add(tempGridCollection);
                                i = i + 1;
                            }
                            if (tempList.size() == 2) {
                                tempOfferCollection.setListGridCollections(tempList);
                                offerCollections.add(tempOfferCollection);
                                tempList = new ArrayList<>();
                            }
                        } else if (collectionType.equalsIgnoreCase("Flat Tile") && Home_WebHit_Get_getHome.rModel_home.getData().getCollections().get(i).getVisibility() != null && Home_WebHit_Get_getHome.rModel_home.getData().getCollections().get(i).getVisibility().equalsIgnoreCase("true")) {
                            // Flat Tile rows carry an empty grid list. Collections of any other
                            // display type produce no row.
                            tempList = new ArrayList<>();
                            tempOfferCollection.setListGridCollections(tempList);
                            offerCollections.add(tempOfferCollection);
                        }
                    }
                }
                Log.d("listOfferCollection", offerCollections + "");
                // The collection list gets its own vertical layout manager only the first time
                // after init; later payloads only notify.
                if (offerCollections.size() > 0) {
                    if (offerCollectionAdapter != null) {
                        offerCollectionAdapter.notifyDataSetChanged();
                    } else {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        offerCollectionsRecycler.setLayoutManager(layoutManager);
                        offerCollectionAdapter = new OfferCollectionAdapter(getActivity(), offerCollections, this);
                        offerCollectionsRecycler.setAdapter(offerCollectionAdapter);
                        offerCollectionAdapter.notifyDataSetChanged();
                    }
                }
            }

            //offerSections
            if (offerSections.size() > 0) {
                offerSections.clear();
            }
            // Sections are copied without filtering; the is_active text is stored on each entry
            // rather than checked here.
            if (Home_WebHit_Get_getHome.rModel_home.getData().getSections() != null && Home_WebHit_Get_getHome.rModel_home.getData().getSections().size() > 0) {
                for (int i = 0; i < Home_WebHit_Get_getHome.rModel_home.getData().getSections().size(); i++) {
                    DModelOfferSection tempOfferSection = new DModelOfferSection();
                    String sectionId = Home_WebHit_Get_getHome.rModel_home.getData().getSections().get(i).getId() + "";
                    String sectionName = Home_WebHit_Get_getHome.rModel_home.getData().getSections().get(i).getName();
                    String sectionLabel = Home_WebHit_Get_getHome.rModel_home.getData().getSections().get(i).getLabel();
                    String sectionIsActive = Home_WebHit_Get_getHome.rModel_home.getData().getSections().get(i).getIs_active();
                    tempOfferSection.setSelectionId(sectionId);
                    tempOfferSection.setSelectionName(sectionName);
                    tempOfferSection.setSelectionLabel(sectionLabel);
                    tempOfferSection.setSectionIsActive(sectionIsActive);
                    offerSections.add(tempOfferSection);
                }
                if (offerSections.size() > 0) {
                    if (sCatAdapter != null) {
                        sCatAdapter.notifyDataSetChanged();
                    } else {
                        sCatAdapter = new SectionCategoriesAdapter(offerSections, getActivity());
                        rvSectionCategories.setAdapter(sCatAdapter);

                    }
                }
            }

            // Cleared on every payload, before the nearest-doctor presence check.
            nearestClinics.clear();
            // Nearest Clinics
            if (Home_WebHit_Get_getHome.rModel_home.getData().getNearest_doctors() != null && Home_WebHit_Get_getHome.rModel_home.getData().getNearest_doctors().size() > 0) {
                nearestClinicContainer.setVisibility(View.VISIBLE);
                // Three doctors give four entries: positions 0 to 2 open clinics, and position 3
                // is the view-all entry added after the loop.
                for (int i = 0; i < Home_WebHit_Get_getHome.rModel_home.getData().getNearest_doctors().size(); i++) {
                    RModel_Home_Offer.Nearest_doctors nearest_doctors = Home_WebHit_Get_getHome.rModel_home.getData().getNearest_doctors().get(i);
                    String clinicID = nearest_doctors.getId();
                    String clinicImage = nearest_doctors.getImage();
                    String offerCount = nearest_doctors.getOffer_count();
                    String clinicName = nearest_doctors.getName();
                    String span = nearest_doctors.getSpan();
                    // Real clinics pass false as the last argument and the trailing entry passes
                    // true; the clinic tap reads that value as isViewAll.
                    DModelNearestClinic tempNearestClinic = new DModelNearestClinic(clinicID, clinicImage, clinicName, offerCount, span, "", false);

                    // The address shown and tracked is resolved by a WebEngage helper from the
                    // address, location, id and name, with null as its third input.
                    String localClinicAddressResolved = WebEngageHelperUtility.resolveClinicAddressForNearestDoctor(
                            nearest_doctors.getClinic_address(),
                            nearest_doctors.getClinic_location(),
                            null,
                            nearest_doctors.getId(),
                            nearest_doctors.getName()
                    );
                    tempNearestClinic.setClinicAddress(localClinicAddressResolved);


                    nearestClinics.add(tempNearestClinic);
                }

                // trailing "view all" entry
                nearestClinics.add(new DModelNearestClinic("", "", "", "", "", "\u0645\u0634\u0627\u06c1\u062f\u06c1 \u0627\u0644\u06a9\u0644", true));
            } else {
                nearestClinicContainer.setVisibility(View.GONE);
            }


            // The list is non-empty only when doctors exist, since the view-all entry is added
            // only then.
            if (nearestClinics.size() > 0) {
                if (nearestClinicAdapter != null) {
                    nearestClinicAdapter.notifyDataSetChanged();
                } else {
                    nearestClinicAdapter = new NearestClinicAdapter(nearestClinics, getActivity());
                    rvNearestClinic.setAdapter(nearestClinicAdapter);
                }
            }
            // The flag is consumed: one payload skips the popup check, and the next one runs it.
            if (AppConfig.getInstance().isCityDialogShown) {
                AppConfig.getInstance().isCityDialogShown = false;
            } else {
                checkHomePopupDialogShow();
            }
        }
    }

    /**
     * Decides whether to show the home popup. Nothing happens until a city name is saved. With a
     * popup id saved from before, only a different id can show; with none saved, the first popup
     * shows to users without an active subscription. In both cases the id is saved before
     * deciding, so a popup held back here counts as shown and is not offered again. Any throw,
     * such as a null popup id, is printed and the popup is skipped.
     */
    public void checkHomePopupDialogShow() {

        if (!AppConfig.getInstance().loadCityName().equalsIgnoreCase("")) {
            try {
                if (Home_WebHit_Get_getHome.rModel_home != null && Home_WebHit_Get_getHome.rModel_home.getData() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup() != null) {
                    if (!AppConfig.getInstance().loadLastHomePopupShown().equalsIgnoreCase("")) {
                        Log.d("PopUpId", AppConfig.getInstance().cityName + "Id:" + Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getId());
                        if (!Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getId().equalsIgnoreCase(AppConfig.getInstance().loadLastHomePopupShown())) {
                            // Saving comes first, so the same popup id never passes the check
                            // above again.
                            AppConfig.getInstance().saveLastHomePopupShown(Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getId());
                            // A user with a subscription whose status is active, or for whom
                            // either prime flag is off, sees only non-prime popups. Everyone else,
                            // meaning no subscription, or an inactive one with both prime flags
                            // on, sees every popup.
                            if (AppConfig.getInstance().getSubscription() != null && (AppConfig.getInstance().getSubscription() == null
                                    || AppConfig.getInstance().getSubscription().getStatus().equals("active")
                                    || !AppConfig.getInstance().prime_city_enabled
                                    || !AppConfig.getInstance().tgPrimeEnabled)) {

                                // The popup shows only when is_prime_popup is exactly the text
                                // false; any other text, including False, holds it back.
                                if (Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getIs_prime_popup().equals("false"))
                                showPromotionDialog();

                            } else {
                                showPromotionDialog();
                            }
                        }
                    } else {

                        // The first popup ever seen is saved even when it is not shown, so a
                        // subscriber's first popup is skipped for good.
                        AppConfig.getInstance().saveLastHomePopupShown(Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getId());

                        if (AppConfig.getInstance().getSubscription() == null || (AppConfig.getInstance().getSubscription() != null && !AppConfig.getInstance().getSubscription().getStatus().equals("active"))) {
                            showPromotionDialog();
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * For logged-in users only, fetches the cart and stores its id and item count. It then fetches
     * the items unless the cart's status is completed, in any case; a null status also skips the
     * items fetch. A failed reply shows its text as a toast, while exceptions and logout are
     * silent.
     */
    public void loadCart() {

        Log.d("APiCalled", "Load Cart");
        Home_Webhit_Get_Cart home_webhit_get_cart = new Home_Webhit_Get_Cart();
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            home_webhit_get_cart.getCart(new IWebCallback() {
                @Override
                public void onWebResult(boolean isSuccess, String response) {
                    if (isSuccess) {
                        if (Home_Webhit_Get_Cart.responseObject.getData() != null && Home_Webhit_Get_Cart.responseObject.getData().getCart() != null) {

                            AppConfig.getInstance().setCartId("" + Home_Webhit_Get_Cart.responseObject.getData().getCart().getCart_id());
                            // The item count arrives as text, so it goes through parseInt here.
                            AppConfig.getInstance().cartItemsCount = Integer.parseInt(Home_Webhit_Get_Cart.responseObject.getData().getCart().getCart_items());
                            if (Home_Webhit_Get_Cart.responseObject.getData().getCart().getStatus() != null && !Home_Webhit_Get_Cart.responseObject.getData().getCart().getStatus().equalsIgnoreCase("completed")) {
                                requestCartItems(Home_Webhit_Get_Cart.responseObject.getData().getCart().getCart_id() + "");
                            }
                        }
                    } else {
                        CustomToast.showToastMessage(getContext(), response, Toast.LENGTH_SHORT, 0);
                    }
                }

                @Override
                public void onWebException(Exception ex) {
                }

                @Override
                public void onWebLogout() {

                }
            });
        }

    }

    /**
     * Fetches the cart items. A result and an exception both end in showCartResult, which changes
     * the count only on success.
     */
    private void requestCartItems(String cartId) {

        Log.d("APiCalled", "RequestCartItems");
        new Cart_Webhit_Get_cart_items().getCartItems(cartId, new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String response) {
                showCartResult(isSuccess, response);
            }

            @Override
            public void onWebException(Exception ex) {
                showCartResult(false, ex.getMessage());
            }

            @Override
            public void onWebLogout() {

            }
        });
    }

    /**
     * Starts the home, appointment-count and cart requests. For logged-in users it shows the
     * loyalty banner and fetches points; for guests it hides the banner and sets the host's points
     * to 0. It logs the home screen view and rebuilds the best-seller row. The adapter is created
     * here, after init has replaced bestSellerOffers, so it holds the same list that updateData
     * later fills.
     */
    public void localOnCreate() {
        requestHome();
        requestAppointmentCount();
        loadCart();
        if(AppConfig.getInstance().mUser.isLoggedIn) {
            loyaltyBannerLayout.setVisibility(View.VISIBLE);
            getLoyaltyDetails();

        }
        else {
            loyaltyBannerLayout.setVisibility(View.GONE);
            badgeListener.setMainLoyaltyPoints(0,false);
        }
        eventTrackingHomeScreen("Home Screen", "", "", "", "", "", "");
        rvBestOffer.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        // The same list is passed to the constructor and to submitList, and later refills rely on
        // notifyDataSetChanged on that list.
        bstSellerAdptr=new BestSellerAdapter(getContext(),true,this,"bestseller",bestSellerOffers,this);
        rvBestOffer.setAdapter(bstSellerAdptr);
        bstSellerAdptr.submitList(bestSellerOffers);
        getMedCatList();
        showAllText.setOnClickListener(this);
        ivChat.setOnClickListener(this);
    }

    /**
     * Posts one of Payment, Location or Report from the floating menu, with the full-screen
     * progress layout shown until the reply. Success shows a non-cancellable alert with the
     * receipt-request text and an OK button. A failure or exception shows the message as a toast.
     */
    private void requestPostAction(String action) {

        Log.d("APiCalled", "RequestPostAction");
        progressBarLayout.setVisibility(View.VISIBLE);
        new HomeActions_WebHit_POST_postAction().postAction(getContext(), new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String response) {
                progressBarLayout.setVisibility(View.GONE);
                if (isSuccess) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getResources().getString(R.string.frg_new_arrival_receipt_request))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                }
                            });
                    builder.create().show();


                } else {
                    CustomToast.showToastMessage(getContext(), response, Toast.LENGTH_SHORT, 0);
                }
            }

            @Override
            public void onWebException(Exception ex) {
                progressBarLayout.setVisibility(View.GONE);
                CustomToast.showToastMessage(getContext(), ex.getMessage(), Toast.LENGTH_SHORT, 0);
            }

            @Override
            public void onWebLogout() {

            }
        }, action);

    }

    /**
     * Shows the appointment count with English digit grouping, so 1234567 becomes 1,234,567. A
     * zero or missing count shows --, and a formatting failure falls back to the plain number.
     * Failed requests and exceptions leave the text as it was.
     */
    private void requestAppointmentCount() {

        Log.d("APiCalled", "RequestAppointmnentCount");
        new Home_WebHit_Get_appointmentCount().getAppointmentCount(getActivity(), new IWebCallback() {

            @Override
            public void onWebResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    if (Home_WebHit_Get_appointmentCount.responseModel != null && Home_WebHit_Get_appointmentCount.responseModel.getData() != null && Home_WebHit_Get_appointmentCount.responseModel.getData().getData() != null && Home_WebHit_Get_appointmentCount.responseModel.getData().getData().getCount() != 0) {
                        try {
                            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
                            DecimalFormat decimalFormat = new DecimalFormat("#,###,###", symbols);
                            String count = decimalFormat.format(Home_WebHit_Get_appointmentCount.responseModel.getData().getData().getCount());
                            appointmentCountText.setText("" + count);
                        } catch (Exception e) {
                            e.printStackTrace();

                            appointmentCountText.setText("" + Home_WebHit_Get_appointmentCount.responseModel.getData().getData().getCount());
                        }
                    } else {
                        appointmentCountText.setText("--");
                    }
                }
            }

            @Override
            public void onWebException(Exception ex) {
            }

            @Override
            public void onWebLogout() {

            }
        });

    }

    /**
     * Delegates to the host, unlike navToOffersDetailFragment below, which opens the screen
     * itself.
     */
    public void navToOfferDetailFragment() {
        badgeListener.navToOffersDetailFragment();
    }

    /**
     * Adds the offer detail on top and hides home, then sets host toolbar state 3. The fragment
     * gets no arguments; every caller in this file sets AppConfig.mOfferDtlId first.
     */
    public void navToOffersDetailFragment() {
        OfferDetailNewFragment offerDetailFragment = new OfferDetailNewFragment();
        FragmentTransaction trans = requireActivity().getSupportFragmentManager().beginTransaction();
        trans.add(R.id.act_main_content_frg, offerDetailFragment, "OfferDetailNewFragment");
        trans.addToBackStack("OfferDetailNewFragment");
        trans.hide(this);
        trans.commit();
        badgeListener.switchToolbarState(3);
    }
    /**
     * Guests go to login. Logged-in users get the partners screen, replacing the container content
     * with home hidden on the back stack.
     */
    public void navToPartnersFragment() {
        if(AppConfig.getInstance().mUser.isLoggedIn) {
            FragmentTransaction trans = requireActivity().getSupportFragmentManager().beginTransaction();
            PartnersFragment fragment = new PartnersFragment();
            trans.replace(R.id.act_main_content_frg, fragment, "PartnersFragment");
            trans.addToBackStack("PartnersFragment");
            trans.hide(this);
            trans.commit();
        }
        else
            badgeListener.navtoLogin();
    }

    /**
     * Flags the return from the store in AppConfig, then opens the store listing with a view
     * intent. Exceptions other than ActivityNotFoundException are printed.
     */
    public void navToPlayStore() {
        AppConfig.getInstance().isComingFromPlayStore = true;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.renratro")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.renratro")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens points with no login check, replacing the container content and hiding home.
     */
    public void navToPointsFragment() {
        FragmentTransaction trans = requireActivity().getSupportFragmentManager().beginTransaction();
        PointsFragment fragment = new PointsFragment();
        trans.replace(R.id.act_main_content_frg, fragment, "PointsFragment");
        trans.addToBackStack("PointsFragment");
        trans.hide(this);
        trans.commit();
    }
    /**
     * Adds the doctors screen on top of home under the tag PaymentSupportedFragment, so lookups
     * and pops must use that tag.
     */
    public void navToTabbyDoctors() {
        FragmentTransaction trans = requireActivity().getSupportFragmentManager().beginTransaction();
        TabbyDoctorsFragment payment_support_fragment = new TabbyDoctorsFragment();
        trans.add(R.id.act_main_content_frg,payment_support_fragment , "PaymentSupportedFragment");
        trans.addToBackStack("PaymentSupportedFragment");
        trans.hide(this);
        trans.commit();
    }
    /**
     * Unlike navToPointsFragment, this does nothing for guests and does not hide home.
     */
    public void navigateToPointsFragment() {
        if(AppConfig.getInstance().mUser.isLoggedIn) {
            FragmentTransaction trans=requireActivity().getSupportFragmentManager().beginTransaction();
            PointsFragment pointsFragment=new PointsFragment();
            trans.replace(R.id.act_main_content_frg,pointsFragment,"PointsFragment");
            trans.addToBackStack("PointsFragment");
            trans.commit();
        }
    }
    /**
     * The back-stack entry is named PointsFragment while the fragment tag is ProfitsFragment, so a
     * pop by name must use the former.
     */
    public void navigateToProfitsScreen() {
        FragmentTransaction trans = requireActivity().getSupportFragmentManager().beginTransaction();
        ProfitsFragment fragment = new ProfitsFragment();
        trans.replace(R.id.act_main_content_frg, fragment, "ProfitsFragment");
        trans.addToBackStack("PointsFragment");
        trans.commit();
    }

    /**
     * Opens nothing: it only posts the click with the promotion id, device id text and source, and
     * ignores every outcome.
     */
    public void navigateToWebUrl(int promotionId, String deviceId, String source) {
        new HomeWebHit_Post_ClickURL().postAction(requireContext(), new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String response) {
            }

            @Override
            public void onWebException(Exception ex) {

            }

            @Override
            public void onWebLogout() {

            }
        }, promotionId, deviceId, source);
    }

    /**
     * Adds the offers listing over home with no arguments; callers set the category fields in
     * AppConfig beforehand. The host toolbar is switched before the commit.
     */
    public void navtoHomeOffersFragment() {
        FragmentTransaction trans = requireActivity().getSupportFragmentManager().beginTransaction();
        // The slide animation applies only after a section tap, and consuming the flag clears it.
        if (isSuperCategories) {
            trans.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top);
            isSuperCategories = false;
        }
        HomeOffersFragment config = new HomeOffersFragment();
        trans.add(R.id.act_main_content_frg, config, "HomeOffersFragment");
        trans.addToBackStack("HomeOffersFragment");
        badgeListener.switchToolbarState(12);
        trans.hide(this);

        trans.commit();
    }

    /**
     * Title and id travel as the arguments nearest_clinic_title and key_doc_id. Collection,
     * section and category routes pass an empty id.
     */
    public void navtoHomeOffersNearestClinicFragment(String title, String id) {
        Bundle args = new Bundle();
        args.putString("nearest_clinic_title", title);
        args.putString("key_doc_id", id);
        HomeOffersNearestClinicFragment config;
        FragmentTransaction trans = requireActivity().getSupportFragmentManager().beginTransaction();
        config = new HomeOffersNearestClinicFragment();
        config.setArguments(args);
        trans.add(R.id.act_main_content_frg, config, "HomeOffersNearestClinicFragment");
        trans.addToBackStack("HomeOffersNearestClinicFragment");
        trans.hide(this);
        trans.commit();
    }

    public void navtoHotActionOffersFragment() {
        FragmentTransaction trans = requireActivity().getSupportFragmentManager().beginTransaction();
        HotActionOffersFragment config;
        config = new HotActionOffersFragment();
        trans.add(R.id.act_main_content_frg, config, "HotActionOffersFragment");
        trans.addToBackStack("HotActionOffersFragment");
        trans.hide(this);
        trans.commit();
    }

    /**
     * Clears the clinic category filters and the show-all type, takes the listing title from
     * resources, and marks the source as home and not search, before adding the search screen
     * under the tag SearchFragment.
     */
    public void navtoNearestClinicListingFragment() {
        AppConfig.getInstance().subCategoryClinics = "";
        AppConfig.getInstance().categoryClinics = "";
        AppConfig.getInstance().mNearestClnicTitle = requireActivity().getResources().getString(R.string.nearest_to_you);
        AppConfig.getInstance().mShowAllCategoryType = "";
        AppConfig.getInstance().isComingFromHome = true;
        AppConfig.getInstance().isComingFromSearch = false;
        FragmentTransaction trans = requireActivity().getSupportFragmentManager().beginTransaction();
        trans.add(R.id.act_main_content_frg, new SearchFragmentNew(), "SearchFragment");
        trans.addToBackStack("SearchFragment");
        trans.hide(this);
        trans.commit();
    }

    /**
     * Sends one screen event through AppConfig.requestScreenEvents, then a screen view and a
     * logged event through the analytics helpers. Those last two sit in a try, so a failure there
     * never reaches the caller.
     */
    public void eventTrackingHomeScreen(String screenName, String offerId, String category, String subcategory, String DoctorName, String collectionname, String section) {
        // Labels are joined without separators: offerId 5 with every other argument empty gives
        // offer_id: 5doctor_id: collection_id: section_id:. DoctorName fills the doctor_id label
        // and collectionname fills collection_id.
        AppConfig.getInstance().requestScreenEvents(getActivity(), screenName, "offer_id: " + offerId + "doctor_id: " + DoctorName + "collection_id: " + collectionname + "section_id:" + section, category, subcategory);
        try {
            AppConfig.getInstance().mTracker.setScreenName(screenName);
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog cannot be cancelled, so only its button closes it. That button clears both
     * transfer flags, which stops onResume and onHiddenChanged from showing transfer dialogs
     * again.
     */
    public void showPaymentTransferDialog() {
        Dialog dialog = new Dialog(getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_payment_transfered);
        dialog.setCancelable(false);
        TextView btnDone = dialog.findViewById(R.id.dlg_txv_agreed);
        btnDone.setOnClickListener(v -> {
            if (dialog != null) {
                AppConfig.getInstance().isBankTransfer = false;
                AppConfig.getInstance().isFromTransferDetail = false;
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Shown from onResume while isBankTransfer is set. The close control and the done control both
     * clear the flag, and back cannot dismiss the dialog.
     */
    public void showSelectBankTransferDialog() {

        Dialog dialog = new Dialog(getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_select_bank_transfer);
        dialog.setCancelable(false);
        LinearLayout llDone = dialog.findViewById(R.id.dlg_ordercomplete_ll_done);
        RelativeLayout imvClose = dialog.findViewById(R.id.dlg_promotions_rl_cross);
        imvClose.setOnClickListener(v -> {
            if (dialog != null) {
                AppConfig.getInstance().isBankTransfer = false;
                dialog.dismiss();
            }
        });
        llDone.setOnClickListener(v -> {
            if (dialog != null) {
                AppConfig.getInstance().isBankTransfer = false;
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    // The transfer dialogs' buttons as the dialog click listener reaches them, with the same work
    // as their own listeners above.
    public static void dismissPaymentTransferDialog(Dialog dialog, View view) {
        AppConfig.getInstance().isBankTransfer = false;
        AppConfig.getInstance().isFromTransferDetail = false;
        dialog.dismiss();
    }

    public static void dismissBankTransferDialog(Dialog dialog, View view) {
        AppConfig.getInstance().isBankTransfer = false;
        dialog.dismiss();
    }

    public static void dismissBankTransferDoneDialog(Dialog dialog, View view) {
        AppConfig.getInstance().isBankTransfer = false;
        dialog.dismiss();
    }

    /**
     * Tells guests they must register. The dialog cannot be cancelled, so OK is the only way out;
     * OK marks the return as coming from home and asks the host for login.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.frg_new_arrival_need_to_rgstr))
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        AppConfig.getInstance().isComingFromHome = true;
                        navigateToSignIn();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Neither callback does any work, so the user's answer has no effect in this fragment.
     */
    public void showCityDisableDialog() {
        new CustomAlertMessageBox().showCustomAlertDialog(getContext(), "Alert",
                "Your subscription is active but not available in city you selected\n \u0627\u0644\u0627\u0634\u062a\u0631\u0627\u0643 ?",
                "\u0646\u0639\u0645", "\u0644\u0627", false, false, false, new CustomDialogueConfirmationInterface() {
                    @Override
                    public void callConfirmationDialogNegative() {
                    }

                    @Override
                    public void callConfirmationDialogPositive() {
                    }
                });
    }

    /**
     * Dismissing stores version as the cancelled version. That value is the float text built by
     * performForceUpdateCheck, so a server "3" is stored as "3.0". performForceUpdateCheck
     * compares the stored value with the same float text.
     */
    public void showForceUpdateDialog(boolean isForceUpdate, String version) {
        // Title and button labels are fixed escaped text, and the message comes from a string
        // resource. The fifth argument is the inverse of isForceUpdate.
        new CustomAlertMessageBox().showCustomAlertDialog(getActivity(), "\u0627\u0635\u062f\u0627\u0631 \u062c\u062f\u064a\u062f",
                getResources().getString(R.string.frg_update_dialog_detail),
                "\u062a\u062d\u062f\u064a\u062b \u0627\u0644\u062a\u0637\u0628\u064a\u0642",
                "\u0627\u0644\u063a\u0627\u0621", !isForceUpdate, false, true, new CustomDialogueConfirmationInterface() {
                    @Override
                    public void callConfirmationDialogNegative() {
                        AppConfig.getInstance().saveCanceledUpdatedVersion(version);
                    }

                    @Override
                    public void callConfirmationDialogPositive() {
                        navToPlayStore();
                    }
                });
    }

    /**
     * Builds and shows the home popup from the loaded payload. The dialog is shown before its
     * views are looked up. A missing root, image or close view ends setup with no listeners
     * attached. Texts and image are filled only while the payload still has a popup, and a popup
     * without a cloud image gets a placeholder drawable.
     */
    public void showPromotionDialog() {
        // A call from a background thread, such as a web callback, is reposted to the main thread
        // and returns; only the reposted call builds the dialog.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.d("PromoDialog", "step=0_postToMain thread=" + Thread.currentThread().getName());
            new Handler(Looper.getMainLooper()).post(this::showPromotionDialog);
            return;
        }
        Log.d("PromoDialog", "step=1_enter isAdded=" + isAdded() + " activityNonNull=" + (getActivity() != null));
        if (getActivity() == null) {
            Log.w("PromoDialog", "step=1b_RETURN getActivity null");
            return;
        }
        if (!isAdded()) {
            Log.w("PromoDialog", "step=1c_RETURN !isAdded (detached or not committed yet)");
            return;
        }
        Log.d("PromoDialog", "step=2_create_dialog theme=Tabeeb_MaterialDialog");
        // Each call creates a new dialog and stores it in dlgPromotions, which the click handlers
        // later dismiss.
        dlgPromotions = new Dialog(requireActivity(), R.style.Tabeeb_MaterialDialog);
        Log.d("PromoDialog", "step=3_requestWindowFeature NO_TITLE");
        dlgPromotions.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.d("PromoDialog", "step=4_setContentView START layout=dlg_promotions (crash here => layout/theme inflation)");
        try {
            // An inflation failure is logged with context and then rethrown, so the crash is
            // unchanged but the log shows which step failed.
            dlgPromotions.setContentView(R.layout.dlg_promotions);
        } catch (RuntimeException e) {
            Log.e("PromoDialog", "step=4_FAIL setContentView threw \u2014 check ShapeableImageView + Material theme", e);
            throw e;
        }
        Log.d("PromoDialog", "step=5_setContentView OK");
        dlgPromotions.setCancelable(true);
        Window promotionsWindow = dlgPromotions.getWindow();
        if (promotionsWindow != null) {
            Log.d("PromoDialog", "step=6_window non-null, apply dim/params");
            // The window gets a transparent background, full width, content height and an 80
            // percent dim behind it.
            promotionsWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            promotionsWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = promotionsWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.80f;
            promotionsWindow.setAttributes(lp);
        } else {
            Log.w("PromoDialog", "step=6_window NULL (unexpected for Dialog)");
        }


        Log.d("PromoDialog", "step=7_show()");
        dlgPromotions.show();


        Log.d("PromoDialog", "step=8_show done, bind views");
        LinearLayout llChat = (LinearLayout) dlgPromotions.findViewById(R.id.dlg_promotions_ll_chat);
        RelativeLayout rlClose = (RelativeLayout) dlgPromotions.findViewById(R.id.dlg_promotions_rl_cross);
        ShapeableImageView imvNews = (ShapeableImageView) dlgPromotions.findViewById(R.id.dlg_promotions_imv_offr);
        RelativeLayout rootLayout = (RelativeLayout) dlgPromotions.findViewById(R.id.rl_root);
        Log.d("PromoDialog", "step=9_views llChat=" + (llChat != null) + " rlCross=" + (rlClose != null) + " imvNews=" + (imvNews != null)
                + " rootLt=" + (rootLayout != null));
        // The chat view is logged but not required; the three checked views are the ones used
        // unconditionally below.
        if (rootLayout == null || imvNews == null || rlClose == null) {
            Log.e("PromoDialog", "step=9b_RETURN missing required views; cannot finish setup");
            return;
        }
        // A tap anywhere on the root dismisses the popup without routing.
        rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dlgPromotions.dismiss();
            }
        });

        // Rounds all four image corners to 20 pixels.
        imvNews
                .setShapeAppearanceModel(imvNews.getShapeAppearanceModel()
                        .toBuilder()
                        .setTopRightCorner(CornerFamily.ROUNDED, 20f)
                        .setTopLeftCorner(CornerFamily.ROUNDED, 20f)
                        .setBottomLeftCorner(CornerFamily.ROUNDED, 20f)

                        .setBottomRightCorner(CornerFamily.ROUNDED, 20f)
                        .build());

        TextView header = (TextView) dlgPromotions.findViewById(R.id.dlg_promotions_txv_header);
        TextView txvDetails = (TextView) dlgPromotions.findViewById(R.id.dlg_promotions_txv_details);
        TextView txvNavBtn = (TextView) dlgPromotions
                .findViewById(R.id.dlg_promotions_txv_navbtn);
        // requestHome may have nulled the model since the popup check, so it is checked again here
        // before any text is filled.
        if (Home_WebHit_Get_getHome.rModel_home == null || Home_WebHit_Get_getHome.rModel_home.getData() == null
                || Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup() == null) {
            Log.w(
                    "PromoDialog",
                    "step=10_skip home_popup null \u2014 rModel_home="
                            + (Home_WebHit_Get_getHome.rModel_home != null)
                            + " data="
                            + (Home_WebHit_Get_getHome.rModel_home != null
                            && Home_WebHit_Get_getHome.rModel_home.getData() != null)
                            + " popup="
                            + (Home_WebHit_Get_getHome.rModel_home != null
                            && Home_WebHit_Get_getHome.rModel_home.getData() != null
                            && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup() != null)
            );

        } else {

            Log.d("PromoDialog", "step=10_home_popup data OK, fill texts + image");
            header.setText(Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getName());
            txvDetails.setText(Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getDetail());

            txvNavBtn.setText("\u0627\u0636\u063a\u0637 \u0647\u0646\u0627");
            if (Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getNew_cloud_image() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getNew_cloud_image().length() > 0) {
                Log.d("PromoDialog", "step=11_image load cloud url");
                Picasso.get()
                        .load(Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getNew_cloud_image())
                        .placeholder(R.drawable.placholder).into(imvNews);
            } else {
                Log.d("PromoDialog", "step=11_image placeholder (no new_cloud_image)");
                Picasso.get().load(R.drawable.placeholder).into(imvNews);
            }
        }

        // Routes a tap on the popup image by the first field present, in this order: the prime
        // popup, then offer id, collection id, doctor id, section id, category and website URL.
        // With none of these, logged-in users get chat and guests get login. The dialog is
        // dismissed before routing. A prime popup goes to partners only when tgPrimeEnabled is
        // set; otherwise it falls through to the other routes.
        imvNews.setOnClickListener(view -> {
            if (dlgPromotions != null) {
                dlgPromotions.dismiss();
            }
            if (Home_WebHit_Get_getHome.rModel_home != null && Home_WebHit_Get_getHome.rModel_home.getData() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getIs_prime_popup() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getIs_prime_popup().equals("true")) {

                if (AppConfig.getInstance().tgPrimeEnabled) {
                    navToPartnersFragment();
                    return;
                }
            }

            // Every click not routed to partners is recorded before routing while the popup is
            // still in the model. The popup id must be numeric, or parseInt throws.
            if (Home_WebHit_Get_getHome.rModel_home != null && Home_WebHit_Get_getHome.rModel_home.getData() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup() != null) {
                navigateToWebUrl(Integer.parseInt(Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getId()), "android_id", "popup");
            }

            // Each id route needs non-empty text; the offer id must also parse as an integer.
            if (Home_WebHit_Get_getHome.rModel_home != null && Home_WebHit_Get_getHome.rModel_home.getData() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getOffer_id() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getOffer_id().length() > 0) {

                AppConfig.getInstance().appointmntComngFrm = 3;
                AppConfig.getInstance().mOfferDtlId = Integer.parseInt(Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getOffer_id());
                eventTrackingHomeScreen("Home popup", "" + AppConfig.getInstance().mOfferDtlId, "", "", "", "", "");
                badgeListener.navToOffersDetailFragment();
            } else if (Home_WebHit_Get_getHome.rModel_home != null && Home_WebHit_Get_getHome.rModel_home.getData() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getCollection_id() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getCollection_id().length() > 0) {

                // The collection route reuses the offer_collection type that
                // performOfferCollectionNavigation sets.
                AppConfig.getInstance().mShowAllCategoryType = "offer_collection";
                AppConfig.getInstance().strCollectionId = Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getCollection_id();
                // The title is looked up among the payload's collections by id, and an unknown id
                // gives an empty title.
                String collectionName = returnCollectionName(Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getCollection_id(), Home_WebHit_Get_getHome.rModel_home.getData().getCollections());
                eventTrackingHomeScreen("Home popup", "", collectionName, "", "", AppConfig.getInstance().strCollectionId, "");
                navtoHomeOffersNearestClinicFragment(collectionName, "");
            } else if (Home_WebHit_Get_getHome.rModel_home != null && Home_WebHit_Get_getHome.rModel_home.getData() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getDoctor_id() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getDoctor_id().length() > 0) {
                // The doctor route sets the coming_doctor_map type and passes the doctor id as the
                // screen's id argument. The popup name is used as the title.
                String clinicName = Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getName();
                String id = Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getDoctor_id();
                AppConfig.getInstance().mShowAllCategoryType = "coming_doctor_map";
                eventTrackingHomeScreen("Home popup", AppConfig.getInstance().mOfferDtlId + "", clinicName, "", id, "", "");
                navtoHomeOffersNearestClinicFragment(clinicName, id);
            } else if (Home_WebHit_Get_getHome.rModel_home != null && Home_WebHit_Get_getHome.rModel_home.getData() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getSection_id() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getSection_id().length() > 0) {
                // Uses the same escaped show-all type as the section tap in onResume and stores
                // the section id for the next screen.
                String clinicName = Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getName();
                AppConfig.getInstance().mSectionId = Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getSection_id();
                AppConfig.getInstance().mShowAllCategoryType = "\u0627\u0644\u0641\u0626\u0627\u062a \u0627\u0644\u062b\u0627\u0646\u0648\u064a\u0629";
                eventTrackingHomeScreen("Home popup", AppConfig.getInstance().mOfferDtlId + "", clinicName, "", "", "", AppConfig.getInstance().mSectionId);
                navtoHomeOffersNearestClinicFragment(clinicName, "");
            } else if (Home_WebHit_Get_getHome.rModel_home != null && Home_WebHit_Get_getHome.rModel_home.getData() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup() != null && AppointmentHelpers.getHomePopupCategory(Home_WebHit_Get_getHome.rModel_home) != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getCategory().length() > 0) {
                // Every path below sets isComingFromOthers back to false before opening the
                // listing, so the true set here never survives, while isSubCategorySelectable
                // stays true.
                AppConfig.getInstance().isComingFromOthers = true;
                AppConfig.getInstance().isSubCategorySelectable = true;
                // One escaped category value is split further by sub-category. The first escaped
                // pair maps to one fixed name, the second pair maps to the same escaped category
                // value, and any other non-empty sub-category keeps the popup's category. An empty
                // sub-category also keeps it and leaves subCategory as it was.
                if (Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getCategory().equalsIgnoreCase("\u0644\u064a\u0632\u0631 \u0648 \u062a\u062c\u0645\u064a\u0644")) {
                    if (Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getSub_category() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getSub_category().length() > 0) {
                        if (!Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getSub_category().equalsIgnoreCase("\u0645\u0646\u0627\u0637\u0642") && !Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getSub_category().equalsIgnoreCase("\u0645\u0646\u0627\u0637\u0642 \u0645\u0639 \u062e\u062f\u0645\u0627\u062a \u0627\u062e\u0631\u0649")) {
                            if (!Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getSub_category().equalsIgnoreCase("\u062c\u0633\u0645 \u0643\u0627\u0645\u0644") && !Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getSub_category().equalsIgnoreCase("\u062c\u0633\u0645 \u0643\u0627\u0645\u0644 \u0645\u0639 \u062e\u062f\u0645\u0627\u062a \u0627\u062e\u0631\u0649")) {
                                AppConfig.getInstance().isComingFromOthers = false;
                                AppConfig.getInstance().mCategoryName = AppointmentHelpers.getHomePopupCategory(Home_WebHit_Get_getHome.rModel_home);
                                AppConfig.getInstance().mShowAllCategoryType = AppointmentHelpers.getHomePopupCategory(Home_WebHit_Get_getHome.rModel_home);
                                AppConfig.getInstance().mServiceCategory = AppointmentHelpers.getHomePopupCategory(Home_WebHit_Get_getHome.rModel_home);
                                AppConfig.getInstance().subCategory = Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getSub_category();
                                eventTrackingHomeScreen("Home popup", "", AppConfig.getInstance().mCategoryName, AppConfig.getInstance().subCategory, "", "", "");
                                navtoHomeOffersFragment();
                            } else {
                                AppConfig.getInstance().isComingFromOthers = false;
                                AppConfig.getInstance().mCategoryName = "\u0644\u064a\u0632\u0631 \u0648 \u062a\u062c\u0645\u064a\u0644";
                                AppConfig.getInstance().mShowAllCategoryType = "\u0644\u064a\u0632\u0631 \u0648 \u062a\u062c\u0645\u064a\u0644";
                                AppConfig.getInstance().mServiceCategory = "\u0644\u064a\u0632\u0631 \u0648 \u062a\u062c\u0645\u064a\u0644";
                                AppConfig.getInstance().subCategory = Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getSub_category();
                                eventTrackingHomeScreen("Home popup", "", AppConfig.getInstance().mCategoryName, AppConfig.getInstance().subCategory, "", "", "");
                                navtoHomeOffersFragment();
                            }
                        } else {
                            AppConfig.getInstance().isComingFromOthers = false;
                            AppConfig.getInstance().mCategoryName = "\u0644\u06cc\u0632\u0631 \u0645\u0646\u0627\u0637\u0642";
                            AppConfig.getInstance().mShowAllCategoryType = "\u0644\u06cc\u0632\u0631 \u0645\u0646\u0627\u0637\u0642";
                            AppConfig.getInstance().mServiceCategory = "\u0644\u06cc\u0632\u0631 \u0645\u0646\u0627\u0637\u0642";
                            AppConfig.getInstance().subCategory = Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getSub_category();
                            eventTrackingHomeScreen("Home popup", "", AppConfig.getInstance().mCategoryName, AppConfig.getInstance().subCategory, "", "", "");
                            navtoHomeOffersFragment();
                        }
                    } else {
                        AppConfig.getInstance().isComingFromOthers = false;
                        AppConfig.getInstance().mCategoryName = AppointmentHelpers.getHomePopupCategory(Home_WebHit_Get_getHome.rModel_home);
                        AppConfig.getInstance().mShowAllCategoryType = AppointmentHelpers.getHomePopupCategory(Home_WebHit_Get_getHome.rModel_home);
                        AppConfig.getInstance().mServiceCategory = AppointmentHelpers.getHomePopupCategory(Home_WebHit_Get_getHome.rModel_home);
                        eventTrackingHomeScreen("Home popup", "", AppConfig.getInstance().mCategoryName, AppConfig.getInstance().subCategory, "", "", "");
                        navtoHomeOffersFragment();
                    }
                } else {
                    AppConfig.getInstance().isComingFromOthers = false;
                    AppConfig.getInstance().mCategoryName = AppointmentHelpers.getHomePopupCategory(Home_WebHit_Get_getHome.rModel_home);
                    AppConfig.getInstance().mShowAllCategoryType = AppointmentHelpers.getHomePopupCategory(Home_WebHit_Get_getHome.rModel_home);
                    AppConfig.getInstance().mServiceCategory = AppointmentHelpers.getHomePopupCategory(Home_WebHit_Get_getHome.rModel_home);
                    if (Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getSub_category() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getSub_category().length() > 0) {
                        AppConfig.getInstance().subCategory = Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getSub_category();
                    }
                    eventTrackingHomeScreen("Home popup", "", AppConfig.getInstance().mCategoryName, AppConfig.getInstance().subCategory, "", "", "");
                    navtoHomeOffersFragment();
                }
            } else if (Home_WebHit_Get_getHome.rModel_home != null && Home_WebHit_Get_getHome.rModel_home.getData() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup() != null && Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getWebsite_url() != null) {
                // Any non-null URL takes this branch and is opened with a view intent; an empty
                // string is not filtered out.
                requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Home_WebHit_Get_getHome.rModel_home.getData().getHome_popup().getWebsite_url())));
            } else if (AppConfig.getInstance().mUser.isLoggedIn) {
                navtoLiveChatScreen();
            } else {
                badgeListener.navtoLogin();
            }
        });

        rlClose.setOnClickListener(view -> {
            if (dlgPromotions != null) {
                dlgPromotions.dismiss();
            }
        });
        Log.d("PromoDialog", "step=12_listeners attached \u2014 showPromotionDialog finished OK");
    }

    /**
     * Linear search by id text: colId 7 matches a collection whose getId() gives 7 and returns
     * that collection's name. With no match it returns an empty string.
     */
    public String returnCollectionName(String colId, ArrayList<RModel_Home_Offer.Collections> listCol) {

        for (int i = 0; i < listCol.size(); i++) {
            if (colId.equals(String.valueOf(listCol.get(i).getId()))) {
                return listCol.get(i).getName();
            }
        }

        return "";
    }

    /**
     * Maps nine link slugs to fixed escaped category names. Each case sets the category, show-all
     * type and service category, tracks the view with an index text from 0 to 8, and opens the
     * offers listing. An unknown slug matches no case, so nothing happens.
     */
    public void handleCategoryOpenDeeplink(String category) {
        switch (category) {
            case "laser_parts":
                AppConfig.getInstance().isComingFromOthers = false;
                AppConfig.getInstance().mCategoryName = "\u0644\u06cc\u0632\u0631 \u0645\u0646\u0627\u0637\u0642";
                AppConfig.getInstance().mShowAllCategoryType = "\u0644\u06cc\u0632\u0631 \u0645\u0646\u0627\u0637\u0642";
                AppConfig.getInstance().mServiceCategory = "\u0644\u06cc\u0632\u0631 \u0645\u0646\u0627\u0637\u0642";
                WebEngageHelperUtility.Companion.getInstance().viewCategoryEvent(AppConfig.getInstance().mCategoryName, "1");
                navtoHomeOffersFragment();
                break;
            case "skin":
                AppConfig.getInstance().isComingFromOthers = false;
                AppConfig.getInstance().mCategoryName = "\u0628\u0634\u0631\u0629";
                AppConfig.getInstance().mShowAllCategoryType = "\u0628\u0634\u0631\u0629";
                AppConfig.getInstance().mServiceCategory = "\u0628\u0634\u0631\u0629";
                WebEngageHelperUtility.Companion.getInstance().viewCategoryEvent(AppConfig.getInstance().mCategoryName, "2");
                navtoHomeOffersFragment();
                break;
            case "laser_full":
                AppConfig.getInstance().isComingFromOthers = false;
                AppConfig.getInstance().mCategoryName = "\u0644\u064a\u0632\u0631 \u0648 \u062a\u062c\u0645\u064a\u0644";
                AppConfig.getInstance().mShowAllCategoryType = "\u0644\u064a\u0632\u0631 \u0648 \u062a\u062c\u0645\u064a\u0644";
                AppConfig.getInstance().mServiceCategory = "\u0644\u064a\u0632\u0631 \u0648 \u062a\u062c\u0645\u064a\u0644";
                WebEngageHelperUtility.Companion.getInstance().viewCategoryEvent(AppConfig.getInstance().mCategoryName, "0");
                navtoHomeOffersFragment();
                break;
            case "dental":
                AppConfig.getInstance().isComingFromOthers = false;
                AppConfig.getInstance().mCategoryName = "\u0623\u0633\u0646\u0627\u0646";
                AppConfig.getInstance().mShowAllCategoryType = "\u0623\u0633\u0646\u0627\u0646";
                AppConfig.getInstance().mServiceCategory = "\u0623\u0633\u0646\u0627\u0646";
                WebEngageHelperUtility.Companion.getInstance().viewCategoryEvent(AppConfig.getInstance().mCategoryName, "3");
                navtoHomeOffersFragment();
                break;
            case "spa":
                AppConfig.getInstance().isComingFromOthers = false;
                AppConfig.getInstance().mCategoryName = "\u0633\u0628\u0627";
                AppConfig.getInstance().mShowAllCategoryType = "\u0633\u0628\u0627";
                AppConfig.getInstance().mServiceCategory = "\u0633\u0628\u0627";
                WebEngageHelperUtility.Companion.getInstance().viewCategoryEvent(AppConfig.getInstance().mCategoryName, "4");
                navtoHomeOffersFragment();
                break;
            case "slim":
                AppConfig.getInstance().isComingFromOthers = false;
                AppConfig.getInstance().mCategoryName = "\u0646\u062d\u062a \u0642\u0648\u0627\u0645";
                AppConfig.getInstance().mShowAllCategoryType = "\u0646\u062d\u062a \u0642\u0648\u0627\u0645";
                AppConfig.getInstance().mServiceCategory = "\u0646\u062d\u062a \u0642\u0648\u0627\u0645";
                WebEngageHelperUtility.Companion.getInstance().viewCategoryEvent(AppConfig.getInstance().mCategoryName, "5");
                navtoHomeOffersFragment();
                break;
            case "mens":
                AppConfig.getInstance().isComingFromOthers = false;
                AppConfig.getInstance().mCategoryName = " \u0627\u0644\u0631\u062c\u0644";
                AppConfig.getInstance().mShowAllCategoryType = "\u0627\u0644\u0631\u062c\u0644";
                AppConfig.getInstance().mServiceCategory = "\u0627\u0644\u0631\u062c\u0644";
                WebEngageHelperUtility.Companion.getInstance().viewCategoryEvent(AppConfig.getInstance().mCategoryName, "6");
                navtoHomeOffersFragment();
                break;
            case "lab":
                AppConfig.getInstance().isComingFromOthers = false;
                AppConfig.getInstance().mCategoryName = "\u0627\u0644\u0645\u062e\u062a\u0628\u0631";
                AppConfig.getInstance().mShowAllCategoryType = "\u0627\u0644\u0645\u062e\u062a\u0628\u0631";
                AppConfig.getInstance().mServiceCategory = "\u0627\u0644\u0645\u062e\u062a\u0628\u0631";
                WebEngageHelperUtility.Companion.getInstance().viewCategoryEvent(AppConfig.getInstance().mCategoryName, "7");
                navtoHomeOffersFragment();
                break;
            case "filler_botox":
                AppConfig.getInstance().isComingFromOthers = false;
                AppConfig.getInstance().mCategoryName = "\u0641\u06cc\u0644\u0631 \u0648 \u0628\u0648\u062a\u0643\u0633";
                AppConfig.getInstance().mShowAllCategoryType = "\u0641\u06cc\u0644\u0631 \u0648 \u0628\u0648\u062a\u0643\u0633";
                AppConfig.getInstance().mServiceCategory = "\u0641\u06cc\u0644\u0631 \u0648 \u0628\u0648\u062a\u0643\u0633";
                WebEngageHelperUtility.Companion.getInstance().viewCategoryEvent(AppConfig.getInstance().mCategoryName, "8");
                navtoHomeOffersFragment();
                break;
        }
    }

    /**
     * The row and source go with the request, so each result updates the list entry that was
     * tapped.
     */
    public void requestLike(int itemPosition, int offerId, String likeWhere) {

        // Guests go to login, and users without a password go to the set-password dialog. The
        // progress layout appears only when the request is actually sent.
        if (AppConfig.getInstance().mUser.isLoggedIn) {

            if (AppConfig.getInstance().mUser.mUserSetPassword) {

                progressBarLayout.setVisibility(View.VISIBLE);
                Like_WebHit_Post_likeoffer like_webHit_post_likeoffer = new Like_WebHit_Post_likeoffer();
                like_webHit_post_likeoffer.likeOffer(getContext(), this, offerId, itemPosition, likeWhere);
            } else {
                badgeListener.navtoSetPasswordDialog();
            }
        } else {
            badgeListener.navtoLogin();
        }
    }

    /**
     * Shows the progress layout and posts the unlike, passing the same position and source, with
     * no login or password check.
     */
    public void requestUnlike(int itemPosition, int offerId, String unlikeWhere) {

        Log.d("APiCalled", "requestUnlike");
        progressBarLayout.setVisibility(View.VISIBLE);
        UnLike_WebHit_Post_unlikeoffer unlike_webHit_post_unlikeoffer = new UnLike_WebHit_Post_unlikeoffer();
        unlike_webHit_post_unlikeoffer.unlikeOffer(getContext(), this, offerId, itemPosition, unlikeWhere);
    }

    /**
     * The result is applied to the list named by likeSource, at likedPosition, both sent with the
     * request.
     */
    public void showLikeResult(boolean isSuccess, String response, int likedPosition, String likeSource) {
        progressBarLayout.setVisibility(View.GONE);
        AppConfig.getInstance().hideProgressDialog();
        if (isSuccess) {

            // Only the best-seller row is redrawn. A drvisit result only changes the entry's liked
            // flag in its list.
            if (likeSource.equals("bestseller")) {
                ((DModelHomeOffers) bestSellerOffers.get(likedPosition)).setIsLikeByMe(true);
                bstSellerAdptr.notifyDataSetChanged();
            } else if (likeSource.equals("drvisit")) {
                ((DModelHomeOffers) drVisitOffers.get(likedPosition)).setIsLikeByMe(true);
            }
        } else {
            // One specific server message logs the user out: stored user data is deleted and the
            // host opens login. The toast below still shows afterwards.
            if (Like_WebHit_Post_likeoffer.responseModel != null && Like_WebHit_Post_likeoffer.responseModel.getMessage() != null && Like_WebHit_Post_likeoffer.responseModel.getMessage().equalsIgnoreCase("\u062a\u0645 \u062a\u0639\u0644\u064a\u0642 \u0639\u0636\u0648\u064a\u062a\u0643\u0645 \u0641\u064a \u0645\u062c\u0645\u0648\u0639\u0629 \u0637\u0628\u064a\u0628 \u064a\u0631\u062c\u0649 \u0627\u0644\u062a\u0648\u0627\u0635\u0644 \u0645\u0639 \u0627\u0644\u062f\u0639\u0645 \u0627\u0644\u0641\u0646\u064a \u0639\u0646 \u0637\u0631\u064a\u0642 \u0627\u0644\u0627\u064a\u0645\u064a\u0644 \u0644\u062a\u0641\u0639\u064a\u0644 \u0627\u0644\u0639\u0636\u0648\u064a\u0629")) {
                AppConfig.getInstance().deleteUserData();
                badgeListener.navtoLogin();
            }
            CustomToast.showToastMessage(getContext(), response, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Mirrors showLikeResult but clears the liked flag. It also accepts the latestoffers source,
     * and on failure checks the same logout message.
     */
    public void showUnlikeResult(boolean isSuccess, String response, int likedPosition, String likeSource) {
        progressBarLayout.setVisibility(View.GONE);
        AppConfig.getInstance().hideProgressDialog();

        if (isSuccess) {

            // latestoffers is checked separately from the bestseller and drvisit chain below; it
            // updates its list without any adapter notify.
            if (likeSource.equals("latestoffers")) {
                ((DModelHomeOffers) latestOffers.get(likedPosition)).setIsLikeByMe(false);
            }
            if (likeSource.equals("bestseller")) {
                ((DModelHomeOffers) bestSellerOffers.get(likedPosition)).setIsLikeByMe(false);
                bstSellerAdptr.notifyDataSetChanged();
            } else if (likeSource.equals("drvisit")) {
                ((DModelHomeOffers) drVisitOffers.get(likedPosition)).setIsLikeByMe(false);
            }
        } else {
            if (UnLike_WebHit_Post_unlikeoffer.responseModel.getMessage() != null && UnLike_WebHit_Post_unlikeoffer.responseModel.getMessage().equalsIgnoreCase("\u062a\u0645 \u062a\u0639\u0644\u064a\u0642 \u0639\u0636\u0648\u064a\u062a\u0643\u0645 \u0641\u064a \u0645\u062c\u0645\u0648\u0639\u0629 \u0637\u0628\u064a\u0628 \u064a\u0631\u062c\u0649 \u0627\u0644\u062a\u0648\u0627\u0635\u0644 \u0645\u0639 \u0627\u0644\u062f\u0639\u0645 \u0627\u0644\u0641\u0646\u064a \u0639\u0646 \u0637\u0631\u064a\u0642 \u0627\u0644\u0627\u064a\u0645\u064a\u0644 \u0644\u062a\u0641\u0639\u064a\u0644 \u0627\u0644\u0639\u0636\u0648\u064a\u0629")) {
                //User has been banned or blocked

                AppConfig.getInstance().deleteUserData();
                badgeListener.navtoLogin();
            }

            CustomToast.showToastMessage(getContext(), response, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Shows the shimmer skeleton and hides the content while the request runs. The request is
     * handed this fragment itself rather than a callback.
     */
    private void requestHome() {
        skelton.setVisibility(View.VISIBLE);
        llInsideScrollView.setVisibility(View.GONE);
        shimmerFrameLayout.startShimmer();

        // The static model is nulled before the request, so code that reads it before the reply,
        // such as the banner timer, the popup click handler or onHiddenChanged, sees no data.
        Home_WebHit_Get_getHome.rModel_home = null;
        new Home_WebHit_Get_getHome().getHome(getContext(), this);
        Log.d("APiCalled", "RequestHome");
    }

    /**
     * Handles the home reply. It stops the refresh spinner and shimmer, shows the content, and
     * rebuilds the category pager whenever the model has categories, even after a failure. Success
     * runs updateData. Logged-in users get a profile request after success or failure. Guests get
     * the progress dialog hidden on failure, and every failure shows the result text as a toast.
     */
    public void showHomeResult(boolean isSuccess, String result) {

        // A reply that arrives after the fragment was detached is dropped, so none of the view or
        // requireActivity calls below can run without a host.
        if (!isAdded()) {
            Log.d("NewArrivals", "showHomeResult skipped \u2014 fragment not added (success=" + isSuccess + ")");
            return;
        }
        srlFavrts.setRefreshing(false);
        offerCategories.clear();
        if (Home_WebHit_Get_getHome.rModel_home != null && Home_WebHit_Get_getHome.rModel_home.getData() != null) {
            sessionID = Home_WebHit_Get_getHome.rModel_home.getData().getSessionId();
        }

        skelton.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
        llInsideScrollView.setVisibility(View.VISIBLE);

        // Categories are copied one by one into offerCategories, which the pager adapter then
        // reads.
        if (Home_WebHit_Get_getHome.rModel_home != null && Home_WebHit_Get_getHome.rModel_home.getData() != null && Home_WebHit_Get_getHome.rModel_home.getData().getOffer_categories() != null ) {

            for (int i = 0; i < Home_WebHit_Get_getHome.rModel_home.getData().getOffer_categories().size(); i++) {
                offerCategories.add(Home_WebHit_Get_getHome.rModel_home.getData().getOffer_categories().get(i));
            }
            // A new pager adapter is created on each reply; the indicator observes it so its dots
            // follow the page count.
            if (isAdded()) {

                categoryPagerAdapter = new CustomPagerAdapter(offerCategories, requireActivity(), this);
                offerCategoriesPager.setAdapter(categoryPagerAdapter);
                offerCategoriesPager.setRotationY(180);
                categoryIndicator.setViewPager(offerCategoriesPager);
                categoryPagerAdapter.registerDataSetObserver(categoryIndicator.getDataSetObserver());
            }
        }
        String cityname = AppConfig.getInstance().cityName;
        if (isSuccess) {

            updateData();
            if (AppConfig.getInstance().mUser.isLoggedIn) {
                requestUserProfile();
            }
        } else {
            if (AppConfig.getInstance().mUser.isLoggedIn) {
                requestUserProfile();
            } else {
                AppConfig.getInstance().hideProgressDialog();
            }

            try {
                CustomToast.showToastMessage(getContext(), result, Toast.LENGTH_SHORT, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pushes the user's points to the host, hides the banner image when its status is inactive and
     * shows it otherwise, and loads the banner image with Glide in both cases. Exceptions show a
     * toast only while attached; failures and logout are silent.
     */
    private void getLoyaltyDetails() {
        new LoyaltyDetails_Get().getLoyaltyDetail(requireContext(), new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    if (LoyaltyDetails_Get.responseModel.getData() != null) {
                        badgeListener.setMainLoyaltyPoints(LoyaltyDetails_Get.responseModel.getData().getUser_points(), true);
                        // Only the exact text inactive hides the image; any other status shows it.
                        if (LoyaltyDetails_Get.responseModel.getData().getBanner_status().equals("inactive")) {
                            loyaltyBannerImage.setVisibility(View.GONE);
                        } else {
                            loyaltyBannerImage.setVisibility(View.VISIBLE);
                        }
                        Glide.with(requireContext()).load(LoyaltyDetails_Get.responseModel.getData().getBanner_image()).into(loyaltyBannerImage);
                    }

                }
            }

            @Override
            public void onWebException(Exception ex) {
                if (isAdded())
                    Toast.makeText(requireContext(), "" + ex.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onWebLogout() {

            }
        });
    }

    /**
     * When money transfer is enabled, opens the profits screen instead of the dialog. That flag is
     * read from the static response rather than from data.
     */
    private void setLoyaltyDialogData(LoyaltyDetails_Get.ResponseModel.Data data) {
        if (LoyaltyDetails_Get.responseModel.getData().getMoney_transfer_enabled()) {
            navigateToProfitsScreen();
        } else {
            // Discount and cashback are cast to int, so 12.7 becomes 12. The last argument is
            // passed as false.
            LoyaltyDialogFragment frag = new LoyaltyDialogFragment((int) data.getReferal_code_discount(), (int) data.getReferal_code_cashback(), data.getUser_referal_code(), false);
            frag.show(requireActivity().getSupportFragmentManager(), "LoyaltyDialog");
        }
    }

    /**
     * Shows the extra-info dialog to logged-in users when the home payload asks for it. The dialog
     * has a transparent background and cannot be cancelled, so only its own controls close it. The
     * isShowing check keeps repeated calls from profile replies and resumes from opening it twice.
     */
    public void showUserSegmentationDialog() {
        if (AppConfig.getInstance().mUser.isLoggedIn && (Home_WebHit_Get_getHome.rModel_home != null && Home_WebHit_Get_getHome.rModel_home.getData() != null && Home_WebHit_Get_getHome.rModel_home.getData().isUser_update_popup())) {
            if (additionalUserInfoDialog == null) {
                additionalUserInfoDialog = new AdditionalUserInfoDialog(requireActivity(), requireContext());
                additionalUserInfoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                additionalUserInfoDialog.setCancelable(false);

            }
            if (!additionalUserInfoDialog.isShowing())
                additionalUserInfoDialog.show();
        }
    }


    /**
     * Sends the fixed text 2.0 only while no app version is saved. requestUpdateProfile saves it
     * on success, and after that this method does nothing.
     */
    public void updateProfile() {
        try {
            if (AppConfig.getInstance().loadAppVersion().equalsIgnoreCase("")) {
                requestUpdateProfile("2.0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a logged-in user on hold, opens chat unless a ChatFragment is already visible;
     * navtoLiveChatScreen may ask for a password instead.
     */
    public void updateUserHoldNaivgation() {
        if (AppConfig.getInstance().mUser.isLoggedIn && AppConfig.getInstance().isUserOnHold) {
            Fragment fragment = (ChatFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("ChatFragment");

            // A ChatFragment that exists but is hidden still leads to navtoLiveChatScreen, which
            // adds another chat fragment on top.
            if (fragment == null) {
                navtoLiveChatScreen();
            } else if (!fragment.isVisible()) {
                navtoLiveChatScreen();
            }
        }
    }

    // Advances the banner pager on the UI thread, wrapping to the first banner after the last one
    public class timerTask extends TimerTask {

        // one tick, as the dispatch runnable runs it
        public static void onTimerTick(timerTask task) {
            task.run();
        }

        /**
         * Runs on the timer thread and hands the page change to the UI thread, only while
         * attached. With three banners and bannerPosition 0, the ticks show pages 0, 1 and 2 and
         * leave bannerPosition at 3. On the next tick the pager is on the last page, so
         * bannerPosition resets to 0, page 0 shows, and bannerPosition becomes 1.
         */
        @Override
        public void run() {

            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    try {
                        // While a reload has nulled the model, this lookup throws and the catch
                        // skips that tick.
                        if (bannerViewPager.getCurrentItem() == Home_WebHit_Get_getHome.rModel_home.getData().getBanners().size() - 1) {
                            bannerPosition = 0;
                        }
                        bannerViewPager.setCurrentItem(bannerPosition++, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

        }
    }

    public void removeFlag() {

    }


}
