/*
 * Room DAO for skin categories, carried out by MinecraftSkinCategories_Impl, where every write
 * runs in its own transaction and every read maps rows to new MinecraftSkinCategory objects.
 */
package com.lanrorex.cartoonskins.data.daos;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.lanrorex.cartoonskins.data.MinecraftSkinCategory;

import java.util.List;

@Dao
public interface MinecraftSkinCategories {

    @Insert
    long insert(MinecraftSkinCategory category);

    @Delete
    void delete(MinecraftSkinCategory category);

    @Update
    void update(MinecraftSkinCategory category);

    @Query("SELECT * FROM categories")
    List<MinecraftSkinCategory> getAll();

    /**
     * Gives null when no category has this id.
     */
    @Query("SELECT * FROM categories WHERE id = :id")
    MinecraftSkinCategory getById(long id);

}
