// Stand-in for Luban (top.zibin:Luban), which no registry serves here: compresses pictures.
// A file up to ignoreBy KB (or a GIF) is handed back as it is; a larger one is decoded at a
// power-of-two scale that brings its long side near 1280 px and written as a JPEG of quality 60
// into the target folder (by default the cache folder's "luban_disk_cache").
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int LONG_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private String targetDir;
        private int ignoreBy = 100;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        /** Size in KB at or under which a file is not compressed. */
        public Builder ignoreBy(int size) {
            ignoreBy = size;
            return this;
        }

        public List<File> get() throws IOException {
            List<File> files = new ArrayList<>();
            for (String path : paths) {
                files.add(compress(new File(path)));
            }
            return files;
        }

        private File compress(File source) throws IOException {
            if (source.length() <= ignoreBy * 1024L || source.getName().toLowerCase().endsWith(".gif")) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (longSide / (options.inSampleSize * 2) >= LONG_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            if (bitmap == null) {
                throw new IOException("not a picture: " + source);
            }
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + source.getName().hashCode() + ".jpg");
            FileOutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }
    }
}
