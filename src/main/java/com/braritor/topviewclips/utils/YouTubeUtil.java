package com.braritor.topviewclips.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.YouTubeScopes;

import java.util.Collections;

/**
 * Checks and credentials that the YouTube upload in ProgressActivity runs through.
 */
public class YouTubeUtil {
    /**
     * Must match ProgressActivity.REQUEST_GOOGLE_PLAY_SERVICES, which handles the dialog's result.
     */
    private static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;

    /**
     * Credential for the YouTube upload scope only; no account is selected yet.
     */
    public static GoogleAccountCredential getGoogleCredentiaForYouTubeUpload(Activity activity) {
        return GoogleAccountCredential.usingOAuth2(activity.getApplicationContext(),
                Collections.singleton(YouTubeScopes.YOUTUBE_UPLOAD))
                .setBackOff(new ExponentialBackOff());
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        return apiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Shows Play Services' own dialog when the user can fix the problem (install, update,
     * enable); otherwise nothing happens.
     */
    public static void acquireGooglePlayServices(Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            Dialog dialog = apiAvailability.getErrorDialog(activity, connectionStatusCode, REQUEST_GOOGLE_PLAY_SERVICES);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    public static boolean isDeviceOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr == null ? null : connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
