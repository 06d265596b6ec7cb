/*
 * Carries the database name, schema version, table instances and provider authority that
 * BaseDBProvider and DBOpenHelper read, and is created only through its Builder. The builder
 * collects table classes without duplicates, instantiates them in build and throws a
 * RuntimeException when the name or authority is empty. Version stays 0 unless setVersion is
 * called, and SQLiteOpenHelper rejects versions below 1.
 */
package com.lorvonix.lib.storage.db;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库配置描述类，传递数据库创建所需要的配置信息到DBOpenHelper
 */

public class DBConfig {

    private String dbName;
    private int version;

    private DbTable[] tables;

    private String authority;

    private DBConfig() {
    }

    public String getDbName() {
        return dbName;
    }

    public int getVersion() {
        return version;
    }

    public DbTable[] getTables() {
        return tables;
    }

    public String getAuthority() {
        return authority;
    }

    /**
     * The builder owns one config: build fills it and returns it, so setters called afterward
     * change the config already handed out, and a second build returns the same object with fresh
     * table instances.
     */
    public static class Builder {
        DBConfig config;
        List<Class<? extends DbTable>> tableClsList;

        private Builder() {
            config = new DBConfig();
            tableClsList = new ArrayList<>();
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder setVersion(int version) {
            this.config.version = version;
            return this;
        }

        public Builder addTable(Class<? extends DbTable> tableCls) {
            // Class equality makes a repeated add a no-op, and first-added order fixes each
            // table's match code in the provider.
            if (!tableClsList.contains(tableCls)) {
                tableClsList.add(tableCls);
            }
            return this;
        }

        public Builder setDbName(String dbName) {
            this.config.dbName = dbName;
            return this;
        }

        @SafeVarargs
        public final Builder addTables(Class<? extends DbTable>... tableClses) {
            if (tableClses != null && tableClses.length > 0) {
                for (Class<? extends DbTable> tableCls : tableClses) {
                    addTable(tableCls);
                }
            }
            return this;
        }

        public Builder setAuthority(String authority) {
            this.config.authority = authority;
            return this;
        }

        public DBConfig build() {
            this.config.tables = new DbTable[this.tableClsList.size()];
            for (int i = 0; i < this.tableClsList.size(); i++) {
                Class<? extends DbTable> cls = this.tableClsList.get(i);
                try {
                    // A class without a public no-argument constructor, or whose constructor
                    // throws, leaves a null slot that the provider and helper skip.
                    this.config.tables[i] = cls.getConstructor().newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(config.dbName) && !TextUtils.isEmpty(config.authority)) {
                return config;
            } else {
                throw new RuntimeException("db name and authority must not be null");
            }
        }

    }


}
