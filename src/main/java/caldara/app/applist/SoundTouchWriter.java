/*
 * Background thread that takes short sample blocks from a shared queue, runs them through the
 * SoundTouch native processor, and buffers every processed block as bytes. run reads the static
 * settings once at its start, so they must be set before the thread starts. After requestStop and
 * an empty queue, it writes a WAV header and the buffered data to outputPath, then sends message 6
 * to the handler.
 */
package caldara.app.applist;

import android.os.Handler;
import android.util.Log;

import com.bbjia.soundtouch.JNISoundTouch;

import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class SoundTouchWriter extends Thread {
    /**
     * Evaluated once when the class loads, so every writer uses the same timestamped path unless
     * it is reassigned.
     */
    public static String outputPath = AudioUtils.directory + "/" + Timestamps.timestamp() + "_soundtouch.wav";
    public static int sampleRate = 16000;
    public static int channels = 1;
    public static int pitchSemiTones = 0;
    public static float rateChange = 0;
    public static float tempoChange = 0;

    private volatile boolean stopped = false;
    private JNISoundTouch soundTouch = new JNISoundTouch();
    private LinkedList<byte[]> encodedChunks = new LinkedList<>();
    private Handler handler;
    private BlockingQueue<short[]> queue;

    public SoundTouchWriter(Handler handler, BlockingQueue<short[]> queue) {
        this.handler = handler;
        this.queue = queue;
    }

    public void requestStop() {
        this.stopped = true;
    }

    @Override
    public void run() {
        soundTouch.setSampleRate(sampleRate);
        soundTouch.setChannels(channels);
        soundTouch.setPitchSemiTones(pitchSemiTones);
        soundTouch.setRateChange(rateChange);
        soundTouch.setTempoChange(tempoChange);
        encodedChunks.clear();
        while (true) {
            try {
                // Process samples until stopped and the queue is drained
                do {
                    // The timed poll lets the loop recheck the stop flag every 100 ms even when no
                    // samples arrive.
                    short[] record = queue.poll(100, TimeUnit.MILLISECONDS);
                    Log.d("--->", "record=" + record);
                    if (record != null) {
                        soundTouch.putSamples(record, record.length);
                        short[] out;
                        // Drains processed output until SoundTouch returns an empty array; that
                        // last empty array is also converted and appended.
                        do {
                            out = soundTouch.receiveSamples();
                            encodedChunks.add(AudioUtils.toBytes(out));
                        } while (out.length > 0);
                    }
                } while (!stopped || queue.size() != 0);
            } catch (Exception e) {
                e.printStackTrace();
                // Re-enters the drain loop; chunks already buffered are kept, because the list is
                // cleared only at the start of run.
                continue;
            }
            // The summed chunk length becomes the header's data size, so it must match the bytes
            // written after the header.
            int totalLength = 0;
            for (byte[] chunk : encodedChunks) {
                totalLength = totalLength + chunk.length;
            }
            try {
                WavWriter wavWriter = new WavWriter(totalLength);
                wavWriter.sampleRate = sampleRate;
                wavWriter.numChannels = (short) channels;
                byte[] wavHeader = wavWriter.toBytes();
                FileOutputStream fos = new FileOutputStream(outputPath);
                fos.write(wavHeader);
                for (byte[] chunk : encodedChunks) {
                    fos.write(chunk);
                }
                fos.close();
                handler.sendEmptyMessage(6);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }
}
