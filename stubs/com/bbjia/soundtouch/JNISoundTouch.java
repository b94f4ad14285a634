// Stand-in for com.bbjia.soundtouch.JNISoundTouch, a JNI binding of the native SoundTouch library
// that is not available here: samples pass through unchanged; the effect settings are only stored.
package com.bbjia.soundtouch;

import java.util.Arrays;

public class JNISoundTouch {
    private static final int CHUNK = 4096;
    private int sampleRate;
    private int channels = 1;
    private int pitchSemiTones;
    private float rateChange;
    private float tempoChange;
    private short[] queue = new short[0];
    private int start;
    private int end;

    public void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }

    public void setChannels(int channels) { this.channels = channels; }

    public void setPitchSemiTones(int pitchSemiTones) { this.pitchSemiTones = pitchSemiTones; }

    public void setRateChange(float rateChange) { this.rateChange = rateChange; }

    public void setTempoChange(float tempoChange) { this.tempoChange = tempoChange; }

    /** Queues the first length values of samples. */
    public synchronized void putSamples(short[] samples, int length) {
        int n = Math.min(length, samples.length);
        if (n <= 0) return;
        if (end + n > queue.length) {
            short[] grown = new short[Math.max(2 * (end - start + n), 1024)];
            System.arraycopy(queue, start, grown, 0, end - start);
            end -= start;
            start = 0;
            queue = grown;
        }
        System.arraycopy(samples, 0, queue, end, n);
        end += n;
    }

    /** Returns up to CHUNK queued values, oldest first; an empty array when nothing is left. */
    public synchronized short[] receiveSamples() {
        int n = Math.min(CHUNK, end - start);
        short[] out = Arrays.copyOfRange(queue, start, start + n);
        start += n;
        if (start == end) start = end = 0;
        return out;
    }
}
