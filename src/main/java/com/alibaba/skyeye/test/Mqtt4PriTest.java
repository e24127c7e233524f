/*
 * Command-line check of MqttService through the constructor that takes only a device id and a
 * listener, leaving the client id and both topics to the service. It publishes the same ten
 * checkout events one at a time and prints each result, while the listener prints whatever arrives
 * on the device's message topic.
 */
package com.alibaba.skyeye.test;

import com.alibaba.skyeye.mqtt.MqttService;

import java.util.Arrays;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class Mqtt4PriTest {

    public static void main(String[] args) {
        // Overridable with the system property "broker"; the default points at a different port
        // than the other test.
        String broker = System.getProperty("broker", "tcp://xxx:40333");
        // The constructor strips \, /, +, . and = from this id; "xxx" contains none of them, so
        // the client id becomes "cid_dts_pos_xxx".
        String deviceId = "xxx";
        String userName = "xxx";
        String password = "xxx";
        // Events are sent to DTS/POS/COMMON/LOG/xxx while the listener is on
        // DTS/POS/COMMON/MSG/xxx. Because the topics differ, the listener sees only messages
        // pushed to the device, not its own sends.
        MqttService mqttService = new MqttService(null, broker, deviceId, userName, password, new IMqttMessageListener() {
            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                // Decoded with the platform default charset, although publish encodes messages as
                // UTF-8.
                String content = new String(message.getPayload());
                System.out.println(
                        "接收消息：topic = " + topic + ", message = " + content);
            }
        });
        // Each string is a JSON object, so none of them is rejected by the check in publish before
        // sending.
        List<String> msgs = Arrays.asList(
                "{\"traceId\": \"2186_17_20230211010609919\", \"msgType\": \"TradeStart\", \"deviceId\": \"17\", \"deviceName\": \"17\", \"ts\": 1676077569009, \"ext\": {\"userId\": \"859239308845\"}}",
                "{\"traceId\": \"2186_17_20230211010609919\", \"msgType\": \"EnterCart\", \"deviceId\": \"17\", \"deviceName\": \"17\", \"ts\": 1676077569009, \"ext\": {\"userId\": \"859239308845\"}}",
                "{\"traceId\": \"2186_17_20230211010609919\", \"msgType\": \"Scan\", \"deviceId\": \"17\", \"deviceName\": \"17\", \"ts\": 1676077573013, \"ext\": {\"userId\": \"859239308845\", \"barcode\": \"2139336003503\"}}",
                "{\"traceId\": \"2186_17_20230211010609919\", \"msgType\": \"Item\", \"deviceId\": \"17\", \"deviceName\": \"17\", \"ts\": 1676077573013, \"ext\": {\"userId\": \"859239308845\", \"itemName\": \"春进源葱花烙饼#.\", \"barcode\": \"2139336003503\", \"skuId\": \"31077569590935\", \"qty\": 1, \"weight\": 1000.0, \"price\": 350}}",
                "{\"traceId\": \"2186_17_20230211010609919\", \"msgType\": \"Scan\", \"deviceId\": \"17\", \"deviceName\": \"17\", \"ts\": 1676077577017, \"ext\": {\"userId\": \"859239308845\", \"barcode\": \"2139362007001\"}}",
                "{\"traceId\": \"2186_17_20230211010609919\", \"msgType\": \"Item\", \"deviceId\": \"17\", \"deviceName\": \"17\", \"ts\": 1676077577017, \"ext\": {\"userId\": \"859239308845\", \"itemName\": \"春进源鸡蛋卷系列#.\", \"barcode\": \"2139362007001\", \"skuId\": \"31077947142871\", \"qty\": 1, \"weight\": 2000.0, \"price\": 700}}",
                "{\"traceId\": \"2186_17_20230211010609919\", \"msgType\": \"Scan\", \"deviceId\": \"17\", \"deviceName\": \"17\", \"ts\": 1676077580020, \"ext\": {\"userId\": \"859239308845\", \"barcode\": \"089782030078\"}}",
                "{\"traceId\": \"2186_17_20230211010609919\", \"msgType\": \"Item\", \"deviceId\": \"17\", \"deviceName\": \"17\", \"ts\": 1676077580020, \"ext\": {\"userId\": \"859239308845\", \"itemName\": \"嘉顿切皮方包.*.\", \"barcode\": \"089782030078\", \"skuId\": \"30863827122543\", \"qty\": 1, \"weight\": 0.0, \"price\": 680}}",
                "{\"traceId\": \"2186_17_20230211010609919\", \"msgType\": \"EnterPay\", \"deviceId\": \"17\", \"deviceName\": \"17\", \"ts\": 1676077582022, \"ext\": {\"userId\": \"859239308845\"}}",
                "{\"traceId\": \"2186_17_20230211010609919\", \"msgType\": \"PaySuccess\", \"deviceId\": \"17\", \"deviceName\": \"17\", \"ts\": 1676077601041, \"ext\": {\"orderId\": \"2186_17_20230211010609919\", \"userId\": \"859239308845\"}}"
        );
        for (String data : msgs) {
            // A false result means the send was rejected or failed; the loop continues either way.
            boolean res = mqttService.publish(data);
            System.out.println("消息发送完成，发送结果：" + res + ", 消息：" + data);
            try {
                // An interrupt during this 500 ms pause is swallowed, and the next message is sent
                // straight away.
                Thread.sleep(500);
            } catch (Exception ignored) {
            }
        }
    }
}
