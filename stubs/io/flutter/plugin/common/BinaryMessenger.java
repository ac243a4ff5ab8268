// Stand-in for the Flutter messenger type (not served by any registry; see DartExecutor).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
