/*
 * Supplies HowToUseFragment's view: when the base class returns none, it inflates
 * fragment_how_to_use and keeps it until the view is destroyed. It binds no views, reads no
 * arguments, and offers a builder for new instances.
 */
package com.lanrorex.cartoonskins.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrorex.cartoonskins.R;

import org.androidannotations.api.builder.FragmentBuilder;

// @formatter:off
public final class HowToUseFragment_
    extends HowToUseFragment
{

    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without attaching it to the container, as the fragment manager
        // adds it itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_how_to_use, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference so the destroyed view is not held.
        contentView_ = null;
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, HowToUseFragment>
    {


        @Override
        public HowToUseFragment build() {
            HowToUseFragment_ fragment_ = new HowToUseFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
