package com.ralrivia.org.base;

/**
 * 基类
 * 
 */
public abstract class WBaseActivityGroup extends BaseActivityGroup {
}
