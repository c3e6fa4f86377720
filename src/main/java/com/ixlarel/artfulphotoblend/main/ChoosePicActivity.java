/*
 * Category picker screen: five MaterialTabs sit above a ViewPager whose five pages are category
 * fragments, in the same order for both (catry3, catry5, catry1, catry2, catry4). Selecting a tab
 * moves the pager through onTabSelected, and page changes go to a ChoosePicPageChangeListener.
 * When a category fragment reports a pick through ItemChosenListener, onItemChosen opens
 * BlendActivity with the item's position and drawable name. onCreate builds the tabs before
 * setupPager, and setupPager installs the adapter before setupScroller swaps the pager's scroller.
 */
package com.ixlarel.artfulphotoblend.main;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixlarel.artfulphotoblend.R;
import com.ixlarel.artfulphotoblend.utility.DensityUtils;
import com.ixlarel.artfulphotoblend.utility.FixedSpeedScroller;
import com.ixlarel.artfulphotoblend.utility.PageTransitionEffect;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.blend.ui.category.Category1Fragment;
import app.blend.ui.category.Category2Fragment;
import app.blend.ui.category.Category3Fragment;
import app.blend.ui.category.Category4Fragment;
import app.blend.ui.category.Category5Fragment;
import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.lang.reflect.Field;

public class ChoosePicActivity extends Activity implements MaterialTabListener, ItemChosenListener {
    ViewPager pager;
    TabPagerAdapter pagerAdapter;
    /**
     * Typeface applied to the tab labels and page titles, loaded once in onCreate.
     */
    private Typeface typeface;
    private Typeface symbolTypeface;
    MaterialTabHost tabHost;

