package app.checksum;

/**
 * Table-driven CRC-32 using the reflected polynomial 0xEDB88320.
 */
public abstract class Crc32Util {
    public static final int[] crcTable;

    static {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            int value = i;
            for (int bit = 0; bit < 8; bit++) {
                // Each of the eight steps shifts right one bit and folds in the polynomial when
                // the dropped bit was 1.
                int lowBit = value & 1;
                value >>>= 1;
                if (lowBit != 0) {
                    value ^= 0xEDB88320;
                }
            }
            table[i] = value;
        }
        crcTable = table;
    }

    // Continues crc over at most length bytes of data starting at offset.
    public static int update(byte[] data, int crc, int offset, int length) {
        // Clamps to the bytes left after offset; a zero or negative count returns crc unchanged.
        int min = Math.min(data.length - offset, length);
        for (int k = 0; k < min; k++) {
            // No pre- or post-inversion happens here, so callers must apply their own.
            crc = (crc >>> 8) ^ crcTable[(data[offset + k] ^ crc) & 0xFF];
        }
        return crc;
    }
}
