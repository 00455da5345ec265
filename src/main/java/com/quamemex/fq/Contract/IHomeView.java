/*
 * Declares the callbacks a home screen implements for banners, new and recommended courses, open
 * courses, system messages, activities, information and visitor saving. Most requests report only
 * success, while visitor saving also reports failure.
 */
package com.quamemex.fq.Contract;

import com.quamemex.fq.base.IBaseView;
import com.quamemex.fq.bean.ActivityBean;
import com.quamemex.fq.bean.CourseInfoBean;
import com.quamemex.fq.bean.HomeBannerBean;
import com.quamemex.fq.bean.HomeCourseBean;
import com.quamemex.fq.bean.HomeNewCouseData;
import com.quamemex.fq.bean.InformationBean;
import com.quamemex.fq.bean.SystemBean;
import com.quamemex.fq.bean.VisitorBean;

import java.util.List;

interface IHomeView extends IBaseView {
    /**
     * Has no arguments, so it signals only that loading finished, not which requests succeeded.
     */
    void loadComplete();

    void getHomeBannerSuccess(List<HomeBannerBean> homeBannerBeans);

    void getHomRecommedNewCourseSuccess(HomeNewCouseData courseData);

    void getHomeNewCourseSuccess(HomeNewCouseData data);
    void getOpenCoursesSuccess(List<HomeCourseBean> homeCourseBean);
    /**
     * Reports opening a course as a message string instead of a bean.
     */
    void openOpenCourseSuccess(String msg);

    void saveVisiorSuccess(VisitorBean visitorBean);

    void saveVisiorFailed(String s);

    void showHomeSystemMessageSuccess(SystemBean systemBean);

    void getHomeActivitySuccess(ActivityBean data);

    void getMessageSuccess(InformationBean informationBean);

    void showCourseInfoSuccess(CourseInfoBean bean);
}
