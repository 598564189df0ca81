package com.renratro.HomeAuxiliaries;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renratro.R;

import java.net.URLDecoder;
import java.util.List;

/**
 * Rows of the chat list: the user's messages on one side and support's on the other, each a text,
 * a photo (tap to see it full screen) or a voice note (tap to play or stop it).
 */
public class ChatAdapter extends BaseAdapter {

    private static final int TYPE_USER = 0, TYPE_ADMIN = 1, TYPE_USER_VOICE = 2, TYPE_ADMIN_VOICE = 3;

    private final Context context;
    private final LayoutInflater inflater;
    private final List<DModel_Chat> lstChat;
    private AudioControlCallback audioControlCallback;
    private MediaPlayer mediaPlayer;
    private int playingPosition = -1;

    public ChatAdapter(Context context, List<DModel_Chat> lstChat) {
        this.context = context;
        this.lstChat = lstChat;
        inflater = LayoutInflater.from(context);
    }

    public void setAudioControlCallback(AudioControlCallback audioControlCallback) {
        this.audioControlCallback = audioControlCallback;
    }

    @Override
    public int getCount() {
        return lstChat.size();
    }

    @Override
    public Object getItem(int position) {
        return lstChat.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Support's rows are those whose sender is "admin". A file row whose URL is an audio file is a
     * voice note; any other file is a photo.
     */
    @Override
    public int getItemViewType(int position) {
        DModel_Chat item = lstChat.get(position);
        boolean isAdmin = "admin".equalsIgnoreCase(item.getStrUser());
        boolean isVoice = item.isTypePhoto() && item.getPhoto().toLowerCase().matches(".*\\.(m4a|mp3|aac|3gp|wav)");
        if (isVoice) {
            return isAdmin ? TYPE_ADMIN_VOICE : TYPE_USER_VOICE;
        }
        return isAdmin ? TYPE_ADMIN : TYPE_USER;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DModel_Chat item = lstChat.get(position);
        switch (getItemViewType(position)) {
            case TYPE_ADMIN_VOICE: {
                final AdminVoiceMessageViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.lay_item_chat_admin_voice, parent, false);
                    holder = new AdminVoiceMessageViewHolder();
                    holder.txvName = convertView.findViewById(R.id.lay_item_chat_txv_name);
                    holder.txvDate = convertView.findViewById(R.id.lay_item_chat_txv_date);
                    holder.imvPlay = convertView.findViewById(R.id.lay_item_chat_imv_play);
                    convertView.setTag(holder);
                } else {
                    holder = (AdminVoiceMessageViewHolder) convertView.getTag();
                }
                holder.txvName.setText(item.getStrAdmin());
                holder.txvDate.setText(item.getStrDate());
                holder.imvPlay.setImageResource(position == playingPosition ? R.drawable.ic_stop_voice : R.drawable.ic_play_voice);
                holder.imvPlay.setOnClickListener(v -> onAdminVoiceClick(this, item, holder, position, v));
                return convertView;
            }
            case TYPE_USER_VOICE: {
                final UserVoiceMessageViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.lay_item_chat_user_voice, parent, false);
                    holder = new UserVoiceMessageViewHolder();
                    holder.txvDate = convertView.findViewById(R.id.lay_item_chat_txv_date);
                    holder.imvPlay = convertView.findViewById(R.id.lay_item_chat_imv_play);
                    convertView.setTag(holder);
                } else {
                    holder = (UserVoiceMessageViewHolder) convertView.getTag();
                }
                holder.txvDate.setText(item.getStrDate());
                holder.imvPlay.setImageResource(position == playingPosition ? R.drawable.ic_stop_voice : R.drawable.ic_play_voice);
                holder.imvPlay.setOnClickListener(v -> onUserVoiceClick(this, item, holder, position, v));
                return convertView;
            }
            default: {
                final MessageViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(getItemViewType(position) == TYPE_ADMIN
                            ? R.layout.lay_item_chat_admin : R.layout.lay_item_chat_user, parent, false);
                    holder = new MessageViewHolder();
                    holder.txvName = convertView.findViewById(R.id.lay_item_chat_txv_name);
                    holder.txvDate = convertView.findViewById(R.id.lay_item_chat_txv_date);
                    holder.txvMessage = convertView.findViewById(R.id.lay_item_chat_txv_message);
                    holder.imvPhoto = convertView.findViewById(R.id.lay_item_chat_imv_photo);
                    convertView.setTag(holder);
                } else {
                    holder = (MessageViewHolder) convertView.getTag();
                }
                holder.txvName.setText(getItemViewType(position) == TYPE_ADMIN ? item.getStrAdmin() : item.getStrName());
                holder.txvDate.setText(item.getStrDate());
                if (item.isTypePhoto()) {
                    holder.txvMessage.setVisibility(View.GONE);
                    holder.imvPhoto.setVisibility(View.VISIBLE);
                    Glide.with(context).load(item.getPhoto()).into(holder.imvPhoto);
                    holder.imvPhoto.setOnClickListener(v -> showPhoto(item.getPhoto()));
                } else {
                    holder.imvPhoto.setVisibility(View.GONE);
                    holder.txvMessage.setVisibility(View.VISIBLE);
                    holder.txvMessage.setText(decode(item.getStrMessage()));
                }
                return convertView;
            }
        }
    }

    /**
     * The app sends its texts percent-encoded (ChatFragment.encodeLikeSwift); they are shown
     * decoded. A text that does not decode is shown as it is.
     */
    private static String decode(String message) {
        try {
            return URLDecoder.decode(message, "UTF-8");
        } catch (Exception e) {
            return message;
        }
    }

    private void showPhoto(String url) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dlg_chat_photo);
        Glide.with(context).load(url).into((ImageView) dialog.findViewById(R.id.dlg_chat_photo_imv));
        dialog.findViewById(R.id.dlg_chat_photo_imv_close).setOnClickListener(v -> onChatDialogClick(dialog, v));
        dialog.show();
    }

    public static void onChatDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onAdminVoiceClick(ChatAdapter adapter, DModel_Chat model, AdminVoiceMessageViewHolder holder, int position, View view) {
        adapter.toggleVoice(model, position);
    }

    public static void onUserVoiceClick(ChatAdapter adapter, DModel_Chat model, UserVoiceMessageViewHolder holder, int position, View view) {
        adapter.toggleVoice(model, position);
    }

    /**
     * Tapping the note that plays stops it; tapping another stops the one that plays and streams
     * the tapped one. The screen gets each new player and releases the last one when it closes,
     * so an older one is released here when a new one takes its place.
     */
    private void toggleVoice(DModel_Chat model, int position) {
        boolean wasPlaying = position == playingPosition;
        stopVoice();
        if (!wasPlaying) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(model.getPhoto());
                mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                mediaPlayer.setOnCompletionListener(mp -> {
                    stopVoice();
                    notifyDataSetChanged();
                });
                mediaPlayer.prepareAsync();
                playingPosition = position;
                if (audioControlCallback != null) {
                    audioControlCallback.getMediaPlayer(mediaPlayer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyDataSetChanged();
    }

    private void stopVoice() {
        if (playingPosition >= 0) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        playingPosition = -1;
    }

    static class MessageViewHolder {
        TextView txvName, txvDate, txvMessage;
        ImageView imvPhoto;
    }

    public static class AdminVoiceMessageViewHolder {
        TextView txvName, txvDate;
        ImageView imvPlay;
    }

    public static class UserVoiceMessageViewHolder {
        TextView txvDate;
        ImageView imvPlay;
    }
}
