package app.device.util;

import app.bookevent.CodecUtils;

/**
 * Decodes the signed payloads of the API (the config sign, chapter download data) with their key.
 */
public class SignUtils {

    public static String decrypt(String data, String key) {
        return CodecUtils.decrypt(data, key);
    }
}
