/*
 * Room entity for the skins table: each row holds two text columns and the category_id of the
 * category the skin is filed under.
 */
package com.lanrorex.cartoonskins.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "skins")
public class MinecraftSkin {

    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "preview")
    public String preview;

    @ColumnInfo(name = "category_id")
    public long category_id;

    @ColumnInfo(name = "skin")
    public String skin;

}
