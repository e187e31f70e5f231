/*
 * Base of the Robolectric tests: before each test it starts an HTTPS MockWebServer that answers by
 * path from replies, and after the test it shuts it down. A subclass puts its replies in first,
 * drives an activity, then uses waitFor and the helpers built on it (sent, started, waitForToast)
 * to run the main looper until Retrofit's posted callbacks have run, and reads the outcome through
 * find, count, toast, text and shown. The server's threads and the test thread both use replies
 * and requests, which is why both are concurrent collections.
 */
package com.galvotor.ssrd;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galvotor.ssrd.Action.InfoAction;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app against a MockWebServer on Config's port over TLS (the hosts file of stubs/ sends
 * driver-api.example here). Each path answers what the test put in replies; every request but
 * the push channel's is kept in requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MockWebServer server;
    protected final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    protected final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    protected Application app;

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the leading slash, so "/driver/login" becomes "driver/login", the same key
                // that reply and failCall use.
                String path = request.getRequestUrl().encodedPath().substring(1);
                // The push channel's socket.io handshakes get a 404 and are not recorded, so
                // counts and forms reflect only the API calls.
                if (path.startsWith("socket.io")) return new MockResponse().setResponseCode(404);
                requests.add(request);
                MockResponse reply = replies.get(path);
                // A path with no reply gets a 404, which Retrofit reports as unsuccessful, so the
                // app takes its error branch.
                return reply != null ? reply : new MockResponse().setResponseCode(404);
            }
        });
        // HTTP/1.1 over TLS, as the stand-in serves.
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        // The false argument turns off proxy tunnelling, so the server speaks TLS directly on its
        // socket.
        server.useHttps(standIn().getSocketFactory(), false);
        // Bound to loopback on a fixed port, which the base URLs of the app's Config have to
        // reach.
        server.start(InetAddress.getByName("127.0.0.1"), 3251);
    }

    /** TLS with the stand-in's key and certificate, which the JVM trusts through pom.xml. */
    static SSLContext standIn() throws IOException {
        // The keystore path is relative to the working directory, so the tests have to run from
        // the module root.
        try (InputStream in = new FileInputStream("stubs/stand-in.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "stand-in".toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, "stand-in".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            // Only the key managers are given, so the server presents its certificate, and trust
            // managers and randomness keep their defaults.
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            // Wrapped so that the IOException clause of startServer also covers the checked
            // security exceptions.
            throw new IOException(e);
        }
    }

    @After
    public void stopServer() throws IOException {
        // Shutting down after each test frees port 3251 for the next test's start.
        server.shutdown();
    }

    protected void reply(String path, String body) {
        // A MockResponse with nothing else set answers with status 200.
        replies.put(path, new MockResponse().setBody(body));
    }

    protected void failCall(String path) {
        // The server reads the request, and the dispatcher records it, before the connection is
        // dropped, so the client gets an IOException and its onFailure runs.
        replies.put(path, new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
    }

    protected void logIn() {
        // Stores a session whose token is tok-1, which the subclasses expect in their forms and
        // headers; call it before building a screen that reads the session.
        new InfoAction(app).SetInfo("tok-1", "رضا", 5000, "پژو", "دفتر مرکزی", "driver");
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs everything posted to the main looper, including Retrofit callbacks that
            // NetworkClient posts through a main-thread Handler; without it no reply would ever
            // reach the screen.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // The pause gives the server and OkHttp threads time to work before the next
                // check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // fail throws AssertionError, which ends the test with this message.
        fail("condition not met in time");
    }

    /** The form of the first request to path, once it has come. */
    protected String sent(String path) {
        waitFor(() -> find(path) != null);
        RecordedRequest request = find(path);
        // A GET gives its query, such as "id_service=12"; any other method gives its body, cloned
        // so that reading it leaves the recorded buffer whole for a second call.
        return request.getMethod().equals("GET") ? request.getRequestUrl().query() : request.getBody().clone().readUtf8();
    }

    protected RecordedRequest find(String path) {
        for (RecordedRequest request : requests) {
            // The path must match exactly, and requests are in arrival order, so this returns the
            // earliest call.
            if (request.getRequestUrl().encodedPath().equals("/" + path)) return request;
        }
        return null;
    }

    protected int count(String path) {
        int n = 0;
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals("/" + path)) n++;
        }
        return n;
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected Intent started(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call takes one launch; the
        // array gets the result out of the lambda, which can only capture effectively final
        // locals.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        // The first launch after the call has to be the expected class; the method fails rather
        // than waiting for a later one.
        if (!next[0].getComponent().getClassName().equals(expected.getName())) {
            fail("started " + next[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return next[0];
    }

    /** The text of the app's latest toast (ActionClass.CustomToast), or null. */
    protected String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Looks up Tv_title_toast inside the toast's view, so only toasts built by CustomToast can
        // be read.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.Tv_title_toast)).getText().toString();
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Measures and lays out a view at 480 x 1600 px, so that a list makes its rows. */
    protected static void layOut(View view) {
        // EXACTLY forces that size whatever the view's layout parameters ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    protected static boolean shown(View root, int id) {
        // INVISIBLE and GONE both count as not shown.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
