/*
 * Stand-in for the maker's library com.cocos2d.melteno.template (no registry serves it): what the
 * game's bridge asks of the game screen.
 */
package com.cocos2d.melteno.template;

public interface GameBaseHandlerInterface {
    void loadHandlerPostMethod(Runnable runnable);

    void saveAssetsFileToSD(String fileName);

    void initSdk();

    void loadAD();

    float showAD(boolean isForced, boolean firstShow, int delay);

    boolean isAndroid();

    boolean isAmazon();

    boolean hasTapjoyRewards();

    void showTapjoyRewards();

    void setIsPlayingMiniGame(boolean val);
}
