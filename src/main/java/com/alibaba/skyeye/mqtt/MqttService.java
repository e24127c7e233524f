/*
 * Wraps one MQTT client that publishes JSON text to a single send topic and, when a listener is
 * given, subscribes it to a receive topic. The four constructors differ only in how they derive
 * the client id, device id and topics before handing them to init. init builds the client through
 * MqttClientFactory, subscribes the listener and reports connection status to the PosGuardService
 * passed as context. publish rejects blank or non-JSON text, sends the rest at QoS 2, and reports
 * any failure as false instead of throwing.
 */
package com.alibaba.skyeye.mqtt;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.syteria.guard.posguardservice.service.PosGuardService;
import com.syteria.guard.posguardservice.utils.FileUtils;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttClient;

public class MqttService {

    /**
     * Every constructor assigns this before calling init, because init reads this field when it
     * creates the client.
     */
    private final String sendTopic;

    /**
     * Null when init failed; publish then fails inside its try block and returns false.
     */
    private final MqttClient mqttClient;

    public MqttService(Context context, String url, String clientId, String userName, String password,
                       String sendTopic) {
        if (StringUtils.isAnyBlank(url, clientId, userName, password, sendTopic)) {
            throw new RuntimeException("MqttService Constructor Args Blank");
        }
        // clientId以@@@分隔，最后一段为deviceId
        String[] tmp = clientId.split("@@@");
        // Keeps the text after the last "@@@": "a@@@b@@@dev1" gives "dev1", and a clientId without
        // the separator is used whole.
        String deviceId = tmp[tmp.length - 1];
        this.sendTopic = sendTopic;
        this.mqttClient = init(context, url, deviceId, clientId, userName, password, null, null);
    }

    public MqttService(Context context, String url, String clientId, String userName, String password,
                       String sendTopic, IMqttMessageListener listener) {
        if (StringUtils.isAnyBlank(url, clientId, userName, password, sendTopic)
                || listener == null) {
            throw new RuntimeException("MqttService Constructor Args Blank");
        }
        // clientId以@@@分隔，最后一段为deviceId
        String[] tmp = clientId.split("@@@");
        String deviceId = tmp[tmp.length - 1];
        this.sendTopic = sendTopic;
        // Listens on the same topic it sends to, so the broker may also deliver this service's own
        // publications to the listener.
        String receiveTopic = sendTopic;
        this.mqttClient = init(context, url, deviceId, clientId, userName, password, listener, receiveTopic);
    }

    public MqttService(Context context, String url, String deviceId, String userName, String password) {
        if (StringUtils.isAnyBlank(url, deviceId, userName, password)) {
            throw new RuntimeException("MqttService Constructor Args Blank");
        }
        // \、/、+、.、= 从deviceId中过滤掉，用于生成mqtt的clientId
        String deviceIdTmp = deviceId.replaceAll("[\\\\/+\\.\\=]", "");
        // With the filter above, deviceId "ab.c/1" becomes "abc1", giving client id
        // "cid_dts_pos_abc1" and send topic "DTS/POS/COMMON/LOG/abc1"; init still receives the
        // unfiltered deviceId.
        String clientId = "cid_dts_pos_" + deviceIdTmp;
        sendTopic = "DTS/POS/COMMON/LOG/" + deviceIdTmp;
        this.mqttClient = init(context, url, deviceId, clientId, userName, password, null, null);
    }

    public MqttService(Context context, String url, String deviceId, String userName, String password,
                       IMqttMessageListener listener) {
        if (StringUtils.isAnyBlank(url, deviceId, userName, password)
                || listener == null) {
            throw new RuntimeException("MqttService Constructor Args Blank");
        }
        // \、/、+、.、= 从deviceId中过滤掉，用于生成mqtt的clientId
        String deviceIdTmp = deviceId.replaceAll("[\\\\/+\\.\\=]", "");
        String clientId = "cid_dts_pos_" + deviceIdTmp;
        sendTopic = "DTS/POS/COMMON/LOG/" + deviceIdTmp;
        // Incoming messages use the MSG topic for the same filtered id, kept apart from the LOG
        // topic used for sending.
        String receiveTopic = "DTS/POS/COMMON/MSG/" + deviceIdTmp;
        this.mqttClient = init(context, url, deviceId, clientId, userName, password, listener, receiveTopic);
    }

    private MqttClient init(Context context, String url, String deviceId, String clientId, String userName,
                            String password, IMqttMessageListener listener, String receiveTopic) {
        try {
            MqttClient client = MqttClientFactory.newInstance(url, deviceId, clientId, userName, password, sendTopic);
            // The UI hears about success only when a listener was subscribed; the send-only
            // constructors connect without a status update.
            if (listener != null) {
                client.subscribe(receiveTopic, 2, listener);
                ((PosGuardService) context).updateUI(
                        "已连接", true);
            }
            return client;
        } catch (Exception e) {
            Log.d("vivian", "mqttclient init failed, " + e.toString());
            FileUtils.writeLogToFile("mqttclient init failed, " + e.toString());
            ((PosGuardService) context).updateUI(
                    "未连接，" + e.toString(), false);
            ((PosGuardService) context).updateUI(
                    "——", false);
            return null;
        }
    }

    public boolean publish(String message) {
        // 消息格式必须是json格式，如果不是不允许发送
        if (StringUtils.isBlank(message) || !isValid(message)) {
            System.out.println("message blank or invalid json");
            FileUtils.writeLogToFile("message blank or invalid json");
            return false;
        }
        try {
            // Sent at QoS 2 with retained set to false, as UTF-8 bytes.
            mqttClient.publish(sendTopic, message.getBytes(StandardCharsets.UTF_8), 2, false);
            return true;
        } catch (Exception e) {
            System.out.println(
                    "message publish exception, message = " + message + ", exception = " + e.getMessage());
            FileUtils.writeLogToFile(
                    "message publish exception, message = " + message + ", exception = " + e.getMessage());
            return false;
        }
    }

    private boolean isValid(String data) {
        try {
            // Text counts as valid only if it parses as a JSON object; the parsed result is
            // discarded.
            JSON.parseObject(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
