package io.dclick.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import dclick.server.DclickServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the Dclick stand-in on loopback (started once, before AdManager reads its URL),
 * a config file the tests may rewrite, AdManager's state put back as at start, and a wait that
 * runs the main looper.
 */
public final class StandIn {
    private static Path config;

    private StandIn() { }

    /** Starts the stand-in if needed, serves the shipped config and resets AdManager. */
    public static void reset() throws Exception {
        if (config == null) {
            config = Files.createTempFile("dclick-config", ".json");
            int port = DclickServer.start(0, config).getAddress().getPort();
            System.setProperty("dclick.ad.url", "http://127.0.0.1:" + port);
        }
        serveConfig(new String(Files.readAllBytes(DclickServer.DEFAULT_CONFIG), "UTF-8"));
        set("adConfig", AdConfig.TEST_CONFIG);
        set("adProbabilities", AdProbabilities.DEFAULT);
        set("isConfigLoaded", false);
        set("adLoadQueue", new HashMap<>());
    }

    public static void serveConfig(String json) throws Exception {
        Files.write(config, json.getBytes("UTF-8"));
    }

    public static String url() {
        return AdManager.getAdUrl();
    }

    /** An AdConfig with a Dclick key and the unit id for every type. */
    public static AdConfig config(String unitId) {
        AdConfig adConfig = new AdConfig();
        adConfig.setApiKey(AdNetwork.Dclick, "key");
        for (AdType type : AdType.values()) {
            adConfig.setUnitId(AdNetwork.Dclick, type, unitId);
        }
        return adConfig;
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void set(String name, Object value) throws Exception {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
