/*
 * Opens the Room database behind the app and, on a first run, fills its categories and skins from
 * a JSON asset. init builds the database, checks whether the categories table is empty, and only
 * then parses the asset inside one transaction. It wraps the result in a Databases instance whose
 * getMainDatabase hands the same database to callers.
 */
package com.lanrorex.cartoonskins.data.database;

import android.content.Context;

import androidx.room.Room;

import com.lanrorex.cartoonskins.data.MinecraftSkin;
import com.lanrorex.cartoonskins.data.MinecraftSkinCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Opens the app's database and, while it has no categories, fills it from the catalogue asset.
 */
public class Databases {

    /**
     * Asset name, used both to open the file and in the error message when it cannot be read.
     */
    private static final String CATALOGUE = "catalogue.json";

    private final MainDatabase mainDatabase;

    private Databases(MainDatabase mainDatabase) {
        this.mainDatabase = mainDatabase;
    }

    public static Databases init(Context context) {
        // The adapters and fragments query on the main thread.
        MainDatabase database = Room.databaseBuilder(context, MainDatabase.class, "main.db")
                .allowMainThreadQueries()
                .build();
        // An empty categories table is the only test for a first run, so an asset with no
        // categories would be read again on every init.
        if (database.getCategories().getAll().isEmpty()) {
            // If loading throws, the transaction ends without being marked successful and rolls
            // back, so a half-read catalogue leaves no categories behind to stop the next init
            // from loading again.
            database.runInTransaction(() -> loadCatalogue(context, database));
        }
        return new Databases(database);
    }

    /**
     * Each category of the asset is inserted with its skins, which are kept under the id the
     * category was given.
     */
    private static void loadCatalogue(Context context, MainDatabase database) {
        try (InputStream in = context.getAssets().open(CATALOGUE)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // asset as a single string.
            JSONArray categories = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < categories.length(); i++) {
                JSONObject item = categories.getJSONObject(i);
                MinecraftSkinCategory category = new MinecraftSkinCategory();
                category.en_title = item.getString("en_title");
                category.ru_title = item.getString("ru_title");
                // Each skin of this category stores the row id this insert returns; e.g. if it
                // returns 3, every entry in the category's skins array is saved with category_id
                // 3.
                long categoryId = database.getCategories().insert(category);
                JSONArray skins = item.getJSONArray("skins");
                for (int j = 0; j < skins.length(); j++) {
                    JSONObject row = skins.getJSONObject(j);
                    MinecraftSkin skin = new MinecraftSkin();
                    skin.category_id = categoryId;
                    skin.preview = row.getString("preview");
                    skin.skin = row.getString("skin");
                    database.getSkins().insert(skin);
                }
            }
        } catch (IOException | JSONException e) {
            // Read and parse failures both become one unchecked exception, which also aborts the
            // surrounding transaction in init.
            throw new IllegalStateException("Cannot read " + CATALOGUE, e);
        }
    }

    public MainDatabase getMainDatabase() {
        return mainDatabase;
    }
}
