/*
 * Saves a bitmap to a new uniquely named image file, then runs a background compression task on it
 * and passes the task's string result to the view model. compressImage writes the file before it
 * starts the task, so the task gets a path that already holds the image. onDestory cancels
 * whichever task the field last held.
 */
package com.alrara.ui.presenter;

import android.graphics.Bitmap;

import com.alrara.manager.AppFileManager;
import com.alrara.service.task.CompressImageTask;
import com.alrara.ui.define_interface.CompressImageViewModel;
import com.alrara.utils.ImageUtil;
import com.alrara.utils.UserTask;

import java.util.UUID;

public class CompressImagePresenter extends BasePresenter<CompressImageViewModel> {

    public CompressImagePresenter(CompressImageViewModel viewModel) {
        super(viewModel);
    }

    /**
     * Holds only the latest task, because compressImage has no running check: a second call
     * replaces the reference, and onDestory then cancels only the newer task.
     */
    private CompressImageTask compressImageTask;

    public void compressImage(Bitmap thumb) {
        StringBuilder filebuilder = new StringBuilder();
        // The file name is the current millis, an underscore, a random UUID and .jpg, so two calls
        // in the same millisecond still get distinct files.
        filebuilder.append(System.currentTimeMillis()).append("_");
        filebuilder.append(UUID.randomUUID().toString()).append(".jpg");
        String filePath = AppFileManager.getInstance()
                .createFile("image", filebuilder.toString()).getAbsolutePath();
        StringBuilder thumbPathBuilder = new StringBuilder(filePath);
        // The thumb path is the full image path with .png added, so a file such as 123_abc.jpg
        // gives 123_abc.jpg.png.
        thumbPathBuilder.append(".png");
        ImageUtil.saveBitmap(thumb, filePath);
        compressImageTask = new CompressImageTask() {

            @Override
            public void onSuccess(String result) {
                mViewModel.onCompressComplete(result);
            }

            @Override
            public void onFailure(Exception e) {

            }

        };
        // Passes 150 by 150 as the compression size, along with both the source path and the thumb
        // path.
        compressImageTask.withCompressHeight(150)
                .withCompressWidth(150)
                .withFilePath(filePath)
                .withThumbPath(thumbPathBuilder.toString())
                .start();
    }

    @Override
    public void onDestory() {
        UserTask.cancelTask(compressImageTask, true);
    }

}
