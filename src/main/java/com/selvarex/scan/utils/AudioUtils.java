/*
 * Speaks text through a shared speech-synthesizer wrapper that is created lazily. setParam must
 * run first: it builds the synthesizer and sets the cloud engine, pitch, volume and voice. After
 * that, speakText passes text to the synthesizer with this object as the listener for playback
 * callbacks. Of those callbacks, only start and completion write a log line; the rest do nothing.
 */
package com.selvarex.scan.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.selvarex.lib_base.utils.ToastUtil;
import com.selvarex.scan.App;

public class AudioUtils  implements SynthesizerListener {
    private static AudioUtils audioUtils;
    private SpeechSynthesizer mTts;
    private static final String TAG = "mySynthesiezer:";
    /**
     * Creates the instance on the first call and hands back that same instance on every later
     * call.
     */
    public static  AudioUtils getInstance(){
        if (audioUtils == null){
            audioUtils = new AudioUtils();
        }
        return audioUtils;
    }
    /**
     * Each call replaces mTts with a newly created synthesizer, so the parameters must be set
     * again on each one, as this method does.
     */
    public void setParam(Context context) {
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(context, myInitListener);
        // 根据合成引擎设置相应参数
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("pitch", "50");//音调 0-100
        mTts.setParameter("volume", "50");//音量 0-100
        mTts.setParameter("voice_name", "xiaoyan");  //发音人

    }
    public void speakText(String text){
        try {
            // If setParam has not run, mTts is null and the exception ends in the toast rather
            // than a crash.
            mTts.startSpeaking(text, this);
        }catch (Exception ex){
            ToastUtil.showShort(App.getInstance(),"语音初始化失败...");
        }

    }

    /**
     * The init code is only logged and no state is kept, so speakText neither waits for nor checks
     * it.
     */
    private InitListener myInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG , "InitListener init() code = " + code);
        }
    };

    @Override
    public void onSpeakBegin() {
        LogUtils.e("开始播放");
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
        LogUtils.e("结束播放");
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }

    @Override
    public void onBufferProgress(int i, int i1, int i2, String s) {

    }
}
