/*
 * One full-screen page of ImagePagerActivity. The image address travels in the fragment arguments
 * and is loaded with Glide fitCenter over a placeholder, and a tap finishes the hosting activity.
 */
package com.torroren.ygzj.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torroren.ygzj.R;

/**
 * ImagePagerActivity 的单页：整屏显示一张图片（网络地址或本地路径），点击图片关闭页面。
 */
public class ImageDetailFragment extends Fragment {
    private static final String ARG_URL = "url";

    /**
     * Passing the address through the arguments rather than a field lets it survive when the
     * system recreates the fragment with its empty constructor.
     */
    public static ImageDetailFragment newInstance(String url) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
        ImageView image = view.findViewById(R.id.image_detail);
        // Missing arguments fall back to an empty address instead of null.
        String url = getArguments() == null ? "" : getArguments().getString(ARG_URL, "");
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.place_holder)
                .fitCenter()
                .into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes the whole viewer, not just this page.
                getActivity().finish();
            }
        });
        return view;
    }
}
