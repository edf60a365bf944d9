/*
 * Static helpers around ActivityCompat for checking and requesting runtime permissions. They also
 * reduce a grant-results array to a single RPResultListener callback. An Activity requests
 * permissions with requestPermission, then passes the grantResults it receives in its result
 * callback to onRequestPermissionsResult.
 */
package br.com.belverex.cinepolis.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class RuntimePermissionUtil
{
    public static void onRequestPermissionsResult(int[] grantResults, RPResultListener rpResultListener)
    {
        // An empty grantResults array, which Android delivers when the request is interrupted,
        // calls neither callback.
        if(grantResults.length > 0)
        {
            // The listener is called once: granted only when every entry is granted, else denied.
            for (int grantResult : grantResults)
            {
                if (grantResult != PackageManager.PERMISSION_GRANTED)
                {
                    rpResultListener.onPermissionDenied();
                    return;
                }
            }
            rpResultListener.onPermissionGranted();
        }
    }

    /**
     * The result arrives in the Activity's own onRequestPermissionsResult under requestCode.
     */
    public static void requestPermission(Activity context, String[] permissions, int requestCode)
    {
        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }

    public static void requestPermission(Activity context, String permission, int requestCode)
    {
        ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
    }

    /**
     * Returns whether this one permission is already granted to the app, without prompting the
     * user.
     */
    public static boolean checkPermissonGranted(Context context, String permission)
    {
        return (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }
}
