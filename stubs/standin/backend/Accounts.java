// Stand-in for the app's backend, its accounts part: profiles (an account is a parent profile and its
// children), sign-in grants, bearer tokens with an expiry and refresh tokens, e-mail codes, trials and
// subscriptions, all in memory. Used by BackendStandIn, which routes the HTTP requests here.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.backend.BackendStandIn.Fail;
import standin.backend.BackendStandIn.Req;

final class Accounts {
    static final String DAILY_TRIAL = "hatch.daily-free-trial";

    static final class Profile {
        String id, parentId, name, ageGroup, gender, deviceId, abGroup, avatarUrl;
        /** The address a Google account's ID token names (an e-mail login's address comes from its login). */
        String email;
        Integer birthYear;
        boolean anonymous, deactivated;
        Long activeAt;
        /** Sign-in kind (EMAIL, PHONE, GOOGLE, AMAZON) to the address, number or account it stands for. */
        final Map<String, String> logins = new LinkedHashMap<>();
        // Account-wide, kept on the parent profile:
        final List<Sub> subs = new ArrayList<>();
        final Map<String, Long> offersSeen = new HashMap<>();
        boolean usedFreeTrial, usedNormalTrial;
    }

    static final class Sub {
        String id, platform, productId;
        boolean trial;
        long startsAt, expiresAt;
    }

    static final class Session {
        String profileId, token, refreshToken;
        long expiresAt;
    }

    private final BackendStandIn app;
    private final JsonObject settings;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Profile> profiles = new LinkedHashMap<>();
    private final Map<String, Session> byToken = new HashMap<>();
    private final Map<String, Session> byRefreshToken = new HashMap<>();
    /** E-mail code to {address, expiry millis}. */
    private final Map<String, String[]> emailCodes = new HashMap<>();
    /** Activation token to {sign-in kind, value, anonymous profile id that asked or null, e-mail named or null}. */
    private final Map<String, String[]> activations = new HashMap<>();

    Accounts(BackendStandIn app, JsonObject settings) {
        this.app = app;
        this.settings = settings;
    }

    // Sessions

    /** The profile of a valid, unexpired bearer token; 401 otherwise, so the app refreshes. */
    Profile caller(Req r) {
        Session s = session(r);
        if (s == null || s.expiresAt <= System.currentTimeMillis() / 1000) throw new Fail(401, "missing, unknown or expired token");
        Profile p = profiles.get(s.profileId);
        if (p == null) throw new Fail(404, "no such profile");
        return p;
    }

