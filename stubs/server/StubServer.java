// Stand-in for the app's API server (which can't be had here): a small JDK-only HTTP server that
// answers the app's calls from catalogue.txt plus in-memory state (users, OTPs, favourites,
// follows, referrals, offline stats; all lost on restart). It takes no payment: every
// user is Lite (userTypeId "2") and nothing here makes one paying.
//
// Run from the repo root:  java stubs/server/StubServer.java [port]
//   Listens on 127.0.0.1:8080 and :80 (80 is optional: on failure it logs and goes on). With a
//   port argument it listens on that port only, and its own URLs use it. Data: stubs/server/.
//   The app side resolves the example hosts with -Djdk.net.hosts.file=stubs/hosts.
//
// POST (or GET) /app/api, form params or a flat JSON body of strings (Content-Type application/json), chosen by evt
// (from the body, else the query string). Reply {"root":{"code":..., ...}}, all values strings:
//   1   login             code, message, userinfo{email,password,userid,promotionCode,name,gender,image,
//                          msisdn,userTypeId,playCounter,popUpAction,popUpMsg} | 102 + message. passwd must be the OTP
//                          from evt 71 or the user's password; an empty passwd passes only from the device that last
//                          signed in as that number (the splash auto-login)
//   2   config            code, countryinfo{...}, appversion{...}, tabs[{id,name,containers[{id,title}]}],
//                          audioQualityConfiguration{ssDomainName, auto|high|medium|low{abr,techReferenceId,fileExtention,codec}}
//   5   logout            code 174, message
//   9   search            code, tracks[] | album[] | artist[] (etype tracks|albums|artists); 111 + message for empty text,
//                          112 + message when nothing matches
//   11  one track         code, tracks[1]
//   13/17/21/25/27        album/artist/genre/playlist/radio songs: code, tracks[], and album|artist|genre|playlist|radio{...}
//   36  favourites        code, tracks[]
//   37/38 add/remove fav  code 141 / 144, message
//   51  feedback          code 176, message
//   57  notification      code, notification[{xid,ntype,value,title,image,notification}] (all of them for an unknown xid)
//   58  offline download  code 0 + url, withAd (paying) | 213 + message (not paying)
//   71  send OTP          code, xid, message (the OTP is printed to the log, as an SMS would bring it)
//   77  offline stats     code, message
//   79  save to device    code 0 + url (paying) | 218 + message (not paying)
//   93  language          code, message
//   95  promo/referral    code 0 + message | 2/3/4 + message
//   101 stream report     code
//   106 device id         code 300, message
//   202 container items   code, containerTitle, containerItemList[{itemTypeId,resourceId,resourceTitle,resourceImageUrl}]
//   204 follow artist     code 321 (following) / 322 (not following), message
//   205 see all           code, allItemList[] (etype album|artist|playlist|genre|radio|track|trending; track and trending add tracks[])
//   206 artist lists      code, tracks[] (etype video|top|single|featured, artistid)
//   207 promo page        code, promotionalPageItemList[{resourceImageUrl,resourceId,resourceTitle,itemTypeId}]
//   208 play counter      code 0 + playCounter | 501 + message when no free plays are left
//   215 one device        code 0 | 216 + message when another device holds the number
//   238 refer and earn    code, shareMessage, bannerUrl, msg, tncTitle, tncMessage
//   301 profile update    code 0 + message (uname, email, gender 1|2 kept for evt 1) | 1 + message (guest, unknown user)
//   302 update password   code 0 + message (newpasswd kept) | 1 + message (oldpasswd is not the stored password)
//   303 forgot password   code 0 + message (a new password is printed to the log, as an SMS would bring it) | 1 + message
//   304 push token        code 0 (JSON body to /app/api?evt=304) | 1 + message (no token)
//   305 caller tune       code 0 + message "<title> is now your caller tune" | 1 + message (guest, unknown song)
//   331 offline credits   code 0 + totalCredits (friends who applied the user's promo code), usedCredits, availableCredits,
//                          message1, message2 | 1 + message (guest)
// Other paths: GET /media/<file>; HTML /app/faqs, /app/terms, /app/policy, /app/artist, /app/subscription,
//   /app/subscribe; JSON /AdServer/getBannerAd {imgurl,clickurl}, /AdServer/getAudioAd {audiourl,duration,clickurl};
//   plain text /msisdn/header -> /msisdn/token, which answers "msisdn not found": no carrier vouches for a number here.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Holds the data folder and the one Api that every listening port and every pool thread share.
 * Api's entry points are synchronized, so requests are answered one at a time even when several
 * threads accept them.
 */
public class StubServer {
    /**
     * Resolved against the working directory, so catalogue.txt and media/ are found only when the
     * process starts where stubs/server is a valid relative path.
     */
    static Path dir;
    /**
     * Set once in main before any server starts, so handle() never sees it null.
     */
    static Api api;

    /**
     * Every URL the replies carry (media links, page links and each ${api} in the catalogue) is
     * built from the first port only. With the defaults a request that arrives on port 80 still
     * gets links to :8080.
     */
    public static void main(String[] args) throws Exception {
        dir = Path.of("stubs/server");
        int[] ports = args.length > 0 ? new int[]{Integer.parseInt(args[0])} : new int[]{8080, 80};
        String base = "http://api.example:" + ports[0];
        // The catalogue is read once here, so changes to catalogue.txt take effect only after a
        // restart.
        api = new Api(new Catalogue(dir.resolve("catalogue.txt"), base), base, dir.resolve("media"));
        for (int port : ports) {
            try {
                // A backlog of 0 lets the system choose the default queue length.
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                // The root context receives every path; handle() does all routing itself.
                server.createContext("/", StubServer::handle);
                // Each server gets its own 4-thread pool, so with both ports up to 8 requests can
                // be in flight, but they still queue on Api's lock.
                server.setExecutor(Executors.newFixedThreadPool(4));
                server.start();
                log("listening on 127.0.0.1:" + port);
            } catch (IOException e) {
                // Only the first port is fatal, because it is the one the base URL names; a later
                // port that cannot be bound is only logged.
                if (port == ports[0]) throw e;
                log("cannot listen on 127.0.0.1:" + port + " (" + e + "); URLs without a port will not answer");
            }
        }
    }

