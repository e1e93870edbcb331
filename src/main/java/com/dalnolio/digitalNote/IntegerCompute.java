/*
 * Reads little-endian integers of 1, 2 or 4 bytes from a byte array, as the FORMAT_* codes
 * describe, and sign-extends the signed formats. The low four bits of each code give its byte
 * length, and the high four bits mark it unsigned (1) or signed (2). getIntValue returns null when
 * the read would run past the end of the array or the code is not one of the six.
 */
package com.dalnolio.digitalNote;

public class IntegerCompute {
    public static final int FORMAT_SINT16 = 34;
    public static final int FORMAT_SINT32 = 36;
    public static final int FORMAT_SINT8 = 33;
    public static final int FORMAT_UINT16 = 18;
    public static final int FORMAT_UINT32 = 20;
    public static final int FORMAT_UINT8 = 17;
    /**
     * The caller's array reference is kept, so later changes to that array show up in reads.
     */
    private byte[] mValue;

    public IntegerCompute(byte[] value) {
        this.mValue = value;
    }

    private int getTypeLen(int formatType) {
        // The low nibble is the byte count: 20 (0x14) gives 4 and 33 (0x21) gives 1.
        return formatType & 15;
    }

    private int unsignedByteToInt(byte b) {
        // Masking drops Java's sign extension: byte -1 becomes 255.
        return b & 0xff;
    }

    private int unsignedBytesToInt(byte b0, byte b1) {
        // Little-endian: bytes 0x34, 0x12 give 0x1234, which is 4660.
        return unsignedByteToInt(b0) + (unsignedByteToInt(b1) << 8);
    }

    private int unsignedBytesToInt(byte b0, byte b1, byte b2, byte b3) {
        // Little-endian over four bytes: 01 02 03 04 gives 0x04030201. A last byte of 0x80 or more
        // makes the int negative.
        return (unsignedByteToInt(b2) << 16) + unsignedByteToInt(b0) + (unsignedByteToInt(b1) << 8) + (unsignedByteToInt(b3) << 24);
    }

    // Interprets the lowest size bits of unsigned as a two's complement value
    private int unsignedToSigned(int unsigned, int size) {
        // Example for size 8: 0xFF has the sign bit 0x80 set, the low bits are 0x7F, and (0x80 -
        // 0x7F) * -1 gives -1. For size 16, 0x8000 gives -32768.
        int signBit = 1 << (size - 1);
        if ((unsigned & signBit) != 0) {
            return (signBit - (unsigned & (signBit - 1))) * -1;
        }
        return unsigned;
    }

    public Integer getIntValue(int formatType, int offset) {
        // A negative offset passes this check and then throws ArrayIndexOutOfBoundsException on
        // the array access.
        if (getTypeLen(formatType) + offset > this.mValue.length) {
            return null;
        }
        switch (formatType) {
            case FORMAT_UINT8:
                return Integer.valueOf(unsignedByteToInt(this.mValue[offset]));
            case FORMAT_UINT16:
                return Integer.valueOf(unsignedBytesToInt(this.mValue[offset], this.mValue[offset + 1]));
            case FORMAT_UINT32 /*20*/:
                // The result is an int, so unsigned values above 2^31 - 1 come back negative, as
                // with SINT32.
                return Integer.valueOf(unsignedBytesToInt(this.mValue[offset], this.mValue[offset + 1], this.mValue[offset + 2], this.mValue[offset + 3]));
            case FORMAT_SINT8:
                return Integer.valueOf(unsignedToSigned(unsignedByteToInt(this.mValue[offset]), 8));
            case FORMAT_SINT16 /*34*/:
                return Integer.valueOf(unsignedToSigned(unsignedBytesToInt(this.mValue[offset], this.mValue[offset + 1]), 16));
            case FORMAT_SINT32 /*36*/:
                // For size 32 the shift makes signBit Integer.MIN_VALUE, and int wraparound still
                // gives the right result: 0xFFFFFFFF gives -1.
                return Integer.valueOf(unsignedToSigned(unsignedBytesToInt(this.mValue[offset], this.mValue[offset + 1], this.mValue[offset + 2], this.mValue[offset + 3]), 32));
            default:
                return null;
        }
    }
}
