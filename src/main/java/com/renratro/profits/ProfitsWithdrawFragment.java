/*
 * Collects a profit withdrawal request (IBAN, bank name, beneficiary, iqama ID, beneficiary
 * address and an amount) and caps the amount by the profit balance in the shared
 * LoyaltyDetails_Get.responseModel. Typing in the five text fields runs the lighter
 * areAllFieldsFilled check. Typing in the amount runs isFormValid(false), which also repaints
 * backgrounds and the wrong-amount text. Both only enable or dim the continue button. Pressing
 * continue reruns isFormValid(true) and opens ConfirmationWithdrawDialog with this fragment and
 * the amount. callWithdrawApi posts the transfer and shows AmountTransferDialog on success, while
 * backPressCalled moves the amount from the active balance to the pending total in the shared
 * model and pops the back stack.
 */
package com.renratro.profits;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.BlurHelper;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.loyalty.LoyaltyDetails_Get;

public class ProfitsWithdrawFragment extends Fragment {
    /**
     * Kept after inflation so applyBlur and removeBlur can reach the form; it is null until
     * onCreateView runs, which is why both blur methods check it.
     */
    public View rootView;

    public EditText ibanInput;
    public EditText bankNameInput;
    public EditText beneficiaryInput;
    public EditText amountInput;
    public EditText iqamaIdInput;
    public EditText beneficiaryAddressInput;
    public Button continueButton;
    public TextView wrongAmountText;
    /**
     * The hosting activity, cast in onResume; it stays null when the activity does not implement
     * IBadgeUpdateListener.
     */
    public IBadgeUpdateListener toolbarListener;

