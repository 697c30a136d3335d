package com.evtario.lib;

public final class R {
}
