// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves.
// It hands the text on to Android's TextToSpeech and reports begin and completion to the listener.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class SpeechSynthesizer {
    private final TextToSpeech tts;
    private final Bundle params = new Bundle();
    private boolean ready;
    private Runnable pending;

    private SpeechSynthesizer(Context context, InitListener listener) {
        tts = new TextToSpeech(context, status -> {
            ready = status == TextToSpeech.SUCCESS;
            if (listener != null) listener.onInit(ready ? 0 : status);
            if (ready && pending != null) pending.run();
            pending = null;
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /** pitch and volume (0-100) are applied; other parameters choose the service's voice. */
    public boolean setParameter(String key, String value) {
        // Speed, voice name and other keys have no effect in this stub, unlike iFlytek, yet true
        // is still returned.
        if ("pitch".equals(key)) tts.setPitch(Integer.parseInt(value) / 50f);
        if ("volume".equals(key)) params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Integer.parseInt(value) / 100f);
        return true;
    }

    /**
     * Always returns 0 and never calls onSpeakProgress or onBufferProgress, unlike iFlytek, which
     * returns an error code on failure and reports progress.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                listener.onSpeakBegin();
            }

            @Override
            public void onDone(String utteranceId) {
                listener.onCompleted(null);
            }

            @Override
            public void onError(String utteranceId) {
                listener.onCompleted(new SpeechError(TextToSpeech.ERROR));
            }
        });
        pending = () -> tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, text);
        if (ready) pending.run();
        return 0;
    }
}
