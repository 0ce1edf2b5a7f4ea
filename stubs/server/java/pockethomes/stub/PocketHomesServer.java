// Stand-in of the app's REST server, for local runs and tests: a small HTTP server on 127.0.0.1
// (JDK com.sun.net.httpserver and Gson only) holding in-memory state seeded from seed.json, the
// file beside this class. Every call of the app's API client is answered from that state.
package pockethomes.stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Each request is read whole into a Req, then handled under the server's lock: a GET for a stored
 * avatar path gets its bytes, and otherwise paths carrying a group or user id are mapped to an
 * {id} route key, with Basic credentials checked against the stored users on every route but the
 * four open account ones. Handlers read and change the shared in-memory lists and answer JSON
 * built by obj and arr. A Fail gives its own status, malformed JSON 400 and other runtime errors
 * 500, each with an errors array. New ids are the highest stored id plus one.
 */
public class PocketHomesServer {
    public static final String ROBOT_EMAIL = "robot@pockethomes.example";
    public static final String DEFAULT_AVATAR = "/img/avatar/default.png";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern GROUP_PATH = Pattern.compile("/groups/(\\w+)/([^/]+)\\.json");
    private static final Pattern USER_PATH = Pattern.compile("/user/([^/]+)/view\\.json");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "/users/login.json", "/users/signup.json", "/users/reset_password.json", "/users/logout.json"));
    private static final Comparator<ActivityRec> NEWEST_FIRST =
            Comparator.comparing((ActivityRec a) -> a.created).reversed();

    /** Every stored record has a small decimal id kept as a string ("1", "2", ...). */
    public static class Rec {
        public String id;
    }

    public static class UserRec extends Rec {
        public String email, password, first_name, last_name, type, brokerage, default_city, avatar_url,
                current_group_id, notify_comments, notify_saved_search, push_notify_comments, push_notify_saved_search;

        public boolean isRealtor() { return "RLU".equalsIgnoreCase(type); }
    }

    public static class GroupRec extends Rec {
        public String name;
        public boolean archived;
        public List<String> member_ids = new ArrayList<>();
        /** Ratings and comments made in the group since its last acknowledge. */
        public int activity_count;
    }

    /** type is "rlu" for a buyer's request to a realtor (then group_id is null), else null. */
    public static class InvitationRec extends Rec {
        public String unique_id, inviter_id, invitee_email, group_id, type;
    }

    /** A rating ("1000" liked, "0" rejected; comment null) or a comment (rating null) of a listing in a group. */
    public static class ActivityRec extends Rec {
        public String user_id, home_id, group_id, rating, comment, created, modified;
    }

    /** A group's saved search; blank filters are null. community and bedrooms/bathrooms are comma lists. */
    public static class SearchRec extends Rec {
        public String group_id, user_id, city, community, min_price, max_price, min_sqft, max_sqft,
                bedrooms, bathrooms, type, created, modified;
    }

    /** The shape of seed.json. */
    private static class Seed {
        List<UserRec> users; List<GroupRec> groups; List<InvitationRec> invitations; List<JsonObject> listings;
        List<ActivityRec> ratings, comments; List<SearchRec> searches;
    }

    public final List<UserRec> users = new ArrayList<>();
    public final List<GroupRec> groups = new ArrayList<>();
    public final List<InvitationRec> invitations = new ArrayList<>();
    /** The listings as JSON objects (the "Home" of a HomeWrapper), ordered by id. */
    public final List<JsonObject> listings = new ArrayList<>();
    public final List<ActivityRec> ratings = new ArrayList<>();
    public final List<ActivityRec> comments = new ArrayList<>();
    /** Saved searches by group id. */
    public final Map<String, SearchRec> searches = new LinkedHashMap<>();
    /** Ids of the users who asked to talk to a realtor. */
    public final List<String> talkToRealtorRequests = new ArrayList<>();
    /** Emails for which a password reset was asked. */
    public final List<String> passwordResetRequests = new ArrayList<>();
    /** Uploaded avatars by path (the avatar_url), served back on GET. */
    public final Map<String, byte[]> avatars = new HashMap<>();

    private final Map<String, Function<Req, JsonElement>> routes = new HashMap<>();
    private HttpServer http;

    /** Binds 127.0.0.1 on the port (0 = any free one), loads a fresh copy of the seed and starts serving. */
    public static PocketHomesServer start(int port) {
        PocketHomesServer server = new PocketHomesServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws InterruptedException {
        PocketHomesServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    public synchronized UserRec userByEmail(String email) {
        return email == null ? null
                : users.stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    public synchronized GroupRec group(String id) {
        return groups.stream().filter(g -> g.id.equals(id)).findFirst().orElse(null);
    }

    /** Puts the state back to the seed; tests call it before each test. */
    public synchronized void reset() {
        for (Collection<?> c : Arrays.asList(users, groups, invitations, listings, ratings, comments,
                talkToRealtorRequests, passwordResetRequests)) c.clear();
        searches.clear();
        avatars.clear();
        InputStream in = Objects.requireNonNull(PocketHomesServer.class.getResourceAsStream("seed.json"),
                "seed.json not found beside PocketHomesServer.class");
        try (Reader reader = new InputStreamReader(in, UTF_8)) {
            Seed seed = GSON.fromJson(reader, Seed.class);
            users.addAll(seed.users);
            groups.addAll(seed.groups);
            invitations.addAll(seed.invitations);
            listings.addAll(seed.listings);
            ratings.addAll(seed.ratings);
            comments.addAll(seed.comments);
            for (SearchRec s : seed.searches) searches.put(s.group_id, s);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        listings.sort(Comparator.comparingInt(l -> Integer.parseInt(s(l, "id"))));
    }

    private PocketHomesServer() {
        reset();

        on("/users/login.json", this::login);
        on("/users/logout.json", r -> new JsonObject());
        on("/users/signup.json", this::signup);
        on("/users/reset_password.json", this::resetPassword);
        on("/user/edit.json", this::updateUser);
        on("/users/edit_password.json", this::changePassword);
        on("/users/edit_notifications.json", r -> done(() -> setFlags(r.me, o(r.json(), "User"))));
        on("/users/upload_avatar.json", this::uploadAvatar);
        on("/user/{id}/view.json", this::userDetails);

        on("/groups/add.json", this::createGroup);
        on("/groups/view/{id}.json", r -> obj("errors", arr(), "group", groupWithUsers(memberGroup(r, r.pathId, 404))));
        on("/groups/get_activity/{id}.json", this::activityFeed);
        on("/groups/acknowledge/{id}.json", r -> done(() -> memberGroup(r, r.pathId, 403).activity_count = 0));
        on("/groups/leave/{id}.json", r -> done(() -> removeMember(memberGroup(r, r.pathId, 403), r.me)));
        on("/groups/archive/{id}.json", r -> done(() -> realtorGroup(r).archived = true));
        on("/groups/unarchive/{id}.json", r -> done(() -> realtorGroup(r).archived = false));
        on("/groups/rename/{id}.json", this::rename);
        on("/groups/remove_user/{id}.json", this::removeUser);
        on("/groups/join.json", this::join);
        on("/groups/decline.json", r -> done(() -> invitations.remove(invitationFor(r))));
        on("/groups/robot.json", this::pairWithRobot);
        on("/groups/talk_to_realtor.json", r -> done(() -> talkToRealtorRequests.add(r.me.id)));
        on("/invitations.json", r -> obj("invitations", invitationsFor(r.me)));
        on("/invitations/add.json", this::invite);

        on("/comments/add.json", this::addCommentOrRating);
        on("/homes/listing/index.json", this::listingDetails);
        on("/homes/options.json", r -> obj("types", distinct("type"), "divisions", distinct("division"),
                "communities", distinct("community")));
        on("/search.json", this::search);
        on("/homes/search_matching_ids.json", r -> countAndIds(matching(r.q)));
        on("/homes/search_homes_by_ids.json", this::homesByIds);
        on("/homes/new_homes_count_and_id.json", r -> countAndIds(newHomes(memberGroup(r, r.q.get("group_id"), 403))));
        on("/homes/homes_for_you.json", this::homesForYou);
        on("/searches/save.json", this::saveSearch);
        on("/searches/load.json", r -> {
            GroupRec g = memberGroup(r, s(r.json(), "group_id"), 403);
            SearchRec s = searches.get(g.id);
            return obj("notify_saved_search", r.me.notify_saved_search,
                    "result", obj("Search", s == null ? obj("group_id", g.id) : GSON.toJsonTree(s)));
        });
    }

    private void on(String path, Function<Req, JsonElement> handler) { routes.put(path, handler); }

    /** Runs an action whose answer is {}. */
    private static JsonElement done(Runnable action) {
        action.run();
        return new JsonObject();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** An answer other than 200: its status and {"errors":[message]}. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message, null, false, false);
            this.status = status;
        }
    }

    private static final class Req {
        final String method, path, contentType, authorization;
        final Map<String, String> q;
        final byte[] raw;
        String pathId;
        UserRec me;
        private JsonObject json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            authorization = ex.getRequestHeaders().getFirst("Authorization");
            q = query(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            raw = out.toByteArray();
        }

        /** The body as a JSON object; an empty body reads as {}. */
        JsonObject json() {
            if (json == null) {
                String text = new String(raw, UTF_8).trim();
                JsonElement e = text.isEmpty() ? new JsonObject() : GSON.fromJson(text, JsonElement.class);
                if (e == null || !e.isJsonObject()) throw new Fail(400, "Expected a JSON object");
                json = e.getAsJsonObject();
            }
            return json;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req r = new Req(ex);
            synchronized (this) {
                byte[] image = "GET".equals(r.method) ? avatars.get(r.path) : null;
                if (image != null) type = "image/jpeg";
                out = image != null ? image : GSON.toJson(route(r)).getBytes(UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            out = errors(f.getMessage());
        } catch (JsonParseException e) {
            status = 400;
            out = errors("Malformed JSON: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out = errors(e.toString());
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream body = ex.getResponseBody()) {
            body.write(out);
        }
    }

    private static byte[] errors(String message) { return GSON.toJson(obj("errors", arr(message))).getBytes(UTF_8); }

    private JsonElement route(Req r) {
        String key = r.path;
        Matcher m = GROUP_PATH.matcher(key);
        if (m.matches()) {
            r.pathId = m.group(2);
            key = "/groups/" + m.group(1) + "/{id}.json";
        } else if ((m = USER_PATH.matcher(key)).matches()) {
            r.pathId = m.group(1);
            key = "/user/{id}/view.json";
        }
        Function<Req, JsonElement> handler = routes.get(key);
        if (handler == null) throw new Fail(404, "Not found");
        if (!OPEN.contains(key)) r.me = authenticate(r.authorization);
        return handler.apply(r);
    }

    /** The user of Basic credentials "email:password". */
    private UserRec authenticate(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
            throw new Fail(401, "Authentication required");
        }
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Fail(401, "Malformed credentials");
        }
        int colon = pair.indexOf(':');
        UserRec u = colon < 0 ? null : userByEmail(pair.substring(0, colon));
        if (u == null || !u.password.equals(pair.substring(colon + 1))) {
            throw new Fail(401, "Invalid email or password");
        }
        return u;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** The bytes of the named part of a multipart/form-data body, or null. */
    private static byte[] part(byte[] body, String contentType, String name) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!m.find()) return null;
        byte[] delimiter = ("--" + m.group(1)).getBytes(ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(ISO_8859_1);
        for (int at = indexOf(body, delimiter, 0); at >= 0; ) {
            int start = at + delimiter.length, next = indexOf(body, delimiter, start);
            if (next < 0) return null;
            int headEnd = indexOf(body, blankLine, start);
            if (headEnd > 0 && headEnd < next
                    && new String(body, start, headEnd - start, ISO_8859_1).contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- accounts

    private JsonElement login(Req r) {
        JsonObject b = o(r.json(), "User");
        UserRec u = userByEmail(s(b, "email"));
        if (u == null || !u.password.equals(s(b, "password"))) {
            throw new Fail(401, "Invalid email or password, try again");
        }
        return obj("user", userJson(u), "invitation", invitationsFor(u));
    }

    /** Field errors come back with 200 as {"errors":{"field":["message"]}}. */
    private JsonElement signup(Req r) {
        JsonObject b = o(r.json(), "User");
        String email = trim(s(b, "email")), password = s(b, "password"), firstName = trim(s(b, "first_name"));
        Map<String, String> problems = new LinkedHashMap<>();
        if (blank(email)) problems.put("email", "Please enter your email address");
        else if (!EMAIL.matcher(email).matches()) problems.put("email", "Please enter a valid email address");
        else if (userByEmail(email) != null) problems.put("email", "This email is already registered");
        if (blank(password)) problems.put("password", "Please enter a password");
        else if (!password.equals(s(b, "verify_password"))) problems.put("verify_password", "Passwords do not match");
        if (blank(firstName)) problems.put("first_name", "Please enter your first name");
        if (!problems.isEmpty()) {
            JsonObject e = new JsonObject();
            problems.forEach((field, message) -> e.add(field, arr(message)));
            return obj("errors", e);
        }
        UserRec u = new UserRec();
        u.id = nextId(users);
        u.email = email;
        u.password = password;
        u.first_name = firstName;
        u.last_name = orEmpty(trim(s(b, "last_name")));
        u.type = "rlu".equalsIgnoreCase(s(b, "type")) ? "RLU" : "HB";
        u.brokerage = orEmpty(trim(s(b, "brokerage")));
        u.default_city = orEmpty(trim(s(b, "city")));
        u.avatar_url = DEFAULT_AVATAR;
        u.current_group_id = "-1";
        u.notify_comments = u.notify_saved_search = u.push_notify_comments = u.push_notify_saved_search = "No";
        setFlags(u, b);
        users.add(u);
        return obj("user", userJson(u), "invitation", invitationsFor(u));
    }

    private JsonElement resetPassword(Req r) {
        String email = trim(s(o(r.json(), "User"), "email"));
        if (userByEmail(email) == null) throw new Fail(404, "No user with that email");
        passwordResetRequests.add(email);
        return new JsonObject();
    }

    private JsonElement updateUser(Req r) {
        UserRec me = r.me;
        JsonObject b = o(r.json(), "User");
        String id = s(b, "id"), email = trim(s(b, "email")), password = s(b, "password");
        if (id != null && !id.equals(me.id)) throw new Fail(403, "You can only edit your own account");
        if (email != null) {
            if (!EMAIL.matcher(email).matches()) throw new Fail(400, "Please enter a valid email address");
            UserRec other = userByEmail(email);
            if (other != null && other != me) throw new Fail(400, "This email is already registered");
            me.email = email;
        }
        me.first_name = or(trim(s(b, "first_name")), me.first_name);
        me.last_name = or(trim(s(b, "last_name")), me.last_name);
        me.default_city = or(trim(s(b, "default_city")), me.default_city);
        me.brokerage = or(trim(s(b, "brokerage")), me.brokerage);
        if (!blank(password)) me.password = password;
        return new JsonObject();
    }

    private JsonElement changePassword(Req r) {
        JsonObject b = o(r.json(), "User");
        String password = s(b, "password");
        if (blank(password)) throw new Fail(400, "Please enter a password");
        if (!password.equals(s(b, "verify_password"))) throw new Fail(400, "Passwords do not match");
        r.me.password = password;
        return new JsonObject();
    }

    /** Sets each of the four notify flags present in b to "Yes" or "No". */
    private static void setFlags(UserRec u, JsonObject b) {
        u.notify_comments = yesNo(s(b, "notify_comments"), u.notify_comments);
        u.notify_saved_search = yesNo(s(b, "notify_saved_search"), u.notify_saved_search);
        u.push_notify_comments = yesNo(s(b, "push_notify_comments"), u.push_notify_comments);
        u.push_notify_saved_search = yesNo(s(b, "push_notify_saved_search"), u.push_notify_saved_search);
    }

    private static String yesNo(String value, String old) {
        return value == null ? old : "yes".equalsIgnoreCase(value.trim()) ? "Yes" : "No";
    }

    private JsonElement uploadAvatar(Req r) {
        byte[] photo = part(r.raw, r.contentType, "data[Avatar][photo]");
        if (photo == null) throw new Fail(400, "No photo in data[Avatar][photo]");
        String path = "/avatars/" + r.me.id + "-" + (avatars.size() + 1) + ".jpg";
        avatars.put(path, photo);
        r.me.avatar_url = path;
        return obj("avatar_url", path);
    }

    private JsonElement userDetails(Req r) {
        if (!r.pathId.equals(r.me.id)) throw new Fail(403, "You can only view your own account");
        return obj("errors", arr(), "user",
                obj("User", userJson(r.me), "Group", arr(groupsOf(r.me).map(this::groupWithUsers))));
    }

    // ---------------------------------------------------------------- groups and invitations

    /** The group of that id, which the caller must be in (else notMemberStatus). */
    private GroupRec memberGroup(Req r, String id, int notMemberStatus) {
        GroupRec g = group(id);
        if (g == null) throw new Fail(404, "Group not found");
        if (!g.member_ids.contains(r.me.id)) {
            throw new Fail(notMemberStatus, notMemberStatus == 404 ? "Group not found" : "You are not in this group");
        }
        return g;
    }

    /** The path's group, for an action only the group's realtor may take. */
    private GroupRec realtorGroup(Req r) {
        GroupRec g = memberGroup(r, r.pathId, 403);
        if (!r.me.isRealtor()) throw new Fail(403, "Only the group's realtor can do that");
        return g;
    }

    /** The group if it exists and the user is in it, else null. */
    private GroupRec groupIfMember(UserRec u, String id) {
        GroupRec g = group(id);
        return g != null && g.member_ids.contains(u.id) ? g : null;
    }

    private Stream<GroupRec> groupsOf(UserRec u) { return groups.stream().filter(g -> g.member_ids.contains(u.id)); }

    private GroupRec newGroup(String name, UserRec... members) {
        GroupRec g = new GroupRec();
        g.id = nextId(groups);
        g.name = name;
        for (UserRec u : members) g.member_ids.add(u.id);
        groups.add(g);
        return g;
    }

    private JsonElement createGroup(Req r) {
        String name = trim(s(o(r.json(), "Group"), "name"));
        if (blank(name)) return obj("errors", arr("Please enter a group name"));
        GroupRec g = newGroup(name, r.me);
        if (r.me.current_group_id == null || "-1".equals(r.me.current_group_id)) r.me.current_group_id = g.id;
        return obj("errors", arr(), "group", groupWithUsers(g));
    }

    private JsonElement rename(Req r) {
        GroupRec g = realtorGroup(r);
        String name = trim(s(o(r.json(), "Group"), "rename"));
        if (blank(name)) throw new Fail(400, "Please enter a group name");
        g.name = name;
        return new JsonObject();
    }

    private JsonElement removeUser(Req r) {
        GroupRec g = realtorGroup(r);
        UserRec u = user(s(r.json(), "user_id"));
        if (u == null || !g.member_ids.contains(u.id)) throw new Fail(404, "That user is not in this group");
        removeMember(g, u);
        return new JsonObject();
    }

    /** Takes u out of g; if g was u's current group, another active group of u (or "-1") becomes current. */
    private void removeMember(GroupRec g, UserRec u) {
        g.member_ids.remove(u.id);
        if (g.id.equals(u.current_group_id)) {
            u.current_group_id = groupsOf(u).filter(x -> !x.archived).map(x -> x.id).findFirst().orElse("-1");
        }
    }

    /** u joins g, which becomes u's current group; a buyer leaves any other group. */
    private void joinGroup(UserRec u, GroupRec g) {
        if (!u.isRealtor()) groupsOf(u).filter(x -> x != g).forEach(x -> x.member_ids.remove(u.id));
        if (!g.member_ids.contains(u.id)) g.member_ids.add(u.id);
        u.current_group_id = g.id;
    }

    private JsonElement pairWithRobot(Req r) {
        UserRec robot = userByEmail(ROBOT_EMAIL);
        GroupRec g = newGroup(blank(r.me.first_name) ? "My Homes" : r.me.first_name + "'s Homes", r.me, robot);
        r.me.current_group_id = g.id;
        return new JsonObject();
    }

    /** The invitation named by ?invitation=unique_id, which must be addressed to the caller. */
    private InvitationRec invitationFor(Req r) {
        String uniqueId = r.q.get("invitation");
        InvitationRec inv = invitations.stream().filter(i -> i.unique_id.equals(uniqueId)).findFirst().orElse(null);
        if (inv == null) throw new Fail(404, "Invitation not found");
        if (!inv.invitee_email.equalsIgnoreCase(r.me.email)) throw new Fail(403, "This invitation is not yours");
        return inv;
    }

    private JsonElement join(Req r) {
        InvitationRec inv = invitationFor(r);
        if ("rlu".equalsIgnoreCase(r.q.get("type"))) {
            joinGroup(user(inv.inviter_id), memberGroup(r, r.q.get("group_id"), 403));
        } else {
            GroupRec g = group(inv.group_id);
            if (g == null) throw new Fail(400, "This invitation is not for a group");
            joinGroup(r.me, g);
        }
        invitations.remove(inv);
        return new JsonObject();
    }

    private JsonElement invite(Req r) {
        JsonObject b = r.json();
        String email = trim(s(b, "email")), type = s(b, "type"), groupId = s(o(b, "Invitation"), "group_id");
        UserRec invitee = userByEmail(email);
        GroupRec g = group(groupId);
        String error = null;
        if (blank(email) || !EMAIL.matcher(email).matches()) error = "Please enter a valid email address";
        else if (email.equalsIgnoreCase(r.me.email)) error = "You can't invite yourself";
        else if (groupId != null && (g == null || !g.member_ids.contains(r.me.id))) error = "You are not in that group";
        else if (g != null && invitee != null && g.member_ids.contains(invitee.id)) error = "That person is already in this group";
        else if ("rlu".equalsIgnoreCase(type) && (invitee == null || !invitee.isRealtor())) error = "No realtor with that email";
        if (error != null) return obj("errors", arr(error));
        InvitationRec inv = new InvitationRec();
        inv.id = nextId(invitations);
        inv.unique_id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        inv.inviter_id = r.me.id;
        inv.invitee_email = email;
        inv.group_id = g == null ? null : g.id;
        inv.type = "rlu".equalsIgnoreCase(type) ? "rlu" : null;
        invitations.add(inv);
        return obj("errors", arr());
    }

    // ---------------------------------------------------------------- homes, ratings and comments

    private JsonElement addCommentOrRating(Req r) {
        JsonObject c = o(r.json(), "Comment");
        GroupRec g = memberGroup(r, s(c, "group_id"), 403);
        JsonObject home = listing(s(c, "home_id"));
        if (home == null) throw new Fail(404, "Home not found");
        String text = trim(s(c, "comment")), rating = trim(s(o(r.json(), "Rating"), "rating"));
        if (blank(text) && blank(rating)) throw new Fail(400, "Nothing to add");
        String homeId = s(home, "id");
        if (!blank(text)) comments.add(newActivity(comments, r.me, g, homeId, null, text));
        if (!blank(rating)) {
            ActivityRec a = newActivity(ratings, r.me, g, homeId, rating, null);
            ratings.removeIf(x -> x.user_id.equals(a.user_id) && x.home_id.equals(homeId) && x.group_id.equals(g.id));
            ratings.add(a);
        }
        return obj("home", wrapper(home, g));
    }

    /** A new rating or comment (not yet stored), counted in the group's activity. */
    private ActivityRec newActivity(List<ActivityRec> into, UserRec u, GroupRec g, String homeId, String rating, String comment) {
        ActivityRec a = new ActivityRec();
        a.id = nextId(into);
        a.user_id = u.id;
        a.home_id = homeId;
        a.group_id = g.id;
        a.rating = rating;
        a.comment = comment;
        a.created = a.modified = activityTime();
        g.activity_count++;
        return a;
    }

    /** Now, or one second after the newest rating or comment, so their order is never a tie. */
    private String activityTime() {
        String now = format(new Date());
        String last = Stream.concat(ratings.stream(), comments.stream()).map(a -> a.created)
                .max(Comparator.naturalOrder()).orElse("");
        if (now.compareTo(last) > 0) return now;
        try {
            return format(new Date(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(last).getTime() + 1000));
        } catch (ParseException e) {
            return now;
        }
    }

    /** Homes the group rated or commented, most recently active first, 10 from ?offset. */
    private JsonElement activityFeed(Req r) {
        GroupRec g = memberGroup(r, r.pathId, 403);
        Map<String, String> latest = new HashMap<>();
        Stream.concat(ratings.stream(), comments.stream()).filter(a -> g.id.equals(a.group_id))
                .forEach(a -> latest.merge(a.home_id, a.created, (x, y) -> x.compareTo(y) >= 0 ? x : y));
        List<String> homeIds = new ArrayList<>(latest.keySet());
        homeIds.sort(Comparator.comparing((String id) -> latest.get(id)).reversed());
        return obj("activities", arr(page(homeIds, intParam(r, "offset", 0)).stream()
                .map(id -> wrapper(listingById(id), g))));
    }

    private JsonElement listingDetails(Req r) {
        String mls = r.q.get("mls-number");
        JsonObject home = listings.stream().filter(l -> s(l, "mls_number").equalsIgnoreCase(mls)).findFirst().orElse(null);
        if (home == null) throw new Fail(404, "Home not found");
        return obj("home", wrapper(home, groupIfMember(r.me, r.q.get("group_id"))));
    }

    private JsonElement search(Req r) {
        List<JsonObject> found = matching(r.q);
        GroupRec g = groupIfMember(r.me, r.q.get("group_id"));
        int pageNo = Math.max(1, intParam(r, "page", 1));
        List<JsonObject> shown = "simplified".equals(r.q.get("view")) ? new ArrayList<>() : page(found, (pageNo - 1) * 10);
        return obj("home_count", found.size(), "homes", arr(shown.stream().map(h -> wrapper(h, g))));
    }

    private static JsonElement countAndIds(List<JsonObject> homes) {
        return obj("home_count", homes.size(), "home_ids", arr(homes.stream().map(h -> s(h, "id"))));
    }

    private JsonElement homesByIds(Req r) {
        GroupRec g = groupIfMember(r.me, r.q.get("group_id"));
        JsonElement ids = r.json().get("Home_id");
        List<JsonObject> found = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject home = id.isJsonPrimitive() ? listingById(id.getAsString()) : null;
                if (home != null) found.add(home);
            }
        }
        return obj("home_count", found.size(), "homes", arr(found.stream().map(h -> wrapper(h, g))));
    }

    private JsonElement homesForYou(Req r) {
        GroupRec g = memberGroup(r, r.q.get("group_id"), 403);
        List<JsonObject> found = newHomes(g);
        int offset = Math.max(0, intParam(r, "offset", 0));
        return obj("homes_count", found.size(), "homes_for_you", arr(page(found, offset).stream().map(h -> wrapper(h, g))),
                "offset", offset);
    }

    private JsonElement saveSearch(Req r) {
        GroupRec g = memberGroup(r, s(r.json(), "group_id"), 403);
        String now = format(new Date());
        SearchRec s = searches.get(g.id);
        if (s == null) {
            s = new SearchRec();
            s.id = nextId(searches.values());
            s.group_id = g.id;
            s.created = now;
            searches.put(g.id, s);
        }
        s.user_id = r.me.id;
        s.modified = now;
        s.city = param(r, "city");
        s.community = param(r, "community");
        s.min_price = param(r, "min-price");
        s.max_price = param(r, "max-price");
        s.min_sqft = param(r, "min-sqft");
        s.max_sqft = param(r, "max-sqft");
        s.bedrooms = param(r, "bedrooms");
        s.bathrooms = param(r, "bathrooms");
        s.type = param(r, "home-type");
        return obj("result", obj("Search", GSON.toJsonTree(s)));
    }

    /** Homes matching the group's saved search that the group has not rated (none without a saved search). */
    private List<JsonObject> newHomes(GroupRec g) {
        SearchRec s = searches.get(g.id);
        if (s == null) return new ArrayList<>();
        Set<String> rated = ratings.stream().filter(a -> g.id.equals(a.group_id)).map(a -> a.home_id).collect(Collectors.toSet());
        return matching(filter(s)).stream().filter(h -> !rated.contains(s(h, "id"))).collect(Collectors.toList());
    }

    /** A saved search as search filters. */
    private static Map<String, String> filter(SearchRec s) {
        Map<String, String> f = new HashMap<>();
        f.put("city", s.city);
        f.put("community", s.community);
        f.put("min-price", s.min_price);
        f.put("max-price", s.max_price);
        f.put("min-sqft", s.min_sqft);
        f.put("max-sqft", s.max_sqft);
        f.put("bedrooms", s.bedrooms);
        f.put("bathrooms", s.bathrooms);
        f.put("home-type", s.type);
        return f;
    }

    /** Listings passing the search filters f (query parameter names; blank = no filter), ordered by id. */
    private List<JsonObject> matching(Map<String, String> f) {
        return listings.stream().filter(h -> anyOf(f.get("city"), s(h, "city"))
                && anyOf(f.get("community"), s(h, "community"))
                && anyOf(f.get("home-type"), s(h, "type"))
                && anyOf(f.get("bedrooms"), s(h, "bedrooms"))
                && anyOf(f.get("bathrooms"), s(h, "bathrooms"))
                && within(f.get("min-price"), f.get("max-price"), s(h, "price"))
                && within(f.get("min-sqft"), f.get("max-sqft"), s(h, "square_footage")))
                .collect(Collectors.toList());
    }

    private static boolean anyOf(String commaList, String value) {
        if (blank(commaList)) return true;
        for (String allowed : commaList.split(",")) {
            if (value != null && allowed.trim().equalsIgnoreCase(value.trim())) return true;
        }
        return false;
    }

    private static boolean within(String min, String max, String value) {
        Double v = number(value), lo = number(min), hi = number(max);
        return (lo == null || v != null && v >= lo) && (hi == null || v != null && v <= hi);
    }

    private static Double number(String s) {
        String digits = s == null ? "" : s.replaceAll("[^0-9.]", "");
        try {
            return digits.isEmpty() ? null : Double.valueOf(digits);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonArray distinct(String field) {
        return arr(listings.stream().map(l -> s(l, field)).filter(v -> !blank(v)).distinct().sorted());
    }

    private JsonObject listingById(String id) {
        return listings.stream().filter(l -> s(l, "id").equals(id)).findFirst().orElse(null);
    }

    /** A listing by mls number, or else by id. */
    private JsonObject listing(String mlsOrId) {
        JsonObject home = listings.stream().filter(l -> s(l, "mls_number").equalsIgnoreCase(mlsOrId)).findFirst().orElse(null);
        return home != null ? home : listingById(mlsOrId);
    }

    // ---------------------------------------------------------------- JSON views of the state

    private JsonObject userJson(UserRec u) {
        return obj("id", u.id, "email", u.email, "first_name", u.first_name, "last_name", u.last_name, "type", u.type,
                "brokerage", u.brokerage, "default_city", u.default_city, "avatar_url", u.avatar_url,
                "current_group_id", u.current_group_id, "groups", arr(groupsOf(u).map(this::groupJson)),
                "notify_comments", u.notify_comments, "notify_saved_search", u.notify_saved_search,
                "push_notify_comments", u.push_notify_comments, "push_notify_saved_search", u.push_notify_saved_search);
    }

    /** The user as nested in ratings, comments and notifications. */
    private JsonObject briefUser(UserRec u) {
        return obj("id", u.id, "first_name", u.first_name, "last_name", u.last_name, "email", u.email,
                "type", u.type, "avatar_url", u.avatar_url);
    }

    private JsonObject groupJson(GroupRec g) {
        SearchRec s = searches.get(g.id);
        return obj("id", g.id, "name", g.name, "is_archived", g.archived ? "1" : "0",
                "new_homes_count", newHomes(g).size(), "activity_feed_count", g.activity_count,
                "search_count", s == null ? 0 : matching(filter(s)).size(), "search_id", s == null ? null : s.id);
    }

    private JsonObject groupWithUsers(GroupRec g) {
        return obj("Group", groupJson(g), "User", arr(g.member_ids.stream().map(this::user).map(this::userJson)));
    }

    private JsonArray invitationsFor(UserRec u) {
        return arr(invitations.stream().filter(i -> i.invitee_email.equalsIgnoreCase(u.email)).map(i -> {
            JsonObject o = obj("Invitation", obj("id", i.id, "unique_id", i.unique_id), "User", userJson(user(i.inviter_id)));
            if (i.group_id != null) o.add("Group", groupJson(group(i.group_id)));
            return o;
        }));
    }

    private JsonObject activityJson(ActivityRec a) {
        boolean isRating = a.rating != null;
        return obj("id", a.id, "user_id", a.user_id, "home_id", a.home_id, "group_id", a.group_id,
                isRating ? "rating" : "comment", isRating ? a.rating : a.comment,
                "created", a.created, "modified", a.modified, "User", briefUser(user(a.user_id)));
    }

    /**
     * A HomeWrapper: the listing with the given group's ratings and comments (none without a group), and one
     * notification per rating or comment, newest first, holding it under its key and {} under the other.
     */
    private JsonObject wrapper(JsonObject home, GroupRec g) {
        String homeId = s(home, "id");
        List<ActivityRec> rs = inGroup(ratings, g, homeId), cs = inGroup(comments, g, homeId);
        List<ActivityRec> all = new ArrayList<>(rs);
        all.addAll(cs);
        all.sort(NEWEST_FIRST);
        JsonArray notifications = arr(all.stream().map(a -> obj(
                "Comment", a.rating == null ? activityJson(a) : new JsonObject(),
                "Rating", a.rating != null ? activityJson(a) : new JsonObject(),
                "User", briefUser(user(a.user_id)))));
        return obj("Home", home, "Photo", arr(), "Rating", arr(rs.stream().map(this::activityJson)),
                "Comment", arr(cs.stream().map(this::activityJson)), "Notifications", notifications);
    }

    private static List<ActivityRec> inGroup(List<ActivityRec> list, GroupRec g, String homeId) {
        return list.stream().filter(a -> g != null && g.id.equals(a.group_id) && homeId.equals(a.home_id))
                .collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- small helpers

    private UserRec user(String id) { return users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null); }

    private static String nextId(Collection<? extends Rec> records) {
        return String.valueOf(records.stream().mapToInt(r -> Integer.parseInt(r.id)).max().orElse(0) + 1);
    }

    private static String format(Date date) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date); }

    /** Ten items from offset. */
    private static <T> List<T> page(List<T> items, int offset) {
        int from = Math.min(Math.max(0, offset), items.size());
        return new ArrayList<>(items.subList(from, Math.min(from + 10, items.size())));
    }

    private static int intParam(Req r, String name, int fallback) {
        try {
            return Integer.parseInt(r.q.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A query parameter, or null when missing or blank. */
    private static String param(Req r, String name) {
        String v = trim(r.q.get(name));
        return blank(v) ? null : v;
    }

    /** JSON object from key, value pairs: null becomes JSON null, JsonElements stay, anything else a string. */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], json(keysAndValues[i + 1]));
        return o;
    }

    private static JsonArray arr(Object... items) { return arr(Stream.of(items)); }

    private static JsonArray arr(Stream<?> items) {
        JsonArray a = new JsonArray();
        items.forEach(item -> a.add(json(item)));
        return a;
    }

    private static JsonElement json(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : new JsonPrimitive(String.valueOf(v));
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject o(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    private static String trim(String s) { return s == null ? null : s.trim(); }

    private static String or(String value, String fallback) { return value != null ? value : fallback; }

    private static String orEmpty(String s) { return s == null ? "" : s; }
}
