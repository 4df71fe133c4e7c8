/*
 * Reads and writes app settings in one private SharedPreferences file named image_recovery,
 * through static getter and setter pairs that each share a fixed key. Writes use apply, so a value
 * is readable in memory at once and reaches disk in the background.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    private static SharedPreferences getPref(Context c){
        return c.getSharedPreferences("image_recovery",Context.MODE_PRIVATE);
    }

    /**
     * The lock flag and password use the keys LOCK and PASS. getLock defaults to false, and
     * getPassword returns null until a password is saved.
     */
    public static void saveLock(Context c, boolean b){
       getPref(c).edit().putBoolean("LOCK",b).apply();
    }

    public static boolean getLock(Context c){
        return getPref(c).getBoolean("LOCK",false);
    }

    public static void savePassword(Context c, String password){
        getPref(c).edit().putString("PASS",password).apply();
    }

    public static String getPassword(Context c){
        return getPref(c).getString("PASS",null);
    }
    public static void savePutInfo(Context c, boolean b){
        getPref(c).edit().putBoolean("PUT_INFO", b).apply();
    }
    public static boolean getPutInfo(Context c){
        return  getPref(c).getBoolean("PUT_INFO", false);
    }

    /**
     * The day key holds the date string written by the application class, and getDay returns an
     * empty string before the first save.
     */
    public static void saveCurrentDay(Context c, String date){
        getPref(c).edit().putString("day",date).apply();
    }
    public static String getDay(Context c){
         return getPref(c).getString("day","");
    }

    public static void saveFirstOpen(Context c, boolean b){
        getPref(c).edit().putBoolean("open",b).apply();
    }
    public static boolean getFirstOpen(Context c){
        return getPref(c).getBoolean("open", false);
    }
    /**
     * The pro state is stored under the key KT and read back by isPro, which defaults to false.
     */
    public static void saveVip(Context c, boolean b){
        getPref(c).edit().putBoolean("KT", b).apply();
    }
    public static boolean isPro(Context c){
        return getPref(c).getBoolean("KT", false);
    }
    /**
     * Removes the bannerId and interId entries in two separate edits and leaves all other keys in
     * place.
     */
    public static void removeAds(Context c){
        getPref(c).edit().remove("bannerId").apply();
        getPref(c).edit().remove("interId").apply();
    }
}
