/*
 * Central constants for the web-service layer: the SOAP namespace and endpoint used on every
 * request, operation names passed as strMethodName, page addresses, numeric category ids, the
 * paging size and TIMEOUT. TIMEOUT is 3000 milliseconds and becomes the connect timeout in
 * ServiceConnectionSE. Fields in an interface are implicitly public, static and final, so those
 * written below without modifiers are constants visible everywhere, just like the rest.
 */
package com.ralrivia.org.webservice;

public interface WebParams {
	
     /**
      * WebRequestDataUtil passes this namespace and REQUESTSERVICEURL unchanged on every call, so
      * changing either one redirects all requests.
      */
     public static final String SERVICENAMESPACE = "http://media.example/";
	

 
     public static final String REQUESTSERVICEURL = "http://media.example:89/WKHB_API.asmx";

	/**
	 * These hold the literal names UserName and PassWord, not credential values.
	 */
	public static final String SERVICEUSERNAME = "UserName";
	public static final String SERVICEPASSWORD = "PassWord";

	public static final String HEADER_CLIENTINFO = "http://media.example/";

	/**
	 * Each operation-name constant holds the exact text sent as the SOAP method, so its value must
	 * keep the server's spelling even where the Java identifier differs.
	 */
	public static final String AdvInserClick = "AdvInserClick";
	
	
	/**
	 * A display string for an empty cache size, not a number.
	 */
	public static final String DEFAULT_CACHE="0.00M";
	
	public static final String CheckVersion="CheckVersion";

	// 更新视频播放情况
	public static final String AddVedioInfo = "AddVedioInfo";

	public static final String GetVerCode = "GetVerCode";

	// 直播
	public static final String GetLiveList = "GetLiveList";
	// 直播详情
	public static final String GetLiveDetail = "GetLiveDetail";
	// 直播点播单
	public static final String GetLiveBillList = "GetLiveBillList";
	// 专题
	public static final String GetSubjectList = "GetSubjectList";
	// 新闻
	public static final String GetBusinessList = "GetBusinessList";
	public static final String GetBusinessDetail = "GetBusinessDetail";
	public static final String GetBusinessVideoList = "GetBusinessVideoList";
	public static final String GetBusinessNewsList = "GetBusinessNewsList";
	public static final String GetAreaProgList = "GetAreaProgList";

	// 程序单
	public static final String GetProgList = "GetProgList";
	public static final String GetProgDetail = "GetProgDetail";
	// 频道广告和点播按钮
	public static final String GetClientAdv = "GetClientAdv";

	// 搜索关键字列表,搜索列表
	public static final String GetSearchKeyList = "GetSearchKeyList";
	public static final String GetSearchList = "GetSearchList";

	// 首页
	public static final String GetHomeData = "GetHomeData";
	// 继续观看（点播业务）
	public static final String GetMicroVideoList = "GetMicroVideoList";
	public static final String UserIsOrder = "UserIsOrder";
	public static final String UserOrderFlow = "UserOrderFlow";
	// 推荐 猜你喜欢
	public static final String GetRelationList = "GetRelationList";

	// 栏目列表
	public static final String GetNavigation = "GetNavigation";

	// 留言板
	public static final String GetGuestBookList = "GetGuestBookList";

	// 标题返回方式
	public static final String BACK_TITLE = "back_title";

	// GetAdvList
	public static final String GetAdvList = "GetAdvertisement";

	// AddDiscuss
	public static final String AddDiscuss = "AddDiscuss";

	/**
	 * GetAdvList, above, sends the operation GetAdvertisement, so its identifier and the name it
	 * sends differ.
	 */
	public static final String GetDiscussList = "GetDiscussList";

	// 新闻删除显示
	public static final String GetSujectListForID = "GetSujectListForID";

	// 消息服务
	public static final String PUSHWEBSERVICEURL = "GetAndroidPush";
	/**
	 * PUSHWEBSERVICEURL, just above, holds an operation name like its neighbours, not an address,
	 * despite its identifier.
	 */
	public static final String UpdPushFlag = "UpdPushFlag";

	public static final String GetFtpInfo = "GetFtpInfo";

	public static final String GetShortUrl = "GetShortUrl";

	// 宣传页
	public static final String MICROINDEXURL = "http://media.example/iphone/Active/wsp/index-Client.html";
	public static final String GetMicroVideoMbrList = "GetMicroVideoMbrList";
	
	/**
	 * Numeric ids kept alongside the text constants; the four HOME_VIDEO values are consecutive,
	 * from 50001 to 50004.
	 */
	static final int ADV_INDEXADVERT = 0; // 幻灯片广告管理
	static final int HOME_VIDEO_LIVE = 50001; // 直播点播标识
	static final int HOME_VIDEO_TV = 50002; // 电视点播单
	static final int HOME_VIDEO_FILM = 50003; // 电影点播
	static final int HOME_VIDEO_ZONGYI = 50004; // 综艺点播标识

	static final int ADV_HOTNEWS = 67; // 热点新闻标识
	static final int ADV_SUBJECT = 70; // 专题
	
	//关于我们
	static final String ABOUT_US_URL="http://media.example/iphone/AboutUs_Client.aspx";
	//流量地址
	static final String FLOWRATES_URL="http://media.example/iphone/Cost.aspx";
	//帮助和反馈
	static final String PROBLEM_URL="http://media.example/iphone/troubleshooting.aspx";
	//提出建议
	static final String SUGGESTION_URL="http://media.example/iphone/feedback.aspx";
	
	
	/**
	 * Ends with id=, so a news id appended directly completes the page address, e.g. id 12 gives
	 * the base text followed by 12.
	 */
	static final String BUSINESSNEWSURL="http://media.example/iphone/NewsDetail.aspx?id=";
	public static final String JsonStrParam="JsonStrParam";
	
	public static final String getScreeningData="getScreeningData";
  
	 public static final int PAGESIZE=9;
	 
	 /**
	  * Ends with ?, so the query text is appended directly after it.
	  */
	 public static final String UNICOM_DIALOG_URL="http://media.example:88/GetMessageInfoV5.aspx?";
	 
	
	 // 连接超时时间（毫秒）
	  public static final int TIMEOUT=3000;
	 
}
