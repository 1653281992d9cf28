package com.wu.net.model;

/**
 * 表格识别结果; callers only check that it came back
 */
public class ExeclResp {
}
