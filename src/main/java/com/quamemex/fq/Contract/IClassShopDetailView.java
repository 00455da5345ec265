/*
 * Declares the callbacks a course or class detail screen implements to receive the results of its
 * requests: goods detail, cart, follow, coupons, group-buy lists, customer service ids, course and
 * teacher info, visitor records, free orders and study info. Most requests get only a success
 * callback, while customer service id, course detail and visitor saving also have a failure
 * callback carrying a message string. The course loading show and hide callbacks come as a pair,
 * so a screen that implements one should also implement the other.
 */
package com.quamemex.fq.Contract;

import com.quamemex.fq.base.IBaseView;
import com.quamemex.fq.bean.BuyCarBean;
import com.quamemex.fq.bean.ChatCustomerServicedIdBean;
import com.quamemex.fq.bean.CommonBean;
import com.quamemex.fq.bean.CourseInfoBean;
import com.quamemex.fq.bean.DiscountListBean;
import com.quamemex.fq.bean.EntityShopDetailBean;
import com.quamemex.fq.bean.GetCourseDetailBean;
import com.quamemex.fq.bean.LearnBean;
import com.quamemex.fq.bean.PinTFoundListBean;
import com.quamemex.fq.bean.TeacherIntroduceBean;
import com.quamemex.fq.bean.UserFollowBean;
import com.quamemex.fq.bean.VisitorBean;
import com.quamemex.fq.bean.WxServiceBean;
import com.quamemex.fq.ui.user.beans.CreateOrderBean;

import java.util.List;

interface IClassShopDetailView extends IBaseView{

    void getGoodsDetailSuccess(EntityShopDetailBean data);

    void addShopCarSuccess();

    void myShopCarData(List<BuyCarBean> data);

    void userFollowBindSuccess(UserFollowBean data);

    void userFollowCancelSuccess();

    void userReceiveCouponsSuccess();

    void getUserCouponsReceiveSuccess(DiscountListBean data);

    void getPingTFoundList(List<PinTFoundListBean> data);

    void getKeFuIdSuccess(ChatCustomerServicedIdBean data);

    void getKeFuIdFailed(String msg);

    void getPingTIsBuy(CommonBean data);

    void showCourseLoading();

    void hideCourseLoading();

    /**
     * The courseType argument comes with the course info, so one screen can render several course
     * kinds.
     */
    void showCourseInfoSuccess(CourseInfoBean courseInfoBean,int courseType);

    void showTeacherInfoSuccess(List<TeacherIntroduceBean> list);

    void getCourseDetailSuccess(GetCourseDetailBean getCourseDetailBean,int courseType);

    void getCourseDetailFailed(String msg);

    /**
     * The result arrives as a message string rather than a bean, so implementers must read the
     * open state from the text.
     */
    void getStudyIsOpen(String msg);

    void getTestIsOpen(String msg);

    /**
     * Teacher ids arrive as plain strings, in separate lists for study and for test.
     */
    void getStudyTeacherIds(List<String> list);

    void getTestTeacherIds(List<String> list);

    void saveVisiorSuccess(VisitorBean visitorBean);

    void saveVisiorFailed(String msg);

    void createFreeOrderSuccess(CreateOrderBean createOrderBean);

    void showWXServiceInfo(WxServiceBean data);

    void showStudyInfoSuccess(LearnBean learnBean);
}
