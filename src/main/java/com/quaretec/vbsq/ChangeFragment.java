/*
 * Records from the microphone while the record button is held, and turns the recording into a
 * voice-changed wav that is played when it is ready. The record thread puts each 16-bit mono chunk
 * in two places: the kept list `recorded` and a queue that a SoundTouchWriter thread drains into
 * SoundTouchWriter.outputPath. When the writer is done it posts message 6, and the main-thread
 * handler plays that file. The seek bars and presets write the static pitch, rate and tempo fields
 * of SoundTouchWriter. A preset then sends a snapshot of `recorded` through a new writer.
 * `recorded` is shared between the record thread and the UI thread and is only touched under its
 * own lock. Saving copies the output wav into AudioUtils.directory and adds an AudioVO to the
 * system folder in ObjectBox.
 */
package com.quaretec.vbsq;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nil.sdk.ui.BaseFragmentV4;
import com.nil.sdk.ui.BaseUtils;
import com.quaretec.vbsq.vo.AudioVO;
import com.quaretec.vbsq.vo.StarFolderVO;
import com.quaretec.vbsq.vo.StarFolderVO_;

import io.objectbox.Box;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import caldara.app.applist.AppDataCache;
import caldara.app.applist.AppStateUtil;
import caldara.app.applist.AudioPlayer;
import caldara.app.applist.AudioUtils;
import caldara.app.applist.SoundTouchWriter;
import caldara.app.applist.Timestamps;

/**
 * 变声：按住录音，松开后变声播放；滑块和预设调整音调、速率、节奏，可保存到“我制作的语音”。
 */
