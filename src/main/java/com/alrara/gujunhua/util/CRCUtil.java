package com.alrara.gujunhua.util;

/**
 * CRC-16/ARC (polynomial 0x8005 reflected, initial value 0, no final xor), the check the panel
 * frames carry: the fixed wifi-list request in SettingAddSmartPanelPairingActivity ends in B8 A5
 * for the bytes after its 55 AA 7E marker.
 */
public class CRCUtil {

	/**
	 * Writes the CRC of data into out[0] (low byte) and out[1] (high byte).
	 */
	public static void get_crc16(byte[] data, byte[] out) {
		int crc = 0;
		for (byte b : data) {
			crc ^= b & 0xFF;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
			}
		}
		out[0] = (byte) crc;
		out[1] = (byte) (crc >>> 8);
	}
}
