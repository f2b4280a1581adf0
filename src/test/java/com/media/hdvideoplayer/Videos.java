package com.media.hdvideoplayer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/** Test helper: writes .mp4 files holding just a moov/mvhd header with the given duration. */
final class Videos {
    static File write(File folder, String name, long durationMs, long modified) throws IOException {
        folder.mkdirs();
        ByteBuffer box = ByteBuffer.allocate(116).putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes());
        box.putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) durationMs);
        File file = new File(folder, name);
        Files.write(file.toPath(), box.array());
        file.setLastModified(modified);
        return file;
    }
}
