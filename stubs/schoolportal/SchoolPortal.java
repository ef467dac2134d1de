/*
 * Stand-in for the school portal, which can't be had here: answers GET /MobileApp/User/Service
 * on 127.0.0.1:80, where stubs/hosts points the portal's hosts. sid=1 signs in against the
 * accounts in stubs/schoolportal/accounts.tsv; sid=16 records a phone registered for notices.
 */
package schoolportal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;

public class SchoolPortal {
    private static final String FAILURE = "[{\"ServiceStatus\":\"102\"}]";

    public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public SchoolPortal() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/MobileApp/User/Service", this::answer);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", "UTF-8"));
        }
        String body = FAILURE;
        if ("1".equals(query.get("sid"))) {
            body = signIn(query.get("loginid"), query.get("loginpwd"));
        } else if ("16".equals(query.get("sid"))) {
            registrations.add(query);
            System.out.println("Portal: registered loginid=" + query.get("loginid") + " imeino="
                    + query.get("imeino") + " deviceid=" + query.get("deviceid"));
            body = "[{\"ServiceStatus\":\"100\"}]";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String signIn(String loginId, String password) throws IOException {
        StringJoiner students = new StringJoiner(",", "[", "]");
        for (String line : Files.readAllLines(Paths.get("stubs/schoolportal/accounts.tsv"))) {
            String[] field = line.split("\t");
            if (field[0].equals(loginId) && field[1].equals(password)) {
                students.add(String.format("{\"ServiceStatus\":\"100\",\"LogInId\":\"%s\",\"StudId\":\"%s\","
                                + "\"StudentName\":\"%s\",\"ClassName\":\"%s\",\"SectionName\":\"%s\",\"InstName\":\"%s\"}",
                        field[2], field[3], field[4], field[5], field[6], field[7]));
            }
        }
        return students.length() > 2 ? students.toString() : FAILURE;
    }
}
