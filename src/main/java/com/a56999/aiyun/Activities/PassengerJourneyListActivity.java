/*
 * Lists the signed-in driver's current passenger orders, fetched from
 * "DriverV2/getNowDriverOrder", and lets the driver call or cancel each one. onStart fetches on
 * every start. The first successful fetch builds the adapter, and later fetches refill the same
 * list and notify it. A call first posts a dial record, and only a status of 1 shows the confirm
 * dialog that dials. Cancelling through the reason fragment, or an "OrderCancel" socket message,
 * finishes with result -1 and a refreshOrClose extra chosen from the list size. The socket
 * listener is added in onCreate and removed in onDestroy.
 */
package com.a56999.aiyun.Activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.a56999.aiyun.Adapters.PassengerJourneyRecyclerViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanCancelReason;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanPassengerInfo;
import com.a56999.aiyun.Fragments.CancelOrderReasonFragment;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.AiYunWebSocket;
import com.a56999.aiyun.Utils.Utils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PassengerJourneyListActivity extends BaseActivity {
    private static final String TAG = "PassengerJourneyListActivity";
    private RecyclerView mRecyclerView;
    /**
     * The adapter receives this same list object, so later fetches must change it in place;
     * assigning a new list would leave the adapter showing stale rows.
     */
    private List mPassengers;
    private PassengerJourneyRecyclerViewAdapter mAdapter;
    /**
     * Stays "express" unless the "work_type" extra is present; it is sent as dial_type with every
     * call record.
     */
    private String mWorkType = "express";
    /**
     * Kept as a field so onDestroy can remove exactly the instance that initListeners added.
     */
    private WebSocketAdapter mSocketListener;


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_passenger_journey_list );

        Toolbar toolbar = (Toolbar) findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        mRecyclerView = (RecyclerView) findViewById( R.id.list );

        // Any non-null extra replaces the default, including an empty string.
        if ( getIntent().getStringExtra( "work_type" ) != null ) {
            mWorkType = getIntent().getStringExtra( "work_type" );
        }
        // Registered before any data arrives, which is why the socket handler allows mPassengers
        // to still be null.
        initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so the list is fetched again when the driver
        // comes back, for example after the dialer.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in initListeners so the shared socket no longer holds this
        // activity's listener.
        AiYunWebSocket.getInstance().removeListener( mSocketListener );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // Handle item selection
        switch ( item.getItemId() ) {
            // Handles the Up arrow enabled in onCreate, then still passes the item to super.
            case android.R.id.home:
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected( item );
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        // Prefers the in-memory Utils.USER_ID and falls back to the stored "user_id" preference;
        // onCall and cancelOrder use the same fallback.
        String usert_id = Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference( this, "user_id" );
        params.put( "user_id", usert_id );
        AiYunHttpManager.getInstance().post( "DriverV2/getNowDriverOrder", params,
                new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    @Override
                    public void onBeforeRequest( Request request ) {

                    }

                    @Override
                    public void onFailure( Call call, IOException e ) {

                    }

                    @Override
                    public void onSuccess( Response response, AiYunBeanCommonHttpResult bean, Gson gson ) {
                        Log.e( "TAG", "onSuccess: " + bean );
                        if ( bean.getStatus() == 1 ) {
                            // mPassengers is set on the first successful fetch and its contents are
                            // replaced on later ones. The size checks in cancelOrder and the socket
                            // listener read this field.
                            List fetched = gson.fromJson( bean.getData().toString(), new TypeToken<List<AiYunBeanPassengerInfo>>() {
                            }.getType() );
                            if ( mPassengers == null ) {
                                mPassengers = fetched;
                            } else {
                                mPassengers.clear();
                                mPassengers.addAll( fetched );
                            }
                            // The adapter, layout manager and decoration are set up once. Repeat
                            // fetches only notify, so decorations are not stacked and the scroll
                            // state is kept.
                            if ( mAdapter == null ) {
                                mAdapter = new PassengerJourneyRecyclerViewAdapter( PassengerJourneyListActivity.this, mPassengers, new OnItemClickListener() {
                                    @Override
                                    public void onCancel( AiYunBeanPassengerInfo item ) {
                                        cancelOrder( item );
                                    }

                                    @Override
                                    public void onCall( AiYunBeanPassengerInfo item ) {
                                        // Built fresh on each tap with the tapped passenger's id
                                        // and phone.
                                        HashMap param = new HashMap<>();
                                        //post数据 identity身份 driver用户
                                        param.put( "identity", "driver" );
                                        //dial_type：当前的工作类型
                                        param.put( "dial_type", mWorkType );
                                        //user_id：呼叫用户id
                                        param.put( "user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference( PassengerJourneyListActivity.this, "user_id" ) );
                                        //dial_user_id:被呼叫用户ID
                                        param.put( "dial_user_id", item.getPassenger_id() );
                                        //dial_phone：被呼叫人电话
                                        param.put( "dial_phone", item.getPhone() );
                                        // The phone is passed separately so the success dialog can
                                        // dial it after the record is saved.
                                        recordCallRecord( item.getPhone(), param );
                                    }
                                } );
                                mRecyclerView.setLayoutManager( new LinearLayoutManager( PassengerJourneyListActivity.this ) );
                                mRecyclerView.addItemDecoration( new RecyclerView.ItemDecoration() {
                                    @Override
                                    public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {
                                        super.getItemOffsets( outRect, view, parent, state );
                                        // Arguments are left, top, right, bottom in pixels, giving
                                        // a 10 px gap below each row and none elsewhere.
                                        outRect.set( 0, 0, 0, 10 );
                                    }
                                } );
                                mRecyclerView.setAdapter( mAdapter );
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any status other than 1 shows the server message and closes this
                            // screen.
                            Toast.makeText( PassengerJourneyListActivity.this, bean.getMsg(), Toast.LENGTH_SHORT ).show();
                            PassengerJourneyListActivity.this.finish();
                            // Also closes the navigation screen through its static instance.
                            AMapNaviActivity.instance.finish();
                        }
                    }

                    @Override
                    public void onError( Response response, String errorMsg ) {

                    }

                    @Override
                    public void onFinish( Request request ) {

                    }
                } );
    }

    //拨打电话接口
    public void recordCallRecord( final String tel, HashMap param ) {
        // A progress dialog fragment is shown in onBeforeRequest and dismissed in onFinish, so it
        // covers the whole request whatever the outcome.
        AiYunHttpManager.getInstance().post( "User/dialRecord", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            //Okhttp请求前调用这个方法
            @Override
            public void onBeforeRequest( Request request ) {
                getDialogFragment().show( getSupportFragmentManager(), "show_tt" );
            }

            //Okhttp请求失败调用这个方法
            @Override
            public void onFailure( Call call, IOException e ) {
                Toast.makeText( PassengerJourneyListActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT ).show();
            }

            //Okhttp请求成功调用这个方法
            @Override
            public void onSuccess( Response response, AiYunBeanCommonHttpResult bean, Gson gson ) {
                //记录通话记录之后，显示弹窗，
                if ( bean.getStatus() == 1 ) {
                    // No call is placed unless the server accepted the record and the driver
                    // presses the positive button. Dismissing the dialog any other way dials
                    // nothing.
                    new MaterialDialog.Builder( PassengerJourneyListActivity.this )
                            .title( "接头暗号：" )
                            .content( "\"我在爱运宝上看到了您的行程\"一定要记得说哟" )
                            .positiveText( "确定" )
                            .onPositive( new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick( @NonNull MaterialDialog dialog, @NonNull DialogAction which ) {
                                    // tel is the final parameter captured from recordCallRecord.
                                    call( tel );
                                }
                            } )
                            .show();
                } else {
                    Toast.makeText( PassengerJourneyListActivity.this, bean.getMsg(), Toast.LENGTH_SHORT ).show();
                }
            }

            //Okhttp请求错误调用这个方法
            @Override
            public void onError( Response response, String errorMsg ) {
                Toast.makeText( PassengerJourneyListActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT ).show();
            }

            //Okhttp请求结束调用这个方法
            @Override
            public void onFinish( Request request ) {
                getDialogFragment().dismiss();
            }
        } );
    }

    /**
     * Fixes the order, passenger and driver identity for the cancel, starting with reason_id "-1"
     * and an empty reason. The fragment posts to "Driver/cancleExpressOrder", and this activity
     * only reacts once a reason is clicked.
     */
    public void cancelOrder( AiYunBeanPassengerInfo item ) {

        HashMap params = new HashMap<>();
        params.put( "user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference( PassengerJourneyListActivity.this, "user_id" ) );
        params.put( "order_no", item.getOrder_no() );
        params.put( "passenger_id", item.getPassenger_id() );
        params.put( "reason_id", "-1" );
        params.put( "reason", "" );
        params.put( "identity", "driver" );
        Log.e( "PassengerJourney", "cancelOrder: " + params );
        CancelOrderReasonFragment.newInstance( "Driver/cancleExpressOrder", params, new CancelOrderReasonFragment.OnCancelReasonItemInteraction() {
            @Override
            public void onReasonClick( AiYunBeanCancelReason reason ) {
                Intent intent = new Intent();
                // If other passengers remain, 1 is sent; if this was the only one, 2. For example,
                // size 3 gives 1 and size 1 gives 2. mPassengers is set here because the adapter
                // calling this is only built after a fetch.
                if ( mPassengers.size() > 1 ) {
                    intent.putExtra( "refreshOrClose", 1 );
                } else {
                    intent.putExtra( "refreshOrClose", 2 );
                }
                // -1 equals Activity.RESULT_OK.
                PassengerJourneyListActivity.this.setResult( -1, intent );
                PassengerJourneyListActivity.this.finish();

            }
        } ).show( PassengerJourneyListActivity.this.getSupportFragmentManager(), "cancel_reason" );
    }


    /**
     * Implemented inline in getData and handed to the adapter, which reports each row's cancel and
     * call taps through it.
     */
    public interface OnItemClickListener {
        void onCancel( AiYunBeanPassengerInfo item );

        void onCall( AiYunBeanPassengerInfo item );
    }

    private void initListeners() {
        Log.e( TAG, "onTextMessage1:很抱歉，乘客取消了订单！ " );
        // Registered on the shared socket instance every time onCreate runs, removed in onDestroy.
        mSocketListener = new WebSocketAdapter() {
            @Override
            public void onTextMessage( WebSocket websocket, String text ) throws Exception {
                // Text that is not JSON throws here, outside the try, and leaves through the
                // method's throws clause. The catch only covers a missing "type".
                JSONObject jsonObject = new JSONObject( text );
                try {
                    String type = jsonObject.getString( "type" );
                    // Only "OrderCancel" acts, and every other type is ignored. The message does
                    // not name an order, so any cancel closes the whole list.
                    switch ( type ) {
                        case "OrderCancel":
                            Log.e( TAG, "onTextMessage3:很抱歉，乘客取消了订单！ " );
                            // Uses the same refreshOrClose rule as cancelOrder: 1 when more than
                            // one passenger is listed or the list is not fetched yet, otherwise 2.
                            Intent intent = new Intent();
                            if ( mPassengers == null || mPassengers.size() > 1 ) {
                                intent.putExtra( "refreshOrClose", 1 );
                            } else {
                                intent.putExtra( "refreshOrClose", 2 );
                            }
                            PassengerJourneyListActivity.this.setResult( -1, intent );
                            // Closes the list whatever order was cancelled; the caller uses
                            // refreshOrClose to decide whether to reload or close.
                            PassengerJourneyListActivity.this.finish();
                            break;
                    }
                } catch ( JSONException e ) {
                    Log.e( TAG, "onTextMessage3:很抱歉，乘客取消了订单！ " + e.toString() );
                }
            }
        };
        AiYunWebSocket.getInstance().addListener( mSocketListener );
    }
}
