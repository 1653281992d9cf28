package com.wu.base;

/**
 * This module binds no layout.
 */
public class DataBinderMapperImpl extends com.wkq.base.DataBinderMapperImpl {
}
