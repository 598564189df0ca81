/*
 * Lets the user record a bank transfer payment for booked offers. They pick how many offers were
 * booked and type that many offer numbers into a list shown in a RecyclerView. They then choose a
 * bank, account name, amount and a transfer date from a calendar dialog, and can attach a receipt
 * image. On send, the offer numbers are joined into one comma-separated string, the form is
 * validated, and the fields plus the attachment file go to
 * Payment_Transfer_Detail_WebHit_Post_Request while a progress dialog shows. offerBookedQuantity,
 * mOfferList and itemPosition are shared by the quantity spinner, the add button, deleteOffers and
 * validation, so they must change together.
 */
package com.renratro.AppointmentAuxiliries;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.AppointmentAuxiliries.WebServices.Payment_Transfer_Detail_WebHit_Post_Request;
import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.MaterialCalendar.materialcalendarview.MaterialCalendarView;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.AppConstt;
import com.renratro.Utils.CustomAlertDialogCamera;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.Utils.ImageCaptureHelper;
import com.renratro.Utils.ImageSettingsHelper;
import com.google.android.gms.analytics.HitBuilders;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * All click listeners in the layout point at this fragment, and onClick dispatches on the view id.
 */
public class PaymentTransferDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * The hosting activity, used to set the toolbar title, back button, chat and bottom-tab
     * visibility when the view is created.
     */
    public IBadgeUpdateListener badgeListener;

    /**
     * Offer numbers entered so far; the adapter renders this same list, so every change here is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<DModelOfferNoPaymentTransfer> mOfferList;
    private OfferNoPaymentTransferAdapter offerNoPaymentTransferAdapter;

    private Spinner offerBookedSpinner, bankSpinner;
    public RelativeLayout transferDateLayout, bankSpinnerLayout, attachmentImageContainer;
    public ImageView transferDateImage, attachmentImage, attachedImageView, attachmentCrossImage;
    public Button sendButton, additionButton;

    private TextView txvTransferDate, mStar;
    private EditText edtPrice, edtOfferNo, edtAccountName;
    private RecyclerView recyclerView;
    private LinearLayout rlOfferNoId;

    /**
     * filePhoto is the destination path chosen by setPicPath; mFilePhoto is what actually gets
     * sent, set only once an image is written there and reset to null by the cross button.
     */
    private File mFilePhoto, filePhoto;
    private Dialog dlgRecOrder, progressDialog;
    private SimpleDateFormat mFormat;
    /**
     * strSelectedDate holds the calendar's pending pick as yyyy-MM-dd and reaches txvTransferDate
     * only on Done; offerNoStrings is rebuilt on every send attempt.
     */
    private String strSelectedDate = "", offerNoStrings = "";
    public ImageView calendarCrossImage;
    public Button calendarDoneButton;
    private MaterialCalendarView materialCalendarView;

    /**
     * offerBookedQuantity stays -1 until the spinner reports a choice and becomes 0 for the
     * placeholder row; itemPosition counts added offers and picks each new entry's label.
     */
    private int offerBookedQuantity = -1, itemPosition = 0;
    /**
     * Stays empty while the bank spinner shows its placeholder, which makes validation fail.
     */
    private String bankName = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_transfer_detail, container, false);

        try {

            // If the activity does not implement IBadgeUpdateListener the exception is only
            // printed, and badgeListener remains null for the calls below.
            badgeListener = (IBadgeUpdateListener) requireActivity();

        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        badgeListener.setHeaderTitle(getResources().getString(R.string.payment_transfer_detail_title));
        badgeListener.setBackButtonVisibility(View.VISIBLE);
        badgeListener.switchToolbarState(11);
        badgeListener.setChatVisibility(View.GONE);
        badgeListener.setBottomTabVisiblity(View.GONE);

        // bindViews must run before initData and initCalendarDialog because both use views it
        // looks up; initCalendarDialog then replaces materialCalendarView with the copy inside the
        // dialog.
        bindViews(view);
        initData();
        initCalendarDialog();

        AppConfig.getInstance().requestScreenEvents(getActivity(), "Payment Transfer Detail Screen  ", "", "", "");

        // Analytics failures are caught here so they cannot stop the view from being returned.
        try {
            AppConfig.getInstance().mTracker.setScreenName("Payment Transfer Detail Screen  ");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            //Firebase
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Payment Transfer Detail Screen  ");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void bindViews(View view) {
        RelativeLayout rlOfferBookedSpinner = view.findViewById(R.id.frg_transfer_payment_rl_spinner_offer_booked);
        offerBookedSpinner = view.findViewById(R.id.frg_transferPayment_spinner_offer_booked);
        edtOfferNo = view.findViewById(R.id.frg_payment_transfer_edt_view_offer_no);
        rlOfferNoId = view.findViewById(R.id.frg_payment_transfer_rl_offer_no);
        additionButton = view.findViewById(R.id.frg_paymnt_btn_addition);
        edtAccountName = view.findViewById(R.id.frg_pymnt_transfer_txv_account_name);
        recyclerView = view.findViewById(R.id.recyclearview);
        bankSpinnerLayout = view.findViewById(R.id.frg_transfer_payment_rl_spinner_bank);
        bankSpinner = view.findViewById(R.id.frg_transferPayment_spinner_bank);
        edtPrice = view.findViewById(R.id.frg_pymnt_transfer_txv_amount);
        transferDateLayout = view.findViewById(R.id.frg_pymnt_transfer_rl_transfer_date);
        txvTransferDate = view.findViewById(R.id.frg_pymnt_transfer_txv_transfer_date);
        transferDateImage = view.findViewById(R.id.frg_pymnt_transfer_imv_transfer_date);
        attachmentImage = view.findViewById(R.id.frg_pymnt_transfer_imv_transfer_attachment);
        RelativeLayout attachmentLayout = view.findViewById(R.id.frg_pymnt_transfer_rl_attachment_transfer);
        attachmentImageContainer = view.findViewById(R.id.frg_pymnt_transfer_rl_attachment_transfer_image_contain);
        sendButton = view.findViewById(R.id.frg_pymnt_transfer_btn_send);
        materialCalendarView = view.findViewById(R.id.calendarView);
        attachedImageView = view.findViewById(R.id.frg_pymnt_transfer_imv_image_contain);
        attachmentCrossImage = view.findViewById(R.id.frg_pymnt_transfer_imv_image_cross);
        mStar = view.findViewById(R.id.mn_star);

        // Right-aligns the account name and amount text, centred vertically.
        edtAccountName.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        edtPrice.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        bankSpinnerLayout.setOnClickListener(this);
        additionButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        transferDateImage.setOnClickListener(this);
        transferDateLayout.setOnClickListener(this);
        attachmentImage.setOnClickListener(this);
        attachmentCrossImage.setOnClickListener(this);

        // Both spinners get their adapters and selection listeners here, so their callbacks can
        // change bankName and offerBookedQuantity from this point on.
        onBankNameSpinner();
        onOfferBookedSpinner();
    }

    /**
     * Builds the date dialog once; onClick only shows it. Without an activity no dialog is made,
     * and the date field's clicks then do nothing.
     */
    private void initCalendarDialog() {
        if (getActivity() != null) {
            dlgRecOrder = new Dialog(getActivity());

            dlgRecOrder.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dlgRecOrder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            dlgRecOrder.setContentView(R.layout.dlg_pament_transfer_frg_calander);
            // Not cancelable, so only the cross or the Done button closes it.
            dlgRecOrder.setCancelable(false);

            calendarCrossImage = dlgRecOrder.findViewById(R.id.dlg_reorder_imv_cross);
            calendarDoneButton = dlgRecOrder.findViewById(R.id.dlg_reorder_btn_done);
            materialCalendarView = dlgRecOrder.findViewById(R.id.calendarView);

            // Forces a left-to-right calendar whatever the app's layout direction.
            materialCalendarView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);


            final Date todaysDate = new Date();
            mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // Today is preselected and stored, so pressing Done without tapping a day fills in
            // today's date.
            strSelectedDate = mFormat.format(todaysDate);
            materialCalendarView.setSelectedDate(todaysDate);
            todaysDate.getTime();

            // Weeks in the calendar start on Monday.
            materialCalendarView.state().edit().setFirstDayOfWeek(Calendar.MONDAY).commit();

            // Each tap only updates the pending string; the visible date text changes on Done.
            materialCalendarView.setOnDateChangedListener((widget, date, selected) -> {
                strSelectedDate = mFormat.format(date.getDate());
                long selectedTimestamp = date.getDate().getTime();

            });

            // Closing with the cross leaves the shown date unchanged, but strSelectedDate keeps
            // the last tapped day and a later Done will use it.
            calendarCrossImage.setOnClickListener(v -> {
                if (dlgRecOrder != null) {
                    dlgRecOrder.dismiss();
                }
            });

            calendarDoneButton.setOnClickListener(v -> {

                txvTransferDate.setText(strSelectedDate);
                dlgRecOrder.dismiss();

            });
        }
    }

    /**
     * Dismisses the given dialog; the view argument is not used.
     */
    static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Same effect as the calendar's cross button, tolerating a dialog that was never built.
     */
    static void dismissCalendarDialog(PaymentTransferDetailFragment fragment, View view) {
        if (fragment.dlgRecOrder != null) {
            fragment.dlgRecOrder.dismiss();
        }
    }

    /**
     * Same effect as the Done button; requires that initCalendarDialog has created dlgRecOrder.
     */
    static void confirmTransferDate(PaymentTransferDetailFragment fragment, View view) {
        fragment.txvTransferDate.setText(fragment.strSelectedDate);
        fragment.dlgRecOrder.dismiss();
    }

    /**
     * Same effect as the calendar listener; mFormat must already be set by initCalendarDialog.
     */
    static void onCalendarDateSelected(PaymentTransferDetailFragment fragment, MaterialCalendarView widget, CalendarDay date, boolean selected) {
        fragment.strSelectedDate = fragment.mFormat.format(date.getDate());
    }

    /**
     * Creates the empty offer list and binds it to a vertical RecyclerView through the adapter,
     * which also receives this fragment.
     */
    private void initData() {
        mOfferList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerNoPaymentTransferAdapter = new OfferNoPaymentTransferAdapter(PaymentTransferDetailFragment.this, mOfferList);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(offerNoPaymentTransferAdapter);
    }

    /**
     * Checks that all mandatory fields are filled.
     */
    private boolean isValidate() {
        // Only the offer-count check shows a dialog. For example, quantity 3 with two entries
        // fails here, while the other failing fields return false silently and leave onRequestSend
        // to show the toast.
        if (offerNoStrings == null || offerNoStrings.equalsIgnoreCase("") || mOfferList.size() != offerBookedQuantity) {
            showSelectLessOfferNoDialog();

            return false;
        } else if (edtAccountName.getText().toString().equalsIgnoreCase("")) {
            return false;
        } else if (bankName == null || bankName.equalsIgnoreCase("")) {
            return false;
        } else if (edtPrice.getText().toString().equalsIgnoreCase("")) {
            return false;
        } else if (txvTransferDate.getText().toString().equalsIgnoreCase("")) {
            return false;
        }
        return true;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.frg_paymnt_btn_addition:

                onAdditionOfferNo();

                break;

            case R.id.frg_pymnt_transfer_btn_send:

                onRequestSend();

                break;

            // The date icon and its surrounding layout both open the same calendar dialog.
            case R.id.frg_pymnt_transfer_imv_transfer_date:

            case R.id.frg_pymnt_transfer_rl_transfer_date:

                if (dlgRecOrder != null) {
                    dlgRecOrder.show();
                }

                break;

            case R.id.frg_pymnt_transfer_imv_transfer_attachment:

                onSelectAttachment();

                break;
            case R.id.frg_pymnt_transfer_imv_image_cross:

                // Dropping the attachment makes the next send pass a null file; the image file on
                // disk is left as it is.
                mFilePhoto = null;

                attachmentImage.setVisibility(View.VISIBLE);
                attachmentImageContainer.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Ignores empty input and adds only while the list is below the chosen quantity. Before the
     * spinner has reported (quantity -1), a size of 0 is not below -1, so the limit dialog shows
     * instead.
     */
    private void onAdditionOfferNo(){

        if (!edtOfferNo.getText().toString().equalsIgnoreCase("")) {
            if (mOfferList != null) {
                if (mOfferList.size() < offerBookedQuantity) {
                    DModelOfferNoPaymentTransfer dModelOfferNoPaymentTransfer = new DModelOfferNoPaymentTransfer();

                    dModelOfferNoPaymentTransfer.setStrOffers(edtOfferNo.getText().toString());

                    // itemPosition is the 1-based slot of the new entry. Slots 1 to 5 get fixed
                    // labels; a sixth entry would keep whatever default name the model has.
                    itemPosition = itemPosition + 1;
                    if (itemPosition == 1) {
                        dModelOfferNoPaymentTransfer.setStrOfferName("العرض الاول");
                    } else if (itemPosition == 2) {
                        dModelOfferNoPaymentTransfer.setStrOfferName("العرض الثاني");
                    } else if (itemPosition == 3) {
                        dModelOfferNoPaymentTransfer.setStrOfferName("العرض الثالث");
                    } else if (itemPosition == 4) {
                        dModelOfferNoPaymentTransfer.setStrOfferName("العرض الرابع");
                    } else if (itemPosition == 5) {
                        dModelOfferNoPaymentTransfer.setStrOfferName("العرض الخامس");
                    }
                    mOfferList.add(dModelOfferNoPaymentTransfer);

                    offerNoPaymentTransferAdapter.notifyDataSetChanged();

                    // Hides the input row and its star once the list is full, for example after
                    // the second of two entries.
                    setAdditionOfferVisibility();

                    edtOfferNo.setText("");

                } else {
                    showSelectLessOfferNoDialog();
                }
            }
        }
    }

    private void dismissProgDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void onBankNameSpinner() {
        ArrayAdapter aa = new ArrayAdapter(getActivity(), R.layout.spinner_text, getResources().getStringArray(R.array.arr_title_tg_bank));
        bankSpinner.setAdapter(aa);

        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {

                // Position 0 is the placeholder row, which counts as no bank chosen.
                if (position != 0) {
                    bankName = parent.getSelectedItem().toString();
                } else {
                    bankName = "";
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void onOfferBookedSpinner() {
        ArrayAdapter aa = new ArrayAdapter(getActivity(), R.layout.spinner_text, getResources().getStringArray(R.array.arr_title_offer_booked));
        offerBookedSpinner.setAdapter(aa);

        offerBookedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {

                if (position != 0) {
                    // The selected item's text is parsed as an int, so every entry after position
                    // 0 must be a plain number, otherwise a NumberFormatException is thrown.
                    offerBookedQuantity = Integer.parseInt(String.valueOf(parent.getSelectedItem()));

                    // Existing entries are kept. Picking 2 with three already entered shows the
                    // input row again, but adding is refused and validation fails until one is
                    // deleted.
                    setAdditionOfferVisibility();

                } else {
                    // Choosing the placeholder clears every entry and restarts the labels from the
                    // first slot.
                    offerBookedQuantity = 0;

                    if (mOfferList != null) {
                        mOfferList.clear();
                    }

                    itemPosition = 0;
                    offerNoPaymentTransferAdapter.notifyDataSetChanged();
                    rlOfferNoId.setVisibility(View.VISIBLE);
                    mStar.setVisibility(View.VISIBLE);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * The input row is visible whenever the list size differs from the chosen quantity, whether
     * below or above it.
     */
    private void setAdditionOfferVisibility() {
        if (mOfferList.size() == offerBookedQuantity) {
            rlOfferNoId.setVisibility(View.GONE);
            mStar.setVisibility(View.GONE);
        } else {
            rlOfferNoId.setVisibility(View.VISIBLE);
            mStar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns false right after asking. The flow then continues in onRequestPermissionsResult
     * under code 221, and under 224 for the storage check below.
     */
    private boolean isGrantedPermCamera() {

        if (PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{Manifest.permission.CAMERA}, 221);

            return false;

        } else {
            return true;
        }
    }

    private boolean isGrantedPermWriteExternalStorage() {

        if (PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 224);

            return false;

        } else {
            return true;
        }
    }

    private void onRequestSend() {

       StringBuilder offerBuilder = new StringBuilder();
       // Entries "12" and "34" become "12,34," and the trailing comma is cut to give "12,34"; an
       // empty list gives "".
       for (DModelOfferNoPaymentTransfer offers : mOfferList) {

           offerBuilder.append(offers.getStrOffers()).append(",");
       }
       if (offerBuilder.length() > 0) {

           offerNoStrings = offerBuilder.substring(0, offerBuilder.length() - 1);
       } else {

           offerNoStrings = "";
       }

       if (isValidate()) {

           requestTransferDetail();

       } else {

           CustomToast.showToastMessage(getActivity(), "يرجى استكمال النموذج", Toast.LENGTH_SHORT, 0);
       }
   }

    /**
     * position must be a valid index into mOfferList. Decrementing itemPosition keeps the next
     * label in step with the list size.
     */
    public void deleteOffers(int position) {
        mOfferList.remove(position);
        itemPosition = itemPosition - 1;
        setAdditionOfferVisibility();
        offerNoPaymentTransferAdapter.notifyDataSetChanged();
        // Reselects the spinner index equal to the quantity, which matches the current choice only
        // while the item at index n reads n.
        offerBookedSpinner.setSelection(offerBookedQuantity);
    }

    private void requestTransferDetail() {

        showProgDialog();

        // All fields are read at call time; mFilePhoto may be null when nothing is attached.
        new Payment_Transfer_Detail_WebHit_Post_Request().getTransferDetail(getContext(), new IWebCallback() {
            @Override
            public void onWebException(Exception e) {
                String exceptionDetail = e.toString();

                // Exceptions are reported as an ordinary failure, so the progress dialog is still
                // dismissed.
                showOpenRequestResult(false, exceptionDetail);
            }
            @Override
            public void onWebResult(boolean success, String message) {

                showOpenRequestResult(success, message);
            }

            @Override
            public void onWebLogout() {

            }
        }, offerNoStrings, edtAccountName.getText().toString(), bankName, edtPrice.getText().toString(), txvTransferDate.getText().toString(), mFilePhoto);

    }

    private void showOpenRequestResult(boolean isSuccess, String mMessage) {

        dismissProgDialog();

        // On failure the message argument is ignored; the toast uses the request class's static
        // responseModel and is skipped when that is null.
        if (isSuccess) {

            // Sets the shared isFromTransferDetail flag before leaving this screen.
            AppConfig.getInstance().isFromTransferDetail = true;

            requireActivity().getSupportFragmentManager().popBackStackImmediate();

        } else {

            if (Payment_Transfer_Detail_WebHit_Post_Request.responseModel != null) {

                String strMsg = Payment_Transfer_Detail_WebHit_Post_Request.responseModel.getMessage();

                CustomToast.showToastMessage(getActivity(), strMsg, Toast.LENGTH_SHORT, 0);
            }
        }
    }

    private void showProgDialog() {

        // A full-screen, non-cancelable overlay that stays until showOpenRequestResult dismisses
        // it.
        progressDialog = new Dialog(getActivity(), R.style.AppTheme);

        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        progressDialog.setContentView(R.layout.dialog_progress);

        progressDialog.setCancelable(false);

        progressDialog.show();
    }

    private void onSelectAttachment() {

        // The && stops after a camera refusal, so storage is asked for only once camera access is
        // granted.
        if (isGrantedPermCamera() && isGrantedPermWriteExternalStorage()) {

            selectImage();

        }

    }

    private void selectImage() {

        // The camera or gallery choice dialog is given this fragment so it can call back into it,
        // for example into getGalleryPic.
        Dialog dialog = new CustomAlertDialogCamera(PaymentTransferDetailFragment.this);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.show();

        dialog.setCancelable(true);
    }

    public void getGalleryPic() {

        // filePhoto must point at the destination before the picker returns, because
        // onActivityResult writes into it.
        setPicPath();

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");

        // Request code 51 makes onActivityResult take a persistable grant on the returned URI.
        startActivityForResult(intent, 51);
    }

    /**
     * Creates the image directory if needed. The file name is fixed, so each new attachment
     * overwrites the previous one.
     */
    private String setPicPath() {

        File path = new File(AppConstt.IMAGE_DIR_PATH);

        if (!path.exists()) {

            path.mkdirs();

        }

        String fileName = AppConstt.IMAGE_DIR_PATH + "attach_receipt.jpeg";

        filePhoto = new File(fileName);

        return fileName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An empty result Intent is ignored for every request code, including the camera code 52.
        if (data == null) {
            return;
        } else if (resultCode == Activity.RESULT_OK) {

            // 52: camera capture
            if (requestCode == 52) {

                // The camera result is expected to have been written into filePhoto already, so
                // the attachment simply points at it.
                mFilePhoto = filePhoto;

                Bitmap mBitmap = BitmapFactory.decodeFile(mFilePhoto.getAbsolutePath());

                attachmentImage.setVisibility(View.GONE);
                attachmentImageContainer.setVisibility(View.VISIBLE);
                attachedImageView.setImageBitmap(mBitmap);

                Log.i("attachment_path", ""+ mFilePhoto);

            // 50: picked image, 51: document picked through getGalleryPic
            } else if (requestCode == 50 || requestCode == 51) {

                Uri uriImg = data.getData();

                if (requestCode == 51) {

                    // Keeps only the read and write grant bits from the result so the document URI
                    // stays readable later.
                    final int takeFlags = (data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

                    requireActivity().getContentResolver().takePersistableUriPermission(uriImg, takeFlags);
                }

                try {
                    // Resizes the picked image into filePhoto, then copies its EXIF data across.
                    // The attachment is switched to the new file only when saving reports success.
                    // A failed EXIF copy does not stop the switch to the new file.
                    boolean flag = ImageSettingsHelper.saveBitmap(getActivity(), filePhoto, ImageCaptureHelper.getPath(getActivity(), uriImg), ImageSettingsHelper.getResizedStorageImage(getActivity(), ImageCaptureHelper.getPath(getActivity(), uriImg)));
                    if (flag) {

                        try {
                            ImageSettingsHelper.getExifDataClone(ImageCaptureHelper.getPath(getActivity(), uriImg), filePhoto.getAbsolutePath()
                            ).saveAttributes();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mFilePhoto = filePhoto;

                        Bitmap mBitmap = BitmapFactory.decodeFile(mFilePhoto.getAbsolutePath());
                        attachmentImage.setVisibility(View.GONE);
                        attachmentImageContainer.setVisibility(View.VISIBLE);
                        attachedImageView.setImageBitmap(mBitmap);

                        Log.i("attachment_path", ""+ mFilePhoto);
                    }
                } catch (Exception e) {
                    // Any failure while resizing or saving leaves the previous attachment and
                    // preview in place.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {

            // camera permission
            case 221:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // With the camera granted, storage is checked next and may start its own
                    // request under code 224.
                    if (isGrantedPermWriteExternalStorage()) {

                        selectImage();
                    }

                } else {

                    CustomToast.showToastMessage(getContext(), "يجب تفعيل الموقع لتصفح العروض حيث تظهر العروض حسب العيادات الأقرب إليك", Toast.LENGTH_SHORT, 0);

                }

                break;


            // external storage permission
            case 224:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    selectImage();

                } else {

                    CustomToast.showToastMessage(getContext(), "يجب تفعيل الموقع لتصفح العروض حيث تظهر العروض حسب العيادات الأقرب إليك", Toast.LENGTH_SHORT, 0);
                }

                break;

            default:
                // Codes this fragment did not issue are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Shows the offer-limit dialog, which is not cancelable, so its single text action is the only
     * way to close it.
     */
    public void showSelectLessOfferNoDialog() {


        Dialog dialog = new Dialog(getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dlg_offer_no_less);

        dialog.setCancelable(false);

        TextView txvAgreed = dialog.findViewById(R.id.dlg_txv_agreed);

        txvAgreed.setOnClickListener(view -> dialog.dismiss());


        dialog.show();
    }


}
