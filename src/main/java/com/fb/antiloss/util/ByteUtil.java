/*
 * Converts between ints and bytes. bytesToInt reads big-endian, so {0x01, 0x02} gives 258.
 */
package com.fb.antiloss.util;

public class ByteUtil {

	public static byte intToByte(int x) {
		return (byte) x;
	}

	public static int bytesToInt(byte[] bytes) {
		int number = 0;
		int shift = 0;
		for (int i = 0; i < bytes.length; i++) {
			shift = (bytes.length - 1 - i) * 8;
			number += (bytes[i] & 0xFF) << shift;
		}
		return number;
	}
}