    /**
     * Builds one parameter map from the query string and then the body. For /app/api it replies
     * with JSON. Any other path is tried in turn as an HTML page, an ad, the MSISDN text and a
     * media file, and the first match wins; anything left is a 404.
     */
    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            // The body is read in full for every path, including GETs that carry none, so it
            // always holds a string, possibly empty.
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            if (path.equals("/app/api")) {
                // A request without Content-Type counts as "", which selects form decoding.
                String type = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), "");
                // Body fields are put after the query fields, so a field in both keeps the body's
                // value. Example: /app/api?evt=304 with the JSON body {"devpin":"x"} gives evt=304
                // and devpin=x.
                q.putAll(type.startsWith("application/json") ? jsonFields(body) : form(body));
                Map<String, Object> root = api.handle(q);
                log(ex.getRequestMethod() + " /app/api " + Api.brief(q) + " -> code " + root.get("code"));
                // The Api answers only the inner object; the "root" wrapper is added here for
                // every /app/api reply.
                send(ex, 200, "application/json; charset=utf-8", Json.write(Api.obj("root", root)));
                return;
            }
            log(ex.getRequestMethod() + " " + ex.getRequestURI());
            // page() also replaces the Api's current params with q, so on these pages user() reads
            // userid from the query string.
            String html = api.page(path, q);
            Map<String, Object> ad = api.ad(path);
            String text = api.msisdnLookup(path);
            // substring(7) drops "/media/". normalize() folds ".." segments, so the startsWith
            // test below rejects any result outside the media folder.
            Path file = path.startsWith("/media/") ? dir.resolve("media").resolve(path.substring(7)).normalize() : null;
            if (html != null) send(ex, 200, "text/html; charset=utf-8", html);
            else if (ad != null) send(ex, 200, "application/json; charset=utf-8", Json.write(ad));
            else if (text != null) send(ex, 200, "text/plain; charset=utf-8", text);
            else if (file != null && file.startsWith(dir.resolve("media").normalize()) && Files.isRegularFile(file))
                send(ex, 200, mediaType(file.toString()), Files.readAllBytes(file));
            else send(ex, 404, "text/plain; charset=utf-8", "not found: " + path);
        } catch (Exception e) {
            // Any exception from a handler, including one raised by a catalogue row that lacks an
            // expected key, becomes a 500 whose body is the exception's text.
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", e.toString());
        } finally {
            // Runs in every case, ending the exchange whether the reply succeeded or not.
            ex.close();
        }
    }

    /**
     * Chosen by file extension only: .png and .wav are recognised, and every other file is served
     * as application/octet-stream.
     */
    static String mediaType(String name) {
        return name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // For HttpExchange, -1 means the reply has no body, while 0 would mean a chunked body of
        // unknown length. An empty string is therefore sent as length -1 and nothing is written.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /**
     * Decodes an application/x-www-form-urlencoded string. A pair without '=' gets an empty value,
     * and a repeated key keeps its first position but takes the last value. Example: "a=1&b&a=2"
     * gives {a=2, b=""}.
     */
    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        // A request without a query string gives null here, which yields an empty map.
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            // URLDecoder also turns '+' into a space, as form encoding requires.
            m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return m;
    }

    /** The string fields of a flat JSON object ({"userid":"1001","devpin":"..."}), as written; other values are skipped. */
    static Map<String, String> jsonFields(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        // The key must contain no quote or backslash, and the value may contain backslash escapes,
        // which are kept as written and not unescaped. The pattern scans the whole text, so string
        // pairs inside nested objects are picked up too. Example: {"a":"x\"y","n":5} gives a =
        // x\"y, and n is skipped because its value is not a string.
        Matcher f = Pattern.compile("\"([^\"\\\\]+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(s);
        while (f.find()) m.put(f.group(1), f.group(2));
        return m;
    }

    static void log(String s) {
        // Time of day is cut to whole seconds, with no date.
        System.out.println(LocalTime.now().withNano(0) + " " + s);
    }
}

/** catalogue.txt: "TYPE | key=value | key=value" lines, kept in file order. */
class Catalogue {
    /**
     * Rows are grouped by TYPE in file order. They are mutable maps, so bump() changes counts such
     * as playCount in place, and those changes last until the process exits.
     */
    final Map<String, List<Map<String, String>>> rows = new LinkedHashMap<>();

    Catalogue(Path file, String api) throws IOException {
        for (String line : Files.readAllLines(file, UTF_8)) {
            line = line.trim();
            // Blank lines and lines starting with '#' are skipped.
            if (line.isEmpty() || line.startsWith("#")) continue;
            // Example: "track | rcode=7 | title=Rain" gives type "track" and row {rcode=7,
            // title=Rain}. A value can't contain '|', since it would be split there.
            String[] parts = line.split("\\|");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                // Every part after the type must contain '='; a part without one makes
                // substring(0, -1) throw and stops loading. Only the first '=' splits, so a value
                // may contain further ones. ${api} becomes the base URL.
                row.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim().replace("${api}", api));
            }
            rows.computeIfAbsent(parts[0].trim(), k -> new ArrayList<>()).add(row);
        }
    }

    /**
     * An unknown type gives an empty, immutable list.
     */
    List<Map<String, String>> all(String type) {
        return rows.getOrDefault(type, List.of());
    }

    /**
     * Returns the first row, in file order, whose key equals value, or null. Rows lacking the key
     * never match. value must not be null; p() never returns null.
     */
    Map<String, String> find(String type, String key, String value) {
        return all(type).stream().filter(r -> value.equals(r.get(key))).findFirst().orElse(null);
    }

    /**
     * Later rows overwrite keys of earlier ones. Two countryinfo lines therefore combine into one
     * map, and the last line wins on a shared key.
     */
    Map<String, String> merged(String type) {
        Map<String, String> m = new LinkedHashMap<>();
        all(type).forEach(m::putAll);
        return m;
    }
}

/**
 * New users start as Lite (userTypeId "2"), and no code here changes userTypeId, so paying() is
 * false for every user.
 */
class User {
    String userid, msisdn, promotionCode, password = "", name = "", gender = "1", email = "", image = "", userTypeId = "2",
            devid = "", popUpAction = "0", popUpMsg = "Your free plays are used up. Subscribe to Premium to keep listening.";
    /**
     * Counts down one per evt 208; at 0 that evt returns 501.
     */
    int playCounter = 30;
    /**
     * Insertion-ordered sets, so adding an entry that is already there keeps its old position;
     * favourites() reverses this order to put the newest first.
     */
    final Set<String> favourites = new LinkedHashSet<>(), follows = new LinkedHashSet<>();
}

