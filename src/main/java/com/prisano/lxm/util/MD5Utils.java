/*
 * Computes MD5 digests and renders them as 32-character lowercase hex strings, either from a
 * stream or from a string. encodeU runs the same digest but adds one to every byte before
 * formatting. All three methods return null when hashing throws, after printing the stack trace.
 */
package com.prisano.lxm.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Utils {
    /**
     * Reads in 8 KB chunks until read returns 0 or -1, and closes the stream in finally on success
     * and failure alike, so the caller cannot reuse it afterwards.
     */
    public static String encode(InputStream in) {
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[8192];
            int byteCount;
            while ((byteCount = in.read(bytes)) > 0) {
                digester.update(bytes, 0, byteCount);
            }
            bytes = digester.digest();
            StringBuffer sb = new StringBuffer();
            for (byte b : bytes) {

                // 01 2c 4f
                int temp = b & 0xFF;
                String str = Integer.toHexString(temp);
                // Pads single digits so every byte yields two chars: 0x0c gives "0c", not "c".
                if (str.length() == 1) {
                    str = "0" + str;
                }
                sb.append(str);
            }
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }

    /**
     * 计算一个字符串的MD5值
     */
    public static String encode(String pwd) {

        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            // Encodes with the platform default charset before hashing.
            byte[] bytes = pwd.getBytes();// 把指定的字符串变成了数组

            bytes = digester.digest(bytes);
            StringBuffer sb = new StringBuffer();
            for (byte b : bytes) {

                // 01 2c 4f
                int temp = b & 0xFF;
                String str = Integer.toHexString(temp);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                sb.append(str);
            }
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Output differs from encode for the same input, so any value it is compared against must also
     * come from encodeU.
     */
    public static String encodeU(String pwd) {
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] bytes = pwd.getBytes(); // 把指定的字符串变成了数组
            bytes = digester.digest(bytes); // 计算摘要
            StringBuffer sb = new StringBuffer();
            for (byte b : bytes) {
                int temp = b & 0xFF;
                temp += 1; // 每一个字节都+1
                // For example 0xff + 1 = 0x100 masks back to 0x00, so the value wraps instead of
                // needing three hex digits.
                temp = temp & 0xFF; // 与上0xFF, 保持在一个字节范围内

                // 01 2c 4f
                String str = Integer.toHexString(temp);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                sb.append(str);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
