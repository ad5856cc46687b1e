package com.alrara.signup.qrcode.scan;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Utility class with a list of supported QrCode formats.
 */
final class QrCodeFormats {

  /**
   * Holds only QR_CODE; every other barcode format is left out.
   */
  static final Collection<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);

  private QrCodeFormats() {}

}
