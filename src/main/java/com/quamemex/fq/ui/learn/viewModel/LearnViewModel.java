/*
 * Loads the learn tab's records and the customer-service chat through the shared API service and
 * publishes each outcome on LiveData for the screen to observe. Records go to recordsLiveData, and
 * any failure to load them sets statusLiveData to 1. The service lookup answers on
 * serviceLiveData, with null on a network error.
 */
package com.quamemex.fq.ui.learn.viewModel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.quamemex.fq.base.BaseResponse;
import com.quamemex.fq.base.model.BaseCommViewModel;
import com.quamemex.fq.bean.ChatCustomerServicedIdBean;
import com.quamemex.fq.bean.LearnListBean;
import com.quamemex.fq.http.ApiService;

import java.util.List;

/**
 * Learning records and the customer-service contact of the learn tab.
 */
public class LearnViewModel extends BaseCommViewModel {
    public MutableLiveData<List<LearnListBean>> recordsLiveData = new MutableLiveData<>();
    /** The service chat to open; null means call the service phone instead. */
    public MutableLiveData<ChatCustomerServicedIdBean> serviceLiveData = new MutableLiveData<>();
    /** 1 = the records could not be loaded. */
    public MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();

    public LearnViewModel(Application application) {
        super(application);
    }

    public void getLearnCourse() {
        addSubscribe(getApiService(ApiService.class).getLearnRecords().compose(schedulersTransformer()).subscribe(o -> {
            // The subscriber receives the reply as an Object, so it is cast back to the response
            // type the call returns.
            BaseResponse<List<LearnListBean>> response = (BaseResponse<List<LearnListBean>>) o;
            // The loading view is hidden on success, refusal and error alike, before anything is
            // published.
            hideLoadingView();
            if (response.isSuccess()) {
                // Observers get whatever data came back, null included.
                recordsLiveData.setValue(response.getData());
            } else {
                statusLiveData.setValue(1);
            }
        }, e -> {
            hideLoadingView();
            statusLiveData.setValue(1);
        }));
    }

    public void contactService() {
        addSubscribe(getApiService(ApiService.class).getCustomerService().compose(schedulersTransformer()).subscribe(o -> {
            BaseResponse<ChatCustomerServicedIdBean> response = (BaseResponse<ChatCustomerServicedIdBean>) o;
            // Publishes the data whatever the success flag says. A reply without data therefore
            // arrives as null, the same as a network error.
            serviceLiveData.setValue(response.getData());
        }, e -> serviceLiveData.setValue(null)));
    }
}
