/*
 * Constants for SD-card free-space checks, byte-to-megabyte conversion (MB = 1048576 bytes) and
 * the suffix for cached image files.
 */
package com.ralrivia.org.utils;

public interface IUtils {
	
	/**
	 * sdcard剩余的最少容量
	 */
	public static final int FREE_SD_SPACE_MAX_CACHE=10;
	/**
	 * 转换参数
	 */
	public static final int MB=1024*1024;
	/**
	 * 缓存的后缀标识
	 */
	public static final String CACHESUFFIX=".CACHEIMG";
}
