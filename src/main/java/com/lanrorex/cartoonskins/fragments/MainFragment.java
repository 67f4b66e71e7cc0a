/*
 * Shows the Skins screen: reads every category from the shared database, hands them to a
 * CategoriesAdapter whose pages are child fragments, and links the tab strip to that pager.
 */
package com.lanrorex.cartoonskins.fragments;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanrorex.cartoonskins.MyApplication;
import com.lanrorex.cartoonskins.R;
import com.lanrorex.cartoonskins.adapters.CategoriesAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The Skins screen: one tab per category, each paging that category's skins.
 */
@EFragment(R.layout.fragment_main)
public class MainFragment extends Fragment {
    @ViewById(R.id.tabs)
    public TabLayout tabs;
    @ViewById(R.id.categories_pager)
    public ViewPager pager;

    @AfterViews
    public void onInit() {
        // The category query runs on the main thread, which the database builder allows.
        pager.setAdapter(new CategoriesAdapter(getContext(), getChildFragmentManager(),
                MyApplication.getInstance().getMainDatabase().getCategories().getAll()));
        // Tabs are created from the pager's adapter, so there is one tab per category read above.
        tabs.setupWithViewPager(pager);
    }
}