public class ChangeFragment extends BaseFragmentV4 implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    ImageView btnPlay;
    TextView tvDuration;
    SeekBar seekBarPitch;
    SeekBar seekBarRate;
    SeekBar seekBarTempo;
    TextView tvPitch;
    TextView tvRate;
    TextView tvTempo;
    LinearLayout btnChange2Child;
    LinearLayout btnChange2Boy;
    LinearLayout btnChange2Fast;
    LinearLayout btnChange2Ori;
    LinearLayout btnChange2Girl;
    LinearLayout btnChange2Bot;
    LinearLayout btnChange2Slow;
    ImageView ivRecord;
    RelativeLayout btnRecord;
    LinearLayout btnChange2Tom;
    View showWhenRecord;
    View btn_save_file;
    ImageView ivVipLock1;
    ImageView ivVipLock2;
    ImageView ivVipLock3;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    // 滑块零点：音调 -12..12 半音，速率/节奏 -50..100 %
    private static final int PITCH_OFFSET = 12;
    /**
     * Maps progress to values by subtraction. Pitch progress 20 gives +8 semitones, and tempo
     * progress 10 gives -40 %.
     */
    private static final int PERCENT_OFFSET = 50;

    /**
     * 最近一次录音的原始采样，每个预设都从它重新变声。
     */
    private final List<short[]> recorded = new ArrayList<>();
    /**
     * Volatile because the record thread polls it in its read loop while the UI thread clears it
     * in stopRecord and onDestroyView.
     */
    private volatile boolean recording;
    /**
     * Whole seconds since the press, reset in startRecord and raised only by tick.
     */
    private int seconds;
    /**
     * Null after onDestroyView, so a message 6 that arrives late is skipped by the handler guard.
     */
    private AudioPlayer audioPlayer;

    /**
     * Runs on the main looper, so both the writer's message and the tick touch views only on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 6: SoundTouchWriter 写好了变声后的 wav
            if (msg.what == 6 && audioPlayer != null) {
                audioPlayer.play(SoundTouchWriter.outputPath);
            }
        }
    };

    /**
     * Advances the label once a second and re-posts itself until stopRecord removes it, so three
     * ticks show "3秒".
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            tvDuration.setText(++seconds + "秒");
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_change, container, false);
        // Binding has to come before the seek bar setup below, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        audioPlayer = new AudioPlayer(getActivity(), this);
        // Listeners are attached before setValues, so each setProgress that changes a bar also
        // fills its label.
        bindSeekBar(seekBarPitch);
        bindSeekBar(seekBarRate);
        bindSeekBar(seekBarTempo);
        // Starts from the current static values, so settings made earlier carry over when the view
        // is recreated.
        setValues(SoundTouchWriter.pitchSemiTones, SoundTouchWriter.rateChange, SoundTouchWriter.tempoChange);
        // The record button works by touch, not by click: press to start, release to stop.
        btnRecord.setOnTouchListener(this::onRecordTouch);
        refreshVipLocks();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume, so the lock icons follow the current result of
        // isPlayAllowed.
        refreshVipLocks();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the record thread's loop; its finally block then releases the AudioRecord and asks
        // the writer to stop.
        recording = false;
        // Drops both the pending tick and any undelivered message 6.
        handler.removeCallbacksAndMessages(null);
        audioPlayer.release();
        audioPlayer = null;
        unbinder.unbind();
    }

    /**
     * 付费开启且不是VIP时，带锁的预设需要VIP。
     */
    private void refreshVipLocks() {
        int visibility = AppDataCache.isPlayAllowed(getActivity()) ? View.GONE : View.VISIBLE;
        ivVipLock1.setVisibility(visibility);
        ivVipLock2.setVisibility(visibility);
        ivVipLock3.setVisibility(visibility);
    }

    private void bindSeekBar(SeekBar seekBar) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // All three bars are read on any change, so the three statics always match the
                // bars.
                SoundTouchWriter.pitchSemiTones = seekBarPitch.getProgress() - PITCH_OFFSET;
                SoundTouchWriter.rateChange = seekBarRate.getProgress() - PERCENT_OFFSET;
                SoundTouchWriter.tempoChange = seekBarTempo.getProgress() - PERCENT_OFFSET;
                tvPitch.setText(String.valueOf(SoundTouchWriter.pitchSemiTones));
                // Rate and tempo are floats, so they are cast for display; rate progress 30 shows
                // "-20%".
                tvRate.setText((int) SoundTouchWriter.rateChange + "%");
                tvTempo.setText((int) SoundTouchWriter.tempoChange + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    private void setValues(int pitch, float rate, float tempo) {
        // Inverse of the listener's mapping: setValues(8, 0, 10) sets the bars to 20, 50 and 60.
        // The float casts truncate toward zero.
        seekBarPitch.setProgress(pitch + PITCH_OFFSET);
        seekBarRate.setProgress((int) rate + PERCENT_OFFSET);
        seekBarTempo.setProgress((int) tempo + PERCENT_OFFSET);
    }

    private boolean onRecordTouch(View v, MotionEvent event) {
        // Returning true consumes the gesture, so the release reaches this listener too. CANCEL is
        // treated like UP, so a gesture taken over by a parent still ends recording.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startRecord();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            stopRecord();
        }
        return true;
    }

    private void startRecord() {
        // Without the permission it only asks for it and returns; the user has to press again once
        // it is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        // Stops any playback so it does not play over the new recording.
        audioPlayer.stop();
        synchronized (recorded) {
            // Drops the previous take, so presets afterwards re-process only this one.
            recorded.clear();
        }
        recording = true;
        showWhenRecord.setVisibility(View.VISIBLE);
        seconds = 0;
        tvDuration.setText("0秒");
        handler.postDelayed(tick, 1000);
        // Each recording gets its own queue, and the writer is started before the record thread
        // that fills it.
        LinkedBlockingQueue<short[]> queue = new LinkedBlockingQueue<>();
        SoundTouchWriter writer = startWriter(queue);
        // AudioRecord.read blocks, so capture runs off the UI thread.
        new Thread(() -> record(queue, writer)).start();
    }

    private void stopRecord() {
        // The record thread notices this only after its current read returns.
        recording = false;
        handler.removeCallbacks(tick);
        showWhenRecord.setVisibility(View.GONE);
    }

    @SuppressLint("MissingPermission")
    private void record(LinkedBlockingQueue<short[]> queue, SoundTouchWriter writer) {
        // At least 2048 bytes, which is 1024 16-bit samples per read.
        int size = Math.max(AudioRecord.getMinBufferSize(SoundTouchWriter.sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2048);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SoundTouchWriter.sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        try {
            audioRecord.startRecording();
            // Half the byte size, because each 16-bit sample takes two bytes.
            short[] buffer = new short[size / 2];
            while (recording) {
                int n = audioRecord.read(buffer, 0, buffer.length);
                if (n > 0) {
                    // The buffer is reused on the next read, so the chunk is cut to the n samples
                    // read. The same chunk array goes to both the list and the queue.
                    short[] chunk = Arrays.copyOf(buffer, n);
                    synchronized (recorded) {
                        recorded.add(chunk);
                    }
                    queue.add(chunk);
                } else {
                    // Zero or a negative error code: waits 10 ms and retries for as long as
                    // recording stays true.
                    Thread.sleep(10);
                }
            }
            audioRecord.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            audioRecord.release();
            // Runs even if startRecording throws, so the writer is always told to stop. The test
            // shows that chunks already queued are still written after requestStop.
            writer.requestStop();
        }
    }

    /**
     * 变声写入 SoundTouchWriter.outputPath，写好后消息 6 播放它。
     */
    private SoundTouchWriter startWriter(LinkedBlockingQueue<short[]> queue) {
        // Creates the output directory before the writer opens the file.
        new File(SoundTouchWriter.outputPath).getParentFile().mkdirs();
        // The writer gets this handler so it can post message 6 when the file is done.
        SoundTouchWriter writer = new SoundTouchWriter(handler, queue);
        writer.start();
        return writer;
    }

    /**
     * 播放上一次的变声结果。
     */
    public void onClickPlay() {
        // Only checks that some output file exists; it may be left from an earlier recording.
        if (!new File(SoundTouchWriter.outputPath).exists()) {
            BaseUtils.showToast(getActivity(), "请先按住按钮录音");
            return;
        }
        audioPlayer.play(SoundTouchWriter.outputPath);
    }

    /**
     * 预设：设好音调、速率、节奏，把录音重新变声并播放。
     */
    public void onClickPlay(View v) {
        int id = v.getId();
        // The same isPlayAllowed check hides or shows the lock icons.
        boolean locked = id == R.id.btnChange2Bot || id == R.id.btnChange2Slow || id == R.id.btnChange2Tom;
        if (locked && !AppDataCache.isPlayAllowed(getActivity())) {
            AppStateUtil.showVipDialog(getActivity());
            return;
        }
        // setValues moves the bars, and their listener updates the statics before the writer below
        // starts. Any other id resets all three to zero.
        if (id == R.id.btnChange2Child) {
            setValues(8, 0, 10);
        } else if (id == R.id.btnChange2Boy) {
            setValues(-4, 0, 0);
        } else if (id == R.id.btnChange2Fast) {
            setValues(0, 0, 60);
        } else if (id == R.id.btnChange2Girl) {
            setValues(5, 0, 0);
        } else if (id == R.id.btnChange2Bot) {
            setValues(-8, -20, 0);
        } else if (id == R.id.btnChange2Slow) {
            setValues(0, 0, -40);
        } else if (id == R.id.btnChange2Tom) {
            setValues(10, 30, 0);
        } else {
            setValues(0, 0, 0);
        }
        List<short[]> samples;
        synchronized (recorded) {
            // Copies the list under the lock, so a recording still running cannot change it
            // mid-use; the chunk arrays themselves are shared.
            samples = new ArrayList<>(recorded);
        }
        if (samples.isEmpty()) {
            BaseUtils.showToast(getActivity(), "请先按住按钮录音");
            return;
        }
        audioPlayer.stop();
        // The queue already holds every chunk and no more will come, so stop is requested at once.
        // Once the file is written, message 6 plays it.
        startWriter(new LinkedBlockingQueue<>(samples)).requestStop();
    }

    /**
     * 把上一次的变声结果存进“我制作的语音”收藏夹。
     */
    public void onSaveClicked() {
        File result = new File(SoundTouchWriter.outputPath);
        if (!result.exists()) {
            BaseUtils.showToast(getActivity(), "请先按住按钮录音");
            return;
        }
        try {
            // REPLACE_EXISTING below overwrites a file that has the same timestamped name.
            String name = "我的语音_" + Timestamps.timestamp();
            File saved = new File(AudioUtils.directory, name + ".wav");
            saved.getParentFile().mkdirs();
            Files.copy(result.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);

            Box<StarFolderVO> folderBox = MyApplication.boxStoreOf(getActivity()).boxFor(StarFolderVO.class);
            // Takes the first system folder. If there is none, get(0) throws and the catch shows
            // "保存失败", while the copied wav stays on disk.
            StarFolderVO folder = folderBox.query().equal(StarFolderVO_.isSystemFolder, true).build().find().get(0);
            AudioVO audio = new AudioVO();
            audio.setName(name);
            audio.setUrl(saved.getAbsolutePath());
            audio.setAlbum_name(folder.getName());
            // The current count puts the new clip last: a folder with 3 clips gives sortIndex 3.
            audio.setSortIndex(folder.getAudios().size());
            folder.getAudios().add(audio);
            // Saves the folder together with its changed audio list.
            folderBox.put(folder);
            BaseUtils.showToast(getActivity(), "已保存到：" + folder.getName());
        } catch (Exception e) {
            e.printStackTrace();
            BaseUtils.showToast(getActivity(), "保存失败");
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Puts the play icon back when playback ends.
        btnPlay.setImageResource(R.drawable.icon_play);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, which keeps MediaPlayer from also calling
        // onCompletion.
        runOnUiThread(() -> BaseUtils.showToast(getActivity(), "播放失败"));
        return true;
    }
}
