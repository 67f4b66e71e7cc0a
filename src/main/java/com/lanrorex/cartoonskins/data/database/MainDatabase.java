/*
 * Declares the Room database of three entity tables, categories, skins and favorites, at schema
 * version 1. Callers reach each table only through the DAO returned by the matching abstract
 * getter.
 */
package com.lanrorex.cartoonskins.data.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.lanrorex.cartoonskins.data.Favorite;
import com.lanrorex.cartoonskins.data.MinecraftSkin;
import com.lanrorex.cartoonskins.data.MinecraftSkinCategory;
import com.lanrorex.cartoonskins.data.daos.MinecraftFavorites;
import com.lanrorex.cartoonskins.data.daos.MinecraftSkinCategories;
import com.lanrorex.cartoonskins.data.daos.MinecraftSkins;

/**
 * exportSchema false keeps no schema file on disk.
 */
@Database(entities = {MinecraftSkinCategory.class, MinecraftSkin.class, Favorite.class}, version = 1, exportSchema = false)
public abstract class MainDatabase extends RoomDatabase {

    public abstract MinecraftSkins getSkins();

    public abstract MinecraftFavorites getFavorites();

    public abstract MinecraftSkinCategories getCategories();

}
