/*
 * Searches offers by typed text, lists the results and lets the user like or unlike them. When the
 * view is created, the fragment sets up the host activity's toolbar through IBadgeUpdateListener,
 * creates listOffers and binds the views, giving the adapter that same list. A keyboard search
 * with more than three characters shows a blocking progress dialog and starts
 * Offers_WebHit_Get_searchOffers. showOffrsResult reads that class's static responseModel, copies
 * each item into listOffers and refreshes the grid. Like and unlike requests save the tapped
 * position in mLikePosition, and the matching result handler uses it to flip the offer's liked
 * flag.
 */
package com.renratro.HomeAuxiliaries;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renratro.AppointmentAuxiliries.AppointmentHelpers;
import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.HomeAuxiliaries.WebServices.Like_WebHit_Post_likeoffer;
import com.renratro.HomeAuxiliaries.WebServices.Offers_WebHit_Get_searchOffers;
import com.renratro.HomeAuxiliaries.WebServices.UnLike_WebHit_Post_unlikeoffer;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.OnItemClickListener;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

public class SearchByOfferIdFragment extends Fragment implements View.OnClickListener, OnItemClickListener {

    /**
     * The host activity, cast to its toolbar and navigation interface. It is set in onCreateView
     * and again in onHiddenChanged, and the item click handler and requestLike use it to navigate.
     */
    private IBadgeUpdateListener iBadgeUpdateListener;

    //EditText
    private EditText edtSearch;

    //ImageView
    private ImageView imvSearchCross, imvSearch;

    //ListView
    private ListView grvOffers;

    //List
    private List<DModelHomeOffers> listOffers;

    //Adapters
    private HomeOffersGridAdapter homeOffersGridAdapter;

    //RelativeLayout
    private RelativeLayout rlNoSearch;
    /**
     * Holds only the most recently created dialog. showProgDialog replaces the reference on every
     * call, so each result handler dismisses whichever dialog was created last.
     */
    private Dialog progressDialog;
    /**
     * Index in listOffers of the offer whose like or unlike request is in flight. It is written
     * before the request starts and read by showLikeResult or showUnlikeResult.
     */
    private int mLikePosition;
    /**
     * Zero, used in several roles: the toolbar, back-button and bottom-tab state, an adapter and
     * toast argument, and the length threshold in the text watcher, where "> stateNone" means the
     * text is not empty.
     */
    private final byte stateNone = 0;

