/*
 * Byte and string helpers: CRC32 checksum, MD5 hex digest, and a keyed, reversible reshuffle of
 * byte arrays. scrambleBytes cuts the data into key-length equal segments plus a tail and moves
 * segment i to the slot given by buildSortedIndexMap(key). decryptBytes applies the inverse, and
 * decrypt wraps it with Base64 and UTF-8 decoding. insertSuffix hashes a digest after inserting a
 * suffix at a position chosen by the digest's first character.
 */
package app.bookevent;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * 编解码工具类
 */
public class CodecUtils {

    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");



    /**
     * 计算CRC32校验
     */
    public static long computeCrc(byte[] bytes) {
        CRC32 crc32 = new CRC32();
        crc32.reset();
        crc32.update(bytes);
        return crc32.getValue();
    }

    /**
     * 乱序打散数组，以key做为index置换，key相同置换index必然相同
     */
    public static byte[] scrambleBytes(String key, byte[] data) {
        // Example with key "ba" and 7 bytes: itemSize is 7/3 = 2, the segments are bytes 0-1 and
        // 2-3, and the tail is bytes 4-6. The index map is [1,0], so the result is bytes
        // 2,3,0,1,4,5,6. Data shorter than key length plus one is returned as the same array,
        // unchanged.
        int len = data.length;
        //少一位，用于切零头
        int itemSize = len / (key.length() + 1);
        //太小了，不需要打散
        if (itemSize <= 0) {
            return data;
        }
        List<byte[]> cut = new ArrayList<>(key.length() + 1);
        //切成key.length()+1段，多切一位用于切零头。
        int size = key.length() + 1;
        for (int i = 0; i < size - 1; i++) {
            byte[] tmp = new byte[itemSize];
            System.arraycopy(data, i * itemSize, tmp, 0, itemSize);
            cut.add(tmp);
        }
        //零头
        int last = len - itemSize * key.length();
        byte[] lastTmp = new byte[last];
        System.arraycopy(data, len - last, lastTmp, 0, last);
        //此时cut已经切完段,并加了末尾一小段.
        cut.add(lastTmp);

        //下面开始交换顺序
        byte[] result = new byte[len];

        //获得key的乱序index
        List<Integer> sortedIndexMap = buildSortedIndexMap(key);
        //前半截 交换顺序
        int i = 0;
        for (byte[] bytes : cut) {
            // The last element of cut is the tail, so the loop stops there with i equal to
            // key.length(), which the copy after the loop relies on.
            if (i == cut.size() - 1) {
                //剩下尾巴了
                break;
            }
            // buildSortedIndexMap returns a permutation of 0 to key.length()-1, so the target
            // slots never overlap and together cover every byte before the tail.
            System.arraycopy(bytes, 0, result, sortedIndexMap.get(i) * itemSize, itemSize);
            i++;
        }
        //后半截直接拷贝
        System.arraycopy(cut.get(i), 0, result, len - last, last);

        return result;
    }

    public static String md5(String strContent) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(strContent.getBytes(UTF8_CHARSET));
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // OR-ing with 0xFFFFFF00 forces eight hex digits, so substring(6) keeps exactly
                // two, with a leading zero; byte 0x0A gives "ffffff0a" and then "0a". The result
                // is 32 lowercase hex characters, or null if hashing throws.
                String str = Integer.toHexString(b & 0xFF | 0xFFFFFF00).substring(6);
                sb.append(str);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回字符串中每个字符在排序后的位置，相同字符从后往前取
     */
    public static List<Integer> buildSortedIndexMap(final String text) {
        int textLength = text.length();
        List<Character> sortedChars = new ArrayList<>(text.length());
        for (int i = 0; i < textLength; i++) {
            sortedChars.add(text.charAt(i));
        }

        //排序
        Collections.sort(sortedChars, Character::compareTo);

        //记录每个字符排序后的所有index
        Map<Character, LinkedList<Integer>> firstIndexMap = new HashMap<>(64);
        // Lists fill in ascending sorted order; for "aba" the sorted chars a,a,b give a→[0,1] and
        // b→[2].
        int i = -1;
        for (Character c : sortedChars) {
            i++;
            if (firstIndexMap.containsKey(c)) {
                firstIndexMap.get(c).add(i);
            } else {
                LinkedList linkedList = new LinkedList();
                linkedList.offer(i);
                firstIndexMap.put(c, linkedList);
            }
        }

        //按key的position，寻找最后一个index
        List<Integer> sortedIndexMap = new ArrayList<>(text.length());
        for (int j = 0; j < textLength; j++) {
            // pollLast hands out the largest remaining position first, so "aba" maps to [1,2,0];
            // each position is given out once, so the result is a permutation.
            sortedIndexMap.add(firstIndexMap.get(text.charAt(j)).pollLast());
        }
        return sortedIndexMap;
    }

    /**
     * Null or empty input returns "" without hashing.
     */
    public static String insertSuffix(final String fileMd5, String suffix) {
        if (TextUtils.isEmpty(fileMd5)) {
            return "";
        }
        // A digit gives 0-9 and a letter gives 10 for 'a' up to 35 for 'z'. For a hex digest the
        // index is at most 15, so the suffix lands inside the string: "3fa9..." with suffix "x"
        // hashes "3fa" + "x" + "9...".
        int i = fileMd5.charAt(0);
        if (Character.isDigit(i)) {
            i = i - 48;
        } else {
            i = Character.toLowerCase(i) - 97 + 10;
        }
        // When the index exceeds the length, the suffix is appended at the end instead.
        return i > fileMd5.length()
                ? md5(fileMd5 + suffix)
                : md5(fileMd5.substring(0, i) + suffix + fileMd5.substring(i, fileMd5.length()));
    }

    /**
     * Undoes scrambleBytes with the same key: each segment goes back from its scrambled place to its index; the
     * tail stays where it is.
     */
    public static byte[] decryptBytes(String key, byte[] data) {
        int len = data.length;
        // Key and data length must match the scrambling call, since together they fix itemSize,
        // the segment slots and the tail length.
        int itemSize = len / (key.length() + 1);
        if (itemSize <= 0) {
            return data;
        }
        byte[] result = new byte[len];
        List<Integer> sortedIndexMap = buildSortedIndexMap(key);
        for (int i = 0; i < key.length(); i++) {
            System.arraycopy(data, sortedIndexMap.get(i) * itemSize, result, i * itemSize, itemSize);
        }
        int last = len - itemSize * key.length();
        System.arraycopy(data, len - last, result, len - last, last);
        return result;
    }

    /**
     * A text sent as Base64 of its scrambled UTF-8 bytes, decoded with the key.
     */
    public static String decrypt(String text, String key) {
        return new String(decryptBytes(key, Base64.decode(text, Base64.DEFAULT)), UTF8_CHARSET);
    }
}
