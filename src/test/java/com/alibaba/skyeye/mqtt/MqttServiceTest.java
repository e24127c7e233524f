/*
 * Checks the MQTT wrapper against a real mosquitto on a free port, while a separate peer client
 * records what it receives on watched topics in the shared queue. The tests pin that publish takes
 * only JSON-object text and reports false when no broker listens, that blank constructor arguments
 * are refused, and how the device id shapes the client id, topics and last will.
 */
package com.alibaba.skyeye.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {

    private Mosquitto broker;
    private MqttClient peer;
    /**
     * Each entry is the topic, one space, then the UTF-8 payload, in arrival order.
     */
    private final BlockingQueue<String> seen = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        broker = new Mosquitto(Mosquitto.freePort());
        peer = new MqttClient(broker.url(), "peer", new MemoryPersistence());
        peer.connect();
    }

    @After
    public void tearDown() throws Exception {
        peer.disconnect();
        broker.close();
    }

    private void watch(String topic) throws Exception {
        // The peer's callback thread fills the queue, so tests poll it with a timeout.
        peer.subscribe(topic, 2, (t, message) -> seen.add(t + " " + new String(message.getPayload(), StandardCharsets.UTF_8)));
    }

    @Test
    public void publishRefusesWhatIsNotAJsonObject() throws Exception {
        watch("DTS/POS/COMMON/LOG/dev1");
        MqttService service = new MqttService(null, broker.url(), "dev1", "user", "secret");
        // Empty, blank, plain text and a JSON array are all refused; the final empty poll shows
        // none of them was sent.
        assertFalse(service.publish(""));
        assertFalse(service.publish("   "));
        assertFalse(service.publish("not json"));
        assertFalse(service.publish("[1, 2]"));
        assertTrue(service.publish("{\"msgType\": \"Scan\"}"));
        // A JSON object goes out unchanged on DTS/POS/COMMON/LOG/<deviceId>.
        assertEquals("DTS/POS/COMMON/LOG/dev1 {\"msgType\": \"Scan\"}", seen.poll(5, TimeUnit.SECONDS));
        assertNull(seen.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void unreachableBrokerGivesFalse() throws Exception {
        // A port nobody listens on: the connect fails and publish answers false rather than
        // throwing.
        MqttService service = new MqttService(null, "tcp://127.0.0.1:" + Mosquitto.freePort(), "dev1", "user", "secret");
        assertFalse(service.publish("{\"msgType\": \"Scan\"}"));
    }

    @Test
    public void blankArgumentsAreRefused() {
        IMqttMessageListener listener = (topic, message) -> { };
        // One bad argument each: a blank client id, a null last argument, an empty URL, an empty
        // password; all throw the same message.
        Runnable[] constructors = {
                () -> new MqttService(null, broker.url(), " ", "user", "secret", "topic"),
                () -> new MqttService(null, broker.url(), "cid", "user", "secret", "topic", null),
                () -> new MqttService(null, "", "dev1", "user", "secret"),
                () -> new MqttService(null, broker.url(), "dev1", "user", "", listener),
        };
        for (Runnable constructor : constructors) {
            RuntimeException e = assertThrows(RuntimeException.class, constructor::run);
            assertEquals("MqttService Constructor Args Blank", e.getMessage());
        }
    }

    @Test
    public void deviceIdIsFilteredForClientIdAndTopics() throws Exception {
        watch("DTS/POS/COMMON/LOG/#");
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // Backslash, slash, plus, dot and equals are removed from the device id: a\b/c+d.e=f
        // becomes abcdef in the LOG and MSG topics and in the client id cid_dts_pos_abcdef.
        MqttService service = new MqttService(null, broker.url(), "a\\b/c+d.e=f", "user", "secret",
                (topic, message) -> received.add(topic));
        assertTrue(service.publish("{}"));
        assertEquals("DTS/POS/COMMON/LOG/abcdef {}", seen.poll(5, TimeUnit.SECONDS));
        // The service is subscribed to the MSG topic and hands its listener the topic.
        peer.publish("DTS/POS/COMMON/MSG/abcdef", "{}".getBytes(), 2, false);
        assertEquals("DTS/POS/COMMON/MSG/abcdef", received.poll(5, TimeUnit.SECONDS));

        // A client taking over the same clientId drops the first one, whose last will then names
        // the unfiltered device.
        new MqttClient(broker.url(), "cid_dts_pos_abcdef", new MemoryPersistence()).connect();
        String will = seen.poll(5, TimeUnit.SECONDS);
        assertNotNull(will);
        assertTrue(will, will.startsWith("DTS/POS/COMMON/LOG/abcdef "));
        assertEquals("a\\b/c+d.e=f", JSON.parseObject(will.substring(will.indexOf(' ') + 1)).getString("deviceId"));
    }

    @Test
    public void clientIdFormTakesTheDeviceAfterTheLastSeparator() throws Exception {
        watch("shop/topic");
        // In the client-id form the will goes to the given topic and its deviceId is the part
        // after the last @@@, here dev9.
        new MqttService(null, broker.url(), "shop@@@pos@@@dev9", "user", "secret", "shop/topic");
        // Taking over the client id drops the service's client, which fires its will.
        new MqttClient(broker.url(), "shop@@@pos@@@dev9", new MemoryPersistence()).connect();
        String will = seen.poll(5, TimeUnit.SECONDS);
        assertNotNull(will);
        assertEquals("dev9", JSON.parseObject(will.substring(will.indexOf(' ') + 1)).getString("deviceId"));
    }
}
