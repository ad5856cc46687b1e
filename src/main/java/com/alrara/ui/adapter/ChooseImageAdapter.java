/*
 * Feeds a three-column image picker in which position 0 is always a take-photo tile and the later
 * positions are image files loaded through Universal Image Loader. setData inserts the tile's
 * blank entry, getView chooses a drawable or a file URI by position, and taps report the raw
 * position to an optional OnImageClickListener.
 */
package com.alrara.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.alrara.R;
import com.alrara.bean.ImageBean;
import com.alrara.utils.MeasureUtil;
import com.alrara.utils.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class ChooseImageAdapter extends BaseGridAdapter<ImageBean> {

    /**
     * Sizes each cell to one third of the screen width minus 4 pixels, so a 1080-pixel-wide screen
     * gives 356-pixel rows.
     */
    private int itemHeight = 0;

    private DisplayImageOptions options;

    private OnImageClickListener onImageClickListener;

    public ChooseImageAdapter(GridView gridView) {
        super(gridView);
        itemHeight = MeasureUtil.getInstance().getScreenWidth() / 3 - 4;
        // The grey placeholder covers the empty, loading and failed states. Resetting the view
        // before loading keeps a recycled cell from briefly showing its old picture, and RGB_565
        // halves the memory per pixel compared with ARGB_8888.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bg_image_default_grey)
                .showImageOnLoading(R.drawable.bg_image_default_grey).showImageOnFail(R.drawable.bg_image_default_grey)
                .resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(500)).build();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    public void setData(List<ImageBean> data) {
        // Puts one blank entry, the take-photo tile, first in the caller's own list, so passing the
        // same list twice adds two entries, and a null or unmodifiable list throws.
        ImageBean imageBean = new ImageBean();
        data.add(0, imageBean);
        super.setData(data);
    }

    public interface OnImageClickListener {
        void onImageChoosed(int position);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Index 0 is the blank entry added by setData, so its file path is never read.
        final ImageBean imageBean = this.data.get(position);

        if (convertView == null || convertView.getTag() == null) {
            convertView = (View) mInflater.inflate(R.layout.item_thumbimage_list, parent, false);
            // The fixed height is set only when the view is inflated; recycled views keep it.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
        }

        ImageView iv_image = ViewHolder.get(convertView, R.id.iv_image);

        // The tile is loaded through the drawable scheme, and every other position through the
        // file scheme using the bean's path.
        if (position == 0) {
            String uri = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.bg_take_photo));
            ImageLoader.getInstance().displayImage(uri, iv_image, options);
        } else {
            String uri = ImageDownloader.Scheme.FILE.wrap(imageBean.getFilepath());
            ImageLoader.getInstance().displayImage(uri, iv_image, options);
        }

        // The reported position counts the tile, so position 1 is the first real image. With no
        // listener registered, taps are ignored.
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageChoosed(position);
                }

            }
        });
        return convertView;
    }

}
