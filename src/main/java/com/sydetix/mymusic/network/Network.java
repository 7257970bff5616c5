package com.sydetix.mymusic.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Connection checks read from ConnectivityManager's active network.
 */
public class Network {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * True when the active network is connected, over Wi-Fi, mobile data or any other transport.
     */
    public static boolean HaveNetworkConnection(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * True when connected over Wi-Fi or Ethernet, or over mobile data of 3G speed or better.
     */
    public static boolean isConnectedFast(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return false;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return true;
            case ConnectivityManager.TYPE_MOBILE:
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return true;
                    default:
                        return false;
                }
            default:
                return false;
        }
    }

    /**
     * The connection type sent as the "network" request parameter: "wifi", "mobile", or "none"
     * when nothing is connected. Read from the active network; info is not used.
     */
    public static String CheckNetworkType(Context context, NetworkInfo info) {
        NetworkInfo active = getActiveNetworkInfo(context);
        if (active == null || !active.isConnected()) {
            return "none";
        }
        if (active.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return "wifi";
    }

    /**
     * True when the active connection is mobile data (needed for the operator header lookup).
     */
    public static boolean checkConnectivityTypeMobile(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
