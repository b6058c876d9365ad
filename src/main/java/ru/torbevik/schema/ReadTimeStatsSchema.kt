/*
 * Holds the SQL for read time statistics; each period type has at most one row per order value.
 */
package ru.torbevik.schema

/**
 * A getter, so the string is built again on each read, unlike a stored val.
 */
val readTimeStatsCreateStatement: String
    get() = ("\n"
            + "   CREATE TABLE read_time_stats (\n"
            + "   _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n"
            + "   date TEXT,\n"
            + "   duration INTEGER,\n"
            + "   period_type_name TEXT,\n"
            + "   order_value INTEGER,\n"
            + "   UNIQUE (period_type_name, order_value)\n"
            + "  )\n"
            + "    ")

object ReadTimeStatsSchema {

    @JvmStatic
    val createStatement: String
        get() = readTimeStatsCreateStatement
}
