/*
 * Single callback that receives the file path of a compressed image.
 */
package com.alrara.ui.define_interface;

public interface CompressImageViewModel extends  BaseViewModel {
    void onCompressComplete(String compressedImagePath);
}
