package com.braritor.topviewclips;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.rd.veuisdk.SdkEntry;

import java.io.File;

/**
 * The application. It sets up logging; the SDK is initialized on demand by the home screen.
 */
public class AppImpl extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Cleared first so a re-created application does not print every line twice.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    /**
     * The app's working folder for the SDK and the demo media: "rdve" under the app's own
     * external files folder, or under its internal files folder when external storage is missing.
     * Created when missing.
     */
    public String getCustomPath() {
        File root = getExternalFilesDir(null);
        if (root == null) {
            root = getFilesDir();
        }
        File dir = new File(root, "rdve");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Initializes the SDK with this context and the working folder.
     */
    public void initializeSdk() {
        SdkEntry.initialize(this, getCustomPath());
    }
}
