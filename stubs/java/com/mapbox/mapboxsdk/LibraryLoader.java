// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk) LibraryLoader: not served by any registry.
package com.mapbox.mapboxsdk;

/** Loads the map's native library; the stand-in map draws nothing native, so it never calls load. */
public abstract class LibraryLoader {
    private static LibraryLoader loader;

    public static void setLibraryLoader(LibraryLoader libraryLoader) {
        loader = libraryLoader;
    }

    public abstract void load(String name);
}
