package com.allevel.smartdevicecontrol.util.simpleconfig;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The simple config's control file: one "MAC PIN" line per configured camera, kept in
 * SimpleConfig/CtlPin.txt on external storage.
 */
public class FileOps {

    private static final String DIR_NAME = "SimpleConfig";
    private static final String FILE_NAME = "CtlPin.txt";

    /**
     * Stores pin for the camera with this MAC, replacing the MAC's earlier line.
     */
    public void UpdateCtlPinFile(String mac, String pin) {
        File dir = new File(Environment.getExternalStorageDirectory(), DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, FILE_NAME);
        List<String> lines = new ArrayList<>();
        if (file.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.startsWith(mac + " ")) {
                        lines.add(line);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        lines.add(mac + " " + pin);
        try (FileWriter writer = new FileWriter(file, false)) {
            for (String line : lines) {
                writer.write(line);
                writer.write("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
