/*
 * Runs the two manual mains, Mqtt4AliTest and Mqtt4PriTest, in-process against a local mosquitto
 * whose URL is passed as the broker system property, and checks what they print by capturing
 * System.out.
 */
package com.alibaba.skyeye.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.skyeye.mqtt.Mosquitto;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The two manual runs, on a plain JVM as their users run them, against a local mosquitto. */
public class ManualRunsTest {

    private Mosquitto broker;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void setUp() throws Exception {
        broker = new Mosquitto(Mosquitto.freePort());
        System.setProperty("broker", broker.url());
        stdout = System.out;
        // Autoflush and UTF-8, so printed() sees each line as soon as it's written and decodes it
        // the same way.
        System.setOut(new PrintStream(out, true, "UTF-8"));
    }

    @After
    public void tearDown() throws Exception {
        // Restored before the broker stops, so later tests print normally.
        System.setOut(stdout);
        System.clearProperty("broker");
        broker.close();
    }

    private String printed() {
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int count(String text, String part) {
        // Split with limit -1 keeps trailing empties, so parts minus one counts occurrences:
        // "abab" split on "ab" gives 3 parts, 2 hits.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void aliRunPublishesTheTradeAndHearsItBack() {
        Mqtt4AliTest.main(new String[0]);
        String printed = printed();
        // Ten successful sends, and each of the ten messages comes back on topic xxx.
        assertEquals(10, count(printed, "消息发送完成，发送结果：true"));
        assertEquals(10, count(printed, "接收消息：topic = xxx, message = {\"traceId\""));
        assertTrue(printed.contains("\"msgType\": \"PaySuccess\""));
    }

    @Test
    public void priRunPublishesOnLogAndHearsMsg() throws Exception {
        List<String> logTopic = new CopyOnWriteArrayList<>();
        MqttClient peer = new MqttClient(broker.url(), "peer", new MemoryPersistence());
        peer.connect();
        peer.subscribe("DTS/POS/COMMON/LOG/xxx", 2, (topic, message) -> logTopic.add(new String(message.getPayload(), StandardCharsets.UTF_8)));
        // main runs on its own thread so the peer can send to it while it runs; publishing waits
        // for the first send result, or for main ending.
        Thread run = new Thread(() -> Mqtt4PriTest.main(new String[0]));
        run.start();
        while (!printed().contains("发送结果") && run.isAlive()) {
            Thread.sleep(50);
        }
        peer.publish("DTS/POS/COMMON/MSG/xxx", "{\"traceId\": \"t1\"}".getBytes(StandardCharsets.UTF_8), 2, false);
        run.join();
        peer.disconnect();

        String printed = printed();
        assertEquals(10, count(printed, "消息发送完成，发送结果：true"));
        // All ten sends land on the LOG topic, and the one MSG message is the only thing main
        // reports receiving.
        assertEquals(10, logTopic.size());
        assertTrue(printed.contains("接收消息：topic = DTS/POS/COMMON/MSG/xxx, message = {\"traceId\": \"t1\"}"));
        assertEquals(1, count(printed, "接收消息"));
    }
}
