// Stand-in for the support SDK's server, which can't be had here: a small HTTP server on this machine that
// keeps its state in memory and does the work of each route the SDK code in src/main/java calls, at the root of
// baseUrl(). Requests are forms (body, or query for GET); users are told apart by the code's user fields (uid,
// else did); signature and auth fields and headers are ignored.
// - GET /config/: the settings the code reads from the server's config, with an ETag; 304 for If-None-Match.
//   Conversational filing is on (enableDefaultConversationalFiling): the conversation is the support screen's first.
// - POST /events/ (id, e, v, os, ...): each batch is kept. POST /clear-idempotent-cache/ (request_ids, a JSON
//   array): forgets the answers kept for those ids (a write with a kept X-Request-ID gets its first answer again).
// - POST /issues/ (description, name, local_id, title), /preissues/ (body, local_id, title): a conversation,
//   its text as its first message. POST /issues/{id}/messages/, /preissues/{id}/messages/ (either takes a
//   conversation of either kind: the code sends an accepted review to the issue's route) (body, type, refers; a
//   form, or a multipart upload whose file is kept and served as the message's attachment): a message; GET there
//   (cursor) gives the conversation with its messages after the cursor.
// - GET /conversations/history/ (cursor): {"issues": [the user's conversations with the newest HISTORY_PAGE
//   messages before the cursor], "has_older_messages"}.
// - POST /issues/{id}/customer-survey/ (rating, feedback): the rating of a conversation (issue or pre-issue) is kept.
// - GET /smart-intents/tree/ (platform_id), /smart-intents/model/ (tree_version): the smart-intent tree ({version,
//   title, hint, intents [{id, server_id, parent_id (none for a top intent), label}]}) and its ranking model, from
//   smart_intents.json beside this file (smartIntents; null serves none: 404), each with an ETag; 304 for
//   If-None-Match.
// The agent's side, for tests (agentMessage, resolve) and by hand:
// - POST /agent/issues/{id}/messages/ (body, type): a message from the agent: type "txt"; "options" with
//   input_type "pill" or "picker", options (one title a line), required, skip_label and title; "file" with
//   file_name and content_type, body being the file's text, served at the message's attachment url; "txt_input" (a
//   typed answer asked for) with keyboard ("text", "email", "number" or "date"), placeholder, required and
//   skip_label; "rsc" (a screenshot asked for), "ra" (an app review asked for) or "rfr" (a reopen asked for).
// - POST /agent/issues/{id}/resolve/: the agent resolves the conversation (state RESOLUTION_ACCEPTED).
// Conversation: {id, local_id, type "issue"/"preissue", state (an IssueState name), title, description, author_name,
// created_at, epoch_time_created_at, csat_rating, csat_feedback, messages}; message: {id, issue_id, type, body,
// refers, origin "mobile" (the app's) or "admin" (the agent's), author, created_at, epoch_time_created_at, and input
// {type, title, required, skip_label, options [{title, data}]} or {keyboard, placeholder, required, skip_label}, or
// attachment {url, file_name, content_type, size}};
// created_at (and cursor) is seconds since the epoch with milliseconds, as the code writes times.
// Assumed, as the classes that build those routes and read the answers are missing: these message and
// conversation paths and keys (snake case, as the database's columns), the config keys, the
// smart-intent paths and the tree's "version".
// The ETag goes out as "ETag", as ConfigFetchTask matches it; the JDK's HttpServer writes "Etag", so this serves
// plain HTTP/1.1 on a socket, one request a connection.
// Tests: SupportStandIn.start(0) gives a running server on a free port (baseUrl(), stop()).
// By hand, from the project dir: java -cp target/classes:<gson jar> standin.support.SupportStandIn [port]
package standin.support;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SupportStandIn {
    static final int HISTORY_PAGE = 50;
    static final Pattern MESSAGES = Pattern.compile("/(issue|preissue)s/([^/]+)/messages/");
    static final Pattern AGENT = Pattern.compile("/agent/issues/([^/]+)/(messages|resolve)/");
    static final Pattern SURVEY = Pattern.compile("/issues/([^/]+)/customer-survey/");
    static final Pattern ATTACHMENT = Pattern.compile("/attachments/([^/]+)/.*");

    final String baseUrl;
    /** The server's settings as /config/ sends them; the ETag follows their content. */
    final JsonObject config = new JsonObject();
    /** The smart-intent tree and model the /smart-intents/ routes serve ({"tree", "model"}); null serves none. */
    public volatile JsonObject smartIntents;
    /** The batches that came to /events/, one form each. */
    final JsonArray events = new JsonArray();

    private final ServerSocket socket;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "support-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Issue> issues = new LinkedHashMap<>();
    /** Answers to writes by their request_id, until /clear-idempotent-cache/ forgets them. */
    private final Map<String, Reply> replies = new HashMap<>();
    /** The files of messages (the agent's, the user's uploads), by their message's id. */
    private final Map<String, byte[]> files = new HashMap<>();
    private long lastId;
    private long lastTime;

    public static SupportStandIn start(int port) throws IOException {
        SupportStandIn support = new SupportStandIn(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        // Not a daemon, as the JDK's HttpServer's dispatcher: a server started by hand keeps running.
        new Thread(support::accept, "support-stand-in-accept").start();
        return support;
    }

    public static void main(String[] args) throws IOException {
        SupportStandIn support = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Support stand-in listening on " + support.baseUrl());
    }

    private SupportStandIn(ServerSocket socket) throws IOException {
        this.socket = socket;
        try (InputStream in = SupportStandIn.class.getResourceAsStream("smart_intents.json")) {
            smartIntents = JsonParser.parseString(in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Paths.get("stubs/standin/support/smart_intents.json"))).getAsJsonObject();
        }
        baseUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        config.addProperty("disableAppLaunchEvent", false);
        config.addProperty("enableDefaultConversationalFiling", true);
        config.addProperty("disableInAppConversation", false);
        config.addProperty("requireNameAndEmail", false);
        config.addProperty("profileFormEnable", false);
        config.addProperty("reviewUrl", "market://details?id=live.hatch.kids"); // the app's store page
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        executor.shutdownNow();
    }

    static final class Issue {
        final String user;
        final JsonObject json = new JsonObject();
        final List<JsonObject> messages = new ArrayList<>();

        Issue(String user) {
            this.user = user;
        }
    }

    private Reply route(String method, String path, Map<String, String> form, String ifNoneMatch) {
        String user = form.containsKey("uid") ? form.get("uid") : form.get("did");
        Matcher messages = MESSAGES.matcher(path);
        Matcher agent = AGENT.matcher(path);
        Matcher survey = SURVEY.matcher(path);
        Matcher attachment = ATTACHMENT.matcher(path);
        if (method.equals("GET") && path.equals("/config/")) return config(ifNoneMatch);
        if (method.equals("GET") && (path.equals("/smart-intents/tree/") || path.equals("/smart-intents/model/"))) {
            JsonObject served = smartIntents;
            JsonElement part = served == null ? null : served.get(path.equals("/smart-intents/tree/") ? "tree" : "model");
            if (part == null) throw new Fail(404, "no smart intents");
            return etagged(part, ifNoneMatch);
        }
        if (method.equals("GET") && attachment.matches() && files.containsKey(attachment.group(1))) {
            return new Reply(200, files.get(attachment.group(1)));
        }
        if (method.equals("POST") && agent.matches()) {
            return new Reply(200, agent.group(2).equals("resolve") ? resolve(agent.group(1)) : agentMessage(agent.group(1), form));
        }
        if (method.equals("GET") && path.equals("/conversations/history/")) return new Reply(200, history(user, form.get("cursor")));
        if (method.equals("GET") && messages.matches()) {
            Issue issue = issue(messages);
            long after = millis(form.get("cursor"), Long.MIN_VALUE);
            List<JsonObject> newer = new ArrayList<>();
            for (JsonObject m : issue.messages) if (epoch(m) > after) newer.add(m);
            return new Reply(200, render(issue, newer));
        }
        if (!method.equals("POST")) throw new Fail(404, "no such endpoint: " + method + " " + path);
        if (path.equals("/clear-idempotent-cache/")) {
            for (JsonElement id : JsonParser.parseString(form.get("request_ids")).getAsJsonArray()) replies.remove(id.getAsString());
            return new Reply(200, new JsonObject());
        }
        String requestId = form.get("request_id");
        if (requestId != null && replies.containsKey(requestId)) return replies.get(requestId);
        JsonObject answer;
        if (path.equals("/events/")) {
            JsonObject batch = new JsonObject();
            form.forEach(batch::addProperty);
            events.add(batch);
            answer = new JsonObject();
        } else if (path.equals("/issues/")) {
            answer = create(user, "issue", form, form.get("description"));
        } else if (path.equals("/preissues/")) {
            answer = create(user, "preissue", form, form.get("body"));
        } else if (messages.matches()) {
            answer = add(issue(messages), form.get("body"), form.get("type"), form.get("refers"), tick());
            if (form.containsKey("file_content")) {
                attach(answer, form.get("file_name"), URLConnection.guessContentTypeFromName(form.get("file_name")),
                        form.get("file_content").getBytes(StandardCharsets.ISO_8859_1));
            }
        } else if (survey.matches()) {
            JsonObject issue = find(survey.group(1)).json;
            issue.addProperty("csat_rating", Integer.parseInt(form.get("rating")));
            issue.addProperty("csat_feedback", form.get("feedback"));
            answer = issue;
        } else {
            throw new Fail(404, "no such endpoint: " + method + " " + path);
        }
        Reply reply = new Reply(200, answer);
        if (requestId != null) replies.put(requestId, reply);
        return reply;
    }

    private Reply config(String ifNoneMatch) {
        return etagged(config, ifNoneMatch);
    }

    /** The JSON with an ETag that follows its content; 304 when If-None-Match holds that ETag. */
    private static Reply etagged(JsonElement json, String ifNoneMatch) {
        byte[] body = json(json);
        String etag = "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"";
        Reply reply = etag.equals(ifNoneMatch) ? new Reply(304, new byte[0]) : new Reply(200, body);
        reply.etag = etag;
        return reply;
    }

    private JsonObject create(String user, String type, Map<String, String> form, String text) {
        Issue issue = new Issue(user);
        long now = tick();
        issue.json.addProperty("id", String.valueOf(++lastId));
        issue.json.addProperty("local_id", form.get("local_id"));
        issue.json.addProperty("type", type);
        issue.json.addProperty("state", "NEW");
        issue.json.addProperty("title", form.get("title"));
        issue.json.addProperty("description", text);
        issue.json.addProperty("author_name", form.get("name"));
        stamp(issue.json, now);
        issues.put(issue.json.get("id").getAsString(), issue);
        if (text != null && !text.isBlank()) add(issue, text, "txt", "", now);
        return render(issue, issue.messages);
    }

    private JsonObject add(Issue issue, String body, String type, String refers, long time) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(++lastId));
        m.add("issue_id", issue.json.get("id"));
        m.addProperty("type", type);
        m.addProperty("body", body);
        m.addProperty("refers", refers);
        m.addProperty("origin", "mobile");
        m.add("author", issue.json.get("author_name"));
        stamp(m, time);
        issue.messages.add(m);
        return m;
    }

    /**
     * The agent's message in the conversation, as POST /agent/issues/{id}/messages/ takes it (see the header): a
     * text, an options question or a file.
     */
    public synchronized JsonObject agentMessage(String issueId, Map<String, String> form) {
        Issue issue = find(issueId);
        String type = form.getOrDefault("type", "txt");
        JsonObject m = add(issue, form.get("body"), type, "", tick());
        m.addProperty("origin", "admin");
        m.addProperty("author", "Agent");
        if (type.equals("options")) {
            JsonObject input = new JsonObject();
            input.addProperty("type", form.getOrDefault("input_type", "pill"));
            input.addProperty("title", form.get("title"));
            input.addProperty("required", Boolean.parseBoolean(form.get("required")));
            input.addProperty("skip_label", form.get("skip_label"));
            JsonArray options = new JsonArray();
            for (String title : form.getOrDefault("options", "").split("\n")) {
                if (title.isBlank()) continue;
                JsonObject option = new JsonObject();
                option.addProperty("title", title.trim());
                JsonObject data = new JsonObject();
                data.addProperty("value", title.trim());
                option.addProperty("data", data.toString());
                options.add(option);
            }
            input.add("options", options);
            m.add("input", input);
        } else if (type.equals("txt_input")) {
            JsonObject input = new JsonObject();
            input.addProperty("keyboard", form.getOrDefault("keyboard", "text"));
            input.addProperty("placeholder", form.get("placeholder"));
            input.addProperty("required", Boolean.parseBoolean(form.get("required")));
            input.addProperty("skip_label", form.get("skip_label"));
            m.add("input", input);
        } else if (type.equals("file")) {
            attach(m, form.get("file_name"), form.getOrDefault("content_type", "application/octet-stream"),
                    form.getOrDefault("body", "").getBytes(StandardCharsets.UTF_8));
            m.addProperty("body", form.get("file_name"));
        }
        return m;
    }

    /** The file is kept, served at the message's attachment url, and listed as its attachment. */
    private void attach(JsonObject m, String fileName, String contentType, byte[] content) {
        String id = m.get("id").getAsString();
        files.put(id, content);
        JsonObject file = new JsonObject();
        file.addProperty("url", baseUrl + "attachments/" + id + "/" + fileName);
        file.addProperty("file_name", fileName);
        file.addProperty("content_type", contentType == null ? "application/octet-stream" : contentType);
        file.addProperty("size", content.length);
        m.add("attachment", file);
    }

    /** The agent resolves the conversation. */
    public synchronized JsonObject resolve(String issueId) {
        Issue issue = find(issueId);
        issue.json.addProperty("state", "RESOLUTION_ACCEPTED");
        return issue.json;
    }

    /** The conversation's rating and feedback as the app sent them; null before a rating. */
    public synchronized JsonObject rating(String issueId) {
        JsonObject issue = find(issueId).json;
        return issue.has("csat_rating") ? issue : null;
    }

    /** A conversation (issue or pre-issue) by its id. */
    private Issue find(String id) {
        Issue issue = issues.get(id);
        if (issue == null) throw new Fail(404, "no such conversation: " + id);
        return issue;
    }

    /** The user's conversations holding the newest HISTORY_PAGE messages created before the cursor. */
    private JsonObject history(String user, String cursor) {
        long before = millis(cursor, Long.MAX_VALUE);
        List<JsonObject> older = new ArrayList<>();
        for (Issue issue : issues.values()) {
            if (!Objects.equals(issue.user, user)) continue;
            for (JsonObject m : issue.messages) if (epoch(m) < before) older.add(m);
        }
        older.sort(Comparator.comparingLong(SupportStandIn::epoch));
        List<JsonObject> page = older.subList(Math.max(0, older.size() - HISTORY_PAGE), older.size());
        JsonArray out = new JsonArray();
        for (Issue issue : issues.values()) {
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject m : issue.messages) if (page.contains(m)) kept.add(m);
            if (!kept.isEmpty()) out.add(render(issue, kept));
        }
        JsonObject o = new JsonObject();
        o.add("issues", out);
        o.addProperty("has_older_messages", older.size() > page.size());
        return o;
    }

    private Issue issue(Matcher path) {
        return find(path.group(2));
    }

    private static JsonObject render(Issue issue, List<JsonObject> messages) {
        JsonObject o = issue.json.deepCopy();
        JsonArray list = new JsonArray();
        messages.forEach(list::add);
        o.add("messages", list);
        return o;
    }

    /** Now in milliseconds, later than every earlier stamp, so created_at cursors never tie. */
    private long tick() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static void stamp(JsonObject o, long time) {
        o.addProperty("created_at", String.format(Locale.US, "%.3f", time / 1000.0));
        o.addProperty("epoch_time_created_at", time);
    }

    private static long epoch(JsonObject o) {
        return o.get("epoch_time_created_at").getAsLong();
    }

    /** A created_at cursor in milliseconds; none when there is no cursor. */
    private static long millis(String cursor, long none) {
        return cursor == null || cursor.isBlank() ? none : Math.round(Double.parseDouble(cursor) * 1000);
    }

    // HTTP plumbing

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket connection = socket.accept();
                executor.execute(() -> exchange(connection));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void exchange(Socket connection) {
        try (connection) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String[] start = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            URI uri = URI.create(start[1]);
            Map<String, String> form = new LinkedHashMap<>();
            readForm(uri.getRawQuery(), form);
            if (headers.containsKey("x-request-id")) form.put("request_id", headers.get("x-request-id"));
            String contentType = headers.getOrDefault("content-type", "");
            if (contentType.startsWith("multipart/form-data")) {
                readMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), form);
            } else {
                readForm(new String(body, StandardCharsets.UTF_8), form);
            }
            Reply reply;
            try {
                synchronized (this) {
                    reply = route(start[0], uri.getPath(), form, headers.get("if-none-match"));
                }
            } catch (Fail f) {
                reply = f.reply();
            } catch (JsonParseException | IllegalStateException | NullPointerException | NumberFormatException e) {
                reply = new Fail(400, "bad request: " + e).reply();
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Fail(500, e.toString()).reply();
            }
            String head = "HTTP/1.1 " + reply.code + (reply.code == 200 ? " OK" : reply.code == 304 ? " Not Modified" : " Error") + "\r\n"
                    + "Content-Type: application/json; charset=utf-8\r\n"
                    + "Content-Length: " + reply.body.length + "\r\n"
                    + (reply.etag == null ? "" : "ETag: " + reply.etag + "\r\n")
                    + "Connection: close\r\n\r\n";
            OutputStream out = connection.getOutputStream();
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            out.write(reply.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no HTTP request; nothing to answer
        }
    }

    /** One header line, without its line end; "" at the end of the headers or of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) if (c != '\r') buf.write(c);
        return buf.toString(StandardCharsets.ISO_8859_1);
    }

    private static void readForm(String text, Map<String, String> form) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /**
     * The fields of a multipart/form-data body; a file part gives its field its file name, and its name and bytes (as
     * ISO-8859-1 text) to file_name and file_content.
     */
    private static void readMultipart(byte[] body, String boundary, Map<String, String> form) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part.substring(0, end));
            if (!name.find()) continue;
            String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            form.put(name.group(1), name.group(3) != null ? name.group(3)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            if (name.group(3) != null) {
                form.put("file_name", name.group(3));
                form.put("file_content", value);
            }
        }
    }

    private static byte[] json(JsonElement json) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(json).getBytes(StandardCharsets.UTF_8);
    }

    static final class Reply {
        final int code;
        final byte[] body;
        String etag;

        Reply(int code, byte[] body) {
            this.code = code;
            this.body = body;
        }

        Reply(int code, JsonElement json) {
            this(code, json(json));
        }
    }

    /** An error answer: its HTTP code and a JSON body with the message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Reply reply() {
            JsonObject body = new JsonObject();
            body.addProperty("message", getMessage());
            return new Reply(code, body);
        }
    }
}
