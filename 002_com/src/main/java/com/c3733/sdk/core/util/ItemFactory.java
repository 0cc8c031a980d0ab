package com.c3733.sdk.core.util;

import com.c3733.sdk.core.helper.ViewBuilder;

/**
 * A view factory (its implementations provide create()).
 */
public interface ItemFactory extends ViewBuilder {
}
