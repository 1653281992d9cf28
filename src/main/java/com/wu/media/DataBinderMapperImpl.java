package com.wu.media;

/**
 * This module binds no layout.
 */
public class DataBinderMapperImpl extends com.wkq.base.DataBinderMapperImpl {
}
