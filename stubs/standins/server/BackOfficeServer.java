package standins.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the back-office server ("FlexLink") and its push service, written from the app's
 * callers: the REST messages the app posts to WebserviceURL + "/" + the message's class name
 * (app/request, app/obc/ServerCommunicationProtocol), the keep-alive, the log proxy and its token
 * (core/communication/communicationTypes/RestService, app/request/AuthRestService), file downloads
 * (app/request/DownloadTask), and the part of the push service's HTTP interface that
 * com.pubnub:pubnub-gson 5.0.0 calls for app/push/pubnub/PubNubConnection (see {@link PushChannel}).
 * HTTP on 127.0.0.1 only. Drivers, plannings, inbox, address book and keys come from
 * {@code server.json} in the data folder; downloads from its {@code files/} folder.
 * <p>
 * Paths: {@code /flex} (the WebserviceURL), {@code /v2/token/authenticate}, {@code /logs/v1/device/*},
 * {@code /files/*}, the push paths, and {@code POST /standin/push} to queue a push message by hand (a
 * TextMessageDispatcher's message is kept in the inbox, as {@link #sendTextMessage} keeps its own).
 */
public final class BackOfficeServer
{
    /** One request the server took; {@code message} is the body's FlexMessage.message, or the bare body. */
    public static final class Received
    {
        public final String method;
        public final String path;
        public final String name;
        public final String body;
        public final JsonObject message;

        Received(String method, String path, String name, String body, JsonObject message)
        {
            this.method = method;
            this.path = path;
            this.name = name;
            this.body = body;
            this.message = message;
        }

        @Override
        public String toString()
        {
            return method + " " + path + " " + body;
        }
    }

    private static final Gson GSON = new Gson();

    private int requestedPort;
    private final File dataFolder;
    private final JsonObject data;
    private HttpServer http;
    private ExecutorService executor;

    /** Every request, in the order taken. */
    public final List<Received> received = new CopyOnWriteArrayList<>();
    /** The push channel the pairing reply names. */
    public final PushChannel push;

    private final Set<String> pairedDevices = new HashSet<>();
    private final Set<String> issuedTokens = new HashSet<>();
    private final JsonArray inbox;
    private final JsonArray outbox = new JsonArray();
    private final AtomicLong nextServerMsgId = new AtomicLong(900000);
    private volatile boolean logRequested;
    private volatile int unavailableStatus;
    private volatile boolean stopped;

    public BackOfficeServer(int port, File dataFolder) throws IOException
    {
        this.requestedPort = port;
        this.dataFolder = dataFolder;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(new File(dataFolder, "server.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        this.inbox = data.getAsJsonArray("inbox").deepCopy();
        JsonObject keys = data.getAsJsonObject("push");
        this.push = new PushChannel(keys.get("channel").getAsString(), keys.get("publishKey").getAsString(),
                keys.get("subscribeKey").getAsString());
    }

    public static void main(String[] args) throws Exception
    {
        BackOfficeServer server = new BackOfficeServer(Integer.parseInt(args[0]),
                new File(args.length > 1 ? args[1] : "stubs/standins/server/data"));
        server.start();
        System.out.println("Back-office server stand-in at " + server.url());
        System.out.println("TechnicalConfig: " + server.technicalConfig());
    }

    public void start() throws IOException
    {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "BackOfficeServer");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        // a restart after stop() comes back on the same port, with the push channel open again
        requestedPort = port();
        stopped = false;
        push.open();
    }

    public void stop()
    {
        stopped = true;
        push.close();
        http.stop(0);
        executor.shutdownNow();
    }

    public int port()
    {
        return http.getAddress().getPort();
    }

    /** The WebserviceURL the app's TechnicalConfig names. */
    public String url()
    {
        return "http://127.0.0.1:" + port() + "/flex";
    }

    /** The TechnicalConfig setting that points the app's server and push links here. */
    public String technicalConfig()
    {
        JsonObject config = new JsonObject();
        config.addProperty("WebserviceURL", url());
        config.addProperty("PushOrigin", "127.0.0.1:" + port());
        return config.toString();
    }

    /** The messages posted to {WebserviceURL}/name (or the log proxy's name), in order. */
    public List<JsonObject> messages(String name)
    {
        List<JsonObject> messages = new ArrayList<>();
        for (Received request : received) {
            if (name.equals(request.name)) {
                messages.add(request.message);
            }
        }
        return messages;
    }

    /** Waits up to timeoutMillis until count messages named name have arrived; returns them. */
    public List<JsonObject> awaitMessages(String name, int count, long timeoutMillis) throws InterruptedException
    {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (messages(name).size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return messages(name);
    }

    /** The next keep-alive tells the app to send all its logs (IsLogRequested). */
    public void requestLogs()
    {
        logRequested = true;
    }

    /** While not 0, the WebserviceURL answers every request with this status (a server that is down). */
    public void setUnavailable(int status)
    {
        unavailableStatus = status;
    }

    /** Queues a new text message from the dispatcher: kept in the inbox (SENT until the app reports a status) and delivered by push; returns its ServerMsgId. */
    public long sendTextMessage(String text)
    {
        JsonObject message = new JsonObject();
        message.addProperty("ServerMsgId", nextServerMsgId.incrementAndGet());
        message.addProperty("Status", "SENT");
        message.addProperty("Personal", 0);
        message.addProperty("Time", System.currentTimeMillis() / 1000 - 946684800L);
        message.addProperty("Text", text);
        message.addProperty("Priority", 0);
        message.addProperty("ValidUntil", 0);
        message.addProperty("Sync", 1);
        return dispatch(message);
    }

    /** Keeps a dispatcher's message (a TextMessageDispatcher's Message) in the inbox, SENT until the app reports a status, and delivers it by push; returns its ServerMsgId. */
    private long dispatch(JsonObject dispatched)
    {
        JsonObject message = dispatched.deepCopy();
        message.remove("Sync");
        message.addProperty("Status", "SENT");
        synchronized (inbox) {
            inbox.add(message);
        }
        push.publish(typed("TextMessageDispatcher", dispatched));
        return message.get("ServerMsgId").getAsLong();
    }

    /** Queues a planning update for the driver with the given id: that driver's planningUpdate from the data file. */
    public void sendPlanningUpdate(String driverId, long transferId)
    {
        JsonObject planning = driver(driverId).getAsJsonObject("planningUpdate").deepCopy();
        planning.addProperty("TransferId", String.valueOf(transferId));
        push.publish(typed("PlanningUpdateItem", planning));
    }

    /** Queues a forced log-off for the app instance with the given id (its UUID), paired at pairingTime. */
    public void sendForceLogOff(String appInstanceId, int pairingTime)
    {
        JsonObject identification = new JsonObject();
        identification.addProperty("IMEIFlex", appInstanceId);
        JsonObject message = new JsonObject();
        message.addProperty("PairingTime", pairingTime);
        message.addProperty("ConnectionStatus", 0);
        message.add("PushFlexIdentification", identification);
        push.publish(typed("FlexForceLogOff", message));
    }

    private static String typed(String type, JsonElement message)
    {
        JsonObject reply = new JsonObject();
        reply.addProperty("Type", type);
        reply.add("Message", message);
        return reply.toString();
    }

    private JsonObject driver(String id)
    {
        for (JsonElement driver : data.getAsJsonArray("drivers")) {
            if (driver.getAsJsonObject().get("id").getAsString().equalsIgnoreCase(id)) {
                return driver.getAsJsonObject();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(bytes);
            String body = bytes.toString(StandardCharsets.UTF_8);
            System.out.println("[server stand-in] " + method + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));

            if (PushChannel.handles(path)) {
                received.add(new Received(method, path, null, body, null));
                reply(exchange, push.handle(method, path, query(exchange)));
            } else if (path.endsWith("/v2/token/authenticate")) {
                received.add(new Received(method, path, "authenticate", body, null));
                token(exchange);
            } else if (path.startsWith("/logs/v1/device/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                received.add(new Received(method, path, name, body, JsonParser.parseString(body).getAsJsonObject()));
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                boolean known;
                synchronized (issuedTokens) {
                    known = authorization != null && issuedTokens.contains(authorization.replace("Bearer ", ""));
                }
                reply(exchange, known ? new Reply(200, "{}") : new Reply(401, "{\"code\":\"401\",\"error\":\"unknown token\"}"));
            } else if (path.startsWith("/files/") && method.equals("GET")) {
                received.add(new Received(method, path, null, body, null));
                file(exchange, path.substring("/files/".length()));
            } else if (path.equals("/standin/push") && method.equals("POST")) {
                JsonObject pushed = JsonParser.parseString(body).getAsJsonObject();
                if (pushed.get("Type").getAsString().equals("TextMessageDispatcher")) {
                    if (!pushed.getAsJsonObject("Message").has("ServerMsgId")) {
                        // Refused before it is kept: TextMessageStatus looks up each inbox message by its ServerMsgId.
                        reply(exchange, new Reply(400, "{\"error\":\"Message has no ServerMsgId\"}"));
                        return;
                    }
                    dispatch(pushed.getAsJsonObject("Message"));
                } else {
                    push.publish(body);
                }
                reply(exchange, new Reply(200, ""));
            } else if (path.equals("/flex") || path.startsWith("/flex/")) {
                flex(exchange, method, path, body);
            } else {
                reply(exchange, new Reply(404, ""));
            }
        } catch (Exception e) {
            if (!stopped) {
                System.out.println("[server stand-in] failed: " + e);
                reply(exchange, new Reply(500, ""));
            }
        }
    }

    /** The FlexLink messages: the name is the last path segment; answers as the app's ResponseHandler reads them. */
    private void flex(HttpExchange exchange, String method, String path, String body) throws IOException
    {
        String name = path.equals("/flex") ? "" : path.substring("/flex/".length());
        JsonObject message = null;
        if (!body.isEmpty()) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            message = json.has("FlexMessage") ? json.getAsJsonObject("FlexMessage").getAsJsonObject("message") : json;
        }
        received.add(new Received(method, path, name, body, message));
        if (unavailableStatus != 0) {
            reply(exchange, new Reply(unavailableStatus, "{}"));
            return;
        }
        if (method.equals("GET")) {
            reply(exchange, new Reply(200, "{}"));
            return;
        }
        reply(exchange, new Reply(200, answer(name, message)));
    }

    private String answer(String name, JsonObject message)
    {
        switch (name) {
            case "PairDeviceToSky":
            case "PairDeviceToSkyV2":
                synchronized (pairedDevices) {
                    pairedDevices.add(deviceSerial(message));
                }
                return pairingReply();
            case "GetPairedToSkyStatus": {
                JsonObject status = new JsonObject();
                synchronized (pairedDevices) {
                    status.addProperty("PairedStatus", pairedDevices.contains(deviceSerial(message)));
                }
                return status.toString();
            }
            case "UnPairDeviceFromSky":
            case "UnPairDeviceFromSkyV2":
                synchronized (pairedDevices) {
                    pairedDevices.remove(deviceSerial(message));
                }
                return "";
            case "FlexKeepChannelAlive": {
                JsonObject alive = new JsonObject();
                alive.addProperty("IsSucceeded", true);
                alive.addProperty("IsLogRequested", logRequested);
                logRequested = false;
                return alive.toString();
            }
            case "LoginAtHome":
                return loginAtHome(message);
            case "PlanningAtHomeRequest": {
                JsonObject driver = driver(message.get("driver").getAsString());
                JsonObject planning = driver == null ? new JsonObject() : driver.getAsJsonObject("planning");
                return typed("PlanningAtHomeRequestResult", planning);
            }
            case "TextMessageSync": {
                JsonObject sync = new JsonObject();
                sync.addProperty("CleanMessages", 1);
                synchronized (inbox) {
                    sync.add("Inbox", inbox.deepCopy());
                }
                synchronized (outbox) {
                    sync.add("Outbox", outbox.deepCopy());
                }
                sync.addProperty("Sync", 0);
                return typed("TextMessageSync", sync);
            }
            case "AddresseeSync": {
                JsonObject book = new JsonObject();
                book.add("Contacts", data.getAsJsonArray("addressBook"));
                book.addProperty("Clean", 1);
                book.addProperty("Sync", 0);
                return typed("AddressBook", book);
            }
            case "TextMessageDriver": {
                long serverMsgId = nextServerMsgId.incrementAndGet();
                synchronized (outbox) {
                    // kept as a sync's Outbox item: delivered to the office; Addressee 0 is none (the app sends -1)
                    JsonObject kept = new JsonObject();
                    kept.addProperty("ServerMsgId", serverMsgId);
                    kept.addProperty("Status", "DELIVERED");
                    kept.addProperty("Personal", 0);
                    kept.add("Time", message.get("time"));
                    kept.add("Text", message.get("text"));
                    kept.addProperty("Priority", 0);
                    kept.addProperty("Addressee", Math.max(0, message.get("contactId").getAsLong()));
                    outbox.add(kept);
                }
                JsonObject result = new JsonObject();
                result.add("ObcMsgId", message.get("obcMsgId"));
                result.addProperty("ServerMsgId", serverMsgId);
                return typed("TextMessageDriverResult", result);
            }
            case "TextMessageStatus":
                // the status the app reports (READ, REPLIED, ...) is the one the next TextMessageSync answers
                synchronized (inbox) {
                    for (JsonElement item : inbox) {
                        if (item.getAsJsonObject().get("ServerMsgId").getAsLong() == message.get("serverMsgId").getAsLong()) {
                            item.getAsJsonObject().add("Status", message.get("status"));
                        }
                    }
                }
                return "";
            default:
                // Feedback, planning status, doc scans, registrations, StatusFromDevice, RouteRequest,
                // FlexForceLogoffReply and the rest: kept (in received) and acknowledged.
                return "";
        }
    }

    private static String deviceSerial(JsonObject message)
    {
        return message != null && message.has("DeviceSerialNumber") && !message.get("DeviceSerialNumber").isJsonNull()
                ? message.get("DeviceSerialNumber").getAsString() : "";
    }

    /** The pairing reply: push channel and keys, the security token, and the log proxy's settings (base64 of zlib of JSON). */
    private String pairingReply()
    {
        String base = "http://127.0.0.1:" + port();
        JsonObject logSync = data.getAsJsonObject("logSync").deepCopy();
        logSync.addProperty("FlexApiUrl", base);
        logSync.addProperty("FlexLogproxyEndPoint", base + "/logs");
        Deflater deflater = new Deflater();
        deflater.setInput(logSync.toString().getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            zipped.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        JsonObject reply = new JsonObject();
        reply.addProperty("ChannelName", push.channel);
        reply.addProperty("ConnectionDetails", push.publishKey + ";" + push.subscribeKey);
        reply.addProperty("SecurityToken", data.getAsJsonObject("push").get("securityToken").getAsString());
        reply.addProperty("PairingTime", String.valueOf(System.currentTimeMillis() / 1000 - 946684800L));
        reply.addProperty("technologyType", 0);
        reply.addProperty("LogSyncDetails", Base64.getEncoder().encodeToString(zipped.toByteArray()));
        return reply.toString();
    }

    /** Checks the card or user id against the drivers: success, a country to pick first, or login failed. */
    private String loginAtHome(JsonObject message)
    {
        JsonObject driver = driver(message.get("driver").getAsString());
        String country = message.has("country") && !message.get("country").isJsonNull() ? message.get("country").getAsString() : "";
        if (driver != null && driver.get("type").getAsString().equals(message.get("type").getAsString())) {
            JsonArray countries = driver.getAsJsonArray("countries");
            if (countries != null && country.isEmpty()) {
                List<String> codes = new ArrayList<>();
                countries.forEach(code -> codes.add(code.getAsString()));
                return error("CountryCodeNeeded", String.join(";", codes));
            }
            if (countries == null || countries.contains(new com.google.gson.JsonPrimitive(country))) {
                JsonObject user = new JsonObject();
                user.addProperty("user", driver.get("name").getAsString());
                return typed("LoginAtHomeResult", user);
            }
        }
        return error("LoginFailed", "unknown driver");
    }

    private static String error(String code, String description)
    {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("description", description);
        error.addProperty("canRetry", false);
        error.addProperty("type", "LoginAtHomeResult");
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject reply = new JsonObject();
        reply.addProperty("Type", "LoginAtHomeResult");
        reply.add("Errors", errors);
        return reply.toString();
    }

    /** The log proxy's token: the signature must be base64(HmacSHA256(secret, "GET /v2/token/authenticate?apiKey=K&timestamp=T")). */
    private void token(HttpExchange exchange) throws Exception
    {
        String query = exchange.getRequestURI().getRawQuery();
        int signatureAt = query == null ? -1 : query.indexOf("&signature=");
        Map<String, String> params = query(exchange);
        JsonObject logSync = data.getAsJsonObject("logSync");
        if (signatureAt < 0 || !logSync.get("FlexApiKey").getAsString().equals(params.get("apiKey"))) {
            reply(exchange, new Reply(403, "{}"));
            return;
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(logSync.get("FlexSecretKey").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String signed = "GET /v2/token/authenticate?" + query.substring(0, signatureAt);
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        if (!expected.equals(params.get("signature"))) {
            reply(exchange, new Reply(403, "{}"));
            return;
        }
        String token = UUID.randomUUID().toString();
        synchronized (issuedTokens) {
            issuedTokens.add(token);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply(exchange, new Reply(200, reply.toString()));
    }

    /** A download (e.g. the update file a TechnicalConfig's Update.DownloadURL names) from the data folder's files/. */
    private void file(HttpExchange exchange, String name) throws IOException
    {
        File file = new File(new File(dataFolder, "files"), URLDecoder.decode(name, "UTF-8"));
        if (!file.isFile() || name.contains("..")) {
            reply(exchange, new Reply(404, ""));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException
    {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** A status and a JSON body (empty: no body). */
    static final class Reply
    {
        final int status;
        final String body;

        Reply(int status, String body)
        {
            this.status = status;
            this.body = body;
        }
    }

    private static void reply(HttpExchange exchange, Reply reply) throws IOException
    {
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
