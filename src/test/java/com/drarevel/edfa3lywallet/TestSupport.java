package com.drarevel.edfa3lywallet;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.BindException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.wallet.core.utils.SessionManager;
import stub.printer.BuiltinPrinterStandIn;
import stub.server.StubServer;
import stub.server.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of all areas share: the stand-in server, a signed-in agent and its privileges,
 * waiting for the server's answer and the next screen, reading views, a photo taken, the built-in
 * printer and a shared image.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in server of stubs/ (once per Robolectric sandbox) and points the app at it,
     * before the app's network classes read their setting.
     */
    public static StubState server() throws Exception {
        StubServer.start(0);
        System.setProperty("app.server.url", StubServer.baseUrl());
        return StubServer.state();
    }

    /** Leaves the session as Login and the push-token service do for the seeded agent 1001. */
    public static StubState.Agent signIn(Context context) throws Exception {
        return signIn(context, server().agent("1001"));
    }

    /** Leaves the session as Login and the push-token service do for this agent. */
    public static StubState.Agent signIn(Context context, StubState.Agent agent) {
        SessionManager session = new SessionManager(context);
        session.saveUser(agent.userName, agent.id, agent.phone, "NoNeed");
        session.saveToken(agent.secretKey);
        return agent;
    }

    /**
     * Lets the app save under Downloads and share what it saves through its FileProvider: grants
     * the storage permission; Robolectric keeps that folder outside the storage root of
     * external-path, and FileProvider keeps the first root it read.
     */
    public static void shareableDownloads() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** Stores the agent's privileges as the home screens keep them: "false" with a service id hides its card. */
    public static void privileges(Context context, String... entries) {
        context.getSharedPreferences("pref_privilage", Context.MODE_PRIVATE).edit()
                .putStringSet("arr_priviliage", new HashSet<>(List.of(entries))).commit();
    }

    public static void clearPrivileges(Context context) {
        context.getSharedPreferences("pref_privilage", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out waiting for the app");
    }

    /**
     * Taps the button, at once takes away the fragment that the host shows in the container (as a
     * user leaving the screen does), then runs the main looper for a second while the server answers.
     */
    public static void leaveBeforeTheAnswer(FragmentActivity host, int container, int button) throws InterruptedException {
        // As on a device, unbinding a printer service that was never bound throws (and is caught).
        shadowOf(host.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
        host.findViewById(button).performClick();
        FragmentManager fragments = host.getSupportFragmentManager();
        fragments.beginTransaction().remove(fragments.findFragmentById(container)).commitNow();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Waits until the screen starts another and returns that intent. */
    public static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Takes a photo through the app's photo dialog, which the view of this id opens; returns the camera's intent. */
    public static Intent takePhoto(Activity screen, int upload) {
        screen.findViewById(upload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.TakePhotoDialog).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        return capture.intent;
    }

    /** The built-in printer's stand-in; another test run may hold its port for a moment. */
    public static BuiltinPrinterStandIn builtinPrinter() throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                return BuiltinPrinterStandIn.start();
            } catch (BindException e) {
                if (attempt == 150) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** The ACTION_SEND that a share chooser carries. */
    public static Intent sent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** The shared image is the app's FileProvider's and was saved, not empty, in external storage. */
    public static void assertSaved(Uri image) {
        assertEquals("com.drarevel.edfa3lywallet.provider", image.getAuthority());
        File card = new File(Environment.getExternalStorageDirectory(),
                image.getPath().substring(image.getPath().indexOf('/', 1) + 1));
        assertTrue(card.getPath(), card.length() > 0);
    }
}
