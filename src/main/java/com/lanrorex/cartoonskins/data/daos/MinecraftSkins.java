/*
 * Room DAO for skins, carried out by MinecraftSkins_Impl, where every write runs in its own
 * transaction and every read maps rows to new MinecraftSkin objects.
 */
package com.lanrorex.cartoonskins.data.daos;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.lanrorex.cartoonskins.data.MinecraftSkin;

import java.util.List;

@Dao
public interface MinecraftSkins {

    @Insert
    long insert(MinecraftSkin skin);

    @Delete
    void delete(MinecraftSkin skin);

    @Update
    void update(MinecraftSkin skin);

    @Query("SELECT * FROM skins")
    List<MinecraftSkin> getAll();

    /**
     * Gives null when no skin has this id.
     */
    @Query("SELECT * FROM skins WHERE id = :id")
    MinecraftSkin getById(long id);

    /**
     * Filters skins by their category_id column; a category with no skins gives an empty list.
     */
    @Query("SELECT * FROM skins WHERE category_id = :category_id")
    List<MinecraftSkin> getAllByCategoryId(long category_id);

}
