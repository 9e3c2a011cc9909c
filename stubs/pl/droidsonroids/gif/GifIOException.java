// Stand-in for android-gif-drawable's GifIOException: the bytes given are not a GIF that can be read.
package pl.droidsonroids.gif;

import java.io.IOException;

public class GifIOException extends IOException {

    /**
     * Takes a message, where the library's exception carries a GifError reason.
     */
    public GifIOException(String message) {
        super(message);
    }
}
