package com.wkq.empty;

/**
 * This module binds no layout.
 */
public class DataBinderMapperImpl extends com.wkq.base.DataBinderMapperImpl {
}
