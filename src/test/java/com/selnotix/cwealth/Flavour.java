package com.selnotix.cwealth;

import static org.robolectric.Shadows.shadowOf;

/**
 * The flavour setting for a test: each class is the app with the manifest's APP meta-data set to one flavour
 * before App starts, as a build with -Dapp=NAME would have it. Use with @Config(application = Flavour.Stock.class);
 * each test class runs in its own JVM (the pom), so the flavour App reads at start stays that class's.
 */
public final class Flavour {
    static void set(App app, String name) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("APP", name);
    }

    public static class Stock extends App {
        @Override
        public void onCreate() {
            set(this, "stock");
            super.onCreate();
        }
    }

    public static class News extends App {
        @Override
        public void onCreate() {
            set(this, "news");
            super.onCreate();
        }
    }

    public static class StockGuide extends App {
        @Override
        public void onCreate() {
            set(this, "stockguide");
            super.onCreate();
        }
    }

    public static class Simulator extends App {
        @Override
        public void onCreate() {
            set(this, "stocksimulator");
            super.onCreate();
        }
    }

    public static class Data extends App {
        @Override
        public void onCreate() {
            set(this, "stockdata");
            super.onCreate();
        }
    }

    public static class Guba extends App {
        @Override
        public void onCreate() {
            set(this, "guba");
            super.onCreate();
        }
    }
}
