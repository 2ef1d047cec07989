/*
 * Holds the API base URL and the endpoint paths, each a .do path relative to it. The
 * JsonObjectRequest constructors without a base URL put RootUrl in front of the url argument, so
 * callers pass one of these constants, such as ReqUrl.userInfo, as that argument.
 */
package com.alvatia.leannet.volley;

public class ReqUrl {

	/**
	 * The trailing slash matters, because the paths are joined to this URL by plain concatenation
	 * with no separator. Changing this value moves every request built by the constructors that
	 * use it.
	 */
	public static final String RootUrl = "http://app.learning.example:9991/learnapp/api/mobile/";

	/**
	 * Paths have no leading slash, so RootUrl + getArticleTypeList gives
	 * …/api/mobile/article/getArticleTypeList.do.
	 */
	public static final String getArticleTypeList = "article/getArticleTypeList.do";// 文章二级类型
	public static final String getArticleListForIndex = "article/getArticleListForIndex.do";// 首页列表数据
	public static final String getArticleListByPartId = "article/getArticleListByPartId.do";// 获取热点资讯
																							// 学院文件精神

	/******************** 首页 **********************/
	// 获取文章置顶数据
	public static String getTopArticleList = "article/getTopArticleList.do";
	// 获取首页的推荐活动
	public static String getIndexTJActivity = "activity/getIndexTJActivity.do";
	// 获取首页的活动列表
	public static String getIndexActivityList = "activity/getIndexActivityList.do";

	/********************* 课程库 **********************/

	public static final String getCourseTypes = "course/getCourseTypes.do";// 课程库一级类型
	public static final String getCourseList = "course/getCourseList.do";
	public static String getCoursePageList = "course/getCoursePageList.do";// 课程库分页列表

	/********************* 课程信息 **********************/

	public static final String getCourseInfo = "course/getCourseInfo.do";// 查看课程信息
	// 取得专属学习计划数据
	public static String getPlayUrl = "play/getPlayUrl.do";

	/********************* 启智汇 **********************/

	// 请求启智启智汇案例
	public static String toQiKan = "longYuan/toQiKan.do";

	/********************* 活动详情 **********************/

	// 查看活动信息
	public static String getActivityInfo = "activity/getActivityInfo.do";

	/********************* 报名 ********************** */

	// 提交活动报名信息
	public static String applyActivity = "activity/applyActivity.do";

	// 头像昵称
	public static final String userInfo = "user/userInfo.do";

	/** *************************** 检查文章 ****************************** */
	// 收藏文章到文件夹
	public static String enshrineEbook = "eBook/enshrineEbook.do";

	/************************ 电子图书 **********************/

	// 获取二级图书的entity详情
	public static String toEbook = "eBook/toEbook.do";

	/*********************** 正版影视 **********************/

	// 获取正版影视一级目录
	public static String getCourseSecondTypes = "course/getCourseSecondTypes.do";

	// 取得正版影视列表
	public static String getSecondCTypeInfo = "course/getSecondCTypeInfo.do";

	/*************************** 去更多 *****************************/
	// 查看用户学分信息
	public static final String showCreditInfo = "user/showCreditInfo.do";

	// 用户积分动态信息
	public static String toIntegralInfo = "credit/toIntegralInfo.do";

	/*************************** 我的收藏 *****************************/

	// 查看用户收藏
	public static final String showUserCollection = "user/showUserCollection.do";
	// 添加用户收藏
	public static final String addUserCollection = "user/addUserCollection.do";
	// 删除用户收藏
	public static final String removeUserCollection = "user/removeUserCollection.do";
	// 删除全部用户查询
	public static String removeUserCollectionForCourseInfo = "user/removeUserCollectionForCourseInfo.do";

	/*************************** 账号设置 ********************************/

	// 修改头像上传
	public static String updatePics = "user/uploadPicture.do";

	// 修改用户信息
	public static String saveInfo = "user/userInfoSave.do";

	/****************** 登录、注册 ********************/

	// 密码登录
	public final static String PWD_LOGIN = "user/login.do";

	// 手机注册
	public final static String regist = "user/regist.do";

	// 微信注册
	public final static String wxRegist = "user/wxRegist.do";

	// 检查app版本
	public static String checkAppVersion = "user/checkAppVersion.do";

	// 意见反馈
	public static String saveOpinion = "opinion/saveOpinion.do";

	// 现场报名
	public static String applyActivityForQrcode = "activity/applyActivityForQrcode.do";

	// 查看用户现场报名记录
	public static String statisticsPeopleNum = "user/statisticsPeopleNum.do";
	
	/*************************  直播数据接口**********************/
	public static String getVoteList = "vote/getVoteList.do";// 获取直播点赞集合

}
