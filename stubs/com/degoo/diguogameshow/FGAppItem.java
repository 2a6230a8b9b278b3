/*
 * Stand-in for the maker's library com.degoo.diguogameshow (no registry serves it): one promoted
 * game.
 */
package com.degoo.diguogameshow;

public class FGAppItem {
    public String name;
    public String adjust_tracker;
    public String adjust_creative;
}
