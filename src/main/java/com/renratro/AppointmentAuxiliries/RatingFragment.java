/*
 * Collects six star ratings and a free-text comment for an appointment's service and posts them as
 * a review. Each rating bar has a listener that stores its value, doubled, in a score field. The
 * submit handler refuses to send until all six scores are nonzero, then fires analytics and calls
 * requestReview. On success, the web callback hides the progress overlay, copies the returned
 * promo code into AppConfig and shows a non-cancelable dialog. That dialog's button notifies
 * appointmentListener and pops the back stack. The appointment, offer and doctor ids are read from
 * AppConfig.dModelRate at submit time.
 */
package com.renratro.AppointmentAuxiliries;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renratro.AppointmentAuxiliries.WebServices.Rating_Webhit_Post_offer_reviews;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.AppointmentInterface;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.adjust.AdjustHelperUtility;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.android.gms.analytics.HitBuilders;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Rating Fragment is to submit rating of the services
 */

public class RatingFragment extends Fragment implements View.OnClickListener {

    //region Fields
    public MaterialRatingBar ratingBar1;
    public MaterialRatingBar ratingBar2;
    public MaterialRatingBar ratingBar3;
    public MaterialRatingBar ratingBar4;
    public MaterialRatingBar ratingBar5;
    public MaterialRatingBar ratingBar6;
    public EditText commentsEditText;

    public RelativeLayout progressBar;
    /**
     * Each score holds its bar's value times two and starts at 0 after initOtherVariable; a score
     * of 0 blocks submission. These boxed values are unboxed by the == 0f checks, so they must be
     * assigned before onClick runs, which onCreateView does.
     */
    public Float rating1Score;
    public Float rating2Score;
    public Float rating3Score;
    public Float rating4Score;
    public Float rating5Score;
    public Float rating6Score;

    /**
     * Host activity cast in onCreateView; stays null if the activity does not implement
     * IBadgeUpdateListener, because the cast failure is caught.
     */
    public IBadgeUpdateListener badgeUpdateListener;

    /**
     * This listener is supplied by the constructor, and is null when the system re-created the
     * fragment. It receives true only after the promo dialog's button is tapped.
     */
    public final AppointmentInterface appointmentListener;
    //endregion

    //region construtor
    public RatingFragment(AppointmentInterface iBadgeUpdateListener) {
        this.appointmentListener = iBadgeUpdateListener;
    }

    /**
     * Used by the system when it re-creates the fragment. No callback is held in that case.
     */
    public RatingFragment() {
        this.appointmentListener = null;
    }
    //endregion

    //region Public method
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Checks the six scores in order and shows the message for the first one still at 0.
            // Each break leaves the whole switch, so the analytics and request below run only
            // after the final else, when all six are nonzero.
            case R.id.frg_rating_btn_submit:
                if (rating1Score == 0f) {
                    CustomToast.showToastMessage(getContext(), requireActivity().getResources().getString(R.string.frg_rating_btn_rate_error1), Toast.LENGTH_SHORT, 0);
                    break;
                } else if (rating2Score == 0f) {
                    CustomToast.showToastMessage(getContext(), requireActivity().getResources().getString(R.string.frg_rating_btn_rate_error2), Toast.LENGTH_SHORT, 0);
                    break;
                } else if (rating3Score == 0f) {
                    CustomToast.showToastMessage(getContext(), requireActivity().getResources().getString(R.string.frg_rating_btn_rate_error3), Toast.LENGTH_SHORT, 0);
                    break;
                } else if (rating4Score == 0f) {
                    CustomToast.showToastMessage(getContext(), requireActivity().getResources().getString(R.string.frg_rating_btn_rate_error4), Toast.LENGTH_SHORT, 0);
                    break;
                } else if (rating5Score == 0f) {
                    CustomToast.showToastMessage(getContext(), requireActivity().getResources().getString(R.string.frg_rating_btn_rate_error5), Toast.LENGTH_SHORT, 0);
                    break;
                } else if (rating6Score == 0f) {
                    CustomToast.showToastMessage(getContext(), requireActivity().getResources().getString(R.string.frg_rating_btn_rate_error6), Toast.LENGTH_SHORT, 0);
                    break;
                }else{
                    AdjustHelperUtility.Companion.getInstance().userFeedbackRating();
                }