/** The API and its in-memory state. Every entry point is synchronized, so one request at a time. */
class Api {
    // itemTypeId -> catalogue type, id key, name key (CustomList / Config1.getMenuItemTypeId).
    static final Map<String, String[]> TYPES = Map.of(
            "1", new String[]{"album", "albumid", "albumtitle"}, "2", new String[]{"artist", "artistid", "artist"},
            "3", new String[]{"playlist", "playlistid", "playlistName"}, "4", new String[]{"genre", "genreid", "genre"},
            "5", new String[]{"track", "rcode", "title"}, "6", new String[]{"radio", "radioid", "radioName"});
    /**
     * Keys left out of the log line by brief(), so it shows only what is particular to each
     * request.
     */
    static final Set<String> BASE_PARAMS = Set.of("src", "ocid", "udevid", "os", "osv", "model", "devid", "appv", "devpin",
            "usertype", "lang", "utm_compaignId", "iformat", "size", "network", "utype", "aformat", "quality", "apiversion");

    final Catalogue cat;
    final String base;
    final Path media;
    /**
     * The merged countryinfo rows. The catalogue must define dialingcode, mobnolength and
     * otpLength; the last two are parsed as ints by msisdn(), sendOtp() and forgotPassword().
     */
    final Map<String, String> cfg;
    final Map<String, User> users = new LinkedHashMap<>();           // by msisdn
    /**
     * Holds one code per number: a new evt 71 replaces the old code, and a login that uses the
     * code removes it.
     */
    final Map<String, String> otps = new HashMap<>();                // msisdn -> OTP not yet used
    /**
     * Each referred user or device can hold one code. Counting the values equal to a user's
     * promotionCode gives that user's number of referrals.
     */
    final Map<String, String> referredBy = new HashMap<>();          // userid or "dev:"+devid -> promo code applied
    /**
     * Device ids are numbered in the order evt 2 first sees them.
     */
    final Map<String, String> udevids = new HashMap<>();             // devid -> userdevid
    /**
     * Only the size is ever reported back, in evt 77's message.
     */
    final List<String> offlineStats = new ArrayList<>();
    final Random random = new Random();
    /**
     * nextUserId starts at 1001 and is raised past every catalogue user id in the constructor, so
     * new users never reuse one.
     */
    int nextUserId = 1001, nextXid = 1;
    /**
     * Replaced at the start of each synchronized entry point and read by p(), user() and page(); a
     * helper therefore always sees the request currently being answered.
     */
    Map<String, String> p = Map.of();                                // params of the request being answered

    /**
     * Every catalogue "user" row needs msisdn and a numeric userid. promotionCode is taken as
     * written, with no default.
     */
    Api(Catalogue cat, String base, Path media) {
        this.cat = cat;
        this.base = base;
        this.media = media;
        this.cfg = cat.merged("countryinfo");
        for (Map<String, String> r : cat.all("user")) {
            User u = new User();
            u.msisdn = r.get("msisdn");
            u.userid = r.get("userid");
            u.password = r.getOrDefault("password", "");
            u.name = r.getOrDefault("name", "");
            u.gender = r.getOrDefault("gender", "1");
            u.promotionCode = r.get("promotionCode");
            users.put(u.msisdn, u);
            // Example: catalogue users 1001 and 1005 leave nextUserId at 1006.
            nextUserId = Math.max(nextUserId, Integer.parseInt(u.userid) + 1);
        }
    }

    synchronized Map<String, Object> handle(Map<String, String> params) {
        p = params;
        // A missing evt reads as "" and falls to the default branch, code 1.
        return switch (p("evt")) {
            case "1" -> login();
            case "2" -> config();
            case "5" -> logout();
            case "9" -> search();
            case "11" -> oneTrack();
            case "13" -> songList("album", "albumid", "albumtitle");
            case "17" -> songList("artist", "artistid", "artist");
            case "21" -> songList("genre", "genreid", "genre");
            case "25" -> songList("playlist", "playlistid", "playlistName");
            case "27" -> songList("radio", "radioid", "radioName");
            case "36" -> favourites();
            case "37" -> favourite(true);
            case "38" -> favourite(false);
            case "51" -> feedback();
            case "57" -> notification();
            case "58" -> offlineDownload();
            case "71" -> sendOtp();
            case "77" -> offlineStats();
            case "79" -> saveToDevice();
            case "93" -> language();
            case "95" -> promoCode();
            case "101" -> streamReport();
            case "106" -> deviceId();
            case "202" -> container();
            case "204" -> follow();
            case "205" -> seeAll();
            case "206" -> artistLists();
            case "207" -> promoPage();
            case "208" -> playCounter();
            case "215" -> oneDevice();
            case "238" -> referAndEarn();
            case "301" -> updateProfile();
            case "302" -> updatePassword();
            case "303" -> forgotPassword();
            case "304" -> pushToken();
            case "305" -> callerTune();
            case "331" -> offlineCredits();
            default -> err("1", "unknown evt");
        };
    }

    // ---- evts ----

    Map<String, Object> login() {
        // The number is normalised first, so "09123456789" and "959123456789" find the same user.
        String m = msisdn(p("msisdn")), pw = p("passwd");
        User u = users.get(m);
        // An OTP counts only when a non-empty passwd equals the latest code sent to this number.
        boolean otp = !pw.isEmpty() && pw.equals(otps.get(m));
        // Sign-in succeeds in three ways: the pending OTP, the stored password, or an empty passwd
        // from the devid saved at the last sign-in. An empty saved devid never matches, so after
        // logout the third way is closed.
        boolean ok = otp || (!pw.isEmpty() && u != null && pw.equals(u.password))
                // no password: this device signed in as the number before
                || (pw.isEmpty() && u != null && !u.devid.isEmpty() && u.devid.equals(p("devid")));
        // The message tells an empty passwd (failed auto-login) apart from a wrong one.
        if (!ok) return err("102", pw.isEmpty() ? "Please sign in with a code sent by SMS."
                : "The code is not correct. Please request a new code and try again.");
        // The code is used up, so the same OTP cannot sign in a second time as an OTP.
        if (otp) otps.remove(m);
        // The first successful OTP sign-in creates the account. Example: nextUserId 1006 gives
        // userid "1006" and promotionCode "MYM1006".
        if (u == null) {
            u = new User();
            u.msisdn = m;
            u.userid = String.valueOf(nextUserId++);
            u.promotionCode = "MYM" + u.userid;
            users.put(m, u);
        }
        // Whatever passwd succeeded becomes the stored password, so after an OTP sign-in that code
        // keeps working as the password.
        if (!pw.isEmpty()) u.password = pw;
        if (!p("uname").isEmpty()) u.name = p("uname");
        if (!p("gender").isEmpty()) u.gender = p("gender");
        // The devid is replaced on every sign-in, which moves auto-login and the evt 215 check to
        // this device.
        u.devid = p("devid");
        return ok("message", "Welcome", "userinfo", obj("email", u.email, "password", u.password, "userid", u.userid,
                "promotionCode", u.promotionCode, "name", u.name, "gender", u.gender, "image", u.image, "msisdn", u.msisdn,
                "userTypeId", u.userTypeId, "playCounter", u.playCounter, "popUpAction", u.popUpAction, "popUpMsg", u.popUpMsg));
    }

