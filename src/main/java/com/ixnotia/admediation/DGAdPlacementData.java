package com.ixnotia.admediation;

/**
 * The data of one placement of the max config.
 */
public class DGAdPlacementData {
}
