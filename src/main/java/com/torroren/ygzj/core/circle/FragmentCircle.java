/*
 * Hosts a two-page tab screen: a ViewPager holding FrgCircleSignIn and FrgCircleNotices, with an
 * XTabLayout tab bar and a sign-in image button. onCreate builds the titles and child pages once,
 * ButterKnife.bind fills the view fields through FragmentCircle_ViewBinding, and initViews wires
 * the pager, tabs and button together. The notices page calls showSignIn and hideSignIn as it
 * gains or loses visibility, which works only while the view is bound.
 */
package com.torroren.ygzj.core.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.adapter.IndexPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentCircle extends BaseFragment {
    protected final String TAG = FragmentCircle.class.getSimpleName();

    /**
     * Set by FragmentCircle_ViewBinding during ButterKnife.bind and set back to null by unbind,
     * which is why these fields are package-private.
     */
    XTabLayout tabSwitch;
    ImageView toSignIn;
    ViewPager circlePager;

    private IndexPagerAdapter pagerAdapter;
    private List<String> titles;
    private List<Fragment> fragments;

    private FrgCircleSignIn signInFragment;
    private FrgCircleNotices noticesFragment;

    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dropping the saved child-fragment state before super.onCreate keeps the fragment manager
        // from restoring old child pages, so the instances built below are the ones shown.
        if (null != savedInstanceState) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Titles and fragments are added in matching order: position 0 pairs "圈子" with the sign-in
        // page, position 1 pairs "公告" with the notices page.
        titles.add("圈子");
        titles.add("公告");

        signInFragment = new FrgCircleSignIn("");
        noticesFragment = new FrgCircleNotices();
        fragments.add(signInFragment);
        fragments.add(noticesFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        toSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens SignInActivity only when AppLike.isLogin returns true; otherwise the tap
                // does nothing here.
                if (AppLike.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), SignInActivity.class));
                }
            }
        });

        // The child fragment manager is used because the pages live inside this fragment.
        pagerAdapter = new IndexPagerAdapter(getChildFragmentManager(), titles, fragments);
        circlePager.setAdapter(pagerAdapter);
        tabSwitch.setupWithViewPager(circlePager);
    }

    /**
     * toSignIn exists only between onCreateView and onDestroyView, so both toggles must be called
     * while the view is bound.
     */
    public void showSignIn() {
        toSignIn.setVisibility(View.VISIBLE);
    }

    public void hideSignIn(){
        toSignIn.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
