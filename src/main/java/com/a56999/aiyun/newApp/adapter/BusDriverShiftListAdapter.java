/*
 * Lists a driver's shifts. Each row binds one list item, and a click requests that line's shift
 * details for the user id in Utils.USER_ID. The request goes through the adapter's MeShiftModel.
 * Every load state reported to the BaseLoadListener is forwarded to the ItemNavigator given by the
 * caller, which decides how loading, success, failure and errors are shown.
 */
package com.a56999.aiyun.newApp.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.a56999.aiyun.Beans.AiYunBeanBusDriverShiftList;
import com.a56999.aiyun.Beans.AiYunBeanShift;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.databinding.BusDriverShiftListItemBinding;
import com.a56999.aiyun.newApp.base.BaseAdapter;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.base.BaseViewHolder;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.model.MeShiftModel;
import com.a56999.aiyun.newApp.viewmodel.ItemNavigator;

import java.util.HashMap;

public class BusDriverShiftListAdapter extends BaseAdapter<AiYunBeanBusDriverShiftList, BaseViewHolder<BusDriverShiftListItemBinding>> {
    /**
     * Public, and one instance is shared by every row's click handler.
     */
    public MeShiftModel model=new MeShiftModel();
    /**
     * Receives every load callback and is called without a null check, so it must be set before
     * any row is clicked.
     */
    private ItemNavigator itemNavigator;

    public BusDriverShiftListAdapter(Context context, ItemNavigator myNavigator) {
        super(context);
        this.itemNavigator=myNavigator;
    }

    @Override
    public BaseViewHolder<BusDriverShiftListItemBinding> onCreateVH(ViewGroup parent, int viewType) {
        // Inflates without attaching; the holder wraps the binding so onBindVH can reach it again.
        BusDriverShiftListItemBinding binding = DataBindingUtil.inflate(mInflater, R.layout.bus_driver_shift_list_item, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindVH(BaseViewHolder<BusDriverShiftListItemBinding> viewHolder, int position) {
        // Final so the listener created below captures this row's item; each bind replaces the
        // listener, so a recycled row acts on its new item.
        final AiYunBeanBusDriverShiftList item = mList.get(position);
        // Binds the item under variable id 44; the boolean result, false if the layout declares no
        // such id, is ignored.
        viewHolder.getBinding().setVariable(44,item);
        //绑定数据后会在下一次Layout阶段更新Layout，此次方法之后立即更新，防止闪烁
        viewHolder.getBinding().executePendingBindings();
        viewHolder.getBinding().llItem.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The request sends two parameters: the item's line id and the user id from
                // Utils.USER_ID.
                HashMap<String,Object> params=new HashMap<>();
                params.put("line_id",item.getLine_id());
                params.put("user_id", Utils.USER_ID);
                model.getMeShiftDetailInfo(params, new BaseLoadListener<AiYunBeanShift>() {
                    @Override
                    public void loadStatusSuccess(AiYunBeanShift mData, String mBean) {
                        // Logs the response and its follow_user value at error level under tag
                        // TAG, then passes the data on.
                        Log.e("TAG", "loadStatusSuccess: "+mData.toString() );
                        Log.e("TAG", "loadStatusSuccess: "+mData.getFollow_user() );
                        Log.e("TAG", "loadStatusSuccess: "+mData.getFollow_user().toString() );
                        itemNavigator.showItemLoadSuccessView(mData);
                    }

                    @Override
                    public void loadStatusFail(String Failure) {
                        itemNavigator.showItemLoadFailView(Failure);
                    }

                    @Override
                    public void loadFailure(String Failure) {
                        // The failure text is dropped; the navigator only shows its generic error
                        // view.
                        itemNavigator.showErrorView();
                    }

                    @Override
                    public void loadStart() {
                        // loadStart shows the loading view and loadComplete hides it; the model
                        // decides when each is called.
                        itemNavigator.showItemLoadingView();
                    }

                    @Override
                    public void loadComplete() {
                        itemNavigator.hideLoadingView();
                    }
                });
            }
        });
    }
}
