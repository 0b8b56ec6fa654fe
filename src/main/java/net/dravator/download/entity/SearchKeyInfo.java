package net.dravator.download.entity;

/**
 * The download module's name for the search-history bean; same data as the app's.
 */
public class SearchKeyInfo extends com.ralrivia.hubei.bean.SearchKeyInfo {
}