    public SearchByOfferIdFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_by_doctors, container, false);

        try {

            // requireActivity throws if the fragment is detached. If the activity does not
            // implement the interface, the ClassCastException is only printed and
            // iBadgeUpdateListener stays unset.
            iBadgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            iBadgeUpdateListener.switchToolbarState(stateNone);
            iBadgeUpdateListener.setBackButtonVisibility(stateNone);
            iBadgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_search_header));
            iBadgeUpdateListener.setChatVisibility(View.GONE);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // init must run before bindViews, because bindViews passes listOffers to the adapter
        // constructor and the list must exist by then.
        init();
        bindViews(view);

        AppConfig.getInstance().requestScreenEvents(getActivity(), "Search Screen By Offers id", "", "", "");

        /*Firebase Events*/
        try {
            // Any exception here, including a null tracker, is caught and printed, so an analytics
            // failure never stops the view from being returned.
            AppConfig.getInstance().mTracker.setScreenName("Search Screen By Offers id");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Search Screen By Offers id");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the toolbar setup each time the fragment is shown again, since another screen
        // may have changed it. Unlike onCreateView, this path also sets the bottom tab visibility.
        if (!hidden) {
            try {
                iBadgeUpdateListener = (IBadgeUpdateListener) requireActivity();
                iBadgeUpdateListener.switchToolbarState(stateNone);
                iBadgeUpdateListener.setBackButtonVisibility(stateNone);
                iBadgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_search_header));
                iBadgeUpdateListener.setChatVisibility(View.GONE);
                iBadgeUpdateListener.setBottomTabVisiblity(stateNone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void init() {
        // Sets a shared flag on the AppConfig singleton every time the view is created, and starts
        // with a fresh empty result list.
        AppConfig.getInstance().isNearestClinicRetainFilter = true;
        listOffers = new ArrayList<>();
    }

    /**
     * Helper method for binding views to their respective objects
     *
     * @param view View
     */
    private void bindViews(View view) {

        /*Listview binding*/
        grvOffers = view.findViewById(R.id.frg_grv_search_by_doctors);

        /*Linearlayout binding*/
        LinearLayout llProgBar = view.findViewById(R.id.ll_progress_bar);

        /*Relativelayout binding*/
        rlNoSearch = view.findViewById(R.id.frg_search_rl_no_search);

        /*Edittext binding*/
        edtSearch = view.findViewById(R.id.frg_edt_search_by_doctors);

        /*ImageView binding*/
        imvSearchCross = view.findViewById(R.id.act_main_imv_searach_corss);
        // No click listener is set on imvSearch, so a search starts only from the keyboard's
        // search action.
        imvSearch = view.findViewById(R.id.act_main_imv_search);

        /*Button binding*/
        Button btnNoSearch = view.findViewById(R.id.lay_no_search_btn_home);
        // The button on the no-results panel pops the fragment back stack through onClick.
        btnNoSearch.setOnClickListener(this);

        imvSearchCross.setOnClickListener(this);

        // The adapter is built once, with the same listOffers instance the fragment later clears
        // and fills before calling notifyDataSetChanged.
        homeOffersGridAdapter = new HomeOffersGridAdapter(getActivity(), true, stateNone, listOffers, this, "", false, this);
        grvOffers.setAdapter(homeOffersGridAdapter);


        // Routes the editor action through the static handleSearchAction, which calls this
        // fragment's onSearchAction. Its false result leaves the action unconsumed.
        edtSearch.setOnEditorActionListener((TextView textView, int i, KeyEvent keyEvent) -> handleSearchAction(this, textView, i, keyEvent));


        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Non-empty text shows the clear icon and hides the search icon. Empty text does
                // the reverse and refreshes the adapter without clearing listOffers, so deleting
                // "abcd" key by key keeps the earlier results in the list.
                if (s.length() > stateNone) {
                    imvSearch.setVisibility(View.GONE);
                    imvSearchCross.setVisibility(View.VISIBLE);
                } else {
                    imvSearch.setVisibility(View.VISIBLE);
                    imvSearchCross.setVisibility(View.GONE);

                    if (null != homeOffersGridAdapter) {
                        homeOffersGridAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        grvOffers.setOnItemClickListener((adapterView, view1, i, l) -> {

            // Uses the clicked position to read the offer id from listOffers. It stores the id and
            // appointmntComngFrm on the AppConfig singleton before navigating, so they are set
            // before the navigation call runs.
            AppConfig.getInstance().mOfferDtlId = listOffers.get(i).getId();
            AppConfig.getInstance().appointmntComngFrm = 3;
            iBadgeUpdateListener.navToOffersDetailFragment();
        });


    }

    /**
     * Static bridge that takes the fragment explicitly and passes the editor-action arguments
     * straight to its onSearchAction.
     */
    public static boolean handleSearchAction(SearchByOfferIdFragment fragment, TextView textView, int i, KeyEvent keyEvent) {
        return fragment.onSearchAction(textView, i, keyEvent);
    }

    private boolean onSearchAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the keyboard's search action is handled, and every other action code is ignored.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            // A length greater than 3 means at least four characters: "abc" sends nothing, while
            // "abcd" hides the no-results panel and searches with that text and an empty city.
            if (AppointmentHelpers.getTextLength(edtSearch) > 3) {
                imvSearch.setVisibility(View.GONE);
                imvSearchCross.setVisibility(View.VISIBLE);
                rlNoSearch.setVisibility(View.GONE);
                SearchOffers(edtSearch.getText().toString(), "");
            }

        }
        // Returns false whether or not a search was started.
        return false;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_main_imv_searach_corss:
                // setText("") triggers the text watcher first, which swaps the icons and refreshes
                // while the old items are still in the list. The clear and the second
                // notifyDataSetChanged below are what empty the grid.
                edtSearch.setText("");
                if (listOffers.size() > 0) {
                    listOffers.clear();
                }
                imvSearch.setVisibility(View.VISIBLE);
                imvSearchCross.setVisibility(View.GONE);
                rlNoSearch.setVisibility(View.GONE);
                if (homeOffersGridAdapter != null) {
                    homeOffersGridAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.lay_no_search_btn_home:
                // The back stack is popped only when the fragment is attached to an activity.
                if (getActivity() != null)
                    getActivity().getSupportFragmentManager().popBackStack();

                break;
        }
    }


    private void SearchOffers(String key, String city) {
        // The dialog is shown before the request and cannot be cancelled, so the screen stays
        // blocked until a result handler dismisses it.
        showProgDialog();
        new Offers_WebHit_Get_searchOffers().searchOffers(getContext(), this, key, city);
    }

    /**
     * Takes only a success flag and a message. The offers themselves come from the static
     * responseModel, which must already hold this search's response when this is called.
     */
    public void showOffrsResult(boolean isSuccess, String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (isSuccess) {
            // A successful response with null or empty data goes to the else branch, which shows
            // the no-results panel. listOffers is cleared only when there are results to replace
            // it, so on an empty or failed search the old entries stay in the list while the grid
            // is hidden.
            if (Offers_WebHit_Get_searchOffers.responseModel.getData() != null && Offers_WebHit_Get_searchOffers.responseModel.getData().size() > 0) {
                rlNoSearch.setVisibility(View.GONE);
                grvOffers.setVisibility(View.VISIBLE);
                listOffers.clear();

                // Each response item is copied field by field into a new DModelHomeOffers, in
                // response order, so list positions match the response.
                for (int i = 0; i < Offers_WebHit_Get_searchOffers.responseModel.getData().size(); i++) {
                    DModelHomeOffers dModelHomeOffers = new DModelHomeOffers();

                    dModelHomeOffers.setId(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getId());
                    dModelHomeOffers.setImage(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getImage());
                    // The URL is copied only when present, as its toString value. Otherwise the
                    // model's URL is left unset.
                    if (Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getUrl() != null)
                        dModelHomeOffers.setUrl(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getUrl().toString());
                    dModelHomeOffers.setLikeCount(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getLikeCount());
                    dModelHomeOffers.setPhone(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getPhone());
                    dModelHomeOffers.setLatitude(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getLatitude());
                    dModelHomeOffers.setLongitude(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getLongitude());
                    dModelHomeOffers.setMapTitle(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getMapTitle());
                    dModelHomeOffers.setQOfLife(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getQOfLife());
                    dModelHomeOffers.setIs_refundable(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getIs_refundable());
                    dModelHomeOffers.setIs_star_clinic(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getIs_star_clinic());
                    dModelHomeOffers.setIsCashBack(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getIs_cash_back());
                    dModelHomeOffers.setIsVip(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getIsVip());
                    dModelHomeOffers.setCheck_product(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getCheck_product());
                    // Any casing of "not rated" is stored as "0", so "Not Rated" becomes "0" while
                    // "4.5" is stored unchanged.
                    if (!Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getAvgRating().equalsIgnoreCase("not rated")) {
                        dModelHomeOffers.setAvgRating(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getAvgRating());
                    } else {
                        dModelHomeOffers.setAvgRating("0");
                    }
                    dModelHomeOffers.setOldPrice(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getOldPrice());
                    dModelHomeOffers.setNewPrice(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getNewPrice());

                    dModelHomeOffers.setIsBestSeller(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getIsBestSeller());
                    dModelHomeOffers.setIsNewArrival(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getIsNewArrival());
                    dModelHomeOffers.setIsExpiringSoon(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getIsExpiringSoon());
                    dModelHomeOffers.setIsClock(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getIsClock());
                    dModelHomeOffers.setValidTill(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getValidTill());
                    dModelHomeOffers.setPromoCode(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getPromoCode());
                    dModelHomeOffers.setCity(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getCities());
                    dModelHomeOffers.setCategory(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getCategory());
                    dModelHomeOffers.setAvailedCount(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getClaimedCount());
                    dModelHomeOffers.setClaimedCount(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getClaimedCount());
                    dModelHomeOffers.setTimeRemaining(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getTimeRemaining());
                    dModelHomeOffers.setTitle(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getTitle());
                    dModelHomeOffers.setAnnouncement(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getAnnouncement());
                    dModelHomeOffers.setOfferImages(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getOfferImages());
                    dModelHomeOffers.setIsLikeByMe(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getIsLikeByMe());
                    dModelHomeOffers.setDoctor_name(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getDoctorName());
                    dModelHomeOffers.setHospitalName(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getHospitalName());
                    dModelHomeOffers.setAvailability(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getAvailability());
                    dModelHomeOffers.setClinicLocation(Offers_WebHit_Get_searchOffers.responseModel.getData().get(i).getClinicLocation());
                    listOffers.add(dModelHomeOffers);
                }
                // The grid is refreshed once, after all items have been added.
                homeOffersGridAdapter.notifyDataSetChanged();

            } else {
                rlNoSearch.setVisibility(View.VISIBLE);
                grvOffers.setVisibility(View.GONE);
            }

        } else {
            // On failure, the server message is shown as a toast and the no-results panel replaces
            // the grid.
            CustomToast.showToastMessage(getContext(), message, 0, stateNone);
            rlNoSearch.setVisibility(View.VISIBLE);
            grvOffers.setVisibility(View.GONE);
        }
    }

    private void showProgDialog() {
        // A full-screen dialog with AppTheme and a transparent window background shows the
        // dialog_progress layout. This assumes getWindow returns a window.
        progressDialog = new Dialog(getActivity(), R.style.AppTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Required by OnItemClickListener but does nothing. Row taps are handled by the ListView
     * listener set in bindViews.
     */
    @Override
    public void onItemClick(int position, Object data) {

    }

    /**
     * Guests are sent to login, and logged-in users without a set password are sent to the
     * set-password dialog. Only a user who passes both checks gets the dialog, the saved position
     * and the like request.
     */
    public void requestLike(int position, int id) {
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            if (AppConfig.getInstance().mUser.mUserSetPassword) {
                showProgDialog();
                mLikePosition = position;
                new Like_WebHit_Post_likeoffer().likeOffer(getContext(), this, id);
            } else {
                iBadgeUpdateListener.navtoSetPasswordDialog();
            }

        } else {
            iBadgeUpdateListener.navtoLogin();
        }

    }

    /**
     * Unlike the like path, this sends its request without checking login or password state.
     */
    public void requestUnlike(int position, int id) {
        showProgDialog();
        mLikePosition = position;
        new UnLike_WebHit_Post_unlikeoffer().unlikeOffer(getContext(), this, id);
    }

    public void showLikeResult(boolean isSuccess, String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (isSuccess) {
            // Only the liked flag at the saved position changes; other fields such as like count
            // are left as they are. Then the grid is redrawn.
            listOffers.get(mLikePosition).setIsLikeByMe(true);
            homeOffersGridAdapter.notifyDataSetChanged();

        } else {
            CustomToast.showToastMessage(getContext(), message, 0, stateNone);

        }
    }

    public void showUnlikeResult(boolean isSuccess, String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (isSuccess) {
            // Clears the liked flag for the offer at the position saved by requestUnlike and
            // redraws the grid. On failure only the toast is shown and the flag is left unchanged.
            listOffers.get(mLikePosition).setIsLikeByMe(false);
            homeOffersGridAdapter.notifyDataSetChanged();

        } else {
            CustomToast.showToastMessage(getContext(), message, 0, stateNone);
        }
    }
}
