// Stand-in for the czt MP3 recorder: lets the app's code run; records the microphone into the given
// file with the platform MediaRecorder (AAC audio, which the platform player reads whatever the name).
package com.czt.mp3recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {

    private final File mFile;
    private MediaRecorder mRecorder;

    public MP3Recorder(File file) {
        mFile = file;
    }

    public void start() throws IOException {
        if (mRecorder != null) return;
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(mFile.getPath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            throw e;
        }
        mRecorder = recorder;
    }

    public void stop() {
        if (mRecorder == null) return;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) { // stopped right after start: no audio was written
            mFile.delete();
        }
        mRecorder.release();
        mRecorder = null;
    }

    public boolean isRecording() {
        return mRecorder != null;
    }
}
