package com.quamemex.fq.http;

import com.quamemex.fq.base.BaseResponse;
import com.quamemex.fq.bean.AddressBean;
import com.quamemex.fq.bean.AppConfigBean;
import com.quamemex.fq.bean.ChatCustomerServicedIdBean;
import com.quamemex.fq.bean.LearnListBean;
import com.quamemex.fq.bean.SignBean;
import com.quamemex.fq.bean.UserInfoBean;
import com.quamemex.fq.ui.user.beans.InvoiceDetailBean;
import com.quamemex.fq.ui.user.beans.MyOrderOuter;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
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

    /** Type 0 is every order; page counts from 1. */
    @GET("api/order/list")
    Observable<BaseResponse<List<MyOrderOuter>>> getOrders(@Query("type") int type, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/invoice/detail")
    Observable<BaseResponse<InvoiceDetailBean>> getInvoiceDetail(@Query("invoiceNo") String invoiceNo);

    @FormUrlEncoded
    @POST("api/invoice/address")
    Observable<BaseResponse<Object>> updateInvoiceAddress(@FieldMap Map<String, String> params);

    @GET("api/address/list")
    Observable<BaseResponse<List<AddressBean>>> getAddresses();

    @GET("api/agreement/sign")
    Observable<BaseResponse<SignBean>> getAgreementByCourseId(@Query("courseId") String courseId);
}
