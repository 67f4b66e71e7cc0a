/*
 * Builds one skin-view page per skin, reading the list from the app's database synchronously in
 * the constructor. A category id of zero or more loads that category's skins, and any negative id
 * loads the skins behind saved favorites, in the order the favorites DAO returns them; getCount
 * and getItem then read the cached list.
 */
package com.lanrorex.cartoonskins.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanrorex.cartoonskins.MyApplication;
import com.lanrorex.cartoonskins.data.Favorite;
import com.lanrorex.cartoonskins.data.MinecraftSkin;
import com.lanrorex.cartoonskins.data.daos.MinecraftSkins;
import com.lanrorex.cartoonskins.data.database.MainDatabase;
import com.lanrorex.cartoonskins.fragments.MinecraftSkinViewFragment_;

import java.util.ArrayList;
import java.util.List;

public class SkinsAdapter extends FragmentPagerAdapter {
    private List<MinecraftSkin> skins = new ArrayList<>();
    public SkinsAdapter(FragmentManager fm, long category_id) {
        super(fm);
        // For example, id 3 loads category 3, while -1 or any other negative value selects
        // favorites.
        if (category_id > -1) {
            loadSkins(category_id);
        } else {
            loadFavourites();
        }
    }
    private void loadSkins(long id) {
        onLoaded(MyApplication.getInstance().getMainDatabase().getSkins().getAllByCategoryId(id));
    }
    private void loadFavourites() {
        List<MinecraftSkin> favouriteSkins = new ArrayList<>();
        MainDatabase main = MyApplication.getInstance().getMainDatabase();
        MinecraftSkins skinsDao = main.getSkins();
        List<Favorite> favorites = main.getFavorites().getAll();
        for (Favorite favorite : favorites) {
            // One lookup per favorite row, so the page count equals the number of favorite rows,
            // duplicates included.
            favouriteSkins.add(skinsDao.getById(favorite.skin_id));
        }
        onLoaded(favouriteSkins);
    }
    /**
     * Both loaders end here, replacing the empty initial list so that getCount reflects what was
     * loaded.
     */
    private void onLoaded(List<MinecraftSkin> list) {
        skins = list;
    }
    @Override
    public Fragment getItem(int pos) {
        /* return skin view page */
        return MinecraftSkinViewFragment_.builder().skin_id(skins.get(pos).id).build();
    }

    @Override
    public int getCount() {
        return skins.size();
    }
}
