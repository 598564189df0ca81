/*
 * Lets the user pick how to pay for an appointment or claimed offer, stores that choice in the
 * shared AppConfig singleton, and opens the next screen once the bill has been updated on the
 * server. onCreateView sets credit card as the default and binds the views. Each row tap in
 * onClick rewrites the AppConfig payment flags, the cart invoice's payment method string and the
 * radio states. The book button calls updateBill, either at once or after the bank transfer notice
 * dialog. A successful update reaches confirmPayment, which may show a Mada confirmation, and then
 * navToSelectedPaymentMethod picks the next fragment from the stored method string. The web hit
 * classes report back through the public show*Result methods, and each of these dismisses the
 * shared progress dialog.
 */
package com.renratro.AppointmentAuxiliries;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.AppointmentAuxiliries.WebServices.Cancel_WebHit_Get_appointments;
import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Put_Update_Bill;
import com.renratro.HomeAuxiliaries.ChatFragment;
import com.renratro.HomeAuxiliaries.WebServices.ClaimOffer_Webhit_Post_claimoffer;
import com.renratro.IntroAuxiliaries.WebServices.TermsConditions_WebHit_Get_terms_and_conditions;
import com.renratro.IntroAuxiliaries.WebViewFragment;
import com.renratro.MoreAuxiliries.MoreWebViewFragment;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.android.gms.analytics.HitBuilders;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Serves as the click listener for every tappable view registered in bindViews; onClick tells them
 * apart by view id. Payment screens opened from here are added above this fragment, which is only
 * hidden, so onHiddenChanged runs when the user comes back.
 */
public class PaymentMethodFragment extends Fragment implements View.OnClickListener{

    /**
     * Radio buttons only show the current choice; the rows are what get tapped. Each selection
     * case in onClick checks its own radio and unchecks the other four.
     */
    public AppCompatRadioButton creditCardRadio,paypalRadio,bankTransferRadio,sadadRadio,madaRadio;
    public TextView termsConditionText,cashChargesText;
    /**
     * Rows registered as click targets; a tap on any of them runs the matching case of onClick,
     * which sets both the AppConfig flags and the radios.
     */
    public RelativeLayout creditCardRow,paypalRow,bankTransferRow,sadadRow,madaRow,cashChargesRow;
    /**
     * Two download icons, each writing a different bank account image to the gallery through
     * saveImageToGallery.
     */
    public ImageView downloadImageView,downloadImageView2;
    public LinearLayout bankTransferContainer, creditCardContainer,instantChatLayout, appointmentBar;
    /**
     * A single progressDialog field is shared by every request; showProgDialog replaces it and
     * each result handler dismisses whatever it holds at that moment.
     */
    private Dialog progressDialog,dialogBankTransfer;
    /**
     * Tells saveImageToGallery which drawable to write. It is set before the permission check so
     * that the save run later from onRequestPermissionsResult writes the image the user actually
     * tapped.
     */
    public boolean bankTransferImageSelected;
    public Button bookButton;

    /**
     * The host activity, cast in onCreateView; it is used to drive the toolbar, chat button,
     * bottom tabs and the jump to login.
     */
    public IBadgeUpdateListener badgeUpdateListener;
    /**
     * Toolbar state code handed to switchToolbarState in onCreateView and again in
     * onHiddenChanged, so the toolbar looks the same on first show and on return.
     */
    private final byte STATE_TLBR_CANCEL = (byte) 10;

