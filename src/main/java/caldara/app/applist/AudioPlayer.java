package caldara.app.applist;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays one audio at a time, from a URL or a local file; the listener hears completion and errors.
 */
public class AudioPlayer {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final MediaPlayer.OnErrorListener errorListener;
    private boolean playing;

    /**
     * One object serves both roles, so completion and errors reach the same listener.
     */
    public <L extends MediaPlayer.OnCompletionListener & MediaPlayer.OnErrorListener> AudioPlayer(Context context, L listener) {
        errorListener = listener;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        mediaPlayer.setOnPreparedListener(mp -> {
            // Starts only if stop() was not called while the audio was preparing.
            if (playing) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            playing = false;
            listener.onCompletion(mp);
        });
        // The listener's result is passed on: false makes MediaPlayer also call onCompletion.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            playing = false;
            return listener.onError(mp, what, extra);
        });
    }

    /**
     * A local path (or file:// URL) is opened as a file, anything else is handed to the player as a
     * URL.
     */
    public static void setDataSource(MediaPlayer mediaPlayer, String path) throws IOException {
        String file = path.startsWith("file://") ? path.substring("file://".length()) : path;
        if (file.startsWith("/")) {
            try (FileInputStream in = new FileInputStream(file)) {
                // The player keeps its own copy of the descriptor, so closing the stream
                // afterwards is allowed.
                mediaPlayer.setDataSource(in.getFD());
            }
        } else {
            mediaPlayer.setDataSource(path);
        }
    }

    /**
     * Stops what is playing and starts the given audio once it is prepared.
     */
    public void play(String url) {
        try {
            // reset() returns the player to idle from any state, which setDataSource requires.
            mediaPlayer.reset();
            setDataSource(mediaPlayer, url);
            // Set before preparing so the prepared callback knows to start.
            playing = true;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            playing = false;
            e.printStackTrace();
            // Failures here are reported like playback errors, with extra 0.
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        playing = false;
        try {
            mediaPlayer.reset();
        } catch (IllegalStateException e) {
            // already released
            e.printStackTrace();
        }
    }

    public void release() {
        playing = false;
        mediaPlayer.release();
    }
}
