/*
 * Narrower view contract holding only the needSingFail and needSingAgreement callbacks.
 */
package com.quamemex.fq.video.contract;

import com.quamemex.fq.base.IBaseView;
import com.quamemex.fq.bean.AgreementBean;

public interface IBigAudioView extends IBaseView {

    void needSingFail();

    void needSingAgreement(AgreementBean bean);
}
