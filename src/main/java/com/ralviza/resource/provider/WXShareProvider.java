/*
 * Empty FileProvider subclass, giving a separate class for its own manifest entry.
 */
package com.ralviza.resource.provider;

import androidx.core.content.FileProvider;

public class WXShareProvider extends FileProvider {}
