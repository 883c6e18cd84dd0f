/*
 * Stands for the truck's on-board computer (OBC) as the app reaches it over its pass-through link
 * (a pair key "127.0.0.1:PORT": app/protocol2/IdentifierParser -> app/obc/PassthroughConnection ->
 * app/bluetooth/PassthroughCommunicator): a TCP server on 127.0.0.1 that speaks plain
 * <TxFlex>...</TxFlex> XML, as the pass-through writes and reads it, with no framing or acks.
 */
package standins.obc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * After the app connects it sends, in name order, the XML files of its data folder (each a whole
 * {@code <TxFlex>} message; "${serverUrl}" in a file is filled with the server stand-in's URL ("${pushOrigin}"
 * with its host:port, where the server stand-in answers push too) and
 * "${now}" with the time in seconds since 2000, as the app counts it, "${started}" with the time the
 * stand-in started, when the driver card went in); the instruction set, the planning, the RDD state and
 * the registration history are only answers, and in their place it asks the app for its instruction
 * set version (InstructionsetVersion), as an OBC does. It prints each message the app sends and answers
 * the requests from the same files: InstructionsetVersion with the folder's instruction set (when the app
 * has another version), then its RegistrationHistory (the card's driver login, which the app reads with
 * that set), PlanningRequest with its planning, StartRDD with its RDD message ("${type}" filled
 * with the driver or co-driver asked for), DocumentRequest with the file of that name in the
 * folder's documents/ folder (Status NOK when that folder lacks it, as an OBC answers a document it
 * does not have; a folder with no documents/ answers none) and RouteRequest with that route of the
 * folder's Routes. From what the app
 * sent it answers StartActivity with the activity started (CurrentActivity, then ActivityHistory with its
 * action and time), StopActivity with no current activity and an ActivityHistory that ends the activity now
 * (the truck is at "Unknown (standstill)", action 2, again), and PlanningState with the OBC's confirmation
 * (SynchronizePlanningStates carrying the same states). A connection the app closes before anything is
 * sent (the app's probe whether the key answers) gets nothing.
 * <p>
 * Run on its own: {@code main(port, folder[, serverUrl])} (the URL may also come from the system
 * property {@value #SERVER_URL_PROPERTY}); in-process: the constructor, {@link #start()} and
 * {@link #stop()}.
 */
public final class ObcStandIn {

    public static final String SERVER_URL_PROPERTY = "standins.obc.serverUrl";
    private static final String END_TAG = "</TxFlex>";
    private static final String DRIVER = "Driver";
    private static final long SECONDS_1970_TO_2000 = 946684800L;
    /** The OBC's activity when none is selected: "Unknown (standstill)". */
    private static final String NO_ACTIVITY = "2";
    private static final Pattern ELEMENT = Pattern.compile("<([A-Za-z_][\\w.-]*)[\\s/>]");
    /** Messages of the folder sent only in answer to a request of the app. */
    private static final Pattern ANSWER_ONLY = Pattern.compile("InstructionSet.*|Planning.*|RDD|RegistrationHistory");
    /** How long a new connection may stay silent before it counts as the app's link, not its probe. */
    private static final int PROBE_MS = 300;

    private final int port;
    private final File folder;
    private final String serverUrl;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final AtomicLong planningTransferId = new AtomicLong(1);
    private final long started = Instant.now().getEpochSecond() - SECONDS_1970_TO_2000;
    private ServerSocket server;
    private volatile Session current;

    /** @param port 0 takes a free port (see {@link #getPort()}); serverUrl may be null for none */
    public ObcStandIn(int port, File folder, String serverUrl) {
        this.port = port;
        this.folder = folder;
        this.serverUrl = serverUrl != null ? serverUrl : System.getProperty(SERVER_URL_PROPERTY, "");
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: ObcStandIn port folder [serverUrl]");
            System.exit(2);
        }
        ObcStandIn obc = new ObcStandIn(Integer.parseInt(args[0]), new File(args[1]), args.length > 2 ? args[2] : null);
        obc.start();
        System.out.println("OBC stand-in on 127.0.0.1:" + obc.getPort() + " (pair key \"127.0.0.1:" + obc.getPort()
                + "\"), data " + obc.folder.getAbsolutePath());
    }

    public synchronized void start() throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptAll, "ObcStandIn-accept");
        acceptor.setDaemon(false);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public synchronized void stop() {
        close(server);
        Session session = current;
        if (session != null) {
            close(session.socket);
        }
    }

    /** Whether the app is connected now. */
    public boolean isConnected() {
        Session session = current;
        return session != null && !session.socket.isClosed();
    }

    /** The messages the app sent, as they came (with their TxFlex wrapper), oldest first. */
    public List<String> received() {
        Session session = current;
        if (session != null) {
            session.settle();
        }
        return new ArrayList<>(received);
    }

    /**
     * Sends a message to the connected app: the given {@code <TxFlex>} message, or the given
     * elements wrapped in one.
     */
    public void send(String message) throws IOException {
        Session session = current;
        if (session == null) {
            throw new IOException("the app is not connected");
        }
        session.write(message.trim().startsWith("<TxFlex>") ? message : "<TxFlex>" + message + END_TAG);
    }

    /** The data folder's messages, in the order they are sent. */
    public List<File> messageFiles() {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".xml"));
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    /** The file's message with the settings filled in; "${type}" is the driver the message is for. */
    public String read(File file, String type) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim()
                .replace("${serverUrl}", serverUrl)
                .replace("${pushOrigin}", serverUrl.replaceFirst("^\\w+://", "").replaceFirst("/.*$", ""))
                .replace("${type}", type)
                .replace("${started}", String.valueOf(started))
                .replace("${now}", String.valueOf(Instant.now().getEpochSecond() - SECONDS_1970_TO_2000));
    }

    /** The name of the message's first element after the TxFlex wrapper and its TransferId. */
    public static String name(String message) {
        Matcher m = ELEMENT.matcher(message);
        while (m.find()) {
            if (!m.group(1).equals("TxFlex") && !m.group(1).equals("TransferId")) {
                return m.group(1);
            }
        }
        return "";
    }

    private static String value(String message, String tag) {
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(message);
        return m.find() ? m.group(1) : "";
    }

    private void acceptAll() {
        while (!server.isClosed()) {
            try {
                Session session = new Session(server.accept());
                new Thread(session::run, "ObcStandIn-session").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers a request of the app; other messages need no answer. */
    private void answer(Session session, String message) throws IOException {
        switch (name(message)) {
            case "InstructionsetVersion":
                sendFileOf(session, "InstructionSet", DRIVER, value(message, "Version"));
                sendFileOf(session, "RegistrationHistory", DRIVER, null);
                break;
            case "PlanningRequest":
                sendFileOf(session, "Planning", DRIVER, null);
                break;
            case "StartRDD":
                sendFileOf(session, "RDD", value(message, "Type"), null);
                break;
            case "StartActivity":
                String action = value(message, "ActionID");
                String time = value(message, "Timestamp");
                session.write("<TxFlex><CurrentActivity><PlanningPlaceId>" + value(message, "PlanningId") + "</PlanningPlaceId><ActionID>"
                        + action + "</ActionID><SelectionTime>" + time + "</SelectionTime></CurrentActivity>" + END_TAG);
                session.write("<TxFlex><ActivityHistory><ActivityRecord><StartTime>" + time + "</StartTime><ActionId>" + action
                        + "</ActionId></ActivityRecord></ActivityHistory>" + END_TAG);
                break;
            case "StopActivity":
                session.write("<TxFlex><CurrentActivity><PlanningPlaceId>0</PlanningPlaceId><ActionID></ActionID><SelectionTime>"
                        + value(message, "Timestamp") + "</SelectionTime></CurrentActivity>" + END_TAG);
                session.write("<TxFlex><ActivityHistory><ActivityRecord><StartTime>" + (Instant.now().getEpochSecond() - SECONDS_1970_TO_2000)
                        + "</StartTime><ActionId>" + NO_ACTIVITY + "</ActionId></ActivityRecord></ActivityHistory>" + END_TAG);
                break;
            case "PlanningState":
            case "PlanningState_V2":
                StringBuilder states = new StringBuilder();
                for (Matcher state = Pattern.compile("<PlanningState(?:_V2)?>(.*?)</PlanningState(?:_V2)?>").matcher(message); state.find(); ) {
                    states.append("<PlanningState>").append(state.group(1)).append("</PlanningState>");
                }
                session.write("<TxFlex><SynchronizePlanningStates><PlanningTransferId>" + planningTransferId.incrementAndGet()
                        + "</PlanningTransferId>" + states + "</SynchronizePlanningStates>" + END_TAG);
                break;
            case "RouteRequest":
                Pattern wanted = Pattern.compile("(?s)<Route>(?:(?!</Route>).)*<RouteId>" + value(message, "RouteId") + "</RouteId>.*?</Route>");
                for (File file : messageFiles()) {
                    String routes = read(file, DRIVER);
                    Matcher route = wanted.matcher(routes);
                    if (name(routes).equals("Routes") && route.find()) {
                        session.write("<TxFlex><Routes><RouteTransferId>-1</RouteTransferId>" + route.group() + "</Routes>" + END_TAG);
                    }
                }
                break;
            case "DocumentRequest":
                String name = value(message, "Name");
                String extension = value(message, "Extension");
                File document = new File(new File(folder, "documents"), name + "." + extension);
                if (document.getParentFile().isDirectory()) {
                    session.write("<TxFlex><DocumentData><Name>" + name + "</Name><Extension>" + extension + "</Extension>"
                            + "<CurrentPart>" + value(message, "CurrentPart") + "</CurrentPart><Status>" + (document.isFile() ? "OK" : "NOK") + "</Status><Data>"
                            + (document.isFile() ? Base64.getEncoder().encodeToString(Files.readAllBytes(document.toPath())) : "") + "</Data></DocumentData>" + END_TAG);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the first file of the folder whose message name starts with the prefix, unless its
     * (first) Version is the one the app says it has.
     */
    private void sendFileOf(Session session, String prefix, String type, String appVersion) throws IOException {
        for (File file : messageFiles()) {
            String message = read(file, type);
            if (name(message).startsWith(prefix)) {
                if (!value(message, "Version").equals(appVersion)) {
                    session.write(message);
                }
                return;
            }
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** One connection of the app. */
    private final class Session {
        final Socket socket;
        private volatile boolean reading;
        private volatile long bytesRead;

        Session(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                InputStream in = socket.getInputStream();
                StringBuilder pending = new StringBuilder();
                byte[] buffer = new byte[4096];
                int n = 0;
                socket.setSoTimeout(PROBE_MS);
                try {
                    n = in.read(buffer);
                } catch (SocketTimeoutException silent) {
                    // the app's link waits for the OBC
                }
                socket.setSoTimeout(0);
                if (n == -1) {
                    System.out.println("OBC: a probe connection (the app checks that the key answers), closed before anything was sent");
                    return;
                }
                current = this;
                boolean hasInstructionSet = false;
                for (File file : messageFiles()) {
                    String message = read(file, DRIVER);
                    hasInstructionSet |= name(message).startsWith("InstructionSet");
                    if (!ANSWER_ONLY.matcher(name(message)).matches()) {
                        write(message);
                    }
                }
                if (hasInstructionSet) {
                    write("<TxFlex><InstructionsetVersion/>" + END_TAG);
                }
                while (n != -1) {
                    if (n > 0) {
                        pending.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
                        for (int end = pending.indexOf(END_TAG); end != -1; end = pending.indexOf(END_TAG)) {
                            String message = pending.substring(0, end + END_TAG.length()).trim();
                            pending.delete(0, end + END_TAG.length());
                            received.add(message);
                            System.out.println("OBC <- " + message);
                            answer(this, message);
                        }
                        bytesRead += n;
                    }
                    reading = true;
                    n = in.read(buffer);
                    reading = false;
                }
            } catch (IOException e) {
                System.out.println("OBC link closed: " + e.getMessage());
            } finally {
                reading = false;
                close(socket);
                if (current == this) {
                    current = null;
                }
            }
        }

        synchronized void write(String message) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(message.getBytes(StandardCharsets.UTF_8));
            out.flush();
            System.out.println("OBC -> " + name(message));
        }

        /** Waits until what the app has written is read and handled. */
        void settle() {
            long before = -1;
            for (int quiet = 0, tries = 0; quiet < 3 && tries < 500 && !socket.isClosed(); tries++) {
                try {
                    Thread.sleep(5);
                    boolean idle = reading && socket.getInputStream().available() == 0 && bytesRead == before;
                    before = bytesRead;
                    quiet = idle ? quiet + 1 : 0;
                } catch (IOException | InterruptedException e) {
                    return;
                }
            }
        }
    }
}
