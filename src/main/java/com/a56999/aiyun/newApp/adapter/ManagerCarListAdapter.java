/*
 * Lists a manager's vehicles. Each row binds one car entry, and a click asks BusListModel for that
 * car's details by cars_id. The request's load states are passed one-to-one to the caller's
 * ItemNavigator, so the screen behind it handles all loading, success and error display.
 */
package com.a56999.aiyun.newApp.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.a56999.aiyun.Beans.AiYunBeanBus;
import com.a56999.aiyun.Beans.AiYunBeanManagerCarList;
import com.a56999.aiyun.R;
import com.a56999.aiyun.databinding.ManagerCarListItemBinding;
import com.a56999.aiyun.newApp.base.BaseAdapter;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.base.BaseViewHolder;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.model.BusListModel;
import com.a56999.aiyun.newApp.viewmodel.ItemNavigator;

import java.util.HashMap;

public class ManagerCarListAdapter extends BaseAdapter<AiYunBeanManagerCarList, BaseViewHolder<ManagerCarListItemBinding>> {
    /**
     * Public, and shared by every row's click handler.
     */
    public BusListModel model=new BusListModel();
    /**
     * Called without a null check in every callback, so it must be non-null before a row is
     * clicked.
     */
    private ItemNavigator itemNavigator;
    public ManagerCarListAdapter(Context context, ItemNavigator myNavigator) {
        super(context);
        this.itemNavigator=myNavigator;
    }

    @Override
    public BaseViewHolder<ManagerCarListItemBinding> onCreateVH(ViewGroup parent, int viewType) {
        ManagerCarListItemBinding binding = DataBindingUtil.inflate(mInflater, R.layout.manager_car_list_item, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindVH(BaseViewHolder<ManagerCarListItemBinding> viewHolder, int position) {
        // Final so the listener captures this position's item; rebinding a recycled row installs a
        // new listener.
        final AiYunBeanManagerCarList item = mList.get(position);
        // Binds under variable id 2; the boolean result is not checked.
        viewHolder.getBinding().setVariable(2,item);
        //绑定数据后会在下一次Layout阶段更新Layout，此次方法之后立即更新，防止闪烁
        viewHolder.getBinding().executePendingBindings();
        viewHolder.getBinding().llItem.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                HashMap<String,Object> param=new HashMap<>();
                // cars_id is the only request parameter.
                param.put("cars_id",item.getCars_id());
                model.getCarsInfo(param, new BaseLoadListener<AiYunBeanBus>() {
                    @Override
                    public void loadStatusSuccess(AiYunBeanBus mData, String mBean) {
                        // Hands the loaded AiYunBeanBus on unchanged.
                        itemNavigator.showItemLoadSuccessView(mData);
                    }

                    @Override
                    public void loadStatusFail(String Failure) {
                        itemNavigator.showItemLoadFailView(Failure);
                    }

                    @Override
                    public void loadFailure(String Failure) {
                        // The failure text is dropped; only the generic error view is shown.
                        itemNavigator.showErrorView();
                    }

                    @Override
                    public void loadStart() {
                        itemNavigator.showItemLoadingView();
                    }

                    @Override
                    public void loadComplete() {
                        // Hides the loading view that loadStart showed; the model decides when
                        // each callback runs.
                        itemNavigator.hideLoadingView();
                    }
                });
            }
        });

    }
}
