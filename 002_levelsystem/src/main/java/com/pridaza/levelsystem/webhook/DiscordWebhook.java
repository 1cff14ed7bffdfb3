/*
 * Posts a message to a Discord webhook URL. Callers set content, username and avatar URL, then
 * execute sends the three as one JSON body by HTTP POST. Any failure to connect, write or read
 * surfaces as an IOException from execute.
 */
package com.pridaza.levelsystem.webhook;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DiscordWebhook {
    private final String url;
    private String content;
    private String username;
    private String avatarUrl;

    public DiscordWebhook(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Each call builds the body from the current fields and opens a new connection, so the same
     * object can send again after a setter changes.
     */
    public void execute() throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("content", this.content);
        json.addProperty("username", this.username);
        json.addProperty("avatar_url", this.avatarUrl);

        HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);

        // Closing the output stream ends the request body before the response is read.
        try (OutputStream stream = connection.getOutputStream()) {
            stream.write(json.toString().getBytes(StandardCharsets.UTF_8));
        }

        // Throws on an error status
        try (InputStream stream = connection.getInputStream()) {
            // The response body is read and discarded, and disconnect runs in finally so the
            // connection is released even when getInputStream throws.
            stream.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }
}
