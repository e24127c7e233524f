/*
 * Static helpers for the app's settings: setObjectBySP stores a Serializable object in an SPUtils
 * store as Java serialization in one-line Base64, getObjectBySP reads it back, and
 * isValidIPAddress checks a dotted IPv4 address.
 */
package com.syteria.guard.posguardservice.utils;

import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class Utils {

    /**
     * Each part is 250-255, 200-249, 100-199, or 0-99 with no leading zero, so 01 fails and 10
     * passes.
     */
    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    /**
     * Keeps a Serializable object under key as a Base64 string.
     */
    public static void setObjectBySP(SPUtils spUtils, String key, Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
            // On a write failure nothing is put, so whatever was kept under key stays.
            return;
        }
        spUtils.put(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    /**
     * Gives back what setObjectBySP kept under key, or null when nothing readable is kept.
     */
    public static Object getObjectBySP(SPUtils spUtils, String key) {
        String kept = spUtils.getString(key);
        if (StringUtils.isEmpty(kept)) {
            return null;
        }
        // Decoded with the same NO_WRAP flag setObjectBySP used.
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(kept, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A dotted IPv4 address, four parts of 0-255.
     */
    public static boolean isValidIPAddress(String ip) {
        // matches() needs the whole string, so a trailing space fails.
        return ip != null && IPV4.matcher(ip).matches();
    }
}
