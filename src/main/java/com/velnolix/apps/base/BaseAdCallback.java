/*
 * Declares the app's ad callback type as a DFBaseAdCallback that adds no methods of its own.
 */
package com.velnolix.apps.base;

import com.velnolix.frame.verynice.base.DFBaseAdCallback;

public interface BaseAdCallback extends DFBaseAdCallback {
}
