/*
 * Declares an empty class with no fields or methods.
 */
package com.velnolix.app.verynice.devilbean;

public class Test {}
