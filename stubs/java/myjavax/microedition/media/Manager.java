// Stand-in for the MMAPI (JSR 135) javax.microedition.media.Manager: players for WAV data only.
package myjavax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public class Manager {
    /** Reads the whole stream (a RIFF WAV, 8 or 16 bit PCM) and closes it; type is not looked at. */
    public static Player createPlayer(InputStream stream, String type) throws IOException {
        byte[] wav;
        try (stream) {
            wav = stream.readAllBytes();
        }
        return new Player(wav);
    }
}
