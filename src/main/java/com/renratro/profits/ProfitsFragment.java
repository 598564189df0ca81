/*
 * Shows the user's referral profits: the available balance, the amount pending settlement, the
 * referral cashback and discount rates, and the personal referral code, all read from the static
 * LoyaltyDetails_Get.responseModel. onResume sets up the host toolbar through
 * IBadgeUpdateListener, fires a loyalty-details request and at once redraws from whatever model is
 * already cached. The request callback redraws again when it answers. The redraw stores the
 * noBalance flag, and onClick reads it to choose between a warning toast and the transfer dialog
 * or the withdraw screen. The withdraw and details screens are added over this hidden fragment, so
 * coming back calls onHiddenChanged, which recomputes the balance display from the model.
 */
package com.renratro.profits;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.BlurHelper;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.loyalty.LoyaltyDetails_Get;

import java.util.Locale;

/**
 * One onClick handles every view in this fragment, switching on the view id.
 */
public class ProfitsFragment extends Fragment implements  View.OnClickListener{

    public ConstraintLayout detailsLayout;
    public Button transferButton;
    public TextView balanceText;
    public TextView  cashbackText,discountText,codeText,disabledNoteText;
    public Button  withdrawButton ;
    public ImageView  copyImage,shareImage;
    /**
     * Assigned from the host activity in onResume; onHiddenChanged calls it directly, so it
     * depends on onResume having run at least once.
     */
    public IBadgeUpdateListener badgeListener;
    public View rootView;
    /**
     * Nullable so that a missing model value can be told apart from zero; the display code maps
     * both null and 0.0 to 0.
     */
    public Double profitActiveRevenue = null;
    public Double pendingTransferAmount = null;
    public ConstraintLayout transferLayout;

    public TextView pendingText;
    /**
     * True when the active revenue is zero or negative. It is false until the first redraw, and
     * onClick reads it to block transfer and withdraw with a toast, since the buttons keep their
     * click listeners either way.
     */
    public boolean noBalance;

    public ProfitsFragment() {
        // Required empty public constructor
    }




    /**
     * The confirmation toast is shown just before the clip is placed; both happen on the calling
     * thread.
     */
    private void copyToClipboard(String textToCopy) {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", textToCopy);

        CustomToast.showToastMessage(getActivity(), "تم نسخ النص", Toast.LENGTH_SHORT, 1);

        clipboard.setPrimaryClip(clip);

    }

