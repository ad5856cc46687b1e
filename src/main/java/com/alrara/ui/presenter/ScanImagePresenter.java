/*
 * On creation, asks the media scanner to index each entry in the parent of the external storage
 * directory as an image. It then starts a background scan that collects images for a gallery. The
 * gallery callback runs only for a non-null, non-empty list, so empty results and failures leave
 * the view untouched. onDestory cancels the scan task.
 */
package com.alrara.ui.presenter;

import android.os.Bundle;
import android.os.Environment;

import com.alrara.BaseApplication;
import com.alrara.bean.ImageBean;
import com.alrara.service.task.ImageScannerTask;
import com.alrara.ui.define_interface.ScanImageViewModel;
import com.alrara.utils.MediaScanner;
import com.alrara.utils.UserTask;

import java.io.File;
import java.util.List;

public class ScanImagePresenter extends BasePresenter<ScanImageViewModel> {
    private ImageScannerTask imageScannerTask;

    public ScanImagePresenter(ScanImageViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getParentFile can return null, and listFiles returns null for a non-directory or on an
        // I/O error, hence both checks.
        File app=Environment.getExternalStorageDirectory().getParentFile();
        File[] files = app == null ? null : app.listFiles();
        if(files != null){
            for(File f:files){
                new MediaScanner(BaseApplication.getInstance()).scanFile(f.getAbsolutePath(),"image/*");
            }
        }
        imageScannerTask = new ImageScannerTask(){
            @Override
            public void onSuccess(List<ImageBean> result) {
                // Null or empty results are skipped, so the gallery is never opened with nothing
                // to show.
                if(null != result && !result.isEmpty()){
                    mViewModel.onShowImageGralley(result);
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        };
        imageScannerTask.start();
    }

    @Override
    public void onDestory() {
        UserTask.cancelTask(imageScannerTask, true);
    }

}
