/*
 * Reports whether the device has an active network. It uses the older NetworkInfo API below API 23
 * and network capabilities from API 23 on.
 */
package com.talvitra.core.purchase;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

public class NetworkUtil {

    public static boolean isNetworkConnect(@NonNull Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        // Below API 23, any active network that is connected counts.
        if (Build.VERSION.SDK_INT < 23) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isConnected();
        } else {
            // From API 23 on, only cellular, Wi-Fi or VPN transports count, so an active network
            // with only another transport, such as Ethernet, gives false. Having no active network
            // also gives false.
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities nc = cm.getNetworkCapabilities(network);
                return nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
            }
        }

        return false;

    }
}
