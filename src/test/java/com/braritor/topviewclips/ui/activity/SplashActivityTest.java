/*
 * Robolectric tests for SplashActivity's permission flow. startSplash builds a fresh splash before
 * each test, and its setup makes the first permission request. Each test answers that request
 * through answerLastRequest, then advances the main looper to see whether HomeActivity opens after
 * the 1.5 s delay. Denials are tested along two paths: the rationale dialog, and EasyPermissions'
 * AppSettingsDialogHolderActivity.
 */
package com.braritor.topviewclips.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.braritor.topviewclips.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SplashActivity> controller;
    private SplashActivity splash;

    @Before
    public void startSplash() {
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        splash = controller.get();
    }

    /** The splash asks for storage, camera and microphone; granted, the home screen opens 1.5 s later and the splash closes. */
    @Test
    public void grantedPermissionsOpenHomeAfterOneAndAHalfSecondsAndCloseSplash() {
        // The permissions must be requested in this exact order for the array comparison to pass.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO}, lastRequest().requestedPermissions);
        // Granting on the shadow application makes later permission checks report access as
        // granted.
        shadowOf(app).grantPermissions(SplashActivity.permissions);
        answerLastRequest(PackageManager.PERMISSION_GRANTED);
        // Nothing has opened at 1400 ms, and 100 ms later the home screen has, so it opens at 1500
        // ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(nextScreen());
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Leaving the splash with Back before the delay ends opens no home screen. */
    @Test
    public void backDuringTheDelayOpensNoHomeScreen() {
        shadowOf(app).grantPermissions(SplashActivity.permissions);
        answerLastRequest(PackageManager.PERMISSION_GRANTED);
        // Back is pressed and the splash destroyed at 1000 ms; the next 1000 ms passes the 1500 ms
        // mark without any launch.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        splash.onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(nextScreen());
    }

    /** An ordinary denial explains why and asks again, without opening the home screen. */
    @Test
    public void deniedPermissionsAreAskedForAgain() {
        for (String permission : SplashActivity.permissions) {
            // When a rationale should be shown, a denial counts as ordinary and not permanent.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        PermissionsRequest first = lastRequest();
        answerLastRequest(PackageManager.PERMISSION_DENIED);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // The positive button asks for the permissions again, which produces a new request object.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotSame(first, lastRequest());
        assertArrayEquals(SplashActivity.permissions, lastRequest().requestedPermissions);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(nextScreen());
        assertFalse(splash.isFinishing());
    }

    /** A permanent denial opens the settings dialog; back from settings with access granted, the home screen opens. */
    @Test
    public void permanentlyDeniedPermissionsOpenSettingsDialogAndGrantingThereContinues() {
        // Without any rationale flags, the denial is treated as permanent and the settings holder
        // activity is launched.
        answerLastRequest(PackageManager.PERMISSION_DENIED);
        Intent settings = nextScreen();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
        // Building the holder activity shows the settings dialog, whose title is the
        // denied_permission string.
        Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, settings).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.denied_permission), titleOf(ShadowDialog.getLatestDialog()));
        shadowOf(app).grantPermissions(SplashActivity.permissions);
        // The permissions are granted first and the settings result is delivered afterwards, and
        // the home screen then opens after the usual 1500 ms.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private PermissionsRequest lastRequest() {
        return shadowOf(splash).getLastRequestedPermission();
    }

    private void answerLastRequest(int result) {
        PermissionsRequest request = lastRequest();
        // Every permission in the request receives the same result.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Idling runs whatever the result handler posted to the main looper.
        shadowOf(getMainLooper()).idle();
    }

    private Intent nextScreen() {
        Intent next;
        // Started intents that have no component are skipped, so only explicit screen launches are
        // returned.
        do {
            next = shadowOf(splash).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static String titleOf(Dialog dialog) {
        // The dialog's title view uses appcompat's alertTitle id.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }
}
