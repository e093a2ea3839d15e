package com.velnolix.app.ad.util;

// The app's DisplayUtil, under the name the ad module imports.
public class DisplayUtil extends com.velnolix.app.verynice.utils.DisplayUtil {
}
