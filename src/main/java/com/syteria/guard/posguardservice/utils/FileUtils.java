package com.syteria.guard.posguardservice.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's log file: one a day, in the app's files. Until createLogFile has run, writeLogToFile
 * does nothing, so code that runs outside Android may still call it.
 */
public class FileUtils {

    private static File logFile;

    public static synchronized void createLogFile(Context context) {
        File dir = new File(context.getFilesDir(), "log");
        dir.mkdirs();
        logFile = new File(dir, new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
    }

    public static synchronized void writeLogToFile(String msg) {
        if (logFile == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
