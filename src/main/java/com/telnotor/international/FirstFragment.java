/*
 * Builds an advert page from its image URL: newInstance stores the URL in the fragment's
 * arguments, and onCreateView reads it back and hands it to the shared image loader. Because the
 * URL sits in the arguments, the page can be rebuilt when the system recreates the fragment.
 */
package com.telnotor.international;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;

import app.BoolenSpotInternationalApp;

import utils.K;

/**
 * One page of the advert pager: the advert's image, loaded from its URL.
 */
public class FirstFragment extends Fragment {

    public static FirstFragment newInstance(int position, String imageUrl) {
        FirstFragment fragment = new FirstFragment();
        Bundle args = new Bundle();
        args.putString(K.ImageUrl, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a NetworkImageView, since it is cast and returned as the page
        // itself.
        NetworkImageView ivAdvertise = (NetworkImageView) inflater.inflate(R.layout.fragment_first, container, false);
        ivAdvertise.setImageUrl(getArguments().getString(K.ImageUrl), BoolenSpotInternationalApp.getInstance().getImageLoader());
        return ivAdvertise;
    }
}
