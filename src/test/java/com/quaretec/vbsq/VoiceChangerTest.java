/*
 * Drives the voice-changer tab of MainActivity under Robolectric with a fake microphone and a
 * MediaPlayer shadow that records every data source it is given, so `played.size()` counts
 * playbacks. `setUp` installs both fakes, opens tab 3 and keeps the ChangeFragment. The tests then
 * press the record button with raw touch events, wait for the changed WAV at
 * `SoundTouchWriter.outputPath`, and read the fragment's views. `tearDown` resets the static
 * `SoundTouchWriter` settings, because they outlive each test.
 */
package com.quaretec.vbsq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.quaretec.vbsq.vo.AudioVO;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import caldara.app.applist.SoundTouchWriter;

/** The voice changer tab: record while the button is held, change, play, save; VIP presets. */
@RunWith(AppTestRunner.class)
public class VoiceChangerTest {
    @Rule
    public Ui.Host host = new Ui.Host();
    private final List<Object> played = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private ChangeFragment f;

    @Before
    public void setUp() {
        // Robolectric asks this provider each time a player is given a data source, so each
        // playback adds one entry; every clip reports 1000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // The microphone: a steady tone, delivered at the recording's sample rate.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (short) 1000);
                // Paces reads to the sample rate, so holding the button for one second yields
                // about one second of audio. At 16000 Hz, a read of 1600 shorts parks for 100 ms.
                LockSupport.parkNanos(size * 1_000_000_000L / SoundTouchWriter.sampleRate); // real time
                return size;
            }
        });
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().selectTab(3);
        // The cast fails if tab 3 is not the ChangeFragment.
        f = (ChangeFragment) Ui.shown(controller.get());
    }

    @After
    public void tearDown() {
        // The static effect settings persist across tests; the second test asserts that pitch
        // starts at 0.
        ShadowAudioRecord.clearSource();
        SoundTouchWriter.pitchSemiTones = 0;
        SoundTouchWriter.rateChange = 0;
        SoundTouchWriter.tempoChange = 0;
    }

    private void touchRecord(int action) {
        // Dispatching to the button itself reaches its touch listener; position, times and meta
        // state are all 0.
        f.btnRecord.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Waits for the changed WAV to be written and played. */
    private File waitForResult(int plays) {
        // Polls up to 50 rounds of `settle(100)` and stops once `plays` playbacks are seen. A
        // timeout, or extra plays, then fails the assert with the actual count.
        for (int i = 0; i < 50 && played.size() < plays; i++) TestSupport.settle(100);
        assertEquals(plays, played.size());
        return new File(SoundTouchWriter.outputPath);
    }

    @Test
    public void recordsChangesPlaysAndSavesToMyVoice() throws Exception {
        // Without this grant, ACTION_DOWN only requests the permission (see the second test).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The file is deleted first, so its length below comes from this recording alone.
        new File(SoundTouchWriter.outputPath).delete();
        touchRecord(MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, f.showWhenRecord.getVisibility());
        // The real sleep lets the recording thread capture about a second; idling the main looper
        // then lets the duration label tick to "1秒".
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1秒", f.tvDuration.getText().toString());
        touchRecord(MotionEvent.ACTION_UP);
        assertEquals(View.GONE, f.showWhenRecord.getVisibility());
        File wav = waitForResult(1);
        long recorded = wav.length();
        // One second at 16 kHz, 16-bit mono, is 32000 bytes of samples. Half of that is 16000,
        // plus the 44-byte WAV header.
        assertTrue(recorded > 44 + 16000); // a second of 16-bit mono at 16 kHz, at least half

        f.seekBarRate.setProgress(70);
        assertEquals(20f, SoundTouchWriter.rateChange, 0);
        assertEquals("20%", f.tvRate.getText().toString());
        // JNISoundTouch in this build passes samples through unchanged, so the preset's output
        // must match the recording's length.
        wav.delete();
        Ui.click(f.btnChange2Child);
        waitForResult(2);
        assertEquals(recorded, wav.length());
        // The preset overrides the 20% rate set just above.
        assertEquals("8|0%|10%", f.tvPitch.getText() + "|" + f.tvRate.getText() + "|" + f.tvTempo.getText());
        Ui.click(f.btnPlay);
        // Replay adds a third data source without writing a new file.
        assertEquals(3, played.size());

        Ui.click(f.btn_save_file);
        List<AudioVO> mine = Ui.folder(true).getAudios();
        assertEquals(1, mine.size());
        assertEquals(recorded, new File(mine.get(0).getUrl()).length());
        assertEquals("已保存到：" + Ui.folder(true).getName(), Ui.toast());
    }

    @Test
    public void withoutPermissionOrRecordingNothingIsMadeAndLockedPresetsNeedVip() {
        // No permission was granted, so pressing record shows nothing and asks for RECORD_AUDIO
        // instead.
        touchRecord(MotionEvent.ACTION_DOWN);
        assertEquals(View.GONE, f.showWhenRecord.getVisibility());
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.VISIBLE, f.ivVipLock1.getVisibility());
        Ui.click(f.btnChange2Tom);
        // A locked preset opens the VIP dialog and leaves the pitch untouched.
        assertTrue(Ui.dialogTexts().contains("VIP专享"));
        assertEquals(0, SoundTouchWriter.pitchSemiTones);
        Ui.click(f.btnChange2Girl);
        // An unlocked preset with nothing recorded only toasts.
        assertEquals("请先按住按钮录音", Ui.toast());
        OrderBeanV2.setViP(true);
        // The lock icons are checked again only on resume, hence the pause/resume after turning
        // VIP on.
        controller.pause().resume();
        assertEquals(View.GONE, f.ivVipLock3.getVisibility());
        Ui.click(f.btnChange2Tom);
        assertEquals(10, SoundTouchWriter.pitchSemiTones);
    }
}
