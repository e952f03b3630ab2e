/*
 * Pre-fills six EditTexts from the passed bean and validates on save. Only the nick name is
 * required; all six fields are trimmed, posted with the user id, and kept in the params map. On a
 * status-1 reply the same values are written over the bean's JSON form to build the result bean,
 * and the screen closes with RESULT_OK.
 */
package com.a56999.aiyun.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanUserBaseData;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Edits the text fields of the "base_data" extra (AiYunBeanUserBaseData): nick name, sex, age,
 * industry, company and profession. Saving posts User/updateUserInfo and, on status 1, returns
 * RESULT_OK with the updated bean under "base_data".
 */
public class UserEditActivity extends BaseActivity {

    /** The bean's field names, in the order of {@link #mEdits}. */
    private static final String[] FIELDS = {"nick_name", "sex", "age", "industry", "company_name", "profession"};

    /**
     * Null when the intent has no "base_data"; the fields then start empty.
     */
    private AiYunBeanUserBaseData mBaseData;
    /**
     * Index i edits FIELDS[i], so the two arrays must keep the same order and length.
     */
    private EditText[] mEdits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mBaseData = (AiYunBeanUserBaseData) getIntent().getSerializableExtra("base_data");
        mEdits = new EditText[]{
                (EditText) findViewById(R.id.edt_nick_name),
                (EditText) findViewById(R.id.edt_sex),
                (EditText) findViewById(R.id.edt_age),
                (EditText) findViewById(R.id.edt_industry),
                (EditText) findViewById(R.id.edt_company_name),
                (EditText) findViewById(R.id.edt_profession)};
        if (mBaseData != null) {
            // These indices follow FIELDS: 0 is nick_name and 5 is profession.
            mEdits[0].setText(mBaseData.getNick_name());
            mEdits[1].setText(mBaseData.getSex());
            mEdits[2].setText(mBaseData.getAge());
            mEdits[3].setText(mBaseData.getIndustry());
            mEdits[4].setText(mBaseData.getCompany_name());
            mEdits[5].setText(mBaseData.getProfession());
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        // Whitespace-only input counts as empty, because the text is trimmed first.
        if (mEdits[0].getText().toString().trim().isEmpty()) {
            Toast.makeText(this, R.string.txt_nick_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Final so the callback can read back exactly the values that were sent.
        final HashMap<String, String> params = new HashMap<>();
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        for (int i = 0; i < FIELDS.length; i++) {
            // Values are trimmed, so "  Tom " is sent as "Tom", and that is also what ends up in
            // the result bean.
            params.put(FIELDS[i], mEdits[i].getText().toString().trim());
        }
        AiYunHttpManager.getInstance().post("User/updateUserInfo", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                getDialogFragment().show(getSupportFragmentManager(), "update_user_info");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A fixed message for a failed connection; the screen stays open.
                Toast.makeText(UserEditActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                if (result.getStatus() == 1) {
                    // The bean has no setters: the edited fields are written over its JSON form.
                    JsonObject json = mBaseData != null ? gson.toJsonTree(mBaseData).getAsJsonObject() : new JsonObject();
                    for (String field : FIELDS) {
                        // addProperty replaces any existing property with the same name, so the
                        // result keeps the bean's other properties and takes the submitted values
                        // for these six.
                        json.addProperty(field, params.get(field));
                    }
                    Intent data = new Intent();
                    // A new bean is built from the merged JSON; if none was passed in, only the
                    // six edited properties are set.
                    data.putExtra("base_data", gson.fromJson(json, AiYunBeanUserBaseData.class));
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // A rejected update shows the server's message and keeps the edits on screen.
                    Toast.makeText(UserEditActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                Toast.makeText(UserEditActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Request request) {
                getDialogFragment().dismiss();
            }
        });
    }
}
