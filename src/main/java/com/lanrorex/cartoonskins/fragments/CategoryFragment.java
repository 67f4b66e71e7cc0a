/*
 * Pages the skins of one category: the category id comes in as a fragment argument and, once views
 * are bound, goes to a SkinsAdapter whose pages are child fragments.
 */
package com.lanrorex.cartoonskins.fragments;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanrorex.cartoonskins.R;
import com.lanrorex.cartoonskins.adapters.SkinsAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * Pages the skins of one category.
 */
@EFragment(R.layout.fragment_skins)
public class CategoryFragment extends Fragment {
    /**
     * Stays 0 when the arguments hold no categoryId, as the argument injection sets it only when
     * the key is present.
     */
    @FragmentArg("categoryId")
    public long category_id;
    @ViewById(R.id.skins_pager)
    public ViewPager pager;

    @AfterViews
    public void onInit() {
        pager.setAdapter(new SkinsAdapter(getChildFragmentManager(), category_id));
    }
}
