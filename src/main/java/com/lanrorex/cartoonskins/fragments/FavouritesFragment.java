package com.lanrorex.cartoonskins.fragments;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanrorex.cartoonskins.R;
import com.lanrorex.cartoonskins.adapters.SkinsAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Pages the favourite skins. The adapter is made anew with each view, so a skin marked since shows.
 */
@EFragment(R.layout.fragment_skins)
public class FavouritesFragment extends Fragment {
    @ViewById(R.id.skins_pager)
    public ViewPager pager;

    @AfterViews
    public void onInit() {
        // A negative id makes SkinsAdapter load the favourites.
        pager.setAdapter(new SkinsAdapter(getChildFragmentManager(), -1));
    }
}
