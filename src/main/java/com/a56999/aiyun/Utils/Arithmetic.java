/*
 * Builds a signing string from sorted request parameters, hashes strings to lowercase hex MD5, and
 * runs a reversible scheme that Base64-encodes text, XORs it against the MD5 of a key string, and
 * Base64-encodes the result again. The XOR scheme derives its key through MD5, so encryptBASE64
 * and decryptBASE64 must be given the same key string to round-trip. The utf16to8 and utf8to16
 * pair convert between Java strings and strings that hold one UTF-8 byte value per char.
 */
package com.a56999.aiyun.Utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class Arithmetic {
    private static final String TAG = "Arithmetic";
    public static final String APP_KEY = "YOUR_APP_KEY";

    final static String SIGN_KEY = "YOUR_SIGN_KEY";//生成sign的秘钥

    /**
     * 序列化参数方法：按键名排序，跳过含中文的值，末尾追加签名秘钥
     */
    public static String serializationParams(Map<String, String> params) {
        // Natural String order, so keys come out ascending: for example {b=2, a=1} serializes as
        // a=1&b=2&key=SIGN_KEY. A null key throws when it is compared.
        Map<String, String> map = new TreeMap<String, String>(new Comparator<String>() {
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        map.putAll(params);
        StringBuffer sb = new StringBuffer();
        for (String key : map.keySet()) {
            String value = map.get(key);
            // Pairs whose value Utils.isContainChinese flags are dropped whole, key included. Each
            // kept pair ends with '&', so the SIGN_KEY pair can be appended straight after it. An
            // empty map yields only key=SIGN_KEY.
            if (!Utils.isContainChinese(value)) {
                sb.append(key).append("=").append(value);
                sb.append("&");
            }

        }
        sb.append("key").append("=").append(SIGN_KEY);
        return sb.toString();
    }

    /**
     * MD5加密方法
     *
     * @return 32位小写十六进制
     */
    public static String MD5(String string) {
        byte[] hash;
        String strResult = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            hash = md.digest(string.getBytes());
            for (byte e : hash) {
                // Masking with 0xFF turns the signed byte into 0..255, and the zero pad keeps two
                // digits per byte: byte -1 gives "ff" and byte 10 gives "0a". The result therefore
                // has 32 characters.
                String temp = Integer.toHexString(0xFF & e);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                strResult = strResult + temp;
            }
            return strResult;
        } catch (NoSuchAlgorithmException e) {
            // If the MD5 algorithm is unavailable, the method returns the empty string instead of
            // throwing.
            e.printStackTrace();
        }
        return strResult;
    }

    /**
     * 加密算法
     *
     * @param str 需要加密的字符串
     * @param dev 密锁
     */
    public static String encryptBASE64(String str, String dev) {
        String key = MD5(dev);
        // The MD5 hex output has 32 chars, so the key repeats every 32 positions.
        char[] keychar = key.toCharArray();
        int keycharLen = keychar.length;

        String oldstr = Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
        char[] oldchar = oldstr.toCharArray();
        char[] newchar = new char[oldchar.length];

        // Both the Base64 text and the hex key are ASCII, so each XOR result stays below 128 and,
        // in an ASCII-compatible default charset, the getBytes below gives one byte per char. For
        // example, position 33 uses key char 1 (33 % 32).
        for (int i = 0; i < oldchar.length; i++) {
            int j = i % keycharLen;
            newchar[i] = (char) (oldchar[i] ^ keychar[j]);
        }
        String newStr = String.valueOf(newchar);

        // The second Base64 pass turns the XOR output, which may hold control characters, into
        // printable text.
        return Base64.encodeToString(newStr.getBytes(), Base64.NO_WRAP);
    }

    /**
     * 解密
     */
    public static String decryptBASE64(String str, String dev) {
        // Undoes the steps of encryptBASE64 in reverse order: first the outer Base64, then the XOR
        // with the same repeating key (x ^ k ^ k == x), then the inner Base64.
        String key = MD5(dev);
        StringBuffer sb = new StringBuffer();
        int len = key.length();
        String oldstr = new String(Base64.decode(str.getBytes(), Base64.NO_WRAP));
        for (int i = 0; i < oldstr.length(); i++) {
            int j = i % len;
            int k = oldstr.charAt(i) ^ key.charAt(j);
            char c = (char) (k);
            sb.append(c);
        }
        // The final bytes are decoded with the default charset. This matches str.getBytes() in
        // encryptBASE64 only when both sides use the same charset.
        return new String(Base64.decode(sb.toString().getBytes(), Base64.NO_WRAP));
    }



    //将UTF-16字符拆分为UTF-8字节序列（每字节存为一个char）
    static public String utf16to8(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            int c = (int) str.charAt(i);
            // Code units 1..0x7F stay as one char. Units 0 and 0x80..0x7FF become two: U+00E9
            // gives 0xC3 0xA9. Units 0x800 and above become three, and surrogate halves are
            // encoded one at a time.
            if (c >= 0x0001 && c <= 0x007f) {
                sb.append(str.charAt(i));
            } else if (c > 0x07ff) {
                sb.append((char) (0xe0 | ((c >> 12) & 0x0f)));
                sb.append((char) (0x80 | ((c >> 6) & 0x3f)));
                sb.append((char) (0x80 | ((c >> 0) & 0x3f)));
            } else {
                sb.append((char) (0xc0 | ((c >> 6) & 0x1f)));
                sb.append((char) (0x80 | ((c >> 0) & 0x3f)));
            }
        }
        return sb.toString();
    }

    /**
     * Reverses utf16to8 by reading the high nibble of each lead unit: 0..7 means one unit, 0xC or
     * 0xD takes one more, and 0xE takes two more. For example, 0xE4 0xB8 0xAD gives U+4E2D. Lead
     * units with nibble 8..B or F match no case and are dropped, and a sequence cut short at the
     * end throws from charAt.
     */
    static public String utf8to16(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); ) {
            int c = (int) str.charAt(i++);
            switch (c >> 4) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    sb.append(str.charAt(i - 1));
                    break;
                case 12:
                case 13:
                    char c2 = str.charAt(i++);
                    sb.append((char) (((c & 0x1F) << 6) | (c2 & 0x3F)));
                    break;
                case 14:
                    char c3 = str.charAt(i++);
                    char c4 = str.charAt(i++);
                    sb.append((char) (((c & 0x0F) << 12) | ((c3 & 0x3F) << 6) | ((c4 & 0x3F) << 0)));
                    break;
            }
        }
        return sb.toString();
    }


}
