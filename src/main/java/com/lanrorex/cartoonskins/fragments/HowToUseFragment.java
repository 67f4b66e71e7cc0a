package com.lanrorex.cartoonskins.fragments;

import androidx.fragment.app.Fragment;

import com.lanrorex.cartoonskins.R;

import org.androidannotations.annotations.EFragment;

/**
 * Tells how to put a saved skin into the game.
 */
@EFragment(R.layout.fragment_how_to_use)
public class HowToUseFragment extends Fragment {
}