    /**
     * Looks up the views, fills in the total amount and registers this fragment as the click
     * listener. initData must already have run, because the performClick below relies on the same
     * credit card default.
     */
    private void bindViews(View v) {

        bankTransferContainer = v.findViewById(R.id.frg_select_payment_ll_bank_transfer);
        instantChatLayout = v.findViewById(R.id.frg_select_payment_ll_instant_chat);
        creditCardContainer = v.findViewById(R.id.frg_select_payment_ll_creditcard_cntnr);
        RelativeLayout billingAmountLt = v.findViewById(R.id.frg_select_payment_rl_billing_amount);
        RelativeLayout promocodeDiscountLt = v.findViewById(R.id.frg_select_payment_rl_promocode_discount);
        downloadImageView = v.findViewById(R.id.frg_slct_paymnt_mthd_imv_dwnlod);
        downloadImageView2 = v.findViewById(R.id.frg_slct_paymnt_mthd_imv_dwnlod_2);
        termsConditionText = v.findViewById(R.id.frg_txv_term_condition_line3);
        madaRow = v.findViewById(R.id.frg_select_rl_mada_payment_chkbx);
        cashChargesRow = v.findViewById(R.id.frg_slct_paymnt_mthd_rl_cash_charges);
        cashChargesText = v.findViewById(R.id.frg_slct_paymnt_mthd_txv_chargs);

        TextView billingAmount = v.findViewById(R.id.frg_select_payment_txv_billing_amount);
        TextView discountCode = v.findViewById(R.id.frg_select_payment_txv_promocode_discount);
        TextView trnsxtnAccnt = v.findViewById(R.id.frg_select_payment_txv_transer_accunt);
        TextView discountPercntge = v.findViewById(R.id.frg_select_payment_txv_promocode_discount_percentge);
        TextView totalAmonut = v.findViewById(R.id.frg_select_payment_txv_total_amount);
        // The total is the new appointment's price followed by a space and the currency unit
        // string; a price of 250 displays as "250 " plus the unit.
        totalAmonut.setText(AppConfig.getInstance().dModelNewAppointment.getPrice()+" " +getResources().getString(R.string.frg_select_payment_amount_unit));

        creditCardRadio = v.findViewById(R.id.frg_select_creditcrd_chkbx);
        paypalRadio = v.findViewById(R.id.frg_select_paypal_chkbx);
        bankTransferRadio = v.findViewById(R.id.frg_select_bank_transfer_chkbx);
        sadadRadio = v.findViewById(R.id.frg_select_sadad_chkbx);
        madaRadio = v.findViewById(R.id.frg_select_mada_payment_chkbx);
        creditCardRow = v.findViewById(R.id.frg_select_rl_creditcrd_chkbx);
        paypalRow = v.findViewById(R.id.frg_select_rl_paypal_chkbx);
        bankTransferRow = v.findViewById(R.id.frg_select_rl_bank_transfer_chkbx);
        sadadRow = v.findViewById(R.id.frg_select_rl_sadad_chkbx);

        EditText promocodeET = v.findViewById(R.id.frg_select_payment_edt_promocode);
        TextView expearyET = v.findViewById(R.id.frg_select_payment_edt_expiry);
        EditText creditCardNumberET = v.findViewById(R.id.frg_select_payment_edt_crdno);
        EditText ccvET = v.findViewById(R.id.frg_select_payment_edt_ccv);
        EditText nameET = v.findViewById(R.id.frg_select_payment_edt_name);

        bookButton = v.findViewById(R.id.frg_select_payment_btn_book_nw);
        appointmentBar = v.findViewById(R.id.frg_choos_apntmnt_ll_bar);

        instantChatLayout.setOnClickListener(this);
        downloadImageView.setOnClickListener(this);
        creditCardRow.setOnClickListener(this);
        // Runs the credit card case of onClick straight away so the radios and containers match
        // the default chosen by initData. It must come after this row's listener is set and after
        // the radio and container fields it touches are bound; the later listener registrations do
        // not affect it.
        creditCardRow.performClick();
        downloadImageView2.setOnClickListener(this);
        paypalRow.setOnClickListener(this);
        bankTransferRow.setOnClickListener(this);
        sadadRow.setOnClickListener(this);
        madaRow.setOnClickListener(this);
        bookButton.setOnClickListener(this);
        termsConditionText.setOnClickListener(this);
    }

