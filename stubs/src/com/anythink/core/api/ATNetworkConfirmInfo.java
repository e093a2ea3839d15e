// Stand-in for the TopOn/AnyThink ad SDK, which can't be had here: it never has an ad.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
