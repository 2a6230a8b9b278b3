/*
 * Stand-in for the maker's library com.degoo.diguogameshow (no registry serves it): what the
 * cross-promotion tells the game screen.
 */
package com.degoo.diguogameshow;

public interface MeltenoGameShowDelegate {
    boolean shouldDisplayInterstitial();

    void didDisplayInterstitial(String jsonStr, FGAppItem item);

    void didClickInterstitial(String jsonStr, FGAppItem item);

    void didCloseInterstitial();

    void didDisplayBanner(String bannerType, FGAppItem item);

    void didClickBanner(String bannerType, FGAppItem item);

    void didDisplayStartInterstitial(String token);

    void didClickStartInterstitial(String token);

    void didDisplayStickee(String token);

    void didClickStickee(String token);
}
