/*
 * Stand-in for the dash camera (a device) and the account server (a sign-in service): not the real
 * firmware or server. It answers the app's requests from state it keeps, so the app's own code parses
 * real replies under test.
 *
 * It listens on 127.0.0.1:${camera.port} (18911) as a SOCKS5 proxy: surefire sets socksProxyHost and
 * socksProxyPort for every test, so OkHttp, HttpURLConnection and plain sockets hand it the camera address
 * the app asked for. The family picked with setFamily answers; every other camera address is refused at
 * once, as a camera that is not there would be. The account server (api-server.example:8181) always answers.
 *
 *  Hi     192.168.0.1:80   /cgi-bin/hisnet/NAME.cgi?-key=value  replies `var key="value";\r\n`, sets "Success"
 *  Nova   192.168.1.254:80 /?custom=1&cmd=N[&par=P][&str=S]     XML replies; files; ?custom=1&cmd=4001 thumbnails
 *  MStar  192.72.1.1, 203.0.113.1  /cgi-bin/Config.cgi?action=&property=[&value=]  "0\nOK\n" + key=value lines
 *  GS     192.168.1.1:80   /cgi-bin/Config.cgi (as MStar, plus JSON capability/values and register)
 *
 * Files live in a folder of sample photos and videos that it fills, lists, serves and deletes; an SD
 * card format empties it. pushHi and pushGs connect to the phone's listeners (TCP 9002, 9003).
 */
