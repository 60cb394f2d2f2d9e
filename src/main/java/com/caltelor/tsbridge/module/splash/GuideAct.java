/*
 * Shows the first-run guide: a ViewPager of guide pages with a dot indicator, and an enter button
 * that appears only on the third page. initActivity attaches the adapter, the indicator and this
 * activity as page listener. onPageSelected fades the button in on page index 2 and hides it on
 * every other page. Tapping the button records that the guide was seen, opens the login screen and
 * closes this activity.
 */
package com.caltelor.tsbridge.module.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.login.LoginAct;
import com.caltelor.tsbridge.module.splash.adapter.GuideAdapter;
import com.caltelor.tsbridge.utils.SP;
import com.droid.base.activity.BaseActivity;

import me.relex.circleindicator.CircleIndicator;

public class GuideAct extends BaseActivity implements ViewPager.OnPageChangeListener {

    Unbinder bind;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.surf_now)
    TextView surfNow;

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        GuideAdapter adapter = new GuideAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        indicator.setViewPager(viewpager);
        // This activity is its own page listener, and onPageSelected is where the enter button is
        // shown or hidden.
        viewpager.addOnPageChangeListener(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick(R.id.surf_now)
    public void onClick() {
        // Writing false under guide_app is what makes SplashAct skip the guide on later launches,
        // since SplashAct reads the same key with a default of true.
        SP.get().putBoolean("guide_app", false);
        LoginAct.intent(this);
        // Finished so that Back from the login screen does not return to the guide.
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Index 2 is the third page; the enter button is faded in only there.
        if (position == 2) {
            fadeIn();
        } else {
            // INVISIBLE rather than GONE, so the layout does not shift between pages. Clearing a fade
            // still running ends it here, before the button is hidden.
            surfNow.clearAnimation();
            surfNow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 淡入显示进入按钮
     */
    private void fadeIn() {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The button becomes VISIBLE only when the fade ends, so the fade is the only way
                // it appears.
                surfNow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        surfNow.startAnimation(fadeInAnimation);
    }

    /**
     * 启动器
     */
    public static void intent(Activity baseActivity) {
        // A plain explicit intent with no extras; the caller stays on the back stack unless it
        // finishes itself, as SplashAct does.
        Intent intent = new Intent();
        intent.setClass(baseActivity, GuideAct.class);
        baseActivity.startActivity(intent);
    }
}