                // Sends the doubled scores and raw comment to WebEngage before the request, so
                // this event is recorded whether or not the server later accepts the review.
                WebEngageHelperUtility.Companion.getInstance().reviewAddedSuccess(rating1Score,rating2Score,rating3Score
                ,rating4Score,rating5Score,rating6Score,commentsEditText.getText().toString());
                // The overlay stays visible until the result or exception callback in
                // requestReview hides it.
                progressBar.setVisibility(View.VISIBLE);
                requestReview();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rating, container, false);

        try {
            // If the host does not implement IBadgeUpdateListener, the ClassCastException is
            // caught and the header is left unchanged.
            badgeUpdateListener = ((IBadgeUpdateListener) requireActivity());
            badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_rating_header));
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters: bindViews fills the rating bar fields that initListeners attaches to, and
        // initOtherVariable then zeroes all six scores, so each bar must report a nonzero value
        // before submit passes.
        bindViews(view);
        initListeners();
        initOtherVariable();

        //******************** FireBase Call For Screen Tracking ***********************
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Add Review Screen","" + AppConfig.getInstance().mOfferDtlId,"","");
        try {
            // The screen name includes the offer detail id, e.g. "Add Review Screen - 42" for id
            // 42. The tracker and Firebase calls are wrapped so a failure there does not stop the
            // view from being returned.
            AppConfig.getInstance().mTracker.setScreenName("Add Review Screen" + " - " + AppConfig.getInstance().mOfferDtlId);
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            //******************** Log Firebase Event Call For Screen Tracking ***********************
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(),"Add Review Screen" + " - " + AppConfig.getInstance().mOfferDtlId);
            //******************** Log Firebase Event Call For Screen Tracking ***********************
        } catch (Exception e) {
            e.printStackTrace();
        }
        //******************** FireBase Call For Screen Tracking ***********************

        if (getActivity() != null)
          getActivity().getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;
    }
    //endregion

    //region Private methods

    /**
     * bind layout views.
     */
    private void bindViews(View view) {

        ratingBar1 = view.findViewById(R.id.frg_rating_rate1);
        ratingBar2 = view.findViewById(R.id.frg_rating_rate2);
        ratingBar3 = view.findViewById(R.id.frg_rating_rate3);
        ratingBar4 = view.findViewById(R.id.frg_rating_rate4);
        ratingBar5 = view.findViewById(R.id.frg_rating_rate5);
        ratingBar6 = view.findViewById(R.id.frg_rating_rate6);
        progressBar = view.findViewById(R.id.rl_progressBar);
        commentsEditText = view.findViewById(R.id.frg_rating_edt_comments);
        Button submitButton = view.findViewById(R.id.frg_rating_btn_submit);

        submitButton.setOnClickListener(this);
    }

    /**
     * init Listeners.
     */
    private void initListeners() {

        // Each listener forwards its bar's value to the matching setter, so a score field changes
        // only when its own bar reports a change.
        ratingBar1.setOnRatingChangeListener((ratingBar, rating) -> setRating1Score(ratingBar, rating));
        ratingBar2.setOnRatingChangeListener((ratingBar, rating) -> setRating2Score(ratingBar, rating));
        ratingBar3.setOnRatingChangeListener((ratingBar, rating) -> setRating3Score(ratingBar, rating));
        ratingBar4.setOnRatingChangeListener((ratingBar, rating) -> setRating4Score(ratingBar, rating));
        ratingBar5.setOnRatingChangeListener((ratingBar, rating) -> setRating5Score(ratingBar, rating));
        ratingBar6.setOnRatingChangeListener((ratingBar, rating) -> setRating6Score(ratingBar, rating));

    }

    /**
     * init other variable.
     */
    private void initOtherVariable() {
        // Chained assignment sets all six boxed scores to 0, the value the submit checks treat as
        // not yet rated.
        rating1Score = rating2Score = rating3Score = rating4Score = rating5Score = rating6Score = 0f;
    }

    /**
     * set first rating score.
     */
    void setRating1Score(MaterialRatingBar ratingBar, float rating1) {
        // The bar value is doubled before storing, so a bar reporting 3.5 stores 7.0 and one
        // reporting 5 stores 10.0. The other five setters follow the same rule, and these doubled
        // values are what the submit checks, analytics calls and request all use.
        rating1Score = rating1 * 2.0f;
    }

    /**
     * set second rating score.
     */
    void setRating2Score(MaterialRatingBar ratingBar, float rating2) {
        rating2Score = rating2 * 2.0f;
    }

    /**
     * set third rating score.
     */
    void setRating3Score(MaterialRatingBar ratingBar, float rating3) {
        rating3Score = rating3 * 2.0f;
    }

    /**
     * set fourth rating score.
     */
    void setRating4Score(MaterialRatingBar ratingBar, float rating4) {
        rating4Score = rating4 * 2.0f;
    }

    /**
     * set fifth rating score.
     */
    void setRating5Score(MaterialRatingBar ratingBar, float rating5) {
        rating5Score = rating5 * 2.0f;
    }

    /**
     * set sixth rating score.
     */
    void setRating6Score(MaterialRatingBar ratingBar, float rating6) {
        rating6Score = rating6 * 2.0f;
    }

    /**
     * request for rating.
     */
    private void requestReview() {

        // Posts the review and handles the outcome in the callback. The arguments after the
        // callback are all strings: the appointment, offer and doctor ids from
        // AppConfig.dModelRate, then the six doubled scores formatted by concatenation (7.0f
        // becomes "7.0"), then the comment text.
        new Rating_Webhit_Post_offer_reviews().getoffersReview(getContext(), new IWebCallback() {
            @Override
            public void onWebResult(boolean isChecked, String resultMessage) {
                progressBar.setVisibility(View.GONE);

                // On success the order matters. Tracking runs first inside its own catch, then the
                // promo code from the static response model is stored in AppConfig.promocode,
                // which showPromoDialog reads to fill the dialog.
                if (isChecked) {
                    trackReviewSubmitted();
                    AppConfig.getInstance().promocode = Rating_Webhit_Post_offer_reviews.responseModel.getData().getData().getCode();
                    showPromoDialog();
                } else {
                    // A rejected review only shows the server's message; the scores and comment
                    // are left as they are, so the user can submit again.
                    CustomToast.showToastMessage(getContext(), resultMessage, Toast.LENGTH_SHORT, 0);
                }
            }

            @Override
            public void onWebException(Exception ex) {
                progressBar.setVisibility(View.GONE);
                // Request failures show the exception message in a toast whose last argument is 1,
                // where server rejections use 0.
                CustomToast.showToastMessage(getContext(), ex.getMessage(), Toast.LENGTH_SHORT, 1);
            }

            @Override
            public void onWebLogout() {
            }
        },
                AppConfig.getInstance().dModelRate.getAppointmentid() + "",
                AppConfig.getInstance().dModelRate.getOfferId() + "",
                AppConfig.getInstance().dModelRate.getDoctorId() + "",
                rating1Score + "", rating2Score + "",
                rating3Score + "", rating4Score + "", rating5Score + "",
                rating6Score + "",
                commentsEditText.getText().toString());
    }

    /**
     * promo dialog.
     */
    private void showPromoDialog() {

        final Dialog mDialog;
        TextView promoTextView;
        Button mainButton;

        mDialog = new Dialog(getContext());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the dlg_promocode layout draw its own shape. The
        // MATCH_PARENT width below is applied after setContentView so the dialog spans the window
        // width.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dlg_promocode);
        // Not cancelable, so back presses and outside taps do not close it; only the button below
        // dismisses it.
        mDialog.setCancelable(false);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        promoTextView = mDialog.findViewById(R.id.dlg_promocode_txv_promo);
        mainButton = mDialog.findViewById(R.id.dlg_promocode_to_home);
        promoTextView.setText(AppConfig.getInstance().promocode);

        // Closes the dialog, reports true to the listener when the constructor supplied one, then
        // pops the host activity's most recent back stack entry.
        mainButton.setOnClickListener((View v) -> {

            mDialog.dismiss();
            if (appointmentListener != null) {
                appointmentListener.sendDataToFragment(true);
            }
            requireActivity().getSupportFragmentManager().popBackStack();
        });

        mDialog.show();

    }

    /**
     * Performs the same three steps as the dialog button listener in showPromoDialog, in the same
     * order, for the given fragment and dialog; the view argument is not read.
     */
    static void onPromoDialogButtonClick(RatingFragment fragment, Dialog dialog, View view) {
        dialog.dismiss();
        if (fragment.appointmentListener != null) {
            fragment.appointmentListener.sendDataToFragment(true);
        }
        fragment.requireActivity().getSupportFragmentManager().popBackStack();
    }

    private void trackReviewSubmitted() {
        try {

            // Average of the six doubled scores. For example, 8, 6, 10, 4, 8 and 6 sum to 42 and
            // give 7.0.
            float score = (rating1Score + rating2Score + rating3Score + rating4Score + rating5Score + rating6Score) / 6.0f;

            // Scores are sent in mixed forms: the sixth, second and fifth as doubles, the first,
            // third and fourth as strings such as "8.0". The doctor id is converted to a Double.
            WebEngageHelperUtility.trackReviewSubmitted(
                    Double.valueOf(AppConfig.getInstance().dModelRate.getDoctorId()),
                    score,
                    null,
                    commentsEditText.getText().toString(),
                    (double) rating6Score,
                    String.valueOf(rating1Score),
                    String.valueOf(rating3Score),
                    (double) rating2Score,
                    String.valueOf(rating4Score),
                    (double) rating5Score);

        } catch (Exception e) {
            // Any failure here, including the doctor id conversion, is only logged, so the caller
            // still stores the promo code and shows the dialog.
            Log.e("RatingFragment", "WebEngage reviewSubmitted failed", e);
        }
    }

    //endregion
}
