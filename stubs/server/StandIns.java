// Stand-in servers: starts every stand-in of the app's servers on 127.0.0.1, on free ports, sharing
// one organisation seeded from seed.json and held in memory: the REST services (sign-in, contacts, IM and app
// services) on one HTTP port, under the paths of the app's configured addresses; the IM file server; the
// message server (TCP); mail (IMAP and SMTP, GreenMail); and the extra stand-ins that server/extras.txt names.
// pointApp() points the running app at them through its own server setting (poc_host and its ports).
// main() is the README command: it starts them, prints the ports and how the app is pointed at them, and
// runs until ended.
package server;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class StandIns implements Closeable {

    /**
     * Another stand-in started and closed with these (named, one class a line, in server/extras.txt beside this
     * class; a public no-argument constructor). It may add paths to {@link #http()}.
     */
    public interface Extra extends Closeable {
        void start(StandIns standIns) throws Exception;

        /** One line for the printout of main(): what it stands for and where it listens. */
        String describe();

        /** Points the running app at this stand-in too, through its own setting (called by StandIns.pointApp). */
        default void pointApp() {
        }
    }

    private static StandIns shared;

    private final Directory directory;
    private final FileStore files = new FileStore();
    private final List<Closeable> running = new ArrayList<>();
    private final List<Extra> extras = new ArrayList<>();
    private final Messages messages = new Messages();
    private Http http;
    private Http fileHttp;
    private MessageServer messageServer;
    private MailServer mail;
    private RedPackets redPackets;
    private ServiceNumbers serviceNumbers;

    private StandIns(Directory directory) {
        this.directory = directory;
    }

    /** Starts every stand-in, seeded anew. */
    public static StandIns start() throws IOException {
        long began = System.currentTimeMillis();
        StandIns standIns = new StandIns(Directory.seeded());
        try {
            standIns.startAll();
        } catch (Exception e) {
            standIns.close();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        if (Boolean.getBoolean("standins.trace")) {
            System.out.println("stand-ins started in " + (System.currentTimeMillis() - began) + " ms");
        }
        return standIns;
    }

    /** The stand-ins that this class loader shares, started at the first call (and ended with the JVM). */
    public static synchronized StandIns shared() throws IOException {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    private void startAll() throws Exception {
        http = new Http("rest", directory);
        running.add(http);
        new SignIn(directory, this).register(http);
        new Contacts(directory).register(http);
        messageServer = new MessageServer(directory, messages);
        running.add(messageServer);
        mail = new MailServer(directory);
        running.add(mail);
        mail.register(http);
        new AppServices(directory, this).register(http);
        new ImServices(directory, messages, messageServer, files, this).register(http);
        redPackets = new RedPackets(directory, this);
        redPackets.register(http);
        serviceNumbers = new ServiceNumbers(directory, messageServer);
        serviceNumbers.register(http);
        new Meetings(directory, messageServer).register(http);
        new Translation(directory).register(http);
        new OnlineEdit(directory, files, messageServer, this).register(http);
        fileHttp = new Http("files", directory);
        running.add(fileHttp);
        new FileServer(files).register(fileHttp);
        // the app asks the file server's paths of its base address as well
        new FileServer(files).register(http);
        for (String name : extraNames()) {
            Extra extra = (Extra) Class.forName(name).getConstructor().newInstance();
            extras.add(extra);
            running.add(extra);
            extra.start(this);
        }
    }

    private static List<String> extraNames() throws IOException {
        List<String> names = new ArrayList<>();
        try (InputStream in = StandIns.class.getResourceAsStream("extras.txt")) {
            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                        names.add(line.trim());
                    }
                }
            }
        }
        return names;
    }

    public Directory directory() {
        return directory;
    }

    public FileStore files() {
        return files;
    }

    /** The REST stand-ins' server, where an extra may add its paths. */
    public Http http() {
        return http;
    }

    /** The address that takes the place of the configured base host: every REST address moves onto it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.port();
    }

    public int restPort() {
        return http.port();
    }

    public int filePort() {
        return fileHttp.port();
    }

    public int messagePort() {
        return messageServer.port();
    }

    /** Where the file server gives back the file of the key. */
    public String downloadUrl(String fileKey) {
        return "http://127.0.0.1:" + filePort() + "/file/download?fileKey=" + fileKey;
    }

    public int smtpPort() {
        return mail.smtpPort();
    }

    public int imapPort() {
        return mail.imapPort();
    }

    /**
     * How the organisation's mail settings have its staff reach mail: "imap" (as seeded), "pop3" or "exchange" (the
     * Exchange gateway), on the same mailboxes; a test's own call sets it, as the organisation's administrator would.
     */
    public void mailSetting(String protocol) {
        mail.offer(protocol);
    }

    /**
     * A new version of the module on the module server (its build number one up), as the organisation's administrator
     * publishes it; a test's own call.
     */
    public void publishModule(String identifier, String version) {
        for (com.google.gson.JsonObject module : directory.modules()) {
            if (identifier.equals(Directory.text(module, "identifier"))) {
                module.addProperty("version", version);
                module.addProperty("buildNo", module.get("buildNo").getAsInt() + 1);
            }
        }
    }

    /** The red packets: a test's own call pays one (nothing else does). */
    public RedPackets redPackets() {
        return redPackets;
    }

    /** The service numbers: a test's own call publishes a push. */
    public ServiceNumbers serviceNumbers() {
        return serviceNumbers;
    }

    Teams teams() {
        return messageServer.teams();
    }

    /** The extra stand-in of that class (server/extras.txt), or null: a test's own call acts for its outside users. */
    public <T extends Extra> T extra(Class<T> type) {
        for (Extra extra : extras) {
            if (type.isInstance(extra)) {
                return type.cast(extra);
            }
        }
        return null;
    }

    MessageServer messageServer() {
        return messageServer;
    }

    MailServer mail() {
        return mail;
    }

    public Messages messages() {
        return messages;
    }

    /**
     * Points the app at these stand-ins through its own server setting (PocBean: poc_host, poc_im_msg_port,
     * poc_im_file_port in the default store). The app reads its addresses as it starts: call this in the test
     * application's onCreate before the app's own (see StartTest.Device).
     */
    public void pointApp() {
        try {
            // by name: this class also runs without the app (main)
            Class.forName("com.drarezo.start.bean.PocBean").getMethod("set", String.class, String.class, String.class)
                    .invoke(null, baseUrl(), String.valueOf(messagePort()), String.valueOf(filePort()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app's server setting (PocBean) can't be written", e);
        }
        for (Extra extra : extras) {
            extra.pointApp();
        }
    }

    /** Writes one of the app's server settings, a string of its default store (by name, as above): an extra's pointApp. */
    public static void appSetting(String key, String value) {
        try {
            Object store = Class.forName("com.drarezo.util.MMKVExtension").getMethod("defaultMMKV").invoke(null);
            store.getClass().getMethod("putString", String.class, String.class).invoke(store, key, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app's server setting " + key + " can't be written", e);
        }
    }

    @Override
    public synchronized void close() {
        for (int i = running.size() - 1; i >= 0; i--) {
            try {
                running.get(i).close();
            } catch (Exception e) {
                System.out.println("stand-in close: " + e);
            }
        }
        running.clear();
        synchronized (StandIns.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    /** What main() prints: the ports and how the app is pointed at them. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        out.append("stand-in servers on 127.0.0.1\n");
        out.append("  REST (sign-in, contacts, IM and app services): ").append(baseUrl()).append('\n');
        out.append("  IM file server (HTTP):  port ").append(filePort()).append('\n');
        out.append("  message server (TCP):   port ").append(messagePort()).append('\n');
        out.append("  mail (GreenMail):       SMTP port ").append(smtpPort()).append(", IMAP port ").append(imapPort())
                .append(", POP3 port ").append(mail.pop3Port())
                .append(" (login: the mail address uid@").append(directory.mailDomain).append(", the sign-in password)\n");
        for (Extra extra : extras) {
            out.append("  ").append(extra.describe()).append('\n');
        }
        out.append("users (password): ");
        for (Directory.User user : directory.users()) {
            out.append(user.uid).append(" (").append(user.password).append(") ");
        }
        out.append("\npoint the app at them with its server setting (the default store's keys, as PocBean.set writes them):\n");
        out.append("  poc_host=").append(baseUrl()).append("  poc_im_msg_port=").append(messagePort())
                .append("  poc_im_file_port=").append(filePort()).append('\n');
        return out.toString();
    }

    public static void main(String[] args) throws Exception {
        StandIns standIns = start();
        Runtime.getRuntime().addShutdownHook(new Thread(standIns::close));
        System.out.println(standIns.describe());
        System.out.println("running; end with Ctrl-C");
        Thread.currentThread().join();
    }
}
