/*
 * Supplies the pages and tab titles of a fragment pager from a list of skin categories. Each
 * position maps to one category: its id goes to the CategoryFragment_ builder for the page, and
 * its Russian or English title becomes the tab label, chosen by LangUtils.isRus().
 */
package com.lanrorex.cartoonskins.adapters;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanrorex.cartoonskins.data.MinecraftSkinCategory;
import com.lanrorex.cartoonskins.fragments.CategoryFragment;
import com.lanrorex.cartoonskins.fragments.CategoryFragment_;
import com.lanrorex.cartoonskins.utils.LangUtils;

import java.util.List;

public class CategoriesAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * The list is held by reference rather than copied, so its order fixes page order and its size
     * fixes getCount; positions must stay within 0..size-1.
     */
    private List<MinecraftSkinCategory> categories;
    public CategoriesAdapter(Context ctx, FragmentManager fm, List<MinecraftSkinCategory> cat) {
        super(fm);
        context = ctx;
        categories = cat;

    }
    @Override
    public CategoryFragment getItem(int pos) {
        MinecraftSkinCategory category = categories.get(pos);
        return CategoryFragment_.builder().category_id(category.id).build();
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        MinecraftSkinCategory category = categories.get(pos);
        if (LangUtils.isRus()) {
            return category.ru_title;
        } else {
            return category.en_title;
        }
    }

    @Override
    public int getCount() {
        return categories.size();
    }
}
