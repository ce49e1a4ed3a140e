/*
 * Names one fixed file in app-private storage, and each write replaces its whole content through a
 * FileWriter.
 */
package com.ralmeren.nipahvirus.util.ads;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The raw text of the last fetched ad configuration, read back when offline or when a fetch fails.
 */
public class AdCacheFile {
    public static File getFile(Context context) {
        return new File(context.getFilesDir(), "ads_config.json");
    }

    public static void write(File file, String text) throws IOException {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }
}
