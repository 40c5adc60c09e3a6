/*
 * Stand-in for the Welrario app's server, which can't be had. JDK only: an HTTPS server on this
 * machine (com.sun.net.httpserver) with the self-signed localhost certificate beside it
 * (stubs/server/localhost.p12). It answers from the data file stubs/server/data/server-data.json
 * and serves the files in data/media. Registered installations and signature ids live in memory
 * until stop().
 *   POST /api/<endpoint>  JSON in, JSON out, HTTP Basic auth (Username/Password of the data file)
 *   POST /portal/HPPdfdl  PDF bytes with Content-Disposition
 *   GET  /media/<file>?Expires=..&Signature=..  files behind the signed URLs it hands out
 *   GET  /api/images/<file>  the pack and item thumbnails (MPImgUrl, MLImgUrl), open to all
 * The licence calls (HPACValidation, HPACRenewal, HPMPActCode, UserAuthHP) always refuse.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** Password of localhost.p12 and truststore.p12. */
    private static final String STORE_PASSWORD = "welrario";

    private static HttpsServer server;
    private static ExecutorService executor;
    private static Path dataDir;
    private static Map<String, Object> data;
    /** Installation id to its country code. */
    private static final Map<String, String> installations = new ConcurrentHashMap<>();
    private static final Map<String, String> appSigIds = new ConcurrentHashMap<>();
    private static byte[] urlKey;
    private static int userSeq;

    private StubServer() {
    }

    /** java stubserver.StubServer [port] [data dir] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        start(port, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("stand-in server on https://localhost:" + port() + "/ data " + dataDir);
    }

    public static synchronized void start(int port) throws Exception {
        start(port, null);
    }

    /**
     * Port 0 takes a free port; port() tells which. A null dir is the system property
     * welrario.stub.data, else stubs/server/data. The keystore is localhost.p12 beside the data dir.
     */
    public static synchronized void start(int port, Path dir) throws Exception {
        stop();
        dataDir = (dir != null ? dir : Paths.get(System.getProperty("welrario.stub.data", "stubs/server/data"))).toAbsolutePath().normalize();
        data = map(Json.parse(new String(Files.readAllBytes(dataDir.resolve("server-data.json")), StandardCharsets.UTF_8)));
        installations.clear();
        appSigIds.clear();
        for (Object o : list(data.get("Installations"))) {
            installations.put(str(map(o), "InstallationID"), str(map(o), "CCode"));
        }
        userSeq = 5000;
        urlKey = new byte[32];
        new SecureRandom().nextBytes(urlKey);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dataDir.resolveSibling("localhost.p12"))) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/", StubServer::api);
        server.createContext("/portal/HPPdfdl", StubServer::pdfDownload);
        server.createContext("/media/", StubServer::media);
        server.createContext("/api/images/", StubServer::image);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static synchronized int port() {
        return server.getAddress().getPort();
    }

    // ---------------------------------------------------------------- /api/

    private static void api(HttpExchange ex) throws IOException {
        try {
            String expected = "Basic " + Base64.getEncoder().encodeToString(
                    (str(data, "Username") + ":" + str(data, "Password")).getBytes(StandardCharsets.UTF_8));
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.trim().equals(expected)) {
                send(ex, 401, "text/plain", "unauthorized".getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            Map<String, Object> req;
            try {
                Object body = Json.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim());
                req = body instanceof Map ? map(body) : new LinkedHashMap<>();
            } catch (IllegalArgumentException e) {
                req = new LinkedHashMap<>();
            }
            String name = ex.getRequestURI().getPath().substring("/api/".length());
            Map<String, Object> answer = answer(name, req);
            if (answer == null) {
                send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8), null);
            } else {
                send(ex, 200, "application/json", Json.write(answer).getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private static Map<String, Object> answer(String name, Map<String, Object> req) {
        switch (name) {
            // Licence calls: a fixed refusal, whatever is sent.
            case "HPACValidation": return status("HA02");
            case "HPACRenewal": return status("HK03");
            case "HPMPActCode": return status("HG05");
            case "UserAuthHP": return status("HJ04");

            case "HPMasterSync": return masterSync(req);
            case "HPRegularSync": return regularSync(req);
            case "MPDetails": return mpDetails(req);
            case "HPFAQ": return faq(req);
            case "HPDailyMsg": return dailyMsg(req);
            case "ResetMasterSyncFlag": return resetMasterSyncFlag(req);
            case "SignedUrl": return signedUrl(req);
            case "SSOSign": return ssoSign(req);
            case "HPNonActiveWatch": return nonActiveWatch();
            case "HPRegistration": return registration(req);
            default: return null;
        }
    }

    /** The usual checks: family+"02" a missing value or unreadable date, "03" an unknown installation, "04" an unknown language. */
    private static String check(String family, Map<String, Object> req, String... required) {
        for (String k : required) {
            if (str(req, k).isEmpty()) {
                return family + "02";
            }
        }
        if (date(str(req, "LastUpdDate")) == null) {
            return family + "02";
        }
        if (!installations.containsKey(str(req, "InstallationID"))) {
            return family + "03";
        }
        if (req.containsKey("LangCode") && !languages().contains(str(req, "LangCode"))) {
            return family + "04";
        }
        return null;
    }

    private static Map<String, Object> masterSync(Map<String, Object> req) {
        String bad = check("HE", req, "InstallationID", "LangCode");
        if (bad != null) {
            return status(bad);
        }
        String lang = str(req, "LangCode");
        Map<String, Object> country = country(installations.get(str(req, "InstallationID")));
        Map<String, Object> a = status("HE01");
        a.put("MPList", packList(lang, ""));
        a.put("FAQList", faqList(lang, ""));
        a.put("DailyMsgList", dailyMsgList(lang, ""));
        a.put("HPMeasure", str(country, "HPMeasure"));
        a.put("HPFat", str(country, "HPFat"));
        a.put("UTCDateTime", now());
        return a;
    }

    private static Map<String, Object> regularSync(Map<String, Object> req) {
        String bad = check("HI", req, "InstallationID", "LangCode");
        if (bad != null) {
            return status(bad);
        }
        String lang = str(req, "LangCode");
        String since = date(str(req, "LastUpdDate"));
        Map<String, Object> a = status("HI01");
        a.put("MPList", packList(lang, since));
        a.put("FAQList", faqList(lang, since));
        a.put("DailyMsgList", dailyMsgList(lang, since));
        a.put("UTCDateTime", now());
        return a;
    }

    private static Map<String, Object> mpDetails(Map<String, Object> req) {
        String bad = check("AM", req, "InstallationID", "LangCode", "MpIds");
        if (bad != null) {
            return status(bad);
        }
        String lang = str(req, "LangCode");
        List<Object> packs = new ArrayList<>();
        for (String id : str(req, "MpIds").split(",")) {
            Map<String, Object> pack = pack(id.trim());
            if (pack == null) {
                continue;
            }
            Map<String, Object> out = packFields(pack, lang);
            List<Object> items = new ArrayList<>();
            for (Object o : list(pack.get("Items"))) {
                Map<String, Object> item = new LinkedHashMap<>(map(data.get("ItemDefaults")));
                item.putAll(map(o));
                item.remove("File");
                items.add(localize(item, lang));
            }
            out.put("PackItems", items);
            packs.add(out);
        }
        Map<String, Object> a = status("AM01");
        a.put("MPMast", packs);
        return a;
    }

    private static Map<String, Object> faq(Map<String, Object> req) {
        String bad = check("HF", req, "InstallationID", "LangCode");
        if (bad != null) {
            return status(bad);
        }
        Map<String, Object> a = status("HF01");
        a.put("FAQList", faqList(str(req, "LangCode"), date(str(req, "LastUpdDate"))));
        return a;
    }

    private static Map<String, Object> dailyMsg(Map<String, Object> req) {
        String bad = check("HH", req, "InstallationID", "LangCode");
        if (bad == null && !str(req, "HPDMProgId").isEmpty() && !str(req, "HPDMProgId").equals(str(data, "HPDMProgId"))) {
            bad = "HH05";
        }
        if (bad != null) {
            return status(bad);
        }
        Map<String, Object> a = status("HH01");
        a.put("TotalMsgDays", str(data, "MsgDays"));
        a.put("DMList", dailyMsgList(str(req, "LangCode"), date(str(req, "LastUpdDate"))).get("DMsg"));
        return a;
    }

    private static Map<String, Object> resetMasterSyncFlag(Map<String, Object> req) {
        String bad = check("BE", req, "InstallationID");
        return status(bad != null ? bad : "BE01");
    }

    private static Map<String, Object> signedUrl(Map<String, Object> req) {
        String bad = check("AD", req, "InstallationID", "MediaUUID", "ItemType", "FileExt", "DownType");
        if (bad != null) {
            return status(bad);
        }
        Map<String, Object> item = item(str(req, "MediaUUID"));
        if (item == null) {
            return status("AD05");
        }
        if (!str(req, "ItemType").equals("ML")) {
            return status("AD06");
        }
        if (!str(req, "FileExt").equalsIgnoreCase(str(item, "FileExt"))) {
            return status("AD07");
        }
        if (!str(req, "DownType").equals("S") && !str(req, "DownType").equals("D")) {
            return status("AD02");
        }
        // Quality L gets the item's low-quality copy (FileLow) where it has one.
        String file = str(req, "Quality").equals("L") && !str(item, "FileLow").isEmpty() ? str(item, "FileLow") : str(item, "File");
        if (!Files.isRegularFile(mediaDir().resolve(file))) {
            return status("AD08");
        }
        Map<String, Object> a = status("AD01");
        a.put("FileUrl", signedFileUrl(file));
        return a;
    }

    private static Map<String, Object> ssoSign(Map<String, Object> req) {
        String bad = check("AE", req, "InstallationID");
        if (bad != null) {
            return status(bad);
        }
        String sig = UUID.randomUUID().toString().replace("-", "");
        appSigIds.put(sig, str(req, "InstallationID"));
        Map<String, Object> a = status("AE01");
        a.put("MobAppSigID", sig);
        return a;
    }

    private static Map<String, Object> nonActiveWatch() {
        String file = str(data, "SampleVideo");
        if (file.isEmpty() || !Files.isRegularFile(mediaDir().resolve(file))) {
            return status("HC02");
        }
        Map<String, Object> a = status("HC01");
        a.put("FileUrl", signedFileUrl(file));
        return a;
    }

    /** A new installation and user for a country and one of its languages; it grants no membership time. */
    private static Map<String, Object> registration(Map<String, Object> req) {
        for (String k : new String[]{"ActiCode", "FName", "EmailId", "CCode", "LangCode"}) {
            if (str(req, k).isEmpty()) {
                return status("HB02");
            }
        }
        Map<String, Object> country = country(str(req, "CCode"));
        if (country == null) {
            return status("HB03");
        }
        List<Object> langs = list(country.get("Languages"));
        boolean ok = false;
        for (Object l : langs) {
            ok |= str(map(l), "LangCode").equals(str(req, "LangCode"));
        }
        List<String> optIds = new ArrayList<>();
        for (Object o : list(country.get("OptMPacks"))) {
            optIds.add(str(map(o), "MemMPCounId"));
        }
        for (String id : str(req, "MemMPCounIds").split(",")) {
            ok &= id.trim().isEmpty() || optIds.contains(id.trim());
        }
        if (!ok) {
            return status("HB03");
        }
        String userId;
        synchronized (StubServer.class) {
            userId = String.valueOf(++userSeq);
        }
        String installationId = "WR-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        String registered = now();
        installations.put(installationId, str(req, "CCode"));

        Map<String, Object> user = new LinkedHashMap<>();
        for (String k : new String[]{"Phone", "EmailId", "FName", "LName", "LangCode"}) {
            user.put(k, str(req, k));
        }
        user.put("DateRegistered", registered);
        user.put("ExpiryDate", registered);
        user.put("UserId", userId);
        Map<String, Object> a = status("HB01");
        a.put("InstallationID", installationId);
        a.put("HPMeasure", str(country, "HPMeasure"));
        a.put("HPFat", str(country, "HPFat"));
        a.put("DateFormat", str(country, "DateFormat"));
        a.put("CCode", str(country, "CCode"));
        a.put("CountryName", str(country, "CountryName"));
        a.put("UserInfo", user);
        return a;
    }

    // ---------------------------------------------------------------- /portal/HPPdfdl, /media/

    /** SecKey gets the sample PDF; AppSigID (from SSOSign) + MediaUUID get that PDF item. */
    private static void pdfDownload(HttpExchange ex) throws IOException {
        Map<String, Object> req;
        try {
            req = map(Json.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim()));
        } catch (RuntimeException e) {
            req = new LinkedHashMap<>();
        }
        String file = null;
        int code = 403;
        if (req.containsKey("SecKey")) {
            if (str(req, "SecKey").equals(str(data, "SampleSecKey"))) {
                file = str(data, "SamplePdf");
            }
        } else if (appSigIds.containsKey(str(req, "AppSigID"))) {
            Map<String, Object> item = item(str(req, "MediaUUID"));
            code = 404;
            if (item != null && str(item, "FileExt").equalsIgnoreCase(".pdf")) {
                file = str(item, "File");
            }
        }
        Path path = file == null ? null : mediaDir().resolve(file);
        if (path == null || !Files.isRegularFile(path)) {
            send(ex, code, "text/plain", "refused".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        send(ex, 200, "application/pdf", Files.readAllBytes(path), "attachment; filename=" + file);
    }

    private static void image(HttpExchange ex) throws IOException {
        String file = ex.getRequestURI().getPath().substring("/api/images/".length());
        Path path = mediaDir().resolve(file);
        if (file.contains("/") || !file.endsWith(".png") || !Files.isRegularFile(path)) {
            send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        send(ex, 200, "image/png", Files.readAllBytes(path), null);
    }

    private static void media(HttpExchange ex) throws IOException {
        String file = ex.getRequestURI().getPath().substring("/media/".length());
        Map<String, String> q = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String kv : query == null ? new String[0] : query.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                q.put(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        long expires;
        try {
            expires = Long.parseLong(q.getOrDefault("Expires", "0"));
        } catch (NumberFormatException e) {
            expires = 0;
        }
        Path path = mediaDir().resolve(file).normalize();
        boolean ok = !file.contains("/") && path.startsWith(mediaDir()) && Files.isRegularFile(path)
                && expires * 1000 >= System.currentTimeMillis()
                && MessageDigest.isEqual(sign(file, expires).getBytes(StandardCharsets.UTF_8),
                        q.getOrDefault("Signature", "").getBytes(StandardCharsets.UTF_8));
        if (!ok) {
            send(ex, 403, "text/plain", "refused".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        String type = file.endsWith(".mp3") ? "audio/mpeg" : file.endsWith(".mp4") ? "video/mp4"
                : file.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(path), null);
    }

    private static String signedFileUrl(String file) {
        long expires = System.currentTimeMillis() / 1000 + Long.parseLong(str(data, "SignedUrlSeconds"));
        return "https://localhost:" + port() + "/media/" + file + "?Expires=" + expires + "&Signature=" + sign(file, expires);
    }

    private static String sign(String file, long expires) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(urlKey, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((file + ":" + expires).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, String disposition) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (disposition != null) {
            ex.getResponseHeaders().set("Content-Disposition", disposition);
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- data

    /** Packs the installations hold (optional ones only come with an extra-pack code), changed after since. */
    private static List<Object> packList(String lang, String since) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(data.get("MediaPacks"))) {
            Map<String, Object> pack = map(o);
            if (str(pack, "Optional").equals("Y")) {
                continue;
            }
            boolean changed = str(pack, "LastUpdated").compareTo(since) > 0;
            List<Object> items = new ArrayList<>();
            for (Object i : list(pack.get("Items"))) {
                Map<String, Object> item = map(i);
                changed |= str(item, "LastUpdated").compareTo(since) > 0;
                Map<String, Object> ref = new LinkedHashMap<>();
                ref.put("LastUpdated", str(item, "LastUpdated"));
                ref.put("ItemId", str(item, "ItemId"));
                items.add(ref);
            }
            if (changed) {
                Map<String, Object> p = packFields(pack, lang);
                p.put("PackItems", items);
                out.add(p);
            }
        }
        return out;
    }

    private static Map<String, Object> packFields(Map<String, Object> pack, String lang) {
        Map<String, Object> p = new LinkedHashMap<>(pack);
        p.remove("Items");
        p.remove("Optional");
        return localize(p, lang);
    }

    private static List<Object> faqList(String lang, String since) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(map(data.get("FAQs")).get(lang))) {
            if (str(map(o), "LastUpdDate").compareTo(since) > 0) {
                out.add(o);
            }
        }
        return out;
    }

    private static Map<String, Object> dailyMsgList(String lang, String since) {
        List<Object> msgs = new ArrayList<>();
        for (Object o : list(map(data.get("DailyMessages")).get(lang))) {
            if (str(map(o), "LastUpdated").compareTo(since) > 0) {
                msgs.add(o);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("MsgDays", str(data, "MsgDays"));
        d.put("HPDMProgId", str(data, "HPDMProgId"));
        d.put("DMsg", msgs);
        return d;
    }

    private static Map<String, Object> pack(String id) {
        for (Object o : list(data.get("MediaPacks"))) {
            if (str(map(o), "MPackId").equals(id) && !str(map(o), "Optional").equals("Y")) {
                return map(o);
            }
        }
        return null;
    }

    /** An item of a pack the installations hold, by MediaUUID. */
    private static Map<String, Object> item(String mediaUuid) {
        for (Object o : list(data.get("MediaPacks"))) {
            if (str(map(o), "Optional").equals("Y")) {
                continue;
            }
            for (Object i : list(map(o).get("Items"))) {
                if (str(map(i), "MediaUUID").equals(mediaUuid)) {
                    return map(i);
                }
            }
        }
        return null;
    }

    private static Map<String, Object> country(String cCode) {
        for (Object o : list(data.get("Countries"))) {
            if (str(map(o), "CCode").equals(cCode)) {
                return map(o);
            }
        }
        return null;
    }

    private static List<String> languages() {
        List<String> out = new ArrayList<>();
        for (Object c : list(data.get("Countries"))) {
            for (Object l : list(map(c).get("Languages"))) {
                out.add(str(map(l), "LangCode"));
            }
        }
        return out;
    }

    /** Values given per language ({"en": .., "es": ..}) become the one for lang. */
    private static Map<String, Object> localize(Map<String, Object> m, String lang) {
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (e.getValue() instanceof Map) {
                Map<String, Object> byLang = map(e.getValue());
                e.setValue(byLang.containsKey(lang) ? byLang.get(lang) : byLang.values().iterator().next());
            }
        }
        return m;
    }

    private static final Pattern DATE = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})(?:[T ](\\d{2}:\\d{2}:\\d{2}).*)?");

    /** "" for no date (everything), a comparable yyyy-MM-ddTHH:mm:ss, or null if it can't be read. */
    private static String date(String s) {
        if (s.isEmpty()) {
            return "";
        }
        Matcher m = DATE.matcher(s);
        return m.matches() ? m.group(1) + "T" + (m.group(2) == null ? "00:00:00" : m.group(2)) : null;
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static Path mediaDir() {
        return dataDir.resolve("media");
    }

    private static Map<String, Object> status(String status) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("Status", status);
        return a;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : v.toString();
    }
}
