package com.selvadex.bettingtipsnewteam.activity;

/**
 * What the fragments and the tips adapter ask of their host activity.
 */
public interface MainActivityInterface {

    void onButtonClickListener(boolean unlocked);

    void onRetryGettingTipsFromServer();

    void goToSubscribeVipFragment();

    void buyProduct(String sku);
}
