/*
 * Room entity for the favorites table: each row points at a skin through skin_id.
 */
package com.lanrorex.cartoonskins.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "favorites")
public class Favorite {

    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "skin_id")
    public long skin_id;

}
