// Stand-in of the object-storage client org.platform.robocop.client (not obtainable): objects are files under a folder.
package org.platform.robocop.client;

/**
 * Stand-in of the object-storage client factory (the real client is not obtainable).
 * The base URL names a local folder that holds the objects.
 */
public final class RobocopClientFactory {

    private RobocopClientFactory() {
    }

    public static RobocopClient getRobocopClient(String key, String secret, String baseUrl) {
        return new RobocopClient(key, secret, baseUrl);
    }
}
