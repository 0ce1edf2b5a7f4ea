package com.lanterex.livepockethomes;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lanterex.livepockethomes";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "live";
    public static final int VERSION_CODE = 12001;
    public static final String VERSION_NAME = "v1.2.0_16-07-2015";
}
