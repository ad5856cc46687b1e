/*
 * Single callback that hands over a list of ImageBean images to show.
 */
package com.alrara.ui.define_interface;

import com.alrara.bean.ImageBean;

import java.util.List;

public interface ScanImageViewModel extends  BaseViewModel {
    void onShowImageGralley(List<ImageBean> mImageList);
}