    Map<String, Object> config() {
        Map<String, Object> info = new LinkedHashMap<>(cfg);
        // The first devid seen gets 5001, the next 5002, and a repeated devid returns its earlier
        // number. size() is read before the new entry is inserted.
        info.put("userdevid", udevids.computeIfAbsent(p("devid"), d -> String.valueOf(5001 + udevids.size())));
        Map<String, Object> version = new LinkedHashMap<>(cat.merged("appversion"));
        // When the client sends appv, the reply's android version is set to that same value.
        if (!p("appv").isEmpty()) version.put("android", p("appv"));
        List<Object> tabs = new ArrayList<>();
        for (Map<String, String> t : cat.all("tab")) {
            List<Object> containers = new ArrayList<>();
            // Each id in a tab's containers list must exist as a container row, or get("title")
            // fails on null.
            for (String id : ids(t.get("containers")))
                containers.add(obj("id", id, "title", cat.find("container", "id", id).get("title")));
            tabs.add(obj("id", t.get("id"), "name", t.get("name"), "containers", containers));
        }
        Map<String, Object> quality = obj("ssDomainName", base.substring("http://".length()));
        for (Map<String, String> q : cat.all("quality"))
            quality.put(q.get("name"), obj("abr", q.get("abr"), "techReferenceId", q.get("techReferenceId"),
                    "fileExtention", q.get("fileExtention"), "codec", q.get("codec")));
        return ok("countryinfo", info, "appversion", version, "tabs", tabs, "audioQualityConfiguration", quality);
    }

    Map<String, Object> logout() {
        User u = user();
        // Clearing devid ends empty-passwd sign-in for this number and frees it for evt 215. A
        // guest or unknown userid still gets code 174.
        if (u != null) u.devid = "";
        return obj("code", "174", "message", "You have signed out.");
    }

    Map<String, Object> search() {
        // Lower-cased runs of letters and digits; text made only of punctuation gives no words and
        // so code 111.
        List<String> words = words(p("search"));
        if (words.isEmpty()) return err("111", "Type a song, album or artist name to search for.");
        List<Object> found = new ArrayList<>();
        switch (p("etype")) {
            case "tracks":
                for (Map<String, String> t : cat.all("track"))
                    if (matches(t.get("title") + " " + artistOf(t).get("artist"), words)) found.add(t);
                // page() applies start and limit with a default limit of 31, and a match list that
                // is empty before paging gives 112.
                return found.isEmpty() ? nothingFound() : ok("tracks", tracks(page(found, 31)));
            case "albums":
                for (Map<String, String> a : cat.all("album"))
                    if (matches(a.get("albumtitle") + " " + artistOf(a).get("artist"), words)) found.add(album(a));
                return found.isEmpty() ? nothingFound() : ok("album", page(found, 31));
            case "artists":
                for (Map<String, String> a : cat.all("artist"))
                    if (matches(a.get("artist"), words)) found.add(artist(a));
                return found.isEmpty() ? nothingFound() : ok("artist", page(found, 31));
            default:
                return err("1", "Search type must be tracks, albums or artists.");
        }
    }

    Map<String, Object> nothingFound() {
        return err("112", "Nothing matches \"" + p("search") + "\".");
    }

    Map<String, Object> oneTrack() {
        Map<String, String> t = cat.find("track", "rcode", p("trackid"));
        return t == null ? err("1", "This song is not available.") : ok("tracks", tracks(List.of(t)));
    }

    /**
     * Shared by the five song-list evts. The id comes from the parameter named like the catalogue
     * key, e.g. albumid for evt 13.
     */
    Map<String, Object> songList(String type, String idKey, String nameKey) {
        Map<String, String> row = cat.find(type, idKey, p(idKey));
        if (row == null) return err("1", "This " + type + " is not available.");
        // An explicit tracks list keeps its own order, e.g. tracks=3,1 lists rcode 3 then 1 and
        // drops unknown codes. Without it, every track whose idKey field equals the id is listed
        // in catalogue order.
        List<Map<String, String>> list = row.containsKey("tracks") ? byRcodes(ids(row.get("tracks"))) : tracksWhere(idKey, p(idKey));
        // Artists and albums reuse their own JSON shapes; genres, playlists and radios get only
        // id, name and image.
        Map<String, Object> info = type.equals("artist") ? artist(row) : type.equals("album") ? album(row)
                : obj(idKey, row.get(idKey), nameKey, row.get(nameKey), "image", mediaUrl(row.get("image")));
        // The default limit of 100 is larger than the 31 used by the other lists.
        return ok("tracks", tracks(page(list, 100)), type, info);
    }

    Map<String, Object> favourites() {
        User u = user();
        if (u == null) return err("1", "Please sign in to see your favourites.");
        List<String> rcodes = new ArrayList<>(u.favourites);
        // The set is in insertion order, so reversing it puts the newest favourite first.
        Collections.reverse(rcodes); // newest first
        // A default limit of 1000 makes the whole list the first page unless the client sends
        // limit.
        return ok("tracks", tracks(page(byRcodes(rcodes), 1000)));
    }

    /**
     * The sign-in check comes before the song check, so a guest gets the sign-in message even for
     * an unknown song.
     */
    Map<String, Object> favourite(boolean add) {
        User u = user();
        Map<String, String> t = cat.find("track", "rcode", p("trackid"));
        if (u == null) return err("1", "Please sign in to keep favourites.");
        if (t == null) return err("1", "This song is not available.");
        // The count changes only when the set really changed, so adding an existing favourite or
        // removing one twice leaves favouriteCount alone; bump() also keeps it from going below 0.
        if (add ? u.favourites.add(t.get("rcode")) : u.favourites.remove(t.get("rcode"))) bump(t, "favouriteCount", add ? 1 : -1);
        return add ? obj("code", "141", "message", t.get("title") + " is in your favourites.")
                : obj("code", "144", "message", t.get("title") + " was removed from your favourites.");
    }

