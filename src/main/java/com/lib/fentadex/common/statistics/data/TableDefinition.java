package com.lib.fentadex.common.statistics.data;

import freight.TableSchema;

/**
 * A table of the log database (same members as freight.TableSchema).
 */
public interface TableDefinition extends TableSchema {
}
