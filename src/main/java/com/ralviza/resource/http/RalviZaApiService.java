/*
 * Retrofit interface listing the app's HTTP endpoints; every method is a POST whose rx Observable
 * emits one HttpResult wrapping the typed data field, or a raw JsonElement where no bean type is
 * given. Most methods send form fields, while register, resetPassword and forgetPassword post a
 * JSON RequestBody built by the caller, with explicit content headers. Paths starting with "/"
 * resolve against the host root of the base URL, and the one path without it is appended to the
 * base URL's path. All calls go through the provider's OkHttp client, so the interceptor headers
 * ride on each one.
 */
package com.ralviza.resource.http;

import com.google.gson.JsonElement;
import com.ralviza.resource.bean.Adver;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.bean.CategoryVideoList;
import com.ralviza.resource.bean.CommentListResult;
import com.ralviza.resource.bean.ExploreResult;
import com.ralviza.resource.bean.FavorMovieResult;
import com.ralviza.resource.bean.GoldBalance;
import com.ralviza.resource.bean.GoldListResult;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.bean.HotSearchBean;
import com.ralviza.resource.bean.InviteListBean;
import com.ralviza.resource.bean.MissionBean;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.bean.MovieChannel;
import com.ralviza.resource.bean.SearchHistoryHotBean;
import com.ralviza.resource.bean.SearchMovieResult;
import com.ralviza.resource.bean.ShopCenterBean;
import com.ralviza.resource.bean.SystemMessageResult;
import com.ralviza.resource.bean.UpgradeInfo;
import com.ralviza.resource.bean.User;
import com.ralviza.resource.bean.UserReply;
import com.ralviza.resource.bean.UserReplyMsg;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.bean.VideoPlay;
import com.ralviza.resource.bean.VipDomain;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Each method's Observable type argument is what Retrofit hands to the converter factory, e.g.
 * HttpResult<List<MovieChannel>> for videoChannelsV2, so changing a return type changes the shape
 * the converter must produce. Fields such as user_id and deviceid passed here are sent in the
 * body, alongside the user_id header that is added while logged in.
 */
public interface RalviZaApiService {


    /**
     * 发送忘记密码短信
     *
     */
    @FormUrlEncoded
    @POST("/api/sms/send")
    Observable<HttpResult<JsonElement>> getForgetPwdPhoneCode(@Field("phone") String phone, @Field("appId")String appId,@Field("type")int type);


    /**
     * 发送注册短信
     *
     */
    @FormUrlEncoded
    @POST("/api/sms/send")
    Observable<HttpResult<JsonElement>> getRegisterPhoneCode(@Field("phone") String phone,@Field("appId")String appId,@Field("type")int type);


    /**
     * 重置密码
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/api/user/modify_password")
    Observable<HttpResult<JsonElement>> resetPassword(@Body RequestBody routeBody);


    /**
     * 修改用户名称
     *
     */
    @FormUrlEncoded
    @POST("/api/user/update_user_name")
    Observable<HttpResult<JsonElement>> modifyUserName(@Field("user_name") String userName);


    /**
     * 系统消息列表
     *
     */
    @FormUrlEncoded
    @POST("/api/user/message_list")
    Observable<HttpResult<SystemMessageResult>> messageList(@Field("page") int page, @Field("size") int size);

    /**
     * 查询注册设备
     *
     * deviceid: 设备ID
     * user_name: 用户名
     * phone: 手机号码
     * password:  密码
     */
    @FormUrlEncoded
    @POST("/api/user/login_device")
    Observable<HttpResult<JsonElement>> loginDevice(@Field("deviceid") String deviceid,@Field("user_name") String user_name,@Field("phone") String phone
            ,@Field("password") String password,@Field("inviteCode") String inviteCode,@Field("appId") String appId);

    /**
     * 反馈最新回复消息
     *
     * user_id: 用户ID
     * deviceid: 设备ID
     */
    @FormUrlEncoded
    @POST("/api/user/feedback_reply_list")
    Observable<HttpResult<UserReply>> feedbackLastList(@Field("user_id") String user_id, @Field("deviceid") String deviceid);

    /**
     * 反馈用户看过了
     *
     * user_id: 用户ID
     * deviceid: 设备ID
     * videoId: 视频ID
     */
    @FormUrlEncoded
    @POST("/api/user/feedback_update")
    Observable<HttpResult<JsonElement>> userUpdateMovie(@Field("user_id") String user_id, @Field("deviceid") String deviceid, @Field("videoId") String videoId,@Field("appid") String appid);