    /**
     * Code 177 for empty text; the feedback itself is not kept.
     */
    Map<String, Object> feedback() {
        if (p("msg").isEmpty()) return err("177", "Please write your feedback first.");
        return obj("code", "176", "message", "Thank you for your feedback.");
    }

    Map<String, Object> notification() {
        Map<String, String> one = cat.find("notification", "xid", p("xid"));
        List<Object> list = new ArrayList<>();
        // An empty or unknown xid lists every notification row in file order.
        for (Map<String, String> n : one != null ? List.of(one) : cat.all("notification"))
            list.add(obj("xid", n.get("xid"), "ntype", n.get("ntype"), "value", n.get("value"), "title", n.get("title"),
                    "image", mediaUrl(n.get("image")), "notification", n.get("notification")));
        return ok("notification", list);
    }

    Map<String, Object> offlineDownload() {
        Map<String, String> t = cat.find("track", "rcode", p("trackid"));
        if (t == null) return err("1", "This song is not available.");
        // The song is checked first, so an unknown rcode gives code 1 even for a Lite user. With
        // paying() always false here, a known song always gives 213.
        if (!paying(user())) return err("213", "Listening offline is a Premium feature. Subscribe to save songs.");
        return ok("url", mediaUrl(t.get("audio")), "withAd", "0");
    }

    Map<String, Object> sendOtp() {
        String m = msisdn(p("msisdn"));
        // The local length is the digit count after the dialing code. Example with dialingcode 95
        // and mobnolength 10: "09123456789" becomes "959123456789", whose local length of 10
        // passes.
        int local = m.length() - cfg.get("dialingcode").length();
        // Accepted only with 7 to mobnolength local digits; otherwise 103, and no code is stored.
        if (local < 7 || local > Integer.parseInt(cfg.get("mobnolength"))) return err("103", "Please enter a valid mobile number.");
        StringBuilder code = new StringBuilder();
        // otpLength random digits, each 0–9, so a code may start with 0.
        for (int i = Integer.parseInt(cfg.get("otpLength")); i > 0; i--) code.append(random.nextInt(10));
        otps.put(m, code.toString());
        StubServer.log("OTP for " + m + ": " + code);
        // xid only counts OTP requests; login does not check it.
        return ok("xid", String.valueOf(nextXid++), "message", "We sent a code to +" + m + ".");
    }

    Map<String, Object> offlineStats() {
        // The raw json parameter is kept as one string, not parsed.
        offlineStats.add(p("json"));
        return ok("message", "Offline plays saved (upload " + offlineStats.size() + ").");
    }

    Map<String, Object> saveToDevice() {
        Map<String, String> t = cat.find("track", "rcode", p("trackid"));
        if (t == null) return err("1", "This song is not available.");
        if (!paying(user())) return err("218", "Saving songs to your device is a Premium feature. Subscribe to save songs.");
        return ok("url", mediaUrl(t.get("audio")));
    }

    Map<String, Object> language() {
        return ok("message", "Language set to " + p("lang") + ".");
    }

    Map<String, Object> promoCode() {
        // The code is matched case-insensitively against every user in insertion order, and the
        // first owner found wins.
        User owner = users.values().stream().filter(u -> u.promotionCode.equalsIgnoreCase(p("promocode"))).findFirst().orElse(null);
        User me = user();
        if (owner == null) return err("2", "This promo code is not valid.");
        if (owner == me) return err("3", "You cannot use your own promo code.");
        // A signed-in user is keyed by userid; a guest is keyed by device, e.g. devid abc gives
        // "dev:abc".
        String key = me != null ? me.userid : "dev:" + p("devid"), before = referredBy.get(key);
        // Re-applying the same code passes and simply stores it again; only a different code is
        // refused with 4.
        if (before != null && !before.equals(owner.promotionCode)) return err("4", "A promo code has already been applied.");
        referredBy.put(key, owner.promotionCode);
        return ok("message", "Promo code " + owner.promotionCode + " applied.");
    }

    Map<String, Object> streamReport() {
        Map<String, String> t = cat.find("track", "rcode", p("trackid"));
        // Only etype play_done counts a play; every report, even for an unknown song, returns code
        // 0.
        if (t != null && p("etype").equals("play_done")) bump(t, "playCount", 1);
        return ok();
    }

    Map<String, Object> deviceId() {
        User u = user();
        // Moves the user's saved devid, so later empty-passwd sign-in and the evt 215 check follow
        // the new device; an empty newdevid changes nothing.
        if (u != null && !p("newdevid").isEmpty()) u.devid = p("newdevid");
        return obj("code", "300", "message", "Device updated.");
    }

    Map<String, Object> container() {
        Map<String, String> c = cat.find("container", "id", p("id"));
        if (c == null) return err("1", "This section is not available.");
        List<Object> items = new ArrayList<>();
        // Each entry is "typeId:id", e.g. "1:12, 5:7" gives an album tile and a track tile; an
        // entry without ':' makes split(":")[1] throw.
        for (String it : ids(c.get("items"))) items.add(item(it.split(":")[0], it.split(":")[1]));
        return ok("containerTitle", c.get("title"), "containerItemList", page(items, 31));
    }

    Map<String, Object> follow() {
        User u = user();
        Map<String, String> a = cat.find("artist", "artistid", p("artistid"));
        if (u == null) return err("1", "Please sign in to follow artists.");
        if (a == null) return err("1", "This artist is not available.");
        String id = a.get("artistid"), name = a.get("artist");
        // Any etype other than follow or unfollow only reports the current state.
        if (p("etype").equals("follow")) u.follows.add(id);
        if (p("etype").equals("unfollow")) u.follows.remove(id);
        return u.follows.contains(id) ? obj("code", "321", "message", "You are following " + name + ".")
                : obj("code", "322", "message", "You are not following " + name + ".");
    }

    Map<String, Object> seeAll() {
        String etype = p("etype");
        String typeId = switch (etype) {
            case "album" -> "1";
            case "artist" -> "2";
            case "playlist" -> "3";
            case "genre" -> "4";
            // track and trending both list tracks (type 5); they differ only in the sorting below.
            case "track", "trending" -> "5";
            case "radio" -> "6";
            default -> null;
        };
        if (typeId == null) return err("1", "There is no list of " + etype + ".");
        List<Object> items = new ArrayList<>();
        if (typeId.equals("5")) {
            // A non-empty artistid narrows the list to that artist's tracks; other types ignore
            // it.
            List<Map<String, String>> list = p("artistid").isEmpty() ? cat.all("track") : tracksWhere("artistid", p("artistid"));
            // Sorting comes before paging, so start=0 gives the most played tracks.
            if (etype.equals("trending")) list = byPlays(list);
            list = page(list, 31);
            for (Map<String, String> t : list) items.add(item("5", t.get("rcode")));
            // tracks holds the same paged rows, in the same order as allItemList.
            return ok("allItemList", items, "tracks", tracks(list));
        }
        String[] k = TYPES.get(typeId);
        // Every row of the type is listed in catalogue order.
        for (Map<String, String> r : cat.all(k[0])) items.add(item(typeId, r.get(k[1])));
        return ok("allItemList", page(items, 31));
    }

