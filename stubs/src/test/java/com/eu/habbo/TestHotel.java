/*
 * Once the emulator is ready, later start calls return at once; otherwise the database is dropped
 * and rebuilt from emulator.sql and any given SQL files before startup, and staff.sql is loaded
 * only after startup, followed by a permissions reload.
 */
package com.eu.habbo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

// Test helper: starts the emulator stand-in once a test JVM on a fresh `habbo_test` database with the
// module's own plugin (target/classes, through its plugin.json), and runs console lines, returning what they print.
public final class TestHotel {
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

    public static synchronized void start(String... sqlFiles) throws Exception {
        if (Emulator.isReady) {
            return;
        }
        Emulator.getConfig().load(new File("../config.ini"));
        Emulator.getConfig().update("db.database", "habbo_test");
        sql("", "DROP DATABASE IF EXISTS `habbo_test`; CREATE DATABASE `habbo_test`");
        sql("habbo_test", Files.readString(Path.of("../stubs/emulator.sql")));
        for (String sqlFile : sqlFiles) {
            sql("habbo_test", Files.readString(Path.of(sqlFile)));
        }

        System.setOut(new PrintStream(output, true));
        Emulator.start(new File("target/classes"));
        sql("habbo_test", Files.readString(Path.of("../stubs/staff.sql")));
        Emulator.getGameEnvironment().getPermissionsManager().reload();
    }

    public static String run(String... lines) throws Exception {
        output.reset();
        for (String line : lines) {
            Console.execute(line);
        }
        return output.toString();
    }

    public static void sql(String database, String queries) throws Exception {
        String url = "jdbc:mariadb://" + Emulator.getConfig().getValue("db.hostname") + ":" + Emulator.getConfig().getValue("db.port") + "/" + database + "?allowMultiQueries=true";
        try (Connection connection = DriverManager.getConnection(url, Emulator.getConfig().getValue("db.username"), Emulator.getConfig().getValue("db.password")); Statement statement = connection.createStatement()) {
            statement.execute(queries);
        }
    }
}
