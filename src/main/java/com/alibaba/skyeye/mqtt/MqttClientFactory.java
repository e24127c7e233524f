package com.alibaba.skyeye.mqtt;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Builds the connected MqttClient that MqttService wraps.
 */
public class MqttClientFactory {

    /**
     * Connects a client for url and clientId with userName and password. Its last will, a JSON
     * object with the deviceId, tells sendTopic when the client drops. Throws when it can't
     * connect.
     */
    public static MqttClient newInstance(String url, String deviceId, String clientId, String userName,
                                         String password, String sendTopic) throws MqttException {
        MqttClient client = new MqttClient(url, clientId, new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(userName);
        options.setPassword(password.toCharArray());
        JSONObject will = new JSONObject();
        will.put("deviceId", deviceId);
        will.put("msgType", "Offline");
        will.put("ts", System.currentTimeMillis());
        options.setWill(sendTopic, will.toJSONString().getBytes(StandardCharsets.UTF_8), 1, false);
        client.connect(options);
        return client;
    }
}
