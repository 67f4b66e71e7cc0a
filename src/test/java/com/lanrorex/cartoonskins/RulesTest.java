/*
 * Robolectric tests of rules below the screens. They cover how SkinRender tells classic arms from
 * slim ones, which catalogue skin the preview draws slim, how SkinsAdapter reads its id, localized
 * tab titles, DAO answers for missing and updated rows, and reopening the database. Each test
 * works on the database that Host.db gives when the test instance is created.
 */
package com.lanrorex.cartoonskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanrorex.cartoonskins.activities.SkinPreviewActivity;
import com.lanrorex.cartoonskins.adapters.CategoriesAdapter;
import com.lanrorex.cartoonskins.adapters.SkinsAdapter;
import com.lanrorex.cartoonskins.data.Favorite;
import com.lanrorex.cartoonskins.data.MinecraftSkin;
import com.lanrorex.cartoonskins.data.MinecraftSkinCategory;
import com.lanrorex.cartoonskins.data.database.Databases;
import com.lanrorex.cartoonskins.data.database.MainDatabase;
import com.lanrorex.cartoonskins.utils.SkinRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * JUnit builds a new instance for each test method, so this is read again at the start of
     * every test.
     */
    private final MainDatabase db = Host.db();

    /**
     * An opaque red bitmap of the given size, so every pixel counts as painted.
     */
    private static Bitmap filled(int width, int height) {
        Bitmap skin = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        skin.eraseColor(Color.RED);
        return skin;
    }

    /**
     * A bare FragmentActivity is taken through setup, so the adapters get a fragment manager of a
     * resumed activity.
     */
    private static FragmentManager fragmentManager() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
    }

    private Favorite favourite(long skinId) {
        Favorite favorite = new Favorite();
        favorite.skin_id = skinId;
        // The row id returned by insert is stored back, so a later update or delete targets this
        // row.
        favorite.id = db.getFavorites().insert(favorite);
        return favorite;
    }

    @Test
    public void steveSkinsHaveFourPixelArmsAndOldSkinsAreClassic() {
        assertTrue(SkinRender.isSteveSkin(filled(64, 64)));
        Bitmap slim = filled(64, 64);
        // Clears columns 54 and 55 over rows 20 to 31, the end of the arm strip that a
        // three-pixel-wide arm leaves empty. With them transparent, the skin counts as slim.
        for (int x = 54; x <= 55; x++) {
            for (int y = 20; y <= 31; y++) {
                slim.setPixel(x, y, Color.TRANSPARENT);
            }
        }
        assertFalse(SkinRender.isSteveSkin(slim));
        // A 64x32 bitmap is classic even though it is fully transparent, so the old format alone
        // decides the result.
        assertTrue(SkinRender.isSteveSkin(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void previewRendersOnlyTheSlimCatalogueSkinSlim() {
        for (MinecraftSkin skin : db.getSkins().getAll()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkinPreviewActivity.class).putExtra("SKIN", skin.id);
            SkinPreviewActivity preview = Robolectric.buildActivity(SkinPreviewActivity.class, intent).setup().get();
            // The slim flag is read by reflection from the preview's private mRenderer. It must be
            // true only for skins/ninja.png, and the skin path serves as the failure message.
            Object renderer = ReflectionHelpers.getField(preview, "mRenderer");
            assertEquals(skin.skin, skin.skin.equals("skins/ninja.png"), ReflectionHelpers.getField(renderer, "slim"));
        }
    }

    @Test
    public void skinsAdapterTakesAnyNegativeIdForTheFavouritesAndZeroForACategory() {
        favourite(db.getSkins().getAll().get(0).id);
        // With one favourite, id -7 pages that one skin, so any negative id means the favourites.
        // Id 0 is taken as a category id that has no skins, so it gives 0.
        assertEquals(1, new SkinsAdapter(fragmentManager(), -7).getCount());
        assertEquals(0, new SkinsAdapter(fragmentManager(), 0).getCount());
    }

    @Test
    @Config(qualifiers = "ru")
    public void categoryTabsShowRussianTitlesUnderARussianLocale() {
        List<MinecraftSkinCategory> categories = db.getCategories().getAll();
        CategoriesAdapter adapter = new CategoriesAdapter(RuntimeEnvironment.getApplication(), fragmentManager(), categories);
        // The first category's Russian title is fixed. The second is compared with whatever
        // ru_title the catalogue holds.
        assertEquals("Герои", adapter.getPageTitle(0));
        assertEquals(categories.get(1).ru_title, adapter.getPageTitle(1));
    }

    @Test
    public void daosAnswerNullOrEmptyForMissingRowsAndUpdateStoredOnes() {
        // 999 matches no row. Single lookups give null, and list lookups give empty lists.
        assertNull(db.getSkins().getById(999));
        assertNull(db.getCategories().getById(999));
        assertNull(db.getFavorites().getBySkinId(999));
        assertTrue(db.getSkins().getAllByCategoryId(999).isEmpty());
        assertTrue(db.getFavorites().getAll().isEmpty());

        MinecraftSkinCategory category = db.getCategories().getAll().get(0);
        category.en_title = "Knights";
        category.ru_title = null;
        // A null ru_title is stored as null, not kept from the old row.
        db.getCategories().update(category);
        assertEquals("Knights", db.getCategories().getById(category.id).en_title);
        assertNull(db.getCategories().getById(category.id).ru_title);

        MinecraftSkin skin = db.getSkins().getAllByCategoryId(category.id).get(0);
        skin.category_id = 999;
        db.getSkins().update(skin);
        assertEquals(skin.id, db.getSkins().getAllByCategoryId(999).get(0).id);

        Favorite favorite = favourite(skin.id);
        // After the favourite is moved to skin 998, looking up the old skin id finds nothing.
        // Deleting the row found under 998 then leaves the table empty.
        favorite.skin_id = 998;
        db.getFavorites().update(favorite);
        assertNull(db.getFavorites().getBySkinId(skin.id));
        db.getFavorites().delete(db.getFavorites().getBySkinId(998));
        assertTrue(db.getFavorites().getAll().isEmpty());
    }

    @Test
    public void aSecondStartKeepsTheFavouritesAndDoesNotRepeatTheCatalogue() {
        favourite(db.getSkins().getAll().get(0).id);
        // Running Databases.init again on the same application must keep the favourite and still
        // give 2 categories and 4 skins, not twice as many.
        MainDatabase again = Databases.init(RuntimeEnvironment.getApplication()).getMainDatabase();
        assertEquals(2, again.getCategories().getAll().size());
        assertEquals(4, again.getSkins().getAll().size());
        assertEquals(1, again.getFavorites().getAll().size());
    }
}
