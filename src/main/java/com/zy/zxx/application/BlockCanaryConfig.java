/*
 * Subclass of BlockCanaryContext overriding nothing, so every library default applies.
 */
package com.zy.zxx.application;

import com.github.moduth.blockcanary.BlockCanaryContext;

public class BlockCanaryConfig extends BlockCanaryContext {
}
