package com.lanretix.android.lola.client;

import java.util.Arrays;
import java.util.List;

/**
 * Settings that the app's manifest may choose from.
 */
public class Constants {
    /**
     * Server environments: the release environment and the test environment.
     */
    public static final List<String> SERVER_ENV_LIST = Arrays.asList("release", "test");

    /**
     * App Links prefixes: none for release, "test." for the test environment.
     */
    public static final List<String> APP_LINKS_PREFIX_LIST = Arrays.asList("", "test.");
}