    /**
     * True only when an active network exists and reports connected; getActiveNetworkInfo returns
     * null when there is no default network, which counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosepic);

        AdView adv = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad request is sent either way; the check below only hides the banner with GONE when
        // offline, so it takes no space.
        adv.loadAd(adRequest);

        if (!isNetworkAvailable()) {

            adv.setVisibility(View.GONE);

        }
        typeface = BlendAssets.getTextTypeface(this);
        symbolTypeface = BlendAssets.getHeaderTypeface(this);

        tabHost = findViewById(R.id.tabHost);
        pager = findViewById(R.id.pager);

        // The five tabs must stay in the same order as TabPagerAdapter's positions, because
        // onTabSelected maps a tab's position straight to a page index.
        MaterialTab tab1 = new MaterialTab(this, false);
        MaterialTab tab2 = new MaterialTab(this, false);
        MaterialTab tab3 = new MaterialTab(this, false);
        MaterialTab tab4 = new MaterialTab(this, false);
        MaterialTab tab5 = new MaterialTab(this, false);

        tabHost.addTab(tab1.setText(DensityUtils.applyTypeface(this, typeface, R.string.catry3)).setTabListener(this));
        tabHost.addTab(tab2.setText(DensityUtils.applyTypeface(this, typeface, R.string.catry5)).setTabListener(this));
        tabHost.addTab(tab3.setText(DensityUtils.applyTypeface(this, typeface, R.string.catry1)).setTabListener(this));
        tabHost.addTab(tab4.setText(DensityUtils.applyTypeface(this, typeface, R.string.catry2)).setTabListener(this));
        tabHost.addTab(tab5.setText(DensityUtils.applyTypeface(this, typeface, R.string.catry4)).setTabListener(this));
        Field textViewFeild = null;

        // Reads MaterialTab's declared field "c" reflectively, casts its value to TextView and
        // sets the plain string, the text typeface and a 20sp size on each tab; any exception is
        // swallowed, leaving the labels as addTab set them above.
        try {
            textViewFeild = MaterialTab.class.getDeclaredField("c");
            textViewFeild.setAccessible(true);

            ((TextView) textViewFeild.get(tab1)).setText(getResources().getString(R.string.catry3));
            ((TextView) textViewFeild.get(tab2)).setText(getResources().getString(R.string.catry5));
            ((TextView) textViewFeild.get(tab3)).setText(getResources().getString(R.string.catry1));
            ((TextView) textViewFeild.get(tab4)).setText(getResources().getString(R.string.catry2));
            ((TextView) textViewFeild.get(tab5)).setText(getResources().getString(R.string.catry4));
            ((TextView) textViewFeild.get(tab1)).setTypeface(typeface);
            ((TextView) textViewFeild.get(tab2)).setTypeface(typeface);
            ((TextView) textViewFeild.get(tab3)).setTypeface(typeface);
            ((TextView) textViewFeild.get(tab4)).setTypeface(typeface);
            ((TextView) textViewFeild.get(tab5)).setTypeface(typeface);

            ((TextView) textViewFeild.get(tab1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((TextView) textViewFeild.get(tab2)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((TextView) textViewFeild.get(tab3)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((TextView) textViewFeild.get(tab4)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((TextView) textViewFeild.get(tab5)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        } catch (Exception e) {
        }

        // Runs after the tabs exist so tab selection and the pager share the same five positions.
        setupPager();
        ((ImageButton) findViewById(R.id.btn_bck)).setOnClickListener(new ChoosePicBackClickListener(this));
    }

    private void setupPager() {
        // Uses the platform FragmentManager because this adapter is the androidx.legacy one, built
        // on android.app.Fragment.
        pagerAdapter = new TabPagerAdapter(getFragmentManager());
        pagerAdapter.notifyDataSetChanged();
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ChoosePicPageChangeListener(this));
        // Passing true reverses the drawing order of pages while PageTransitionEffect transforms
        // them during a swipe.
        pager.setPageTransformer(true, new PageTransitionEffect());
        setupScroller();
    }

    /**
     * Replaces ViewPager's private mScroller with a FixedSpeedScroller through reflection so
     * smooth page changes use that scroller's timing; if the field can't be set, the error is
     * logged and the default scroller stays.
     */
    private void setupScroller() {
        try {
            Class<?> viewPagerClass = ViewPager.class;
            Field scrollerField = viewPagerClass.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext());
            scrollerField.set(pager, scroller);
        } catch (Exception e) {
            Log.e("texting", "error of change scroller ", e);
        }
    }

    /**
     * Called by a category fragment with the chosen item; btnNum goes out as "position" and type
     * as "drawableName", the extras BlendActivity is started with.
     */
    @Override
    public void onItemChosen(int btnNum, String type) {
        Intent moveToApply = new Intent(ChoosePicActivity.this, BlendActivity.class);
        moveToApply.putExtra("position", btnNum);
        moveToApply.putExtra("drawableName", type);
        startActivity(moveToApply);
    }

    /**
     * Maps pager positions 0 to 4 to the category fragments in tab order; getCount, getItem and
     * getPageTitle must agree on these five positions.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        Fragment currentFragment = null;

        /**
         * Builds a new fragment on each call; FragmentPagerAdapter keeps created fragments in the
         * FragmentManager and asks again only for positions it doesn't hold, so currentFragment is
         * the last one built, not necessarily the one on screen. Positions outside 0 to 4 return
         * null.
         */
        @Override
        public Fragment getItem(int i) {

            if (i == 0) {
                currentFragment = new Category3Fragment();
                return currentFragment;
            } else if (i == 1) {
                currentFragment = new Category5Fragment();
                return currentFragment;
            } else if (i == 2) {
                currentFragment = new Category1Fragment();
                return currentFragment;
            } else if (i == 3) {
                currentFragment = new Category2Fragment();
                return currentFragment;
            } else if (i == 4) {
                currentFragment = new Category4Fragment();
                return currentFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Starts as an empty title, which is what any position outside 0 to 4 returns.
            CharSequence title = "";

            if (position == 0) {
                title = DensityUtils.applyTypeface(ChoosePicActivity.this, typeface, R.string.catry3);
            } else if (position == 1) {
                title = DensityUtils.applyTypeface(ChoosePicActivity.this, typeface, R.string.catry5);
            } else if (position == 2) {
                title = DensityUtils.applyTypeface(ChoosePicActivity.this, typeface, R.string.catry1);
            }else if (position ==3){
                title = DensityUtils.applyTypeface(ChoosePicActivity.this, typeface, R.string.catry2);
            }
            else if (position == 4) {
                title = DensityUtils.applyTypeface(ChoosePicActivity.this, typeface, R.string.catry4);
            }

            return title;
        }
    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        // Pager index equals tab position, e.g. the third tab (position 2) shows
        // Category1Fragment; the null check skips the call if a tab fires before the pager is
        // assigned.
        if (pager != null) pager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }
}