    @Override
    public void onResume() {
        super.onResume();
        try {
            toolbarListener = (IBadgeUpdateListener) requireActivity();
            toolbarListener.switchToolbarState(0);
            toolbarListener.setHeaderTitle(getResources().getString(R.string.balance_withdraw));
            toolbarListener.setChatVisibility(View.GONE);
            toolbarListener.setBackButtonVisibility(View.VISIBLE);
            toolbarListener.setBottomTabVisiblity(View.GONE);
            toolbarListener.setGridButton(View.GONE);
            toolbarListener.setSaveButtonVisibility(View.GONE);
            toolbarListener.setShareButtonVisibility(View.GONE);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_profits_withdraw, container, false);

        amountInput = rootView.findViewById(R.id.et_amount);
        ibanInput = rootView.findViewById(R.id.et_iban);
        bankNameInput = rootView.findViewById(R.id.et_bank_name);
        beneficiaryInput = rootView.findViewById(R.id.et_beneficiary);
        iqamaIdInput = rootView.findViewById(R.id.et_iqama_id);
        beneficiaryAddressInput = rootView.findViewById(R.id.et_beneficiary_address);
        continueButton = rootView.findViewById(R.id.btn_continue);
        wrongAmountText = rootView.findViewById(R.id.tv_wrong_amount);

        // The balance is read here only to build the hint; the validators read the shared model
        // again on every check, so a balance changed elsewhere moves the cap without updating this
        // hint.
        Double accountBalance = (LoyaltyDetails_Get.responseModel != null && LoyaltyDetails_Get.responseModel.getData() != null) ? LoyaltyDetails_Get.responseModel.getData().getProfit_active_revenue() : null;
        // Set the hint of the amount input to the account balance
        if (accountBalance != null) {
            amountInput.setHint("المبلغ المتاح : " + accountBalance + " رس");
        } else {
            // A missing model or data object shows zero, which matches the validators: with no
            // balance loaded, every positive amount is over the cap.
            amountInput.setHint("المبلغ المتاح : 0 رس");
        }

        // Starts dimmed and disabled; it is only enabled once a watcher finds the whole form
        // acceptable.
        setButtonActive((AppCompatButton) continueButton, false);

        // A disabled button delivers no clicks, so this only runs after a watcher enabled it, and
        // it still repeats the full check with focus before opening the dialog.
        continueButton.setOnClickListener(v -> {
            checkValidations();
        });

        // The five non-amount watchers share one rule. An empty field turns red and takes focus,
        // otherwise it turns neutral. Either way the button state is recomputed from areAllFieldsFilled.
        // These checks test the raw text, so a field holding only spaces turns neutral here but
        // still counts as empty once trimmed.
        ibanInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ibanInput.getText().toString().isEmpty()) {
                    ibanInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_red));
                    ibanInput.requestFocus();
                    checkValidationsForFields();
                } else {
                    ibanInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_white_grey));
                    checkValidationsForFields();
                }
            }
        });

        bankNameInput.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (bankNameInput.getText().toString().isEmpty()) {
                    bankNameInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_red));
                    bankNameInput.requestFocus();
                    checkValidationsForFields();
                } else {
                    bankNameInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_white_grey));
                    checkValidationsForFields();
                }
            }
        });

        beneficiaryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (beneficiaryInput.getText().toString().isEmpty()) {
                    beneficiaryInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_red));
                    beneficiaryInput.requestFocus();
                    checkValidationsForFields();
                } else {
                    beneficiaryInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_white_grey));

                    checkValidationsForFields();
                }
            }
        });

       iqamaIdInput.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {

           }

           @Override
           public void afterTextChanged(Editable s) {
                if (iqamaIdInput.getText().toString().isEmpty()) {
                    iqamaIdInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_red));
                    iqamaIdInput.requestFocus();
                    checkValidationsForFields();
                } else {
                    iqamaIdInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_white_grey));

                    checkValidationsForFields();
                }
           }
       });

        beneficiaryAddressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (beneficiaryAddressInput.getText().toString().isEmpty()) {
                    beneficiaryAddressInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_red));
                    beneficiaryAddressInput.requestFocus();
                    checkValidationsForFields();
                } else {
                    beneficiaryAddressInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_white_grey));

                    checkValidationsForFields();
                }
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the other five watchers, this one calls isFormValid(false), so editing
                // the amount also repaints every other field and shows or hides wrongAmountText,
                // without moving focus.
                checkValidationsForButton();
            }
        });

        return rootView;
    }

    /**
     * Applies the same rules as isFormValid but only returns the answer, touching no background,
     * focus or error text. With a balance of 150.5, "150.5" passes, "200" fails the cap, "0" or
     * "-3" fail the positive check, and "12a" fails parsing.
     */
    private boolean areAllFieldsFilled() {
        // General fields
        if (ibanInput.getText().toString().trim().isEmpty()) return false;
        if (bankNameInput.getText().toString().trim().isEmpty()) return false;
        if (beneficiaryInput.getText().toString().trim().isEmpty()) return false;
        if (iqamaIdInput.getText().toString().trim().isEmpty()) return false;
        if (beneficiaryAddressInput.getText().toString().trim().isEmpty()) return false;

        // Amount check
        String amount = amountInput.getText().toString().trim();
        if (amount.isEmpty()) return false;

        try {
            // Double.parseDouble also accepts exponent forms, so "1e2" is read as 100.
            double amt = Double.parseDouble(amount);

            // Zero & Negative check
            if (amt <= 0) return false;

            // Max allowed balance (nullable safe)
            Double accountBalance = (LoyaltyDetails_Get.responseModel != null && LoyaltyDetails_Get.responseModel.getData() != null) ? LoyaltyDetails_Get.responseModel.getData().getProfit_active_revenue() : null;

            // A null balance and a zero balance both end up as 0.0, so with nothing loaded any
            // positive amount fails the next comparison.
            double balance = (accountBalance != null && accountBalance != 0.0) ? accountBalance : 0.0;

            // Amount greater than allowed
            return !(amt > balance);

        } catch (NumberFormatException e) {
            // Text that is not a number disables the button instead of letting the exception
            // escape the watcher.
            return false;
        }
    }


    /**
     * Used only by the amount watcher; passing false keeps typing from pulling focus onto some
     * other empty field.
     */
    private void checkValidationsForButton() {
        boolean isValid = isFormValid(false);
        setButtonActive((AppCompatButton) continueButton, isValid);
    }

    /**
     * Used by the five text-field watchers; it only toggles the button, because each watcher has
     * already set its own field's colour.
     */
    private void checkValidationsForFields() {
        boolean isValid = areAllFieldsFilled();

        setButtonActive((AppCompatButton) continueButton, isValid);
    }


    /**
     * Entry point for the continue button. The dialog gets the trimmed amount as validated here,
     * while callWithdrawApi later reads every field again instead of reusing these values.
     */
    private void checkValidations() {
        if (isFormValid(true)) {
            ConfirmationWithdrawDialog dialog = new ConfirmationWithdrawDialog();
            dialog.setFragmentReference(this, amountInput.getText().toString().trim());
            dialog.show(requireActivity().getSupportFragmentManager(), "ConfirmationWithdrawDialog");
        }
    }

    /**
     * Checks every field instead of stopping at the first failure, so a single call paints each
     * empty field red and each filled one neutral. With showFocus, each failing field requests
     * focus in turn, so focus ends on the last failure in the order iban, iqama ID, address, bank
     * name, beneficiary, amount. For example, with iban and bank name empty, focus lands on bank
     * name.
     */
    private boolean isFormValid(boolean showFocus) {
        boolean isValid = true;

        String iban = ibanInput.getText().toString().trim();
        String bankName = bankNameInput.getText().toString().trim();
        String beneficiary = beneficiaryInput.getText().toString().trim();
        String amount = amountInput.getText().toString().trim();
        String iqamaId = iqamaIdInput.getText().toString().trim();
        String beneficiaryAddress = beneficiaryAddressInput.getText().toString().trim();

        if (iban.isEmpty()) {
            ibanInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_red));

            isValid = false;

            if (showFocus) {
                ibanInput.requestFocus();
            }
        } else {
            ibanInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_white_grey));
        }

        if (iqamaId.isEmpty()) {
            iqamaIdInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_red));
            isValid = false;

            if (showFocus) {
                iqamaIdInput.requestFocus();
            }
        } else {
            iqamaIdInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_white_grey));
        }

        if (beneficiaryAddress.isEmpty()) {
            beneficiaryAddressInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_red));
            isValid = false;

            if (showFocus) {
                beneficiaryAddressInput.requestFocus();
            }
        } else {
            beneficiaryAddressInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_white_grey));
        }


        if (bankName.isEmpty()) {
            bankNameInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_red));
            isValid = false;

            if (showFocus) {
                bankNameInput.requestFocus();
            }
        } else {
            bankNameInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_white_grey));
        }


        if (beneficiary.isEmpty()) {
            beneficiaryInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_red));
            isValid = false;
            if (showFocus) {
                beneficiaryInput.requestFocus();
            }
        } else {
            beneficiaryInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_white_grey));
        }


        // An empty, non-numeric, zero, negative or over-balance amount all get the same red
        // background and wrongAmountText; only the valid branch hides that text again.
        if (amount.isEmpty()) {
            wrongAmountText.setVisibility(View.VISIBLE);
            amountInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_red));
            isValid = false;
            if (showFocus) {
                amountInput.requestFocus();
            }
        } else {
            try {
                double amt = Double.parseDouble(amount);
                // Zero & Negative check
                if (amt <= 0) {
                    wrongAmountText.setVisibility(View.VISIBLE);
                    amountInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_red));
                    isValid = false;
                    if (showFocus) {
                        amountInput.requestFocus();
                    }
                } else {
                    // Max allowed balance (nullable safe)
                    Double accountBalance = (LoyaltyDetails_Get.responseModel != null && LoyaltyDetails_Get.responseModel.getData() != null) ? LoyaltyDetails_Get.responseModel.getData().getProfit_active_revenue() : null;

                    // Same null-or-zero-to-0.0 rule as areAllFieldsFilled, so both checks agree on
                    // the cap: a balance of 100 accepts "100" but rejects "100.01".
                    double balance = (accountBalance != null && accountBalance != 0.0) ? accountBalance : 0.0;

                    // Amount greater than allowed
                    if (amt > balance) {
                        wrongAmountText.setVisibility(View.VISIBLE);
                        amountInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_red));
                        isValid = false;
                        if (showFocus) {
                            amountInput.requestFocus();
                        }
                    } else {
                        wrongAmountText.setVisibility(View.GONE);
                        amountInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_white_grey));
                    }
                }

            } catch (NumberFormatException e) {
                wrongAmountText.setVisibility(View.VISIBLE);
                amountInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rectangle_rounded_corners_red));
                isValid = false;
                if (showFocus) {
                    amountInput.requestFocus();
                }

            }
        }

        return isValid;
    }


    /**
     * Every enable change goes through here, so the half-transparent look always matches the
     * disabled state.
     */
    private void setButtonActive(AppCompatButton button, boolean isActive) {
        button.setEnabled(isActive);       // Enable or disable button
        button.setAlpha(isActive ? 1f : 0.5f);  // Full alpha if active, half if not
    }

    /**
     * Hands both this fragment's view and the activity's content root to BlurHelper.applyBlur with
     * 20f. Each step is skipped when its view is unavailable, such as before onCreateView or once
     * the fragment is detached.
     */
    public void applyBlur() {
        if (rootView != null) {
            BlurHelper.applyBlur(rootView, 20f);
        }
        if (getActivity() != null) {
            View activityRoot = getActivity().findViewById(android.R.id.content);
            BlurHelper.applyBlur(activityRoot, 20f);
        }
    }

    /**
     * Reverses applyBlur on the same two views with the same null guards, doing nothing for a view
     * that is not available.
     */
    public void removeBlur() {
        if (rootView != null) {
            BlurHelper.removeBlur(rootView);
        }
        if (getActivity() != null) {
            View activityRoot = getActivity().findViewById(android.R.id.content);
            BlurHelper.removeBlur(activityRoot);
        }
    }

    /**
     * Adjusts the shared balance locally instead of reloading it. With an active revenue of 500
     * and an amount of "120", active revenue becomes 380 and the pending transfer amount rises by
     * 120. Unparseable text counts as 0, leaving both totals unchanged. Nothing happens once the
     * fragment is no longer added.
     */
    public void backPressCalled() {
        if (isAdded() && getActivity() != null) {
            double withdrawalAmount;
            try {
                withdrawalAmount = Double.parseDouble(amountInput.getText().toString().trim());
            } catch (NumberFormatException e) {
                withdrawalAmount = 0;
            }
            double updatedBalance = LoyaltyDetails_Get.responseModel.getData().getProfit_active_revenue() - withdrawalAmount;
            LoyaltyDetails_Get.responseModel.getData().setProfit_active_revenue(updatedBalance); // Update the account balance in responseModel
            double pendingAmount = LoyaltyDetails_Get.responseModel.getData().getPending_transfer_amount() + withdrawalAmount;
            LoyaltyDetails_Get.responseModel.getData().setPending_transfer_amount(pendingAmount); // Update the pending amount in responseModel
            getActivity().getSupportFragmentManager().popBackStack(); // Go back to the previous fragment
        }
    }

    /**
     * Reads the form again at send time, trimmed like the validators; it performs no validation of
     * its own.
     */
    public void callWithdrawApi(){
        String amount = amountInput.getText().toString().trim();
        String bankName = bankNameInput.getText().toString().trim();
        String iban = ibanInput.getText().toString().trim();
        String beneficiary = beneficiaryInput.getText().toString().trim();
        String iqamaId = iqamaIdInput.getText().toString().trim();
        String beneficiaryAddress = beneficiaryAddressInput.getText().toString().trim();
        postBankTransferApi(amount, bankName, iban, beneficiary, iqamaId, beneficiaryAddress);
    }

    private void postBankTransferApi(String amount, String bankName, String iban, String beneficiary, String iqamaId, String beneficiaryAddress) {
        // The progress dialog is hidden on every callback path below: result, exception and
        // logout.
        AppConfig.getInstance().showProgressDialog(requireActivity());
        Profits_Webhit_Post_Bank_Transfer transfer = new Profits_Webhit_Post_Bank_Transfer();
        transfer.postBankTransfer(new IWebCallback() {
            @Override
            public void onWebResult(boolean result, String message) {
                AppConfig.getInstance().hideProgressDialog();
                // The request can finish after the screen is gone; returning here avoids
                // requireActivity and requireContext, which throw once the fragment is detached.
                if (!isAdded()) return;
                if (result) {
                    AmountTransferDialog dialog = new AmountTransferDialog();
                    dialog.setFragmentReference(ProfitsWithdrawFragment.this, true);
                    dialog.show(requireActivity().getSupportFragmentManager(), "AmountTransferDialog");
                } else {
                    // On failure, the server's message is shown as it is, in a short toast.
                    Toast.makeText(requireContext(), "" + message.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            // Exceptions close the progress dialog and show their message as a short toast.
            // Logout only closes the progress dialog.
            @Override
            public void onWebException(Exception ex) {
                AppConfig.getInstance().hideProgressDialog();
                if (isAdded()) {
                    Toast.makeText(requireContext(), "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onWebLogout() {
                AppConfig.getInstance().hideProgressDialog();
            }
        }, amount, bankName, iban, beneficiary, iqamaId, beneficiaryAddress);
    }

}
