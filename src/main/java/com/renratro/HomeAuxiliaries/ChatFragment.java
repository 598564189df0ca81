/*
 * Runs an in-app chat screen where the user pages through message history and sends text, gallery
 * or camera images, and recorded audio. Text, history requests, read receipts and typing notices
 * go out as events on the shared socket in AppConfig. Replies are read back from the static
 * responseObject fields of UserMessagesListener and SendMessageListener when updateAllMessages or
 * updateReceiveMessage is called. Files are resized where needed and uploaded through
 * ChatFragment_WebHit_Post_file_chat. Paging depends on currentPage, totalCount, isAlreadyFetching
 * and oldListSize staying consistent, and the host activity must be a MainActivity that also
 * implements IBadgeUpdateListener.
 */
package com.renratro.HomeAuxiliaries;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.AppointmentAuxiliries.AppointmentTrackingFragment;
import com.renratro.AppointmentAuxiliries.WebServices.Appointment_WebHit_Get_tracking;
import com.renratro.HomeAuxiliaries.WebServices.ChatFragment_WebHit_Post_file_chat;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.SocketIOAuxiliaries.SendMessageListener;
import com.renratro.SocketIOAuxiliaries.UserMessagesListener;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.AppConstt;
import com.renratro.Utils.CustomAlertDialogCamera;
import com.renratro.Utils.CustomAlertMessageBox;
import com.renratro.Utils.CustomDialogueConfirmationInterface;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.FullScreenDialog;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.Utils.ImageCaptureHelper;
import com.renratro.Utils.ImagePickBitmapLstnr;
import com.renratro.Utils.ImageSettingsHelper;
import com.renratro.Utils.PermissionHelper;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.android.gms.analytics.HitBuilders;
import com.rw.keyboardlistener.KeyboardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ImagePickBitmapLstnr through getFilePhoto, which uploads the prepared filePhoto. It
 * implements AudioControlCallback through getMediaPlayer, so the chat adapter can hand over its
 * player for release in onDestroyView.
 */
