package com.lanterex.livepockethomes.model.likedHomes;

/**
 * A photo of a home, as listed under the "Photo" key.
 */
public class Photo {
}
