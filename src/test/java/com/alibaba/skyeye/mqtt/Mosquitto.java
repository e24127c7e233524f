package com.alibaba.skyeye.mqtt;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/** A mosquitto broker on a loopback port, for as long as a test needs it. */
public final class Mosquitto implements AutoCloseable {

    public final int port;
    private final Process process;

    public Mosquitto(int port) throws Exception {
        this.port = port;
        process = new ProcessBuilder("mosquitto", "-p", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        long deadline = System.currentTimeMillis() + 10_000;
        while (!accepts(port)) {
            if (System.currentTimeMillis() > deadline || !process.isAlive()) {
                throw new IOException("mosquitto did not start on port " + port);
            }
            Thread.sleep(50);
        }
    }

    /**
     * Binds port 0 so the system picks an unused port, then releases it for the broker.
     */
    public static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public String url() {
        return "tcp://127.0.0.1:" + port;
    }

    private static boolean accepts(int port) {
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
