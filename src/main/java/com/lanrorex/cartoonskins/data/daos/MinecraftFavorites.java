/*
 * Room DAO for favorites, carried out by MinecraftFavorites_Impl, where every write runs in its
 * own transaction and every read maps rows to new Favorite objects.
 */
package com.lanrorex.cartoonskins.data.daos;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.lanrorex.cartoonskins.data.Favorite;

import java.util.List;

@Dao
public interface MinecraftFavorites {

    @Insert
    long insert(Favorite favorite);

    @Delete
    void delete(Favorite favorite);

    @Update
    void update(Favorite favorite);

    @Query("SELECT * FROM favorites")
    List<Favorite> getAll();

    /**
     * Looks a favorite up by its skin, giving null when the skin has none.
     */
    @Query("SELECT * FROM favorites WHERE skin_id = :skin_id")
    Favorite getBySkinId(long skin_id);

}
