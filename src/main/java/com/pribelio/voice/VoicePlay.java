/*
 * Turns an amount string into a list of voice keys and plays the matching asset clips one after
 * another. play builds the keys with genVoiceList, appends them to the shared static queue and
 * starts playNext only when no player is active. playNext opens one clip, and that clip's
 * completion or error listener releases its player and calls playNext again, so the queue drains
 * one clip at a time. The queue and the player are static, so every instance feeds the same
 * announcement chain.
 */
package com.pribelio.voice;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.pribelio.voice.constant.VoiceConstants;
import com.pribelio.voice.util.MoneyUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 收款语音播报：把金额拆成一段段语音（assets 下 sound/tts_xxx.mp3），用 MediaPlayer 依次播放。
 * 例如 105.5 播 pay_success 1 hundred 0 5 dot 5 yuan。缺少的语音文件跳过。
 * 在主线程调用；连续播报排队，一次播完再播下一次。
 */
public class VoicePlay {

    private static final String TAG = "VoicePlay";

    /**
     * 待播的语音 key 和正在播放的 MediaPlayer（空闲时为 null）
     */
    private static final LinkedList<String> QUEUE = new LinkedList<>();
    /**
     * Non-null exactly while a clip is playing; play checks it to tell whether a chain is already
     * running that will pick up newly queued keys.
     */
    private static MediaPlayer player;

    private final Context context;

    private VoicePlay(Context context) {
        this.context = context.getApplicationContext();
    }

    public static VoicePlay with(Context context) {
        return new VoicePlay(context);
    }

    /**
     * 播报金额，amount 如 "12.50"；不是数字时不播
     */
    public void play(String amount) {
        List<String> keys = genVoiceList(amount);
        if (keys.isEmpty()) {
            return;
        }
        // Keys of a second announcement go behind those still queued, so two announcements never
        // interleave.
        QUEUE.addAll(keys);
        if (player == null) {
            playNext(context);
        }
    }

    /**
     * 金额对应的语音 key 序列
     */
    static List<String> genVoiceList(String amount) {
        List<String> keys = new ArrayList<>();
        String text;
        int integer;
        try {
            // Two decimals at most, trailing zeros dropped: "12.50" reads as 12.5, "3.00" as 3.
            text = new BigDecimal(amount.trim()).abs().setScale(2, BigDecimal.ROUND_HALF_UP)
                    .stripTrailingZeros().toPlainString();
            // intValueExact throws when the whole part exceeds int range, and the catch turns that
            // into an empty list. Example: "12.50" gives text "12.5" and integer 12, and abs makes
            // "-3" read the same as "3".
            integer = new BigDecimal(text).setScale(0, BigDecimal.ROUND_DOWN).intValueExact();
        } catch (RuntimeException e) {
            // null, not a number, or too large for readInt
            return keys;
        }
        // A result of -1 skips the decimal keys entirely.
        int dot = text.indexOf(VoiceConstants.DOT_POINT);

        keys.add(VoiceConstants.PAY_SUCCESS);
        for (char c : MoneyUtils.readInt(integer).toCharArray()) {
            keys.add(unitKey(c));
        }
        if (dot >= 0) {
            keys.add(VoiceConstants.DOT);
            // Each character after the separator becomes its own key, so there is one clip per
            // digit.
            for (char c : text.substring(dot + 1).toCharArray()) {
                keys.add(String.valueOf(c));
            }
        }
        keys.add(VoiceConstants.YUAN);
        return keys;
    }

    /**
     * 数字读作自身，单位读作对应的 key
     */
    private static String unitKey(char c) {
        switch (c) {
            case '拾':
                return VoiceConstants.TEN;
            case '佰':
                return VoiceConstants.HUNDRED;
            case '仟':
                return VoiceConstants.THOUSAND;
            case '万':
                return VoiceConstants.TEN_THOUSAND;
            case '亿':
                return VoiceConstants.TEN_MILLION;
            default:
                // Digits and any other character become keys named after themselves, so each needs
                // a matching clip under FILE_PATH or it is skipped at play time.
                return String.valueOf(c);
        }
    }

    /**
     * 播放队列里下一段能打开的语音，队列空了就结束
     */
    private static void playNext(final Context context) {
        while (!QUEUE.isEmpty()) {
            String path = String.format(VoiceConstants.FILE_PATH, QUEUE.poll());
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                AssetFileDescriptor fd = context.getAssets().openFd(path);
                try {
                    // The descriptor is closed in finally whether or not setDataSource succeeds;
                    // the player no longer needs it once that call returns.
                    mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                } finally {
                    fd.close();
                }
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        player = null;
                        playNext(context);
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        mp.release();
                        player = null;
                        playNext(context);
                        // Returning true marks the error as handled, so the completion listener
                        // does not also fire and advance the queue a second time.
                        return true;
                    }
                });
                mediaPlayer.prepare();
                mediaPlayer.start();
                // player is set only after start succeeds, so a clip that fails to prepare never
                // blocks later play calls.
                player = mediaPlayer;
                return;
            } catch (IOException | RuntimeException e) {
                // 语音文件缺失或无法播放：跳过这一段
                Log.w(TAG, "skip " + path + ": " + e.getMessage());
                // The failed player is released and the loop tries the next key; if no key opens,
                // player stays null and the chain ends.
                mediaPlayer.release();
            }
        }
    }
}
