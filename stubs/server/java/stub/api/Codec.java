package stub.api;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import app.bookevent.CodecUtils;

/**
 * The API's payload encoding, the server's half: Base64 of the UTF-8 bytes scrambled with the key by the app's own
 * CodecUtils.scrambleBytes (the app decodes with CodecUtils.decrypt / SignUtils.decrypt).
 */
final class Codec {

    static String encrypt(String text, String key) {
        return Base64.getEncoder().encodeToString(CodecUtils.scrambleBytes(key, text.getBytes(StandardCharsets.UTF_8)));
    }

    private Codec() {
    }
}
