// Stand-in for DanmakuFlameMaster (not served): makes the loader of the XML ("bili") format, which
// reads the whole stream into an AndroidFileSource.
package master.flame.danmaku.danmaku.loader.android;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    public static ILoader create(String tag) {
        // Only "bili" gives a loader in this stub; the library also has an AcFun loader for its
        // "acfun" tag.
        if (!TAG_BILI.equalsIgnoreCase(tag)) {
            return null;
        }
        return new ILoader() {
            private AndroidFileSource dataSource;

            @Override
            public void load(InputStream in) throws IllegalDataException {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                    dataSource = new AndroidFileSource(new ByteArrayInputStream(out.toByteArray()));
                } catch (IOException e) {
                    throw new IllegalDataException(e);
                }
            }

            @Override
            public IDataSource<?> getDataSource() {
                return dataSource;
            }
        };
    }
}
