// Stand-in for the app's backend (client-api, billing-api, stream-api), which can't be had here: a small
// HTTP server on this machine that keeps its state in memory and does the work of each endpoint the app
// reaches. Content (configs, rooms, items, offers, data centres) comes from data.json beside this file.
// Tests: BackendStandIn.start(0) gives a running server on a free port (baseUrl(), stop()).
// By hand, from the project dir: java -cp target/classes:<gson jar> standin.backend.BackendStandIn [port]
package standin.backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BackendStandIn {
    static final String[] ITEM_LAYOUTS = {"ITEM_HERO", "ITEM_GRID", "ITEM_WIDE", "ITEM_PORTRAIT", "ITEM_FEATURED"};

    final String baseUrl;
    final JsonObject data;
    final JsonObject configs;
    final Accounts accounts;
    /** Settings from data.json; tests may change them while the server runs. */
    public volatile long tokenLifetimeSeconds;
    public volatile long lobbyStepMillis;
    public volatile int minVersionCode;
    public volatile int endOfLifeVersionCode;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final AtomicLong requestIds = new AtomicLong();
    private final Map<String, JsonObject> items = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Lobby> lobbies = new LinkedHashMap<>();
    private final Map<String, Lobby> sessions = new HashMap<>();
    private final Map<String, Long> latencies = new HashMap<>();
    private final JsonArray tracking = new JsonArray();
    private final JsonArray publicTracking = new JsonArray();
    private final JsonArray receipts = new JsonArray();

    public static BackendStandIn start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendStandIn backend = new BackendStandIn(server);
        server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + backend.baseUrl());
    }

    private BackendStandIn(HttpServer server) throws IOException {
        this.server = server;
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        data = JsonParser.parseString(readData().replace("{base}/", baseUrl)).getAsJsonObject();
        configs = data.getAsJsonObject("configs");
        JsonObject settings = data.getAsJsonObject("settings");
        tokenLifetimeSeconds = settings.get("tokenLifetimeSeconds").getAsLong();
        lobbyStepMillis = settings.get("lobbyStepMillis").getAsLong();
        minVersionCode = settings.get("minVersionCode").getAsInt();
        endOfLifeVersionCode = settings.get("endOfLifeVersionCode").getAsInt();
        accounts = new Accounts(this, settings);
        for (JsonElement e : data.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            String id = item.get("_id").getAsString();
            if (!item.has("art")) {
                JsonArray art = new JsonArray();
                for (String layout : ITEM_LAYOUTS) art.add(image(id + "-" + layout, layout));
                item.add("art", art);
            }
            items.put(id, item);
        }
        for (JsonElement e : data.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            String id = room.get("_id").getAsString();
            if (!room.has("icon")) room.add("icon", image(id + "-icon", null));
            if (!room.has("headerImage")) room.add("headerImage", image(id + "-header", null));
            for (JsonElement b : room.getAsJsonArray("blocks")) {
                JsonObject block = b.getAsJsonObject();
                if (block.get("type").getAsString().equals("ROOM_LINK") && !block.has("assets")) {
                    JsonArray assets = new JsonArray();
                    assets.add(image(block.get("_id").getAsString() + "-v", "VERTICAL_ROOM_LINK"));
                    assets.add(image(block.get("_id").getAsString() + "-h", "HORIZONTAL_ROOM_LINK"));
                    block.add("assets", assets);
                }
            }
        }
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last sign-in code mailed to this address (also printed to stdout), or null. */
    public synchronized String lastEmailCode(String email) {
        return accounts.lastEmailCode(email);
    }

    /** Ends the profile's sessions, as the service does when it signs a user out: its tokens are refused from now on. */
    public synchronized void endSessions(String profileId) {
        accounts.revoke(profileId);
    }

    /** What the app sent to tracking, public/tracking and the store subscription endpoints. */
    public synchronized JsonArray tracking() {
        return tracking.deepCopy();
    }

    public synchronized JsonArray publicTracking() {
        return publicTracking.deepCopy();
    }

    public synchronized JsonArray receipts() {
        return receipts.deepCopy();
    }

    private static String readData() throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("data.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return new String(Files.readAllBytes(Paths.get("stubs/standin/backend/data.json")), StandardCharsets.UTF_8);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req(ex);
            synchronized (this) {
                reply = route(r);
            }
        } catch (Fail f) {
            reply = f.reply();
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            reply = new Fail(400, "bad request: " + e.getMessage()).reply();
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Fail(500, e.toString()).reply();
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("x-request-id", "standin-" + requestIds.incrementAndGet());
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private Reply route(Req r) {
        String p = r.path;
        if (p.startsWith("/files/") && r.method.equals("GET")) {
            byte[] bytes = files.computeIfAbsent(p, BackendStandIn::png);
            return new Reply(200, "image/png", bytes);
        }
        if (p.startsWith("/client-api/1/")) r.rest = p.substring(14);
        else if (p.startsWith("/billing-api/1/")) r.rest = p.substring(15);
        else if (p.startsWith("/stream-api/1/")) r.rest = "stream/" + p.substring(14);
        else throw new Fail(404, "no such path: " + p);
        while (r.rest.endsWith("/")) r.rest = r.rest.substring(0, r.rest.length() - 1);
        String version = r.header("X-Hatch-Version");
        if (version != null && Integer.parseInt(version.trim()) < endOfLifeVersionCode) throw new Fail(480, "this app version has reached its end of life");
        if (version != null && Integer.parseInt(version.trim()) < minVersionCode) throw new Fail(465, "this app version must be updated");

        if (r.is("POST", "auth/token")) return ok(accounts.token(r));
        if (r.is("POST", "auth/email-tokens")) return ok(accounts.emailToken(r));
        if (r.is("POST", "auth/switch-profile")) return ok(accounts.switchProfile(r));
        if (r.is("POST", "auth/logout")) return ok(accounts.logout(r));
        if (r.is("POST", "profiles")) return ok(accounts.createProfile(r));
        if (r.is("GET", "profiles/my")) return ok(accounts.render(accounts.caller(r)));
        if (r.is("PUT", "profiles/my")) return ok(accounts.update(r));
        if (r.is("DELETE", "profiles/my")) return ok(accounts.delete(r));
        if (r.is("POST", "profiles/my/deactivate")) return ok(accounts.deactivate(r));
        if (r.is("POST", "profiles/my/avatar")) return ok(accounts.avatar(r));
        if (r.is("POST", "profiles/my/ping")) return ok(accounts.ping(r));
        if (r.is("GET", "profiles/family-profiles")) return ok(accounts.family(r));
        if (r.is("POST", "profiles/family-profiles")) return ok(accounts.createChild(r));
        if (r.is("POST", "client/subscriptions/promotion")) return ok(accounts.promotion(r, false));
        if (r.is("POST", "client/subscriptions/daily-promotion")) return ok(accounts.promotion(r, true));
        if (r.is("GET", "client/subscriptions/daily-promotion/*")) return ok(accounts.dailyPromotion(r));
        if (r.is("POST", "client/subscriptions/*")) return storeReceipt(r);
        if (r.is("POST", "configs")) return ok(configs);
        if (r.is("GET", "rooms")) return ok(rooms());
        if (r.is("GET", "rooms/*/content")) return ok(roomContent(r.param(0)));
        if (r.is("GET", "items/slug/*")) return ok(itemBySlug(r.param(0)));
        if (r.is("GET", "items/*")) return ok(item(r.param(0)));
        if (r.is("GET", "item-precaches")) return ok(precaches());
        if (r.is("GET", "client/special-offers")) return ok(offers(r));
        if (r.is("POST", "client/special-offers/*/seen")) return ok(offerSeen(r));
        if (r.is("POST", "stream/lobbies/join")) return ok(joinLobby(r));
        if (r.is("POST", "stream/lobbies/leave")) return ok(leaveLobbies(accounts.caller(r)));
        if (r.is("GET", "stream/lobbies/*")) return ok(lobbyJson(lobby(r, lobbies.get(r.param(0)))));
        if (r.is("GET", "stream/game-sessions/*")) return ok(sessionJson(lobby(r, sessions.get(r.param(0)))));
        if (r.is("DELETE", "stream/game-sessions/*")) return ok(endSession(lobby(r, sessions.get(r.param(0)))));
        if (r.is("POST", "stream/game-sessions/play")) return ok(play(r));
        if (r.is("GET", "stream/client/data-centers/latency")) return ok(dataCenters());
        if (r.is("POST", "stream/client/data-centers/latency")) return ok(reportLatency(r));
        if (r.is("POST", "tracking")) return ok(track(tracking, r, accounts.caller(r).id));
        if (r.is("POST", "public/tracking")) return ok(track(publicTracking, r, null));
        if (r.is("GET", "tracking")) return ok(tracking);
        if (r.is("GET", "public/tracking")) return ok(publicTracking);
        throw new Fail(404, "no such endpoint: " + r.method + " " + p);
    }

    // Content

    private JsonArray rooms() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject().deepCopy();
            room.remove("blocks");
            out.add(room);
        }
        return out;
    }

    /** A room is found by its _id or its permanent roomId. */
    private JsonObject roomContent(String id) {
        for (JsonElement e : data.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (!id.equals(room.get("_id").getAsString()) && !id.equals(room.get("roomId").getAsString())) continue;
            JsonArray blocks = new JsonArray();
            for (JsonElement b : room.getAsJsonArray("blocks")) {
                JsonObject block = b.getAsJsonObject().deepCopy();
                JsonArray blockItems = new JsonArray();
                JsonElement ids = block.remove("itemIds");
                if (ids != null) for (JsonElement i : ids.getAsJsonArray()) blockItems.add(item(i.getAsString()));
                block.add("items", blockItems);
                blocks.add(block);
            }
            JsonObject out = new JsonObject();
            out.add("blocks", blocks);
            return out;
        }
        throw new Fail(404, "no such room: " + id);
    }

    private JsonObject item(String id) {
        JsonObject item = items.get(id);
        if (item == null) throw new Fail(404, "no such item: " + id);
        return item;
    }

    private JsonObject itemBySlug(String slug) {
        for (JsonObject item : items.values()) {
            if (item.has("slug") && item.get("slug").getAsString().equals(slug)) return item;
        }
        throw new Fail(404, "no such item slug: " + slug);
    }

    /** One precache bundle per item that has a package: its art, fetched from this server. */
    private JsonObject precaches() {
        JsonArray results = new JsonArray();
        for (JsonObject item : items.values()) {
            JsonObject content = item.getAsJsonObject("content");
            if (content == null || !content.has("packageName")) continue;
            JsonObject bundle = new JsonObject();
            bundle.addProperty("item", item.get("_id").getAsString());
            bundle.addProperty("packageName", content.get("packageName").getAsString());
            bundle.addProperty("priority", item.has("precachePriority") && item.get("precachePriority").getAsBoolean());
            JsonArray assets = new JsonArray();
            for (JsonElement art : item.getAsJsonArray("art")) {
                JsonObject asset = new JsonObject();
                asset.add("url", art.getAsJsonObject().get("url"));
                assets.add(asset);
            }
            bundle.add("assets", assets);
            results.add(bundle);
        }
        JsonObject out = new JsonObject();
        out.add("results", results);
        return out;
    }

    /** Offers for accounts without a paid subscription; once seen, an offer runs for its durationSeconds. */
    private JsonArray offers(Req r) {
        Accounts.Profile root = accounts.root(accounts.caller(r));
        JsonArray out = new JsonArray();
        if (accounts.paid(root)) return out;
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("offers")) {
            JsonObject offer = e.getAsJsonObject().deepCopy();
            long duration = offer.remove("durationSeconds").getAsLong() * 1000;
            Long seen = root.offersSeen.get(offer.get("_id").getAsString());
            if (seen != null) {
                JsonObject timestamps = new JsonObject();
                timestamps.addProperty("seenAt", seen);
                timestamps.addProperty("expiresAt", seen + duration);
                timestamps.addProperty("expiresInSeconds", Math.max(0, (seen + duration - now) / 1000));
                offer.add("timestamps", timestamps);
            }
            out.add(offer);
        }
        return out;
    }

    private JsonObject offerSeen(Req r) {
        Accounts.Profile root = accounts.root(accounts.caller(r));
        for (JsonElement e : data.getAsJsonArray("offers")) {
            String id = e.getAsJsonObject().get("_id").getAsString();
            if (id.equals(r.param(0))) {
                root.offersSeen.putIfAbsent(id, System.currentTimeMillis());
                return new JsonObject();
            }
        }
        throw new Fail(404, "no such offer: " + r.param(0));
    }

    /** No store can vouch for a purchase here: the receipt is kept and the account stays unpaid. */
    private Reply storeReceipt(Req r) {
        String platform = r.param(0);
        if (!platform.equals("google") && !platform.equals("samsung") && !platform.equals("amazon")) {
            throw new Fail(404, "no such store: " + platform);
        }
        JsonObject receipt = new JsonObject();
        receipt.addProperty("platform", platform.toUpperCase());
        receipt.addProperty("profileId", accounts.caller(r).id);
        receipt.addProperty("receivedAt", System.currentTimeMillis());
        receipt.add("receipt", r.json());
        receipts.add(receipt);
        throw new Fail(402, "no store can vouch for this purchase here; the account stays unpaid");
    }

    // Game sessions: a lobby looks for players, then waits for a server, then is in game with a running
    // session; each stage lasts lobbyStepMillis.

    static final class Lobby {
        String id, session, item, version, profile, packageName;
        long created;
        boolean ended;
        Long playedAt;
    }

    private JsonObject joinLobby(Req r) {
        Accounts.Profile me = accounts.caller(r);
        JsonObject body = r.json();
        JsonObject item = item(Req.str(body, "itemId"));
        if (item.has("requiredSubscriptionLevel") && item.get("requiredSubscriptionLevel").getAsString().equals("PREMIUM")
                && !accounts.entitled(accounts.root(me))) {
            throw new Fail(403, "this game needs a subscription or a running trial");
        }
        leaveLobbies(me);
        Lobby lobby = new Lobby();
        lobby.id = UUID.randomUUID().toString();
        lobby.session = UUID.randomUUID().toString();
        lobby.item = item.get("_id").getAsString();
        lobby.version = body.has("itemVersionId") ? Req.str(body, "itemVersionId") : Req.str(item, "itemVersionId");
        lobby.profile = me.id;
        JsonObject content = item.getAsJsonObject("content");
        lobby.packageName = content == null ? null : Req.str(content, "packageName");
        lobby.created = System.currentTimeMillis();
        lobbies.put(lobby.id, lobby);
        sessions.put(lobby.session, lobby);
        return lobbyJson(lobby);
    }

    private Lobby lobby(Req r, Lobby lobby) {
        if (lobby == null || !lobby.profile.equals(accounts.caller(r).id)) throw new Fail(404, "no such lobby or session");
        return lobby;
    }

    private long stage(Lobby lobby) {
        return (System.currentTimeMillis() - lobby.created) / Math.max(1, lobbyStepMillis);
    }

    private JsonObject lobbyJson(Lobby lobby) {
        long stage = stage(lobby);
        JsonObject o = new JsonObject();
        o.addProperty("_id", lobby.id);
        o.addProperty("state", stage == 0 ? "LOOKING_FOR_PLAYERS" : stage == 1 ? "WAITING_SERVER" : "IN_GAME");
        o.addProperty("item", lobby.item);
        o.addProperty("itemVersion", lobby.version);
        if (stage > 0) o.addProperty("session", lobby.session);
        JsonArray players = new JsonArray();
        players.add(lobby.profile);
        o.add("players", players);
        o.add("spectators", new JsonArray());
        o.addProperty("minPlayerCount", 1);
        o.addProperty("maxPlayerCount", 1);
        return o;
    }

    /** The game host is this machine; nothing streams from it (the streaming client is a stand-in too). */
    private JsonObject sessionJson(Lobby lobby) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", lobby.session);
        o.addProperty("item", lobby.item);
        o.addProperty("itemVersion", lobby.version);
        o.addProperty("hostname", "127.0.0.1");
        o.addProperty("ip", "127.0.0.1");
        o.addProperty("port", port());
        o.addProperty("packageName", lobby.packageName);
        o.addProperty("state", lobby.ended ? "ENDED" : stage(lobby) >= 2 ? "RUNNING" : "PROVISIONING_SERVER");
        o.addProperty("clientId", lobby.profile);
        o.addProperty("lobby", lobby.id);
        return o;
    }

    private JsonObject endSession(Lobby lobby) {
        lobby.ended = true;
        lobbies.remove(lobby.id);
        return new JsonObject();
    }

    private JsonObject leaveLobbies(Accounts.Profile me) {
        for (Lobby lobby : new ArrayList<>(lobbies.values())) {
            if (lobby.profile.equals(me.id)) endSession(lobby);
        }
        return new JsonObject();
    }

    private JsonObject play(Req r) {
        Lobby lobby = lobby(r, sessions.get(Req.str(r.json(), "sessionId")));
        if (lobby.ended || stage(lobby) < 2) throw new Fail(409, "the session is not running");
        lobby.playedAt = System.currentTimeMillis();
        return new JsonObject();
    }

    private JsonObject dataCenters() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("dataCenters")) {
            JsonObject dc = e.getAsJsonObject().deepCopy();
            dc.addProperty("latency", latencies.getOrDefault(dc.get("dataCenter").getAsString(), -1L));
            list.add(dc);
        }
        JsonObject out = new JsonObject();
        out.add("dataCenters", list);
        return out;
    }

    private JsonObject reportLatency(Req r) {
        for (JsonElement e : JsonParser.parseString(r.text()).getAsJsonArray()) {
            JsonObject dc = e.getAsJsonObject();
            latencies.put(dc.get("dataCenter").getAsString(), dc.get("latency").getAsLong());
        }
        return new JsonObject();
    }

    private JsonObject track(JsonArray store, Req r, String profileId) {
        JsonObject record = new JsonObject();
        record.addProperty("receivedAt", System.currentTimeMillis());
        record.addProperty("profileId", profileId);
        record.addProperty("campaign", r.header("x-hatch-campaign"));
        record.add("body", r.json());
        store.add(record);
        return new JsonObject();
    }

    // HTTP plumbing

    /** An image reference served by this server; type is the art layout or asset type it stands for. */
    JsonObject image(String id, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", id);
        o.addProperty("url", baseUrl + "files/" + id + ".png");
        if (type != null) {
            o.addProperty("type", type);
            o.addProperty("mediaType", "IMAGE");
            o.addProperty("name", id + ".png");
        }
        return o;
    }

    void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    private static Reply ok(JsonElement json) {
        return new Reply(200, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** A small one-colour PNG; the colour follows the path. */
    static byte[] png(String path) {
        int size = 64, rgb = path.hashCode() | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) zipped.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static final class Req {
        final String method, path;
        final byte[] body;
        final HttpExchange ex;
        String rest;
        private List<String> params = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            body = ex.getRequestBody().readAllBytes();
        }

        /** Matches the path after the API prefix; "*" takes one segment as a parameter. */
        boolean is(String wantMethod, String pattern) {
            if (!method.equals(wantMethod)) return false;
            String[] want = pattern.split("/"), got = rest.split("/");
            if (want.length != got.length) return false;
            List<String> found = new ArrayList<>();
            for (int i = 0; i < want.length; i++) {
                if (want[i].equals("*")) found.add(got[i]);
                else if (!want[i].equals(got[i])) return false;
            }
            params = found;
            return true;
        }

        String param(int i) {
            return params.get(i);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            return body.length == 0 ? new JsonObject() : JsonParser.parseString(text()).getAsJsonObject();
        }

        static String str(JsonObject o, String name) {
            JsonElement e = o.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** An error answer: its HTTP code and a JSON body with the message (and any fields the app reads). */
    static final class Fail extends RuntimeException {
        final int code;
        final JsonObject body = new JsonObject();

        Fail(int code, String message) {
            super(message);
            this.code = code;
            body.addProperty("message", message);
        }

        Reply reply() {
            return new Reply(code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
