/*
 * Declares the callbacks a live notice screen implements to receive fetched and selected
 * questions, and the result of saving a question.
 */
package com.quamemex.fq.Contract;

import com.quamemex.fq.base.IBaseView;
import com.quamemex.fq.bean.LiveAskRtn;

interface ILiveNoticeView extends IBaseView {

    void getQuestionsSuccess(LiveAskRtn liveAskRtn);
    void getQuestionsFail(String msg);

    void getSelectQuestionsSuccess(LiveAskRtn liveAskRtn);
    void getSelectQuestionsFail(String msg);

    /**
     * Gets an untyped result and has no failure counterpart.
     */
    void saveQuestionSuccess(Object obj);
}
