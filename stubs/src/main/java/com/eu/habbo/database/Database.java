// Stand-in for the Habbo emulator (com.eu.habbo), written for these plugins from what they call: not the emulator's own code.
package com.eu.habbo.database;

import com.eu.habbo.core.ConfigurationManager;
import org.mariadb.jdbc.MariaDbDataSource;

import javax.sql.DataSource;
import java.sql.SQLException;

// A plain (unpooled) MariaDB data source, set up from config.ini's db.* settings.
public class Database {
    private final MariaDbDataSource dataSource;

    public Database(ConfigurationManager config) throws SQLException {
        this.dataSource = new MariaDbDataSource("jdbc:mariadb://" + config.getValue("db.hostname") + ":" + config.getValue("db.port") + "/" + config.getValue("db.database"));
        this.dataSource.setUser(config.getValue("db.username"));
        this.dataSource.setPassword(config.getValue("db.password"));
    }

    public DataSource getDataSource() {
        return this.dataSource;
    }
}