    /**
     * Each etype picks a different list of tracks, all paged with a default limit of 31. An
     * unknown etype gives code 1.
     */
    Map<String, Object> artistLists() {
        String id = p("artistid");
        List<Map<String, String>> mine = tracksWhere("artistid", id);
        List<Map<String, String>> list = switch (p("etype")) {
            // Keeps tracks with a non-empty videoId, so every track row must have a videoId key.
            // An empty artistid searches the whole catalogue.
            case "video" -> (id.isEmpty() ? cat.all("track") : mine).stream().filter(t -> !t.get("videoId").isEmpty()).collect(Collectors.toList());
            case "top" -> byPlays(mine);
            // A track counts as a single when its album holds no other track. Example: an album
            // with two tracks gives no singles.
            case "single" -> mine.stream().filter(t -> tracksWhere("albumid", t.get("albumid")).size() == 1).collect(Collectors.toList());
            // Lists the tracks whose feat field holds this artist's id, regardless of who the main
            // artist is.
            case "featured" -> tracksWhere("feat", id);
            default -> null;
        };
        return list == null ? err("1", "Artist list type must be video, top, single or featured.") : ok("tracks", tracks(page(list, 31)));
    }

    Map<String, Object> promoPage() {
        List<Object> items = new ArrayList<>();
        for (Map<String, String> r : cat.all("promo"))
            items.add(obj("resourceImageUrl", mediaUrl(r.get("image")), "resourceId", r.get("resourceId"),
                    "resourceTitle", r.get("resourceTitle"), "itemTypeId", r.get("itemTypeId")));
        // A default limit of 1 returns only the first promo row unless the client sends limit.
        return ok("promotionalPageItemList", page(items, 1));
    }

    Map<String, Object> playCounter() {
        User u = user();
        // Guests and paying users get plain code 0 with no counter.
        if (u == null || paying(u)) return ok();
        // At 0 free plays the reply is 501 and carries the user's popUpMsg.
        if (u.playCounter <= 0) return err("501", u.popUpMsg);
        // The counter drops before it is returned. Example: 30 gives 29, so the 31st call gets
        // 501.
        return ok("playCounter", --u.playCounter);
    }

    Map<String, Object> oneDevice() {
        User u = users.get(msisdn(p("msisdn")));
        // An unknown number, a number with no saved devid, or the same devid all give code 0.
        if (u != null && !u.devid.isEmpty() && !u.devid.equals(p("devid")))
            return err("216", "This number is signed in on another device. Continue to sign in here instead?");
        return ok();
    }

    Map<String, Object> referAndEarn() {
        User u = user();
        String msg = u == null ? "Sign in to get your promo code."
                : "Share your promo code " + u.promotionCode + ". Friends who used it so far: "
                + referredBy.values().stream().filter(u.promotionCode::equals).count() + ".";
        // shareMessage is sent with both %s placeholders left in place; they are not filled in
        // here.
        return ok("shareMessage", "Join me on My Music! Use my promo code %s when you sign up: %s",
                "bannerUrl", mediaUrl("art-orange.png"), "msg", msg,
                "tncTitle", "Terms and Conditions", "tncMessage", base + "/app/terms");
    }

    Map<String, Object> updateProfile() {
        User u = user();
        if (u == null) return err("1", "Please sign in to update your profile.");
        // Gender must be "1" or "2". The check comes before any field changes, so a bad gender
        // leaves the profile untouched.
        if (!p("gender").equals("1") && !p("gender").equals("2")) return err("1", "Please choose male or female.");
        // Name and email are overwritten even when empty.
        u.name = p("uname");
        u.email = p("email");
        u.gender = p("gender");
        return ok("message", "Your profile has been updated.");
    }

    Map<String, Object> updatePassword() {
        User u = user();
        if (u == null) return err("1", "Please sign in to change your password.");
        if (p("oldpasswd").isEmpty() || !p("oldpasswd").equals(u.password)) return err("1", "Your old password is not correct.");
        if (p("newpasswd").isEmpty()) return err("1", "Please enter a new password.");
        u.password = p("newpasswd");
        return ok("message", "Your password has been changed.");
    }

    Map<String, Object> forgotPassword() {
        String m = msisdn(p("msisdn"));
        User u = users.get(m);
        if (u == null) return err("1", "There is no account for this number. Please sign in with a code sent by SMS.");
        StringBuilder pw = new StringBuilder();
        // A fresh otpLength-digit password replaces the old one, which stops working at once; the
        // user's pending OTP is not touched.
        for (int i = Integer.parseInt(cfg.get("otpLength")); i > 0; i--) pw.append(random.nextInt(10));
        u.password = pw.toString();
        StubServer.log("Password for " + m + ": " + pw);
        return ok("message", "We sent a new password to +" + m + ".");
    }

    /**
     * The token is only checked for presence, not kept.
     */
    Map<String, Object> pushToken() {
        if (p("devpin").isEmpty()) return err("1", "No push token.");
        return ok();
    }

    /**
     * Nothing is stored; the reply only names the song.
     */
    Map<String, Object> callerTune() {
        User u = user();
        Map<String, String> t = cat.find("track", "rcode", p("trackid"));
        if (u == null) return err("1", "Please sign in to set a caller tune.");
        if (t == null) return err("1", "This song is not available.");
        return ok("message", t.get("title") + " is now your caller tune");
    }

    Map<String, Object> offlineCredits() {
        User u = user();
        if (u == null) return err("1", "Please sign in to earn free offline credits.");
        // Counts every referral entry, user or device, that holds this user's code.
        long total = referredBy.values().stream().filter(u.promotionCode::equals).count();
        long used = 0; // evt 58 spends no credit here: it saves songs for paying users only
        return ok("totalCredits", total, "usedCredits", used, "availableCredits", total - used,
                "message1", "Invite friends with your promo code " + u.promotionCode + ".",
                "message2", "You earn 1 free offline download for each friend who applies it.");
    }

    // ---- pages, ads and the MSISDN lookup ----

