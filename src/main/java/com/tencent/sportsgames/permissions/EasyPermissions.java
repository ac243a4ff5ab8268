package com.tencent.sportsgames.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asks Android, explains why when Android says so, and reports the answer to
 * the host's PermissionCallbacks. A host is an Activity or a support Fragment.
 */
public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);

        void onPermissionCancelled(int requestCode);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        if (context == null) {
            return false;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Object host, String rationale, int requestCode, String... perms) {
        requestPermissions(host, rationale, requestCode, true, perms);
    }

    /**
     * Asks for the permissions. With showRationale, and when Android says the user should be told
     * why (a permission was denied before), the rationale is shown first: OK asks, Cancel reports
     * onPermissionCancelled.
     */
    public static void requestPermissions(final Object host, String rationale, final int requestCode,
                                          boolean showRationale, final String... perms) {
        Activity activity = getActivity(host);
        if (activity == null) {
            return;
        }
        boolean explain = false;
        for (String perm : perms) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (showRationale && explain && host instanceof PermissionCallbacks) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executePermissionsRequest(host, perms, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel,
                            new RationaleCancelListener((PermissionCallbacks) host, requestCode))
                    .show();
        } else {
            executePermissionsRequest(host, perms, requestCode);
        }
    }

    private static void executePermissionsRequest(Object host, String[] perms, int requestCode) {
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            Activity activity = getActivity(host);
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, perms, requestCode);
            }
        }
    }

    /**
     * Tells the user to grant the permissions in the app's settings page. Unless isMust is set the
     * tip shows only when Android will no longer ask (a permission was denied for good). The
     * positive button opens the settings page, the negative one reports onPermissionCancelled.
     */
    public static void showPermissionTips(Object host, String rationale, int positiveButton, int negativeButton,
                                          int requestCode, boolean isMust, List<String> deniedPerms) {
        final Activity activity = getActivity(host);
        if (activity == null || !(host instanceof PermissionCallbacks)) {
            return;
        }
        boolean deniedForGood = false;
        for (String perm : deniedPerms) {
            deniedForGood |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!isMust && !deniedForGood) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(negativeButton, new SettingsCancelListener((PermissionCallbacks) host, requestCode))
                .show();
    }

    /**
     * Sorts the answer into granted and denied permissions and reports both to each receiver that
     * is a PermissionCallbacks. When all were granted, the receiver's methods marked
     * AfterPermissionGranted(requestCode) run.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        for (Method method : receiver.getClass().getMethods()) {
            AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
            if (ann != null && ann.value() == requestCode && method.getParameterTypes().length == 0) {
                try {
                    method.invoke(receiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The activity of a host: itself, a fragment's, or the one a context wraps. */
    private static Activity getActivity(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        Object context = host;
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
