// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): text-to-speech, a device service. The
// stand-in produces no sound: each startSpeaking text is "spoken" on the main thread's queue,
// calling the listener's onSpeakBegin then onCompleted(null); isSpeaking() is true until then.
// createSynthesizer reports ready (onInit(0)) on the main thread's queue as well, after it has
// returned the synthesizer. What was spoken is kept in `spoken`, for a run to read back.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    private static final int SUCCESS = 0;

    /** The texts spoken so far, in order. */
    public static final List<String> spoken = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private final Object speakToken = new Object();
    private int pending;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void startSpeaking(final String text, final SynthesizerListener listener) {
        pending++;
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSpeakBegin();
                }
                pending--;
                spoken.add(text);
                if (listener != null) {
                    listener.onCompleted(null);
                }
            }
        }, speakToken, SystemClock.uptimeMillis());
    }

    public boolean isSpeaking() {
        return pending > 0;
    }

    /** Drops every text not yet spoken; their listeners hear nothing more. */
    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(speakToken);
        pending = 0;
    }
}