    synchronized String page(String path, Map<String, String> q) {
        // The page's query string becomes the current params, so user() and p() read userid and
        // title from it.
        p = q;
        User u = user();
        return switch (path) {
            case "/app/faqs" -> html("FAQ", "<h3>How do I sign in?</h3><p>Enter your mobile number. We send a "
                    + cfg.get("otpLength") + "-digit code by SMS; type it in.</p><h3>What does Premium add?</h3>"
                    + "<p>Unlimited plays, offline listening and saving songs to your device.</p>");
            case "/app/terms" -> html("Terms of Use", "<p>Music in this app is for personal listening only.</p>");
            case "/app/policy" -> html("Privacy Policy", "<p>We keep your mobile number, favourites and the artists you follow"
                    + " to run your account. We do not sell them.</p>");
            case "/app/artist" -> html("For Artists", "<p>Want your music here? Write to artists@mymusic.example.</p>");
            // title and userid come from the query string and go through esc() before they enter
            // the HTML.
            case "/app/subscription" -> html("Premium", "<p>Your plan: " + (paying(u) ? "Premium" : "Lite") + "</p>"
                    + (q.containsKey("title") ? "<p>Song: " + esc(q.get("title")) + "</p>" : "")
                    + "<p>Premium: unlimited plays, offline listening, save songs to your device.</p>"
                    + "<p><a href=\"subscribe?userid=" + esc(p("userid")) + "\">Subscribe</a></p>"
                    + "<p><a href=\"openhomepage:\">Back to music</a></p>");
            case "/app/subscribe" -> html("Subscribe", "<p>Payments cannot be taken here, so your plan stays "
                    + (paying(u) ? "Premium" : "Lite") + ".</p><p><a href=\"openhomepage:\">Back to music</a></p>");
            default -> null;
        };
    }

    synchronized Map<String, Object> ad(String path) {
        return switch (path) {
            // Both ads link to the subscription page with an empty query, so that page shows Lite
            // for them.
            case "/AdServer/getBannerAd" -> obj("imgurl", mediaUrl("art-blue.png"), "clickurl", base + "/app/subscription?");
            case "/AdServer/getAudioAd" -> obj("audiourl", mediaUrl("tone.wav"), "duration", seconds("tone.wav"),
                    "clickurl", base + "/app/subscription?");
            default -> null;
        };
    }

    /** The plain-text MSISDN lookup: only a carrier's header would yield a number, and none sends one here. */
    String msisdnLookup(String path) {
        // Needs no Api state but base, so it is not synchronized; /msisdn/header replies with the
        // token URL, and both later steps answer "msisdn not found".
        return switch (path) {
            case "/msisdn/header" -> base + "/msisdn/token";
            case "/msisdn/token", "/msisdn/final" -> "msisdn not found";
            default -> null;
        };
    }

    // ---- JSON pieces ----

    List<Object> tracks(List<?> rows) {
        // Every track row needs an albumid that names an album row and an artistid that names an
        // artist row, or the lookups below are null.
        List<Object> out = new ArrayList<>();
        for (Object o : rows) {
            @SuppressWarnings("unchecked") Map<String, String> t = (Map<String, String>) o;
            Map<String, String> al = cat.find("album", "albumid", t.get("albumid")), ar = artistOf(t);
            Path audio = media.resolve(t.get("audio"));
            long size;
            // A missing or unreadable audio file gives filesize 0 instead of failing the reply.
            try { size = Files.size(audio); } catch (IOException e) { size = 0; }
            out.add(obj("rcode", t.get("rcode"), "title", t.get("title"), "image", mediaUrl(al.get("image")),
                    "albumid", al.get("albumid"), "albumtitle", al.get("albumtitle"), "artistid", ar.get("artistid"),
                    "artist", ar.get("artist"), "genreid", t.get("genreid"), "duration", seconds(t.get("audio")),
                    "stream", mediaUrl(t.get("audio")), "filesize", size, "videoId", t.get("videoId"),
                    "playCount", t.get("playCount"), "favouriteCount", t.get("favouriteCount"), "shareCount", t.get("shareCount")));
        }
        return out;
    }

    Map<String, Object> album(Map<String, String> a) {
        Map<String, Object> m = obj("albumid", a.get("albumid"), "albumtitle", a.get("albumtitle"), "image", mediaUrl(a.get("image")),
                "artistid", a.get("artistid"), "artist", artistOf(a).get("artist"));
        // Adds itemTypeId "1" and the resource fields, so the same object also works as a tile.
        m.putAll(item("1", a.get("albumid")));
        return m;
    }

    Map<String, Object> artist(Map<String, String> a) {
        // The counts are summed over all of the artist's tracks, so they include changes made by
        // bump().
        List<Map<String, String>> ts = tracksWhere("artistid", a.get("artistid"));
        User u = user();
        Map<String, Object> m = obj("artistid", a.get("artistid"), "artist", a.get("artist"), "image", mediaUrl(a.get("image")),
                "aboutArtist", a.get("about"), "trackPlayCount", sum(ts, "playCount"), "trackFavouriteCount", sum(ts, "favouriteCount"),
                "trackShareCount", sum(ts, "shareCount"), "isFollowing", u != null && u.follows.contains(a.get("artistid")) ? "1" : "0");
        m.putAll(item("2", a.get("artistid")));
        return m;
    }

    /** A tile of a container or see-all list. */
    Map<String, Object> item(String typeId, String id) {
        String[] k = TYPES.get(typeId);
        Map<String, String> r = cat.find(k[0], k[1], id);
        // A track tile takes its album's image. The row must exist, or r.get() fails on null.
        String image = typeId.equals("5") ? cat.find("album", "albumid", r.get("albumid")).get("image") : r.get("image");
        return obj("itemTypeId", typeId, "resourceId", id, "resourceTitle", r.get(k[2]), "resourceImageUrl", mediaUrl(image));
    }

    // ---- helpers ----

    String p(String key) {
        // A missing parameter reads as "", and whitespace is trimmed, so callers never get null.
        return p.getOrDefault(key, "").trim();
    }

    User user() {
        // Looked up by the current request's userid. An empty or unknown userid gives null, which
        // every caller treats as a guest.
        return users.values().stream().filter(u -> u.userid.equals(p("userid"))).findFirst().orElse(null);
    }

    static boolean paying(User u) {
        // Only userTypeId "3" or "4" counts as paying; null is a guest and never pays.
        return u != null && (u.userTypeId.equals("3") || u.userTypeId.equals("4"));
    }

