// Stand-in for the video player SDK (not served): loads a logo image into its view. The arguments
// are the URL, md5, local file path and id; the local file is read when it exists, else the URL is
// fetched (on a worker thread, the result shown on the main thread).
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class ImageDownloadTask {

    public interface DownloadCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure(int errorCode);
    }

    private final DownloadCallback callback;
    private final ImageView imageView;

    public ImageDownloadTask(Context context, DownloadCallback callback, ImageView imageView) {
        this.callback = callback;
        this.imageView = imageView;
    }

    public void execute(final String... args) {
        MessageSender.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    String path = args.length > 2 ? args[2] : null;
                    if (path != null && new File(path).isFile()) {
                        bitmap = BitmapFactory.decodeFile(path);
                    } else if (args.length > 0 && args[0] != null) {
                        try (InputStream in = new URL(args[0]).openStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                MessageSender.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onFailure(-1);
                            return;
                        }
                        imageView.setImageBitmap(result);
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }
}
