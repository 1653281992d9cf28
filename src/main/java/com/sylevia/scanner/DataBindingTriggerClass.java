/*
 * Declares an empty public class with no fields or methods.
 */
package com.sylevia.scanner;

public class DataBindingTriggerClass {}