    /** Digits only, without a leading 0 or dialing code, then the dialing code in front: 09123456789 -> 959123456789. */
    String msisdn(String raw) {
        // Non-digits and leading zeros are removed first, e.g. "+95 09123456789" becomes
        // "959123456789".
        String d = raw.replaceAll("\\D", "").replaceFirst("^0+", ""), cc = cfg.get("dialingcode");
        // The dialing code is stripped only when the number is longer than mobnolength. Example
        // with mobnolength 10: "959123456789" (12 digits) becomes "9123456789", and the dialing
        // code is then added back.
        if (d.length() > Integer.parseInt(cfg.get("mobnolength")) && d.startsWith(cc)) d = d.substring(cc.length());
        return cc + d;
    }

    <T> List<T> page(List<T> list, int defaultLimit) {
        // Negative start counts as 0 and negative limit as 0. Example: 40 rows, start=30 and
        // limit=31 give rows 30 to 39. A start+limit past Integer.MAX_VALUE wraps negative and
        // gives an empty page.
        int start = Math.max(0, num("start", 0)), end = Math.min(list.size(), start + Math.max(0, num("limit", defaultLimit)));
        // The copy is detached, so a later sort or reverse leaves the source list alone.
        return start >= end ? new ArrayList<>() : new ArrayList<>(list.subList(start, end));
    }

    int num(String key, int def) {
        // A missing or non-numeric value falls back to def.
        try { return Integer.parseInt(p(key)); } catch (NumberFormatException e) { return def; }
    }

    String mediaUrl(String file) {
        return base + "/media/" + file;
    }

    /** Whole seconds of an audio file in media/ ("0" if its length can't be read). */
    String seconds(String file) {
        try {
            AudioFileFormat f = AudioSystem.getAudioFileFormat(media.resolve(file).toFile());
            // Frames divided by frames per second, rounded. Example: 66150 frames at 22050 Hz
            // gives "3". Any failure, such as an unsupported format, gives "0".
            return String.valueOf(Math.round(f.getFrameLength() / f.getFormat().getFrameRate()));
        } catch (Exception e) {
            return "0";
        }
    }

    Map<String, String> artistOf(Map<String, String> row) {
        return cat.find("artist", "artistid", row.get("artistid"));
    }

    List<Map<String, String>> tracksWhere(String key, String value) {
        // Rows lacking the key never match; value must not be null.
        return cat.all("track").stream().filter(t -> value.equals(t.get(key))).collect(Collectors.toList());
    }

    List<Map<String, String>> byRcodes(List<String> rcodes) {
        // Keeps the order of the given codes and drops codes that match no track.
        return rcodes.stream().map(r -> cat.find("track", "rcode", r)).filter(Objects::nonNull).collect(Collectors.toList());
    }

    static List<Map<String, String>> byPlays(List<Map<String, String>> list) {
        List<Map<String, String>> sorted = new ArrayList<>(list);
        // Most played first. List.sort is stable, so tied counts keep catalogue order. Every
        // playCount must be an integer.
        sorted.sort(Comparator.comparingInt((Map<String, String> t) -> Integer.parseInt(t.get("playCount"))).reversed());
        return sorted;
    }

    static int sum(List<Map<String, String>> rows, String key) {
        return rows.stream().mapToInt(r -> Integer.parseInt(r.get(key))).sum();
    }

    static void bump(Map<String, String> row, String key, int by) {
        // Stores the new count as a string and never lets it drop below 0, e.g. "0" with -1 stays
        // "0".
        row.put(key, String.valueOf(Math.max(0, Integer.parseInt(row.get(key)) + by)));
    }

    static List<String> ids(String csv) {
        // Commas may have spaces around them, e.g. "3, 1 ,2" gives [3, 1, 2]; null or "" gives an
        // empty list.
        return csv == null || csv.isEmpty() ? List.of() : List.of(csv.split("\\s*,\\s*"));
    }

    static List<String> words(String s) {
        // Lower-cases, then splits on runs of characters that are neither letters nor digits;
        // empty pieces, such as one from a leading separator, are dropped. Example: "Rain-on Tin"
        // gives [rain, on, tin].
        return Arrays.stream(s.toLowerCase().split("[^\\p{L}\\p{N}]+")).filter(w -> !w.isEmpty()).collect(Collectors.toList());
    }

    /** Every search word starts some word of the text, ignoring case ("rain" finds "Rain on Tin Roofs"). */
    static boolean matches(String text, List<String> searchWords) {
        List<String> textWords = words(text);
        // Each search word only has to be a prefix of some text word, so "ti ra" finds "Rain on
        // Tin Roofs". An empty word list matches everything, which search() rules out first.
        return searchWords.stream().allMatch(w -> textWords.stream().anyMatch(t -> t.startsWith(w)));
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    static String esc(String s) {
        // '&' is replaced first so the entities added later are not escaped again. Example:
        // "<a&b>" gives "&lt;a&amp;b&gt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key, value: keys must be Strings, an odd count throws, and a
        // repeated key keeps its first position but takes the later value.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        // code is inserted first, so it is written first in the JSON.
        Map<String, Object> m = obj("code", "0");
        m.putAll(obj(kv));
        return m;
    }

    static Map<String, Object> err(String code, String message) {
        return obj("code", code, "message", message);
    }

    /** evt and the request's own params (not the fields every request carries), for the log. */
    static String brief(Map<String, String> q) {
        // Values over 40 characters are cut to 40 and end with "...", so long fields such as evt
        // 77's json stay short in the log.
        return q.entrySet().stream().filter(e -> !BASE_PARAMS.contains(e.getKey()))
                .map(e -> e.getKey() + "=" + (e.getValue().length() > 40 ? e.getValue().substring(0, 40) + "..." : e.getValue()))
                .collect(Collectors.joining(" "));
    }
}

/** Writes maps, lists and strings as JSON; every other value is written as a string. */
class Json {
    static String write(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    static void write(StringBuilder sb, Object o) {
        // Map keys are written with toString() and escaped like any string.
        if (o instanceof Map<?, ?> m) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                sb.append(sep);
                string(sb, e.getKey().toString());
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (o instanceof Collection<?> c) {
            sb.append('[');
            String sep = "";
            for (Object x : c) {
                sb.append(sep);
                write(sb, x);
                sep = ",";
            }
            sb.append(']');
        } else {
            // null becomes "" and numbers become strings, e.g. a playCounter of 29 is written as
            // "29".
            string(sb, o == null ? "" : o.toString());
        }
    }

    static void string(StringBuilder sb, String s) {
        sb.append('"');
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> sb.append(ch < 0x20 ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
            }
        }
        sb.append('"');
    }
}
