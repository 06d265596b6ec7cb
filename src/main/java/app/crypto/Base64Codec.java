/*
 * Encodes bytes to text and back with a Base64 scheme whose 64-symbol alphabet runs Z-A, z-a, 9-0,
 * then '+' and '/', so its output differs from standard Base64 for the same bytes. A static
 * initializer fills two lookup tables before any call: encodeTable maps a 6-bit value to its
 * symbol, and decodeTable maps an ASCII code back to its 6-bit value. encode packs each 3 input
 * bytes into 4 symbols and pads the last group with '='. decode strips whitespace, checks every
 * symbol against decodeTable, rebuilds 3 bytes per group and trims the output when the final group
 * is padded.
 */
package app.crypto;

/**
 * base64编解码处理，使用倒序字母表（Z-A、z-a、9-0、+、/），与标准base64不兼容
 */
public final class Base64Codec {

    /**
     * ASCII表共有128个，0～127
     */
    private static final int ASCII_SIZE = 128;
    private static final int ENCODE_TABLE_SIZE = 64;
    private static final int BITS_PER_CHUNK = 24;
    private static final int BITS_PER_BYTE = 8;
    private static final int BITS_PER_HALF = 16;
    private static final int NIBBLE_BITS = 4;
    /**
     * -128的低8位是二进制10000000
     */
    private static final int HIGH_BIT = -128;
    private static final char PAD = '=';
    private static final boolean URL_SAFE = false;
    /**
     * A byte array containing 128 bytes.
     * 每个byte值范围在[-128,127]之间，使用array表格存储，方便下标查询
     */
    private static final byte[] decodeTable;
    /**
     * A char array containing 64 chars.
     */
    private static final char[] encodeTable;

    static {
        int i;
        decodeTable = new byte[ASCII_SIZE];
        encodeTable = new char[ENCODE_TABLE_SIZE];
        //初始化一个ASCII_SIZE容量的源容器，元素值为-1
        for (i = 0; i < ASCII_SIZE; ++i) {
            // -1 is the marker isBase64Char uses to reject a code; '=' and whitespace keep it, so
            // padding is never read as data.
            decodeTable[i] = -1;
        }
        //解码
        //[A-Z] 倒序映射为 25..0
        for (i = 65; i <= 90; ++i) {
            // Inverse of encodeTable: 'Z' (90) gets 0 and 'A' (65) gets 25, just as encodeTable[0]
            // is 'Z'.
            decodeTable[i] = (byte) (90 - i);
        }
        //[a-z] 倒序映射为 51..26
        for (i = 97; i <= 122; ++i) {
            // 'z' (122) gets 26 and 'a' (97) gets 51.
            decodeTable[i] = (byte) (122 - i + 26);
        }
        //[0-9] 倒序映射为 61..52
        for (i = 48; i <= 57; ++i) {
            decodeTable[i] = (byte) (57 - i + 52);
        }
        //单独处理62,63下标对应的值
        decodeTable[43] = 62;
        // Code 43 ('+') was set to 62 just above, and code 47 ('/') takes 63, matching
        // encodeTable[62] and encodeTable[63].
        decodeTable[47] = 63;
        //编码
        //创建编码表，0到25为[Z-A]
        for (i = 0; i <= 25; ++i) {
            encodeTable[i] = (char) (90 - i);
        }

        i = 0;
        //修改从26到51的表的数据，为[z-a]
        for (int index = 26; i <= 25; ++index) {
            encodeTable[index] = (char) (122 - i);
            ++i;
        }

        //修改从52到61的表的数据，为[9-0]
        i = 0;
        // Index 52 gets '9' and index 61 gets '0'.
        for (int index = 52; i <= 9; ++index) {
            encodeTable[index] = (char) (57 - i);
            ++i;
        }
        encodeTable[62] = '+';
        // 47 is '/', completing the 64 symbols.
        encodeTable[63] = 47;
    }

