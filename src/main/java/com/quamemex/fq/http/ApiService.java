/*
 * Declares the study back end's endpoints for Retrofit: each method maps to a path under the base
 * URL and returns an RxJava Observable of the server's BaseResponse envelope, decoded by Gson.
 * Nothing runs until a caller subscribes, so callers pick the threads with subscribeOn and
 * observeOn.
 */
package com.quamemex.fq.http;

import com.quamemex.fq.base.BaseResponse;
import com.quamemex.fq.bean.AgreementByCourseIdBean;
import com.quamemex.fq.bean.AddressBean;
import com.quamemex.fq.bean.AppConfigBean;
import com.quamemex.fq.bean.GoodsShareBean;
import com.quamemex.fq.bean.LiveChatRoomInfo;
import com.quamemex.fq.bean.LiveRoomInfo;
import com.quamemex.fq.bean.VideoProgressBean;
import com.quamemex.fq.bean.ChatCustomerServicedIdBean;
import com.quamemex.fq.bean.LearnListBean;
import com.quamemex.fq.bean.SignBean;
import com.quamemex.fq.bean.UserInfoBean;
import com.aliyun.player.source.VidSts;
import com.quamemex.fq.ui.user.beans.InvoiceDetailBean;
import com.quamemex.fq.ui.user.beans.MyOrderOuter;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The study API; the session's cert goes in a header (RetrofitServiceManager).
 */
public interface ApiService {
    @GET("api/learn/records")
    Observable<BaseResponse<List<LearnListBean>>> getLearnRecords();

    @GET("api/app/config")
    Observable<BaseResponse<List<AppConfigBean>>> getAppConfig();

    @GET("api/user/info")
    Observable<BaseResponse<UserInfoBean>> getUserInfo();

    @GET("api/service/customer")
    Observable<BaseResponse<ChatCustomerServicedIdBean>> getCustomerService();

    /**
     * Returns the Aliyun player's VidSts credentials for one video of the given category.
     */
    @GET("api/download/sts")
    Observable<BaseResponse<VidSts>> getDownloadSts(@Query("categoryId") String categoryId, @Query("vodId") String vodId);

    /**
     * Each map entry is sent as one query parameter, so the caller decides the keys.
     */
    @GET("api/live/room")
    Observable<BaseResponse<LiveRoomInfo>> getLiveRoomInfo(@QueryMap Map<String, String> query);

    @GET("api/live/chatroom")
    Observable<BaseResponse<LiveChatRoomInfo>> getChatRoomInfo(@QueryMap Map<String, String> query);

    @GET("api/agreement/course")
    Observable<BaseResponse<List<AgreementByCourseIdBean>>> getAgreementByCourseId(@Query("courseId") String courseId);

    /**
     * A POST with the course id in the query string and no body.
     */
    @POST("api/agreement/sign")
    Observable<BaseResponse<Object>> signAgreement(@Query("courseId") String courseId);

    @GET("api/live/share")
    Observable<BaseResponse<GoodsShareBean>> getShareGoodInfo(@Query("courseId") String courseId);

    @POST("api/share/success")
    Observable<BaseResponse<Object>> shareSuccess(@Query("courseId") String courseId);

    /**
     * The time goes in the query string, and Gson serialises the progress bean as the JSON body.
     */
    @POST("api/video/progress")
    Observable<BaseResponse<Object>> saveVideoProgress(@Query("time") int time, @Body VideoProgressBean progress);
    /** Type 0 is every order; page counts from 1. */
    @GET("api/order/list")
    Observable<BaseResponse<List<MyOrderOuter>>> getOrders(@Query("type") int type, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/invoice/detail")
    Observable<BaseResponse<InvoiceDetailBean>> getInvoiceDetail(@Query("invoiceNo") String invoiceNo);

    /**
     * Each map entry becomes one field of a url-encoded form body.
     */
    @FormUrlEncoded
    @POST("api/invoice/address")
    Observable<BaseResponse<Object>> updateInvoiceAddress(@FieldMap Map<String, String> params);

    @GET("api/address/list")
    Observable<BaseResponse<List<AddressBean>>> getAddresses();

    /**
     * Takes the same courseId query as getAgreementByCourseId but uses a different path and
     * returns a SignBean instead of the agreement list.
     */
    @GET("api/agreement/signature")
    Observable<BaseResponse<SignBean>> getAgreementSign(@Query("courseId") String courseId);
}
