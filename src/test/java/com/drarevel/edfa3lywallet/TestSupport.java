package com.drarevel.edfa3lywallet;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import app.wallet.core.utils.SessionManager;
import stub.server.StubServer;
import stub.server.StubState;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in server, a signed-in agent and waiting for the server's answer. */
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
        StubState.Agent agent = server().agent("1001");
        SessionManager session = new SessionManager(context);
        session.saveUser(agent.userName, agent.id, agent.phone, "NoNeed");
        session.saveToken(agent.secretKey);
        return agent;
    }

    /**
     * Lets the app share what it saves under Downloads through its FileProvider: Robolectric keeps
     * that folder outside the storage root of external-path, and FileProvider keeps the first root
     * it read.
     */
    public static void shareableDownloads() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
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
}
