/*
 * Stand-in for the school's server and the central platform (not the real servers): one small
 * program on the JDK's HttpServer, bound to 127.0.0.1. The platform answers on the main port;
 * each seeded school gets a port of its own, which the site list hands out as gwdz/gwdk.
 * State is in memory, seeded from the JSON files in the data folder. Run alone:
 *   java standin.StandInServer <port> <dataDir>
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
    public static final String HOST = "127.0.0.1";

    private final State state;
    private final Router router = new Router();
    private final List<HttpServer> servers = new ArrayList<>();
    private int platformPort;

    private static StandInServer shared;

    /**
     * The one stand-in of this test run, seeded from stubs/server/data; the app's setting
     * school.platform.url points at it.
     */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = start(0, new File("stubs/server/data"));
            System.setProperty("school.platform.url", shared.platformUrl());
        }
        return shared;
    }

    public StandInServer(State state) {
        this.state = state;
        Router.registerAll(router);
    }

    public static StandInServer start(int port, File dataDir) throws IOException {
        StandInServer server = new StandInServer(State.load(dataDir));
        server.platformPort = server.listen(port, null);
        for (Map<String, Object> school : server.state.table("school")) {
            school.put("gwdz", HOST);
            school.put("gwdk", String.valueOf(server.listen(0, school)));
        }
        return server;
    }

    private int listen(int port, Map<String, Object> school) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
        http.createContext("/", exchange -> router.dispatch(exchange, state, school));
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        servers.add(http);
        return http.getAddress().getPort();
    }

    /** The central platform's address, with a trailing slash. */
    public String platformUrl() {
        return "http://" + HOST + ":" + platformPort + "/";
    }

    /** The base URL of a seeded school, as the site list gives it. */
    public String schoolUrl(String schoolId) {
        Map<String, Object> school = state.find("school", "id", schoolId);
        return "http://" + school.get("gwdz") + ":" + school.get("gwdk") + "/";
    }

    public State state() {
        return state;
    }

    public void stop() {
        for (HttpServer http : servers) {
            http.stop(0);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StandInServer server = start(port, data);
        System.out.println("platform " + server.platformUrl());
        for (Map<String, Object> school : server.state.table("school")) {
            System.out.println(school.get("xxmc") + " " + server.schoolUrl(String.valueOf(school.get("id"))));
        }
    }
}
