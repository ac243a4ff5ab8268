/*
 * Static entry points that load images through Glide, plus helpers that compress local pictures
 * with Luban. Images go into ImageViews, into callback targets, or are fetched synchronously. Most
 * URL overloads return early on a null host or view, normalize the URL with UrlUtil.fixImageUrl,
 * and parse it with java.net.URI, so a malformed string throws and is caught before any request
 * starts. The overloads differ in four ways: the owner passed to Glide.with, the target used,
 * whether a zero default image becomes a grey fill, and whether placeholders are set at all. The
 * getters and convert methods block their caller, so they belong on a background thread.
 */
package com.tencent.sportsgames.helper.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.PhotoUtil;
import com.tencent.sportsgames.util.UrlUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.List;
import java.util.concurrent.ExecutionException;

import top.zibin.luban.Luban;

public class ImageLoader {

    /**
     * A value that already contains "//", such as a full or protocol-relative URL, is returned
     * unchanged. Anything else is treated as an image key and wrapped in a fixed host prefix and a
     * ".jpg" suffix. A null argument throws NullPointerException.
     */
    public static String getImageUrl(String picUrl) {
        if(picUrl.contains("//")) return picUrl;
        return "https://img.example/UGC/"+picUrl+".jpg";
    }

    /**
     * 默认不加载loading、loading-error图片
     */
    public static void displayImage(Context context, ImageView imageView, String imageUrl){
        displayImage(context,imageView,imageUrl,0);
    }

