/*
 * Reads the installed package's metadata through the PackageManager and turns it into display
 * strings, substituting a fallback whenever the package lookup fails.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {

    public static String versionCode(Context mContext) {
        // Returned unchanged when the lookup throws.
        String version = "1.0";
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // Returns the version name, not the numeric version code.
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String appUpdateDate(Context mContext) {
        long installed;
        try {
            installed = mContext.getPackageManager().getPackageInfo(mContext.getApplicationContext().getPackageName(), 0).lastUpdateTime;
        }
        catch (PackageManager.NameNotFoundException e) {
            // Falls back to the current time, so the date shown is today's.
            installed = System.currentTimeMillis(); e.printStackTrace();
        }
         return  K.getDateFromMILI(installed, Utility.dateFormatDDMMMYYYY);
    }
}
