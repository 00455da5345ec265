package com.quamemex.fq.http;

import com.quamemex.fq.base.BaseResponse;
import com.quamemex.fq.bean.AppConfigBean;
import com.quamemex.fq.bean.ChatCustomerServicedIdBean;
import com.quamemex.fq.bean.LearnListBean;
import com.quamemex.fq.bean.UserInfoBean;
import com.aliyun.player.source.VidSts;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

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

    @GET("api/download/sts")
    Observable<BaseResponse<VidSts>> getDownloadSts(@Query("categoryId") String categoryId, @Query("vodId") String vodId);
}
