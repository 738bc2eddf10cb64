package app.database.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a support database is: its file name, schema version and tables (name to CREATE statement,
 * in creation order).
 */
public class DatabaseConfig {

    public String name;
    public int version = 1;
    public final Map<String, String> tables = new LinkedHashMap<>();

    public DatabaseConfig() {
    }

    public DatabaseConfig(String name, int version) {
        this.name = name;
        this.version = version;
    }
}
