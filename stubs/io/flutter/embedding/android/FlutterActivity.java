// Stand-in for the Flutter embedding's activity (not served by any registry; the Flutter engine is
// not rebuilt): it runs no Dart code and holds one engine whose messenger keeps the app's
// channel handlers (see DartExecutor).
package io.flutter.embedding.android;

import android.app.Activity;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    public FlutterEngine getFlutterEngine() {
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
        }
        return flutterEngine;
    }
}
