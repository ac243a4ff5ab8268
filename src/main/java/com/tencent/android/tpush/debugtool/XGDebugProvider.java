/*
 * Exposes debug commands through a content provider whose getType call serves as the command
 * channel: the URI's two path segments choose a module and an action. The matcher is built in
 * onCreate from the app's package name, and the token commands use DebugHelper and
 * DebugStatsController.
 */
package com.tencent.android.tpush.debugtool;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class XGDebugProvider extends ContentProvider
{

    /**
     * This field is static and assigned only in onCreate, so getType depends on onCreate having
     * run.
     */
    private static UriMatcher uriMatcher;

    private void initUriMatcher() {
        Log.i("XGDebugProvider", "XGDebugProvider init");
        String authority = getContext().getApplicationContext().getPackageName();
        // The authority is the package name plus a fixed suffix; for example, a package
        // com.foo.app gives com.foo.app.XGDebugAuth.
        authority = authority + ".XGDebugAuth";
        Log.i("XGDebugProvider", authority);
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Both patterns return code 2, so getType tells them apart by the first path segment; the
        // * matches a single segment.
        uriMatcher.addURI(authority, "token/*", 2);
        uriMatcher.addURI(authority, "network/*", 2);
    }

    @Override
    public int delete (Uri uri, String selection, String[] selectionArgs) {
        return -1;
    }

    @Override
    public String getType (Uri uri) {
        String module;
        String word;
        Log.i("XGDebugProvider", "getType begin query");
        int ret = uriMatcher.match(uri);
        if (ret == 2) {
            // For a URI ending in token/query, segment 0 is token and segment 1 is query.
            module = uri.getPathSegments().get(0);
            word = uri.getPathSegments().get(1);
            Log.i("XGDebugProvider", "module:" + module);
            Log.i("XGDebugProvider", "word:" + word);
            if (module.equals("token")) {
                switch (word) {
                    case "query": {
                        Log.i("XGDebugProvider", "begin query:" + word);
                        // The token is returned only on a debuggable build; any other build gets
                        // null.
                        if (!DebugHelper.isDebugBuild(getContext())) {
                            return null;
                        }
                        return DebugHelper.getInstance().getToken(getContext());
                    }
                    case "delete": {
                        Log.i("XGDebugProvider", "begin delete:" + word);
                        // init must run before getInstance so that the proxy field is set;
                        // afterwards this branch falls through to return null.
                        DebugStatsController.init(getContext());
                        DebugStatsController.getInstance().clearStats();
                        break;
                    }
                    default:
                }
            } else if (module.equals("network")) {
                switch (word) {
                    case "disconnect":
                        break;
                    default:
                }
            }
        }

        return null;
    }

    @Override
    public Uri insert (Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate () {
        initUriMatcher();
        return false;
    }

    @Override
    public Cursor query (Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update (Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return -1;
    }

}
