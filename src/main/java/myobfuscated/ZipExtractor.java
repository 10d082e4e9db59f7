package myobfuscated;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a downloaded zip archive (java.util.zip). setup() opens the archive; extractAll
 * refuses an archive with an entry outside the destination before writing anything.
 */
public class ZipExtractor {
    private final String archivePath;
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
        if (requiresSetup())
            setup();
        try {
            File base = new File(destination).getCanonicalFile();
            List<? extends ZipEntry> entries = Collections.list(zip.entries());
            for (ZipEntry entry : entries)
                target(base, entry);
            for (ZipEntry entry : entries) {
                File target = target(base, entry);
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry)) {
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } finally {
            zip.close();
            zip = null;
        }
    }

    private static File target(File base, ZipEntry entry) throws IOException {
        File target = new File(base, entry.getName()).getCanonicalFile();
        if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator))
            throw new IOException("Archive entry outside destination: " + entry.getName());
        return target;
    }
}
