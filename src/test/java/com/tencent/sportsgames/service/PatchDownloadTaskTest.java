/*
 * Runs PatchDownloadTask against a local HTTP server that serves one fixed package: an outer zip
 * holding an inner script.zip and a 128-byte "key" entry that is not a signature of the script.
 * The test writes the same bytes at the download path beforehand and sets the service's md5 from
 * that copy, so the checksum step matches and the run goes on to the key check. The results are
 * then read from the temp directory and from shared preferences.
 */
package com.tencent.sportsgames.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.util.ToolUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The patch download: the package fetched, checked against its md5 and its signed key, then unpacked and enabled. */
@RunWith(RobolectricTestRunner.class)
public class PatchDownloadTaskTest {

    /**
     * Builds an in-memory zip with one entry, or two when name2 is non-null; content2 is ignored
     * when name2 is null. Closing the stream through try-with-resources writes the archive's
     * central directory before toByteArray, so the returned bytes form a complete zip.
     */
    private static byte[] zip(String name, byte[] content, String name2, byte[] content2) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
            if (name2 != null) {
                zip.putNextEntry(new ZipEntry(name2));
                zip.write(content2);
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void aPatchWhoseKeyDoesNotSignItsScriptIsNeitherUnpackedNorEnabled() throws Exception {
        // a key of 128 bytes that no signer made
        byte[] patch = zip("script.zip", zip("main.lua", "print(1)".getBytes(), null, null), "key", new byte[128]);
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same package with an exact content length, so the requested file
        // name does not matter.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, patch.length);
            exchange.getResponseBody().write(patch);
            exchange.close();
        });
        server.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers nonzero block counts for the data and external storage directories, so any
        // free-space query the task makes under Robolectric sees room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        File dir = Files.createTempDirectory("patch").toFile();
        try {
            PatchService service = Robolectric.setupService(PatchService.class);
            service.patchUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/patch.zip";
            service.savePath = dir.getPath();
            service.saveFileName = "patch.zip";
            // The file is named from the service's versionName plus "_patch.zip"; writing the
            // package here lets its md5 be computed from bytes identical to what the server sends.
            File download = new File(dir, service.versionName + "_patch.zip");
            Files.write(download.toPath(), patch);
            service.md5 = ToolUtil.fileToMD5(download.getPath());

            // run() is called on the test thread, so the asserts below see whatever it has
            // finished.
            new PatchDownloadTask(service).run();

            // The outer package was unpacked into the save directory, but the inner script was not
            // extracted.
            assertTrue(new File(dir, "script.zip").exists());
            assertFalse(new File(dir, "main.lua").exists());
            // The enable flag is keyed by "app_patch" plus the current version name and stays
            // false.
            assertFalse(SharedPreferencesUtil.getInstance().getBoolean("app_patch" + VersionHelper.getVersionName(), false));
        } finally {
            // Stops the server at once, even when an assert has failed.
            server.stop(0);
        }
    }
}
