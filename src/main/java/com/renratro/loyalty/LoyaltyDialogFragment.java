/*
 * Shows a full-screen, transparent referral dialog with a cashback rate, a discount rate and the
 * user's referral code. The user can copy the code to the clipboard or share it as text through
 * the system chooser. The four values come in through the constructor and are saved to and
 * restored from the instance Bundle, because the system recreates the fragment through the empty
 * constructor. profitsDialog chooses which wording goes into the two text views and whether the
 * coins image is shown.
 */
package com.renratro.loyalty;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renratro.R;

public class LoyaltyDialogFragment extends DialogFragment {

    private Integer discount;
    private Integer cashback;
    private String referralCode;
    /**
     * Chooses the layout variant in onCreateView, where it is unboxed, so it must be non-null by
     * the time the view is built.
     */
    private Boolean profitsDialog;

    public LoyaltyDialogFragment(Integer discount, Integer cashback, String referralCode, Boolean profitsDialog) {
        this.discount = discount;
        this.cashback = cashback;
        this.referralCode = referralCode;
        this.profitsDialog = profitsDialog;
    }

    public LoyaltyDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system, as after a rotation, the dialog takes back what its
        // constructor was given.
        if (savedInstanceState != null) {
            // The rates are stored as Serializable so a null rate survives the round trip;
            // getBoolean falls back to false if its key is missing.
            discount = (Integer) savedInstanceState.getSerializable("discount");
            cashback = (Integer) savedInstanceState.getSerializable("cashback");
            referralCode = savedInstanceState.getString("referralCode");
            profitsDialog = savedInstanceState.getBoolean("profitsDialog");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("discount", discount);
        outState.putSerializable("cashback", cashback);
        outState.putString("referralCode", referralCode);
        outState.putBoolean("profitsDialog", profitsDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_loyality, container, false);
        // A tap on the root view dismisses the dialog; the copy, share and close icons have their
        // own listeners.
        view.setOnClickListener(this::dismissOnRootClick);

        ImageView closeBtn = view.findViewById(R.id.imageView24);
        TextView cashbackText = view.findViewById(R.id.textView50);
        TextView codeDiscountText = view.findViewById(R.id.textView51);
        ImageView shareButton = view.findViewById(R.id.imageView27);
        TextView referralCodeText = view.findViewById(R.id.tv_code);
        ImageView copyButton = view.findViewById(R.id.imageview_copy);
        ImageView imageviewCoins = view.findViewById(R.id.iv_coins);

        // The two variants swap which rate lands in which view. With discount 10 and cashback 5,
        // true puts 5 in cashbackText and 10 in codeDiscountText, while false puts 10 in
        // cashbackText and 5 in codeDiscountText. A null rate prints as "null%".
        if (profitsDialog) {
            cashbackText.setText(cashback + "% كاش باك يحول لحسابك البنكي.");
            codeDiscountText.setText(discount + "% خصم من المبلغ الجزئي لمن يستخدم كودك الخاص.");
            imageviewCoins.setVisibility(View.GONE);
        } else {
            cashbackText.setText(discount + "% خصم من المبلغ الجزئي سيحصل عليه أي مستخدم لكودك الخاص.");
            codeDiscountText.setText(cashback + "% كاش باك من أي فاتورة تم حجزها باستخدام الكود الخاص بك.");
            imageviewCoins.setVisibility(View.VISIBLE);
        }
        referralCodeText.setText(referralCode);

        shareButton.setOnClickListener(this::shareReferralCode);
        copyButton.setOnClickListener(this::copyReferralCode);
        closeBtn.setOnClickListener(this::dismissOnCloseClick);

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so sizing it here makes it fill the screen, with a
        // transparent background and no dimming behind it.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private void copyReferralCode(View view) {
        // A null code is replaced by an empty string, so the clipboard never receives the text
        // "null" for the code.
        copyToClipboard(referralCode != null ? referralCode : "");
    }

    private void shareReferralCode(View view) {
        // The discount is passed on as text, so a null discount becomes "null" in the shared
        // message.
        shareApp(referralCode != null ? referralCode : "", String.valueOf(discount));
    }


    private void dismissOnRootClick(View view) {
        dismiss();
    }

    private void dismissOnCloseClick(View view) {
        dismiss();
    }


    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Referral Code", text);
        Toast.makeText(requireContext(), "تم نسخ النص", Toast.LENGTH_SHORT).show();
        // The clip is set only when the clipboard service is returned.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }


    /**
     * Builds a plain-text ACTION_SEND intent whose message embeds the code, the discount
     * percentage and a download link, then lets the user pick the target app through a chooser.
     * With code "AB12" and discount "10", the text contains (AB12) and (10%).
     */
    public void shareApp(String code, String discount) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                "استخدم كود الخصم (" + code + ") واحصل على خصم (" + discount + "%) على كل عروض التطبيق.\n\n" +
                        "تطبيق مجموعة طبيب يوفّر لك أقوى العروض الحصرية من كل عيادات التجميل.\n\n" +
                        "Download link:\nhttps://play.google.com/store/apps/details?id=com.renratro&pcampaignid=web_share");
        startActivity(Intent.createChooser(sharingIntent, "Select"));
    }


}
