/*
 * Returns the base server URL and caches it first in a static field, then in the "bucket"
 * preference. On first use it picks one of three servers at random, logs the choice to Firebase
 * Analytics and saves it, so every later call and later launch keeps the same server.
 */
package app.sticker.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lansara.arabstickerswtsp.splash.SplashActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

public class ServerUrlProvider {
    public static String baseUrl = "";

    public static String getBaseUrl(Context c) {
        // An empty value, in memory or stored, counts as unset and leads to a new pick.
        if (TextUtils.isEmpty(baseUrl)) {
            SharedPreferences preferences = c.getSharedPreferences("quizti", Context.MODE_PRIVATE);
            baseUrl = preferences.getString("bucket", "");
            if (TextUtils.isEmpty(baseUrl)) {
                // nextInt(3) returns 0 to 2, so index is 1, 2 or 3, and each value selects one
                // server.
                int index = new Random().nextInt(3) + 1;
                switch (index) {
                    case 1:
                        baseUrl = "https://bucket1.example/";
                        break;
                    case 2:
                        baseUrl = "https://bucket2.example/";
                        break;
                    case 3:
                        baseUrl = "https://bucket3.example/";
                        break;
                    default:
                        baseUrl = "https://bucket1.example/";
                }
                Bundle param = new Bundle();
                param.putInt("server", index);
                FirebaseAnalytics.getInstance(c).logEvent("join_server", param);
                // commit writes synchronously, so the choice is stored before the method returns.
                preferences.edit().putString("bucket", baseUrl).commit();
                Log.i(SplashActivity.TAG, index + "getBaseUrl:  " + baseUrl);
            }
        }
        return baseUrl;
    }
}
