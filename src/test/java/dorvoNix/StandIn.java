package dorvoNix;

import gnu.io.CommPortIdentifier;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import dorvoNix.comunication.SerialRadioGate;
import dorvoNix.radio.Thf6f7;

/**
 * Starts the radio stand-in with stubs/radio.sh, as the README does, beside a port that never
 * answers. Both paths are the ports that the build hands to nrjavaserial.
 */
public class StandIn {

    public static final String RADIO = System.getProperty("test.radio.port");
    public static final String SILENT = System.getProperty("test.silent.port");
    private static Process radio;
    private static Process silent;

    /**
     * Starts a fresh stand-in, so that every test class begins with the radio's first state.
     */
    public static synchronized void start() throws Exception {
        if (silent == null) {
            silent = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + SILENT, "SYSTEM:cat >/dev/null")
                    .inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                radio.destroy();
                silent.destroy();
            }));
        }
        if (radio != null) {
            radio.destroy();
            radio.waitFor();
        }
        Files.deleteIfExists(Paths.get(RADIO));
        radio = new ProcessBuilder("stubs/radio.sh", RADIO).inheritIO().start();
        long end = System.currentTimeMillis() + 60000;
        while (!Files.exists(Paths.get(RADIO)) || !Files.exists(Paths.get(SILENT))) {
            waitUntil(end);
        }
        try (FileOutputStream out = new FileOutputStream(RADIO); FileInputStream in = new FileInputStream(RADIO)) {
            out.write("ID\r".getBytes());
            while (in.available() == 0) {
                waitUntil(end);
            }
            while (in.read() != '\r') {
            }
        }
    }

    private static void waitUntil(long end) throws InterruptedException {
        if (System.currentTimeMillis() > end) {
            throw new IllegalStateException("the radio stand-in did not start");
        }
        Thread.sleep(100);
    }

    /**
     * Opens the stand-in as DorvoNixApp does once its port is chosen.
     */
    public static Thf6f7 openRadio() throws Exception {
        return new Thf6f7(new SerialRadioGate(Thf6f7.applicationName, CommPortIdentifier.getPortIdentifier(RADIO)));
    }

    /**
     * Waits for the background memory read, whose last memory is Pr2.
     */
    public static void waitForMemories(Thf6f7 radio) throws InterruptedException {
        while (radio.getMemory("Pr2") == null) {
            Thread.sleep(100);
        }
    }

    public static void close(Thf6f7 radio) throws InterruptedException {
        waitForMemories(radio);
        radio.getHwd().closeConnection();
    }
}