    /**
     * Runs only after updateBill succeeds. With Mada selected, a confirmation dialog comes first,
     * and its continue and back views receive the dialog so they can close it. Any other method
     * navigates at once.
     */
    private void confirmPayment() {
        if (AppConfig.getInstance().isMadaPayment) {
            View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_mada_payment_alert, null);
            // The dialog is created empty; the inflated layout is attached with setView just
            // before show.
            final AlertDialog alertDialog =  new AlertDialog.Builder(requireActivity()).create();

            TextView continuePaymentTV = dialogLayout.findViewById(R.id.dlg_mada_paymnt_alert_txv_continue);
            TextView cancelTV = dialogLayout.findViewById(R.id.dlg_mada_paymnt_alert_txv_back);

            continuePaymentTV.setOnClickListener(new MultiClickDispatcher(2, this, alertDialog));
            cancelTV.setOnClickListener(new AlertDialogClickDispatcher(alertDialog, 2));
            alertDialog.setView(dialogLayout);
            alertDialog.show();
        } else
            navToSelectedPaymentMethod();
    }

    /**
     * Static handler for the Mada dialog's continue action. It receives the fragment explicitly,
     * closes the dialog, navigates, and then records the confirm booking screen event tagged with
     * the offer detail id.
     */
    static void onMadaContinue(PaymentMethodFragment fragment, AlertDialog alertDialog, View view) {
                if(alertDialog!=null){
                    alertDialog.dismiss();
                }
                // An appointment booked outside the cart goes on to the Mada card screen as it does
                // to the credit card one; that screen has it cancelled if the user goes back unpaid.
                fragment.navToSelectedPaymentMethod();

                AppConfig.getInstance().requestScreenEvents(fragment.getActivity(),"Confirm Booking",AppConfig.getInstance().mOfferDtlId+"","","");
                // Tracker calls are wrapped so an analytics failure cannot undo or interrupt the
                // navigation that has already been committed.
                try {
                    AppConfig.getInstance().mTracker.setScreenName("Confirm Booking" + " - " + AppConfig.getInstance().mOfferDtlId);
                    AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
    }

    /**
     * Null-safe dismissal used by the Mada dialog's back action; the view argument is not read.
     */
    static void dismissDialog(AlertDialog alertDialog, View view) {
                if(alertDialog!=null){
                    alertDialog.dismiss();
                }
    }

    /**
     * Builds the target file for the saved bank image under the external storage root and creates
     * the folder if needed. It returns null only when the folder cannot be created, and
     * saveImageToGallery treats that as a failure.
     */
    private File getOutputMediaFile() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/TabeebGroup");
        // Create the storage directory if it does not exist
        if (!myDir.exists()) {
            if (!myDir.mkdirs()) {
                return null;
            }
        }
        File mediaFile = new File(myDir, "Tabeeb.jpg");
        // A fixed file name is used, so an existing file is deleted first and each save replaces
        // the previous image rather than adding a new one; the result of delete is not checked.
        if (mediaFile.exists()) mediaFile.delete();
        mediaFile = new File(myDir.getPath() + File.separator + "Tabeeb.jpg");
        return mediaFile;
    }

    /**
     * Resets the selection to credit card, both in the local flag and in the shared AppConfig
     * flags and invoice method. This clears any choice left over from an earlier visit to the
     * screen.
     */
    private void initData() {
        bankTransferImageSelected = false;
        AppConfig.getInstance().isCreditCard = true;
        AppConfig.getInstance().isMadaPayment = false;
        AppConfig.getInstance().isBankTransfer = false;
        AppConfig.getInstance().isSadad = false;
        AppConfig.getInstance().dModelCartInvoice.setPayment_Method(getResources().getString(R.string.frg_select_payment_method_credit));

    }

    /**
     * Clears the whole back stack and then replaces the content container with the all-done
     * screen, so that screen becomes the new root and back cannot lead into the payment flow
     * again.
     */
    private void navToClaimOfferAllDoneFragment() {
        badgeUpdateListener.setChatVisibility(View.GONE);
        if (getActivity() != null) {
            ClaimOfferAllDoneFragment mClaimOfferAllDoneFragment = new ClaimOfferAllDoneFragment();
            FragmentManager fm = requireActivity().getSupportFragmentManager();
            // The count is read once before the loop because each synchronous pop shrinks it; with
            // three entries, the loop pops exactly three times and the stack ends empty.
            int size = fm.getBackStackEntryCount();
            for (int i = 0; i < size; ++i) {
                fm.popBackStackImmediate();
            }
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.act_main_content_frg, mClaimOfferAllDoneFragment, ClaimOfferAllDoneFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    /**
     * Adds the Mada details screen above this one and hides this fragment instead of removing it.
     * Popping that entry later unhides this fragment and triggers onHiddenChanged.
     */
    private void navToMadaPaymentDetailsFragment() {
        badgeUpdateListener.setChatVisibility(View.GONE);
        MadaPaymentDetailFragment mMadaPaymentDetailFragment = new MadaPaymentDetailFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, mMadaPaymentDetailFragment, MadaPaymentDetailFragment.class.getSimpleName());
        fragmentTransaction.addToBackStack(MadaPaymentDetailFragment.class.getSimpleName());
        fragmentTransaction.hide(PaymentMethodFragment.this);
        fragmentTransaction.commit();
    }

    /**
     * Same add-and-hide pattern as the Mada screen, but for the credit card details screen; this
     * is where the back stack entry that later returns through onHiddenChanged is created.
     */
    private void navToPaymentDetailsFragment() {
        badgeUpdateListener.setChatVisibility(View.GONE);
        PaymentDetailsFragment mPaymentDetailsFragment = new PaymentDetailsFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, mPaymentDetailsFragment, PaymentDetailsFragment.class.getSimpleName());
        fragmentTransaction.addToBackStack(PaymentDetailsFragment.class.getSimpleName());
        
        fragmentTransaction.hide(PaymentMethodFragment.this);
        fragmentTransaction.commit();
    }

    /**
     * Unlike the other navigation helpers, this one tolerates a missing listener and logs any
     * exception from the transaction instead of letting it propagate.
     */
    private void navToSadadFragment() {
        try {
            if (badgeUpdateListener != null) {
                badgeUpdateListener.setChatVisibility(View.GONE);
            } else {
                Log.w("Navigation", "mIBadgeUpdateListener is null");
            }
            SadadFragment mSadadFragment = new SadadFragment();
            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.act_main_content_frg, mSadadFragment, SadadFragment.class.getSimpleName());
            fragmentTransaction.addToBackStack(SadadFragment.class.getSimpleName());
            fragmentTransaction.hide(PaymentMethodFragment.this);
            fragmentTransaction.commit();
        } catch (Exception e) {
            Log.e("Navigation", "Error navigating to SadadFragment: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Chooses the next step from the invoice's payment method string, checked in this order:
     * "Sadad", the credit card string, "COD", the bank transfer string, and finally the Mada flag.
     * If none matches, nothing happens.
     */
    private void navToSelectedPaymentMethod() {
        Log.d("Xnain", "pmntmthd" + AppConfig.getInstance().isComingFromPaymentMethod);
        Log.i("apptId", AppConfig.getInstance().mAppointmentId + "");
        Log.i("checkpaymentmethod", AppConfig.getInstance().dModelCartInvoice.getPayment_Method());
        // The stored method must be non-null here; onCreateView and every selection case in
        // onClick set it before the book button can lead to this point.
        if (AppConfig.getInstance().dModelCartInvoice.getPayment_Method().equalsIgnoreCase("Sadad")) {
            navToSadadFragment();
        } else if (AppConfig.getInstance().dModelCartInvoice.getPayment_Method().equalsIgnoreCase(getResources().getString(R.string.frg_select_payment_method_credit))) {
            navToPaymentDetailsFragment();
        } else if (AppConfig.getInstance().dModelCartInvoice.getPayment_Method().equalsIgnoreCase("COD")) {
            WebEngageHelperUtility.trackPaymentInitiated(null,AppConfig.getInstance().dModelCartInvoice.getPayment_Method(),null);
            navToClaimOfferAllDoneFragment();
        } else if (AppConfig.getInstance().dModelCartInvoice.getPayment_Method().equalsIgnoreCase(getResources().getString(R.string.frg_select_payment_method_bank))) {
            WebEngageHelperUtility.trackPaymentInitiated(null,AppConfig.getInstance().dModelCartInvoice.getPayment_Method(),null);
            navToClaimOfferAllDoneFragment();
        } else if (AppConfig.getInstance().isMadaPayment) {
            navToMadaPaymentDetailsFragment();
        }
    }

    /**
     * Opens the terms page. showTrmsConditionsResult stores the URL in AppConfig.moreWebViewUrl
     * before calling this.
     */
    private void navToWebViewFragment() {
        WebViewFragment mWebViewFragment = new WebViewFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, mWebViewFragment, WebViewFragment.class.getSimpleName());
        fragmentTransaction.addToBackStack(WebViewFragment.class.getSimpleName());
        fragmentTransaction.hide(PaymentMethodFragment.this);
        fragmentTransaction.commit();
    }

    /**
     * Asks the server to cancel the appointment held in AppConfig.mAppointmentId, passing this
     * fragment so the result can come back to showCancelApptResult.
     */
    private void requestCancelAppointment() {
        Cancel_WebHit_Get_appointments mCancel_WebHit_Get_appointments = new Cancel_WebHit_Get_appointments();
        mCancel_WebHit_Get_appointments.cancelAppointments(getContext(), this, AppConfig.getInstance().mAppointmentId);
    }

    /**
     * Claims the offer in AppConfig.mOfferId behind the progress dialog; the outcome is handled by
     * showclaimProductResult.
     */
    private void requestClaimProduct() {
        showProgDialog();
        Log.d("offerId","" +AppConfig.getInstance().mOfferId);
        ClaimOffer_Webhit_Post_claimoffer mClaimOffer_Webhit_Post_claimproduct = new ClaimOffer_Webhit_Post_claimoffer();
        mClaimOffer_Webhit_Post_claimproduct.claimOffer(getContext(), this, AppConfig.getInstance().mOfferId);
    }

    /**
     * The caller in onClick has already shown the progress dialog; showTrmsConditionsResult
     * dismisses it.
     */
    private void requestTermsAndConditions() {
        TermsConditions_WebHit_Get_terms_and_conditions mTermsConditions_WebHit_Get_terms_and_conditions = new TermsConditions_WebHit_Get_terms_and_conditions();
        mTermsConditions_WebHit_Get_terms_and_conditions.getTermsAndConditions(getContext(), this);
    }

    /**
     * Finds the fragment registered under the WebViewFragment tag, if any. A null result simply
     * fails the instanceof test in onHiddenChanged.
     */
    private Fragment returnStackFragment() {
        return requireActivity().getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getSimpleName());
    }

    /**
     * Decodes the chosen bank image, writes it as PNG to the file from getOutputMediaFile, asks
     * the media scanner to index it and shows a confirmation toast. The progress dialog is
     * dismissed on success, on a missing file, on an IO error and after any other exception.
     */
    private void saveImageToGallery() {
        try {
            Bitmap imageBitmap;
            if (bankTransferImageSelected) {
                imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banktransfer);
            } else
                imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bank_two);

            File pictureFile = getOutputMediaFile();
            // A null file means the folder could not be created, so the save stops here after
            // closing the progress dialog.
            if (pictureFile == null) {
                Log.d("PAYMENT",
                        "Error creating media file, check storage permissions: ");
                if (progressDialog != null)
                    progressDialog.dismiss();
                return;
            }
            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                // PNG is lossless, so the quality argument has no effect on the written image.
                imageBitmap.compress(Bitmap.CompressFormat.PNG, 8, fos);
                fos.close();

                // Indexing the new file is what makes the image appear in the device gallery
                // without waiting for a later media scan.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{pictureFile.toString()}, null,
                        new MediaScanListener());
                CustomToast.showToastMessage(getContext(), "تم حفظ معلومات الحساب البنكي في الصور لديك", Toast.LENGTH_LONG,
                        1);
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (FileNotFoundException e) {
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (IOException e) {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        } catch (Exception e) {
            if (progressDialog != null)
                progressDialog.dismiss();
            e.printStackTrace();
        }
        // Final dismissal that runs whichever path was taken above.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Logs the scanned path and the content URI given back by the media scanner; per the platform
     * contract, the URI is null when the scan failed.
     */
    static void logScanResult(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Creates a fresh, non-cancelable, transparent progress dialog on every call. Because the user
     * cannot close it, every request started behind it needs a result handler that dismisses it.
     */
    private void showProgDialog() {
        progressDialog = new Dialog(requireActivity(), R.style.AppTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * On success it continues into confirmPayment; on failure it shows the server or exception
     * message as a short toast and the user stays on this screen.
     */
    private void showUpdateBillResult(boolean result, String resultMsg) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (result) {
            confirmPayment();
        } else {
            CustomToast.showToastMessage(getContext(), resultMsg, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Sends the bill update behind the progress dialog. Both a normal result and an exception are
     * routed to showUpdateBillResult, and an exception becomes a failure carrying its message,
     * which may be null.
     */
    private void updateBill() {
        showProgDialog();
        Cart_Webhit_Put_Update_Bill mCart_Webhit_Put_Update_Bill = new Cart_Webhit_Put_Update_Bill();
        mCart_Webhit_Put_Update_Bill.putUpdateBill(new IWebCallback() {
            @Override
            public void onWebResult(boolean result, String resultMsg) {
                showUpdateBillResult(result, resultMsg);
            }

            @Override
            public void onWebException(Exception e) {
                String errorMsg = e.getMessage();
                showUpdateBillResult(false, errorMsg);
            }

            // The logout callback is left empty, so nothing here reacts to it.
            @Override
            public void onWebLogout() {

            }
        });
    }

    /**
     * Null-safe so it can be called before the bank transfer dialog has ever been shown.
     */
    public void hideBankTransferDialog() {
        if (dialogBankTransfer != null)
            dialogBankTransfer.dismiss();
    }

    /**
     * Opens live chat above this fragment with the same add-hide-backstack pattern, so closing the
     * chat brings the user back here through onHiddenChanged.
     */
    public void navtoLiveChatScreen() {
        ChatFragment mChatLiveFragment = new ChatFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, mChatLiveFragment, ChatFragment.class.getSimpleName());
        fragmentTransaction.addToBackStack(ChatFragment.class.getSimpleName());

        fragmentTransaction.hide(PaymentMethodFragment.this);
        fragmentTransaction.commit();

    }

    /**
     * Every selection case rewrites all four AppConfig payment flags together with the invoice
     * method string, so exactly one flag ends up true and navToSelectedPaymentMethod sees a
     * consistent choice.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frg_select_rl_creditcrd_chkbx: {
                AppConfig.getInstance().isBankTransfer = false;
                AppConfig.getInstance().isCreditCard = true;
                AppConfig.getInstance().isMadaPayment = false;
                AppConfig.getInstance().isSadad = false;
                // isComingFromPaymentMethod is set true by the credit card, Sadad and Mada cases,
                // but not by the cash or bank transfer cases.
                AppConfig.getInstance().isComingFromPaymentMethod = true;
                AppConfig.getInstance().dModelCartInvoice.setPayment_Method(getResources().getString(R.string.frg_select_payment_method_credit));
                bankTransferContainer.setVisibility(View.GONE);
                cashChargesRow.setVisibility(View.GONE);
                creditCardRadio.setChecked(true);
                paypalRadio.setChecked(false);
                bankTransferRadio.setChecked(false);
                sadadRadio.setChecked(false);
                madaRadio.setChecked(false);
                break;
            }
            case R.id.frg_select_rl_sadad_chkbx: {
                ///SADAD
                AppConfig.getInstance().dModelCartInvoice.setPayment_Method("Sadad");
                AppConfig.getInstance().isCreditCard = false;
                AppConfig.getInstance().isBankTransfer = false;
                AppConfig.getInstance().isMadaPayment = false;
                AppConfig.getInstance().isSadad = true;
                bankTransferContainer.setVisibility(View.GONE);
                creditCardContainer.setVisibility(View.GONE);
                cashChargesRow.setVisibility(View.GONE);
                sadadRadio.setChecked(true);
                creditCardRadio.setChecked(false);
                bankTransferRadio.setChecked(false);
                paypalRadio.setChecked(false);
                AppConfig.getInstance().isComingFromPaymentMethod = true;
                // Only the Sadad and Mada cases clear isComingFromAPpointments.
                AppConfig.getInstance().isComingFromAPpointments = false;
                madaRadio.setChecked(false);
                break;
            }

            case R.id.frg_select_rl_paypal_chkbx: {
                // This row stores the literal "COD", which routes to the all-done screen without
                // an in-app payment step. It is the only case that shows the cash charges row.
                AppConfig.getInstance().dModelCartInvoice.setPayment_Method("COD");
                AppConfig.getInstance().isCreditCard = false;
                AppConfig.getInstance().isBankTransfer = false;
                AppConfig.getInstance().isMadaPayment = false;
                AppConfig.getInstance().isSadad = false;
                bankTransferContainer.setVisibility(View.GONE);
                creditCardContainer.setVisibility(View.GONE);
                cashChargesRow.setVisibility(View.VISIBLE);
                bankTransferRadio.setChecked(false);
                creditCardRadio.setChecked(false);
                sadadRadio.setChecked(false);
                paypalRadio.setChecked(true);
                madaRadio.setChecked(false);
                break;
            }
            case R.id.frg_select_rl_bank_transfer_chkbx: {
                AppConfig.getInstance().isCreditCard = false;
                AppConfig.getInstance().isBankTransfer = true;
                AppConfig.getInstance().isSadad = false;
                // The bank transfer container is made visible only in this case; every other
                // selection hides it.
                bankTransferContainer.setVisibility(View.VISIBLE);
                AppConfig.getInstance().dModelCartInvoice.setPayment_Method(getResources().getString(R.string.frg_select_payment_method_bank));
                // Any transaction id left from an earlier attempt is cleared when bank transfer is
                // picked.
                AppConfig.getInstance().dModelNewAppointment.setTransaction_id("");
                AppConfig.getInstance().isMadaPayment = false;
                creditCardContainer.setVisibility(View.GONE);
                cashChargesRow.setVisibility(View.GONE);
                bankTransferRadio.setChecked(true);
                creditCardRadio.setChecked(false);
                paypalRadio.setChecked(false);
                sadadRadio.setChecked(false);
                madaRadio.setChecked(false);
                break;
            }
            case R.id.frg_txv_term_condition_line3: {
                // The progress dialog is shown before the request and is dismissed in
                // showTrmsConditionsResult.
                showProgDialog();
                requestTermsAndConditions();
                AppConfig.getInstance().requestScreenEvents(getActivity(), "Terms and Conditions", "", "", "");
                try {
                    AppConfig.getInstance().mTracker.setScreenName("Terms and Conditions");
                    AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Terms and Conditions");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.frg_slct_paymnt_mthd_imv_dwnlod: {
                // Marks the first bank image as the one to save before permission is checked, so a
                // grant that arrives later still saves the right image.
                bankTransferImageSelected = true;
                if (ContextCompat.checkSelfPermission(requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 is the value onRequestPermissionsResult checks before saving.
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    showProgDialog();
                    saveImageToGallery();
                }
                break;
            }
            case R.id.frg_slct_paymnt_mthd_imv_dwnlod_2: {
                // Marks the second bank image; apart from this flag, the flow is the same as for
                // the first download icon.
                bankTransferImageSelected = false;
                if (ContextCompat.checkSelfPermission(requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    showProgDialog();
                    saveImageToGallery();
                }
                break;
            }

            case R.id.frg_select_rl_mada_payment_chkbx: {
                AppConfig.getInstance().isBankTransfer = false;
                AppConfig.getInstance().isCreditCard = false;
                AppConfig.getInstance().isMadaPayment = true;
                AppConfig.getInstance().isSadad = false;
                // The Mada resource string is stored for the invoice, but
                // navToSelectedPaymentMethod routes Mada by the isMadaPayment flag set above.
                AppConfig.getInstance().dModelCartInvoice.setPayment_Method(getResources().getString(R.string.frg_select_payment_method_mada));
                bankTransferContainer.setVisibility(View.GONE);
                madaRadio.setChecked(true);
                creditCardRadio.setChecked(false);
                paypalRadio.setChecked(false);
                cashChargesRow.setVisibility(View.GONE);
                bankTransferRadio.setChecked(false);
                sadadRadio.setChecked(false);
                AppConfig.getInstance().isComingFromPaymentMethod = true;
                AppConfig.getInstance().isComingFromAPpointments = false;
                break;
            }
            case R.id.frg_select_payment_btn_book_nw: {
                // For bank transfer, the bill update waits until the user continues past the
                // notice dialog; every other method records the selection and updates the bill
                // right away.
                if (AppConfig.getInstance().isBankTransfer) {
                    showBankTransferDialog();
                } else {
                    WebEngageHelperUtility.Companion.getInstance().paymentMethodSelected(AppConfig.getInstance().dModelCartInvoice.getPayment_Method());
                    updateBill();
                }
                break;
            }
            case R.id.frg_select_payment_ll_instant_chat:
                navtoLiveChatScreen();
                break;
        }

    }

    /**
     * The order matters: the host listener is needed for the toolbar calls, and initData must run
     * before bindViews so the default credit card click agrees with the flags. The invoice method
     * is then set to credit card again after the optional offer claim.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_payment_methods, container, false);

        try {
            // The host activity must implement IBadgeUpdateListener; the toolbar calls that follow
            // use it directly.
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_chs_apntmnt_paymnt));
        badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
        badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        badgeUpdateListener.setChatVisibility(View.VISIBLE);
        badgeUpdateListener.switchToolbarState(STATE_TLBR_CANCEL);
        badgeUpdateListener.updateChatMessages();
        initData();
        bindViews(rootView);

        // When the flow started from a product, the appointment bar is hidden and the offer is
        // claimed before any payment can be made.
        if (AppConfig.getInstance().isComingFromProduct) {
            appointmentBar.setVisibility(View.GONE);
            requestClaimProduct();
        }
        AppConfig.getInstance().dModelCartInvoice.setPayment_Method(getResources().getString(R.string.frg_select_payment_method_credit));
        // The label is followed by a space, then the delivery charge and the unit with no space
        // between them; a charge of 15 displays as label, " ", "15", then the unit.
        cashChargesText.setText(getResources().getString(R.string.frg_select_cash_dlvry_charges) + " " + AppConfig.getInstance().loadDeliveryCharges() + "" + getResources().getString(R.string.frg_select_payment_amount_unit));
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Select Payment Method Screen", AppConfig.getInstance().mOfferDtlId + "", "", "");
        try {
            AppConfig.getInstance().mTracker.setScreenName("Select Payment Method Screen" + " - " + AppConfig.getInstance().mOfferDtlId);
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Select Payment Method Screen" + " - " + AppConfig.getInstance().mOfferDtlId);
        } catch(Exception e){
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.d("LOOPWE", "Hidden True State is :" + hidden);
        } else {
            if (AppConfig.getInstance().isComingFrmPaymentDetail) {
                // The flag is cleared before the request so the cancel runs once per return.
                // showCancelApptResult resets mAppointmentId to -1 only when the cancel succeeds.
                AppConfig.getInstance().isComingFrmPaymentDetail = false;
                // The dialog shown here is dismissed by showCancelApptResult.
                showProgDialog();
                requestCancelAppointment();
            }
            try {
                badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
                badgeUpdateListener.setBottomTabVisiblity(View.GONE);
                badgeUpdateListener.switchToolbarState(STATE_TLBR_CANCEL);
                badgeUpdateListener.setChatVisibility(View.VISIBLE);
                badgeUpdateListener.updateChatMessages();
                badgeUpdateListener.changeChatIcon(1);
                // The header title depends on whether the fragment stored under the
                // WebViewFragment tag is a MoreWebViewFragment.
                if (returnStackFragment() instanceof MoreWebViewFragment) {
                    badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_chs_apntmnt_paymnt));
                } else {
                    badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_select_payment_method));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showProgDialog();
            saveImageToGallery();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        badgeUpdateListener.setBottomTabVisiblity(View.GONE);

    }

    /**
     * Shows a cancelable notice with a fixed message before a bank transfer booking. The dialog is
     * stored in dialogBankTransfer so hideBankTransferDialog can close it, and its continue button
     * takes the flow on to the bill update.
     */
    public void showBankTransferDialog() {
        dialogBankTransfer = new Dialog(requireActivity());
        dialogBankTransfer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBankTransfer.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBankTransfer.setContentView(R.layout.dialog_frg_new_arrivals_show_all_offers);
        dialogBankTransfer.setCancelable(true);
        dialogBankTransfer.show();

        // The view is looked up only after show because the content view must be attached first.
        TextView bankTransferForProgramToImprove = dialogBankTransfer.findViewById(R.id.txv_program_to_improv);
        bankTransferForProgramToImprove.setText("عند اتمام الشراء عن طريق الحوالة البنكية يرجى الابلاغ بذلك عن طريق ايقونة الابلاغ عن سداد حوالة بنكية فى صفحة مشاهدة مواعيدي\nاذا لم يتم تحويل مبلغ الحجز خلال 6 ساعات سوف يتم الغاء الموعد المختار من قبلكم ");

        Button continueBtn = dialogBankTransfer.findViewById(R.id.dialog_btn_continue);
        continueBtn.setOnClickListener(new GenericClickListener(this, 2));
    }

    /**
     * Closes the notice and then starts the bill update, which shows its own progress dialog.
     */
    static void onBankTransferContinue(PaymentMethodFragment fragment, View v) {
            fragment.hideBankTransferDialog();
            fragment.updateBill();
    }

    /**
     * On success, mAppointmentId becomes -1 so the cancelled appointment is no longer referenced;
     * on failure, the id is kept and the message is ignored.
     */
    public void showCancelApptResult(boolean result, String resultMsg) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (result) {
            AppConfig.getInstance().mAppointmentId = -1;
        }
    }

    /**
     * Reads the URL from the web hit's static response model, which must already be populated when
     * result is true, and stores it in shared config before opening the web view.
     */
    public void showTrmsConditionsResult(boolean result, String resultMsg) {

        if (progressDialog != null)
            progressDialog.dismiss();
        if (result) {
            AppConfig.getInstance().moreWebViewUrl = TermsConditions_WebHit_Get_terms_and_conditions.responseModel.getData().getTermsAndConditions();
            navToWebViewFragment();
        } else {
            CustomToast.showToastMessage(getContext(), resultMsg, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * On success, the claim id from the static response model is stored both in AppConfig and on
     * the new appointment, and is then sent with the booking. On failure, no toast is shown.
     */
    public void showclaimProductResult(boolean result, String resultMsg) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (result) {
            AppConfig.getInstance().mClaimOfferId = ClaimOffer_Webhit_Post_claimoffer.responseModel.getData().getData().getOfferClaimId();
            AppConfig.getInstance().dModelNewAppointment.setOffer_claim_id(ClaimOffer_Webhit_Post_claimoffer.responseModel.getData().getData().getOfferClaimId());
            AppConfig.getInstance().requestScreenEvents(getActivity(), "Offer Claimed Screen", AppConfig.getInstance().mOfferDtlId + "", "", "");
            try {
                AppConfig.getInstance().mTracker.setScreenName("Offer Claimed Screen" + " - " + AppConfig.getInstance().mOfferDtlId);
                AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Offer Claimed Screen" + " - " + AppConfig.getInstance().mOfferDtlId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Suspended or deactivated accounts are logged out
            if (ClaimOffer_Webhit_Post_claimoffer.responseModel != null && ClaimOffer_Webhit_Post_claimoffer.responseModel.getMessage() != null) {
                // Only these two exact server messages, compared ignoring case, lead to deleting
                // user data and returning to login; any other failure message leaves the user on
                // this screen.
                if (ClaimOffer_Webhit_Post_claimoffer.responseModel.getMessage().equalsIgnoreCase("تم تعليق عضويتكم في مجموعة طبيب يرجى التواصل مع الدعم الفني عن طريق الايميل لتفعيل العضوية")) {
                    AppConfig.getInstance().deleteUserData();
                    badgeUpdateListener.navtoLogin();
                } else if (ClaimOffer_Webhit_Post_claimoffer.responseModel.getMessage().equalsIgnoreCase("Your account has been deactivated by the admin. Contact us for more details or to have it re-activated.")) {
                    AppConfig.getInstance().deleteUserData();
                    badgeUpdateListener.navtoLogin();
                }
            }
        }
    }
}
