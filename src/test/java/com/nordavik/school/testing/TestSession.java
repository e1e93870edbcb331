package com.nordavik.school.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.model.LoginModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
import com.nordavik.school.common.utils.AccountStore;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.login.bean.HttpBean;
import com.nordavik.school.mine.bean.AccountBean;
import com.nordavik.school.mine.bean.LoginUserInfoBean;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.util.Arrays;

import standin.StandInServer;

/**
 * Test helper for the module tests: the in-process stand-in server, a user logged in through the
 * app's own LoginModel and stored through UserStore as LoginActivity stores it, and waiting for
 * NoHttp callbacks. Call server() or login() before anything reads AppConfig.
 */
public final class TestSession {
    public static final String SCHOOL = "草海市第一中学";

    private TestSession() {
    }

    /** One external storage folder for the whole run, as a device has: FileUtil keeps its paths in constants. */
    private static final java.nio.file.Path STORAGE = tempDir();

    public static StandInServer server() throws IOException {
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        return StandInServer.shared();
    }

    private static java.nio.file.Path tempDir() {
        try {
            return java.nio.file.Files.createTempDirectory("school-storage");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Picks the school from the site list, logs in and saves the user as LoginActivity does.
     * Returns the logged-in user, or null when the server refused the login.
     */
    public static LoginUserInfoBean.DataBean login(String school, String account, String password) throws Exception {
        server();
        UserStore store = new UserStore(BaseApplication.getInstance());
        LoginModel model = new LoginModel();
        HttpBean sites = new Gson().fromJson(call(l -> model.QuerySiteSelectList(l, 1)), HttpBean.class);
        for (HttpBean.DataBean site : sites.getData()) {
            if (site.getXxmc().equals(school)) {
                store.saveBaseUrl("http://" + site.getGwdz() + ":" + site.getGwdk() + "/");
            }
        }
        store.setUserAccount(account);
        store.setPassword(password);
        String reply = call(l -> model.GetLogin(l, password, account, 2));
        if (!"true".equals(new JSONObject(reply).getString("flag"))) {
            return null;
        }
        LoginUserInfoBean.DataBean user = new Gson().fromJson(reply, LoginUserInfoBean.class).getData();
        store.saveUserInfo(user);
        new AccountStore(BaseApplication.getInstance()).addAccount(new AccountBean(store.getUserId(), store.getUserAccount(),
                store.getUserRealName(), store.getPassword(), store.getUserImg(), store.getBaseUrl()));
        return user;
    }

    /** Sends one request through the given model call and returns the reply's body. */
    public static String call(Sender sender) {
        final String[] body = new String[1];
        final boolean[] finished = new boolean[1];
        sender.send(new NoActionResponseListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                body[0] = response.get();
            }

            @Override
            public void onFinish(int what) {
                finished[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (!finished[0] && System.currentTimeMillis() < end) {
            waitForHttp();
        }
        return body[0];
    }

    /** Waits until the NoHttp workers are idle, running the callbacks they post to the main looper. */
    public static void waitForHttp() {
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = workersBusy() ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a request is held by the stand-in, whose state the test has locked, then runs what the app posted meanwhile. */
    public static void awaitHeldReply() {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().entrySet().stream().noneMatch(
                t -> t.getKey().getState() == Thread.State.BLOCKED && Arrays.toString(t.getValue()).contains("standin.State"))) {
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean workersBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("NoHttp-") && t.getState() != Thread.State.WAITING) {
                return true;
            }
        }
        return false;
    }

    public interface Sender {
        void send(OnResponseListener<String> listener);
    }
}
