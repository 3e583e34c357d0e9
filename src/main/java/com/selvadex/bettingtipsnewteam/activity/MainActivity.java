package com.selvadex.bettingtipsnewteam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvadex.bettingtipsnewteam.R;
import com.selvadex.bettingtipsnewteam.fragments.FreeTipsFragment;
import com.selvadex.bettingtipsnewteam.fragments.SubscribeVIPFragment;
import com.selvadex.bettingtipsnewteam.fragments.VIPFragment;

/**
 * Launcher: a toolbar and three tabbed pages (free tips, VIP tips, VIP subscription). All three
 * pages stay alive, because the fragments call back into each other through this activity.
 */
public class MainActivity extends AppCompatActivity implements MainActivityInterface {

    ViewPager viewPager;
    VIPFragment vipFragment = new VIPFragment();
    SubscribeVIPFragment subscribeVIPFragment = new SubscribeVIPFragment();
    final Fragment[] pages = {new FreeTipsFragment(), vipFragment, subscribeVIPFragment};
    final int[] titles = {R.string.free_tips, R.string.vip_tips, R.string.vip_subr_page};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_text_tabs);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.rate_app) {
            Utils.rateThisApp(this);
        } else if (id == R.id.share_app) {
            Utils.shareThisApp(this);
        } else if (id == R.id.send_email) {
            Utils.sendEmail(this);
        } else if (id == R.id.privacy_policy) {
            startActivity(new Intent(this, PrivacyPolicy.class));
        } else if (id == R.id.terms_conditions) {
            startActivity(new Intent(this, TermsAndConditions.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onButtonClickListener(boolean unlocked) {
        vipFragment.subscribeToVipDialog();
    }

    @Override
    public void onRetryGettingTipsFromServer() {
        vipFragment.retryGettingTipsFromServer();
    }

    @Override
    public void goToSubscribeVipFragment() {
        viewPager.setCurrentItem(2);
    }

    @Override
    public void buyProduct(String sku) {
    }
}
