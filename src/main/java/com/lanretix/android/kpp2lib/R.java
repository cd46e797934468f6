package com.lanretix.android.kpp2lib;

public final class R {
    private R() {
    }
}
