/*
 * Pager adapter for full-screen preview over a list of image URL strings. instantiateItem inflates
 * one page per position, wires tap and long-press listeners, and picks a loading path. File URLs
 * are decoded straight into the zoomable PhotoView, while network images first request a thumbnail
 * and then load into the GIF ImageView or the PhotoView, depending on ImageLoader's GIF check.
 * getThumbnailUrl and getUrl rewrite URLs under two known prefixes into small and full-size
 * variants. copyFile writes a copy of a file as a .gif in the system camera directory, and
 * notifyMediaAdd asks the media scanner to index a saved file.
 */
package com.tencent.sportsgames.adapter;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BasePagerAdapter;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.util.PhotoUtil;
import com.tencent.sportsgames.widget.photoview.PhotoView;
import com.tencent.sportsgames.widget.popwindow.SavePopWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 大图预览Adapter
 */
public class PhotoViewAdapter extends BasePagerAdapter<String> {
    SavePopWindow savePopWindow;
    Handler handler = new SaveImageHandler(this);
    Context context;

    public PhotoViewAdapter(Context mContext) {
        super(mContext);
        // The same Context is also handed to the superclass.
        context = mContext;
    }

    static final class PageViewHolder {
        PhotoView original;
        private ImageView originalGif;// 大图gif
        ImageView thumbnail;
        AVLoadingIndicatorView progressBar;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_view, container, false);
        final PageViewHolder viewHolder = new PageViewHolder();
        viewHolder.original = (PhotoView) view.findViewById(R.id.original);
        viewHolder.originalGif = (ImageView) view.findViewById(R.id.original_gif);
        viewHolder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        viewHolder.progressBar = (AVLoadingIndicatorView) view.findViewById(R.id.progressbar);
        viewHolder.original.setTag(Integer.valueOf(position));
        final String url = getItem(position);
        viewHolder.thumbnail.setOnClickListener(new PhotoViewBackClickListener(this));
        viewHolder.original.getIPhotoViewImplementation().setOnPhotoTapListener(new PhotoTapCloseListener(this));
        viewHolder.original.setOnLongClickListener(new PhotoSaveLongClickListener(this));
        viewHolder.originalGif.setOnClickListener(new PhotoCloseClickListener(this));
        // The GIF long-press listener receives this page's url directly; the PhotoView's
        // long-press listener gets only the adapter.
        viewHolder.originalGif.setOnLongClickListener(new PhotoSaveUrlLongClickListener(this,url));
        // An empty or null url leaves every view as inflated, with no image requested.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("file:///")) {
                viewHolder.thumbnail.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.originalGif.setVisibility(View.GONE);
                viewHolder.original.setImageBitmap(PhotoUtil.decodeFileImage(url.replaceFirst("file:///", "")));
            } else {
                // The progress bar's visibility is not changed in the network branch; the load
                // callbacks receive the holder.
                ImageLoader.displayImage(mContext, viewHolder.thumbnail, getThumbnailUrl(url), -1);
                // The GIF check decides which of the two large views stays visible; the other is
                // set to GONE.
                if (getUrlType(url)) { // 需要图片动起来
                    ImageLoader.displayImage(mContext, viewHolder.originalGif, getUrl(url), -1, new ImageLoadCallback(this,viewHolder));
                    viewHolder.originalGif.setVisibility(View.VISIBLE);
                    viewHolder.original.setVisibility(View.GONE);
                }else{
                    ImageLoader.displayImage(mContext, viewHolder.original, getUrl(url), -1, new ImageScaleCallback(this,viewHolder));
                    viewHolder.originalGif.setVisibility(View.GONE);
                    viewHolder.original.setVisibility(View.VISIBLE);
                }
            }
        }


        // The page has to be added to the container here, and the same view is returned as the key
        // for this position.
        container.addView(view); // must

        return view;
    }

    // 返回缩略图url
    private String getThumbnailUrl(String url){
        // For the two listed prefixes, "/188" is appended, so a URL ending in "/abc" becomes
        // ".../abc/188"; any other URL is returned unchanged.
        if(url.startsWith("http://avatar.example/portrait")||url.startsWith("http://album.example/pic")){
            return url+"/188";
        }

        return url;
    }
    // 返回原图url
    final String getUrl(String url){
        // The same two prefixes get "/0" appended for the full-size image, so ".../abc" becomes
        // ".../abc/0".
        if(url.startsWith("http://avatar.example/portrait")||url.startsWith("http://album.example/pic")){
            return url+"/0";
        }else{
            return url;
        }
    }
    // 返回true表示是要显示成动图
    private boolean getUrlType(String url) {
        // true sends the page down the GIF branch of instantiateItem.
        return ImageLoader.isGifImage(url);
    }

    /**
     * 保存后通知更新媒体库
     */
    final void notifyMediaAdd(File mScanPath) {
        // 添加系统相册
        MediaScannerConnection.scanFile(mContext, new String[]{mScanPath.getPath()}, null,
                new MediaScanListener(this));
    }

    public String copyFile(String pathname) {
        String path = "";
        try {
            File oldfile = new File(pathname);
            // The name joins the current time in milliseconds with the length of the source path
            // string. For example, "/a/b.gif" copied at 1000 ms becomes "1000_tiyue8.gif" in
            // SYSTEM_CAMERA_DIR, whatever the source's real format.
            path = AppConstants.SYSTEM_CAMERA_DIR + "/" + System.currentTimeMillis() + "_tiyue" + pathname.length()
                    + ".gif";
            File newfile = new File(path);
            int byteread;
            // When the source does not exist, nothing is written but the built path is still
            // returned. Any exception returns "".
            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(pathname); // 读入原文件
                try {
                    FileOutputStream fs = new FileOutputStream(newfile);
                    try {
                        // Copies in 1444-byte chunks and writes only as many bytes as each read
                        // returned. bytesum is a running total that is only printed.
                        byte[] buffer = new byte[1444];
                        int length;
                        int bytesum = 0;
                        while ((byteread = inStream.read(buffer)) != -1) {
                            length = byteread;
                            bytesum += length; // 字节数 文件大小
                            System.out.println(bytesum);
                            fs.write(buffer, 0, length);
                        }
                    } finally {
                        // The output is closed in its own finally before the input's finally runs,
                        // so both streams are closed even if a read or write throws.
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            path = "";
        }
        return path;
    }
}
