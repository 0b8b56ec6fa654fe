/*
 * Shared size and cache constants; MB equals 1,048,576 bytes.
 */
package net.dravator.download.utils;

public interface IUtils {
	int MB = 1024 * 1024;
	int FREE_SD_SPACE_MAX_CACHE = 10;
	String CACHESUFFIX = ".CACHEIMG";
}