package camera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class CameraStandIn {

    public enum Family { HI, NOVA, MSTAR, GS }

    /** One file on the camera's card: the path the camera lists and its bytes in the sample folder. */
    public static final class CamFile {
        public final String folder;
        public final String path;
        public final File data;

        CamFile(String folder, String path, File data) {
            this.folder = folder;
            this.path = path;
            this.data = data;
        }

        public String name() {
            return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
        }
    }

    private static CameraStandIn instance;

    private volatile Family family;
    /** Settings the camera was sent, by key (Hi -type, Nova cmd, MStar/GS property). */
    public final Map<String, String> settings = new ConcurrentHashMap<>();
    /** Every request line it answered, newest last. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<CamFile> files = new CopyOnWriteArrayList<>();
    public volatile boolean recording;
    public volatile String date = "2026-01-01";
    public volatile String time = "00:00:00";
    public volatile String wifiSsid = "CARDV_5F21";
    public volatile String wifiKey = "12345678";
    /** The Hi camera's model (getdeviceattr): a GS63 model gets the older settings screens. */
    public volatile String model = "GS63S-V380";
    public volatile int formats;
    /** Nova commands the camera answers with 404, as a camera that fails them. */
    public final Set<String> failingCommands = ConcurrentHashMap.newKeySet();
    public volatile String registeredClient;
    private final File folder;

    private CameraStandIn() throws IOException {
        folder = Files.createTempDirectory("camera-card").toFile();
    }

    /**
     * Robolectric loads test classes once per sandbox, so one JVM can hold several CameraStandIn classes.
     * The port is listened on once per JVM; each accepted connection goes to the newest instance, whose
     * handler is kept in the system properties (shared by every class loader).
     */
    @SuppressWarnings("unchecked")
    private static void listen(int port) throws IOException {
        synchronized (System.getProperties()) {
            if (System.getProperties().get("camera.standin.server") != null) {
                return;
            }
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            System.getProperties().put("camera.standin.server", server);
            Thread accept = new Thread(() -> {
                while (!server.isClosed()) {
                    try {
                        Socket s = server.accept();
                        Consumer<Socket> handler = (Consumer<Socket>) System.getProperties().get("camera.standin.handler");
                        Thread t = new Thread(() -> handler.accept(s), "camera-conn");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "camera-stand-in");
            accept.setDaemon(true);
            accept.start();
        }
    }

    /** Starts the stand-in once per JVM on the port surefire names, answering as the given family. */
    public static synchronized CameraStandIn start(Family family) {
        if (instance == null) {
            try {
                instance = new CameraStandIn();
                listen(Integer.getInteger("camera.port", 18911));
            } catch (IOException e) {
                throw new IllegalStateException("camera stand-in could not listen", e);
            }
        }
        System.getProperties().put("camera.standin.handler", (Consumer<Socket>) instance::serve);
        instance.setFamily(family);
        return instance;
    }

    /** Leaves a running stand-in answering as no camera, as start(null) does; starts none. */
    public static synchronized void reset() {
        if (instance != null) {
            instance.setFamily(null);
        }
    }

    /** Picks the camera that answers (null: none) and lays a fresh card and settings for it. */
    public synchronized void setFamily(Family family) {
        this.family = family;
        settings.clear();
        requests.clear();
        recording = false;
        formats = 0;
        failingCommands.clear();
        registeredClient = null;
        model = "GS63S-V380";
        wifiSsid = "CARDV_5F21";
        wifiKey = "12345678";
        date = "2026-01-01";
        time = "00:00:00";
        fillCard();
    }

    public Family getFamily() {
        return family;
    }

    // ---------------------------------------------------------------- the card

    private void fillCard() {
        files.clear();
        if (family == null) {
            return;
        }
        switch (family) {
            case HI:
                addFile("front_norm", "sd//front_norm/2026_12_16_100000_00.MP4", false);
                addFile("front_emr", "sd//front_emr/2026_12_16_100500_00.MP4", false);
                addFile("front_photo", "sd//front_photo/2026_12_16_101000_00.JPG", true);
                addFile("back_photo", "sd//back_photo/2026_12_16_101000_01.JPG", true);
                break;
            case NOVA:
                addFile("Movie", "A:\\Novatek\\Movie\\2026_1216_100000_001.MP4", false);
                addFile("RO", "A:\\Novatek\\Movie\\RO\\2026_1216_100500_002.MP4", false);
                addFile("Photo", "A:\\Novatek\\Photo\\2026_1216_101000_003.JPG", true);
                break;
            default: // MSTAR and GS list the same card layout
                addFile("DCIM", "/SD/Normal/F/FILE20261216-100000-000001F.MP4", false);
                addFile("Event", "/SD/Event/F/EMER20261216-100500-000002F.MP4", false);
                addFile("Photo", "/SD/Photo/F/IMG20261216-101000-000003F.JPG", true);
                break;
        }
    }

    public void addFile(String dir, String path, boolean photo) {
        File f = new File(folder, family + "-" + path.replaceAll("[^A-Za-z0-9_.-]", "_"));
        try {
            Files.write(f.toPath(), photo ? SampleMedia.jpeg() : SampleMedia.mp4());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        files.add(new CamFile(dir, path, f));
    }

    private List<CamFile> filesIn(String dir) {
        List<CamFile> out = new ArrayList<>();
        for (CamFile f : files) {
            if (f.folder.equalsIgnoreCase(dir)) {
                out.add(f);
            }
        }
        return out;
    }

    private CamFile fileAt(String path) {
        String p = path.replace('\\', '/');
        for (CamFile f : files) {
            String fp = f.path.replace('\\', '/');
            if (p.equalsIgnoreCase(fp) || p.endsWith(fp.replaceFirst("^A:", "")) || fp.endsWith(p)) {
                return f;
            }
        }
        return null;
    }

    private boolean delete(String path) {
        CamFile f = fileAt(path);
        return f != null && files.remove(f) && f.data.delete();
    }

    // ---------------------------------------------------------------- pushes to the phone

    /** Connects to the phone's Hi listener (TCP 9002), sends the JSON event and closes. */
    public void pushHi(String json) throws IOException {
        try (Socket s = new Socket(Proxy.NO_PROXY)) {
            s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9002), 2000);
            s.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            s.getOutputStream().flush();
        }
    }

    /** Connects to the phone's GS listener (TCP 9003), sends each text, and returns what it answered. */
    public String pushGs(String... texts) throws IOException {
        try (Socket s = new Socket(Proxy.NO_PROXY)) {
            s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9003), 2000);
            s.setSoTimeout(2000);
            StringBuilder answer = new StringBuilder();
            for (String text : texts) {
                s.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
                s.getOutputStream().flush();
                if (text.startsWith("Sigmastar Heart Beat Packet")) {
                    byte[] buf = new byte[64];
                    int n = s.getInputStream().read(buf);
                    if (n > 0) {
                        answer.append(new String(buf, 0, n, StandardCharsets.UTF_8));
                    }
                }
            }
            return answer.toString();
        }
    }

    // ---------------------------------------------------------------- SOCKS5 front

    private void serve(Socket s) {
        try (Socket socket = s) {
            socket.setSoTimeout(15000);
            PushbackInputStream in = new PushbackInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            int version = in.read();
            if (version != 5) {
                // an HTTP proxy request (ffmpeg's http_proxy): the camera address is in the request line
                in.unread(version);
                Http.serve(this, null, 80, in, out);
                return;
            }
            // RFC 1928 has the server pick one of the methods the client offers, or reply 0xFF
            // when none fits. Here the offered list is read and dropped, and method 0 (no
            // authentication) is chosen whatever was offered.
            int methods = in.read();
            readFully(in, methods);
            out.write(new byte[] {5, 0});
            out.flush();
            byte[] head = readFully(in, 4);
            String host;
            if (head[3] == 1) {
                byte[] a = readFully(in, 4);
                host = (a[0] & 255) + "." + (a[1] & 255) + "." + (a[2] & 255) + "." + (a[3] & 255);
            } else if (head[3] == 3) {
                host = new String(readFully(in, in.read()), StandardCharsets.US_ASCII);
            } else {
                // An address type other than 1 (IPv4) or 3 (domain name) is read as a 16-byte IPv6
                // address. The host name ipv6 matches no camera, so such a request is refused.
                readFully(in, 16);
                host = "ipv6";
            }
            byte[] p = readFully(in, 2);
            int port = ((p[0] & 255) << 8) | (p[1] & 255);
            // Only CONNECT (command 1) goes through. BIND and UDP ASSOCIATE get reply code 5,
            // connection refused, where RFC 1928 has code 7 for a command that is not supported.
            if (head[1] != 1 || !answers(host, port)) {
                out.write(new byte[] {5, 5, 0, 1, 0, 0, 0, 0, 0, 0}); // connection refused
                out.flush();
                return;
            }
            out.write(new byte[] {5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
            out.flush();
            Http.serve(this, host, port, in, out);
        } catch (IOException | RuntimeException e) {
            // the app closed the connection, or a request it broke off
        }
    }

    private boolean answers(String host, int port) {
        if (host.equals("api-server.example")) {
            return port == 8181;
        }
        Family f = family;
        if (f == null || (port != 80 && port != 8192)) {
            return false;
        }
        switch (f) {
            case HI: return host.equals("192.168.0.1") && port == 80;
            case NOVA: return host.equals("192.168.1.254");
            case MSTAR: return (host.equals("192.72.1.1") || host.equals("203.0.113.1")) && port == 80;
            default: return host.equals("192.168.1.1") && port == 80;
        }
    }

    static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                throw new IOException("closed");
            }
            off += r;
        }
        return b;
    }

    // ---------------------------------------------------------------- requests

    /** Answers one HTTP request: returns the body (String or byte[]) or null for 404. */
    Object answer(String host, String method, String path, Map<String, String> query, String rawQuery) {
        requests.add(method + " " + host + path + (rawQuery == null ? "" : "?" + rawQuery));
        if (host.equals("api-server.example")) {
            return Account.answer(method, path, query);
        }
        if (path.startsWith("/cgi-bin/hisnet/")) {
            return Hi.answer(this, path.substring("/cgi-bin/hisnet/".length()), query);
        }
        if (path.equals("/cgi-bin/Config.cgi")) {
            return ConfigCgi.answer(this, query);
        }
        if ("1".equals(query.get("custom"))) {
            if ("4001".equals(query.get("cmd")) && !path.equals("/")) {
                return SampleMedia.jpeg();
            }
            if (path.equals("/")) {
                return failingCommands.contains(query.get("cmd")) ? null : Nova.answer(this, query);
            }
        }
        if (path.endsWith(".THM") || path.contains("/thumb/")) {
            return SampleMedia.jpeg();
        }
        CamFile f = fileAt(path);
        if (f != null) {
            try {
                return Files.readAllBytes(f.data.toPath());
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) {
            return q;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            try {
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignored) {
                // keep the raw text
            }
            // a second "property"/"value" pair (MStar's Wi-Fi reset) keeps both, numbered
            q.put(q.containsKey(k) ? k + "#2" : k, v);
        }
        return q;
    }

    // ---------------------------------------------------------------- Hi (hisnet CGI)

    /** The system rows (time, GPS, plate, storage, reset, Wi-Fi, about) both Hi and GS capabilities list. */
    static final String SYSTEM_TOPIC = "{\"SubTopic\":\"System\",\"Item\":["
            + "{\"Cmd\":1023,\"Name\":\"Time sync\",\"Switch\":\"0\",\"Valid\":\"ON\"},"
            + "{\"Cmd\":1026,\"Name\":\"GPS info\",\"Switch\":\"0\",\"Valid\":\"ON\"},"
            + "{\"Cmd\":1027,\"Name\":\"Licence plate\",\"Switch\":\"0\",\"Valid\":\"ON\"},"
            + "{\"Cmd\":1028,\"Name\":\"Storage\",\"Switch\":\"0\",\"Valid\":\"ON\"},"
            + "{\"Cmd\":1030,\"Name\":\"Factory reset\",\"Switch\":\"0\",\"Valid\":\"ON\"},"
            + "{\"Cmd\":1031,\"Name\":\"Camera Wi-Fi\",\"Switch\":\"0\",\"Valid\":\"ON\"},"
            + "{\"Cmd\":1032,\"Name\":\"About camera\",\"Switch\":\"0\",\"Valid\":\"ON\"}]}";

    static final class Hi {
        static String var(String k, String v) {
            return "var " + k + "=\"" + v + "\";\r\n";
        }

        static Object answer(CameraStandIn cam, String cgi, Map<String, String> q) {
            String name = cgi.endsWith(".cgi") ? cgi.substring(0, cgi.length() - 4) : cgi;
            String type = q.get("-type");
            switch (name) {
                case "client":
                    cam.registeredClient = "register".equals(q.get("-operation")) ? q.get("-ip") : null;
                    return "Success\r\n";
                case "getdeviceattr":
                    return var("model", cam.model) + var("softversion", "V1.0.3") + var("netctrlmodel", cam.model)
                            + var("brecing", cam.recording ? "1" : "0");
                case "getcamchnl":
                    if (q.containsKey("-camid")) {
                        cam.settings.put("camid", q.get("-camid"));
                    }
                    return var("camchnl", cam.settings.getOrDefault("camid", "0"));
                case "voswitch":
                    cam.settings.put("camid", "0".equals(cam.settings.getOrDefault("camid", "0")) ? "1" : "0");
                    return "Success\r\n" + var("camera", cam.settings.get("camid"));
                case "getpreviewcamid":
                    return var("previewcamid", cam.settings.getOrDefault("camid", "0"));
                case "setworkmode":
                    cam.settings.put("workmode", q.getOrDefault("-workmode", ""));
                    return "Success\r\n";
                case "workmodecmd": {
                    String cmd = q.getOrDefault("-cmd", "");
                    if (cmd.equals("stop")) {
                        cam.recording = false;
                    } else if (cmd.equals("start")) {
                        cam.recording = true;
                        return var("result", "0") + var("state", "recording");
                    }
                    return "Success\r\n";
                }
                case "getsdstatus":
                    return var("sdstatus", "1") + var("sdtotalspace", "30436") + var("sdfreespace", "21012");
                case "sdcommand":
                    cam.formats++;
                    cam.files.clear();
                    return "Success\r\n";
                case "getcamparam":
                case "getcommparam":
                    return var("value", cam.settings.getOrDefault(type, defaultHiValue(type)));
                case "setcamparam":
                case "setcommparam":
                    cam.settings.put(type, q.getOrDefault("-value", ""));
                    return "Success\r\n";
                case "getcamparamcapability":
                    return var("capability", "1080P30,720P30");
                case "getdircapability":
                    return var("capability", "front_norm,front_emr,front_photo,back_photo");
                case "getworkstate":
                case "getrecordtimecounter":
                    return var("recordTimeCouter", cam.recording ? "12" : "0");
                case "getwifi":
                    return var("wifissid", cam.wifiSsid) + var("wifikey", cam.wifiKey) + var("wifichannel", "6");
                case "setwifi":
                    cam.wifiSsid = q.getOrDefault("-wifissid", cam.wifiSsid);
                    cam.wifiKey = q.getOrDefault("-wifikey", cam.wifiKey);
                    return "Success\r\n";
                case "setsystime":
                    String t = q.getOrDefault("-time", "");
                    if (t.length() >= 14) {
                        cam.date = t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8);
                        cam.time = t.substring(8, 10) + ":" + t.substring(10, 12) + ":" + t.substring(12, 14);
                    }
                    return "Success\r\n";
                case "getdirfilecount":
                    return var("count", String.valueOf(cam.filesIn(q.getOrDefault("-dir", "")).size()));
                case "getdirfilelist": {
                    List<CamFile> in = cam.filesIn(q.getOrDefault("-dir", ""));
                    int start = parseInt(q.get("-start"), 0);
                    int end = Math.min(parseInt(q.get("-end"), in.size() - 1), in.size() - 1);
                    StringBuilder b = new StringBuilder();
                    for (int i = start; i <= end; i++) {
                        b.append(in.get(i).path).append(";");
                    }
                    return b.toString();
                }
                case "deletefile":
                    return cam.delete(q.getOrDefault("-name", "")) ? "Success\r\n" : "Failure\r\n";
                case "reset":
                    cam.settings.clear();
                    return "Success\r\n";
                case "getcameracapability":
                    return "{\"MainTopic\":[{\"SubTopic\":\"Video\",\"Item\":["
                            + "{\"Cmd\":1001,\"Name\":\"Recording mode\",\"Switch\":\"0\",\"Valid\":\"ON\","
                            + "\"Option\":[{\"Id\":\"NORM_REC\"},{\"Id\":\"LAPSE_REC\"}]},"
                            + "{\"Cmd\":1009,\"Name\":\"Audio\",\"Switch\":\"1\",\"Valid\":\"ON\",\"Option\":[{\"Id\":\"0\"},{\"Id\":\"1\"}]},"
                            + "{\"Cmd\":1029,\"Name\":\"Format SD card\",\"Switch\":\"0\",\"Valid\":\"ON\"}]},"
                            + SYSTEM_TOPIC + "]}";
                case "getcameravalues":
                    return "{\"CurrentValues\":[{\"Cmd\":1001,\"Id\":\"" + cam.settings.getOrDefault("workmode", "NORM_REC")
                            + "\"},{\"Cmd\":1009,\"Id\":\"" + cam.settings.getOrDefault("AUDIO", "1") + "\"},"
                            + "{\"Cmd\":1026,\"Number\":\"8\",\"Longitude\":\"113.56\",\"Latitude\":\"22.32\",\"Speed\":\"60\"},"
                            + "{\"Cmd\":1027,\"Id\":\"" + cam.settings.getOrDefault("CAR_NUM", "AB123") + "\"},"
                            + "{\"Cmd\":1028,\"TotalSpace\":\"30436\",\"Used\":\"9424\",\"Available\":\"21012\"}]}";
                default:
                    return "Success\r\n";
            }
        }

        private static String defaultHiValue(String type) {
            if (type == null) {
                return "";
            }
            switch (type) {
                case "MEDIAMODE": return "1080P30";
                case "REC_SPLIT_TIME": return "1MIN";
                case "AUDIO":
                case "BOOTSOUND":
                case "OSD":
                case "TimeOSD": return "1";
                case "ENC_PAYLOAD_TYPE": return "H.264";
                default: return "0";
            }
        }
    }

    static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    // ---------------------------------------------------------------- Nova (XML commands)

    static final class Nova {
        static String function(String cmd, String extra) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n<Cmd>" + cmd + "</Cmd>\n<Status>0</Status>\n"
                    + extra + "</Function>\n";
        }

        static Object answer(CameraStandIn cam, Map<String, String> q) {
            String cmd = q.getOrDefault("cmd", "");
            String par = q.get("par");
            String str = q.get("str");
            switch (cmd) {
                case "2019":
                    return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST>\n"
                            + "<MovieLiveViewLink>rtsp://192.168.1.254/xxxx.mov</MovieLiveViewLink>\n"
                            + "<PhotoLiveViewLink>http://192.168.1.254:8192</PhotoLiveViewLink>\n</LIST>\n";
                case "3024":
                    return function(cmd, "<Value>1</Value>\n");
                case "3012":
                    return function(cmd, "<String>NT96660_V1.0.3</String>\n");
                case "3017":
                case "6825":
                    return function(cmd, "<Value>" + (cam.files.isEmpty() ? "31914459136" : "22028533760") + "</Value>\n");
                case "2016":
                    return function(cmd, "<Value>" + (cam.recording ? "12" : "0") + "</Value>\n");
                case "3029":
                    return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST>\n<SSID>" + cam.wifiSsid + "</SSID>\n<PASSPHRASE>"
                            + cam.wifiKey + "</PASSPHRASE>\n</LIST>\n";
                case "3014": {
                    StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n");
                    for (String c : new String[] {"2001", "2016", "2002", "2003", "2007", "6816"}) {
                        String v = c.equals("2001") || c.equals("2016") ? (cam.recording ? "1" : "0") : cam.settings.getOrDefault(c, "0");
                        b.append("<Cmd>").append(c).append("</Cmd>\n<Status>").append(v).append("</Status>\n");
                    }
                    return b.append("</Function>\n").toString();
                }
                case "3030":
                    return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST>\n"
                            + "<Item><Index>0</Index><Size>1920*1080</Size><FrameRate>30</FrameRate></Item>\n"
                            + "<Item><Index>1</Index><Size>1280*720</Size><FrameRate>30</FrameRate></Item>\n</LIST>\n";
                case "3031":
                    return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST>\n"
                            + "<Item><Name>MOVIE_RESOLUTION</Name><Cmd>2002</Cmd><MenuList>"
                            + "<Option><Index>0</Index><Id>1080P</Id></Option><Option><Index>1</Index><Id>720P</Id></Option></MenuList></Item>\n"
                            + "<Item><Name>MOVIE_CYCLIC_REC</Name><Cmd>2003</Cmd><MenuList>"
                            + "<Option><Index>0</Index><Id>LoopRecording1mins</Id></Option><Option><Index>1</Index><Id>LoopRecording3mins</Id></Option></MenuList></Item>\n"
                            + "<Item><Name>MOVIE_AUDIO</Name><Cmd>2007</Cmd><MenuList>"
                            + "<Option><Index>0</Index><Id>MovieAudioOff</Id></Option><Option><Index>1</Index><Id>MovieAudioOn</Id></Option></MenuList></Item>\n"
                            + "<Item><Name>MOVIE_DATEIMPRINT</Name><Cmd>2008</Cmd><MenuList>"
                            + "<Option><Index>0</Index><Id>DateImprintOff</Id></Option><Option><Index>1</Index><Id>DateImprintOn</Id></Option></MenuList></Item>\n"
                            + "<Item><Name>ADAS</Name><Cmd>6816</Cmd><MenuList><Option><Index>0</Index><Id>Off</Id></Option>"
                            + "<Option><Index>1</Index><Id>Inexperienced</Id></Option><Option><Index>128</Index><Id>TrafficSign</Id></Option>"
                            + "<Option><Index>64</Index><Id>LaneDeparture</Id></Option><Option><Index>4</Index><Id>FrontCollision</Id></Option></MenuList></Item>\n"
                            + "<Item><Name>VOICE_CONTROL</Name><Cmd>6814</Cmd><MenuList>"
                            + "<Option><Index>0</Index><Id>Take a photo</Id></Option><Option><Index>1</Index><Id>Start recording</Id></Option></MenuList></Item>\n"
                            + "<Item><Name>PIP_STYLE</Name><Cmd>3028</Cmd><MenuList>"
                            + "<Option><Index>0</Index><Id>PIP_OFF</Id></Option><Option><Index>1</Index><Id>PIP_ON</Id></Option></MenuList></Item>\n"
                            + "</LIST>\n";
                case "3015": {
                    StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST>\n");
                    for (CamFile f : cam.files) {
                        b.append("<ALLFile><File>\n<NAME>").append(f.name()).append("</NAME>\n<FPATH>").append(f.path)
                                .append("</FPATH>\n<SIZE>").append(f.data.length()).append("</SIZE>\n<TIME>2026/12/16 10:00:00</TIME>\n")
                                .append("</File>\n</ALLFile>\n");
                    }
                    return b.append("</LIST>\n").toString();
                }
                case "4003":
                    cam.delete(str == null ? "" : str);
                    return function(cmd, "");
                case "2001":
                    cam.recording = "1".equals(par);
                    return function(cmd, "");
                case "3005":
                    cam.date = str;
                    return function(cmd, "");
                case "3006":
                    cam.time = str;
                    return function(cmd, "");
                case "3003":
                    cam.wifiSsid = str;
                    return function(cmd, "");
                case "3004":
                    cam.wifiKey = str;
                    return function(cmd, "");
                case "3010":
                    cam.formats++;
                    cam.files.clear();
                    return function(cmd, "");
                case "3011":
                    cam.settings.clear();
                    return function(cmd, "");
                default:
                    if (par != null) {
                        cam.settings.put(cmd, par);
                    } else if (str != null) {
                        cam.settings.put(cmd, str);
                    }
                    return function(cmd, "");
            }
        }
    }

    // ---------------------------------------------------------------- MStar and GS (Config.cgi)

    static final class ConfigCgi {
        static final String OK = "0\nOK\n";

        static Object answer(CameraStandIn cam, Map<String, String> q) {
            String action = q.getOrDefault("action", "");
            String property = q.getOrDefault("property", "");
            String value = q.get("value");
            switch (action) {
                case "get":
                    String got = get(cam, property);
                    return got.startsWith("{") ? got : OK + got; // capability and values are bare JSON
                case "set":
                    return set(cam, property, value);
                case "setcamid":
                    cam.settings.put("Camid", value == null ? "front" : value);
                    return OK;
                case "dir":
                case "reardir": // the rear camera's files sit in the folder's R/ (front: F/)
                    return dir(cam, property, action.equals("reardir"), parseInt(q.get("from"), 0), parseInt(q.get("count"), 20));
                case "del": // the app names the file with "$" for "/"
                    return cam.delete(property.replace('$', '/')) ? OK : "709\nFail\n";
                default:
                    return OK;
            }
        }

        private static String get(CameraStandIn cam, String property) {
            if (property.startsWith("Camera.Menu.")) {
                StringBuilder b = new StringBuilder();
                String[][] menu = {{"VideoRes", "1080P30"}, {"addMIC", "ON"}, {"FWversion", "MS_V1.0.3"}, {"SD0", "READY"},
                    {"LoopingVideo", "1MIN"}, {"GSensor", "MID"}, {"EV", "EV0"}, {"addDatestamp", "ON"}, {"addSpeedstamp", "ON"},
                    {"addGpsstamp", "ON"}, {"addADAS", "OFF"}, {"addEdogstate", "Voice"}, {"addParkmode", "OFF"}, {"addLanguage", "English"},
                    {"addVolume", "Middle"}, {"addKeysound", "ON"}, {"addSpeedUnit", "KMH"}, {"LCDPower", "OFF"}, {"Flicker", "50Hz"},
                    {"addVoiceControl", "OFF"}, {"addSDinfo", "20.52GB/29.72GB"}, {"addEdogstatus", "Connection"},
                    {"edogModesetting", "PHOTO_MODE"}, {"edogCruisespeedsetting", "LIMIT100"}, {"edogSpeedtrimming", "PLUS0"},
                    {"edogVersionInfo", "EDOG_V1.0"}, {"edogRadarmode", "ON"}};
                for (String[] m : menu) {
                    if (property.equals("Camera.Menu.*") || property.equals("Camera.Menu." + m[0])) {
                        // the resolution is set as "Videores" and reported as "VideoRes"
                        String key = m[0].equals("VideoRes") ? "Videores" : m[0];
                        b.append("Camera.Menu.").append(m[0]).append("=").append(cam.settings.getOrDefault(key, m[1])).append("\n");
                    }
                }
                return b.toString();
            }
            if (property.startsWith("Camera.Preview.MJPEG.status")) {
                return "Camera.Preview.MJPEG.status.mode=Videomode\nCamera.Preview.MJPEG.status.record="
                        + (cam.recording ? "Recording" : "Standby") + "\n";
            }
            switch (property) {
                case "Camera.Preview.RTSP.av":
                    return "Camera.Preview.RTSP.av=4\n";
                case "Camid":
                case "Camera.Preview.Source.1.Camid":
                    return property + "=" + cam.settings.getOrDefault("Camid", "front") + "\n";
                case "sdStatus":
                    return "sdStatus=0\n";
                case "VideoRes":
                    return "VideoRes=" + cam.settings.getOrDefault("Videores", "1080P30") + "\n";
                case "RearCamExisted":
                    return "RearCamExisted=1\n";
                case "MiddleCamExisted":
                    return "MiddleCamExisted=-1\n";
                case "Camera.addEdoginfo":
                    return "Camera.addEdoginfo=8,60,0,113,56,22,32,30,28,26,24,22,20,18,16,14,12,10,8,G01\n";
                case "CameraCapability":
                    return "{\"MainTopic\":[{\"SubTopic\":\"Video\",\"Item\":["
                            + "{\"Cmd\":1002,\"Name\":\"VideoRes\",\"Switch\":\"0\",\"Valid\":\"ON\","
                            + "\"Option\":[{\"Id\":\"1080P30\"},{\"Id\":\"720P30\"}]},"
                            + "{\"Cmd\":1009,\"Name\":\"SoundRecord\",\"Switch\":\"1\",\"Valid\":\"ON\","
                            + "\"Option\":[{\"Id\":\"ON\"},{\"Id\":\"OFF\"}]},"
                            + "{\"Cmd\":1029,\"Name\":\"Format SD card\",\"Switch\":\"0\",\"Valid\":\"ON\"}]}," + SYSTEM_TOPIC + "]}";
                case "getcameravalues":
                    return "{\"CurrentValues\":[{\"Cmd\":\"1002\",\"Id\":\"" + cam.settings.getOrDefault("Videores", "1080P30")
                            + "\"},{\"Cmd\":\"1009\",\"Id\":\"" + cam.settings.getOrDefault("SoundRecord", "ON") + "\"},"
                            + "{\"Cmd\":\"1032\",\"Model\":\"GS63\",\"SoftWare\":\"GS_V1.0.3\",\"Kernel\":\"4.9\"},"
                            + "{\"Cmd\":\"1027\",\"Id\":\"" + cam.settings.getOrDefault("CAR_NUM", "AB123") + "\"},"
                            + "{\"Cmd\":\"1028\",\"TotalSpace\":\"30436\",\"Used\":\"" + (cam.files.isEmpty() ? "0" : "9424")
                            + "\",\"Available\":\"" + (cam.files.isEmpty() ? "30436" : "21012") + "\"},"
                            + "{\"Cmd\":\"1031\",\"WifiSSID\":\"" + cam.wifiSsid + "\",\"Password\":\"" + cam.wifiKey + "\"}]}";
                default:
                    return property + "=" + cam.settings.getOrDefault(property, "") + "\n";
            }
        }

        private static String set(CameraStandIn cam, String property, String value) {
            switch (property) {
                case "register":
                    cam.registeredClient = value;
                    return OK;
                case "unregister":
                    cam.registeredClient = null;
                    return OK;
                case "Video":
                    if ("record".equals(value)) {
                        cam.recording = !cam.recording;
                    } else if ("recordon".equals(value)) {
                        cam.recording = true;
                    } else if ("recordoff".equals(value)) {
                        cam.recording = false;
                    }
                    return OK;
                case "SD0":
                    cam.formats++;
                    cam.files.clear();
                    return OK;
                case "Camera.Preview.MJPEG.TimeStamp":
                case "TimeSettings":
                    if (value != null && value.replaceAll("\\D", "").length() >= 14) {
                        String t = value.replaceAll("\\D", "");
                        cam.date = t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8);
                        cam.time = t.substring(8, 10) + ":" + t.substring(10, 12) + ":" + t.substring(12, 14);
                    }
                    return OK;
                case "Net.WIFI_AP.CryptoKey":
                    cam.wifiKey = value;
                    return OK;
                case "FactoryReset":
                case "addRestset":
                    cam.settings.clear();
                    return OK;
                default:
                    cam.settings.put(property, value == null ? "" : value);
                    return OK;
            }
        }

        private static String dir(CameraStandIn cam, String property, boolean rear, int from, int count) {
            List<CamFile> in = cam.filesIn(property);
            in.removeIf(f -> f.path.contains("/R/") != rear);
            StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + property + ">\n<amount>");
            int end = Math.min(in.size(), from + count);
            b.append(Math.max(0, end - from)).append("</amount>\n");
            for (int i = from; i < end; i++) {
                CamFile f = in.get(i);
                b.append("<file>\n<name>").append(f.path).append("</name>\n<format>").append(f.path.endsWith(".JPG") ? "jpeg" : "mov")
                        .append("</format>\n<size>").append(f.data.length()).append("</size>\n<attr>RW</attr>\n")
                        .append("<time>2026-12-16 10:00:00</time>\n</file>\n");
            }
            return b.append("</").append(property).append(">\n").toString();
        }
    }

    // ---------------------------------------------------------------- the account server

    /** The account server's accounts: phone number and password, as they were registered and reset. */
    public static final Map<String, String> accounts = new ConcurrentHashMap<>();

    static final class Account {
        static Object answer(String method, String path, Map<String, String> q) {
            if (path.endsWith("/captcha/sms-captcha") && q.containsKey("phoneNumber")) {
                return "{\"code\":200,\"message\":\"captcha sent\",\"data\":{}}";
            }
            if (path.endsWith("/security/login-by-phone")) {
                return q.getOrDefault("password", "").equals(accounts.get(q.getOrDefault("phoneNumber", "")))
                        ? "{\"code\":200,\"message\":\"signed in\"}"
                        : "{\"code\":401,\"message\":\"wrong phone number or password\"}";
            }
            if (path.endsWith("/user/register-by-phone")) {
                accounts.put(q.getOrDefault("phoneNumber", ""), q.getOrDefault("password", ""));
                return "{\"code\":200,\"message\":\"registered\",\"data\":{}}";
            }
            if (path.endsWith("/user/forget-password")) {
                if (!accounts.containsKey(q.getOrDefault("source", ""))) {
                    return "{\"code\":404,\"message\":\"unknown phone number\",\"data\":{}}";
                }
                boolean same = q.getOrDefault("password", "").equals(q.get("surePassword"));
                if (same) {
                    accounts.put(q.get("source"), q.get("password"));
                }
                return same ? "{\"code\":200,\"message\":\"password reset\",\"data\":{}}"
                        : "{\"code\":400,\"message\":\"passwords differ\",\"data\":{}}";
            }
            return null;
        }
    }

    // ---------------------------------------------------------------- HTTP on the proxied connection

    static final class Http {
        static void serve(CameraStandIn cam, String host, int port, InputStream in, OutputStream out) throws IOException {
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return;
            }
            int contentLength = 0;
            String range = null;
            String h;
            // A request body is skipped only by its Content-Length; a chunked request body, which
            // HTTP/1.1 allows, is not read.
            while ((h = readLine(in)) != null && !h.isEmpty()) {
                if (h.toLowerCase().startsWith("content-length:")) {
                    contentLength = Integer.parseInt(h.substring(15).trim());
                }
                if (h.toLowerCase().startsWith("range: bytes=")) {
                    range = h.substring(13).trim();
                }
            }
            readFully(in, contentLength);
            String[] parts = line.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            if (host == null) {
                java.net.URI uri = java.net.URI.create(target);
                host = uri.getHost();
                port = uri.getPort() < 0 ? 80 : uri.getPort();
                target = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
                if (!cam.answers(host, port)) {
                    write(out, 502, "text/plain", "no camera".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            int qm = target.indexOf('?');
            String path = qm < 0 ? target : target.substring(0, qm);
            String rawQuery = qm < 0 ? null : target.substring(qm + 1);
            if (port == 8192 && host.equals("192.168.1.254")) {
                write(out, 200, "image/jpeg", SampleMedia.jpeg());
                return;
            }
            Object body = cam.answer(host, parts[0], path, parseQuery(rawQuery), rawQuery);
            if (body == null) {
                write(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (body instanceof byte[]) {
                String type = path.toUpperCase().endsWith(".MP4") ? "video/mp4" : "image/jpeg";
                if (range == null) {
                    write(out, 200, type, (byte[]) body);
                } else {
                    writeRange(out, type, (byte[]) body, range);
                }
            } else {
                String text = (String) body;
                String type = text.startsWith("<") ? "text/xml" : text.startsWith("{") ? "application/json" : "text/plain";
                write(out, 200, type, text.getBytes(StandardCharsets.UTF_8));
            }
        }

        private static void write(OutputStream out, int code, String type, byte[] body) throws IOException {
            write(out, code + (code == 200 ? " OK" : " Not Found"), type, "", body, 0, body.length);
        }

        /** Answers a Range request ("from-" or "from-to") with the bytes asked for. */
        private static void writeRange(OutputStream out, String type, byte[] body, String range) throws IOException {
            // Only the single forms from- and from-to are read. A suffix range such as bytes=-500,
            // or a list of ranges, both allowed by HTTP, is not handled.
            int dash = range.indexOf('-');
            int from = Integer.parseInt(range.substring(0, dash));
            int to = dash == range.length() - 1 ? body.length - 1 : Math.min(body.length - 1, Integer.parseInt(range.substring(dash + 1)));
            write(out, "206 Partial Content", type, "Content-Range: bytes " + from + "-" + to + "/" + body.length + "\r\n",
                    body, from, to - from + 1);
        }

        private static void write(OutputStream out, String status, String type, String headers, byte[] body, int from, int length)
                throws IOException {
            String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\n" + headers
                    + "Content-Length: " + length + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            out.write(body, from, length);
            out.flush();
        }

        /**
         * A line ends at LF alone, and a CR is dropped wherever it stands, not only just before
         * the LF.
         */
        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) >= 0 && c != '\n') {
                if (c != '\r') {
                    b.write(c);
                }
            }
            return c < 0 && b.size() == 0 ? null : b.toString("UTF-8");
        }
    }
}
