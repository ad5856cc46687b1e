package com.alrara.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommonUtils {
	private static final int QRCODE_SIZE = 400;

	/**
	 * Decodes base64 and writes the bytes to the file at path.
	 */
	public static void base64toFile(String base64, String path) throws IOException {
		byte[] data = Base64.decode(base64, Base64.DEFAULT);
		OutputStream out = new FileOutputStream(path);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * The file at path as base64; an empty path (no file chosen) gives "".
	 */
	public static String encodeBase64File(String path) throws IOException {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			return Base64.encodeToString(buffer.toByteArray(), Base64.DEFAULT);
		} finally {
			in.close();
		}
	}

	/**
	 * versionName of this app, or "" when it cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			JLog.e(e);
			return "";
		}
	}

	/**
	 * A black-on-white QR code of content, or null when it cannot be encoded.
	 */
	public static Bitmap generateQRCode(String content) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QRCODE_SIZE, QRCODE_SIZE);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			JLog.e(e);
			return null;
		}
	}

	/**
	 * Two upper-case hex digits per value, no separator: {0x0A, 0xF4} gives "0AF4".
	 */
	public static String bytesToHexString(short[] values) {
		StringBuilder sb = new StringBuilder();
		for (short value : values) {
			sb.append(String.format("%02X", value & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * "0AF4" (either case) gives {0x0A, (byte) 0xF4}.
	 */
	public static byte[] hexStringToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	/**
	 * Big-endian unsigned value of the bytes: {0x01, 0xF4} gives 500.
	 */
	public static int getInt(byte[] bytes) {
		int number = 0;
		for (byte b : bytes) {
			number = (number << 8) | (b & 0xFF);
		}
		return number;
	}

	/**
	 * One character per value.
	 */
	public static String ascii2String(Short[] values) {
		StringBuilder sb = new StringBuilder();
		for (Short value : values) {
			sb.append((char) value.shortValue());
		}
		return sb.toString();
	}
}
