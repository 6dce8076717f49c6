package com.s8.cleanupwidget;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads how much of the device's memory is in use.
 */
public class CleanupHelper {
    /** Percent of the device's memory in use, from /proc/meminfo; 0 when it can't be read. */
    public static long getMemoryUsage() {
        long total = 0;
        long available = 0;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("MemTotal:")) {
                        total = kiloBytes(line);
                    } else if (line.startsWith("MemAvailable:")) {
                        available = kiloBytes(line);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return 0;
        }
        return total > 0 ? (total - available) * 100 / total : 0;
    }

    private static long kiloBytes(String line) {
        return Long.parseLong(line.replaceAll("[^0-9]", ""));
    }
}
