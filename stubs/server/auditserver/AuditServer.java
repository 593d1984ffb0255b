package auditserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Replacement for the app's audit server, which can't be had here: JDK only, its state in memory,
 * seeded in code, every answer computed from that state. A request is a POST to /<action> with a
 * form body of the fields text2..text10 (as the app's FetchData sends them); the answer is JSON
 * whose "code" is a string. An unknown action answers HTTP 404, a missing field HTTP 400.
 * GET /uploads/media/<path> serves the placeholder picture of a seeded media path, kept in
 * stubs/server/media. Tests start it in-process; alone it starts with
 * {@code java -cp target/test-classes auditserver.AuditServer [port]} from the project's folder.
 */
public class AuditServer {

    public static class Item {
        public String id, project, branch, title, category, subCategory, cost, status, warranty, expiry, location, assetCode;
        public String[] media;
    }

    public static class Verification {
        public String item, status, comment, verifiedAt;
    }

    public static class Audit {
        public String id, user, project, branch, startDate, endDate;
        public boolean submitted;
        public final Map<String, Verification> verifications = new LinkedHashMap<>();
    }

    /** The fields each action needs: text2 up to text(n). */
    static final Map<String, Integer> LAST_FIELD = Map.of("login", 3, "audits", 2, "submitted_audits", 2,
            "itemAuditDetail", 5, "itemDetail", 6, "itemVarified", 5, "itemSubmission", 8, "Submit", 3);

    public final Map<String, String[]> users = new LinkedHashMap<>();
    public final Map<String, String> projects = new LinkedHashMap<>();
    public final Map<String, String> branches = new LinkedHashMap<>();
    public final Map<String, Item> items = new LinkedHashMap<>();
    public final Map<String, Audit> audits = new LinkedHashMap<>();
    final HttpServer server;

    public AuditServer(int port) throws IOException {
        users.put("ann@example.com", new String[]{"secret1", "1"});
        users.put("bob@example.com", new String[]{"secret2", "2"});
        projects.put("1", "Survey");
        projects.put("2", "Warehouse");
        branches.put("1", "North");
        branches.put("2", "South");
        item("1", "1", "1", "Laptop", "IT", "Computers", "1200", "Active", "2 years", "2027-05-01", "Room 4", "AST-001", "laptop.png", "laptop-back.png");
        item("2", "1", "1", "Desk chair", "Furniture", "Chairs", "150", "Active", "1 year", "2027-01-10", "Room 2", "AST-002", "chair.png");
        item("3", "1", "1", "Printer", "IT", "Printers", "300", "Expired", "none", "2026-02-01", "Hall", "AST-003");
        item("4", "1", "1", "Old monitor", "IT", "Displays", "90", "Disposed", "none", "2025-06-30", "Store", "AST-004");
        item("5", "2", "2", "Forklift", "Vehicles", "Lifts", "9000", "Active", "3 years", "2028-03-15", "Yard", "AST-005", "forklift.png");
        Audit running = audit("10", "1", "1", "1", "2026-12-01", "2026-12-31", false);
        running.verifications.put("2", verification("2", "0", "in place", "2026-12-02"));
        running.verifications.put("4", verification("4", "1", "screen cracked", "2026-12-03"));
        audit("11", "1", "2", "2", "2026-12-05", "2027-01-05", false);
        Audit done = audit("12", "1", "1", "1", "2026-11-01", "2026-11-30", true);
        done.verifications.put("1", verification("1", "0", "works", "2026-11-03"));
        done.verifications.put("3", verification("3", "1", "toner empty", "2026-11-04"));
        audit("13", "2", "2", "2", "2026-12-01", "2026-12-20", false);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new AuditServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765).start();
    }

    void item(String id, String project, String branch, String title, String category, String subCategory, String cost,
              String status, String warranty, String expiry, String location, String assetCode, String... media) {
        Item item = new Item();
        item.id = id;
        item.project = project;
        item.branch = branch;
        item.title = title;
        item.category = category;
        item.subCategory = subCategory;
        item.cost = cost;
        item.status = status;
        item.warranty = warranty;
        item.expiry = expiry;
        item.location = location;
        item.assetCode = assetCode;
        item.media = media;
        items.put(id, item);
    }

    Audit audit(String id, String user, String project, String branch, String start, String end, boolean submitted) {
        Audit audit = new Audit();
        audit.id = id;
        audit.user = user;
        audit.project = project;
        audit.branch = branch;
        audit.startDate = start;
        audit.endDate = end;
        audit.submitted = submitted;
        audits.put(id, audit);
        return audit;
    }

    static Verification verification(String item, String status, String comment, String verifiedAt) {
        Verification verification = new Verification();
        verification.item = item;
        verification.status = status;
        verification.comment = comment;
        verification.verifiedAt = verifiedAt;
        return verification;
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("GET") && path.startsWith("/uploads/media/")) {
            String name = path.substring("/uploads/media/".length());
            boolean known = items.values().stream().anyMatch(item -> java.util.Arrays.asList(item.media).contains(name));
            send(exchange, known ? 200 : 404, known ? Files.readAllBytes(Paths.get("stubs/server/media", name)) : new byte[0], "image/png");
            return;
        }
        String action = path.substring(1);
        Integer last = LAST_FIELD.get(action);
        if (!exchange.getRequestMethod().equals("POST") || last == null) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        String[] field = new String[last + 1];
        for (int i = 2; i <= last; i++) {
            field[i] = form.get("text" + i);
            if (field[i] == null) {
                send(exchange, 400, new byte[0], "text/plain");
                return;
            }
        }
        send(exchange, 200, answer(action, field).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    String answer(String action, String[] field) {
        switch (action) {
            case "login": {
                String[] user = users.get(field[2]);
                if (user == null || !user[0].equals(field[3])) {
                    return refusal("401", "Email or password is incorrect");
                }
                return obj("code", q("200"), "email", q(field[2]), "id", q(user[1]));
            }
            case "audits":
            case "submitted_audits": {
                StringJoiner list = new StringJoiner(",", "[", "]");
                for (Audit audit : audits.values()) {
                    if (audit.user.equals(field[2]) && audit.submitted == action.equals("submitted_audits")) {
                        list.add(obj("id", q(audit.id), "start_date", q(audit.startDate), "end_date", q(audit.endDate),
                                "status_name", q(audit.submitted ? "Submitted" : "Running"),
                                "branch", named(branches, audit.branch), "project", named(projects, audit.project)));
                    }
                }
                return obj("code", q("200"), "audits", list.toString());
            }
            case "itemAuditDetail": {
                Audit audit = audits.get(field[5]);
                if (audit == null) {
                    return refusal("404", "No such audit");
                }
                int total = 0, active = 0, expired = 0, disposed = 0, verified = 0;
                for (Item item : items.values()) {
                    if (item.project.equals(field[3]) && item.branch.equals(field[4])) {
                        total++;
                        active += item.status.equals("Active") ? 1 : 0;
                        expired += item.status.equals("Expired") ? 1 : 0;
                        disposed += item.status.equals("Disposed") ? 1 : 0;
                        verified += audit.verifications.containsKey(item.id) ? 1 : 0;
                    }
                }
                return obj("code", q("200"), "statistic", obj("total", q("" + total), "active", q("" + active),
                        "expire", q("" + expired), "dispose", q("" + disposed), "audit_verified", q("" + verified),
                        "audit_remaning", q("" + (total - verified)), "project", q(projects.get(field[3])),
                        "branch", q(branches.get(field[4]))));
            }
            case "itemDetail": {
                Item item = items.get(field[6]);
                if (item == null || !item.project.equals(field[4]) || !item.branch.equals(field[5])) {
                    return refusal("404", "This item is not in this project and branch");
                }
                StringJoiner media = new StringJoiner(",", "[", "]");
                for (String path : item.media) {
                    media.add(obj("path", q(path)));
                }
                return obj("code", q("200"), "items", "[" + obj("item_title", q(item.title), "category", q(item.category),
                        "sub_category", q(item.subCategory), "cost", q(item.cost), "status", q(item.status),
                        "warranty", q(item.warranty), "expiry", q(item.expiry), "location", q(item.location),
                        "item_asset_code", q(item.assetCode), "branch", named(branches, item.branch),
                        "project", named(projects, item.project), "media", media.toString()) + "]");
            }
            case "itemVarified": {
                Audit audit = audits.get(field[3]);
                if (audit == null) {
                    return refusal("404", "No such audit");
                }
                StringJoiner list = new StringJoiner(",", "[", "]");
                for (Verification verification : audit.verifications.values()) {
                    Item item = items.get(verification.item);
                    list.add(obj("id", q(item.id), "item_asset_code", q(item.assetCode), "item_title", q(item.title),
                            "verified_at", q(verification.verifiedAt), "branch", named(branches, item.branch),
                            "project", named(projects, item.project)));
                }
                return obj("code", q("200"), "items", list.toString());
            }
            case "itemSubmission": {
                Audit audit = audits.get(field[3]);
                if (audit == null || !items.containsKey(field[6])) {
                    return refusal("404", "No such audit or item");
                }
                audit.verifications.put(field[6], verification(field[6], field[7], field[8], LocalDate.now().toString()));
                return obj("code", q("200"));
            }
            default: {
                Audit audit = audits.get(field[3]);
                if (audit == null) {
                    return refusal("404", "No such audit");
                }
                if (audit.submitted) {
                    return refusal("409", "This audit is already submitted");
                }
                audit.submitted = true;
                return obj("code", q("201"));
            }
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String refusal(String code, String message) {
        return obj("code", q(code), "message", q(message));
    }

    String named(Map<String, String> names, String id) {
        return obj("id", q(id), "name", q(names.get(id)));
    }

    /** A JSON object of the given names and values; each value is JSON already. */
    static String obj(String... namesAndValues) {
        StringJoiner object = new StringJoiner(",", "{", "}");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.add(q(namesAndValues[i]) + ":" + namesAndValues[i + 1]);
        }
        return object.toString();
    }

    static String q(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
