/*
 * Shows one page of the first-run guide: the drawable id passed as "image" is displayed, and only
 * the guide_3 page reveals the start button. Tapping that button opens MainActivity, saves isGuide
 * as true in shared preferences and finishes the host activity.
 */
package com.torvano.gameapp.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.utils.SharedPreferencesUtils;

public class GuideFragment extends BaseFragment {


    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_start_login)
    ImageView ivStartLogin;
    Unbinder unbinder;
    private int image;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_guide, container, false);
        unbinder = ButterKnife.bind(this, mRoot);

        // getInt returns 0 when "image" is missing.
        image = getArguments().getInt("image");


        ivPhoto.setImageResource(image);

        // Only on the guide_3 page is the button made visible; on other pages it keeps the
        // visibility set in its layout.
        if (image == R.drawable.guide_3) {

            ivStartLogin.setVisibility(View.VISIBLE);
        }
        return mRoot;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.iv_start_login)
    public void onViewClicked() {
        // The main screen is started before the host activity finishes, and the isGuide flag is
        // written in between, so the user goes straight to the main screen.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        SharedPreferencesUtils.setParam(getContext(), "isGuide", true);
        getActivity().finish();
    }
}
