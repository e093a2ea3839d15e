/*
 * Subclass of GroupItemDecoration with no additions, so it draws group title bands unchanged.
 */
package com.velnolix.app.verynice.dwview.group;

import com.velnolix.app.verynice.view.dwview.group.GroupItemDecoration;

public class DFGroupItemDecoration extends GroupItemDecoration {
}