    /**
     * 移除字符数组中的空白字符
     */
    private static int stripWhitespace(char[] data) {
        // modulus is the write position and never passes the read index, so compacting in place
        // only overwrites characters already read. Characters after the returned count are
        // leftovers the caller must ignore. A null array gives 0.
        int modulus = 0;

        if (data != null) {
            char[] source = data;
            int length = data.length;

            for (int index = 0; index < length; ++index) {
                char aByte = source[index];
                if (!isWhitespace(aByte)) {
                    data[modulus++] = aByte;
                }
            }
        }
        return modulus;
    }

    /****************************编码操作******************************
     *
     */
    /**
     * 对数组进行编码
     *
     * @param data 输入的字节数据
     */
    public static String encode(byte[] data) {
        // Null input gives null and an empty array gives "", before any table lookup.
        if (data == null) {
            return null;
        } else {
            // Works in bits: nBits % 24 is 0, 8 or 16, meaning the last group has 0, 1 or 2
            // leftover bytes. For example, 4 bytes give 32 bits, one full chunk plus 8 remaining
            // bits, so an 8-char buffer.
            int nBits = data.length * 8;
            if (nBits == 0) {
                return "";
            } else {
                //计算剩余不足24bit的位数
                int remainingBits = nBits % 24;
                //计算完整的24bit组的数量，每组转换为4个字符
                int chunks = nBits / 24;
                //不足24bit的部分单独成为一组
                char[] buffer = new char[(remainingBits != 0 ? chunks + 1 : chunks) * 4];

                int dataIndex;
                byte by01;
                byte by11;
                byte by2;
                byte b0;
                byte b1;
                byte b2;
                byte b3;
                //每次编码根据3 Byte的内容，每3 Byte转为4个字符
                for (int i = 0; i < chunks; ++i) {
                    dataIndex = i * 3;
                    b0 = data[dataIndex];
                    b1 = data[dataIndex + 1];
                    b2 = data[dataIndex + 2];
                    // by01 keeps the second byte's low 4 bits and by11 the first byte's low 2
                    // bits; they become the high bits of the third and second symbols.
                    by01 = (byte) (b1 & 15);
                    by11 = (byte) (b0 & 3);
                    // Shifting a negative byte sign-extends it, and the XOR clears the copied sign
                    // bits. For b0 = -1 (0xFF), b0 >> 2 is -1, and -1 ^ 192 cast to byte is 63,
                    // the top six bits read as unsigned. 240 and 252 do the same for the 4- and
                    // 6-bit shifts.
                    by2 = (b0 & -128) == 0 ? (byte) (b0 >> 2) : (byte) (b0 >> 2 ^ 192);
                    b1 = (b1 & -128) == 0 ? (byte) (b1 >> 4) : (byte) (b1 >> 4 ^ 240);
                    b3 = (b2 & -128) == 0 ? (byte) (b2 >> 6) : (byte) (b2 >> 6 ^ 252);
                    // Worked example: bytes 77, 97, 110 give indices 19, 22 (6 | 1 << 4), 5 (1 | 1
                    // << 2) and 46 (110 & 63), which encodeTable turns into "GDUf".
                    buffer[i * 4] = encodeTable[by2];
                    buffer[i * 4 + 1] = encodeTable[b1 | by11 << 4];
                    buffer[i * 4 + 2] = encodeTable[b3 | by01 << 2];
                    buffer[i * 4 + 3] = encodeTable[b2 & 63];
                }

                dataIndex = chunks * 3;
                // One leftover byte: its top 6 bits and its low 2 bits shifted up fill two
                // symbols, and two '=' (char 61) complete the group.
                if (remainingBits == 8) {
                    b0 = data[dataIndex];
                    by11 = (byte) (b0 & 3);
                    by2 = (b0 & -128) == 0 ? (byte) (b0 >> 2) : (byte) (b0 >> 2 ^ 192);
                    buffer[chunks * 4] = encodeTable[by2];
                    buffer[chunks * 4 + 1] = encodeTable[by11 << 4];
                    buffer[chunks * 4 + 2] = 61;
                    buffer[chunks * 4 + 3] = 61;
                } else if (remainingBits == 16) {
                    // Two leftover bytes give three symbols, the third from the second byte's low
                    // 4 bits shifted left by 2, followed by one '='.
                    b0 = data[dataIndex];
                    b1 = data[dataIndex + 1];
                    by01 = (byte) (b1 & 15);
                    by11 = (byte) (b0 & 3);
                    by2 = (b0 & -128) == 0 ? (byte) (b0 >> 2) : (byte) (b0 >> 2 ^ 192);
                    b1 = (b1 & -128) == 0 ? (byte) (b1 >> 4) : (byte) (b1 >> 4 ^ 240);
                    buffer[chunks * 4] = encodeTable[by2];
                    buffer[chunks * 4 + 1] = encodeTable[b1 | by11 << 4];
                    buffer[chunks * 4 + 2] = encodeTable[by01 << 2];
                    buffer[chunks * 4 + 3] = 61;
                }
                return new String(buffer);
            }
        }
    }

