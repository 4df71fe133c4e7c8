/*
 * On each app start, sets a StrictMode VM policy and, until the "put" preference flag is stored,
 * pushes a DeviceInfo snapshot to Firebase under Device, then locale country, then manufacturer.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.screen

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.StrictMode
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import java.util.Locale

open class BaseApplication : Application() {



    override fun onCreate() {
        super.onCreate()

        // A fresh builder has no checks enabled, so this replaces any existing VM policy with one
        // that detects nothing.
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())

        val sharedPref = getSharedPreferences("content", Context.MODE_PRIVATE)

        // Device info is uploaded once; the flag is only set after a successful write
        if (!sharedPref.getBoolean("put", false)) {
            var deviceData: DeviceInfo =
                DeviceInfo(this)
            var firebaseDatabase: FirebaseDatabase = FirebaseDatabase.getInstance()
            var databaseRef: DatabaseReference = firebaseDatabase.reference.child("Device")
            // push() adds a child with a generated key, so each upload appends a new record
            // instead of overwriting earlier ones.
            databaseRef.child(Locale.getDefault().country).child(Build.MANUFACTURER).push()
                .setValue(deviceData,
                    object : DatabaseReference.CompletionListener {
                        override fun onComplete(
                            error: DatabaseError?,
                            reference: DatabaseReference
                        ) {
                            // A failed write leaves the flag false, so the next launch uploads
                            // again.
                            if (error == null) {
                                sharedPref.edit().putBoolean("put", true).apply()
                            }
                        }
                    })
        }
    }


}