    /**
     * Runs on every onResume; exceptions show a toast only while the fragment is attached, and
     * logout callbacks are ignored.
     */
    private void getLoyaltyDetails() {
        LoyaltyDetails_Get loyaltyDetailsGet = new LoyaltyDetails_Get() ;
        loyaltyDetailsGet.getLoyaltyDetail(requireContext(), new IWebCallback() {
            @Override
            public void onWebException(Exception ex) {
                if (isAdded())
                    Toast.makeText(requireContext(), ex.toString() + "" , Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onWebResult(boolean isSuccess, String strMessage) {

                // Runs whether or not isSuccess is true; setMoneyTransferEnableDisable returns
                // without changes when the fragment is detached or no model data is cached.
                refreshTransferState(ProfitsFragment.this);

            }

            @Override
            public void onWebLogout() {

            }
        });
    }

    /**
     * Adds the withdraw screen into the main content container and hides this fragment instead of
     * replacing it. Back then pops to this same instance and calls onHiddenChanged(false).
     */
    private void navToProfitsWithdrawFragment()
    {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        ProfitsWithdrawFragment fragProfitsDetail = new ProfitsWithdrawFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.act_main_content_frg, fragProfitsDetail, "ProfitsDetailsFragment");
        transaction.addToBackStack("ProfitsDetailsFragment");
        transaction.hide(ProfitsFragment.this);
        transaction.commit();
    }

    /**
     * Only a false flag has an effect, and it puts the gray background on both withdrawButton and
     * transferButton.
     */
    private void setButtonActive(AppCompatButton button, boolean isActive)
    {
        if(!isActive)
        {
            withdrawButton.setBackground(requireContext().getDrawable(R.drawable.shp_button_rounded_royal_gray));
            transferButton.setBackground(requireContext().getDrawable(R.drawable.shp_button_rounded_royal_gray));
        }

    }

    /**
     * Full redraw from the cached model: transfer area visibility, pending text visibility, button
     * colors, the two referral rate texts, the code, and both amount texts. It does nothing unless
     * the fragment is attached and the model and its data are present.
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    private void setMoneyTransferEnableDisable()
    {
        if (isAdded())
        {
            if (LoyaltyDetails_Get.responseModel != null && LoyaltyDetails_Get.responseModel.getData() != null) {

                Boolean isEnabled = LoyaltyDetails_Get.responseModel.getData().getMoney_transfer_enabled();
                profitActiveRevenue = LoyaltyDetails_Get.responseModel.getData().getProfit_active_revenue();
                pendingTransferAmount = LoyaltyDetails_Get.responseModel.getData().getPending_transfer_amount();
                // Zero counts as no balance, so a balance of exactly 0.0 sets noBalance to true.
                noBalance = profitActiveRevenue <= 0.0 ;
                boolean isNoPendingBalance = pendingTransferAmount <= 0.0 ;

                // When transfers are disabled, the whole transfer area and the note are hidden.
                // When they are enabled, the buttons start gray and the details card turns purple.
                if(!isEnabled) {
                    transferLayout.setVisibility(View.GONE);
                    disabledNoteText.setVisibility(View.GONE);
                }
                else
                {
                    transferButton.setOnClickListener(this);
                    withdrawButton.setOnClickListener(this);
                    withdrawButton.setBackground(requireContext().getDrawable(R.drawable.shp_button_rounded_royal_gray));
                    transferButton.setBackground(requireContext().getDrawable(R.drawable.shp_button_rounded_royal_gray));
                    detailsLayout.setBackground(requireContext().getDrawable(R.drawable.rounded_gradient_purple));

                }


                if (isNoPendingBalance)
                    pendingText.setVisibility(View.GONE);
                else
                    pendingText.setVisibility(View.VISIBLE);

                // This runs after the enabled branch, so a positive balance repaints the buttons
                // blue over the gray set just above.
                if(noBalance)
                {
                    setButtonActive((AppCompatButton)transferButton, false);
                    setButtonActive((AppCompatButton)withdrawButton, false);

                } else {

                    transferButton.setOnClickListener(this);
                    withdrawButton.setOnClickListener(this);
                    withdrawButton.setBackground(requireContext().getDrawable(R.drawable.shp_button_rounded_royal_blue));
                    transferButton.setBackground(requireContext().getDrawable(R.drawable.shp_button_rounded_royal_blue));

                }


                double referal_code_cashback = LoyaltyDetails_Get.responseModel.getData().getReferal_code_cashback();
                double referal_code_discount = LoyaltyDetails_Get.responseModel.getData().getReferal_code_discount();
                String referal_code_cashback_str ;
                // Whole values print with no decimals and others with two, e.g. 5.0 gives "5" and
                // 2.5 gives "2.50". Locale.US keeps ASCII digits and a dot even on a device set to
                // an Arabic locale.
                if (referal_code_cashback == (long) referal_code_cashback)
                     referal_code_cashback_str = String.format(Locale.US, "%d", (long) referal_code_cashback);
                else
                     referal_code_cashback_str = String.format(Locale.US, "%.2f", referal_code_cashback);
                String referal_code_discount_str ;
                if (referal_code_discount == (long) referal_code_discount)
                    referal_code_discount_str = String.format(Locale.US, "%d", (long) referal_code_discount);
                else
                    referal_code_discount_str = String.format(Locale.US, "%.2f", referal_code_discount);
                
                cashbackText.setText(referal_code_cashback_str.concat("% كاش باك يحول لحسابك البنكي."));
                discountText.setText(referal_code_discount_str.concat("% خصم من المبلغ الجزئي لمن يستخدم كودك الخاص."));
                codeText.setText(LoyaltyDetails_Get.responseModel.getData().getUser_referal_code());

                // pending revenue
                pendingTransferAmount = null ;
                profitActiveRevenue = null ;
                if (LoyaltyDetails_Get.responseModel != null && LoyaltyDetails_Get.responseModel.getData() != null) {

                    pendingTransferAmount = LoyaltyDetails_Get.responseModel.getData().getPending_transfer_amount();
                    profitActiveRevenue = LoyaltyDetails_Get.responseModel.getData().getProfit_active_revenue();
                }
                // Null and 0.0 both become 0.0; any other value passes through, e.g. 12.75 stays
                // 12.75 here.
                double pendingTransferAmount_d = pendingTransferAmount != null && pendingTransferAmount != 0.0 ? pendingTransferAmount : 0.0;
                double profitActiveRevenue_d = profitActiveRevenue != null && profitActiveRevenue != 0.0 ? profitActiveRevenue : 0.0;
                // The int cast truncates toward zero, so 99.9 is shown as 99.
                balanceText.setText("الرصيد المتاح : "  + ((int)profitActiveRevenue_d) + " ريال" );
                pendingText.setText("المبلغ تحت التسوية : " + ((int)pendingTransferAmount_d) + " ريال");
            }
                // pending revenue done

        }
    }


    /**
     * Blurs both this fragment's root and the activity's content view with radius 20. Each target
     * is null-checked, so a call made before the view exists or after detach skips that target.
     */
    public void applyBlur()
    {
        if (rootView != null)
            BlurHelper.applyBlur(rootView , 20.0f);
        if (getActivity() != null)
            BlurHelper.applyBlur(getActivity().findViewById(android.R.id.content), 20f);
    }

    /**
     * Undoes applyBlur on the same two targets with the same null checks.
     */
    public void removeBlur()
    {
        if (rootView != null)
            BlurHelper.removeBlur(rootView);
        if (getActivity() != null)
            BlurHelper.removeBlur(getActivity().findViewById(android.R.id.content));
    }

    /**
     * Builds a plain-text share message containing the code and the discount, then opens the
     * system chooser so the user picks the target app.
     */
    public void shareApp(String couponCode , String discountPercentage) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareBody = "استخدم كود الخصم ("+couponCode+") واحصل على خصم (" + discountPercentage   + "%) على كل عروض التطبيق.\n" +
                "\n" + "تطبيق مجموعة طبيب يوفّر لك أقوى العروض الحصرية من كل عيادات التجميل." +
                "\n" + "\n" + "Download link:\nhttps://play.google.com/store/apps/details?id=com.renratro"+"&pcampaignid=web_share";

        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        Intent shareIntent = Intent.createChooser(sendIntent, "Select");
        startActivity(shareIntent);

    }


