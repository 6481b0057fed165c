package com.welritia.solitairecentre;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
