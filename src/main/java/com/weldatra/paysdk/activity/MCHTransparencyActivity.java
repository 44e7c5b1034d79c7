/*
 * Login screen whose layout and view ids are looked up by name at runtime; both buttons lead to
 * submit, which checks the fields and starts an AutoLoginTask bound to this activity.
 * AutoLoginTask finishes the activity only after a successful answer, so on failure the screen
 * stays open for another try.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.weldatra.paysdk.utils.ResourceUtils;
import com.weldatra.paysdk.utils.StringUtils;
import com.weldatra.paysdk.utils.ToastUtils;

/**
 * The SDK's own login screen: account and password, to log in or to register.
 */
public class MCHTransparencyActivity extends Activity {
    private EditText accountView;
    private EditText passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are resolved by name through ResourceUtils, so the layout and the ids must
        // exist under exactly these names.
        setContentView(ResourceUtils.getLayoutId(this, "mch_activity_login"));
        accountView = findViewById(ResourceUtils.getId(this, "id", "mch_account"));
        passwordView = findViewById(ResourceUtils.getId(this, "id", "mch_password"));
        findViewById(ResourceUtils.getId(this, "id", "mch_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(false);
            }
        });
        findViewById(ResourceUtils.getId(this, "id", "mch_register")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(true);
            }
        });
    }

    private void submit(boolean register) {
        // Only the account is trimmed, so " bob " becomes "bob", while spaces in the password are
        // kept and sent.
        String account = accountView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            ToastUtils.show(this, "请输入账号和密码");
            return;
        }
        AutoLoginTask task = new AutoLoginTask(this);
        if (register) {
            task.register(account, password);
        } else {
            // false marks a manual login, so a failure only shows a toast and does not reopen the
            // login screen.
            task.login(account, password, this, false);
        }
    }
}
