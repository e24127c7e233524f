/*
 * Command-line check of MqttService through the constructor that takes a full client id, an
 * explicit topic and a listener. It builds one service, publishes ten JSON events that describe a
 * single checkout sequence, and prints the outcome of each publish. The listener prints anything
 * the broker delivers on the subscribed topic.
 */
package com.alibaba.skyeye.test;

import com.alibaba.skyeye.mqtt.MqttService;

import java.util.Arrays;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class Mqtt4AliTest {

    public static void main(String[] args) {
        // The broker URL can be set with the system property "broker"; without it the second
        // argument is used.
        String broker = System.getProperty("broker", "tcp://xxx:1883");
        // This client id contains no "@@@", so the constructor uses the whole string as the device
        // id.
        String clientId = "xx";
        String userName = "xxx";
        String password = "xxx";
        String topic = "xxx";

        // The listener subscribes to the same topic the events are published to, so the broker may
        // echo each event back here.
        MqttService mqttService = new MqttService(null, broker, clientId, userName, password, topic, new IMqttMessageListener() {
            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                // The payload bytes are decoded with the platform default charset.
                String content = new String(message.getPayload());
                System.out.println(
                        "接收消息：topic = " + topic + ", message = " + content);
            }
        });
        // All ten strings are JSON objects that share one traceId. They run in the order
        // TradeStart, EnterCart, three Scan/Item pairs, EnterPay, PaySuccess, so each one passes
        // the JSON check in publish.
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
            // publish returns false instead of throwing, so the loop goes on past a failed send.
            boolean res = mqttService.publish(data);
            System.out.println("消息发送完成，发送结果：" + res + ", 消息：" + data);
            try {
                // A 500 ms pause after each send spreads the ten messages over about five seconds;
                // an interrupt only cuts the current pause short.
                Thread.sleep(500);
            } catch (Exception ignored) {
            }
        }
    }
}
