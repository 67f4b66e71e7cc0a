/*
 * Subclass that supplies, through AndroidAnnotations, what the annotations on
 * MinecraftSkinViewFragment declare. onCreate registers this object with its own
 * OnViewChangedNotifier and copies the skinId argument into skin_id, and onCreateView inflates
 * skin_view and keeps it in contentView_. onViewCreated fires the notifier, and onViewChanged
 * looks up the views, attaches the three click listeners and finally calls onInit. onDestroyView
 * clears the view fields once the view is gone, and FragmentBuilder_ creates instances with the
 * argument bundle set.
 */
package com.lanrorex.cartoonskins.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lanrorex.cartoonskins.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

// @formatter:off
public final class MinecraftSkinViewFragment_
    extends MinecraftSkinViewFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    public final static String SKIN_ID_ARG = "skinId";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this fragment's own during init_, so
        // registerOnViewChangedListener attaches to onViewChangedNotifier_; the previous notifier
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, which is why onViewChanged
        // null-checks each view.
        View view = this.contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating skin_view, without attaching it to the container, when the
        // superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.skin_view, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        preview = null;
        btn_like = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T > T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound before the listeners and before onInit, so onInit can use preview and
        // btn_like.
        preview = ((ImageView) hasViews.internalFindViewById(R.id.skin_preview));
        btn_like = ((ImageButton) hasViews.internalFindViewById(R.id.btn_like));
        View view_btn_3d = hasViews.internalFindViewById(R.id.btn_3d_rotation);
        View view_btn_download = hasViews.internalFindViewById(R.id.btn_download);
        if (btn_like!= null) {
            btn_like.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MinecraftSkinViewFragment_.this.onLikeClick();
                }

            }
            );
        }
        if (view_btn_3d!= null) {
            view_btn_3d.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MinecraftSkinViewFragment_.this.on3DClick();
                }

            }
            );
        }
        if (view_btn_download!= null) {
            view_btn_download.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MinecraftSkinViewFragment_.this.onDownloadClick();
                }

            }
            );
        }
        // Runs each time the view is recreated, so the skin and favorite state are reloaded with
        // it.
        onInit();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Without the key, skin_id keeps its default of 0.
            if (args_.containsKey(SKIN_ID_ARG)) {
                skin_id = args_.getLong(SKIN_ID_ARG);
            }
        }
    }

    /**
     * builder().skin_id(id).build() returns a fragment whose arguments carry the id under skinId.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MinecraftSkinViewFragment>
    {


        @Override
        public MinecraftSkinViewFragment build() {
            MinecraftSkinViewFragment_ fragment_ = new MinecraftSkinViewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ skin_id(long skinId) {
            args.putLong(MinecraftSkinViewFragment_.SKIN_ID_ARG, skinId);
            return this;
        }

    }

}
