package com.obvivex.seccom.core;

public final class R {

}
