/*
 * Keeps a device ID in two places, a file under external storage (or the app files dir when
 * storage is not mounted) and SharedPreferences. initDeviceId runs on a background thread, reads
 * the file and reconciles it with the preference: with no stored preference it builds a new ID
 * through getCombinId and writes both, and when they differ the preference wins and is written
 * back to the file. The result lands in deviceId, which stays "" until that thread finishes. New
 * IDs are the MD5 of ANDROID_ID plus Build.SERIAL, with a random UUID used when that text is
 * empty.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.security.MessageDigest;
import java.util.UUID;

public class GetDeviceId {

    /**
     * Relative path used under both the external storage root and getFilesDir.
     */
    private static final String CACHE_DEVICES_DIR = "aray/cache/devices";
    private static final String DEVICES_FILE_NAME = ".DEVICES";
    /**
     * volatile so threads reading it see the value set by the background thread.
     */
    public static volatile String deviceId = "";

    // Returns true when the string is non-null and non-empty
    public static boolean isNotEmpty(String str) {
        if (str != null && str.length() > 0) {
            return true;
        }
        return false;
    }

    public static void initDeviceId(final Context context) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Null when the file is missing or unreadable; with a stored preference, null
                    // never equals it, so the file is rewritten.
                    String idValue = GetDeviceId.readDeviceID(context);
                    // The preferences come from AppActivity.Inst rather than the context argument,
                    // so AppActivity.Inst must be set before this thread runs.
                    SharedPreferences sp = AppActivity.Inst.getSharedPreferences("SP_DEVICES_ID", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    String storedId = sp.getString("SP_DEVICES_ID", null);
                    // This branch runs when no ID is stored; a new ID is made and written to
                    // both stores.
                    if(!isNotEmpty(storedId)) {
                        idValue = GetDeviceId.getCombinId(context);
                        editor.putString("SP_DEVICES_ID", idValue);
                        editor.apply();
                        GetDeviceId.saveDeviceID(idValue, context);
                    } else if(!storedId.equals(idValue)) {
                        GetDeviceId.saveDeviceID(storedId, context);
                        idValue = storedId;
                    }

                    deviceId = idValue;
                    Log.i("deviceId", idValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    public static String getUniqueId(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String serial = Build.SERIAL;
        // Concatenation turns a null part into "null", so the result is empty only when both parts
        // are empty strings.
        return android_id + serial;
    }

    // Returns the MD5 of the device's combined ID and saves it
    public static String getCombinId(Context context) {

        StringBuffer combinId = new StringBuffer();

        try {
            combinId.append(getUniqueId(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when getUniqueId threw or returned ""; the 32-character UUID makes the ID random
        // for each new generation.
        if (combinId.length() <= 0) {
            combinId.append(UUID.randomUUID().toString().replace("-", ""));
        }
        String md5Value = getMD5(combinId.toString(), false);
        // The length is positive here after the fallback, so the file is written on every call.
        if (combinId.length() > 0) {
            saveDeviceID(md5Value, context);
        }
        return md5Value;
    }

    public static String readDeviceID(Context context) {
        File idFile = getDevicesFile(context);
        FileInputStream inputStream;
        Reader inputStreamReader;
        BufferedReader bufferedReader;
        StringBuffer idBuffer = new StringBuffer();
        try {
            inputStream = new FileInputStream(idFile);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            int ch = -1;
            // Reads every character until end of stream, so the whole file content, including any
            // whitespace, becomes the ID.
            while ((ch = bufferedReader.read()) > -1) {
                idBuffer.append((char) ch);
            }

            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
            // FileNotFoundException is an IOException, so a missing file yields null.
            return null;
        }
        return idBuffer.toString();
    }

    public static void saveDeviceID(String idValue, Context context) {
        File idFile = getDevicesFile(context);
        FileOutputStream outputStream;
        Writer outputStreamWriter;
        try {
            // Opening without append replaces the file's previous content.
            outputStream = new FileOutputStream(idFile);
            outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
            outputStreamWriter.write(idValue);
            outputStreamWriter.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the hex MD5 digest of a string, or "" on failure
     */
    public static String getMD5(String string, boolean isUpperCase) {
        String md5Value = "";
        try {
            // getBytes uses the platform default charset; the 16-byte digest becomes 32 hex
            // characters.
            md5Value = bytesToHex(MessageDigest.getInstance("MD5").digest(string.getBytes()), isUpperCase);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5Value;
    }

    /**
     * Converts bytes into a hexadecimal string
     */
    public static String bytesToHex(byte[] bytes, boolean isUpperCase) {
        StringBuffer md5str = new StringBuffer();
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Bytes are signed, so adding 256 maps -128..-1 to 128..255. Example: -1 becomes 255,
            // giving "ff".
            if (digital < 0) {
                digital += 256;
            }
            // Pads single-digit values so every byte takes two characters, e.g. 10 becomes "0a".
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        if (isUpperCase) {
            return md5str.toString().toUpperCase();
        } else {
            return md5str.toString().toLowerCase();
        }

    }

    /**
     * Get the file that stores the device ID
     */
    private static File getDevicesFile(Context context) {
        File idFile;
        // If you have SD card, the file goes in the SD card
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdCardDir = new File(Environment.getExternalStorageDirectory(), CACHE_DEVICES_DIR);
            if (!sdCardDir.exists()) {
                sdCardDir.mkdirs();
            }
            idFile = new File(sdCardDir, DEVICES_FILE_NAME);
        } else {
            File cacheDir = new File(context.getFilesDir(), CACHE_DEVICES_DIR);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            idFile = new File(cacheDir, DEVICES_FILE_NAME);
        }
        return idFile;
    }
}
