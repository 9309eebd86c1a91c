/*
 * Hosts a single-page swipe pager that shows the battery information fragment with a dot
 * indicator, and starts ChargerFastService at launch when the stored smart feature setting is on.
 */
package com.velvenor.charging.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvenor.charging.R;
import com.velvenor.charging.Service.ChargerFastService;
import com.velvenor.charging.Service.InformationStore;

import me.relex.circleindicator.CircleIndicator;

public class MainActivity2 extends AppCompatActivity {
    private ViewPager vpPager;
    private FragmentPagerAdapter adapterViewPager;
    private int retryAttempt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main2);
        vpPager = findViewById(R.id.vpPager);
        // Pages come from MyPagerAdapter, which creates its fragments through the support fragment
        // manager.
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(adapterViewPager);
        // A transparent pager lets the layout background show through.
        vpPager.setBackgroundColor(Color.TRANSPARENT);
        if( InformationStore.newInstance(this).getSmartFeature()){
            // Any exception while starting the service is printed and ignored, so the screen still
            // opens.
            try {
                startService(new Intent(getBaseContext(), ChargerFastService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The indicator follows the pager, showing one dot per page.
        CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(vpPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Page count; getItem builds only position 0, so raising this needs matching cases there.
         */
        private int NUM_ITEMS = 1;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions below getCount, so with one page the null default
            // is not reached.
            switch (position) {
                case 0:
                    return new FraBatteryInfo();
                default:
                    return null;
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are positional, so the single page is titled Page 0.
            return "Page " + position;
        }
    }
}