    //异步回调
    public interface CallBack {
        Bitmap onPreProcess(Bitmap orgBitmap);
        void onLoadFail();
        void onPostProcess(Bitmap bitmap);
    }
    /**
     * display image with defaultImageId
     */
    public static void displayImage(Context context, ImageView imageView, String imageUrl, int defaultImageId){
        // With no context or view there is nothing to load into, so the call silently does
        // nothing.
        if (context == null || imageView == null){
            return;
        }
        // The URL is normalized before validation, so the syntax check and the Glide load see the
        // same string.
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            // The URI is built only as a check. A URISyntaxException, or a NullPointerException
            // for a null URL, jumps to the catch, no request starts, and the view keeps its
            // current content.
            URI uri = new URI(imageUrl);
            // fitCenter scales the image to fit inside the view's bounds while keeping its aspect
            // ratio. dontAnimate makes the loaded image replace the placeholder at once, without a
            // transition.
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            // With a Context, Glide ties the request to an Activity's lifecycle when the context
            // is one, and otherwise to the application's lifetime.
            Glide
                    .with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * play gif only once
     */
    public static void displayGifImage(Context context,ImageView imageView,String imageUrl){
        // Unlike the other URL loaders, this one has no null guard, URL fixing or URI check.
        // GifLoopListener caps the loop count only when the result is decoded as a GIF.
        Glide
                .with(context)
                .load(imageUrl)
                .listener(new GifLoopListener())
                .into(imageView);
    }
    /**
     * display image with defaultImageId
     */
    public static void displayImage(Activity activity, ImageView imageView, String imageUrl, int defaultImageId){
        if (activity == null || imageView == null){
            return;
        }
        // In this overload 0 becomes R.color.global_gray, so a grey fill shows both while loading
        // and when the load fails.
        if (defaultImageId == 0){//默认loading-error图
            defaultImageId = R.color.global_gray;
        }
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            URI uri = new URI(imageUrl);
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            // Glide.with(activity) pauses and clears the request with that Activity's lifecycle,
            // so a closed screen stops its loads.
            Glide
                    .with(activity)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * display image with defaultImageId
     */
    public static void displayImage(Fragment fragment, ImageView imageView, String imageUrl, int defaultImageId){
        if (fragment == null || imageView == null){
            return;
        }
        if (defaultImageId == 0){//默认loading-error图
            defaultImageId = R.color.global_gray;
        }
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            URI uri = new URI(imageUrl);
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            // Glide.with(fragment) binds the request to the Fragment's lifecycle rather than to
            // its host Activity.
            Glide
                    .with(fragment)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * display image with defaultImageId
     */
    public static void displayImage(View view, ImageView imageView, String imageUrl, int defaultImageId){
        if (view == null || imageView == null){
            return;
        }
        if (defaultImageId == 0){//默认loading-error图
            defaultImageId = R.color.global_gray;
        }
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            URI uri = new URI(imageUrl);
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            // Glide.with(view) looks up the Fragment or Activity enclosing the view and binds the
            // request to that lifecycle.
            Glide
                    .with(view)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * download img, display it and notify callBack
     */
    public static void displayImage(Context context, ImageView imageView, String imageUrl, CallBack callBack){
        // Forwards 0, which the five-argument overload below turns into the grey color.
        displayImage(context,imageView,imageUrl,0, callBack);
    }

    /**
     * download img, display it and notify callBack
     */
    public static void displayImage(Context context, ImageView imageView, String imageUrl, int defaultImageId, CallBack callBack){
        if (context == null || imageView == null){
            return;
        }
        // The Context overload with a CallBack does apply the grey default, unlike the plain
        // Context overload above.
        if (defaultImageId == 0){//默认loading-error图
            defaultImageId = R.color.global_gray;
        }
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            URI uri = new URI(imageUrl);
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            // asBitmap forces a Bitmap result, which ImageViewBitmapTarget casts, optionally
            // alters through onPreProcess, and sets on the view itself.
            Glide
                    .with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(options)
                    .into(new ImageViewBitmapTarget(imageView, callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notification-only callback that receives no image. onPreProcess fires just before the
     * drawable is set on the view, onPostProcess right after, and onLoadFail on failure.
     */
    public interface SimpleCallBack {
        void onPreProcess();
        void onLoadFail();
        void onPostProcess();
    }

    /**
     * download img, display it and notify callBack
     */
    public static void displayImage(Context context, ImageView imageView, String imageUrl, int defaultImageId, SimpleCallBack callBack){
        if (context == null || imageView == null){
            return;
        }
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            URI uri = new URI(imageUrl);
            RequestOptions options = new RequestOptions()
                    .fitCenter();
            // Placeholder and error images are set only for a nonzero id, so passing 0 leaves both
            // unset. Unlike most overloads, no dontAnimate is applied here.
            if(defaultImageId!=0){
                options = options
                        .placeholder(defaultImageId)
                        .error(defaultImageId);
            }
            // SimpleCallBackDrawableTarget extends Glide's ImageView target, so Glide itself puts
            // the drawable into the view between the two callback notifications.
            Glide
                    .with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(new SimpleCallBackDrawableTarget(imageView, callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * download img, display it and notify callBack
     */
    public static void displayImage(View view, ImageView imageView, String imageUrl, int defaultImageId, SimpleCallBack callBack){
        if (view == null || imageView == null){
            return;
        }
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            URI uri = new URI(imageUrl);
            RequestOptions options = new RequestOptions()
                    .fitCenter();
            // Same zero rule as the Context version: a nonzero id sets both placeholder and error,
            // and 0 sets neither.
            if(defaultImageId!=0){
                options = options
                        .placeholder(defaultImageId)
                        .error(defaultImageId);
            }
            Glide
                    .with(view)
                    .load(imageUrl)
                    .apply(options)
                    .into(new SimpleCallBackDrawableTarget(imageView, callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No view is involved; the bitmap reaches only the callback. With a null callback the download
     * still runs, but nothing observes the result.
     */
    public static void loadImageBitmap(Context context, String imageUrl, CallBack callBack) {
        if (context == null) {
            return;
        }
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            // Bare validation: a malformed URL is caught and no request is made.
            new URI(imageUrl);
            Glide
                    .with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new BitmapCallBackTarget(callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drawable counterpart of CallBack, used by loadImageDrawable. Because asDrawable can decode
     * animated images, the drawable passed in may be animated rather than a plain bitmap.
     */
    public interface DrawableCallBack {
        Drawable onPreProcess(Drawable orgDrawable);
        void onLoadFail();
        void onPostProcess(Drawable drawable);
    }

    public static void loadImageDrawable(Context context, String imageUrl, DrawableCallBack callBack) {
        if (context == null) {
            return;
        }
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            new URI(imageUrl);
            // asDrawable produces a Drawable result, matching the cast in DrawableCallBackTarget.
            Glide
                    .with(context)
                    .asDrawable()
                    .load(imageUrl)
                    .into(new DrawableCallBackTarget(callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * just download img, and display img
     * 供activity中使用
     */
    public static void displayImage(Activity activity, ImageView imageView, String imageUrl, int defaultImageId, CallBack callBack){
        if (activity == null || imageView == null){
            return;
        }
        // Here 0 is not replaced with the grey color; defaultImageId goes to placeholder and error
        // exactly as given.
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            URI uri = new URI(imageUrl);
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            // ImageViewCallbackTarget shows the placeholder when loading starts and the possibly
            // altered bitmap on success, calling back around the display.
            Glide
                    .with(activity)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(options)
                    .into(new ImageViewCallbackTarget(imageView, callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * just download img, and display img
     * 供fragment中使用
     */
    public static void displayImage(Fragment fragment, ImageView imageView, String imageUrl, int defaultImageId, CallBack callBack){
        if (fragment == null || imageView == null){
            return;
        }
        // Same handling as the Activity version, but the request follows the Fragment's lifecycle.
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            URI uri = new URI(imageUrl);
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            Glide
                    .with(fragment)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(options)
                    .into(new ImageViewCallbackTarget(imageView, callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * display circle-cropped image with defaultImageId
     */
    public static void displayRoundImage(Context context, ImageView imageView, String imageUrl, int defaultImageId){
        if (context == null || imageView == null){
            return;
        }
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            URI uri = new URI(imageUrl);
            // circleCropTransform scales and crops the image into a circle. defaultImageId is used
            // unchanged, so 0 means no placeholder resource.
            Glide
                    .with(context)
                    .load(imageUrl)
                    .apply(RequestOptions
                            .circleCropTransform()
                            .placeholder(defaultImageId)
                            .error(defaultImageId)
                            .dontAnimate())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * display circle-cropped image with defaultImageId
     */
    public static void displayRoundImage(Activity activity, ImageView imageView, String imageUrl, int defaultImageId){
        if (activity == null || imageView == null){
            return;
        }
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            URI uri = new URI(imageUrl);
            Glide
                    .with(activity)
                    .load(imageUrl)
                    .apply(RequestOptions
                            .circleCropTransform()
                            .placeholder(defaultImageId)
                            .error(defaultImageId)
                            .dontAnimate())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * display circle-cropped image with defaultImageId
     */
    public static void displayRoundImage(Fragment fragment, ImageView imageView, String imageUrl, int defaultImageId){
        if (fragment == null || imageView == null){
            return;
        }
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            URI uri = new URI(imageUrl);
            Glide
                    .with(fragment)
                    .load(imageUrl)
                    .apply(RequestOptions
                            .circleCropTransform()
                            .placeholder(defaultImageId)
                            .error(defaultImageId)
                            .dontAnimate())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * display image with File
     */
    public static void displayImage(Context context, ImageView imageView, File file, int defaultImageId){
        // File overloads skip URL fixing and the URI check, since the source is already a file; a
        // null file returns early.
        if (context == null || imageView == null || file == null){
            return;
        }
        try {
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            // Glide reads the local file directly, with the same fitCenter, placeholder and
            // no-animation settings as the URL loaders.
            Glide
                    .with(context)
                    .load(file)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * display image with File
     */
    public static void displayImage(Activity activity, ImageView imageView, File file, int defaultImageId){
        if (activity == null || imageView == null || file == null){
            return;
        }
        try {
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            Glide
                    .with(activity)
                    .load(file)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * display image with File
     */
    public static void displayImage(Fragment fragment, ImageView imageView, File file, int defaultImageId){
        if (fragment == null || imageView == null || file == null){
            return;
        }
        try {
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            Glide
                    .with(fragment)
                    .load(file)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * display image with uri
     */
    public static void displayImage(Context context, ImageView imageView, Uri uri, int defaultImageId){
        // Uri overloads likewise skip UrlUtil and URI parsing, and pass the Android Uri straight
        // to Glide.
        if (context == null || imageView == null){
            return;
        }
        try {
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            Glide
                    .with(context)
                    .load(uri)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * display image with uri
     */
    public static void displayImage(Activity activity, ImageView imageView, Uri uri, int defaultImageId){
        if (activity == null || imageView == null){
            return;
        }
        try {
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            Glide
                    .with(activity)
                    .load(uri)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * display image with uri
     */
    public static void displayImage(Fragment fragment, ImageView imageView, Uri uri, int defaultImageId){
        if (fragment == null || imageView == null){
            return;
        }
        try {
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            Glide
                    .with(fragment)
                    .load(uri)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void displayImage(Context context, ImageView imageView, String imageUrl, int defaultImageId, int resizewidth, int resizeHeight){
        // A width or height of 0 or less returns before anything loads, so the override call
        // always gets positive sizes.
        if (context == null || imageView == null || resizewidth <= 0 || resizeHeight <= 0){
            return;
        }
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            URI uri = new URI(imageUrl);
            // override fixes the decode target at these pixels instead of the view's size.
            // Combined with fitCenter, a 400x400 source with override(200,100) comes out as
            // 100x100.
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .override(resizewidth,resizeHeight)
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            Glide
                    .with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void displayImage(Activity activity, ImageView imageView, String imageUrl, int defaultImageId, int resizewidth, int resizeHeight){
        if (activity == null || imageView == null || resizewidth <= 0 || resizeHeight <= 0){
            return;
        }
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            URI uri = new URI(imageUrl);
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .override(resizewidth,resizeHeight)
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            Glide
                    .with(activity)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void displayImage(Fragment fragment, ImageView imageView, String imageUrl, int defaultImageId, int resizewidth, int resizeHeight){
        if (fragment == null || imageView == null || resizewidth <= 0 || resizeHeight <= 0){
            return;
        }
        imageUrl = UrlUtil.fixImageUrl(imageUrl);
        try {
            URI uri = new URI(imageUrl);
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .override(resizewidth,resizeHeight)
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            Glide
                    .with(fragment)
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * display image with videoPath
     */
    public static void displayVideo(Context context, ImageView imageView, String videoPath, int defaultImageId){
        // A null or empty path returns at once; any other path is treated as a local file.
        if (context == null || imageView == null || TextUtils.isEmpty(videoPath)){
            return;
        }
        try {
            // The path is wrapped as a file Uri. Glide then decodes a still frame from the video,
            // and that frame is what the view shows.
            Uri uri = Uri.fromFile(new File(videoPath));
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .dontAnimate();
            Glide
                    .with(context)
                    .load(uri)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getBitmap(Context context, String imageUrl) {
        try {
            // submit().get() blocks until download and decoding finish. Any failure, including
            // interruption or running on the main thread where Glide refuses to block, is caught
            // and yields null.
            return Glide
                    .with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Drawable getDrawable(Context context, String imageUrl) {
        try {
            // Same blocking pattern as getBitmap. The drawable may be animated when the source is
            // a GIF.
            return Glide
                    .with(context)
                    .asDrawable()
                    .load(imageUrl)
                    .submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * blocks until the image file is cached
     */
    public static String getImagePath(Context context, String imageUrl) {
        String imagePath = null;
        // asFile downloads the image into Glide's cache and resolves to that cached File rather
        // than to a decoded image.
        FutureTarget<File> future = Glide
                .with(context)
                .asFile()
                .load(imageUrl)
                .submit();
        try {
            // Blocks until the file is available. On interruption or a failed load the method
            // returns null instead of a path.
            File cacheFile = future.get();
            imagePath = cacheFile.getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    public static File convertPathToFile(Context context, String picPath) {
        File compressFile = null;
        try {
            // Luban compresses the picture synchronously into the app cache directory.
            // ignoreBy(900) leaves sources of 900 KB or less uncompressed, since Luban measures
            // this threshold in kilobytes.
            List<File> list = Luban
                    .with(context)
                    .load(picPath)
                    .setTargetDir(context.getCacheDir().getAbsolutePath())
                    .ignoreBy(900)
                    .get();
            // Only the first output is used, because a single path was loaded. An empty or null
            // result leaves the method returning null.
            if (list != null && !list.isEmpty()) {
                compressFile = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (compressFile != null) {
            // Logs the output size in bytes.
            Logger.log("1111", compressFile.length());

        }

        return compressFile;
    }

    public static File convertBitmapToFile(Context context, Bitmap bitmap) {
        File compressFile = null;
        try {
            // The name is portrait_<millis>_<height>_<width>, with height before width. The
            // millisecond stamp keeps repeated calls from reusing one file.
            String portrait_photo_file_name = "portrait_" + System.currentTimeMillis() + "_" + bitmap.getHeight() + "_" + bitmap.getWidth();
            File localFile = new File(context.getCacheDir(), portrait_photo_file_name);
            localFile.createNewFile();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The bitmap is encoded as JPEG at full quality into memory and then written out. The
            // finally block closes the stream even when write or flush throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] bitmapdata = byteArrayOutputStream.toByteArray();
            FileOutputStream fos = new FileOutputStream(localFile);
            try {
                fos.write(bitmapdata);
                fos.flush();
            } finally {
                fos.close();
            }

            // Unlike convertPathToFile, no target directory is set, so Luban writes to its own
            // default location; the same 900 KB threshold applies.
            List<File> list = Luban
                    .with(context)
                    .load(localFile.getPath())
                    .ignoreBy(900)
                    .get();
            if (list != null && !list.isEmpty()) {
                compressFile = list.get(0);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (compressFile != null) {
            Logger.log("1111", compressFile.length());

        }

        return compressFile;
    }

    /**
     * 是否是gif动态图片
     */
    public static boolean isGifImage(String imgUrl) {
        // Null or empty input gives false.
        if(TextUtils.isEmpty(imgUrl)) {
            return false;
        }
        // A case-sensitive suffix test: "a.GIF", or a URL with a query string after ".gif", is not
        // treated as a GIF.
        if(imgUrl.endsWith(".gif")) {
            return true;
        }
        return false;
    }

    public static File getPicFileByPath(String mPath) {
        File mImageFile = null;

        // Non-GIF pictures for which getPicSize(path, 1) holds are compressed; the log text calls
        // this case over 1M. The result is null when compression fails.
        if (!isGifImage(mPath) && PhotoUtil.getPicSize(mPath, 1)) {
            Logger.log("pic_jdoe", "普通图片超过1M");
            mImageFile = convertPathToFile(SportsGamesApplicationLike.getMyApplicationContext().getApplicationContext(), mPath);
        } else if (isGifImage(mPath) && PhotoUtil.getPicSize(mPath, 5)) {
            Logger.log("pic_jdoe", "gif图片超过5M");
        } else {
            // Every other case, such as a small picture or a GIF under its limit, is returned
            // unchanged as a File for the original path.
            mImageFile = new File(mPath);
        }

        return mImageFile;
    }
}