    private Session session(Req r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "bearer ", 0, 7)) return null;
        return byToken.get(auth.substring(7).trim());
    }

    /** A new bearer token (an unsigned JWT whose payload carries exp) and refresh token for the profile. */
    private JsonObject issue(Profile p) {
        Session s = new Session();
        s.profileId = p.id;
        s.expiresAt = System.currentTimeMillis() / 1000 + app.tokenLifetimeSeconds;
        Base64.Encoder b64 = Base64.getEncoder();
        String payload = "{\"sub\":\"" + p.id + "\",\"exp\":" + s.expiresAt + ",\"jti\":\"" + UUID.randomUUID() + "\"}";
        s.token = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".";
        s.refreshToken = UUID.randomUUID().toString();
        byToken.put(s.token, s);
        byRefreshToken.put(s.refreshToken, s);
        JsonObject o = new JsonObject();
        o.addProperty("token", s.token);
        o.addProperty("refreshToken", s.refreshToken);
        o.addProperty("profileId", p.id);
        o.addProperty("activated", !p.anonymous);
        o.addProperty("abGroup", p.abGroup);
        return o;
    }

    void revoke(String profileId) {
        byToken.values().removeIf(s -> s.profileId.equals(profileId));
        byRefreshToken.values().removeIf(s -> s.profileId.equals(profileId));
    }

    /** auth/token: anonymous, refresh token, e-mail code, phone number + verification, Google or Amazon token. */
    JsonObject token(Req r) {
        JsonObject b = r.json();
        Profile p;
        if (b.has("anonymous") && b.get("anonymous").getAsBoolean()) {
            p = profiles.get(Req.str(b, "profileId"));
            if (p == null || !p.anonymous || p.parentId != null) p = newProfile(null, true, Req.str(b, "abGroup"));
        } else if (b.has("refreshToken")) {
            Session old = byRefreshToken.remove(Req.str(b, "refreshToken"));
            if (old == null) throw new Fail(401, "unknown refresh token");
            byToken.remove(old.token);
            p = profiles.get(old.profileId);
            if (p == null) throw new Fail(401, "the profile is gone");
        } else {
            String kind, value, email = null;
            if (b.has("emailToken")) {
                String[] code = emailCodes.remove(Req.str(b, "emailToken"));
                if (code == null || Long.parseLong(code[1]) < System.currentTimeMillis()) throw new Fail(403, "wrong or expired e-mail code");
                kind = "EMAIL";
                value = code[0];
            } else if (b.has("phoneNumber")) {
                if (blank(Req.str(b, "verificationToken"))) throw new Fail(403, "phone number not verified");
                kind = "PHONE";
                value = Req.str(b, "phoneNumber");
            } else if (b.has("googleToken") || b.has("amazonToken")) {
                kind = b.has("googleToken") ? "GOOGLE" : "AMAZON";
                value = Req.str(b, kind.equals("GOOGLE") ? "googleToken" : "amazonToken");
                if (blank(value)) throw new Fail(403, "empty " + kind + " token");
                if (kind.equals("GOOGLE")) {
                    // An ID token (a JWT): the account is the one its claims name, whichever token text it comes in.
                    JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(value.split("\\.")[1]),
                            StandardCharsets.UTF_8)).getAsJsonObject();
                    value = Req.str(claims, "sub");
                    email = Req.str(claims, "email");
                }
            } else {
                throw new Fail(400, "no grant the stand-in knows in this request");
            }
            p = find(kind, value);
            if (p == null) {
                String activation = UUID.randomUUID().toString();
                Session asking = session(r);
                activations.put(activation, new String[]{kind, value, asking == null ? null : asking.profileId, email});
                Fail noUser = new Fail(404, "no user signed up with this " + kind);
                noUser.body.addProperty("activationToken", activation);
                throw noUser;
            }
        }
        if (root(p).deactivated) throw new Fail(403, "the account is deactivated");
        return issue(p);
    }

    JsonObject emailToken(Req r) {
        String email = Req.str(r.json(), "email");
        if (email == null || !email.contains("@")) throw new Fail(400, "not an e-mail address: " + email);
        String code = String.format("%05d", random.nextInt(100000));
        long expiry = System.currentTimeMillis() + settings.get("emailCodeLifetimeSeconds").getAsLong() * 1000;
        emailCodes.put(code, new String[]{email, Long.toString(expiry)});
        // No mail goes out: the code is only printed to standard output, where a real sign-in code
        // would arrive by e-mail, and lastEmailCode looks up the newest one for an address.
        System.out.println("[backend stand-in] mail to " + email + ": your sign-in code is " + code);
        return new JsonObject();
    }

    String lastEmailCode(String email) {
        String last = null;
        long latest = 0;
        for (Map.Entry<String, String[]> e : emailCodes.entrySet()) {
            if (e.getValue()[0].equals(email) && Long.parseLong(e.getValue()[1]) > latest) {
                last = e.getKey();
                latest = Long.parseLong(e.getValue()[1]);
            }
        }
        return last;
    }

    JsonObject switchProfile(Req r) {
        Profile me = caller(r);
        Profile target = profiles.get(Req.str(r.json(), "switchToProfileId"));
        if (target == null || root(target) != root(me)) throw new Fail(403, "not a profile of this family");
        return issue(target);
    }

    JsonObject logout(Req r) {
        Session s = session(r);
        if (s != null) {
            byToken.remove(s.token);
            byRefreshToken.remove(s.refreshToken);
        }
        return new JsonObject();
    }

    // Profiles

    /** POST profiles: signs up the login behind an activation token (or a verified phone number). */
    JsonObject createProfile(Req r) {
        JsonObject b = r.json();
        String[] login;
        if (b.has("activationToken")) {
            login = activations.remove(Req.str(b, "activationToken"));
            if (login == null) throw new Fail(403, "unknown activation token");
        } else if (!blank(Req.str(b, "verificationToken")) && !blank(Req.str(b, "phoneNumber"))) {
            login = new String[]{"PHONE", Req.str(b, "phoneNumber"), null};
        } else {
            throw new Fail(400, "an activation token or a verified phone number is needed");
        }
        if (find(login[0], login[1]) != null) throw new Fail(409, "already signed up");
        // The anonymous account that asked becomes the new account, keeping its children and trials.
        Profile p = login[2] == null ? null : profiles.get(login[2]);
        if (p != null) p = root(p);
        if (p == null || !p.anonymous) p = newProfile(null, false, Req.str(b, "abGroup"));
        p.anonymous = false;
        p.logins.put(login[0], login[1]);
        if (login.length > 3 && login[3] != null) p.email = login[3];
        if (!blank(Req.str(b, "name"))) p.name = Req.str(b, "name");
        for (Profile child : family(p)) child.anonymous = false;
        return issue(p);
    }

    JsonObject update(Req r) {
        Profile p = caller(r);
        JsonObject b = r.json();
        if (!blank(Req.str(b, "name"))) p.name = Req.str(b, "name");
        if (b.has("gender")) p.gender = Req.str(b, "gender");
        if (b.has("birthYear")) p.birthYear = b.get("birthYear").isJsonNull() ? null : b.get("birthYear").getAsInt();
        if (b.has("deviceId")) p.deviceId = Req.str(b, "deviceId");
        return render(p);
    }

    /** A parent takes its whole family with it; a child goes alone. */
    JsonObject delete(Req r) {
        Profile p = caller(r);
        for (Profile gone : p.parentId == null ? family(p) : List.of(p)) {
            profiles.remove(gone.id);
            revoke(gone.id);
        }
        return new JsonObject();
    }

    JsonObject deactivate(Req r) {
        Profile root = root(caller(r));
        root.deactivated = true;
        for (Profile p : family(root)) revoke(p.id);
        return new JsonObject();
    }

    /** Multipart upload, part "file": the image is kept and served from this server. */
    JsonObject avatar(Req r) {
        Profile p = caller(r);
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new Fail(400, "a multipart body is needed");
        String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : text.indexOf("\r\n" + boundary, start + 4);
        if (end < 0) throw new Fail(400, "no part named file");
        String path = "/files/avatars/" + p.id + "-" + UUID.randomUUID() + ".png";
        app.putFile(path, Arrays.copyOfRange(r.body, start + 4, end));
        p.avatarUrl = app.baseUrl + path.substring(1);
        return render(p);
    }

    JsonObject ping(Req r) {
        caller(r).activeAt = System.currentTimeMillis();
        return new JsonObject();
    }

    JsonObject family(Req r) {
        JsonArray results = new JsonArray();
        for (Profile p : family(root(caller(r)))) results.add(render(p));
        JsonObject o = new JsonObject();
        o.add("results", results);
        return o;
    }

    /** A free account gets one child; a paid one up to maxChildProfiles. */
    JsonObject createChild(Req r) {
        Profile me = caller(r);
        if (me.parentId != null) throw new Fail(403, "switch to the parent profile first");
        JsonObject b = r.json();
        String name = Req.str(b, "name"), ageGroup = Req.str(b, "ageGroup");
        if (blank(name)) throw new Fail(400, "a name is needed");
        if (!List.of("TODDLER", "JUNIOR", "CHAMPION").contains(ageGroup)) throw new Fail(400, "unknown age group: " + ageGroup);
        int children = family(me).size() - 1;
        if (children >= (paid(me) ? settings.get("maxChildProfiles").getAsInt() : 1)) {
            throw new Fail(403, "no more child profiles for this account");
        }
        Profile child = newProfile(me.id, me.anonymous, me.abGroup);
        child.name = name;
        child.ageGroup = ageGroup;
        return render(child);
    }

    private Profile newProfile(String parentId, boolean anonymous, String abGroup) {
        Profile p = new Profile();
        p.id = UUID.randomUUID().toString();
        p.parentId = parentId;
        p.anonymous = anonymous;
        p.abGroup = blank(abGroup) ? settings.get("abGroup").getAsString() : abGroup;
        profiles.put(p.id, p);
        return p;
    }

    private Profile find(String kind, String value) {
        for (Profile p : profiles.values()) {
            if (p.parentId == null && value.equals(p.logins.get(kind))) return p;
        }
        return null;
    }

    Profile root(Profile p) {
        return p.parentId == null ? p : profiles.get(p.parentId);
    }

    /** The parent first, then its children. */
    private List<Profile> family(Profile root) {
        List<Profile> out = new ArrayList<>();
        out.add(root);
        for (Profile p : profiles.values()) if (root.id.equals(p.parentId)) out.add(p);
        return out;
    }

    /** The app's OwnProfile; subscriptions and trial state are the account's. */
    JsonObject render(Profile p) {
        Profile root = root(p);
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("_id", p.id);
        o.addProperty("name", p.name);
        if (p.avatarUrl != null) {
            JsonObject avatar = new JsonObject();
            avatar.addProperty("_id", p.avatarUrl.substring(p.avatarUrl.lastIndexOf('/') + 1));
            avatar.addProperty("url", p.avatarUrl);
            o.add("avatar", avatar);
        }
        o.addProperty("anonymous", p.anonymous);
        o.addProperty("email", p.logins.getOrDefault("EMAIL", p.email));
        if (p.logins.containsKey("PHONE")) {
            o.addProperty("phoneNumber", p.logins.get("PHONE"));
            JsonArray msisdns = new JsonArray();
            msisdns.add(p.logins.get("PHONE"));
            o.add("msisdns", msisdns);
        }
        JsonArray providers = new JsonArray();
        if (p.anonymous) providers.add("ANONYMOUS");
        for (String kind : p.logins.keySet()) providers.add(kind);
        o.add("providers", providers);
        o.addProperty("parentProfile", p.parentId);
        o.addProperty("ageGroup", p.ageGroup);
        o.addProperty("gender", p.gender);
        o.addProperty("birthYear", p.birthYear);
        o.addProperty("deviceId", p.deviceId);
        o.addProperty("abGroup", p.abGroup);
        o.addProperty("activeAt", p.activeAt);
        JsonArray subs = new JsonArray();
        for (Sub s : root.subs) {
            JsonObject sub = new JsonObject();
            sub.addProperty("platform", s.platform);
            sub.addProperty("productId", s.productId);
            sub.addProperty("autoRenewing", false);
            sub.addProperty("expiresAt", s.expiresAt);
            subs.add(sub);
            if (s.productId.equals(DAILY_TRIAL) && s.expiresAt <= now) o.addProperty("dailyFreeTrialEndedAt", s.expiresAt);
        }
        o.add("subscriptions", subs);
        o.addProperty("subscriptionState", paid(root) ? "PREMIUM" : "FREE");
        o.addProperty("usedFreeTrial", root.usedFreeTrial);
        return o;
    }

    // Subscriptions and trials

    boolean paid(Profile root) {
        for (Sub s : root.subs) if (!s.trial && s.expiresAt > System.currentTimeMillis()) return true;
        return false;
    }

    /** Paid, or in a running trial. */
    boolean entitled(Profile root) {
        for (Sub s : root.subs) if (s.expiresAt > System.currentTimeMillis()) return true;
        return false;
    }

    /**
     * The trial (once per account, trialSubscriptionDuration, or anonTrialSubscriptionDuration while anonymous)
     * or the daily allowance (freeDailyTrialDuration, once a day in UTC; asking again while it runs gives it back).
     */
    JsonObject promotion(Req r, boolean daily) {
        Profile root = root(caller(r));
        long now = System.currentTimeMillis();
        if (paid(root)) throw new Fail(409, "the account has a paid subscription");
        String duration;
        if (daily) {
            duration = Req.str(app.configs, "freeDailyTrialDuration");
            if (blank(duration)) throw new Fail(404, "there is no daily allowance");
            for (Iterator<Sub> it = root.subs.iterator(); it.hasNext(); ) {
                Sub s = it.next();
                if (!s.productId.equals(DAILY_TRIAL)) continue;
                if (s.expiresAt > now) return purchase(s);
                if (day(s.startsAt).equals(day(now))) throw new Fail(403, "today's allowance is used up");
                it.remove();
            }
        } else {
            if (root.usedNormalTrial) throw new Fail(409, "the trial was used already");
            duration = Req.str(app.configs, root.anonymous ? "anonTrialSubscriptionDuration" : "trialSubscriptionDuration");
            if (blank(duration)) throw new Fail(404, "there is no trial");
            root.usedNormalTrial = true;
        }
        Sub s = new Sub();
        s.id = UUID.randomUUID().toString();
        s.platform = root.anonymous ? "ANON_PROMOTION" : "PROMOTION";
        s.productId = daily ? DAILY_TRIAL : settings.get("trialProductId").getAsString();
        s.trial = true;
        s.startsAt = now;
        s.expiresAt = now + millis(duration, now);
        root.subs.add(s);
        root.usedFreeTrial = true;
        return purchase(s);
    }

    JsonObject dailyPromotion(Req r) {
        for (Sub s : root(caller(r)).subs) {
            if (s.id.equals(r.param(0)) && s.productId.equals(DAILY_TRIAL)) return purchase(s);
        }
        throw new Fail(404, "no such daily promotion");
    }

    /** The app's PurchaseDetails, plus the subscription's _id for daily-promotion/{id}. */
    private static JsonObject purchase(Sub s) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", s.id);
        o.addProperty("autoRenewing", false);
        o.addProperty("trial", s.trial);
        o.addProperty("platform", s.platform);
        o.addProperty("startsAt", s.startsAt);
        o.addProperty("expiresAt", s.expiresAt);
        return o;
    }

    /** An ISO-8601 duration (PT30M, P7D, P1M) in milliseconds from the given time. */
    private static long millis(String iso, long from) {
        try {
            return Duration.parse(iso).toMillis();
        } catch (DateTimeParseException e) {
            Instant start = Instant.ofEpochMilli(from);
            return Duration.between(start, start.atZone(ZoneOffset.UTC).plus(Period.parse(iso)).toInstant()).toMillis();
        }
    }

    private static Object day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
