/*
 * Fetches car types through CommonModel and forwards each callback to the navigator passed in that
 * call, not to one stored in a field. Because of this, one instance can report to whichever screen
 * asks. Start and complete map to the loading views, and a status failure passes its message on.
 */
package com.a56999.aiyun.newApp.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.a56999.aiyun.Beans.AiYunBeanCarType;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.model.CommonModel;

import java.util.List;

public class CommonViewModel extends ViewModel {

    private CommonModel model = new CommonModel();

    public void getCarsType(final CommonNavigator navigator) {
        model.getCarsType(new BaseLoadListener<List<AiYunBeanCarType>>() {
            @Override
            public void loadStatusSuccess(List<AiYunBeanCarType> data, String extra) {
                navigator.showGetCarTypeResultView(data);
            }

            @Override
            public void loadStatusFail(String msg) {
                navigator.showGetCarFailView(msg);
            }

            @Override
            public void loadFailure(String message) {
                // The failure message is dropped here; only the error view is shown.
                navigator.showErrorView();

            }

            @Override
            public void loadStart() {
                navigator.showLoadingView();
            }

            @Override
            public void loadComplete() {
                navigator.hideLoadingView();
            }
        });
    }
}
