// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.core;

import java.sql.SQLException;

public class Logging {
    public void logStart(Object line) {
        System.out.println(line);
    }

    public void logShutdownLine(Object line) {
        System.out.println(line);
    }

    public void logSQLException(SQLException e) {
        System.out.println("[SQL] " + e.getMessage());
    }
}
