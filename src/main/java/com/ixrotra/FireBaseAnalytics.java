/*
 * Static analytics entry points for money payments, item purchases and item use by currency, named
 * events with an optional string or int parameter, and level start and end with a result string.
 */
package com.ixrotra;

public class FireBaseAnalytics {

    public static String TAG = "FireBaseAnalytics";

    public static void payMoney(String itemId, int Currency, int money) {
    }

    public static void Buy(String itemId, int Currency, int money) {
    }

    public static void Use(String itemId, int Currency,int level) {
    }

    public static void Event(String name) {
    }

    public static void Event(String name, String key, String value) {
    }

    public static void Event(String name, String key, int value) {
    }

    public static void StatusLevel(String l) {
    }

    public static void EndLevel(String l, String result) {
    }
}
