package com.rentelio.as.activity.Ly;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.rentelio.as.R;
import com.rentelio.as.theme.ThemedActivity;

import java.io.File;
import java.io.IOException;

/**
 * 录音: one button starts and stops recording; each recording is kept as a new .3gp file under
 * LnkGather on external storage.
 */
public class Ly extends ThemedActivity {

    private MediaRecorder recorder;
    private String recordPath;
    private Button recordButton;
    private TextView pathText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ly);
        recordButton = findViewById(R.id.ly_button);
        pathText = findViewById(R.id.ly_path);
        recordButton.setOnClickListener(new RecordClickListener());
    }

    @Override
    protected void onDestroy() {
        // Leaving while recording keeps what was recorded so far.
        if (recorder != null) {
            stopRecording();
        }
        super.onDestroy();
    }

    private void startRecording() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/LnkGather/");
        dir.mkdirs();
        recordPath = new File(dir, System.currentTimeMillis() + ".3gp").getAbsolutePath();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(recordPath);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            Toast.makeText(this, "无法开始录音", Toast.LENGTH_SHORT).show();
            return;
        }
        pathText.setText("正在录音…");
        recordButton.setText("停止录音");
    }

    private void stopRecording() {
        recorder.stop();
        recorder.release();
        recorder = null;
        pathText.setText("录音已保存到：" + recordPath);
        recordButton.setText("开始录音");
    }

    class RecordClickListener implements View.OnClickListener {
        private final Ly activity = Ly.this;

        @Override
        public void onClick(View v) {
            if (activity.recorder == null) {
                activity.startRecording();
            } else {
                activity.stopRecording();
            }
        }
    }
}