    /**
     * Same add, hide and back-stack pattern as the withdraw screen, under the same tag.
     */
    public void navToProfitsDetailFragment()
    {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        ProfitsDetailFragment fragProfitsDetail = new ProfitsDetailFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.act_main_content_frg, fragProfitsDetail, "ProfitsDetailsFragment");
        transaction.addToBackStack("ProfitsDetailsFragment");
        transaction.hide(ProfitsFragment.this);
        transaction.commit();

    }


    /**
     * Shows the progress dialog, then posts the amount. Both the exception and the result paths
     * hide the dialog.
     */
    public void callTransferToWallet(double amount) {

        AppConfig.getInstance().showProgressDialog(requireActivity());
        Profits_Webhit_PostWallet profitsWebhitPostWallet = new Profits_Webhit_PostWallet();
        profitsWebhitPostWallet.postWalletTransfer(amount, new IWebCallback() {

            @Override
            public void onWebException(Exception ex) {
                AppConfig.getInstance().hideProgressDialog();
                if (isAdded())
                    CustomToast.showToastMessage(requireContext(), ex.toString(), Toast.LENGTH_SHORT, 0);
            }

            @Override
            public void onWebResult(boolean isSuccess, String strMessage) {
                AppConfig.getInstance().hideProgressDialog();

                if (isSuccess) {
                    // The shared model is zeroed before the isAdded check, so the cached balance
                    // becomes 0 even if the fragment has already left.
                    LoyaltyDetails_Get.responseModel.getData().setProfit_active_revenue(0.0);
                    if (!isAdded()) return;
                    balanceText.setText("الرصيد المتاح : " +  0 + " ريال" );

                    AmountTransferDialog amountTransferDialog = new AmountTransferDialog();
                    amountTransferDialog.setFragmentReference(ProfitsFragment.this);
                    amountTransferDialog.show(requireActivity().getSupportFragmentManager(), "AmountTransferDialog");
                    // The redraw reads the zeroed revenue, sets noBalance to true and grays the
                    // buttons, so later taps show the no-balance toast.
                    ProfitsFragment.refreshTransferState(ProfitsFragment.this);

                    AppConfig.getInstance().hideProgressDialog();
                    }
                else if (isAdded())
                    {
                        CustomToast.showToastMessage(requireContext(), strMessage,Toast.LENGTH_SHORT,  0);
                }
            }

            @Override
            public void onWebLogout() {

            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id)
        {
            case R.id.btn_transfer_to_wallet:
                // Uses the flag from the last redraw or onHiddenChanged, not a fresh read of the
                // model.
                if (noBalance) {
                    CustomToast.showToastMessage(getActivity(), "عفواً ، لا يوجد رصيد متاح لتحويله إلى المحفظة", Toast.LENGTH_SHORT, 0);
                }
                else {
                    ConfirmationTransferDialog confirmationTransferDialog = new ConfirmationTransferDialog() ;
                    // The confirmation dialog receives a reference to this fragment before it is
                    // shown.
                    confirmationTransferDialog.setFragmentReference(this);
                    confirmationTransferDialog.show(requireActivity().getSupportFragmentManager(), "ConfirmationDialog");
                }

                break;

            case R.id.btn_withdraw:
                if (noBalance) {
                    CustomToast.showToastMessage(getActivity(), "عفواً ، لا يوجد رصيد متاح لتحويله إلى الحساب البنكي", Toast.LENGTH_SHORT, 0);
                }
                else
                {
                    navToProfitsWithdrawFragment();
                }
                break;

            case R.id.imageview_copy:
                copyToClipboard(codeText.getText().toString());
                break;

            case R.id.imageView27: // share btn
                // With no cached model there is no discount to share, so the tap is ignored.
                if (LoyaltyDetails_Get.responseModel == null || LoyaltyDetails_Get.responseModel.getData() == null)
                    break;
                // String concatenation uses Double.toString, so 10.0 becomes "10.0", unlike the
                // formatted "10" shown on screen.
                String couponPercentage = ""+LoyaltyDetails_Get.responseModel.getData().getReferal_code_discount() ;
                shareApp(codeText.getText().toString() ,  couponPercentage);
                break;
            case R.id.constraintLayout20:
                navToProfitsDetailFragment();
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated without attaching it to the container; the fragment manager
        // attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_profits, container, false);
        detailsLayout = rootView.findViewById(R.id.constraintLayout20) ;
        transferButton = rootView.findViewById(R.id.btn_transfer_to_wallet) ;
        balanceText = rootView.findViewById(R.id.textView79) ;
        cashbackText = rootView.findViewById(R.id.tv_cashback) ;
        discountText = rootView.findViewById(R.id.tv_discount) ;
        codeText = rootView.findViewById(R.id.tv_code) ;
        pendingText = rootView.findViewById(R.id.tv_active_revenue) ;
        withdrawButton = rootView.findViewById(R.id.btn_withdraw) ;
        copyImage = rootView.findViewById(R.id.imageview_copy) ;
        shareImage = rootView.findViewById(R.id.imageView27);
        disabledNoteText = rootView.findViewById(R.id.textView52);
        transferLayout = rootView.findViewById(R.id.constraintLayout23);

        // All five clickable views share this fragment as their listener. The amount texts keep
        // their layout defaults until the first redraw.
        copyImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        detailsLayout.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        transferButton.setOnClickListener(this);

        return rootView;
    }

    /**
     * Static entry point that lets the callbacks here redraw a given fragment instance.
     */
    public static void refreshTransferState(ProfitsFragment profitsFragment) {
        profitsFragment.setMoneyTransferEnableDisable();
    }

    /**
     * Runs both when the fragment is hidden and when it is shown again. If no model is cached, the
     * last stored field values are reused.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (LoyaltyDetails_Get.responseModel != null && LoyaltyDetails_Get.responseModel.getData() != null) {

            pendingTransferAmount = LoyaltyDetails_Get.responseModel.getData().getPending_transfer_amount();
            profitActiveRevenue = LoyaltyDetails_Get.responseModel.getData().getProfit_active_revenue();
        }

        double pendingTransferAmount_d = 0.0, profitActiveRevenue_d = 0.0 ;
        pendingTransferAmount_d = this.pendingTransferAmount != null && this.pendingTransferAmount != 0.0 ? pendingTransferAmount :  0.0 ;
        profitActiveRevenue_d = this.profitActiveRevenue != null && this.profitActiveRevenue != 0.0 ? profitActiveRevenue :  0.0 ;


        // Sets the same flag as setMoneyTransferEnableDisable, but from the null-safe copies, so a
        // null revenue counts as no balance.
        noBalance = profitActiveRevenue_d <= 0.0 ;
        boolean isNoPendingBalance = pendingTransferAmount_d <= 0.0 ;

        if(noBalance)
        {
            setButtonActive((AppCompatButton) transferButton, false);
            setButtonActive((AppCompatButton)withdrawButton, false);
            // The pending text visibility set here is replaced by the next block, so in the end it
            // depends only on the pending amount.
            pendingText.setVisibility(View.GONE);
        } else {
            pendingText.setVisibility(View.VISIBLE);
            transferButton.setOnClickListener(this);
            withdrawButton.setOnClickListener(this);
            withdrawButton.setBackground(requireContext().getDrawable(R.drawable.shp_button_rounded_royal_blue));
            transferButton.setBackground(requireContext().getDrawable(R.drawable.shp_button_rounded_royal_blue));

        }

        if (isNoPendingBalance)
            pendingText.setVisibility(View.GONE);
        else
            pendingText.setVisibility(View.VISIBLE);

        balanceText.setText("الرصيد المتاح : " + ((int)profitActiveRevenue_d) + " ريال" );
        pendingText.setText("المبلغ تحت التسوية : " + ((int)pendingTransferAmount_d)+ " ريال" );
        // Resets the toolbar title, since the screens pushed over this one may have changed it.
        badgeListener.setHeaderTitle(getResources().getString(R.string.profits));
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the activity does not implement IBadgeUpdateListener, the stack trace is printed, the
        // toolbar setup is skipped, and the badgeListener field is left unassigned.
        try {
            badgeListener = (IBadgeUpdateListener) requireActivity();
            badgeListener.switchToolbarState(0);
            badgeListener.setHeaderTitle(getResources().getString(R.string.profits));
            badgeListener.setChatVisibility(View.GONE);
            badgeListener.setBackButtonVisibility(View.VISIBLE);
            badgeListener.setBottomTabVisiblity(View.GONE);
            badgeListener.setGridButton(View.GONE);
            badgeListener.setSaveButtonVisibility(View.GONE);
            badgeListener.setShareButtonVisibility(View.GONE);
        } catch (ClassCastException ccException) {
            ccException.printStackTrace();
        }
        // The request runs in the background while the next line redraws at once from the cached
        // model, so old values can show until the callback redraws.
        getLoyaltyDetails();
        setMoneyTransferEnableDisable();
    }


}
