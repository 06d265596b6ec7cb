/*
 * Computes a 64-bit table-driven CRC over a string's characters and prints it as hex. crc64 fills
 * the shared 256-entry table on its first non-empty call and sets tableBuilt, so later calls reuse
 * it. crc64Hex adds only null handling and formatting.
 */
package app.crypto;

/**
 * 通用的crc64的实现
 */
public class Crc64 {

    private static final long POLYNOMIAL = 0x95ac9329ac4bc9b5L;
    private static final long ALL_BITS = -1L /* 0xffffffffffffffffL */;
    private static volatile boolean tableBuilt = false;
    private static long[] crcTable = new long[256];

    /**
     * 将字符串用CRC-64校验，并返回十六进制形式的校验值
     */
    public static String crc64Hex(String input){
        if(input == null){
            return null;
        }
        long result = crc64(input);
        // The value is always printed as 16 hex digits, with leading zeros. Null input gives null
        // and empty input gives "0000000000000000".
        String resultStr = String.format("%016x", result);
        return resultStr;
    }

    /**
     * 将字符串用CRC-64校验，空串返回0
     */
    private static long crc64(String input){
        long crc = 0;
        if (input == null || input.length() == 0) {
            return 0;
        }
        else {
            if (!tableBuilt) {
                //build the crc table
                for (int i = 0; i < 256; i++) {
                    // Each entry is the byte value shifted right eight times, XORing in POLYNOMIAL
                    // whenever the bit shifted out was 1.
                    long part = (long) i;
                    for (int j = 0; j < 8; j++) {
                        int value = ((int) part & 1);
                        if (0 != value) {
                            part = (part >> 1) ^ POLYNOMIAL;
                        }
                        else {
                            part = (part >> 1);
                        }
                    }
                    crcTable[i] = part;
                }
                tableBuilt = true;
            }

            // The register starts with all bits set and is returned without a final XOR. Only each
            // char's low 8 bits reach the table index, so chars differing only in their high byte
            // update the register identically.
            crc = ALL_BITS;
            int len = input.length();
            for(int i = 0; i < len; i++){
                char nextChar = input.charAt(i);
                long temp = (crc ^ (int) nextChar) & 0xff;
                crc = crcTable[(int)temp] ^ (crc >> 8);
            }
            return crc;
        }
    }
}
