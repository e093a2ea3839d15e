/*
 * Checks and requests six fixed runtime permissions for an Activity and reports success through
 * the PermissionGrant callback. A single permission is requested with a code from 1 to 6 that
 * indexes requestPermissions, while requestMultiPermissions requests every ungranted one together
 * under code 100. The caller must forward its Activity's permission-result callback into
 * requestPermissionsResult, which dispatches on the code: success calls grant, and a denial goes
 * to openSettingActivity. If everything is already granted, grant runs at once with no system
 * request.
 */
package com.velnolix.app.verynice.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.velnolix.frame.verynice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {
    private static final String TAG = PermissionUtils.class.getSimpleName();

    /**
     * Lies outside the 1 to 6 single-permission range, so requestPermissionsResult can recognise
     * the batch result before its range check rejects other codes.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    /**
     * Builds two lists of ungranted permissions with getNoGrantedPermission: false gives those
     * with no rationale pending, and true gives those the system wants explained. Between them
     * they cover every ungranted entry of requestPermissions, so joining them yields the full set
     * to ask for.
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {

        List<String> permissionsList = getNoGrantedPermission(activity, false);
        List<String> shouldRationalePermissionsList = getNoGrantedPermission(activity, true);
        // Null means checkSelfPermission threw for some permission, so the method ends without a
        // request and without calling grant.
        if (permissionsList == null || shouldRationalePermissionsList == null) {
            return;
        }

        Log.d(TAG, "requestMultiPermissions permissionsList:" + permissionsList.size()
                + ",shouldRationalePermissionsList:" + shouldRationalePermissionsList.size());
        if (permissionsList.size() > 0) {//有权限没有通过，需要申请
            // Example: if READ_PHONE_STATE has no rationale pending and both storage permissions
            // do, the array sent is READ_PHONE_STATE, READ_EXTERNAL_STORAGE,
            // WRITE_EXTERNAL_STORAGE, all under code 100.
            permissionsList.addAll(shouldRationalePermissionsList);
            ActivityCompat.requestPermissions(activity, permissionsList.toArray(new String[permissionsList.size()]), CODE_MULTI_PERMISSION);
            Log.d(TAG, "showMessageOKCancel requestPermissions");
        } else if (shouldRationalePermissionsList.size() > 0) {
            ActivityCompat.requestPermissions(activity, shouldRationalePermissionsList.toArray(new String[shouldRationalePermissionsList.size()]), CODE_MULTI_PERMISSION);
        } else {
            // Both lists are empty, so every permission is granted; the callback runs
            // synchronously with code 100 and no dialog appears.
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        }
    }

    /**
     * Reads permissions and grantResults in parallel by index, so grantResults must be at least as
     * long as permissions. grant runs only when no entry is denied, and an empty permissions array
     * also leaves notGranted empty and reaches grant.
     */
    private static void requestMultiResult(Activity activity, String[] permissions, int[] grantResults, PermissionGrant grant) {
        if (activity == null) {
            return;
        }
        Log.d(TAG, "onRequestPermissionsResult permissions length:" + permissions.length);
        Map<String, Integer> perms = new HashMap<>();
        List<String> notGranted = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            Log.d(TAG, "permissions: [i]:" + i + ", permissions[i]" + permissions[i] +

                    ",grantResults[i]:" + grantResults[i]);
            perms.put(permissions[i], grantResults[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permissions[i]);
            }
        }

        if (notGranted.size() == 0) {
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            openSettingActivity(activity, "those permission need granted!");
        }
    }

    /**
     * Each code is the one-based position of its permission in requestPermissions, so code n
     * selects requestPermissions[n - 1]; for example, code 2 selects ACCESS_FINE_LOCATION.
     */
    public static final int CODE_READ_PHONE_STATE = 1;
    public static final int CODE_ACCESS_FINE_LOCATION = 2;
    public static final int CODE_ACCESS_COARSE_LOCATION = 3;
    public static final int CODE_ACCESS_LOCATION_EXTRA_COMMANDS = 4;
    public static final int CODE_READ_EXTERNAL_STORAGE = 5;
    public static final int CODE_WRITE_EXTERNAL_STORAGE = 6;

    public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String PERMISSION_ACCESS_LOCATION_EXTRA_COMMANDS = Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS;
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The order must stay aligned with the CODE_ constants above and with the entries of
     * R.array.permissions read in requestPermissionsResult.
     */
    private static final String[] requestPermissions = {
            PERMISSION_READ_PHONE_STATE,
            PERMISSION_ACCESS_FINE_LOCATION,
            PERMISSION_ACCESS_COARSE_LOCATION,
            PERMISSION_ACCESS_LOCATION_EXTRA_COMMANDS,
            PERMISSION_READ_EXTERNAL_STORAGE,
            PERMISSION_WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Accepts only codes 1 to 6. A granted permission calls grant at once; otherwise the system
     * request carries requestCode, so its result returns to requestPermissionsResult under the
     * same code.
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        if (activity == null) {
            return;
        }

        if (requestCode < 1 || requestCode > requestPermissions.length) {
            Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            return;
        }

        String requestPermission = requestPermissions[requestCode - 1];

        //获取权限
        int hasPermission;
        // If the check throws, a toast is shown and the method returns without requesting or
        // calling grant.
        try {
            hasPermission = ActivityCompat.checkSelfPermission(activity, requestPermission);
        } catch (RuntimeException e) {
            Toast.makeText(activity, "please open this permission", Toast.LENGTH_SHORT).show();
            return;
        }

        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            //弹出对话框，请求授权 。
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, requestPermission)) {
                // shouldShowRationale issues the same single-permission request, so both branches
                // send the permission to the system under requestCode.
                shouldShowRationale(activity, requestCode, requestPermission);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{requestPermission}, requestCode);
            }
        } else {
            grant.onPermissionGranted(requestCode);
        }
    }

    private static void shouldShowRationale(Activity activity, int requestCode, String requestPermission) {
        ActivityCompat.requestPermissions(activity, new String[]{requestPermission}, requestCode);
    }

    /**
     * Receives the code that succeeded: 1 to 6 for one permission, or CODE_MULTI_PERMISSION for
     * the batch.
     */
    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    private static void openSettingActivity(Activity activity, String message) {
    }

    private static void showMessageOKCancel(Activity activity, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Code 100 is handed to requestMultiResult, codes 1 to 6 are read as single-permission
     * results, and any other code is logged and ignored.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        if (activity == null) {
            return;
        }
        Log.d(TAG, "requestPermissionsResult requestCode:" + requestCode);

        if (requestCode == CODE_MULTI_PERMISSION) {
            requestMultiResult(activity, permissions, grantResults, grant);
            return;
        }

        if (requestCode < 1 || requestCode > requestPermissions.length) {
            Log.w(TAG, "requestPermissionsResult illegal requestCode:" + requestCode);
            return;
        }

        //结果回调
        Log.i(TAG, "onRequestPermissionsResult requestCode:" + requestCode
                + ",permissions:" + permissions.toString()
                + ",grantResults:" + grantResults.toString()
                + ",length:" + grantResults.length);

        // Success needs exactly one result that is granted, so an empty grantResults array falls
        // into the denial branch.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许授权
            // The requested permission is granted.
            Log.i(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");


            grant.onPermissionGranted(requestCode);

        } else {
            //拒绝授权
            Log.i(TAG, "onRequestPermissionsResult PERMISSION NOT GRANTED");
            // Indexes R.array.permissions with requestCode - 1, so that array needs an entry for
            // each of the six codes or the lookup throws ArrayIndexOutOfBoundsException.
            openSettingActivity(activity, "Result" + activity.getResources().getStringArray(R.array.permissions)[requestCode - 1]);
        }

    }

    /**
     * Returns the ungranted permissions in requestPermissions order, filtered by the rationale
     * flag. With isRequast true it keeps only those where shouldShowRequestPermissionRationale is
     * true, and with false only those where it is false. Granted permissions never appear. An
     * exception from the check discards the partial list and returns null.
     */
    public static ArrayList<String> getNoGrantedPermission(Activity activity, boolean isRequast) {

        ArrayList<String> permissions = new ArrayList<String>();

        for (int i = 0; i < requestPermissions.length; i++) {
            int hasPermission = 0;
            try {
                hasPermission = ActivityCompat.checkSelfPermission(activity, requestPermissions[i]);
            } catch (java.lang.RuntimeException e) {
                Log.e(TAG, "RuntimeException:" + e.getMessage());
                return null;
            }
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "getNoGrantedPermission ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED:" + requestPermissions[i]);
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, requestPermissions[i])) {
                    Log.d(TAG, "shouldShowRequestPermissionRationale if");
                    if (isRequast) {
                        permissions.add(requestPermissions[i]);
                    }
                } else {
                    if (!isRequast) {
                        permissions.add(requestPermissions[i]);
                    }

                    Log.d(TAG, "shouldShowRequestPermissionRationale else");

                }

            }
        }
        return permissions;
    }
}
