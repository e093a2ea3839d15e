/*
 * Subclasses DFBaseActivity without adding or overriding any member.
 */
package com.velnolix.frame.verynice.base;

public class DFBaseActivitySimple extends DFBaseActivity {
}
