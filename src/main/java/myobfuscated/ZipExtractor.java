/*
 * Call order is requiresSetup, then setup to open the archive, then extractAll. extractAll always
 * closes and forgets the ZipFile, so each further extraction needs setup again.
 */
package myobfuscated;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a downloaded zip archive (java.util.zip): setup() opens it, extractAll writes its
 * entries under the destination folder and closes it.
 */
public class ZipExtractor {
    private final String archivePath;
    /**
     * Null until setup and again after extractAll; calling extractAll while it is null throws
     * NullPointerException.
     */
    private ZipFile zip;

    public ZipExtractor(String archivePath) {
        this.archivePath = archivePath;
    }

    public boolean requiresSetup() {
        return zip == null;
    }

    public void setup() throws IOException {
        zip = new ZipFile(archivePath);
    }

    public void extractAll(String destination) throws IOException {
        try {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                // Each entry name is resolved against destination; for example, "img/a.png"
                // becomes destination/img/a.png.
                File target = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry can come before its folder's entry, so parent folders are created
                // for every file.
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry)) {
                    // Files left by an earlier run are overwritten instead of raising
                    // FileAlreadyExistsException.
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } finally {
            // Runs even when an entry fails, so the archive is always closed; entries after the
            // failing one are not written.
            zip.close();
            zip = null;
        }
    }
}