    /****************************解码操作******************************
     *
     */

    public static void main(String[] args) {
    }

    /**
     * 判断字符是否为空白字符，包括：空格，\r,\n,\t
     */
    private static boolean isWhitespace(char c) {
        return c == 32 || c == 13 || c == 10 || c == 9;
    }


    /**
     * 对字符串进行解码
     *
     * @param data 输入的数据
     * @return 解码后的字节，格式不合法时返回null
     */
    public static byte[] decode(String data) {
        //输出的结果
        byte[] result = null;

        // Null input falls through to the final return with result still null. Whitespace is
        // removed from a fresh char copy, so the String itself is untouched.
        if (data != null) {
            //将String 转成字符数组
            char[] decodedData = data.toCharArray();
            //移除列表中所有空白字符，返回处理后的尺寸
            int nBytes = stripWhitespace(decodedData);
            // After stripping, the length must be a multiple of 4; otherwise result stays null and
            // null is returned.
            if (nBytes % 4 == 0) {
                //每4个字符为一组
                int nChars = nBytes / 4;
                // An empty or all-whitespace string yields an empty array, not null.
                if (nChars == 0) {
                    return new byte[0];
                }

                //每组4个字符解码为3 Byte
                result = new byte[3 * nChars];
                //preCloneIndex 为字符数组的读取下标
                int preCloneIndex = 0;
                int charIndex = 0;
                int dataIndex = 0;

                // Every group but the last must hold four alphabet symbols, so a '=' in the middle
                // returns null.
                for (int i = 0; i < nChars - 1; ++i) {
                    charIndex = preCloneIndex++;
                    //获取每个字符
                    char ch0 = decodedData[charIndex];
                    //判断字符是否在base64范围内，不是则返回null
                    if (!isBase64Char(ch0)) {
                        return null;
                    }

                    charIndex = preCloneIndex++;
                    char ch1 = decodedData[charIndex];
                    if (!isBase64Char(ch1)) {
                        return null;
                    }

                    charIndex = preCloneIndex++;
                    char ch2 = decodedData[charIndex];
                    if (!isBase64Char(ch2)) {
                        return null;
                    }

                    charIndex = preCloneIndex++;
                    char ch3 = decodedData[charIndex];
                    if (!isBase64Char(ch3)) {
                        return null;
                    }
                    //在解码表中查找每个字符对应的6bit值
                    byte b0 = decodeTable[ch0];
                    byte b1 = decodeTable[ch1];
                    byte b2 = decodeTable[ch2];
                    byte b3 = decodeTable[ch3];
                    //拼接成3个字节
                    result[dataIndex++] = (byte) (b0 << 2 | b1 >> 4);
                    // From 6-bit values v0..v3 the bytes are v0<<2|v1>>4, (v1&15)<<4|v2>>2,
                    // v2<<6|v3, and the casts drop bits above 8. For example, "GDUf" gives 19, 22,
                    // 5, 46 and back 77, 97, 110 (366 truncates to 110).
                    result[dataIndex++] = (byte) ((b1 & 15) << 4 | b2 >> 2 & 15);
                    result[dataIndex++] = (byte) (b2 << 6 | b3);
                }
                //处理最后一组，可能包含填充位'='
                charIndex = preCloneIndex++;
                // The last group needs at least its first two symbols from the alphabet; otherwise
                // null.
                char ch0 = decodedData[charIndex];
                if (!isBase64Char(ch0)) {
                    return null;
                } else {
                    charIndex = preCloneIndex++;
                    char ch1 = decodedData[charIndex];
                    if (isBase64Char(ch1)) {
                        byte b0 = decodeTable[ch0];
                        byte b1 = decodeTable[ch1];
                        charIndex = preCloneIndex++;
                        char ch2 = decodedData[charIndex];
                        charIndex = preCloneIndex++;
                        char ch3 = decodedData[charIndex];
                        //不含填充位
                        if (isBase64Char(ch2) && isBase64Char(ch3)) {
                            // No padding: the last group yields a full 3 bytes and result is
                            // returned at full length.
                            byte b2 = decodeTable[ch2];
                            byte b3 = decodeTable[ch3];
                            result[dataIndex++] = (byte) (b0 << 2 | b1 >> 4);
                            result[dataIndex++] = (byte) ((b1 & 15) << 4 | b2 >> 2 & 15);
                            result[dataIndex++] = (byte) (b2 << 6 | b3);
                            return result;
                        }

                        // A single trailing '=' requires the third symbol's low 2 bits to be 0,
                        // which encode always produces. The output is then cut to 3*(groups-1)+2
                        // bytes. A '=' followed by a symbol fails both branches.
                        if (!isPadding(ch2) || !isPadding(ch3)) {
                            if (isBase64Char(ch2) && isPadding(ch3)) {
                                byte b2 = decodeTable[ch2];
                                if ((b2 & 3) == 0) {
                                    byte[] tmp = new byte[(nChars - 1) * 3 + 2];
                                    System.arraycopy(result, 0, tmp, 0, (nChars - 1) * 3);
                                    tmp[dataIndex++] = (byte) (b0 << 2 | b1 >> 4);
                                    tmp[dataIndex] = (byte) ((b1 & 15) << 4 | b2 >> 2 & 15);
                                    //以一个'='结尾，最后一组解码为2个字节
                                    return tmp;
                                }
                            }
                        } else if ((b1 & 15) == 0) {
                            // '==' requires the second symbol's low 4 bits to be 0, which encode
                            // produces via by11 << 4, and keeps one byte from the last group. For
                            // example, 8 characters ending in "==" give 4 bytes.
                            byte[] tmp = new byte[(nChars - 1) * 3 + 1];
                            System.arraycopy(result, 0, tmp, 0, (nChars - 1) * 3);
                            tmp[dataIndex++] = (byte) (b0 << 2 | b1 >> 4);
                            //以'=='结尾，最后一组解码为1个字节
                            return tmp;
                        }

                        // Reached for malformed padding or nonzero leftover bits.
                        return null;
                    } else {
                        return null;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 判断字符是否为填充'='
     */
    private static boolean isPadding(char c) {
        return c == '=';
    }


    /**
     * 判断字符是否在decodeTable这个表中
     */
    private static boolean isBase64Char(char c) {
        // The ASCII_SIZE check comes first so chars 128 and above are rejected before they are
        // used as an index into decodeTable.
        return c < ASCII_SIZE && decodeTable[c] != -1;
    }
}
