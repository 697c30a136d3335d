package com.drarezo.weex.compontent;

/**
 * The "RichText" component that Weex pages place; WeexBean registers its class with the engine.
 */
public class RichTextCompontent {
}