public class ChatFragment extends Fragment implements ImagePickBitmapLstnr, AudioControlCallback {
    /**
     * Passed to updateListener.switchToolbarState after any successful activity result;
     * onHiddenChanged passes the same value 11 as a literal.
     */
    private final byte chatToolbarState = 11;
    private EditText edtMessage;
    private TextView txvTypingText;
    public LinearLayout backButton;
    private ListView lsvChat;
    /**
     * Backs the chat adapter. A page fetched by scrolling to the top is put before the items
     * already here, so higher page numbers appear above lower ones.
     */
    private List<DModel_Chat> lstChat;
    private CustomAlertMessageBox customAlertMessageBox;
    /**
     * strPhoto is scratch space reused for each message's file path while lists are built.
     * strProPic is set to "" in initData and passed unchanged as every message's image.
     */
    private String strPhoto, strProPic;
    private ChatAdapter chatAdapter;
    /**
     * Starts at 1 in initData, rises by one each time the list is scrolled to the top, and falls
     * by one in dismissDialogue if a fetch is still pending.
     */
    private int currentPage;
    /**
     * Size of lstChat just before an older page is merged in. updateAllMessages uses it to keep
     * the reader's place.
     */
    private int oldListSize;
    /**
     * Server-reported total number of messages. The scroll listener requests another page only
     * while this exceeds lstChat.size().
     */
    private int totalCount;
    /**
     * True from the moment a history request is emitted until resetFetchingFlag or dismissDialogue
     * clears it. It blocks overlapping page requests.
     */
    private boolean isAlreadyFetching;
    /**
     * Snapshot of lstChat taken before an older page arrives, so the earlier messages can be
     * appended after the new page's items.
     */
    private List<DModel_Chat> lstOldChat;
    /**
     * Assigned from the host activity in onResume, and used for header, toolbar, badge and
     * navigation calls.
     */
    public IBadgeUpdateListener updateListener;
    private ConstraintLayout btnSend;
    private ImageView ivMore, imvRecord;
    /**
     * Target file for picker results with request codes 50 and 51 and for getFilePhoto; it is
     * assigned in setPicPath.
     */
    private File filePhoto;
    private CustomDialogueConfirmationInterface customDialogueConfirmationInterface2;
    /**
     * MediaStore entry created in getCameraPic that the camera app writes into. It is read back
     * when request code 52 returns.
     */
    private Uri imageUri;
    // for record audio
    private MediaRecorder recorder;
    /**
     * Fixed path set by startRecording, so each new recording overwrites the last one.
     * handleSendClick uploads the file found there.
     */
    private String strRecordedFilePath;
    /**
     * When true, the send button uploads the recording and the record button cancels it, instead
     * of sending text and starting a recording.
     */
    private boolean isRecordView = false;
    private ActivityResultLauncher<PickVisualMediaRequest> pickMultipleVisualMediaLauncher;
    private MediaPlayer mediaPlayer;
    /**
     * Marks that a pending permission request with code 224 came from the record button. Its
     * result then starts recording instead of opening the image chooser.
     */
    private boolean isAudioRecorderClicked = false;
    /**
     * Kept so the same listener instance can be removed in onDestroyView.
     */
    private KeyboardUtils.SoftKeyboardToggleListener keyboardToggleListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        WebEngageHelperUtility.Companion.getInstance().contactInitiated("Instant Chat");
        // Registered before the fragment is started, as the activity result API requires, and
        // allows at most 5 items per pick; each result goes to handleGalleryResult.
        pickMultipleVisualMediaLauncher = registerForActivityResult(
                new ActivityResultContracts.PickMultipleVisualMedia(5),
                new MultiCallbackListener(this)
        );
        // initData must run before the listeners below and the first getMessagesEmitter, which
        // read lstChat and currentPage.
        initData();
        bindViews(view);
        PermissionHelper.checkAndRequestPermissions(getActivity());
        btnSend.setOnClickListener(this::onSendButtonClick);
        ivMore.setOnClickListener(this::onMoreButtonClick);
        imvRecord.setOnClickListener(this::onRecordButtonClick);
        edtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit that leaves text in the box emits one typing_start event, so a user
                // typing fast sends one per keystroke. Clearing the box to empty sends nothing.
                if (s.toString().length() > 0) {
                    typeMessageEmitter();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        lsvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Reacts to scroll-state changes rather than every scroll frame. With the first row
            // visible, totalCount 45 and 20 loaded, page 2 is requested unless a fetch is already
            // pending.
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // person is at top of listview now
                if (lsvChat.getFirstVisiblePosition() == 0) {
                    if (totalCount > lstChat.size() && !isAlreadyFetching) {
                        currentPage = currentPage + 1;
                        getMessagesEmitter();
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        keyboardToggleListener = this::handleKeyboardToggle;
        KeyboardUtils.addKeyboardToggleListener(requireActivity(), keyboardToggleListener);
        // Loads page 1. Its reply creates the adapter in updateAllMessages.
        getMessagesEmitter();
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Chat Screen", "", "", "");

        // Analytics calls are wrapped so that a failure in the tracker cannot stop the screen from
        // opening.
        try {
            AppConfig.getInstance().mTracker.setScreenName("Chat Screen");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Chat Screen");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getActivity() != null) {
            // Resize mode shrinks the window when the keyboard opens, so the input row stays
            // visible above it.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Shown on each view creation while the user is on hold. No callback is passed, so neither
        // button triggers code in this fragment.
        if (AppConfig.getInstance().isUserOnHold) {
            new CustomAlertMessageBox().showCustomAlertDialog(getActivity(),
                    "",
                    "\u0644\u062f\u064a\u0643 \u0641\u0627\u062a\u0648\u0631\u0629 \u0644\u0645 \u064a\u062a\u0645 \u0627\u0635\u062f\u0627\u0631\u0647\u0627 \u0628\u0633\u0628\u0628 \u0639\u062f\u0645 \u062a\u0623\u0643\u064a\u062f \u0645\u0648\u0639\u062f\u0643\u060c \u064a\u0631\u062c\u0649 \u0627\u0644\u0636\u063a\u0637 \u0639\u0644\u0649 (\u0627\u0633\u062a\u0645\u0631\u0627\u0631) \u0644\u0644\u0625\u062c\u0627\u0628\u0629 \u0639\u0644\u0649 \u0627\u0633\u062a\u0641\u0633\u0627\u0631\u0627\u062a \u0642\u0633\u0645 \u0627\u0644\u0645\u0648\u0627\u0639\u064a\u062f \u0628\u0627\u0644\u0645\u062d\u0627\u062f\u062b\u0629 \u0627\u0644\u0641\u0648\u0631\u064a\u0629 \u0644\u064a\u062a\u0633\u0646\u0649 \u0644\u0646\u0627 \u0627\u0633\u062a\u0643\u0645\u0627\u0644 \u0637\u0644\u0628\u0643",
                    getResources().getString(R.string.frg_paymnt_dtl_continue),
                    getResources().getString(R.string.dlg_message_no),
                    false, true, false, null);
        }
        backButton.setOnClickListener(this::onBackClick);

        return view;
    }

    // ================= UI Actions =================

    void onSendButtonClick(View v) {
        // Thin delegates keep the view listeners wired in onCreateView separate from the logic in
        // the handle methods.
        handleSendClick(v);
    }

    void onMoreButtonClick(View v) {
        handleMoreClick(v);
    }

    void onRecordButtonClick(View v) {
        handleRecordClick(v);
    }

    void onBackClick(View v) {
        handleBackClick(v);

    }

    // ================= PickMultipleVisualMediaLauncher Callback =================

    private static class MultiCallbackListener implements androidx.activity.result.ActivityResultCallback<java.util.List<Uri>> {
        /**
         * A static nested class holding an explicit fragment reference passes the picker's URI
         * list to handleGalleryResult.
         */
        private final ChatFragment fragment;

        MultiCallbackListener(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onActivityResult(java.util.List<Uri> uris) {
            fragment.handleGalleryResult(uris);
        }
    }

    private void connectImgLstnrWthActvty() {
        // Throws ClassCastException if the host is not MainActivity. The registration lets the
        // activity call getFilePhoto on this fragment.
        MainActivity activity = ((MainActivity) requireActivity());
        activity.imageBitmpLstnr(this);
    }

    private String convertUTCtoLocal(String dateStr) {

        try {
            // The string is parsed in UTC and then formatted in the device zone with the same
            // pattern. At UTC+3 a 10:00 value becomes 13:00 but still ends with a literal Z. On a
            // parse failure the input is returned unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = sdf.parse(dateStr);
            sdf.setTimeZone(TimeZone.getDefault());
            dateStr = sdf.format(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return dateStr;
    }

    private void handleKeyboardToggle(boolean isOpen) {
        // Jumps to the last message when the keyboard opens. It does nothing before the first page
        // has created the adapter.
        if (isOpen && chatAdapter != null) {
            lsvChat.setSelection(chatAdapter.getCount() - 1);
        }
    }

    public static File copyUriToCache(Context context, Uri uri) {
        // The cache file name uses the current millisecond so successive copies do not collide.
        File tempFile = new File(
                context.getCacheDir(),
                "photo_" + System.currentTimeMillis() + ".jpg"
        );

        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(tempFile)) {

            // Copies in 4096-byte chunks until read reports end of stream with -1. Any failure
            // shows the exception text as a toast, and the file object is returned either way.
            byte[] buffer = new byte[4096];
            int length;

            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }

        } catch (Exception e) {
            Toast.makeText(context.getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();

        }

        return tempFile;
    }

    public static String encodeLikeSwift(String text) {
        try {
            // URLEncoder produces form encoding, where spaces become + and a literal + becomes
            // %2B. Replacing + afterwards turns only spaces into %20, so "a b+" becomes
            // "a%20b%2B". If encoding throws, the raw text is returned.
            String encoded = URLEncoder.encode(text, "UTF-8");

            // Convert + to %20
            return encoded.replace("+", "%20");

        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }

    void handleGalleryResult(java.util.List<android.net.Uri> uris) {
        // Each URI is handled on its own: it is copied to cache, resized, saved back over the same
        // file, and has its EXIF cloned onto itself before upload. A failure on one URI is logged
        // and the loop moves on to the next.
        if (uris != null && !uris.isEmpty()) {
            for (Uri uri : uris) {
                try {
                    // Copy selected picker URI into cache
                    File cacheFile = copyUriToCache(getActivity(), uri);

                    // Resize
                    Bitmap resizedBitmap = ImageSettingsHelper.getResizedStorageImage(
                            getActivity(), cacheFile.getAbsolutePath()
                    );

                    // The upload runs only if the resized bitmap was written. Each upload shows
                    // its own progress dialog, so picking 5 images starts 5 requests.
                    boolean saved = ImageSettingsHelper.saveBitmap(
                            getActivity(),
                            cacheFile,
                            cacheFile.getAbsolutePath(),
                            resizedBitmap
                    );

                    if (saved) {
                        // Save EXIF info; a failed copy does not stop the send.
                        try {
                            ImageSettingsHelper.getExifDataClone(
                                    cacheFile.getAbsolutePath(),
                                    cacheFile.getAbsolutePath()
                            ).saveAttributes();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        requestSendPhoto(cacheFile);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("PhotoPicker", "Failed to process photo URI: " + uri, e);
                }
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    private String formatDateStamp(String strSubDate) {
        // This formatter has no zone set, so it reads the converted local wall-clock time as local
        // time. If parsing fails, subDate stays null and format throws; updateAllMessages catches
        // that and skips the message.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Date subDate = null;
        try {
            subDate = format.parse(convertUTCtoLocal(strSubDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Output is day, short month name, a pipe, then 12-hour time with the default locale's
        // AM/PM marker, for example "… | 01:00PM".
        format = new SimpleDateFormat("dd MMM | hh:mmaaa");

        return format.format(subDate);
    }

    private void initData() {
        // Resets the paging state to page 1 with no pending fetch, then registers this fragment
        // with MainActivity for image callbacks.
        strProPic = "";
        strPhoto = "";
        currentPage = 1;
        oldListSize = 0;
        isAlreadyFetching = false;
        lstChat = new ArrayList<>();
        lstOldChat = new ArrayList<>();
        connectImgLstnrWthActvty();

    }

    private void handleSendClick(View view) {
        // In record mode the recorder is stopped first so the file is finalized. The icon is
        // reset, then the audio file is uploaded through the same endpoint used for photos.
        if (isRecordView) {
            stopRecording();
            showChatView();
            requestSendPhoto(new File(strRecordedFilePath));
        } else {
            sendMessage();
        }


    }

    private void handleMoreClick(View view) {
            // PermissionHelper decides whether the attachment sheet opens. Otherwise the user is
            // sent toward system settings through the dialog.
            if (PermissionHelper.arePermissionsGranted(getActivity())) {
                showBottomSheetDialog();
            } else {
                showPermissionDialog();
            }
    }


    private void handleRecordClick(View view) {
        // The shared permission set is checked first. In chat mode, the microphone is then
        // requested with code 225 and the storage or media permission with code 224, and
        // onRequestPermissionsResult resumes the flow. In record mode a tap cancels: recording
        // stops and nothing is uploaded.
        if (!PermissionHelper.arePermissionsGranted(getActivity())) {
            showPermissionDialog();
            return;
        }
        if (!isRecordView) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                isAudioRecorderClicked = true;
                ActivityCompat.requestPermissions(
                        requireActivity(),
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        225
                );
                return;
            }
            // Permission granted: start recording
            isAudioRecorderClicked = true;
            if (isGrantedPermWriteExternalStorage()) {
                isAudioRecorderClicked = false;
                showRecordingView();
                startRecording();
            }
        } else {
            stopRecording();
            showChatView();
        }


    }

    private boolean isGrantedPermCamera() {
        // Unlike the storage check, this does not request the permission; it only offers the
        // settings dialog and reports false.
        if (PermissionChecker.checkSelfPermission(requireContext(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
            return false;
        } else return true;
    }

    private boolean isGrantedPermWriteExternalStorage() {
        // API 33 and later need READ_MEDIA_AUDIO, while older versions need the external-storage
        // pair. When missing, the permission is requested with code 224 and false is returned; the
        // caller continues from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionChecker.checkSelfPermission(requireContext(),
                    Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_MEDIA_AUDIO}, 224);
                return false;
            } else return true;
        } else if (PermissionChecker.checkSelfPermission(requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 224);
            return false;
        } else
            return true;
    }

    private void handleBackClick(View view) {
        // Pops the activity's fragment back stack. This undoes the transaction that added this
        // screen, if it was added to the back stack.
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    void resetFetchingFlag() {
        // Posted 500 ms after a page update, so scroll-state changes caused by repositioning the
        // list do not immediately start another fetch.
        isAlreadyFetching = false;
    }

    // ================= Permissions =================

    private void navToPermissionScreen() {
        try {
            if (getActivity() != null) {
                // The flag is left in AppConfig for other code to act on when the user returns
                // from settings.
                AppConfig.getInstance().shouldShowPermissionDialog = true;
                // navigate to settings
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens this app's own details page in system settings. If that throws, the catch
                // block falls back to the general settings screen.
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void requestSendPhoto(File filePhoto) {
        // Used for images and audio alike, and it sends the user's id and name with the file. On
        // success only the dialog is hidden; this method does not change lstChat.
        showProgDialog();
        ChatFragment_WebHit_Post_file_chat getPhotoWebHit = new ChatFragment_WebHit_Post_file_chat();
        getPhotoWebHit.postPhoto(getContext(), new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String strMsg) {
                AppConfig.getInstance().hideProgressDialog();
                if (!isSuccess)
                    CustomToast.showToastMessage(getContext(), strMsg, Toast.LENGTH_SHORT, 0);
            }

            @Override
            public void onWebException(Exception ex) {
                AppConfig.getInstance().hideProgressDialog();
                CustomToast.showToastMessage(getContext(), ex.getMessage(), Toast.LENGTH_SHORT, 0);
            }

            @Override
            public void onWebLogout() {
                AppConfig.getInstance().hideProgressDialog();
            }
        }, filePhoto, AppConfig.getInstance().mUser.User_Id, AppConfig.getInstance().mUser.Name);
    }

    public void getGalleryPic() {
        // Prepares filePhoto, but results from this launcher go to handleGalleryResult, which
        // works on cache copies instead.
        setPicPath();
        PickVisualMediaRequest mediaRequest = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE)
                .build();
        pickMultipleVisualMediaLauncher.launch(mediaRequest);
    }

    public void getCameraPic() {
        // The row is created under the Pictures directory with a millisecond-stamped name. The
        // camera writes the full image into that URI, and the result arrives under request code
        // 52.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

        // Insert into MediaStore (creates URI)
        imageUri = requireActivity().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // Launch camera
        if (imageUri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 52);
        } else {
            Toast.makeText(requireContext(), "Failed to create MediaStore entry", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendMessage() {
        // Text is percent-encoded before sending, with spaces as %20. Empty input is ignored
        // without clearing the box or showing a dialog.
        String strEdtMsg = edtMessage.getText().toString();
        Log.d("SendMessageText", "" + encodeLikeSwift(strEdtMsg));
        if (strEdtMsg.length() > 0) {
            edtMessage.setText("");
            // The dialog opened here is closed by updateReceiveMessage, or by sendMessageEmitter
            // when the socket is down.
            showProgDialogWithKeyBoardOpened();
            sendMessageEmitter(encodeLikeSwift(strEdtMsg));
        }
    }

    private void setPicPath() {
        // Builds a path such as IMAGE_DIR_PATH + "default_file_" + ddMMyyyy_HHmmss + ".jpeg". The
        // timestamp has one-second resolution, so two calls within the same second give the same
        // file.
        String imageFileLocation = AppConstt.IMAGE_DIR_PATH;
        File direct = new File(imageFileLocation);
        if (!direct.exists()) {
            direct.mkdirs();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.ENGLISH);
        String uploadDate = sdf.format(new java.util.Date());
        imageFileLocation = imageFileLocation + "default_file_" + uploadDate + ".jpeg";
        filePhoto = new File(imageFileLocation);
        Log.d("hdlksaSADFDSAFSD", "setPicPath: " + imageFileLocation);
        try {
            Log.d("hdlksaSADFDSAFSD", "setPicPath: " + filePhoto.getName());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("hdlksaSADFDSAFSD", "setPicPath: " + e.getMessage());
        }
    }

    private void showFullScreenDialog(String strMessage) {
        // The global isAlertShowing flag allows only one such dialog at a time. Only a cancel
        // clears it, through DialogueOnCancelListener.
        if (!AppConfig.getInstance().isAlertShowing) {
            AppConfig.getInstance().isAlertShowing = true;
            Dialog dialogue = new FullScreenDialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen, strMessage);
            dialogue.show();
            dialogue.setCancelable(true);
            dialogue.setOnCancelListener(new DialogueOnCancelListener());
        }
    }

    private void showPermissionDialog() {
        // The positive button opens system settings through navToPermissionScreen; the negative
        // button does nothing.
        new CustomAlertMessageBox().showCustomAlertDialog(getContext(),
                "\u0645\u062c\u0645\u0648\u0639\u0629 \u0637\u0628\u064a\u0628",
                "\u0627\u0633\u0645\u062d \u0628\u0627\u0644\u0623\u0630\u0648\u0646\u0627\u062a \u0627\u0644\u062a\u0627\u0644\u064a\u0629 \u0644\u0627\u0633\u062a\u062e\u062f\u0627\u0645 \u0645\u064a\u0632\u0629 \u0627\u0644\u062f\u0631\u062f\u0634\u0629",
                "\u0627\u0633\u062a\u0645\u0631\u0627\u0631",
                "\u0644\u0627",
                true, false, false,
                new CustomDialogueConfirmationInterface() {
                    @Override
                    public void callConfirmationDialogPositive() {
                        navToPermissionScreen();
                    }

                    @Override
                    public void callConfirmationDialogNegative() {
                        //NO CODE
                    }
                });
    }

    static class DialogueOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(final DialogInterface dialog) {
            // Clears the global flag set in showFullScreenDialog, so the next full-screen dialog
            // can open.
            AppConfig.getInstance().isAlertShowing = false;
        }
    }

    private static class WebCallback implements IWebCallback {
        /**
         * Selects which fragment method receives the result. Only type 1, appointment tracking, is
         * handled; logout and other types are ignored.
         */
        private final int type;
        private final ChatFragment fragment;

        WebCallback(ChatFragment fragment, int type) {
            this.fragment = fragment;
            this.type = type;
        }

        @Override
        public void onWebResult(boolean isSuccess, String strMsg) {
            switch (type) {
                case 1:
                    fragment.onAppointmentTrackingResult(isSuccess, strMsg);
                    break;
            }
        }

        @Override
        public void onWebException(Exception ex) {
            switch (type) {
                case 1:
                    fragment.onAppointmentTrackingException(ex);
                    break;
            }
        }

        @Override
        public void onWebLogout() {
            switch (type) {
                case 1:
                    break;
            }
        }
    }

    public void bindViews(View view) {
        // Must run before onCreateView attaches listeners, since every field looked up here is
        // used there without a null check.
        edtMessage = view.findViewById(R.id.edt_message);
        txvTypingText = view.findViewById(R.id.frg_chat_txv_typing_plchldr);
        btnSend = view.findViewById(R.id.constraintLayout4);
        ivMore = view.findViewById(R.id.imageView17);
        TextView txvTitle = view.findViewById(R.id.act_main_tb_txv_title);
        txvTitle.setText(getResources().getString(R.string.frg_hom_instant_chat));
        backButton = view.findViewById(R.id.act_main_tb_ll_back);
        imvRecord = view.findViewById(R.id.imageView16);
        lsvChat = view.findViewById(R.id.frg_chat_lsv);
    }

    private void showProgDialog() {
        try {
            // requireActivity throws instead of returning null when the fragment is detached. That
            // exception is swallowed here, so no dialog appears.
            if (requireActivity() != null) {
                AppConfig.getInstance().showProgressDialog(requireActivity());
            }
        } catch (Exception e) {
        }
    }

    public void dismissDialogue() {
        AppConfig.getInstance().hideProgressDialog();
        // Undoes the page increment of a fetch still pending, so the next scroll to the top asks
        // for the same page again. For example, page 3 requested and then dismissed goes back to
        // 2, and the next request is for 3.
        if (isAlreadyFetching) {
            isAlreadyFetching = false;
            currentPage--;
        }
    }

    private void showProgDialogWithKeyBoardOpened() {
        // Has the same body as showProgDialog; the keyboard state is not used.
        try {
            if (requireActivity() != null) {
                AppConfig.getInstance().showProgressDialog(requireActivity());
            }
        } catch (Exception e) {
        }
    }

    public void getMessagesEmitter() {
        // Sends the user id and currentPage, and marks a fetch as pending. updateAllMessages reads
        // the reply from UserMessagesListener.responseObject. When disconnected, only a toast
        // appears and no fetch is marked.
        if (AppConfig.getInstance().isSocketConnected) {
            showProgDialog();
            isAlreadyFetching = true;
            JSONObject getMessagesJSON = new JSONObject();
            try {
                getMessagesJSON.put("user_id", AppConfig.getInstance().mUser.User_Id);
                getMessagesJSON.put("page", currentPage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("SOCKETCONECION", "User messages Emitter: " + getMessagesJSON);

            AppConfig.getInstance().mSocket.emit("userMessages", getMessagesJSON);
        } else {
            CustomToast.showToastMessage(getContext(), "\u0627\u0644\u0634\u0628\u0643\u0629 \u0644\u062f\u064a\u0643\u0645 \u0641\u064a \u0648\u0636\u0639 \u0646\u0645\u0637 \u0627\u0644\u0637\u064a\u0631\u0627\u0646 \u064a\u0631\u062c\u0649 \u062a\u0634\u063a\u064a\u0644 \u0627\u0644\u0634\u0628\u0643\u0629", 0, 0);
        }
    }

    public void readMessageEmitter() {
        // Marks the user's messages as read on the server; updateAllMessages calls it after every
        // history update.
        if (AppConfig.getInstance().isSocketConnected) {
            JSONObject readMessagesJSON = new JSONObject();
            try {
                readMessagesJSON.put("user_id", AppConfig.getInstance().mUser.User_Id);
                readMessagesJSON.put("from", "user");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("SOCKETCONECION", "Read messages Emitter: " + readMessagesJSON);


            AppConfig.getInstance().mSocket.emit("readMessages", readMessagesJSON);
        } else {
            CustomToast.showToastMessage(getContext(), "\u0627\u0644\u0634\u0628\u0643\u0629 \u0644\u062f\u064a\u0643\u0645 \u0641\u064a \u0648\u0636\u0639 \u0646\u0645\u0637 \u0627\u0644\u0637\u064a\u0631\u0627\u0646 \u064a\u0631\u062c\u0649 \u062a\u0634\u063a\u064a\u0644 \u0627\u0644\u0634\u0628\u0643\u0629", 0, 0);
        }
    }

    public void sendMessageEmitter(String strMessage) {
        // The message arrives already encoded by sendMessage. When disconnected, the progress
        // dialog opened by sendMessage is hidden here because no reply will come.
        if (AppConfig.getInstance().isSocketConnected) {
            JSONObject sendMessageJSON = new JSONObject();
            try {
                sendMessageJSON.put("message", strMessage);
                sendMessageJSON.put("user_id", AppConfig.getInstance().mUser.User_Id);
                sendMessageJSON.put("user_name", AppConfig.getInstance().mUser.Name);
                sendMessageJSON.put("from", "user");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("SOCKETCONECION", "Send messages Emitter: " + sendMessageJSON);

            AppConfig.getInstance().mSocket.emit("sendMessage", sendMessageJSON);
        } else {
            AppConfig.getInstance().hideProgressDialog();
            CustomToast.showToastMessage(getContext(), "\u0627\u0644\u0634\u0628\u0643\u0629 \u0644\u062f\u064a\u0643\u0645 \u0641\u064a \u0648\u0636\u0639 \u0646\u0645\u0637 \u0627\u0644\u0637\u064a\u0631\u0627\u0646 \u064a\u0631\u062c\u0649 \u062a\u0634\u063a\u064a\u0644 \u0627\u0644\u0634\u0628\u0643\u0629", 0, 0);
        }
    }

    public void typeMessageEmitter() {
        // Without a connection this returns silently, since it fires on every keystroke.
        if (AppConfig.getInstance().isSocketConnected) {
            JSONObject typingMessagesJSON = new JSONObject();
            try {
                typingMessagesJSON.put("user_id", AppConfig.getInstance().mUser.User_Id);
                typingMessagesJSON.put("user_name", AppConfig.getInstance().mUser.Name);
                typingMessagesJSON.put("from", "user");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("SOCKETCONECION", "Type messages Emitter: " + typingMessagesJSON);

            AppConfig.getInstance().mSocket.emit("typing_start", typingMessagesJSON);
        }
    }

    public void navToAppointmentTrackingFragment() {
        AppointmentTrackingFragment appointmentTrackingFragment = new AppointmentTrackingFragment();
        // Adds the new fragment and hides this one instead of replacing it, so this view and its
        // list survive. onHiddenChanged restores the header on return.
        FragmentTransaction manTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        manTransaction.add(R.id.act_main_content_frg, appointmentTrackingFragment, "AppointmentTrackingFragment");
        manTransaction.addToBackStack("AppointmentTrackingFragment");
        manTransaction.hide(ChatFragment.this);
        manTransaction.commit();
    }

    public void navToOfferDetailFragment() {
        // Needs onResume to have set updateListener first.
        updateListener.navToOffersDetailFragment();
    }

    public void navToBankTransferDetail() {
        updateListener.navToBankTransferDetail();
    }

    public void navtoHomeOffersFragment(Bundle bundle) {
        // Uses the same add-and-hide transaction as the tracking screen, with the caller's bundle
        // passed as arguments.
        FragmentTransaction manTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new HomeOffersNearestClinicFragment();
        fragment.setArguments(bundle);
        manTransaction.add(R.id.act_main_content_frg, fragment, "HomeOffersNearestClinicFragment");
        manTransaction.addToBackStack("HomeOffersNearestClinicFragment");
        manTransaction.hide(ChatFragment.this);
        manTransaction.commit();
    }

    public void updateAllMessages() {
        // The fetching flag is cleared 500 ms later rather than at once, so the list repositioning
        // below cannot start another page request.
        AppConfig.getInstance().hideProgressDialog();
        Handler handler2 = new Handler();
        handler2.postDelayed(this::resetFetchingFlag, 500);
        // For pages above 1 the current list is copied into lstOldChat and its size recorded
        // before lstChat is rebuilt.
        if (currentPage > 1) {
            lstOldChat.clear();

            for (int i = 0; i < lstChat.size(); i++) {
                lstOldChat.add(new DModel_Chat(lstChat.get(i).getStrImage(), lstChat.get(i).getStrName(),
                        lstChat.get(i).getStrDate(), lstChat.get(i).getStrMessage(), lstChat.get(i).getStrUser(), lstChat.get(i).getStrAdmin(), lstChat.get(i).getPhoto(), lstChat.get(i).isTypePhoto()));
            }
            oldListSize = lstOldChat.size();
        }
        // An empty or missing reply leaves lstChat, totalCount and the adapter unchanged; only the
        // read receipt below is sent.
        if (UserMessagesListener.responseObject != null && UserMessagesListener.responseObject.getData() != null && UserMessagesListener.responseObject.getData().size() > 0) {

            AppConfig.getInstance().isUnreadMessages = false;
            AppConfig.getInstance().unreadMsgsCount = 0;
            updateListener.updateChatMessages();
            lstChat.clear();
            // Any type other than "text" is shown as a file message. A message whose date cannot
            // be formatted is caught and left out.
            for (int i = 0; i < UserMessagesListener.responseObject.getData().size(); i++) {
                boolean isChatPhoto;
                if (UserMessagesListener.responseObject.getData().get(i).getType().equalsIgnoreCase("text"))
                    isChatPhoto = false;
                else
                    isChatPhoto = true;
                if (UserMessagesListener.responseObject.getData().get(i).getFile() != null && UserMessagesListener.responseObject.getData().get(i).getFile().length() > 0)
                    strPhoto = UserMessagesListener.responseObject.getData().get(i).getFile();
                else
                    strPhoto = "";

                try {
                    lstChat.add(new DModel_Chat(strProPic, UserMessagesListener.responseObject.getData().get(i).getUserName(),
                            formatDateStamp(UserMessagesListener.responseObject.getData().get(i).getCreatedAt()), UserMessagesListener.responseObject.getData().get(i).getMessage(), UserMessagesListener.responseObject.getData().get(i).getFrom(), UserMessagesListener.responseObject.getData().get(i).getAdminName(), strPhoto, isChatPhoto));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The older page's items are placed first, followed by the earlier snapshot, so
            // scrolling up reveals progressively older pages above the current ones.
            if (currentPage > 1) {
                for (int i = 0; i < lstOldChat.size(); i++) {
                    lstChat.add(new DModel_Chat(lstOldChat.get(i).getStrImage(), lstOldChat.get(i).getStrName(),
                            lstOldChat.get(i).getStrDate(), lstOldChat.get(i).getStrMessage(), lstOldChat.get(i).getStrUser(), lstOldChat.get(i).getStrAdmin(), lstOldChat.get(i).getPhoto(), lstOldChat.get(i).isTypePhoto()));
                }
            }

            totalCount = UserMessagesListener.responseObject.getCount();
            if (currentPage > 1) {
                chatAdapter.notifyDataSetChanged();
                // lstChat.size() - oldListSize is the number of items just prepended. With 20
                // shown and 20 added, selection goes to position 20, the row that was on top
                // before.
                lsvChat.setSelection(lstChat.size() - oldListSize);
            } else {
                // Page 1 gets a fresh adapter and a jump to the newest message at the bottom.
                chatAdapter = new ChatAdapter(getContext(), lstChat);
                chatAdapter.setAudioControlCallback(this); // important
                lsvChat.setAdapter(chatAdapter);
                lsvChat.smoothScrollToPosition(lsvChat.getAdapter().getCount() - 1);
                lsvChat.setSelection(chatAdapter.getCount() - 1);
            }

        }
        // Runs whether or not the reply contained data.
        readMessageEmitter();
    }

    public void updateReceiveMessage() {
        AppConfig.getInstance().hideProgressDialog();
        boolean isChatPhoto;
        // The single incoming or echoed message is appended at the bottom, with its type and file
        // handled as in updateAllMessages.
        if (SendMessageListener.responseObject != null && SendMessageListener.responseObject.getData() != null) {
            if (SendMessageListener.responseObject.getData().getType().equalsIgnoreCase("text"))
                isChatPhoto = false;
            else
                isChatPhoto = true;
            if (SendMessageListener.responseObject.getData().getFile() != null && SendMessageListener.responseObject.getData().getFile().length() > 0)
                strPhoto = SendMessageListener.responseObject.getData().getFile();
            else
                strPhoto = "";
            Log.d("method_calls", "receive mesasge, ");
            lstChat.add(new DModel_Chat(strProPic, SendMessageListener.responseObject.getData().getUserName(),
                    formatDateStamp(SendMessageListener.responseObject.getData().getCreatedAt()), SendMessageListener.responseObject.getData().getMessage(), SendMessageListener.responseObject.getData().getFrom(), SendMessageListener.responseObject.getData().getAdminName(), strPhoto, isChatPhoto));
        }

        // A new adapter is created on every call, even when nothing was appended, and the list
        // jumps to the last item.
        chatAdapter = new ChatAdapter(getContext(), lstChat);
        chatAdapter.setAudioControlCallback(this); // important
        lsvChat.setAdapter(chatAdapter);
        lsvChat.smoothScrollToPosition(lsvChat.getAdapter().getCount() - 1);
        lsvChat.setSelection(chatAdapter.getCount() - 1);
    }

    private void selectImage() {
        Dialog dialogue = new CustomAlertDialogCamera(this);
        // The transparent window background lets the dialog's own layout show without the default
        // frame.
        dialogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogue.show();
        dialogue.setCancelable(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled, and each one first switches the toolbar to
        // chatToolbarState.
        if (resultCode == getActivity().RESULT_OK) {
            updateListener.switchToolbarState(chatToolbarState);
            switch (requestCode) {
                case 52:
                    // Code 52 comes from getCameraPic: the MediaStore image is copied to cache and
                    // uploaded without resizing.
                    File tempFile = copyUriToCache(requireContext(), imageUri);
                    requestSendPhoto(tempFile);
                    break;
                case 50:
                case 51:
                    // Codes 50 and 51 return a content URI. For 51, read or write access is also
                    // persisted from the intent's grant flags.
                    Uri uri = intent.getData();
                    final int takeFlags = intent.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    if (requestCode == 51) {
                        requireActivity().getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    }
                    try {
                        // The source image is resized into filePhoto, so setPicPath must have run
                        // earlier. EXIF data is then copied from the source, and the upload goes
                        // ahead even if that copy fails.
                        if (ImageSettingsHelper.saveBitmap(getActivity(), filePhoto, ImageCaptureHelper.getPath(getActivity(), uri),
                                ImageSettingsHelper.getResizedStorageImage(getActivity(), ImageCaptureHelper.getPath(getActivity(), uri)))) {
                            try {
                                ImageSettingsHelper.getExifDataClone(ImageCaptureHelper.getPath(getActivity(), uri), filePhoto.getAbsolutePath()).saveAttributes();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            requestSendPhoto(filePhoto);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void getFilePhoto() {
        // Callback from the activity through ImagePickBitmapLstnr. It uploads whatever filePhoto
        // currently points to.
        requestSendPhoto(filePhoto);
    }

    public void callMapView(String lat, String lon) {
        // An empty latitude does nothing. First an explicit maps activity is started in driving
        // mode; if that fails, a plain view intent with the same destination is used.
        if (!lat.equals("")) {
            try {
                String uri = "http://maps.google.com/maps?f=d&daddr=" + lat + "," + lon + "&dirflg=d";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                String uri = "http://maps.google.com/maps?f=d&daddr=" + lat + "," + lon + "";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            }
        }

    }

    public void navToAppointmentFragment() {
        updateListener.navToAppointmentFromChat();
    }

    public void requestAppointmentTracking(String id) {
        showProgDialog();
        // Type 1 routes the result to onAppointmentTrackingResult or
        // onAppointmentTrackingException.
        new Appointment_WebHit_Get_tracking().getAppointmentTracking(
                getActivity(),
                new WebCallback(this, 1),
                id);
    }

    private void onAppointmentTrackingResult(boolean isSuccess, String strMsg) {
        AppConfig.getInstance().hideProgressDialog();
        // Opens the tracking screen only on success; otherwise the server message is shown as a
        // toast.
        if (isSuccess) {
            navToAppointmentTrackingFragment();
        } else {
            CustomToast.showToastMessage(getActivity(), strMsg, Toast.LENGTH_SHORT, 0);
        }
    }

    private void onAppointmentTrackingException(Exception ex) {
        // The exception's toString, including its class name, is shown to the user.
        String strMsg = ex.toString();
        AppConfig.getInstance().hideProgressDialog();
        CustomToast.showToastMessage(getActivity(), strMsg, Toast.LENGTH_SHORT, 0);
    }

    @Override
    public void getMediaPlayer(MediaPlayer mediaPlayer) {
        // The adapter passes its player here so it can be stopped and released when the view is
        // destroyed.
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the status bar, releases the player, removes the keyboard listener, and stops
        // any active recording. Recording stopped here is not uploaded.
        if (updateListener != null) {
            updateListener.setStatusBarGradient();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (keyboardToggleListener != null) {
            KeyboardUtils.removeKeyboardToggleListener(keyboardToggleListener);
            keyboardToggleListener = null;
        }
        stopRecording();
        isRecordView = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 224 is shared by the audio and image paths, and isAudioRecorderClicked tells them
        // apart. Only the first result is checked, so on older versions only the write permission
        // decides.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case 224:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (isAudioRecorderClicked) {
                            isAudioRecorderClicked = false;
                            showRecordingView();
                            startRecording();
                        } else {
                            selectImage();
                        }
                    } else {
                        isAudioRecorderClicked = false;
                        CustomToast.showToastMessage(getContext(), "\u064a\u062c\u0628 \u062a\u0641\u0639\u064a\u0644 \u0627\u0644\u0645\u0648\u0642\u0639 \u0644\u062a\u0635\u0641\u062d \u0627\u0644\u0639\u0631\u0648\u0636 \u062d\u064a\u062b \u062a\u0638\u0647\u0631 \u0627\u0644\u0639\u0631\u0648\u0636 \u062d\u0633\u0628 \u0627\u0644\u0639\u064a\u0627\u062f\u0627\u062a \u0627\u0644\u0623\u0642\u0631\u0628 \u0625\u0644\u064a\u0643", 0, 0);
                    }
                    break;

                // After the first permission is granted, the storage check may request code 224.
                // With the record flag false, that grant then opens the image chooser.
                case 221:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (isGrantedPermWriteExternalStorage()) {
                            selectImage();
                        }
                    } else {
                        CustomToast.showToastMessage(getContext(),
                                "\u064a\u062c\u0628 \u062a\u0641\u0639\u064a\u0644 \u0627\u0644\u0645\u0648\u0642\u0639 \u0644\u062a\u0635\u0641\u062d \u0627\u0644\u0639\u0631\u0648\u0636 \u062d\u064a\u062b \u062a\u0638\u0647\u0631 \u0627\u0644\u0639\u0631\u0648\u0636 \u062d\u0633\u0628 \u0627\u0644\u0639\u064a\u0627\u062f\u0627\u062a \u0627\u0644\u0623\u0642\u0631\u0628 \u0625\u0644\u064a\u0643",
                                0, 0);
                    }
                    break;

                // If storage is still missing, the check here requests code 224.
                // isAudioRecorderClicked is still true from handleRecordClick, so that grant
                // starts recording.
                case 225: // RECORD_AUDIO
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && isGrantedPermWriteExternalStorage()) {
                        isAudioRecorderClicked = false;
                        showRecordingView();
                        startRecording();
                    }
                    break;
            }
        } else {
            Log.e("Permissions", "Empty grantResults array");
        }
    }


    @Override
    public void onResume() {

        try {
            // The host must implement IBadgeUpdateListener. The cast is caught, but the calls
            // below use updateListener directly.
            updateListener = (IBadgeUpdateListener) requireActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        updateListener.setHeaderTitle(getResources().getString(R.string.frg_hom_instant_chat));
        updateListener.setBackButtonVisibility(View.VISIBLE);
        updateListener.setBottomTabVisiblity(View.GONE);
        // onResume passes toolbar state 0, while onHiddenChanged and onActivityResult pass 11.
        updateListener.switchToolbarState(0);
        updateListener.setChatVisibility(View.GONE);
        updateListener.setGridButton(View.GONE);
        updateListener.setBottomTabVisiblity(View.GONE);
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show transactions do not pause or resume the fragment, so the header is
        // restored here when another screen's transaction is popped and this one becomes visible
        // again.
        if (!isHidden()) {
            //update header etc after going back from any fragment
            try {
                updateListener.setHeaderTitle(getResources().getString(R.string.frg_hom_instant_chat));
                updateListener.setBackButtonVisibility(View.VISIBLE);
                updateListener.setBottomTabVisiblity(View.GONE);
                updateListener.switchToolbarState(11);
                updateListener.setChatVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    public void showBottomSheetDialog() {
        // The locale is set to "ar" before the sheet is built, and the sheet cannot be cancelled
        // by touching outside or pressing back.
        AppConfig.getInstance().setLocale(requireContext(), "ar");
        Dialog chatMoreBottomSheetDialog = new ChatMoreBottomSheetDialog(this);
        chatMoreBottomSheetDialog.setCancelable(false);
        chatMoreBottomSheetDialog.show();
    }

    public void startRecording() {
        recorder = new MediaRecorder();
        String imageFileLocation = AppConstt.IMAGE_DIR_PATH;
        File direct = new File(imageFileLocation);
        try {
            // A failure to create the directory is only logged. prepare or setOutputFile then
            // fails inside the try below.
            direct.mkdirs();
        } catch (Exception e) {
            Log.e("TAG", "startRecording: " + e.getMessage());
        }

        strRecordedFilePath = AppConstt.IMAGE_DIR_PATH + "tabeeb_audio.m4a";
        try {
            // MediaRecorder must be configured in this order: source, format, encoder, output,
            // prepare, start. A failure is caught, and the recorder object stays set for
            // stopRecording to release.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(strRecordedFilePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                // stop throws if nothing valid was recorded. Release still runs so the microphone
                // is freed and the field is cleared.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

    public void showRecordingView() {
        // Switches to record mode only when the storage check passes; otherwise the check has just
        // requested code 224.
        if (isGrantedPermWriteExternalStorage()) {
            isRecordView = true;
            imvRecord.setImageResource(R.drawable.icn_cross_new);
        }
    }

    public void showChatView() {
        // Leaves record mode and restores the microphone icon, so the send button sends text
        // again.
        isRecordView = false;
        imvRecord.setImageResource(R.drawable.ic_microphone_black);
    }

    public void showTypingText() {
        // Shows the typing placeholder. This method and hideTypingText are public so the socket
        // side can toggle the indicator.
        txvTypingText.setVisibility(View.VISIBLE);
    }

    public void hideTypingText() {
        txvTypingText.setVisibility(View.GONE);
    }
}
