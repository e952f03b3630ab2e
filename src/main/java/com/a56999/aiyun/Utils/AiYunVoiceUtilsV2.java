/*
 * Text-to-speech helper around a single cloud speech synthesizer, shared through a lazily created
 * singleton. Queued phrases are appended to a list, and a message is posted to a main-thread
 * handler that starts the next phrase only when the synthesizer is idle. Each completed utterance
 * posts another play message, so the list drains one phrase at a time. Urgent phrases bypass the
 * idle check and can flush the list first. speakHasLimit applies a stored per-role on/off switch
 * and a daily time window before speaking urgently.
 */
package com.a56999.aiyun.Utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.Calendar;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class AiYunVoiceUtilsV2 implements InitListener {

    private static final String TAG = "AiYunVoiceUtilsV2";
    private Context mContext;
    private static AiYunVoiceUtilsV2 mInstance;
    /**
     * Message codes for mHandler: TTS_PLAY dequeues the next phrase, CHECK_TTS_PLAY asks whether
     * the synthesizer is idle, and TTS_PLAY_RIGHT_NOW speaks msg.obj directly.
     */
    private final int TTS_PLAY = 1;
    private final int CHECK_TTS_PLAY = 2;
    private final int TTS_PLAY_RIGHT_NOW = 3;

    /**
     * The synthesizer is static and set in the constructor, then read by onInit, the handler and
     * stopSpeak.
     */
    private static SpeechSynthesizer mSpeechSynthesizer;


    private AiYunVoiceUtilsV2(Context cxt) {
        // Passing this as the init listener means onInit runs once the engine reports its init
        // result, which is where the voice parameters are set.
        mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(cxt, this);
        mContext = cxt;
    }

    /**
     * The first call's Context is kept for every later caller, and Context arguments passed in
     * later calls are ignored.
     */
    public static AiYunVoiceUtilsV2 getInstance(Context cxt) {
        if (mInstance == null) {
            mInstance = new AiYunVoiceUtilsV2(cxt);
        }
        return mInstance;
    }

    @Override
    public void onInit(int code) {
        Log.e(TAG, "onInit: " + code);

        // Parameters are applied only for code 0; any other init code is just logged, and the
        // synthesizer is left without these settings.
        if (code == 0) {
            mSpeechSynthesizer.setParameter("engine_type", "cloud");
            mSpeechSynthesizer.setParameter("voice_name", "");
            //设置合成语速
            mSpeechSynthesizer.setParameter("speed", "60");
            //设置合成音调
            mSpeechSynthesizer.setParameter("pitch", "50");
            mSpeechSynthesizer.setParameter("volume", "50");
            //设置播放器音频流类型
            mSpeechSynthesizer.setParameter("stream_type", "3");
            // 设置播放合成音频打断音乐播放
            mSpeechSynthesizer.setParameter("request_audio_focus", "true");
        }
    }

    /**
     * FIFO of phrases waiting to be spoken. pushToQueueAndSpeak appends to it, TTS_PLAY removes
     * from the head, and speakRightNow (with flush) and stopSpeak clear it.
     */
    private LinkedList<String> mWordList = new LinkedList<>();

    private SynthesizerListener mListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // Each finished utterance, with or without an error, posts TTS_PLAY so the next queued
            // phrase starts; this is what chains the queue.
            Message msg = new Message();
            msg.what = TTS_PLAY;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };

    /**
     * Bound to the main looper, so every synthesizer start issued here runs on the main thread in
     * the order the messages were posted, whichever thread called the public methods.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "handleMessage: " + msg);
            switch (msg.what) {
                case TTS_PLAY:
                    if (mSpeechSynthesizer != null) {
                        // The idle check keeps a completion-triggered play from cutting into a
                        // phrase started in the meantime; an empty list ends the chain until the
                        // next push.
                        if (!mSpeechSynthesizer.isSpeaking()) {
                            if (mWordList.size() > 0) {
                                mSpeechSynthesizer.startSpeaking(mWordList.removeFirst(), mListener);
                            }
                        }
                    } else {
                        Log.e(TAG, "handleMessage: " + mSpeechSynthesizer);
                    }
                    break;
                case CHECK_TTS_PLAY:
                    if (mSpeechSynthesizer != null) {
                        // While speaking, nothing is done here; the pending phrase is picked up by
                        // the TTS_PLAY that onCompleted posts.
                        if (!mSpeechSynthesizer.isSpeaking()) {
                            Message timeOutMsg = mHandler.obtainMessage();
                            timeOutMsg.what = TTS_PLAY;
                            mHandler.sendMessage(timeOutMsg);
                        } else {
                            Log.e(TAG, "handleMessage: " + mSpeechSynthesizer);
                            Log.e(TAG, "handleMessage: " + mSpeechSynthesizer.isSpeaking());
                        }
                    } else {
                        Log.e(TAG, "handleMessage: " + mSpeechSynthesizer);
                    }
                    break;
                case TTS_PLAY_RIGHT_NOW:
                    if (mSpeechSynthesizer != null) {
                        String voice = (String) msg.obj;
                        // Starts without checking isSpeaking. On completion mListener still posts
                        // TTS_PLAY, so phrases left in the list (when not flushed) resume
                        // afterwards.
                        mSpeechSynthesizer.startSpeaking(voice, mListener);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Example: pushing "A" then "B" while idle speaks A at once, and B waits in the list until A's
     * onCompleted posts TTS_PLAY.
     */
    public void pushToQueueAndSpeak(String voice) {
        Log.e(TAG, "pushToQueueAndSpeak: " + voice);
        if (mWordList != null) {
            mWordList.addLast(voice);
            Message msg = new Message();
            msg.what = CHECK_TTS_PLAY;
            mHandler.sendMessage(msg);
        }
    }


    public void speakRightNow(String voice, boolean isFlush) {
        // Flushing only empties the waiting list; it does not stop the utterance currently
        // playing.
        if (isFlush) {
            if (mWordList != null) {
                mWordList.clear();
            }
        }
        Message msg = new Message();
        msg.what = TTS_PLAY_RIGHT_NOW;
        msg.obj = voice;
        mHandler.sendMessage(msg);
    }


    /**
     * 停止播放并且要移除当前List队列的数据
     */
    public void stopSpeak() {
        if (mSpeechSynthesizer != null) {
            // Clearing before stopping means that if stopping triggers onCompleted, the resulting
            // TTS_PLAY finds an empty list and starts nothing.
            mInstance.mWordList.clear();
            mSpeechSynthesizer.stopSpeaking();
        }
    }


    /**
     * 说话方法(带限制时间，limitType 语音设置中的类型)
     */
    public void speakHasLimit(String limitType, String voiceStr) {

        Log.e("TAG1", "" + voiceStr);
        Log.e("TAG11", "" + limitType);

        String liftTime;
        // Any limitType other than "driver" reads the passenger setting.
        if ("driver".equals(limitType)) {
            liftTime = Utils.getPreference(mContext, "driver_voice_settings");
        } else {
            liftTime = Utils.getPreference(mContext, "passenger_voice_settings");
        }

        // With no stored setting, the phrase is spoken immediately and the queue is flushed.
        if (!TextUtils.isEmpty(liftTime)) {
            Calendar mStartDate = Calendar.getInstance();
            Calendar mEndDate = Calendar.getInstance();

            Log.e("TAG111", "" + liftTime);
            try {
                JSONObject jsonObject = new JSONObject(liftTime);
                // getInt throws JSONException if is_voice is missing or not numeric; the catch
                // below then logs it, and the phrase is not spoken.
                int isVoice = jsonObject.getInt("is_voice");
                if (isVoice == 1) {
                    Log.e("TAG2", "");
                    if (jsonObject.has("voice_start_time")) {
                        String startTime = jsonObject.getString("voice_start_time");
                        // Only hour and minute are replaced; the date, seconds and milliseconds
                        // stay from when the Calendar was created. A value without ":" means
                        // midnight, and a missing key leaves the bound at its creation moment,
                        // just before nowDate is read.
                        if (startTime.contains(":")) {
                            String[] start = startTime.split(":");
                            Log.e("TAG", "" + start[0] + start[1]);
                            mStartDate.set(Calendar.HOUR_OF_DAY, Integer.valueOf(start[0]));
                            mStartDate.set(Calendar.MINUTE, Integer.valueOf(start[1]));
                        } else {
                            mStartDate.set(Calendar.HOUR_OF_DAY, 0);
                            mStartDate.set(Calendar.MINUTE, 0);
                        }
                        Log.e("TAG", "" + mStartDate.getTime());
                    }

                    if (jsonObject.has("voice_end_time")) {
                        String endTime = jsonObject.getString("voice_end_time");
                        if (endTime.contains(":")) {
                            String[] end = endTime.split(":");
                            Log.e("TAG", "" + Integer.valueOf(end[0]) + Integer.valueOf(end[1]));
                            mEndDate.set(Calendar.HOUR_OF_DAY, Integer.valueOf(end[0]));
                            mEndDate.set(Calendar.MINUTE, Integer.valueOf(end[1]));
                        } else {
                            mEndDate.set(Calendar.HOUR_OF_DAY, 0);
                            mEndDate.set(Calendar.MINUTE, 0);
                        }
                        Log.e("TAG", "" + mEndDate.getTime());
                    }

                    Calendar nowDate = Calendar.getInstance();
                    // Both bounds fall on today's date. Example: with start "08:00", end "22:30"
                    // and now 14:05, the time falls between them and the phrase is spoken. A
                    // window such as 22:00 to 06:00 has its end before its start and matches no
                    // time.
                    if (nowDate.getTimeInMillis() >= mStartDate.getTimeInMillis() &&
                            nowDate.getTimeInMillis() <= mEndDate.getTimeInMillis()) {
                        Log.e("TAG3", "");
                        speakRightNow(voiceStr, true);
                    }

                } else {
                    // An is_voice value other than 1 turns speech off for that role regardless of
                    // the time.
                    Log.e("TAG6", "" + jsonObject.getInt("is_voice"));
                }
            } catch (JSONException e) {
                Log.e("TAG5", "" + e.toString());
                e.printStackTrace();
            }
        } else {
            Log.e("TAG4", "");
            speakRightNow(voiceStr, true);
        }
    }

}
