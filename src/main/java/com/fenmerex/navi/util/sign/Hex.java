/*
 * Encodes bytes as lowercase hexadecimal, two characters per byte, high nibble first.
 */
package com.fenmerex.navi.util.sign;

/**
 * 字节与十六进制字符串的转换。
 */
public class Hex {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 每个字节两位小写十六进制。
     */
    public static String encodeHexStr(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The 0x0F mask undoes sign extension: byte 0xFF is -1, shifting gives -1, and masking
            // gives 15, which yields 'f'.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }
}
