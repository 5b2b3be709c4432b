// Stand-in for com.hyphenate.easeui.widget.EaseVoiceRecorderView of the EaseUI 3.x module: records
// a voice message while the "hold to talk" button is pressed and shows that it is recording.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.IOException;

public class EaseVoiceRecorderView extends TextView {

    public interface EaseVoiceRecorderCallback {
        /**
         * @param voiceTimeLength length in seconds
         */
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;

    public EaseVoiceRecorderView(Context context) {
        super(context);
        setText("正在录音，松开发送");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xAA000000);
        setGravity(Gravity.CENTER);
        int padding = Math.round(20 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setVisibility(GONE);
    }

    /**
     * Pressing starts the recording, lifting the finger ends it and hands a recording of at least
     * one second to the callback; a cancelled touch throws the recording away.
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback recorderCallback) {
        // Only down, up and cancel are handled in this stub, so a finger slid up off the button
        // still sends; EaseUI instead shows a release-to-cancel hint and drops the recording.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (recorder == null) {
                    return true;
                }
                int length = stopRecording();
                if (length > 0) {
                    recorderCallback.onVoiceRecordComplete(voiceFile.getAbsolutePath(), length);
                } else {
                    voiceFile.delete();
                    Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                if (recorder != null) {
                    stopRecording();
                    voiceFile.delete();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRecording() {
        voiceFile = new File(PathUtil.getInstance().getVoicePath(), EMClient.getInstance().getCurrentUser() + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(voiceFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        startTime = System.currentTimeMillis();
        setVisibility(VISIBLE);
    }

    /**
     * @return the length in whole seconds
     */
    private int stopRecording() {
        setVisibility(GONE);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded yet; the recording is then empty
        }
        recorder.release();
        recorder = null;
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }
}
