/*
 * Part of the stand-in for RFstar's BLE library: the smart panel at the far end of the link.
 * Frames both ways: 55 AA 7E, panel mac (6), data type, length (2, big-endian: payload + 4),
 * target, target type, 0, chunk number, payload, CRC-16/ARC of the bytes after the marker (low
 * byte first), 0D. Replies carry chunk number 1 and the panel's own mac.
 * - target 1 type 1 (wifi list): payload 01, count, then per network [number][name length][name],
 *   numbered from 1, the networks being those the phone's Wi-Fi scan sees.
 * - target 1 type 2 (settings: [len][user id][len][house id][len][password][network number]):
 *   payload 01 and the panel mac when the number is one of the listed networks, else 00.
 * Other frames get no reply.
 */
package com.rfstar.kevin.params;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Panel {

	private final Context context;
	private final byte[] mac = new byte[6];
	private byte[] buffer = new byte[0];
	private final List<String> networks = new ArrayList<String>();

	Panel(Context context, String address) {
		this.context = context.getApplicationContext();
		String[] parts = address.split(":");
		for (int i = 0; i < 6; i++) {
			mac[i] = (byte) Integer.parseInt(parts[i], 16);
		}
	}

	/**
	 * Takes written bytes; returns a reply for each request frame they complete.
	 */
	List<byte[]> receive(byte[] value) {
		byte[] merged = Arrays.copyOf(buffer, buffer.length + value.length);
		System.arraycopy(value, 0, merged, buffer.length, value.length);
		buffer = merged;
		List<byte[]> replies = new ArrayList<byte[]>();
		while (buffer.length >= 12) {
			int total = ((buffer[10] & 0xFF) << 8 | (buffer[11] & 0xFF)) + 15;
			if (buffer.length < total) {
				break;
			}
			byte[] frame = Arrays.copyOf(buffer, total);
			buffer = Arrays.copyOfRange(buffer, total, buffer.length);
			byte[] reply = answer(frame);
			if (reply != null) {
				replies.add(reply);
			}
		}
		return replies;
	}

	private byte[] answer(byte[] frame) {
		byte[] payload = Arrays.copyOfRange(frame, 16, frame.length - 3);
		if (frame[12] == 1 && frame[13] == 1) {
			networks.clear();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			for (ScanResult result : wifiManager.getScanResults()) {
				byte[] name = result.SSID.getBytes();
				networks.add(result.SSID);
				out.write(networks.size());
				out.write(name.length);
				out.write(name, 0, name.length);
			}
			ByteArrayOutputStream list = new ByteArrayOutputStream();
			list.write(1);
			list.write(networks.size());
			byte[] entries = out.toByteArray();
			list.write(entries, 0, entries.length);
			return frame(frame[9], 1, 1, list.toByteArray());
		}
		if (frame[12] == 1 && frame[13] == 2) {
			int pos = 0;
			for (int field = 0; field < 3; field++) {
				pos += 1 + (payload[pos] & 0xFF);
			}
			int number = payload[pos] & 0xFF;
			byte[] ack = new byte[7];
			if (number >= 1 && number <= networks.size()) {
				ack[0] = 1;
				System.arraycopy(mac, 0, ack, 1, 6);
			}
			return frame(frame[9], 1, 2, ack);
		}
		return null;
	}

	private byte[] frame(byte dataType, int target, int targetType, byte[] payload) {
		int length = payload.length + 4;
		byte[] frame = new byte[payload.length + 19];
		frame[0] = 0x55;
		frame[1] = (byte) 0xAA;
		frame[2] = 0x7E;
		System.arraycopy(mac, 0, frame, 3, 6);
		frame[9] = dataType;
		frame[10] = (byte) (length >> 8);
		frame[11] = (byte) length;
		frame[12] = (byte) target;
		frame[13] = (byte) targetType;
		frame[15] = 1;
		System.arraycopy(payload, 0, frame, 16, payload.length);
		int crc = 0;
		for (int i = 3; i < 16 + payload.length; i++) {
			crc ^= frame[i] & 0xFF;
			for (int bit = 0; bit < 8; bit++) {
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
			}
		}
		frame[16 + payload.length] = (byte) crc;
		frame[17 + payload.length] = (byte) (crc >>> 8);
		frame[18 + payload.length] = 0x0D;
		return frame;
	}
}
