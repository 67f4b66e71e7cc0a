/*
 * Room entity for the categories table: each row has an id and two text titles, en_title and
 * ru_title, either of which may be null.
 */
package com.lanrorex.cartoonskins.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "categories")
public class MinecraftSkinCategory {

    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "en_title")
    public String en_title;

    @ColumnInfo(name = "ru_title")
    public String ru_title;

}