    /**
     * 用户消息最新状况
     */
    @POST("/api/user/message_last")
    Observable<HttpResult<UserReplyMsg>> userReplyMessage();

    /**
     * 用户消息设置为已读
     *
     * message_id: 消息ID
     */
    @FormUrlEncoded
    @POST("/api/user/message_read")
    Observable<HttpResult<JsonElement>> userReplyMessageSetRead(@Field("message_id") String message_id);

    /**
     * 反馈影片有问题
     *
     * user_id: 用户ID
     * deviceid: 设备ID
     * vod_id: 影片ID
     * question: 问题ID
     * text: 消息内容
     */
    @FormUrlEncoded
    @POST("/api/user/vod_feedback")
    Observable<HttpResult<JsonElement>> reportMovie(@Field("vod_id") String vod_id, @Field("user_id") String user_id, @Field("deviceid") String deviceid, @Field("question") String question, @Field("text") String text);


    /**
     * 显示影片评论列表
     *
     * user_id: 用户ID
     * deviceid: 设备ID
     * vod_id: 影片ID
     * page: 页码
     * pageSize: 分页大小
     */
    @FormUrlEncoded
    @POST("/api/user/vod_comment_list")
    Observable<HttpResult<CommentListResult>> movieCommentList(@Field("vod_id") String vod_id, @Field("user_id") String user_id, @Field("deviceid") String deviceid,@Field("page") String page,@Field("pageSize") String pageSize);

    /**
     * 提交影片评论
     * <p>
     * vod_id
     * user_id
     * deviceid
     * text
     */
    @FormUrlEncoded
    @POST("/api/user/vod_comment")
    Observable<HttpResult<JsonElement>> commentMovie(@Field("vod_id") String vod_id, @Field("user_id") String user_id, @Field("deviceid") String deviceid, @Field("text") String text);


    /**
     * 回复影片评论
     * <p>
     * vod_id
     * user_id
     * deviceid
     * comment_id
     * text
     */
    @FormUrlEncoded
    @POST("/api/user/vod_comment_reply")
    Observable<HttpResult<JsonElement>> replyComment(@Field("vod_id") String vod_id, @Field("user_id") String user_id, @Field("deviceid") String deviceid, @Field("comment_id") String comment_id, @Field("text") String text);

    /**
     * 举报影片评论
     * <p>
     * vod_id
     * user_id
     * deviceid
     * comment_id
     */
    @FormUrlEncoded
    @POST("/api/user/vod_comment_report")
    Observable<HttpResult<JsonElement>> reportComment(@Field("vod_id") String vod_id, @Field("user_id") String user_id, @Field("deviceid") String deviceid, @Field("comment_id") String comment_id);

    /**
     * 删除影片评论
     * <p>
     * vod_id
     * user_id
     * deviceid
     * comment_id
     */
    @FormUrlEncoded
    @POST("/api/user/vod_comment_delete")
    Observable<HttpResult<JsonElement>> deleteComment(@Field("vod_id") String vod_id, @Field("user_id") String user_id, @Field("deviceid") String deviceid, @Field("comment_id") String comment_id);

    /**
     * 点播源列表
     *
     * upload_user_id: 上传点播源用户的ID
     * page: 页码
     * pageSize: 分页大小
     */
    @FormUrlEncoded
    @POST("/api/user/vod_upload_list")
    Observable<HttpResult<SearchMovieResult>> searchMovieByUser(@Field("upload_user_id") String vod_upload_user_id,@Field("page") String page,@Field("pageSize") String pageSize);

    /**
     * 忘记密码
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/api/user/forget_password")
    Observable<HttpResult<JsonElement>> forgetPassword(@Body RequestBody routeBody);


    /**
     * 添加片单就是页内点击片子表示用户感兴趣
     *
     * <p>
     * user_id: 用户ID
     * deviceid: 设备ID
     * vod_name: 片子名称
     * vod_keyword: 关键词
     */
    @FormUrlEncoded
    @POST("/api/user/vod_newgain")
    Observable<HttpResult<JsonElement>> requestMovie(@Field("user_id") String user_id, @Field("deviceid") String deviceid, @Field("vod_name") String vod_name, @Field("vod_keyword") String vod_keyword);

