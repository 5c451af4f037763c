package io.dclick.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendHttpRequestTaskTest {

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
    }

    @Test
    public void aRequestEndsInExactlyOneCallback() throws Exception {
        List<String> ok = send(StandIn.url() + "/aac/key");
        assertEquals(1, ok.size());
        assertTrue(ok.get(0), ok.get(0).startsWith("success {"));

        assertEquals(Collections.singletonList("failed 404"), send(StandIn.url() + "/aac/"));

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(Collections.singletonList("failed -1"), send("http://127.0.0.1:" + closedPort + "/aac/key"));
    }

    private static List<String> send(String url) throws Exception {
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        new SendHttpRequestTask(url, new SendHttpRequestTask.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                calls.add("success " + result);
            }

            @Override
            public void onFailed(int code, String message) {
                calls.add("failed " + code);
            }
        }).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        return calls;
    }
}
