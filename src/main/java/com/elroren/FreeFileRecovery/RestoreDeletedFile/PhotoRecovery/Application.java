/*
 * On each process start, initializes the mobile ads SDK and, once per calendar day, resets the
 * first-open flag and records the day.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import com.google.android.gms.ads.MobileAds;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.screen.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Application extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        String currentDate = (new SimpleDateFormat("dd/MM/yyyy", Locale.US)).format(new Date(System.currentTimeMillis()));
        // The stored day defaults to an empty string, so the very first launch always counts as a
        // new day, and later launches on the same day leave the flag untouched.
        if(!PrefManager.getDay(this).equals(currentDate)){
            PrefManager.saveFirstOpen(this, false);
            PrefManager.saveCurrentDay(this, currentDate);
        }
    }
}