    /**
     * 意见反馈
     *
     * <p>
     * question: 反馈的问题
     * text: 反馈的内容
     * qq: QQ 号
     * platform: 应用平台
     * deviceid: 设备ID
     */
    @FormUrlEncoded
    @POST("/api/user/feedback_upload")
    Observable<HttpResult<JsonElement>> feedback(@Field("question") String question, @Field("text") String text, @Field("qq") String qq, @Field("platform") String platform, @Field("deviceid") String deviceid, @Field("contact") String contact,@Field("version") String version,@Field("mobile_model") String mobile_model);


    /**
     * 用户切换手机设备登录登出
     */
    @POST("/api/user/logout_device")
    Observable<HttpResult<JsonElement>> logoutDevice();

    /**
     * 用户收藏影片
     * <p>
     * videoId: 视频ID
     */
    @FormUrlEncoded
    @POST("/api/user/favorites_index")
    Observable<HttpResult<JsonElement>> favor(@Field("videoId") long videoId);

    /**
     * 删除收藏影片
     *
     * <p>
     * videoId: 视频ID
     */
    @FormUrlEncoded
    @POST("/api/user/favorites_delete")
    Observable<HttpResult<JsonElement>> cancelFavor(@Field("videoId") long videoId);

    /**
     * 检查是否已收藏影片
     * <p>
     * videoId: 视频ID
     */
    @FormUrlEncoded
    @POST("/api/user/favorites_status")
    Observable<HttpResult<JsonElement>> favorState(@Field("videoId") long videoId);

    /**
     * Returns one page of favourites; page and size are ints that Retrofit writes as decimal text,
     * so page 2 with size 20 sends page=2&size=20 in the form body.
     */
    @FormUrlEncoded
    @POST("/api/user/favorites_list")
    Observable<HttpResult<FavorMovieResult>> favorList(@Field("page") int page, @Field("size") int size);


    /**
     * 用户登录
     * <p>
     * phone: 手机号
     * password: 密码
     */
    @FormUrlEncoded
    @POST("/api/user/login")
    Observable<HttpResult<JsonElement>> login(@Field("phone") String phone, @Field("password") String password);


    /***
     *
     * @param keyword 关键字搜索
     * @param appId appId
     * @param user_id 用户ID
     * @param page 页码
     * @param pageSize 分页大小
     */
    @POST("/api/video/search")
    @FormUrlEncoded
    Observable<HttpResult<SearchMovieResult>> searchMovie(@Field("appId") String appId,@Field("user_id") String user_id,@Field("keyword") String keyword,@Field("page") String page, @Field("pageSize") String pageSize);

    /***
     * 热播搜索
     * @param appId appId
     */
    @POST("/api/video/search_keyword_index")
    @FormUrlEncoded
    Observable<HttpResult<List<HotSearchBean>>> hotSearch(@Field("appId") String appId);

    /***
     * 联想搜索
     * @param appId appId
     * @param user_id user_id
     * @param keyword keyword
     */
    @POST("/api/video/search_auto")
    @FormUrlEncoded
    Observable<HttpResult<SearchMovieResult>> associateSearch(@Field("appId") String appId,@Field("user_id") String user_id,@Field("keyword")String keyword);

    /***
     * 记录点击的广告
     * @param imei 手机串号
     * @param androidID ANROID ID
     * @param vodId 影片Id
     * @param adKey 广告KEY
     * @param adId 广告Id
     */
    @POST("/index.php?s=/api-tongji-index")
    @FormUrlEncoded
    Observable<HttpResult<JsonElement>> adClick(@Field("imei")String imei,@Field("androidID") String androidID, @Field("vodId")String vodId,@Field("adKey")String adKey,@Field("adId")String adId);

    /**
     * This path lacks the leading slash, so Retrofit appends it to the base URL's path instead of
     * the host root. With a base URL whose path is only "/", both forms reach the same address.
     * The route itself travels in the s query parameter of index.php.
     */
    @POST("index.php?s=/api-discover_del-index")
    @FormUrlEncoded
    Observable<HttpResult<MovieAlbum>> exploreAlbumMovieList(@Field("albumId") long albumId);



