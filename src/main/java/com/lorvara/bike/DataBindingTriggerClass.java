package com.lorvara.bike;

/**
 * Triggers the code generation of {@link BR} for the data binding library.
 */
public class DataBindingTriggerClass {
}
