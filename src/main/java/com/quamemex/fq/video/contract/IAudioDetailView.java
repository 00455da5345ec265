/*
 * Callbacks through which results reach the audio detail screen: course info loaded (plain or
 * after login), needSingFail or needSingAgreement with an AgreementBean, an opened course and a
 * saved CustomNoteBean.
 */
package com.quamemex.fq.video.contract;

import com.quamemex.fq.base.IBaseView;
import com.quamemex.fq.bean.AgreementBean;
import com.quamemex.fq.bean.CourseInfoBean;
import com.quamemex.fq.bean.CustomNoteBean;

public interface IAudioDetailView extends IBaseView {

    void showCourseInfoSuccess(CourseInfoBean bean);

    void showCourseInfoSuccessAfterLogin(CourseInfoBean bean);

    void needSingFail();

    void needSingAgreement(AgreementBean bean);

    void openOpenCourseSuccess();

    void saveSelfNoteCategorySuccess(CustomNoteBean bean);
}