    /**
     * Overloaded by recommendAlbumMovieList(long, String, String), which posts to a different
     * endpoint. Java picks the overload by argument count, so the one-argument call always hits
     * this index.php route.
     */
    @POST("/index.php?s=/api-recommend_det-index")
    @FormUrlEncoded
    Observable<HttpResult<MovieAlbum>> recommendAlbumMovieList(@Field("albumId") long albumId);


    /**
     * The data field is read as a JSON list with one MovieChannel per entry; only appId is sent,
     * as a form field.
     */
    @POST("/api/type_list_index/v2")
    @FormUrlEncoded
    Observable<HttpResult<List<MovieChannel>>> videoChannelsV2(@Field("appId") String appId);



    /***
     * 合集视频列表
     *
     * @param album_id 专辑ID
     */
    @POST("/index.php?s=/api-video_album-index")
    @FormUrlEncoded
    Observable<HttpResult<MovieAlbum>> albumMovieList(@Field("albumId") long album_id);


    @POST("/api/config")
    Observable<HttpResult<AppConf>> config();

    /**
     * Same call shape and AppConf result as config(), aimed at the v2 path, so a caller can switch
     * between them without changing its parsing.
     */
    @POST("/api/config/v2")
    Observable<HttpResult<AppConf>> configV2();

    /**
     * Nothing in the body names the user, so the balance depends on the user_id and api-token
     * headers, which BasicInterceptor adds only while logged in.
     */
    @POST("/api/user/coin_balance")
    Observable<HttpResult<GoldBalance>> coinBalance();

    /**
     * Annotation order does not matter to Retrofit; this call is form-encoded like favorList and
     * paged by the int fields page and size.
     */
    @POST("/api/user/coin_list")
    @FormUrlEncoded
    Observable<HttpResult<GoldListResult>> coinList(@Field("page") int page,@Field("size") int size);


    /*** home **/

    /***
     * 推荐合集
     *
     * @param type type
     */
    @POST("/api/home_rcmd")
    @FormUrlEncoded
    Observable<HttpResult<List<MovieAlbum>>> homeMovie(@Field("type") String type);


    /***
     * 获取广告
     * @param os os
     */
    @POST("/api/ad")
    @FormUrlEncoded
    Observable<HttpResult<List<Adver>>> ads(@Field("appid") String os);

    /***
     * 获取猜你喜欢
     * @param videoId 影片ID
     */
    @POST("/api/video/suggest")
    @FormUrlEncoded
    Observable<HttpResult<List<Movie>>> videoSuggest(@Field("videoId") String videoId);

    /***
     * 提交错误信息
     * @param appId appid
     * @param user_id 用户ID
     * @param video_id videoId
     * @param title 标题
     * @param pay_time 缓冲时间
     */
    @POST("/api/video/error")
    @FormUrlEncoded
    Observable<HttpResult<JsonElement>> videoError(@Field("appId") String appId, @Field("user_id") String user_id, @Field("video_id") String video_id, @Field("title") String title, @Field("pay_time") String pay_time);


    /**
     * Parses data as a list of the nested SearchHistoryHotBean.HotResult type; like config(), it
     * sends an empty body.
     */
    @POST("/index.php?s=/api-search_keyword-index")
    Observable<HttpResult<List<SearchHistoryHotBean.HotResult>>> videoKeywords();


    /**
     * Parameterless list call; the caller's identity comes only from the headers.
     */
    @POST("/api/redeem_list")
    Observable<HttpResult<List<ShopCenterBean>>> exchangeList();

    /*** home **/

    /*** player **/

    /***
     * @param sub_id sub_id
     */
    @POST("/api/video/sub_url")
    @FormUrlEncoded
    Observable<HttpResult<VideoPlay>> getMoviePlayUrl(@Field("sub_id")long sub_id);

    /***
     * 获取下载剧集播放地址
     * @param sub_id sub_id
     */
    @POST("/api/video/sub_download")
    @FormUrlEncoded
    Observable<HttpResult<VideoPlay>> getMovieDownloadPlayInfo(@Field("sub_id")long sub_id);

    /**
     * Same videoId field and VideoDetail result as getMovieNewV2; only the path differs, so the
     * caller chooses which server route builds the detail.
     */
    @POST("/api/video/detail")
    @FormUrlEncoded
    Observable<HttpResult<VideoDetail>> getMovieNew(@Field("videoId") long videoId);

