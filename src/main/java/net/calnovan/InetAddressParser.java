package net.calnovan;

import arrays.ByteArrayUtils;

import matching.TextPattern;

import matching.StringRegions;

import java.util.Arrays;

public abstract class InetAddressParser {
    public static final TextPattern ipPattern = new TextPattern("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    /**
     * Parses input[pos, limit) as IPv6 text into 16 bytes, two per group, and returns null on any
     * malformed input. A trailing dotted IPv4 part is accepted.
     */
    public static final byte[] parseIpv6(final String input, int pos, int limit) {


        int pieceIndex = 0;
        int compress = -1;
        int pointerIndex = -1;
        int scan = pos;

        byte[] address = new byte[16];

        while (scan < limit) {
            if (pieceIndex == address.length)
                // Too many pieces for an IPv6 address.
                return null;


            if (scan + 2 <= limit && StringRegions.startsWithAt(scan, input, "::", false)) {
                // Found a consecutive pair of ':'.
                if (compress != -1)
                    // Multiple :: statements are not allowed.
                    return null;

                scan += 2;
                // The :: stands for at least one zero group, so two zero bytes are reserved before
                // compress is recorded.
                pieceIndex += 2;
                compress = pieceIndex;

                if (scan == limit) {
                    // :: is the final two characters in the input. We've already written the
                    // piece that's left of the compressed zero, and this code will pad with
                    // zeroes.
                    break;
                } else {
                    // The next group's digits start right after the ::.
                    pointerIndex = scan;
                }
            } else {
                if (pieceIndex != 0) {
                    // Expect a colon that separates two pieces.
                    if (StringRegions.startsWithAt(scan, input, ":", false)) {
                        ++scan;
                    } else if (StringRegions.startsWithAt(scan, input, ".", false)) {
                        // Go back to the start of the previous piece and parse the rest as an IPv4 address.
                        int octetIndex = pieceIndex - 2;
                        int octetPointerIndex = pointerIndex;

                        while (octetPointerIndex < limit) {
                            if (octetIndex == address.length)
                                // Too many pieces for an IPv4 address.
                                return null;

                            // Expect a dot between each octet.
                            if (octetIndex != pieceIndex - 2) {
                                if (input.charAt(octetPointerIndex) != '.') return null;
                                ++octetPointerIndex;
                            }

                            int value = 0;

                            // Read one decimal number from 0 to 255.
                            int readLimit = octetPointerIndex;
                            while (readLimit < limit) {

                                char c = input.charAt(readLimit);

                                if (c < '0' || c > '9') break;
                                // No leading zeros (117, but not 008 or 001).
                                if (value == 0 && octetPointerIndex != readLimit) return null;
                                value = value * 10 + c - 48;
                                // No 256, 350, etc.
                                if (value > 255) return null;
                                ++readLimit;
                            }

                            if (readLimit - octetPointerIndex == 0)
                                // Expected at least one digit.
                                return null;

                            address[octetIndex++] = (byte)value;
                            octetPointerIndex = readLimit;
                        }

                        // Exactly four octets must fill the two-group slot ending at pieceIndex +
                        // 2.
                        if (octetIndex != pieceIndex + 2) {
                            // Too few pieces for an IPv4 address.
                            return null;
                        }

                        // Successfully parsed an IPv4 address.
                        pieceIndex += 2;
                        // The octet loop consumed the rest of the input, so the IPv4 part always
                        // ends the address.
                        break;
                    } else {
                        // Expected a colon to separate two pieces.
                        return null;
                    }
                }

                pointerIndex = scan;
            }

            if (pieceIndex == address.length)
                // A group after :: that already ends the address is one too many.
                return null;

            // Parse a hexadecimal number.
            int value = 0;
            while (scan < limit) {

                int hexDigit = HexDigits.parseHexDigit(input.charAt(scan));

                if (hexDigit == -1)
                    break;

                // Runs longer than four digits may overflow value, but the length check below
                // rejects them.
                value = (value << 4) + hexDigit;
                ++scan;
            }

            int length = scan - pointerIndex;

            if (length != 0 && length <= 4) {
                address[pieceIndex++] = (byte)((value >>> 8) & 0xff);
                address[pieceIndex++] = (byte)(value & 0xff);
            } else {
                // Length of the hex number must be between 1 and 4.
                return null;
            }
        }

        if (pieceIndex != address.length) {
            if (compress == -1) {
                // Missing :: in the middle of an IPv6 address.
                return null;
            }

            // Move the bytes to the right part of buffer and clear the left part.

            int suffixLength = pieceIndex - compress;

            // Example "1::2": pieceIndex 6, compress 4. Bytes 4..5 move to 14..15 and bytes 4..13
            // are zeroed.
            ByteArrayUtils.copyInto(address.length - suffixLength, compress, pieceIndex, address, address);
            Arrays.fill(address, compress, address.length - pieceIndex + compress, (byte)0);
        }

        return address;
    }
}
