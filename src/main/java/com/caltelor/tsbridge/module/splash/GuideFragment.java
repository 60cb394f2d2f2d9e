/*
 * Shows one guide page as an image whose drawable id comes from the fragment's arguments.
 * newInstance stores the id under "resource", and onViewCreated reads it back and sets it as the
 * image background. For that reason, instances must be created through newInstance.
 */
package com.caltelor.tsbridge.module.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caltelor.tsbridge.R;

public class GuideFragment extends Fragment {

    ImageView mImageView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout root must itself be an ImageView, or this cast fails.
        mImageView = (ImageView) inflater.inflate(R.layout.fragment_guide, container, false);
        return mImageView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {//onCreateView之后执行
        // getArguments is non-null only when the fragment was made by newInstance; passing the id
        // in the Bundle lets it survive when the system recreates the fragment.
        int resource = getArguments().getInt("resource");
        mImageView.setBackgroundResource(resource);
    }

    public static GuideFragment newInstance(int drawableResource) {
        Bundle args = new Bundle();
        GuideFragment fragment = new GuideFragment();
        args.putInt("resource", drawableResource);
        fragment.setArguments(args);
        return fragment;
    }
}