    /**
     * The v2 detail route takes the same long videoId as getMovieNew, and its response is parsed
     * into the same VideoDetail type.
     */
    @POST("/api/video/detail_v2")
    @FormUrlEncoded
    Observable<HttpResult<VideoDetail>> getMovieNewV2(@Field("videoId") long videoId);


    /*** player **/

    /*** explore **/


    @POST("/api/home_slide")
    @FormUrlEncoded
    Observable<HttpResult<List<HomeBanner>>> exploreBanner(@Field("appid") String os, @Field("adkey")String adkey);



    /**
     * Identical to exploreBanner in path, fields and result; the form field appid takes the value
     * of the parameter named os.
     */
    @POST("/api/home_slide")
    @FormUrlEncoded
    Observable<HttpResult<List<HomeBanner>>> homeBanner(@Field("appid") String os, @Field("adkey")String adkey);

    /**
     * Shares /api/home_rcmd with homeMovie but also sends appkey, page and pageSize, and it reads
     * data as one ExploreResult object rather than a list of MovieAlbum. Each caller must
     * therefore use the method whose result shape matches the response it expects.
     */
    @FormUrlEncoded
    @POST("/api/home_rcmd")
    Observable<HttpResult<ExploreResult>> exploreMovieNew(@Field("type") String type,@Field("appkey") String appkey,@Field("page") String page,@Field("pageSize") String pagesize);

    /*** explore **/

    /*** movies **/

    /***
     * 获取视频信息
     *
     * @param vodType vodType
     * @param vodSubType vodSubType
     * @param vodArea vodArea
     * @param vodYear 年份
     * @param vodSort 排序
     * @param vodTag vodTag
     * @param page page
     */
    @POST("/api/video/list")
    @FormUrlEncoded
    Observable<HttpResult<CategoryVideoList>> getVideoListByCategory(@Field("vodType") String vodType,@Field("vodSubType") String vodSubType,
                                                            @Field("vodArea") String vodArea,@Field("vodYear") String vodYear,
                                                            @Field("vodSort") String vodSort,@Field("vodTag") String vodTag,@Field("page") String page,@Field("pageSize") String pageSize);

    /**
     * 推荐合集
     */
    @FormUrlEncoded
    @POST("/api/home_rcmd_list")
    Observable<HttpResult<MovieAlbum>> recommendAlbumMovieList(@Field("albumId") long album_id,@Field("page") String page,@Field("pageSize") String pageSize);





    /*** movies **/

    @POST("/api/version")
    @FormUrlEncoded
    Observable<HttpResult<UpgradeInfo>> appcheck(@Field("appid") String appid);

    /**
     * Sign-in call with no body fields; the server can tell who the user is only from the
     * interceptor's login headers.
     */
    @POST("/api/user/sign")
    Observable<HttpResult<JsonElement>> sign();

    /**
     * Returns the task list as List<MissionBean>; like the other parameterless calls, it is not
     * form-encoded.
     */
    @POST("/api/task_list")
    Observable<HttpResult<List<MissionBean>>> taskList();

    /**
     * taskType is sent as decimal text, e.g. taskType=3 for 3, and the result data is left as a
     * raw JsonElement for the caller to read.
     */
    @FormUrlEncoded
    @POST("/api/user/coin_report")
    Observable<HttpResult<JsonElement>> shareReport(@Field("taskType") int taskType);

    /***
     * 获取用户信息
     * @param deviceid deviceid
     */
    @POST("/api/user/index")
    @FormUrlEncoded
    Observable<HttpResult<User>> getUserInfo(@Field("deviceid") String deviceid);


    /**
     * Invited users come back as a list of InviteListBean, selected only by the login headers.
     */
    @POST("/api/user/invited_list")
    Observable<HttpResult<List<InviteListBean>>> inviteList();


    /**
     * 用户注册
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/api/user/register")
    Observable<HttpResult<JsonElement>> register(@Body RequestBody routeBody);


    /**
     * 输入邀请码
     * <p>
     * code: 邀请码
     */
    @FormUrlEncoded
    @POST("/api/user/inputInviteCode")
    Observable<HttpResult<JsonElement>> inputInviteCode(@Field("code") String code);


    /**
     * VIP套餐购买
     * service_id: 对应套餐ID
     * user_id: 用户
     */
    @FormUrlEncoded
    @POST("/api/user/duy_vip")
    Observable<HttpResult<VipDomain>> buyVip(@Field("service_id") String service_id, @Field("user_id") String userId);

}
