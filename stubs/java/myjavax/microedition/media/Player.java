// Stand-in for the MMAPI (JSR 135) javax.microedition.media.Player: plays a PCM WAV through
// android.media.AudioTrack (MODE_STATIC); its end is known from the WAV's own length.
package myjavax.microedition.media;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.io.IOException;

public class Player {
    public static final int UNREALIZED = 100;
    public static final int REALIZED = 200;
    public static final int PREFETCHED = 300;
    public static final int STARTED = 400;

    private final byte[] pcm;
    private final int sampleRate;
    private final int channels;
    private final int bits;
    private final int frames;
    private AudioTrack track;
    private int state = UNREALIZED;
    private int loopCount = 1;
    private long startTime;

    Player(byte[] wav) throws IOException {
        if (wav.length < 12 || !tag(wav, 0, "RIFF") || !tag(wav, 8, "WAVE")) {
            throw new IOException("not a RIFF WAVE file");
        }
        int rate = 0;
        int chans = 0;
        int sampleBits = 0;
        byte[] data = null;
        int pos = 12;
        while (pos + 8 <= wav.length) {
            int size = readInt(wav, pos + 4);
            int body = pos + 8;
            if (size < 0 || size > wav.length - body) {
                size = wav.length - body;
            }
            if (tag(wav, pos, "fmt ") && size >= 16) {
                if (readShort(wav, body) != 1) {
                    throw new IOException("WAV is not PCM");
                }
                chans = readShort(wav, body + 2);
                rate = readInt(wav, body + 4);
                sampleBits = readShort(wav, body + 14);
            } else if (tag(wav, pos, "data")) {
                data = new byte[size];
                System.arraycopy(wav, body, data, 0, size);
            }
            pos = body + size + (size & 1);
        }
        if (rate <= 0 || (chans != 1 && chans != 2) || (sampleBits != 8 && sampleBits != 16)) {
            throw new IOException("WAV format not supported: " + chans + " channels, "
                    + sampleBits + " bits, " + rate + " Hz");
        }
        int frameSize = chans * sampleBits / 8;
        if (data == null || data.length < frameSize) {
            throw new IOException("WAV has no sound data");
        }
        sampleRate = rate;
        channels = chans;
        bits = sampleBits;
        frames = data.length / frameSize;
        pcm = data;
    }

    private static boolean tag(byte[] b, int pos, String tag) {
        for (int i = 0; i < 4; i++) {
            if (b[pos + i] != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static int readShort(byte[] b, int pos) {
        return (b[pos] & 255) | (b[pos + 1] & 255) << 8;
    }

    private static int readInt(byte[] b, int pos) {
        return readShort(b, pos) | readShort(b, pos + 2) << 16;
    }

    public synchronized void realize() {
        if (state == UNREALIZED) {
            state = REALIZED;
        }
    }

    /** Makes the AudioTrack and loads the whole sound into it. */
    public synchronized void prefetch() {
        realize();
        if (track != null) {
            return;
        }
        int frameSize = channels * bits / 8;
        AudioFormat format = new AudioFormat.Builder()
                .setSampleRate(sampleRate)
                .setEncoding(bits == 16 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT)
                .setChannelMask(channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO)
                .build();
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        track = new AudioTrack.Builder()
                .setAudioAttributes(attributes)
                .setAudioFormat(format)
                .setTransferMode(AudioTrack.MODE_STATIC)
                .setBufferSizeInBytes(frames * frameSize)
                .build();
        track.write(pcm, 0, frames * frameSize);
        state = PREFETCHED;
    }

    /** count is how many times the sound plays; -1 plays it until stopped. */
    public synchronized void setLoopCount(int count) {
        // Any value is stored as given, whereas MIDP rejects 0 with IllegalArgumentException; here
        // 0 plays the sound once and getState reports PREFETCHED at once.
        loopCount = count;
    }

    /** Plays from the beginning, loopCount times. */
    public synchronized void start() {
        // A player that is already playing is stopped and started again from its first frame,
        // whereas MIDP start() returns at once on a started player and otherwise resumes from the
        // current media time.
        prefetch();
        if (track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            track.stop();
        }
        track.reloadStaticData();
        track.setLoopPoints(0, frames, loopCount < 0 ? -1 : Math.max(loopCount - 1, 0));
        track.play();
        startTime = System.currentTimeMillis();
        state = STARTED;
    }

    public synchronized int getState() {
        // The end of the sound is not reported as an event, as in MIDP; it is worked out from the
        // clock when this is polled: 22050 frames at 22050 Hz last 1000 ms, so with loopCount 3
        // the state reads PREFETCHED from 3000 ms after start.
        if (state == STARTED && loopCount >= 0) {
            long duration = frames * 1000L / sampleRate;
            if (System.currentTimeMillis() >= startTime + duration * loopCount) {
                state = PREFETCHED;
            }
        }
        return state;
    }

    /** Stops the sound and frees the AudioTrack; start() makes a new one. */
    public synchronized void deallocate() {
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
        if (state != UNREALIZED) {
            state = REALIZED;
        }
    }
}
