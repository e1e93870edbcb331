package com.yanzhenjie.nohttp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The queue's rules the app relies on: callback order on the main thread, failures, cancel. */
@RunWith(RobolectricTestRunner.class)
public class NoHttpQueueTest {
    private HttpServer server;
    private String base;
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
            byte[] reply = (ex.getRequestMethod() + " " + body).getBytes("UTF-8");
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private OnResponseListener<String> recorder() {
        return new OnResponseListener<String>() {
            public void onStart(int what) { events.add("start"); }
            public void onSucceed(int what, Response<String> r) { events.add("ok " + r.get()); }
            public void onFailed(int what, Response<String> r) { events.add("failed"); }
            public void onFinish(int what) { events.add("finish"); }
        };
    }

    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postSendsFormAndDeliversInOrderOnMainThread() throws Exception {
        Request<String> request = new StringRequest(base + "/echo", RequestMethod.POST);
        request.add("a", 1);
        request.add("b", "x y");
        request.set("b", "z");
        NoHttp.newRequestQueue().add(7, request, recorder());
        awaitEvents(3);
        assertEquals("[start, ok POST a=1&b=z, finish]", events.toString());
    }

    @Test
    public void errorStatusIsAFailure() throws Exception {
        NoHttp.newRequestQueue().add(1, new StringRequest(base + "/fail"), recorder());
        awaitEvents(3);
        assertEquals("[start, failed, finish]", events.toString());
    }

    @Test
    public void cancelStopsDelivery() throws Exception {
        RequestQueue queue = NoHttp.newRequestQueue();
        Request<String> cancelled = new StringRequest(base + "/echo", RequestMethod.POST);
        queue.add(1, cancelled, recorder());
        cancelled.cancel();
        queue.add(2, new StringRequest(base + "/fail"), recorder());
        awaitEvents(3);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[start, failed, finish]", events.toString());
    }
}
