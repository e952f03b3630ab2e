/*
 * Lists a manager's employees and loads one employee's details, keyed by employee_id, when a row
 * is clicked. The adapter's own EmployeeModel sends the request. Each load state it reports is
 * forwarded to the ItemNavigator given at construction, which handles all on-screen feedback.
 */
package com.a56999.aiyun.newApp.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.a56999.aiyun.Beans.AiYunBeanBusEmployee;
import com.a56999.aiyun.Beans.AiYunBeanManagerEmployeesList;
import com.a56999.aiyun.R;
import com.a56999.aiyun.databinding.ManagerEmployessListItemBinding;
import com.a56999.aiyun.newApp.base.BaseAdapter;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.base.BaseViewHolder;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.model.EmployeeModel;
import com.a56999.aiyun.newApp.viewmodel.ItemNavigator;

import java.util.HashMap;

public class ManagerEmployeesListAdapter extends BaseAdapter<AiYunBeanManagerEmployeesList, BaseViewHolder<ManagerEmployessListItemBinding>> {
    /**
     * One private instance, used only by this adapter's row click handlers.
     */
    private EmployeeModel model = new EmployeeModel();
    /**
     * Used in every callback without a null check, so the constructor argument must be non-null.
     */
    private ItemNavigator itemNavigator;

    public ManagerEmployeesListAdapter(Context context, ItemNavigator itemNavigator) {
        super(context);
        this.itemNavigator=itemNavigator;
    }

    @Override
    public BaseViewHolder<ManagerEmployessListItemBinding> onCreateVH(ViewGroup parent, int viewType) {
        ManagerEmployessListItemBinding binding = DataBindingUtil.inflate(mInflater, R.layout.manager_employess_list_item, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindVH(BaseViewHolder<ManagerEmployessListItemBinding> viewHolder, int position) {
        // Final so the click listener keeps this row's entry; rebinding a recycled row sets a new
        // listener.
        final AiYunBeanManagerEmployeesList aiYunBeanManagerEmployeesList = mList.get(position);
        // Binds the entry under variable id 10; the boolean result is not checked.
        viewHolder.getBinding().setVariable(10, aiYunBeanManagerEmployeesList);
        //绑定数据后会在下一次Layout阶段更新Layout，此次方法之后立即更新，防止闪烁
        viewHolder.getBinding().executePendingBindings();
        viewHolder.getBinding().llItem.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                HashMap<String,Object> param=new HashMap<>();
                // employee_id is the only request parameter.
                param.put("employee_id",aiYunBeanManagerEmployeesList.getEmployee_id());
                model.getEmployeeInfo(param, new BaseLoadListener<AiYunBeanBusEmployee>() {
                    @Override
                    public void loadStatusSuccess(AiYunBeanBusEmployee mData, String mBean) {
                        // Passes the loaded AiYunBeanBusEmployee on unchanged.
                        itemNavigator.showItemLoadSuccessView(mData);
                    }

                    @Override
                    public void loadStatusFail(String Failure) {
                        // A failure status reported by the model reaches the navigator with its
                        // message.
                        itemNavigator.showItemLoadFailView(Failure);
                    }

                    @Override
                    public void loadFailure(String Failure) {
                        // This failure's text is dropped; only the generic error view is shown.
                        itemNavigator.showErrorView();
                    }

                    @Override
                    public void loadStart() {
                        itemNavigator.showItemLoadingView();
                    }

                    @Override
                    public void loadComplete() {
                        // Hides the loading view that loadStart showed; the order of the two calls
                        // is left to the model.
                        itemNavigator.hideLoadingView();
                    }
                });
            }
        });
    }
}
