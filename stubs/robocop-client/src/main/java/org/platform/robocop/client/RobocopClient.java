// Stand-in of the object-storage client org.platform.robocop.client (not obtainable): objects are files under a folder.
package org.platform.robocop.client;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Stand-in of the object-storage client (the real client is not obtainable).
 * An object with id {@code uuid} is the single file in the folder {@code <baseUrl>/<uuid>/};
 * that file's name is the object's file name. Key and secret are kept but not checked.
 */
public class RobocopClient {

    private final String key;
    private final String secret;
    private final Path root;

    RobocopClient(String key, String secret, String baseUrl) {
        this.key = key;
        this.secret = secret;
        this.root = Paths.get(baseUrl.startsWith("file:") ? baseUrl.substring("file:".length()) : baseUrl)
                .toAbsolutePath().normalize();
    }

    public FileDesc getFileDesc(String uuid) throws IOException {
        Path file = locate(uuid);
        String fileName = file.getFileName().toString();
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        return new FileDesc(fileName, contentType == null ? "application/octet-stream" : contentType, Files.size(file));
    }

    public void getFileContent(String uuid, OutputStream out) throws IOException {
        Files.copy(locate(uuid), out);
    }

    private Path locate(String uuid) throws IOException {
        Path dir = root.resolve(uuid).normalize();
        if (!dir.startsWith(root) || dir.equals(root) || !Files.isDirectory(dir)) {
            throw new FileNotFoundException("object not found: " + uuid);
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(Files::isRegularFile).findFirst()
                    .orElseThrow(() -> new FileNotFoundException("object not found: " + uuid));
        }
    }
}
