/*
 * Runs a recursive delete on a new background thread and then calls the optional listener on that
 * same thread. Files are deleted. For each directory, its children are processed first, and then
 * the directory path is passed to the media scanner. Exceptions during deletion are printed, and
 * the listener still runs afterwards.
 */
package com.tencent.sportsgames.helper.file;

import android.media.MediaScannerConnection;

import com.tencent.sportsgames.SportsGamesApplicationLike;

import java.io.File;

public class FileDeleteHelper {
    public static void delete(File file, CompleteListener l) {
        DeleteTask task = new DeleteTask(file, l);
        // Returns at once; the listener fires on the worker thread, not the caller's, so any UI
        // work in it has to be posted back to the main thread.
        task.start();
    }

    public interface CompleteListener {
        void onFileDeleteCompletedListener();
    }

    private static final class DeleteTask extends Thread {
        private File file;
        private CompleteListener listener = null;

        public DeleteTask(File file, CompleteListener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public final void run() {
            try {
                deleteRecursively(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached whether or not deletion threw an Exception, so callers still get the
            // completion signal.
            if (listener != null) {
                listener.onFileDeleteCompletedListener();
            }
        }

        private void deleteRecursively(File f) {
            if (f.exists()) {
                if (f.isFile()) {
                    if (f.delete()) return;
                } else if (f.isDirectory()) {
                    File[] childFiles = f.listFiles();
                    for (int i = 0; i < childFiles.length; i++) {
                        deleteRecursively(childFiles[i]);
                    }
                    // The scan is requested after every child has been visited, so it reflects the
                    // directory's contents after deletion.
                    notifyMediaScanner(f);
                }
            }
        }

        private static void notifyMediaScanner(File f) {
            MediaScannerConnection.scanFile(SportsGamesApplicationLike.getMyApplicationContext(), new String[] { f.getPath() }, null, null);
        }
    }
}
